/*
 * Carries five values for a navigation destination between an Android Bundle and typed getters:
 * the flags ischallengerequest and ischallengedemand, and three strings under the keys docID,
 * friend_id and friend_fcmToken. fromBundle and toBundle apply the same defaults, false for the
 * flags and the text "null" for the strings, so an absent key reads back as that default after a
 * round trip. The Builder sets values with null checks on the strings, and build copies its map
 * into a new instance. equals and hashCode then compare and hash that instance through the
 * getters.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Has private constructors, so instances come only from fromBundle or Builder.build. The Bundle
 * keys friend_id and friend_fcmToken differ in spelling from their getter names.
 */
public class ChallengeSeekingFragmentArgs implements NavArgs {
    /**
     * Maps each Bundle key to a boxed Boolean or String. The getters cast by key, so each key must
     * keep its one type.
     */
    private final HashMap arguments = new HashMap();

    private ChallengeSeekingFragmentArgs() {
    }

    /**
     * Copies the given map, so a Builder that keeps changing after build cannot alter the instance
     * it returned.
     */
    private ChallengeSeekingFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    /**
     * Reads all five keys, applying defaults for absent ones, so the result always has every key.
     * A string key present with a null value throws IllegalArgumentException.
     */
    @NonNull
    public static ChallengeSeekingFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ChallengeSeekingFragmentArgs __result = new ChallengeSeekingFragmentArgs();
        // Sets the class loader before the bundle is read, so reads use this app's classes.
        bundle.setClassLoader(ChallengeSeekingFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ischallengerequest")) {
            boolean ischallengerequest;
            ischallengerequest = bundle.getBoolean("ischallengerequest");
            __result.arguments.put("ischallengerequest", ischallengerequest);
        }
        else {
            // Both flags default to false when absent. For example, a bundle holding only docID
            // yields false, false, that docID, "null", "null".
            __result.arguments.put("ischallengerequest", false);
        }
        if (bundle.containsKey("ischallengedemand")) {
            boolean ischallengedemand;
            ischallengedemand = bundle.getBoolean("ischallengedemand");
            __result.arguments.put("ischallengedemand", ischallengedemand);
        }
        else {
            __result.arguments.put("ischallengedemand", false);
        }
        if (bundle.containsKey("docID")) {
            String docID;
            docID = bundle.getString("docID");
            if (docID == null) {
                throw new IllegalArgumentException("Argument \"docID\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("docID", docID);
        }
        else {
            __result.arguments.put("docID", "null");
        }
        if (bundle.containsKey("friend_id")) {
            String friendId;
            friendId = bundle.getString("friend_id");
            // The exception message names the Bundle key friend_id, not the getter name, which
            // helps match it to the caller that built the bundle.
            if (friendId == null) {
                throw new IllegalArgumentException("Argument \"friend_id\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("friend_id", friendId);
        }
        else {
            __result.arguments.put("friend_id", "null");
        }
        if (bundle.containsKey("friend_fcmToken")) {
            String friendFcmToken;
            friendFcmToken = bundle.getString("friend_fcmToken");
            if (friendFcmToken == null) {
                throw new IllegalArgumentException("Argument \"friend_fcmToken\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("friend_fcmToken", friendFcmToken);
        }
        else {
            // A missing token becomes the text "null", so callers must compare against that
            // string, not Java null, to detect it.
            __result.arguments.put("friend_fcmToken", "null");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getIschallengerequest() {
        // Unboxes the stored Boolean. On an instance built from an empty Builder the key is
        // absent, and this throws NullPointerException.
        return (boolean) arguments.get("ischallengerequest");
    }

    @SuppressWarnings("unchecked")
    public boolean getIschallengedemand() {
        return (boolean) arguments.get("ischallengedemand");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getDocID() {
        return (String) arguments.get("docID");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFriendId() {
        return (String) arguments.get("friend_id");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFriendFcmToken() {
        return (String) arguments.get("friend_fcmToken");
    }

    /**
     * Writes every key, falling back to the same defaults as fromBundle, so fromBundle(toBundle())
     * returns an equal object.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("ischallengerequest")) {
            boolean ischallengerequest = (boolean) arguments.get("ischallengerequest");
            __result.putBoolean("ischallengerequest", ischallengerequest);
        }
        else {
            __result.putBoolean("ischallengerequest", false);
        }
        if (arguments.containsKey("ischallengedemand")) {
            boolean ischallengedemand = (boolean) arguments.get("ischallengedemand");
            __result.putBoolean("ischallengedemand", ischallengedemand);
        }
        else {
            __result.putBoolean("ischallengedemand", false);
        }
        if (arguments.containsKey("docID")) {
            String docID = (String) arguments.get("docID");
            __result.putString("docID", docID);
        }
        else {
            __result.putString("docID", "null");
        }
        if (arguments.containsKey("friend_id")) {
            String friendId = (String) arguments.get("friend_id");
            __result.putString("friend_id", friendId);
        }
        else {
            __result.putString("friend_id", "null");
        }
        if (arguments.containsKey("friend_fcmToken")) {
            String friendFcmToken = (String) arguments.get("friend_fcmToken");
            __result.putString("friend_fcmToken", friendFcmToken);
        }
        else {
            __result.putString("friend_fcmToken", "null");
        }
        return __result;
    }

    /**
     * Checks presence and then value for each key in declaration order, returning false at the
     * first difference. Strings are compared null-safely.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChallengeSeekingFragmentArgs that = (ChallengeSeekingFragmentArgs) object;
        // Presence is checked on its own because a missing string key and a null one both make the
        // getter return null.
        if (arguments.containsKey("ischallengerequest") != that.arguments.containsKey("ischallengerequest")) {
            return false;
        }
        if (getIschallengerequest() != that.getIschallengerequest()) {
            return false;
        }
        if (arguments.containsKey("ischallengedemand") != that.arguments.containsKey("ischallengedemand")) {
            return false;
        }
        if (getIschallengedemand() != that.getIschallengedemand()) {
            return false;
        }
        if (arguments.containsKey("docID") != that.arguments.containsKey("docID")) {
            return false;
        }
        if (getDocID() != null ? !getDocID().equals(that.getDocID()) : that.getDocID() != null) {
            return false;
        }
        if (arguments.containsKey("friend_id") != that.arguments.containsKey("friend_id")) {
            return false;
        }
        if (getFriendId() != null ? !getFriendId().equals(that.getFriendId()) : that.getFriendId() != null) {
            return false;
        }
        if (arguments.containsKey("friend_fcmToken") != that.arguments.containsKey("friend_fcmToken")) {
            return false;
        }
        if (getFriendFcmToken() != null ? !getFriendFcmToken().equals(that.getFriendFcmToken()) : that.getFriendFcmToken() != null) {
            return false;
        }
        return true;
    }

    /**
     * Starts at 1 and multiplies by 31 before adding each value. If both flags are true, the first
     * two steps give 31*1+1=32 and then 31*32+1=993, before the string hashes are added.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getIschallengerequest() ? 1 : 0);
        result = 31 * result + (getIschallengedemand() ? 1 : 0);
        result = 31 * result + (getDocID() != null ? getDocID().hashCode() : 0);
        result = 31 * result + (getFriendId() != null ? getFriendId().hashCode() : 0);
        result = 31 * result + (getFriendFcmToken() != null ? getFriendFcmToken().hashCode() : 0);
        return result;
    }

    /**
     * Reads through the getters, so it needs both flag keys present or it throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return "ChallengeSeekingFragmentArgs{"
            + "ischallengerequest=" + getIschallengerequest()
            + ", ischallengedemand=" + getIschallengedemand()
            + ", docID=" + getDocID()
            + ", friendId=" + getFriendId()
            + ", friendFcmToken=" + getFriendFcmToken()
            + "}";
    }

    /**
     * Accumulates values in its own map and hands a copy to each build call. Keys never set stay
     * absent instead of taking defaults.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the entries of the given instance, so changes made here leave that instance
         * unchanged.
         */
        public Builder(ChallengeSeekingFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
        }

        /**
         * Returns a new instance on every call. Any flag not yet set is missing from it, so its
         * getters and equals would throw on that flag.
         */
        @NonNull
        public ChallengeSeekingFragmentArgs build() {
            ChallengeSeekingFragmentArgs result = new ChallengeSeekingFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setIschallengerequest(boolean ischallengerequest) {
            this.arguments.put("ischallengerequest", ischallengerequest);
            return this;
        }

        @NonNull
        public Builder setIschallengedemand(boolean ischallengedemand) {
            this.arguments.put("ischallengedemand", ischallengedemand);
            return this;
        }

        @NonNull
        public Builder setDocID(@Nullable String docID) {
            if (docID == null) {
                throw new IllegalArgumentException("Argument \"docID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("docID", docID);
            return this;
        }

        /**
         * Stores under the key friend_id, the key toBundle writes. It rejects null with
         * IllegalArgumentException and returns this for chaining.
         */
        @NonNull
        public Builder setFriendId(@Nullable String friendId) {
            if (friendId == null) {
                throw new IllegalArgumentException("Argument \"friend_id\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("friend_id", friendId);
            return this;
        }

        @NonNull
        public Builder setFriendFcmToken(@Nullable String friendFcmToken) {
            if (friendFcmToken == null) {
                throw new IllegalArgumentException("Argument \"friend_fcmToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("friend_fcmToken", friendFcmToken);
            return this;
        }

        /**
         * Unboxes from the Builder's map, so it throws NullPointerException until
         * setIschallengerequest is called or the Builder is copied from an instance.
         */
        @SuppressWarnings("unchecked")
        public boolean getIschallengerequest() {
            return (boolean) arguments.get("ischallengerequest");
        }

        @SuppressWarnings("unchecked")
        public boolean getIschallengedemand() {
            return (boolean) arguments.get("ischallengedemand");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getDocID() {
            return (String) arguments.get("docID");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getFriendId() {
            return (String) arguments.get("friend_id");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getFriendFcmToken() {
            // Returns null when no token has been set, since the Builder applies no "null" text
            // default.
            return (String) arguments.get("friend_fcmToken");
        }
    }
}
