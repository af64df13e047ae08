/*
 * Holds one wallet or store-history record read from Firestore. Firestore's object mapping builds
 * it through the no-argument constructor and the getter/setter pairs, and @DocumentId fills
 * walletId from the document ID. Each of the three other constructors fills only one group of
 * fields: the request fields, the spent points, or the image. The fields it leaves out stay null
 * or zero. StoreHistoryViewModel receives lists of these records through its walletDataAdded
 * callback.
 */
package com.zenvolor.lakshapathi;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentId;

public class StoreHistoryModel {

    /**
     * On read, the document's ID is copied here rather than taken from a stored field, so the ID
     * does not need to be saved inside the document.
     */
    @DocumentId
    private String walletId;
    private String value;
    private String requesterId;
    private String adminExp;
    private String customerExp;
    private String state;
    private Timestamp date;


    /**
     * spentPoint is a primitive long, so a record built by any constructor except
     * StoreHistoryModel(long) reads as 0 here, never null.
     */
    private long spentPoint;
    private String image;

    /**
     * Firestore's object mapping needs this constructor, because it creates the instance first and
     * then fills the fields through the setters.
     */
    public StoreHistoryModel() {
    }

    public StoreHistoryModel(String walletId, String value, String requesterId, String adminExp, String customerExp, String state, Timestamp date) {
        this.walletId = walletId;
        this.value = value;
        this.requesterId = requesterId;
        this.adminExp = adminExp;
        this.customerExp = customerExp;
        this.state = state;
        this.date = date;
    }

    public StoreHistoryModel(long spentPoint) {
        this.spentPoint = spentPoint;
    }

    public StoreHistoryModel(String image) {
        this.image = image;
    }

    public long getSpentPoint() {
        return spentPoint;
    }

    public void setSpentPoint(long spentPoint) {
        this.spentPoint = spentPoint;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public String getAdminExp() {
        return adminExp;
    }

    public void setAdminExp(String adminExp) {
        this.adminExp = adminExp;
    }

    public String getCustomerExp() {
        return customerExp;
    }

    public void setCustomerExp(String customerExp) {
        this.customerExp = customerExp;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Timestamp getDate() {
        return date;
    }

    public void setDate(Timestamp date) {
        this.date = date;
    }
}
