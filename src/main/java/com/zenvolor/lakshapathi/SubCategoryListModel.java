/*
 * Holds one sub-category document read from Firestore. Firestore's object mapping builds it
 * through the no-argument constructor and the setters, and @DocumentId puts the document ID into
 * Challenge_id. SubCategoryListAdapter reads the title, description and image to draw a row and
 * reports the title when the row is tapped. The numeric and flag fields use boxed types, so a
 * field missing from the document reads as null.
 */
package com.zenvolor.lakshapathi;

import com.google.firebase.firestore.DocumentId;

public class SubCategoryListModel {

    /**
     * Filled from the document ID on read, not from a stored field, so every record carries its
     * own Firestore ID.
     */
    @DocumentId
    private String Challenge_id;
    private String title;
    private String image;
    private String desc;
    private String parent;
    /**
     * Boxed Long and Boolean leave absent fields null rather than 0 or false, so callers must
     * check for null before unboxing.
     */
    private Long points_multiplier;
    private Long value;
    private Boolean published;

    /**
     * Firestore's object mapping needs this constructor, because it creates the instance first and
     * then fills the fields through the setters.
     */
    public SubCategoryListModel() {
    }

    public SubCategoryListModel(String challenge_id, String title, String image, String desc, String parent, Long points_multiplier, Long value, Boolean published) {
        this.Challenge_id = challenge_id;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.parent = parent;
        this.points_multiplier = points_multiplier;
        this.value = value;
        this.published = published;
    }

    public String getChallenge_id() {
        return Challenge_id;
    }

    public void setChallenge_id(String challenge_id) {
        this.Challenge_id = challenge_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public Long getPoints_multiplier() {
        return points_multiplier;
    }

    public void setPoints_multiplier(Long points_multiplier) {
        this.points_multiplier = points_multiplier;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public Boolean getPublished() {
        return published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

}
