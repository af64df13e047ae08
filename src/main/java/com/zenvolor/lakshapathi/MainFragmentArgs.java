/*
 * Holds the 19 navigation arguments of a destination in one map keyed by argument name and
 * converts them to and from an Android Bundle. fromBundle reads each key and falls back to a fixed
 * default when the key is absent, and toBundle writes each key back with the same defaults, so a
 * Bundle survives a round trip with the same values. The outer class has no setters, so values are
 * set either by fromBundle or by the nested Builder, whose build copies its own map into a new
 * instance. equals, hashCode and toString all read through the typed getters rather than the raw
 * map.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Implements the Navigation library's NavArgs type so the instance can be handed around as a
 * destination's argument set. Holds 7 String, 8 long and 4 boolean arguments.
 */
public class MainFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to a String, a boxed Long or a boxed Boolean. The getters cast
     * entries back to their types, so each key must only ever hold its own type. After
     * construction nothing in this class writes to it again.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which then puts a value or default for every one of the 19 keys.
     */
    private MainFragmentArgs() {
    }

    /**
     * Used by Builder.build. putAll copies the entries into this instance's own map, so later
     * changes to the builder do not reach an instance already built.
     */
    private MainFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Rebuilds the arguments from a Bundle, one key at a time in a fixed order. A present key is
     * read with the getter matching its type, and an absent key gets its default. The first of the
     * five required strings found present but null throws IllegalArgumentException, so no partial
     * result is returned. For example, an empty Bundle gives "null" for the five strings, 0 for
     * every long, true for the two permission flags, false for the other two flags, "license" and
     * "1.0.0".
     */
    @NonNull
    public static MainFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MainFragmentArgs __result = new MainFragmentArgs();
        // Sets the class loader the Bundle uses when it unparcels its contents, before any value
        // is read from it.
        bundle.setClassLoader(MainFragmentArgs.class.getClassLoader());
        // The same pattern covers name, auth, city, image and mail: a key that is present must
        // carry a non-null String, while an absent key is not an error.
        if (bundle.containsKey("name")) {
            String name;
            name = bundle.getString("name");
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("name", name);
        } else {
            // The default is the four-letter string "null", not a null reference, so getName never
            // returns null for an instance built here.
            __result.arguments.put("name", "null");
        }
        if (bundle.containsKey("auth")) {
            String auth;
            auth = bundle.getString("auth");
            if (auth == null) {
                throw new IllegalArgumentException("Argument \"auth\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("auth", auth);
        } else {
            __result.arguments.put("auth", "null");
        }
        if (bundle.containsKey("city")) {
            String city;
            city = bundle.getString("city");
            if (city == null) {
                throw new IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("city", city);
        } else {
            __result.arguments.put("city", "null");
        }
        if (bundle.containsKey("image")) {
            String image;
            image = bundle.getString("image");
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("image", image);
        } else {
            __result.arguments.put("image", "null");
        }
        if (bundle.containsKey("mail")) {
            String mail;
            mail = bundle.getString("mail");
            if (mail == null) {
                throw new IllegalArgumentException("Argument \"mail\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("mail", mail);
        } else {
            __result.arguments.put("mail", "null");
        }
        // The eight long arguments need no null check because Bundle.getLong returns a primitive;
        // if the stored value is not a long it yields its default of 0.
        if (bundle.containsKey("point")) {
            long point;
            point = bundle.getLong("point");
            __result.arguments.put("point", point);
        } else {
            __result.arguments.put("point", 0L);
        }
        if (bundle.containsKey("right")) {
            long right;
            right = bundle.getLong("right");
            __result.arguments.put("right", right);
        } else {
            __result.arguments.put("right", 0L);
        }
        if (bundle.containsKey("best")) {
            long best;
            best = bundle.getLong("best");
            __result.arguments.put("best", best);
        } else {
            __result.arguments.put("best", 0L);
        }
        if (bundle.containsKey("win")) {
            long win;
            win = bundle.getLong("win");
            __result.arguments.put("win", win);
        } else {
            __result.arguments.put("win", 0L);
        }
        if (bundle.containsKey("lost")) {
            long lost;
            lost = bundle.getLong("lost");
            __result.arguments.put("lost", lost);
        } else {
            __result.arguments.put("lost", 0L);
        }
        // This flag and isChallengeRequestAllowed default to true when absent, unlike wheelVisible
        // and isInterstitialAds, which default to false.
        if (bundle.containsKey("isSoundAllowed")) {
            boolean isSoundAllowed;
            isSoundAllowed = bundle.getBoolean("isSoundAllowed");
            __result.arguments.put("isSoundAllowed", isSoundAllowed);
        } else {
            __result.arguments.put("isSoundAllowed", true);
        }
        if (bundle.containsKey("isChallengeRequestAllowed")) {
            boolean isChallengeRequestAllowed;
            isChallengeRequestAllowed = bundle.getBoolean("isChallengeRequestAllowed");
            __result.arguments.put("isChallengeRequestAllowed", isChallengeRequestAllowed);
        } else {
            __result.arguments.put("isChallengeRequestAllowed", true);
        }
        if (bundle.containsKey("monthlyPoint")) {
            long monthlyPoint;
            monthlyPoint = bundle.getLong("monthlyPoint");
            __result.arguments.put("monthlyPoint", monthlyPoint);
        } else {
            __result.arguments.put("monthlyPoint", 0L);
        }
        if (bundle.containsKey("weeklyPoint")) {
            long weeklyPoint;
            weeklyPoint = bundle.getLong("weeklyPoint");
            __result.arguments.put("weeklyPoint", weeklyPoint);
        } else {
            __result.arguments.put("weeklyPoint", 0L);
        }
        if (bundle.containsKey("challengeCharge")) {
            long challengeCharge;
            challengeCharge = bundle.getLong("challengeCharge");
            __result.arguments.put("challengeCharge", challengeCharge);
        } else {
            __result.arguments.put("challengeCharge", 0L);
        }
        // Unlike the five strings above, license is taken as read with no null check, so a key
        // present with a null value stores null. Only a missing key gets the default "license".
        if (bundle.containsKey("license")) {
            String license;
            license = bundle.getString("license");
            __result.arguments.put("license", license);
        } else {
            __result.arguments.put("license", "license");
        }
        // Absent means false for this flag.
        if (bundle.containsKey("wheelVisible")) {
            boolean wheelVisible;
            wheelVisible = bundle.getBoolean("wheelVisible");
            __result.arguments.put("wheelVisible", wheelVisible);
        } else {
            __result.arguments.put("wheelVisible", false);
        }
        if (bundle.containsKey("isInterstitialAds")) {
            boolean isInterstitialAds;
            isInterstitialAds = bundle.getBoolean("isInterstitialAds");
            __result.arguments.put("isInterstitialAds", isInterstitialAds);
        } else {
            __result.arguments.put("isInterstitialAds", false);
        }
        // As with license, a present key is stored as read, including null; the string "1.0.0" is
        // used only when the key is missing.
        if (bundle.containsKey("versionName")) {
            String versionName;
            versionName = bundle.getString("versionName");
            __result.arguments.put("versionName", versionName);
        } else {
            __result.arguments.put("versionName", "1.0.0");
        }
        // At this point all 19 keys are in the map, so every getter on this result finds its
        // entry.
        return __result;
    }

    /**
     * The five required string getters cast the stored Object back to String. For instances from
     * fromBundle the value is either the Bundle's non-null string or the "null" default.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
        return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAuth() {
        return (String) arguments.get("auth");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCity() {
        return (String) arguments.get("city");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getImage() {
        return (String) arguments.get("image");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMail() {
        return (String) arguments.get("mail");
    }

    /**
     * The long getters unbox the stored Long. An entry that is missing unboxes null and throws
     * NullPointerException, so these need the key to be present. fromBundle always fills every
     * key, but an instance built from an empty Builder does not.
     */
    @SuppressWarnings("unchecked")
    public long getPoint() {
        return (long) arguments.get("point");
    }

    @SuppressWarnings("unchecked")
    public long getRight() {
        return (long) arguments.get("right");
    }

    @SuppressWarnings("unchecked")
    public long getBest() {
        return (long) arguments.get("best");
    }

    @SuppressWarnings("unchecked")
    public long getWin() {
        return (long) arguments.get("win");
    }

    @SuppressWarnings("unchecked")
    public long getLost() {
        return (long) arguments.get("lost");
    }

    /**
     * Boolean getters unbox in the same way and carry the same requirement that the key be
     * present.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsSoundAllowed() {
        return (boolean) arguments.get("isSoundAllowed");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsChallengeRequestAllowed() {
        return (boolean) arguments.get("isChallengeRequestAllowed");
    }

    @SuppressWarnings("unchecked")
    public long getMonthlyPoint() {
        return (long) arguments.get("monthlyPoint");
    }

    @SuppressWarnings("unchecked")
    public long getWeeklyPoint() {
        return (long) arguments.get("weeklyPoint");
    }

    @SuppressWarnings("unchecked")
    public long getChallengeCharge() {
        return (long) arguments.get("challengeCharge");
    }

    /**
     * Can return null when the source Bundle or Builder stored a null license.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getLicense() {
        return (String) arguments.get("license");
    }

    @SuppressWarnings("unchecked")
    public boolean getWheelVisible() {
        return (boolean) arguments.get("wheelVisible");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsInterstitialAds() {
        return (boolean) arguments.get("isInterstitialAds");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVersionName() {
        return (String) arguments.get("versionName");
    }

    /**
     * Writes all 19 keys into a new Bundle with the same keys, types and defaults that fromBundle
     * reads. fromBundle applied to this Bundle therefore gives an equal instance, as long as none
     * of the five required strings is null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The else branches matter only for instances built by a Builder that never set a key. An
        // instance from fromBundle always takes the first branch.
        if (arguments.containsKey("name")) {
            String name = (String) arguments.get("name");
            __result.putString("name", name);
        } else {
            __result.putString("name", "null");
        }
        if (arguments.containsKey("auth")) {
            String auth = (String) arguments.get("auth");
            __result.putString("auth", auth);
        } else {
            __result.putString("auth", "null");
        }
        if (arguments.containsKey("city")) {
            String city = (String) arguments.get("city");
            __result.putString("city", city);
        } else {
            __result.putString("city", "null");
        }
        if (arguments.containsKey("image")) {
            String image = (String) arguments.get("image");
            __result.putString("image", image);
        } else {
            __result.putString("image", "null");
        }
        if (arguments.containsKey("mail")) {
            String mail = (String) arguments.get("mail");
            __result.putString("mail", mail);
        } else {
            __result.putString("mail", "null");
        }
        if (arguments.containsKey("point")) {
            long point = (long) arguments.get("point");
            __result.putLong("point", point);
        } else {
            __result.putLong("point", 0L);
        }
        if (arguments.containsKey("right")) {
            long right = (long) arguments.get("right");
            __result.putLong("right", right);
        } else {
            __result.putLong("right", 0L);
        }
        if (arguments.containsKey("best")) {
            long best = (long) arguments.get("best");
            __result.putLong("best", best);
        } else {
            __result.putLong("best", 0L);
        }
        if (arguments.containsKey("win")) {
            long win = (long) arguments.get("win");
            __result.putLong("win", win);
        } else {
            __result.putLong("win", 0L);
        }
        if (arguments.containsKey("lost")) {
            long lost = (long) arguments.get("lost");
            __result.putLong("lost", lost);
        } else {
            __result.putLong("lost", 0L);
        }
        if (arguments.containsKey("isSoundAllowed")) {
            boolean isSoundAllowed = (boolean) arguments.get("isSoundAllowed");
            __result.putBoolean("isSoundAllowed", isSoundAllowed);
        } else {
            __result.putBoolean("isSoundAllowed", true);
        }
        if (arguments.containsKey("isChallengeRequestAllowed")) {
            boolean isChallengeRequestAllowed = (boolean) arguments.get("isChallengeRequestAllowed");
            __result.putBoolean("isChallengeRequestAllowed", isChallengeRequestAllowed);
        } else {
            __result.putBoolean("isChallengeRequestAllowed", true);
        }
        if (arguments.containsKey("monthlyPoint")) {
            long monthlyPoint = (long) arguments.get("monthlyPoint");
            __result.putLong("monthlyPoint", monthlyPoint);
        } else {
            __result.putLong("monthlyPoint", 0L);
        }
        if (arguments.containsKey("weeklyPoint")) {
            long weeklyPoint = (long) arguments.get("weeklyPoint");
            __result.putLong("weeklyPoint", weeklyPoint);
        } else {
            __result.putLong("weeklyPoint", 0L);
        }
        if (arguments.containsKey("challengeCharge")) {
            long challengeCharge = (long) arguments.get("challengeCharge");
            __result.putLong("challengeCharge", challengeCharge);
        } else {
            __result.putLong("challengeCharge", 0L);
        }
        // A stored null license is written through as a null String entry.
        if (arguments.containsKey("license")) {
            String license = (String) arguments.get("license");
            __result.putString("license", license);
        } else {
            __result.putString("license", "license");
        }
        if (arguments.containsKey("wheelVisible")) {
            boolean wheelVisible = (boolean) arguments.get("wheelVisible");
            __result.putBoolean("wheelVisible", wheelVisible);
        } else {
            __result.putBoolean("wheelVisible", false);
        }
        if (arguments.containsKey("isInterstitialAds")) {
            boolean isInterstitialAds = (boolean) arguments.get("isInterstitialAds");
            __result.putBoolean("isInterstitialAds", isInterstitialAds);
        } else {
            __result.putBoolean("isInterstitialAds", false);
        }
        if (arguments.containsKey("versionName")) {
            String versionName = (String) arguments.get("versionName");
            __result.putString("versionName", versionName);
        } else {
            __result.putString("versionName", "1.0.0");
        }
        return __result;
    }

    /**
     * Two instances are equal only when each key is present in both or absent in both, and each
     * value matches. Strings are compared with equals and primitives with !=.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MainFragmentArgs that = (MainFragmentArgs) object;
        // The presence check comes before the value check so that a missing key is not mistaken
        // for one holding the same value. The value getters that follow still unbox and need the
        // key present.
        if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
            return false;
        }
        // Null-safe string comparison: two nulls are equal, and a null is never equal to a
        // non-null value.
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
            return false;
        }
        if (arguments.containsKey("auth") != that.arguments.containsKey("auth")) {
            return false;
        }
        if (getAuth() != null ? !getAuth().equals(that.getAuth()) : that.getAuth() != null) {
            return false;
        }
        if (arguments.containsKey("city") != that.arguments.containsKey("city")) {
            return false;
        }
        if (getCity() != null ? !getCity().equals(that.getCity()) : that.getCity() != null) {
            return false;
        }
        if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
            return false;
        }
        if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) {
            return false;
        }
        if (arguments.containsKey("mail") != that.arguments.containsKey("mail")) {
            return false;
        }
        if (getMail() != null ? !getMail().equals(that.getMail()) : that.getMail() != null) {
            return false;
        }
        if (arguments.containsKey("point") != that.arguments.containsKey("point")) {
            return false;
        }
        // Compares the unboxed primitives, so two Long objects with the same value count as equal.
        if (getPoint() != that.getPoint()) {
            return false;
        }
        if (arguments.containsKey("right") != that.arguments.containsKey("right")) {
            return false;
        }
        if (getRight() != that.getRight()) {
            return false;
        }
        if (arguments.containsKey("best") != that.arguments.containsKey("best")) {
            return false;
        }
        if (getBest() != that.getBest()) {
            return false;
        }
        if (arguments.containsKey("win") != that.arguments.containsKey("win")) {
            return false;
        }
        if (getWin() != that.getWin()) {
            return false;
        }
        if (arguments.containsKey("lost") != that.arguments.containsKey("lost")) {
            return false;
        }
        if (getLost() != that.getLost()) {
            return false;
        }
        if (arguments.containsKey("isSoundAllowed") != that.arguments.containsKey("isSoundAllowed")) {
            return false;
        }
        if (getIsSoundAllowed() != that.getIsSoundAllowed()) {
            return false;
        }
        if (arguments.containsKey("isChallengeRequestAllowed") != that.arguments.containsKey("isChallengeRequestAllowed")) {
            return false;
        }
        if (getIsChallengeRequestAllowed() != that.getIsChallengeRequestAllowed()) {
            return false;
        }
        if (arguments.containsKey("monthlyPoint") != that.arguments.containsKey("monthlyPoint")) {
            return false;
        }
        if (getMonthlyPoint() != that.getMonthlyPoint()) {
            return false;
        }
        if (arguments.containsKey("weeklyPoint") != that.arguments.containsKey("weeklyPoint")) {
            return false;
        }
        if (getWeeklyPoint() != that.getWeeklyPoint()) {
            return false;
        }
        if (arguments.containsKey("challengeCharge") != that.arguments.containsKey("challengeCharge")) {
            return false;
        }
        if (getChallengeCharge() != that.getChallengeCharge()) {
            return false;
        }
        if (arguments.containsKey("license") != that.arguments.containsKey("license")) {
            return false;
        }
        if (getLicense() != null ? !getLicense().equals(that.getLicense()) : that.getLicense() != null) {
            return false;
        }
        if (arguments.containsKey("wheelVisible") != that.arguments.containsKey("wheelVisible")) {
            return false;
        }
        if (getWheelVisible() != that.getWheelVisible()) {
            return false;
        }
        if (arguments.containsKey("isInterstitialAds") != that.arguments.containsKey("isInterstitialAds")) {
            return false;
        }
        if (getIsInterstitialAds() != that.getIsInterstitialAds()) {
            return false;
        }
        if (arguments.containsKey("versionName") != that.arguments.containsKey("versionName")) {
            return false;
        }
        if (getVersionName() != null ? !getVersionName().equals(that.getVersionName()) : that.getVersionName() != null) {
            return false;
        }
        // Reached only after all 19 keys passed both checks.
        return true;
    }

    /**
     * Combines the 19 values in the same order as equals, starting from 1 and multiplying by 31
     * before each term is added, so equal instances always hash alike. Overflow simply wraps
     * around in int arithmetic. A null string adds 0.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getAuth() != null ? getAuth().hashCode() : 0);
        result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        result = 31 * result + (getMail() != null ? getMail().hashCode() : 0);
        // Folds a long into an int by XORing its high half into its low half. For 4294967301 (2^32
        // + 5) the shift gives 1, the XOR gives 2^32 + 4, and the cast keeps 4. For -1 the two
        // halves cancel and the term is 0.
        result = 31 * result + (int)(getPoint() ^ (getPoint() >>> 32));
        result = 31 * result + (int)(getRight() ^ (getRight() >>> 32));
        result = 31 * result + (int)(getBest() ^ (getBest() >>> 32));
        result = 31 * result + (int)(getWin() ^ (getWin() >>> 32));
        result = 31 * result + (int)(getLost() ^ (getLost() >>> 32));
        // A boolean adds 1 when true and 0 when false.
        result = 31 * result + (getIsSoundAllowed() ? 1 : 0);
        result = 31 * result + (getIsChallengeRequestAllowed() ? 1 : 0);
        result = 31 * result + (int)(getMonthlyPoint() ^ (getMonthlyPoint() >>> 32));
        result = 31 * result + (int)(getWeeklyPoint() ^ (getWeeklyPoint() >>> 32));
        result = 31 * result + (int)(getChallengeCharge() ^ (getChallengeCharge() >>> 32));
        result = 31 * result + (getLicense() != null ? getLicense().hashCode() : 0);
        result = 31 * result + (getWheelVisible() ? 1 : 0);
        result = 31 * result + (getIsInterstitialAds() ? 1 : 0);
        result = 31 * result + (getVersionName() != null ? getVersionName().hashCode() : 0);
        return result;
    }

    /**
     * Lists every argument through its getter in declaration order. The primitive getters make it
     * throw for an instance whose map lacks one of those keys.
     */
    @Override
    public String toString() {
        return "MainFragmentArgs{"
                + "name=" + getName()
                + ", auth=" + getAuth()
                + ", city=" + getCity()
                + ", image=" + getImage()
                + ", mail=" + getMail()
                + ", point=" + getPoint()
                + ", right=" + getRight()
                + ", best=" + getBest()
                + ", win=" + getWin()
                + ", lost=" + getLost()
                + ", isSoundAllowed=" + getIsSoundAllowed()
                + ", isChallengeRequestAllowed=" + getIsChallengeRequestAllowed()
                + ", monthlyPoint=" + getMonthlyPoint()
                + ", weeklyPoint=" + getWeeklyPoint()
                + ", challengeCharge=" + getChallengeCharge()
                + ", license=" + getLicense()
                + ", wheelVisible=" + getWheelVisible()
                + ", isInterstitialAds=" + getIsInterstitialAds()
                + ", versionName=" + getVersionName()
                + "}";
    }

    /**
     * Gathers argument values one setter at a time in a separate map, then turns them into a
     * MainFragmentArgs with build. Each setter returns this, so calls can be chained. A key that
     * is never set stays absent rather than taking a default; only toBundle fills defaults for
     * missing keys.
     */
    public static class Builder {
        /**
         * Same layout as the outer map: argument name to String, boxed Long or boxed Boolean.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Starts with an empty map. Until a primitive key is set, its getter here, and on any
         * instance built from this, unboxes null and throws.
         */
        public Builder() {
        }

        /**
         * Copies every entry of the given instance, so this builder starts from its values and can
         * change them without touching the original.
         */
        public Builder(@NonNull MainFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Each call returns a new instance holding a copy of the current entries, so one builder
         * can build several instances that differ only in later setter calls.
         */
        @NonNull
        public MainFragmentArgs build() {
            MainFragmentArgs result = new MainFragmentArgs(arguments);
            return result;
        }

        /**
         * The five required string setters reject null with IllegalArgumentException before
         * storing, the same rule fromBundle applies to those keys.
         */
        @NonNull
        public Builder setName(@NonNull String name) {
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("name", name);
            return this;
        }

        @NonNull
        public Builder setAuth(@NonNull String auth) {
            if (auth == null) {
                throw new IllegalArgumentException("Argument \"auth\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("auth", auth);
            return this;
        }

        @NonNull
        public Builder setCity(@NonNull String city) {
            if (city == null) {
                throw new IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("city", city);
            return this;
        }

        @NonNull
        public Builder setImage(@NonNull String image) {
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("image", image);
            return this;
        }

        @NonNull
        public Builder setMail(@NonNull String mail) {
            if (mail == null) {
                throw new IllegalArgumentException("Argument \"mail\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mail", mail);
            return this;
        }

        /**
         * Primitive setters autobox the value into the map and need no checks; any long, including
         * 0 or a negative value, is stored as given.
         */
        @NonNull
        public Builder setPoint(long point) {
            this.arguments.put("point", point);
            return this;
        }

        @NonNull
        public Builder setRight(long right) {
            this.arguments.put("right", right);
            return this;
        }

        @NonNull
        public Builder setBest(long best) {
            this.arguments.put("best", best);
            return this;
        }

        @NonNull
        public Builder setWin(long win) {
            this.arguments.put("win", win);
            return this;
        }

        @NonNull
        public Builder setLost(long lost) {
            this.arguments.put("lost", lost);
            return this;
        }

        @NonNull
        public Builder setIsSoundAllowed(boolean isSoundAllowed) {
            this.arguments.put("isSoundAllowed", isSoundAllowed);
            return this;
        }

        @NonNull
        public Builder setIsChallengeRequestAllowed(boolean isChallengeRequestAllowed) {
            this.arguments.put("isChallengeRequestAllowed", isChallengeRequestAllowed);
            return this;
        }

        @NonNull
        public Builder setMonthlyPoint(long monthlyPoint) {
            this.arguments.put("monthlyPoint", monthlyPoint);
            return this;
        }

        @NonNull
        public Builder setWeeklyPoint(long weeklyPoint) {
            this.arguments.put("weeklyPoint", weeklyPoint);
            return this;
        }

        @NonNull
        public Builder setChallengeCharge(long challengeCharge) {
            this.arguments.put("challengeCharge", challengeCharge);
            return this;
        }

        /**
         * Stores the argument without a null check, so a null passed here is kept and written out
         * by toBundle.
         */
        @NonNull
        public Builder setLicense(@NonNull String license) {
            this.arguments.put("license", license);
            return this;
        }

        @NonNull
        public Builder setWheelVisible(boolean wheelVisible) {
            this.arguments.put("wheelVisible", wheelVisible);
            return this;
        }

        @NonNull
        public Builder setIsInterstitialAds(boolean isInterstitialAds) {
            this.arguments.put("isInterstitialAds", isInterstitialAds);
            return this;
        }

        /**
         * Stores the value as given, like setLicense.
         */
        @NonNull
        public Builder setVersionName(@NonNull String versionName) {
            this.arguments.put("versionName", versionName);
            return this;
        }

        /**
         * The builder's getters read its own map, so they show what has been set so far or copied
         * from an original. String getters return null for a key never set.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public String getName() {
            return (String) arguments.get("name");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAuth() {
            return (String) arguments.get("auth");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCity() {
            return (String) arguments.get("city");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getImage() {
            return (String) arguments.get("image");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getMail() {
            return (String) arguments.get("mail");
        }

        /**
         * Long and boolean getters here unbox, so a key that was neither set nor copied throws
         * NullPointerException instead of returning a default.
         */
        @SuppressWarnings("unchecked")
        public long getPoint() {
            return (long) arguments.get("point");
        }

        @SuppressWarnings("unchecked")
        public long getRight() {
            return (long) arguments.get("right");
        }

        @SuppressWarnings("unchecked")
        public long getBest() {
            return (long) arguments.get("best");
        }

        @SuppressWarnings("unchecked")
        public long getWin() {
            return (long) arguments.get("win");
        }

        @SuppressWarnings("unchecked")
        public long getLost() {
            return (long) arguments.get("lost");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsSoundAllowed() {
            return (boolean) arguments.get("isSoundAllowed");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsChallengeRequestAllowed() {
            return (boolean) arguments.get("isChallengeRequestAllowed");
        }

        @SuppressWarnings("unchecked")
        public long getMonthlyPoint() {
            return (long) arguments.get("monthlyPoint");
        }

        @SuppressWarnings("unchecked")
        public long getWeeklyPoint() {
            return (long) arguments.get("weeklyPoint");
        }

        @SuppressWarnings("unchecked")
        public long getChallengeCharge() {
            return (long) arguments.get("challengeCharge");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getLicense() {
            return (String) arguments.get("license");
        }

        @SuppressWarnings("unchecked")
        public boolean getWheelVisible() {
            return (boolean) arguments.get("wheelVisible");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsInterstitialAds() {
            return (boolean) arguments.get("isInterstitialAds");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getVersionName() {
            return (String) arguments.get("versionName");
        }
    }
}
