/*
 * Holds the six arguments passed to ResultFragment in a map keyed by their bundle key names, and
 * converts them to and from a Bundle. fromBundle fills all six keys; when a key is absent it uses
 * 0 for the five long values and the four-character text "null" for category. Builder starts empty
 * or from a copy of an existing instance, and build copies its map into a new instance. The
 * getters unbox the stored Long, so a long getter on a key that was never set throws. equals,
 * hashCode and toString read all six values through the getters.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ResultFragmentArgs implements NavArgs {
    /**
     * Raw map from bundle key to a boxed Long, or to a String for category; the getters cast each
     * entry back.
     */
    private final HashMap arguments = new HashMap();

    private ResultFragmentArgs() {
    }

    /**
     * Copies the builder's entries, so later builder changes leave the built instance unchanged.
     */
    private ResultFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ResultFragmentArgs __result = new ResultFragmentArgs();
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(ResultFragmentArgs.class.getClassLoader());
        // Each key found is copied; an absent long key falls back to 0.
        if (bundle.containsKey("question")) {
            long question;
            question = bundle.getLong("question");
            __result.arguments.put("question", question);
        } else {
            __result.arguments.put("question", 0L);
        }
        if (bundle.containsKey("point")) {
            long point;
            point = bundle.getLong("point");
            __result.arguments.put("point", point);
        } else {
            __result.arguments.put("point", 0L);
        }
        if (bundle.containsKey("total_questions")) {
            long totalQuestions;
            totalQuestions = bundle.getLong("total_questions");
            __result.arguments.put("total_questions", totalQuestions);
        } else {
            __result.arguments.put("total_questions", 0L);
        }
        if (bundle.containsKey("point_multiplier")) {
            long pointMultiplier;
            pointMultiplier = bundle.getLong("point_multiplier");
            __result.arguments.put("point_multiplier", pointMultiplier);
        } else {
            // A missing multiplier becomes 0, not 1, so ResultFragment would show "x0".
            __result.arguments.put("point_multiplier", 0L);
        }
        if (bundle.containsKey("categoryIndex")) {
            long categoryIndex;
            categoryIndex = bundle.getLong("categoryIndex");
            __result.arguments.put("categoryIndex", categoryIndex);
        } else {
            __result.arguments.put("categoryIndex", 0L);
        }
        if (bundle.containsKey("category")) {
            String category;
            category = bundle.getString("category");
            // A category key that is present but holds null is rejected, while a missing key gives
            // the text "null".
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("category", category);
        } else {
            __result.arguments.put("category", "null");
        }
        return __result;
    }

    /**
     * In instances from fromBundle this key is present, so the cast cannot meet null.
     */
    @SuppressWarnings("unchecked")
    public long getQuestion() {
        return (long) arguments.get("question");
    }

    @SuppressWarnings("unchecked")
    public long getPoint() {
        return (long) arguments.get("point");
    }

    @SuppressWarnings("unchecked")
    public long getTotalQuestions() {
        return (long) arguments.get("total_questions");
    }

    @SuppressWarnings("unchecked")
    public long getPointMultiplier() {
        return (long) arguments.get("point_multiplier");
    }

    @SuppressWarnings("unchecked")
    public long getCategoryIndex() {
        return (long) arguments.get("categoryIndex");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategory() {
        // The cast returns null if the key was never set, rather than throwing.
        return (String) arguments.get("category");
    }

    /**
     * Writes the same keys and the same defaults as fromBundle, so for an instance with all six
     * keys present, fromBundle(toBundle()) yields an equal instance.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("question")) {
            long question = (long) arguments.get("question");
            __result.putLong("question", question);
        } else {
            __result.putLong("question", 0L);
        }
        if (arguments.containsKey("point")) {
            long point = (long) arguments.get("point");
            __result.putLong("point", point);
        } else {
            __result.putLong("point", 0L);
        }
        if (arguments.containsKey("total_questions")) {
            long totalQuestions = (long) arguments.get("total_questions");
            __result.putLong("total_questions", totalQuestions);
        } else {
            __result.putLong("total_questions", 0L);
        }
        if (arguments.containsKey("point_multiplier")) {
            long pointMultiplier = (long) arguments.get("point_multiplier");
            __result.putLong("point_multiplier", pointMultiplier);
        } else {
            __result.putLong("point_multiplier", 0L);
        }
        if (arguments.containsKey("categoryIndex")) {
            long categoryIndex = (long) arguments.get("categoryIndex");
            __result.putLong("categoryIndex", categoryIndex);
        } else {
            __result.putLong("categoryIndex", 0L);
        }
        if (arguments.containsKey("category")) {
            String category = (String) arguments.get("category");
            __result.putString("category", category);
        } else {
            __result.putString("category", "null");
        }
        return __result;
    }

    /**
     * For each argument it compares whether the key is present and then its value; category is
     * compared with equals and the five longs with ==.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ResultFragmentArgs that = (ResultFragmentArgs) object;
        if (arguments.containsKey("question") != that.arguments.containsKey("question")) {
            return false;
        }
        if (getQuestion() != that.getQuestion()) {
            return false;
        }
        if (arguments.containsKey("point") != that.arguments.containsKey("point")) {
            return false;
        }
        if (getPoint() != that.getPoint()) {
            return false;
        }
        if (arguments.containsKey("total_questions") != that.arguments.containsKey("total_questions")) {
            return false;
        }
        if (getTotalQuestions() != that.getTotalQuestions()) {
            return false;
        }
        if (arguments.containsKey("point_multiplier") != that.arguments.containsKey("point_multiplier")) {
            return false;
        }
        if (getPointMultiplier() != that.getPointMultiplier()) {
            return false;
        }
        if (arguments.containsKey("categoryIndex") != that.arguments.containsKey("categoryIndex")) {
            return false;
        }
        if (getCategoryIndex() != that.getCategoryIndex()) {
            return false;
        }
        if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
            return false;
        }
        if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds each long into an int by XORing its high and low 32 bits, the same mixing
     * Long.hashCode uses, then combines the parts with 31; a value of 5 contributes 5 ^ 0 = 5.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (int) (getQuestion() ^ (getQuestion() >>> 32));
        result = 31 * result + (int) (getPoint() ^ (getPoint() >>> 32));
        result = 31 * result + (int) (getTotalQuestions() ^ (getTotalQuestions() >>> 32));
        result = 31 * result + (int) (getPointMultiplier() ^ (getPointMultiplier() >>> 32));
        result = 31 * result + (int) (getCategoryIndex() ^ (getCategoryIndex() >>> 32));
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        return result;
    }

    /**
     * Reads through the getters, so it needs every long key present.
     */
    @Override
    public String toString() {
        return "ResultFragmentArgs{"
                + "question=" + getQuestion()
                + ", point=" + getPoint()
                + ", totalQuestions=" + getTotalQuestions()
                + ", pointMultiplier=" + getPointMultiplier()
                + ", categoryIndex=" + getCategoryIndex()
                + ", category=" + getCategory()
                + "}";
    }

    /**
     * Mutable argument map for creating an instance; each setter returns this so calls can be
     * chained.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        /**
         * Copies an existing instance's entries so that single values can be changed before build.
         */
        public Builder(ResultFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public ResultFragmentArgs build() {
            ResultFragmentArgs result = new ResultFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setQuestion(long question) {
            this.arguments.put("question", question);
            return this;
        }

        @NonNull
        public Builder setPoint(long point) {
            this.arguments.put("point", point);
            return this;
        }

        @NonNull
        public Builder setTotalQuestions(long totalQuestions) {
            this.arguments.put("total_questions", totalQuestions);
            return this;
        }

        @NonNull
        public Builder setPointMultiplier(long pointMultiplier) {
            this.arguments.put("point_multiplier", pointMultiplier);
            return this;
        }

        @NonNull
        public Builder setCategoryIndex(long categoryIndex) {
            this.arguments.put("categoryIndex", categoryIndex);
            return this;
        }

        @NonNull
        public Builder setCategory(@NonNull String category) {
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("category", category);
            return this;
        }

        /**
         * Throws if setQuestion was never called, because the null from the map cannot be unboxed
         * to long; the other long getters behave the same way.
         */
        public long getQuestion() {
            return (long) arguments.get("question");
        }

        public long getPoint() {
            return (long) arguments.get("point");
        }

        public long getTotalQuestions() {
            return (long) arguments.get("total_questions");
        }

        public long getPointMultiplier() {
            return (long) arguments.get("point_multiplier");
        }

        public long getCategoryIndex() {
            return (long) arguments.get("categoryIndex");
        }

        @NonNull
        public String getCategory() {
            return (String) arguments.get("category");
        }
    }
}
