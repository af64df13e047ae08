/*
 * Holds one user's profile, score totals, ten numbered pairs of quiz-tracking values and three
 * flags as mutable fields, shaped for Firestore's object mapping. Reading a user document with
 * toObject relies on the public no-arg constructor and the getter and setter pairs. It fills
 * user_id from the document ID through @DocumentId rather than from a stored field. The full
 * constructor instead sets all 39 fields in one positional call. No method checks or derives
 * anything: each accessor reads or writes exactly one field.
 */
package com.zenvolor.lakshapathi;

import com.google.firebase.firestore.DocumentId;

public class UserListModel {

    /**
     * Firestore sets this from the ID of the document being read and leaves it out of the data
     * when the object is written, so it is never stored as a field of its own.
     */
    @DocumentId
    private String user_id;
    /**
     * String fields are kept exactly as given; no setter trims, validates or rejects null.
     */
    private String name;
    private String mail;
    private String city;
    private String auth;
    private String image;
    private String challengeRequest;
    private String fcmToken;
    /**
     * Kept as a plain String; nothing in this class parses it or checks its format.
     */
    private String date;
    /**
     * Counters use the Long wrapper, so a field absent from the document stays null instead of 0,
     * and unboxing such a value in arithmetic throws NullPointerException.
     */
    private Long point;
    private Long best;
    private Long win;
    private Long lost;
    private Long right;
    private Long monthlyPoint;
    private Long weeklyPoint;

    /**
     * Ten counters numbered 1 to 10, each matched only by its number to the String of the same
     * number below; nothing in this class links the two or limits how many slots are filled.
     */
    private Long countTrackQuiz_1;
    private Long countTrackQuiz_2;
    private Long countTrackQuiz_3;
    private Long countTrackQuiz_4;
    private Long countTrackQuiz_5;
    private Long countTrackQuiz_6;
    private Long countTrackQuiz_7;
    private Long countTrackQuiz_8;
    private Long countTrackQuiz_9;
    private Long countTrackQuiz_10;
    private String trackQuiz_1;
    private String trackQuiz_2;
    private String trackQuiz_3;
    private String trackQuiz_4;
    private String trackQuiz_5;
    private String trackQuiz_6;
    private String trackQuiz_7;
    private String trackQuiz_8;
    private String trackQuiz_9;
    private String trackQuiz_10;

    /**
     * Wrapper Booleans keep three states, so a flag missing from the document reads as null rather
     * than false.
     */
    private Boolean isChallengeRequestAllowed;
    private Boolean isSoundAllowed;
    private Boolean isOnline;

    /**
     * Parameters run in the same order as the field declarations: nine Strings, seven score Longs,
     * ten counters, ten tracking Strings and three Booleans. Many neighbours share a type, so
     * swapping two of them, such as win and lost, still compiles and stores each value in the
     * other's field.
     */
    public UserListModel(String user_id, String name, String mail, String city, String auth, String image, String challengeRequest, String fcmToken, String date, Long point, Long best, Long win, Long lost, Long right, Long monthlyPoint, Long weeklyPoint, Long countTrackQuiz_1, Long countTrackQuiz_2, Long countTrackQuiz_3, Long countTrackQuiz_4, Long countTrackQuiz_5, Long countTrackQuiz_6, Long countTrackQuiz_7, Long countTrackQuiz_8, Long countTrackQuiz_9, Long countTrackQuiz_10, String trackQuiz_1, String trackQuiz_2, String trackQuiz_3, String trackQuiz_4, String trackQuiz_5, String trackQuiz_6, String trackQuiz_7, String trackQuiz_8, String trackQuiz_9, String trackQuiz_10, Boolean isChallengeRequestAllowed, Boolean isSoundAllowed, Boolean isOnline) {
        this.user_id = user_id;
        this.name = name;
        this.mail = mail;
        this.city = city;
        this.auth = auth;
        this.image = image;
        this.challengeRequest = challengeRequest;
        this.fcmToken = fcmToken;
        this.date = date;
        this.point = point;
        this.best = best;
        this.win = win;
        this.lost = lost;
        this.right = right;
        this.monthlyPoint = monthlyPoint;
        this.weeklyPoint = weeklyPoint;
        this.countTrackQuiz_1 = countTrackQuiz_1;
        this.countTrackQuiz_2 = countTrackQuiz_2;
        this.countTrackQuiz_3 = countTrackQuiz_3;
        this.countTrackQuiz_4 = countTrackQuiz_4;
        this.countTrackQuiz_5 = countTrackQuiz_5;
        this.countTrackQuiz_6 = countTrackQuiz_6;
        this.countTrackQuiz_7 = countTrackQuiz_7;
        this.countTrackQuiz_8 = countTrackQuiz_8;
        this.countTrackQuiz_9 = countTrackQuiz_9;
        this.countTrackQuiz_10 = countTrackQuiz_10;
        this.trackQuiz_1 = trackQuiz_1;
        this.trackQuiz_2 = trackQuiz_2;
        this.trackQuiz_3 = trackQuiz_3;
        this.trackQuiz_4 = trackQuiz_4;
        this.trackQuiz_5 = trackQuiz_5;
        this.trackQuiz_6 = trackQuiz_6;
        this.trackQuiz_7 = trackQuiz_7;
        this.trackQuiz_8 = trackQuiz_8;
        this.trackQuiz_9 = trackQuiz_9;
        this.trackQuiz_10 = trackQuiz_10;
        this.isChallengeRequestAllowed = isChallengeRequestAllowed;
        this.isSoundAllowed = isSoundAllowed;
        this.isOnline = isOnline;
    }

