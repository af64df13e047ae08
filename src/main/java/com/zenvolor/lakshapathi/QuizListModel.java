/*
 * Plain data holder mapped to Firestore documents. The no-argument constructor and the
 * getter/setter pairs let Firestore fill an instance from a document by matching document field
 * names to property names, and @DocumentId puts the document's id in quiz_id. The fields split
 * into the two sets filled by the two convenience constructors, and each constructor also sets
 * quiz_id and currency. Nothing here validates or derives values.
 */
package com.zenvolor.lakshapathi;

import com.google.firebase.firestore.DocumentId;

public class QuizListModel {

    /**
     * Filled from the id of the document being read rather than from a document field; Firestore
     * leaves it out when writing the object back.
     */
    @DocumentId
    private String quiz_id;
    private String name;
    private String desc;
    private String image;
    private String quizType;
    private String license;
    /**
     * Starts non-null, so getVersion returns a string rather than null when a mapped document has
     * no version field.
     */
    private String version = "";
    private boolean forceUpdate;
    private long questions;
    private long minWithdraw;
    private long exchangeMultiplier;
    private long referralReward;
    private long challengeCharge;
    private long dailyHeart;
    private String policy;
    private String terms;
    private String aboutUs;
    private String currency;
    private String link;
    private boolean interstitialAds;

    /**
     * Required by Firestore's object mapping, which creates the instance with this constructor and
     * then calls the setters; fields absent from the document keep their Java defaults (0, false,
     * null).
     */
    public QuizListModel() {
    }

    /**
     * Fills only the first set; name, desc, image, quizType, questions, challengeCharge,
     * dailyHeart, policy, terms, aboutUs and link stay null or 0.
     */
    public QuizListModel(String quiz_id, long minWithdraw, long exchangeMultiplier, long referralReward, String license , String currency, String version, boolean forceUpdate, boolean interstitialAds) {
        this.quiz_id = quiz_id;
        this.minWithdraw = minWithdraw;
        this.exchangeMultiplier = exchangeMultiplier;
        this.referralReward = referralReward;
        this.currency = currency;
        this.version = version;
        this.license = license;
        this.forceUpdate = forceUpdate;
        this.interstitialAds = interstitialAds;
    }

    /**
     * Fills only the second set; minWithdraw, exchangeMultiplier, referralReward, license,
     * forceUpdate and interstitialAds stay 0, null or false, and version keeps its initial value.
     */
    public QuizListModel(String quiz_id, String name, String desc, String image, String quizType, long questions, long challengeCharge, long dailyHeart, String policy, String terms, String aboutUs, String link, String currency) {
        this.quiz_id = quiz_id;
        this.name = name;
        this.desc = desc;
        this.image = image;
        this.quizType = quizType;
        this.questions = questions;
        this.challengeCharge = challengeCharge;
        this.dailyHeart = dailyHeart;
        this.policy = policy;
        this.terms = terms;
        this.aboutUs = aboutUs;
        this.link = link;
        this.currency = currency;
    }

    /**
     * Boolean properties use the is prefix, which the object mapping also accepts as a getter, so
     * the property is named interstitialAds.
     */
    public boolean isInterstitialAds() {
        return interstitialAds;
    }

    public void setInterstitialAds(boolean interstitialAds) {
        this.interstitialAds = interstitialAds;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getMinWithdraw() {
        return minWithdraw;
    }

    public void setMinWithdraw(long minWithdraw) {
        this.minWithdraw = minWithdraw;
    }

    public long getExchangeMultiplier() {
        return exchangeMultiplier;
    }

    public void setExchangeMultiplier(long exchangeMultiplier) {
        this.exchangeMultiplier = exchangeMultiplier;
    }

    public long getReferralReward() {
        return referralReward;
    }

    public void setReferralReward(long referralReward) {
        this.referralReward = referralReward;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public long getChallengeCharge() {
        return challengeCharge;
    }

    public void setChallengeCharge(long challengeCharge) {
        this.challengeCharge = challengeCharge;
    }

    public long getDailyHeart() {
        return dailyHeart;
    }

    public void setDailyHeart(long dailyHeart) {
        this.dailyHeart = dailyHeart;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getQuestions() {
        return questions;
    }

    public void setQuestions(long questions) {
        this.questions = questions;
    }
}
