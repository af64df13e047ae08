package com.zenvolor.lakshapathi;

/**
 * Shop document mapped by Firestore. type is heart, point or product; product_id "free" marks the
 * rewarded-ad item.
 */
public class StoreListModel {

    private String name;
    private String type;
    private String image;
    private String product_id;
    private Long quantity;
    private Float price;

    /**
     * Firestore needs this no-argument constructor to map snapshots.
     */
    public StoreListModel() {
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getProduct_id() {
        return product_id;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Float getPrice() {
        return price;
    }
}
