/*
 * Carries the ten values handed to a navigation destination between an Android Bundle and typed
 * getters: seven strings, the isHost flag, and the two longs hostpoint and point. fromBundle reads
 * each key into a private map and fills any absent key with a default. toBundle writes all ten
 * keys back using the same defaults, so a Bundle keeps its values through the round trip. The
 * nested Builder fills its own map through null-checked setters, and build copies that map into a
 * new instance. equals, hashCode and toString all read through the getters.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Implements NavArgs so the navigation library can rebuild it from a destination's argument
 * Bundle. Instances are created only by fromBundle or Builder.build, because both constructors are
 * private.
 */
public class ChallengeResultFragmentArgs implements NavArgs {
    /**
     * Raw map from Bundle key to boxed value (String, Boolean or Long). The getters cast each
     * value back to its type, so each key must only ever hold its one type.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty; only fromBundle uses this constructor, and it fills every key before
     * returning.
     */
    private ChallengeResultFragmentArgs() {
    }

    /**
     * Copies the entries rather than keeping the caller's map, so later Builder changes do not
     * reach an already built instance.
     */
    private ChallengeResultFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    /**
     * Walks the ten keys in a fixed order. A present key is read from the bundle, and an absent
     * key gets its default, so the result always holds all ten keys. A string key that is present
     * but maps to null throws IllegalArgumentException instead of storing null.
     */
    @NonNull
    public static ChallengeResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ChallengeResultFragmentArgs __result = new ChallengeResultFragmentArgs();
        // Points the bundle at this class's loader before any get call, so the bundle is read with
        // the app's classes.
        bundle.setClassLoader(ChallengeResultFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("docID")) {
            String docID;
            docID = bundle.getString("docID");
            // A key can be present with a null value, for example after putString(key, null);
            // containsKey alone does not rule that out.
            if (docID == null) {
                throw new IllegalArgumentException("Argument \"docID\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("docID", docID);
        }
        else {
            // The default is the four-letter text "null", not a Java null, so getDocID returns
            // that string when the key was never passed.
            __result.arguments.put("docID", "null");
        }
        if (bundle.containsKey("isHost")) {
            boolean isHost;
            isHost = bundle.getBoolean("isHost");
            __result.arguments.put("isHost", isHost);
        }
        else {
            // isHost defaults to true when absent, unlike the string keys, which fall back to
            // "null".
            __result.arguments.put("isHost", true);
        }
        if (bundle.containsKey("clientname")) {
            String clientname;
            clientname = bundle.getString("clientname");
            if (clientname == null) {
                throw new IllegalArgumentException("Argument \"clientname\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("clientname", clientname);
        }
        else {
            __result.arguments.put("clientname", "null");
        }
        if (bundle.containsKey("clientimage")) {
            String clientimage;
            clientimage = bundle.getString("clientimage");
            if (clientimage == null) {
                throw new IllegalArgumentException("Argument \"clientimage\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("clientimage", clientimage);
        }
        else {
            __result.arguments.put("clientimage", "null");
        }
        if (bundle.containsKey("resulttext")) {
            String resulttext;
            resulttext = bundle.getString("resulttext");
            if (resulttext == null) {
                throw new IllegalArgumentException("Argument \"resulttext\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("resulttext", resulttext);
        }
        else {
            __result.arguments.put("resulttext", "null");
        }
        // Long keys have no null check, because getLong returns a primitive.
        if (bundle.containsKey("hostpoint")) {
            long hostpoint;
            hostpoint = bundle.getLong("hostpoint");
            __result.arguments.put("hostpoint", hostpoint);
        }
        else {
            // A missing hostpoint becomes 0L. It is stored boxed as a Long, which getHostpoint
            // later unboxes.
            __result.arguments.put("hostpoint", 0L);
        }
        if (bundle.containsKey("name")) {
            String name;
            name = bundle.getString("name");
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("name", name);
        }
        else {
            __result.arguments.put("name", "null");
        }
        if (bundle.containsKey("image")) {
            String image;
            image = bundle.getString("image");
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("image", image);
        }
        else {
            __result.arguments.put("image", "null");
        }
        if (bundle.containsKey("clientID")) {
            String clientID;
            clientID = bundle.getString("clientID");
            if (clientID == null) {
                throw new IllegalArgumentException("Argument \"clientID\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("clientID", clientID);
        }
        else {
            __result.arguments.put("clientID", "null");
        }
        if (bundle.containsKey("point")) {
            long point;
            point = bundle.getLong("point");
            __result.arguments.put("point", point);
        }
        else {
            __result.arguments.put("point", 0L);
        }
        // Every key is filled at this point, so all getters on the returned object avoid unboxing
        // a missing entry.
        return __result;
    }

    /**
     * A plain map lookup with a cast. For an instance from fromBundle, the result is the passed
     * string or the text "null".
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getDocID() {
        return (String) arguments.get("docID");
    }

    /**
     * Unboxes the stored Boolean. If the key is absent, as in an instance built from an empty
     * Builder, this throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsHost() {
        return (boolean) arguments.get("isHost");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getClientname() {
        return (String) arguments.get("clientname");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getClientimage() {
        return (String) arguments.get("clientimage");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getResulttext() {
        return (String) arguments.get("resulttext");
    }

    /**
     * Unboxes the stored Long, so it has the same rule as getIsHost: the key must be present or
     * the call throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public long getHostpoint() {
        return (long) arguments.get("hostpoint");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getName() {
        return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getImage() {
        return (String) arguments.get("image");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getClientID() {
        return (String) arguments.get("clientID");
    }

    @SuppressWarnings("unchecked")
    public long getPoint() {
        return (long) arguments.get("point");
    }

    /**
     * Writes all ten keys into a new Bundle, using the same defaults as fromBundle for any key the
     * map lacks. Passing the result to fromBundle gives back an equal object.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // This check lets an instance from a partly filled Builder still produce a complete
        // Bundle, unlike the getters, which would fail on the missing entries.
        if (arguments.containsKey("docID")) {
            String docID = (String) arguments.get("docID");
            __result.putString("docID", docID);
        }
        else {
            __result.putString("docID", "null");
        }
        if (arguments.containsKey("isHost")) {
            boolean isHost = (boolean) arguments.get("isHost");
            __result.putBoolean("isHost", isHost);
        }
        else {
            __result.putBoolean("isHost", true);
        }
        if (arguments.containsKey("clientname")) {
            String clientname = (String) arguments.get("clientname");
            __result.putString("clientname", clientname);
        }
        else {
            __result.putString("clientname", "null");
        }
        if (arguments.containsKey("clientimage")) {
            String clientimage = (String) arguments.get("clientimage");
            __result.putString("clientimage", clientimage);
        }
        else {
            __result.putString("clientimage", "null");
        }
        if (arguments.containsKey("resulttext")) {
            String resulttext = (String) arguments.get("resulttext");
            __result.putString("resulttext", resulttext);
        }
        else {
            __result.putString("resulttext", "null");
        }
        if (arguments.containsKey("hostpoint")) {
            long hostpoint = (long) arguments.get("hostpoint");
            __result.putLong("hostpoint", hostpoint);
        }
        else {
            __result.putLong("hostpoint", 0L);
        }
        if (arguments.containsKey("name")) {
            String name = (String) arguments.get("name");
            __result.putString("name", name);
        }
        else {
            __result.putString("name", "null");
        }
        if (arguments.containsKey("image")) {
            String image = (String) arguments.get("image");
            __result.putString("image", image);
        }
        else {
            __result.putString("image", "null");
        }
        if (arguments.containsKey("clientID")) {
            String clientID = (String) arguments.get("clientID");
            __result.putString("clientID", clientID);
        }
        else {
            __result.putString("clientID", "null");
        }
        if (arguments.containsKey("point")) {
            long point = (long) arguments.get("point");
            __result.putLong("point", point);
        }
        else {
            __result.putLong("point", 0L);
        }
        return __result;
    }

    /**
     * Two instances are equal only if, key by key in a fixed order, they agree both on whether the
     * key is present and on its value. It stops at the first mismatch.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChallengeResultFragmentArgs that = (ChallengeResultFragmentArgs) object;
        // Compares presence first, because the getters cannot tell an absent string key from one
        // mapped to null; both return null.
        if (arguments.containsKey("docID") != that.arguments.containsKey("docID")) {
            return false;
        }
        // A null-safe string comparison: two nulls count as equal, and one null against a value
        // does not.
        if (getDocID() != null ? !getDocID().equals(that.getDocID()) : that.getDocID() != null) {
            return false;
        }
        if (arguments.containsKey("isHost") != that.arguments.containsKey("isHost")) {
            return false;
        }
        // Comparing with == is exact here because getIsHost returns a primitive boolean.
        if (getIsHost() != that.getIsHost()) {
            return false;
        }
        if (arguments.containsKey("clientname") != that.arguments.containsKey("clientname")) {
            return false;
        }
        if (getClientname() != null ? !getClientname().equals(that.getClientname()) : that.getClientname() != null) {
            return false;
        }
        if (arguments.containsKey("clientimage") != that.arguments.containsKey("clientimage")) {
            return false;
        }
        if (getClientimage() != null ? !getClientimage().equals(that.getClientimage()) : that.getClientimage() != null) {
            return false;
        }
        if (arguments.containsKey("resulttext") != that.arguments.containsKey("resulttext")) {
            return false;
        }
        if (getResulttext() != null ? !getResulttext().equals(that.getResulttext()) : that.getResulttext() != null) {
            return false;
        }
        if (arguments.containsKey("hostpoint") != that.arguments.containsKey("hostpoint")) {
            return false;
        }
        if (getHostpoint() != that.getHostpoint()) {
            return false;
        }
        if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
            return false;
        }
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
            return false;
        }
        if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
            return false;
        }
        if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) {
            return false;
        }
        if (arguments.containsKey("clientID") != that.arguments.containsKey("clientID")) {
            return false;
        }
        if (getClientID() != null ? !getClientID().equals(that.getClientID()) : that.getClientID() != null) {
            return false;
        }
        if (arguments.containsKey("point") != that.arguments.containsKey("point")) {
            return false;
        }
        if (getPoint() != that.getPoint()) {
            return false;
        }
        return true;
    }

    /**
     * Folds the ten getter values in the same order as equals, multiplying by 31 at each step,
     * with null strings contributing 0 and the flag contributing 1 or 0. It does not mix in key
     * presence, so it calls getIsHost and the long getters and needs those keys set.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getDocID() != null ? getDocID().hashCode() : 0);
        result = 31 * result + (getIsHost() ? 1 : 0);
        result = 31 * result + (getClientname() != null ? getClientname().hashCode() : 0);
        result = 31 * result + (getClientimage() != null ? getClientimage().hashCode() : 0);
        result = 31 * result + (getResulttext() != null ? getResulttext().hashCode() : 0);
        // Folds a long into an int by XORing its high half into its low half. For example,
        // hostpoint 4294967297 XOR 1 gives 4294967296, which casts to 0, while hostpoint 5 gives
        // 5.
        result = 31 * result + (int) (getHostpoint() ^ (getHostpoint() >>> 32));
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        result = 31 * result + (getClientID() != null ? getClientID().hashCode() : 0);
        result = 31 * result + (int) (getPoint() ^ (getPoint() >>> 32));
        return result;
    }

    /**
     * Builds the text from the getters, so it throws on a missing boolean or long key just as they
     * do. A string default shows as null in the output.
     */
    @Override
    public String toString() {
        return "ChallengeResultFragmentArgs{"
            + "docID=" + getDocID()
            + ", isHost=" + getIsHost()
            + ", clientname=" + getClientname()
            + ", clientimage=" + getClientimage()
            + ", resulttext=" + getResulttext()
            + ", hostpoint=" + getHostpoint()
            + ", name=" + getName()
            + ", image=" + getImage()
            + ", clientID=" + getClientID()
            + ", point=" + getPoint()
            + "}";
    }

    /**
     * Collects values one at a time and turns them into an immutable-map instance with build. It
     * can be started empty or from an existing instance.
     */
    public static class Builder {
        /**
         * Holds only the keys set so far. Keys never set stay absent, rather than taking the
         * defaults fromBundle applies.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Copies the entries of the given instance, so setters on this Builder never change that
         * instance.
         */
        public Builder(ChallengeResultFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Starts with no keys. Getters for isHost, hostpoint or point then throw until the
         * matching setter is called.
         */
        public Builder() {
        }

        /**
         * Each call makes a fresh instance from a copy of the current map. The Builder can be
         * reused, and later setters do not affect instances already built.
         */
        @NonNull
        public ChallengeResultFragmentArgs build() {
            ChallengeResultFragmentArgs result = new ChallengeResultFragmentArgs(arguments);
            return result;
        }

        /**
         * Rejects null with IllegalArgumentException, matching fromBundle, so the map never holds
         * a null string. It returns this so calls can be chained.
         */
        @NonNull
        public Builder setDocID(@Nullable String docID) {
            if (docID == null) {
                throw new IllegalArgumentException("Argument \"docID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("docID", docID);
            return this;
        }

        /**
         * Stores the flag boxed as a Boolean, which the getters unbox.
         */
        @NonNull
        public Builder setIsHost(boolean isHost) {
            this.arguments.put("isHost", isHost);
            return this;
        }

        @NonNull
        public Builder setClientname(@Nullable String clientname) {
            if (clientname == null) {
                throw new IllegalArgumentException("Argument \"clientname\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("clientname", clientname);
            return this;
        }

        @NonNull
        public Builder setClientimage(@Nullable String clientimage) {
            if (clientimage == null) {
                throw new IllegalArgumentException("Argument \"clientimage\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("clientimage", clientimage);
            return this;
        }

        @NonNull
        public Builder setResulttext(@Nullable String resulttext) {
            if (resulttext == null) {
                throw new IllegalArgumentException("Argument \"resulttext\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("resulttext", resulttext);
            return this;
        }

        /**
         * Any long is accepted, negatives and zero included; nothing limits the range.
         */
        @NonNull
        public Builder setHostpoint(long hostpoint) {
            this.arguments.put("hostpoint", hostpoint);
            return this;
        }

        @NonNull
        public Builder setName(@Nullable String name) {
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("name", name);
            return this;
        }

        @NonNull
        public Builder setImage(@Nullable String image) {
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("image", image);
            return this;
        }

        @NonNull
        public Builder setClientID(@Nullable String clientID) {
            if (clientID == null) {
                throw new IllegalArgumentException("Argument \"clientID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("clientID", clientID);
            return this;
        }

        @NonNull
        public Builder setPoint(long point) {
            this.arguments.put("point", point);
            return this;
        }

        /**
         * Reads the Builder's own map, so it returns null, not the text "null", when setDocID has
         * not been called.
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public String getDocID() {
            return (String) arguments.get("docID");
        }

        /**
         * Throws NullPointerException from unboxing if setIsHost has not been called, since this
         * map holds no default.
         */
        @SuppressWarnings("unchecked")
        public boolean getIsHost() {
            return (boolean) arguments.get("isHost");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getClientname() {
            return (String) arguments.get("clientname");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getClientimage() {
            return (String) arguments.get("clientimage");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getResulttext() {
            return (String) arguments.get("resulttext");
        }

        @SuppressWarnings("unchecked")
        public long getHostpoint() {
            return (long) arguments.get("hostpoint");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getName() {
            return (String) arguments.get("name");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getImage() {
            return (String) arguments.get("image");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getClientID() {
            return (String) arguments.get("clientID");
        }

        /**
         * Unboxes the stored Long. If setPoint was never called and the Builder did not copy an
         * instance, this throws NullPointerException.
         */
        @SuppressWarnings("unchecked")
        public long getPoint() {
            return (long) arguments.get("point");
        }
    }
}