    /**
     * Returns the document ID filled in by the mapping on read; it stays null for an object built
     * in code and not yet read back.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChallengeRequest() {
        return challengeRequest;
    }

    public void setChallengeRequest(String challengeRequest) {
        this.challengeRequest = challengeRequest;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Like every Long getter here, this may return null when the document had no such field.
     */
    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    public Long getBest() {
        return best;
    }

    public void setBest(Long best) {
        this.best = best;
    }

    public Long getWin() {
        return win;
    }

    public void setWin(Long win) {
        this.win = win;
    }

    public Long getLost() {
        return lost;
    }

    public void setLost(Long lost) {
        this.lost = lost;
    }

    public Long getRight() {
        return right;
    }

    public void setRight(Long right) {
        this.right = right;
    }

    public Long getMonthlyPoint() {
        return monthlyPoint;
    }

    public void setMonthlyPoint(Long monthlyPoint) {
        this.monthlyPoint = monthlyPoint;
    }

    public Long getWeeklyPoint() {
        return weeklyPoint;
    }

    public void setWeeklyPoint(Long weeklyPoint) {
        this.weeklyPoint = weeklyPoint;
    }

    /**
     * Each numbered getter and setter below touches only the field with the same number, so
     * callers pick a slot by choosing the method, not by passing an index.
     */
    public Long getCountTrackQuiz_1() {
        return countTrackQuiz_1;
    }

    public void setCountTrackQuiz_1(Long countTrackQuiz_1) {
        this.countTrackQuiz_1 = countTrackQuiz_1;
    }

    public Long getCountTrackQuiz_2() {
        return countTrackQuiz_2;
    }

    public void setCountTrackQuiz_2(Long countTrackQuiz_2) {
        this.countTrackQuiz_2 = countTrackQuiz_2;
    }

    public Long getCountTrackQuiz_3() {
        return countTrackQuiz_3;
    }

    public void setCountTrackQuiz_3(Long countTrackQuiz_3) {
        this.countTrackQuiz_3 = countTrackQuiz_3;
    }

    public Long getCountTrackQuiz_4() {
        return countTrackQuiz_4;
    }

    public void setCountTrackQuiz_4(Long countTrackQuiz_4) {
        this.countTrackQuiz_4 = countTrackQuiz_4;
    }

    public Long getCountTrackQuiz_5() {
        return countTrackQuiz_5;
    }

    public void setCountTrackQuiz_5(Long countTrackQuiz_5) {
        this.countTrackQuiz_5 = countTrackQuiz_5;
    }

    public Long getCountTrackQuiz_6() {
        return countTrackQuiz_6;
    }

    public void setCountTrackQuiz_6(Long countTrackQuiz_6) {
        this.countTrackQuiz_6 = countTrackQuiz_6;
    }

