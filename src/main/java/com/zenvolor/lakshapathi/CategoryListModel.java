package com.zenvolor.lakshapathi;

/**
 * A category document mapped by Firestore: a top-level category (type "parent"), where sn 1 is open
 * only between startDate and endDate, given as hours.minutes, or a user's category record with its
 * best value.
 */
public class CategoryListModel {

    private Long sn;
    private String title;
    private String desc;
    private String image;
    private Long points_multiplier;
    private Double startDate;
    private Double endDate;
    private Long value;

    /**
     * Firestore needs this no-argument constructor to map snapshots.
     */
    public CategoryListModel() {
    }

    public Long getSn() {
        return sn;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public Long getPoints_multiplier() {
        return points_multiplier;
    }

    public Double getStartDate() {
        return startDate;
    }

    public Double getEndDate() {
        return endDate;
    }

    public Long getValue() {
        return value;
    }
}