    public Long getCountTrackQuiz_7() {
        return countTrackQuiz_7;
    }

    public void setCountTrackQuiz_7(Long countTrackQuiz_7) {
        this.countTrackQuiz_7 = countTrackQuiz_7;
    }

    public Long getCountTrackQuiz_8() {
        return countTrackQuiz_8;
    }

    public void setCountTrackQuiz_8(Long countTrackQuiz_8) {
        this.countTrackQuiz_8 = countTrackQuiz_8;
    }

    public Long getCountTrackQuiz_9() {
        return countTrackQuiz_9;
    }

    public void setCountTrackQuiz_9(Long countTrackQuiz_9) {
        this.countTrackQuiz_9 = countTrackQuiz_9;
    }

    public Long getCountTrackQuiz_10() {
        return countTrackQuiz_10;
    }

    public void setCountTrackQuiz_10(Long countTrackQuiz_10) {
        this.countTrackQuiz_10 = countTrackQuiz_10;
    }

    /**
     * Returns the raw String for slot 1, or null when it was never set; no default is substituted.
     */
    public String getTrackQuiz_1() {
        return trackQuiz_1;
    }

    public void setTrackQuiz_1(String trackQuiz_1) {
        this.trackQuiz_1 = trackQuiz_1;
    }

    public String getTrackQuiz_2() {
        return trackQuiz_2;
    }

    public void setTrackQuiz_2(String trackQuiz_2) {
        this.trackQuiz_2 = trackQuiz_2;
    }

    public String getTrackQuiz_3() {
        return trackQuiz_3;
    }

    public void setTrackQuiz_3(String trackQuiz_3) {
        this.trackQuiz_3 = trackQuiz_3;
    }

    public String getTrackQuiz_4() {
        return trackQuiz_4;
    }

    public void setTrackQuiz_4(String trackQuiz_4) {
        this.trackQuiz_4 = trackQuiz_4;
    }

    public String getTrackQuiz_5() {
        return trackQuiz_5;
    }

    public void setTrackQuiz_5(String trackQuiz_5) {
        this.trackQuiz_5 = trackQuiz_5;
    }

    public String getTrackQuiz_6() {
        return trackQuiz_6;
    }

    public void setTrackQuiz_6(String trackQuiz_6) {
        this.trackQuiz_6 = trackQuiz_6;
    }

    public String getTrackQuiz_7() {
        return trackQuiz_7;
    }

    public void setTrackQuiz_7(String trackQuiz_7) {
        this.trackQuiz_7 = trackQuiz_7;
    }

    public String getTrackQuiz_8() {
        return trackQuiz_8;
    }

    public void setTrackQuiz_8(String trackQuiz_8) {
        this.trackQuiz_8 = trackQuiz_8;
    }

    public String getTrackQuiz_9() {
        return trackQuiz_9;
    }

    public void setTrackQuiz_9(String trackQuiz_9) {
        this.trackQuiz_9 = trackQuiz_9;
    }

    public String getTrackQuiz_10() {
        return trackQuiz_10;
    }

    public void setTrackQuiz_10(String trackQuiz_10) {
        this.trackQuiz_10 = trackQuiz_10;
    }

    /**
     * The getter name is get followed by the whole field name, including its is prefix, while the
     * matching setter below is set followed by the name without is.
     */
    public Boolean getisChallengeRequestAllowed() {
        return isChallengeRequestAllowed;
    }

    /**
     * Accepts null as well as true and false, in keeping with the three-state field.
     */
    public void setChallengeRequestAllowed(Boolean challengeRequestAllowed) {
        isChallengeRequestAllowed = challengeRequestAllowed;
    }

    public Boolean getisSoundAllowed() {
        return isSoundAllowed;
    }

    public void setSoundAllowed(Boolean soundAllowed) {
        isSoundAllowed = soundAllowed;
    }

    public Boolean getisOnline() {
        return isOnline;
    }

    public void setOnline(Boolean online) {
        isOnline = online;
    }

    /**
     * Leaves every field null; the Firestore mapper needs this constructor to create the object
     * before filling it through the setters.
     */
    public UserListModel() {
    }
}
