/*
 * Carries four quiz arguments (total_questions, categoryIndex, point_multiplier and category)
 * between a Bundle and typed getters. They are stored in a raw HashMap keyed by their Bundle keys.
 * fromBundle and toBundle fill any missing key with a default: 0L for the numbers and the
 * four-letter string "null" for category, so an instance read from a Bundle always holds all four.
 * Builder either copies an instance's map or starts empty, takes values through typed setters, and
 * build copies its map into a new instance. equals, hashCode and toString all go through the
 * getters.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class QuizFragmentArgs implements NavArgs {
  /**
   * Holds boxed Long values for the three numbers and a String for category; the getters cast them
   * back and unbox.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private QuizFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private QuizFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static QuizFragmentArgs fromBundle(Bundle bundle) {
    QuizFragmentArgs __result = new QuizFragmentArgs();
    // Lets the Bundle resolve classes with this app's class loader before any value is read.
    bundle.setClassLoader(QuizFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("total_questions")) {
      long totalQuestions = bundle.getLong("total_questions");
      __result.arguments.put("total_questions", totalQuestions);
    } else {
      __result.arguments.put("total_questions", 0L);
    }
    if (bundle.containsKey("categoryIndex")) {
      long categoryIndex = bundle.getLong("categoryIndex");
      __result.arguments.put("categoryIndex", categoryIndex);
    } else {
      __result.arguments.put("categoryIndex", 0L);
    }
    if (bundle.containsKey("point_multiplier")) {
      long pointMultiplier = bundle.getLong("point_multiplier");
      __result.arguments.put("point_multiplier", pointMultiplier);
    } else {
      __result.arguments.put("point_multiplier", 0L);
    }
    if (bundle.containsKey("category")) {
      String category = bundle.getString("category");
      // A category key that is present but null is rejected; an absent key gets the default below.
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("category", category);
    } else {
      // The literal text "null", not a null reference.
      __result.arguments.put("category", "null");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getTotalQuestions() {
    // The key must be present, because unboxing a missing entry throws NullPointerException.
    // fromBundle always fills it; a Builder fills it only if its setter was called.
    return (long) arguments.get("total_questions");
  }

  @SuppressWarnings("unchecked")
  public long getCategoryIndex() {
    return (long) arguments.get("categoryIndex");
  }

  @SuppressWarnings("unchecked")
  public long getPointMultiplier() {
    return (long) arguments.get("point_multiplier");
  }

  @SuppressWarnings("unchecked")
  public String getCategory() {
    return (String) arguments.get("category");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A key absent from the map is written with the same defaults fromBundle uses, so a round trip
    // through a Bundle yields the same values.
    if (arguments.containsKey("total_questions")) {
      long totalQuestions = (long) arguments.get("total_questions");
      __result.putLong("total_questions", totalQuestions);
    } else {
      __result.putLong("total_questions", 0L);
    }
    if (arguments.containsKey("categoryIndex")) {
      long categoryIndex = (long) arguments.get("categoryIndex");
      __result.putLong("categoryIndex", categoryIndex);
    } else {
      __result.putLong("categoryIndex", 0L);
    }
    if (arguments.containsKey("point_multiplier")) {
      long pointMultiplier = (long) arguments.get("point_multiplier");
      __result.putLong("point_multiplier", pointMultiplier);
    } else {
      __result.putLong("point_multiplier", 0L);
    }
    if (arguments.containsKey("category")) {
      String category = (String) arguments.get("category");
      __result.putString("category", category);
    } else {
      __result.putString("category", "null");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    QuizFragmentArgs that = (QuizFragmentArgs) object;
    // Key presence must match as well as the value.
    if (arguments.containsKey("total_questions") != that.arguments.containsKey("total_questions")) {
      return false;
    }
    if (getTotalQuestions() != that.getTotalQuestions()) {
      return false;
    }
    if (arguments.containsKey("categoryIndex") != that.arguments.containsKey("categoryIndex")) {
      return false;
    }
    if (getCategoryIndex() != that.getCategoryIndex()) {
      return false;
    }
    if (arguments.containsKey("point_multiplier") != that.arguments.containsKey("point_multiplier")) {
      return false;
    }
    if (getPointMultiplier() != that.getPointMultiplier()) {
      return false;
    }
    if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
      return false;
    }
    // Null-aware comparison of the two category strings.
    if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the long's high 32 bits into the low ones before the int cast, as Long.hashCode does;
    // for 1L this gives 1.
    result = 31 * result + (int) (getTotalQuestions() ^ (getTotalQuestions() >>> 32));
    result = 31 * result + (int) (getCategoryIndex() ^ (getCategoryIndex() >>> 32));
    result = 31 * result + (int) (getPointMultiplier() ^ (getPointMultiplier() >>> 32));
    result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QuizFragmentArgs{"
        + "totalQuestions=" + getTotalQuestions()
        + ", categoryIndex=" + getCategoryIndex()
        + ", pointMultiplier=" + getPointMultiplier()
        + ", category=" + getCategory()
        + "}";
  }

  public static class Builder {
    /**
     * The Builder's own map. build copies it, so the Builder can keep changing it afterwards.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(QuizFragmentArgs original) {
      // Starts from all values of an existing instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public QuizFragmentArgs build() {
      QuizFragmentArgs result = new QuizFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTotalQuestions(long totalQuestions) {
      this.arguments.put("total_questions", totalQuestions);
      return this;
    }

    @NonNull
    public Builder setCategoryIndex(long categoryIndex) {
      this.arguments.put("categoryIndex", categoryIndex);
      return this;
    }

    @NonNull
    public Builder setPointMultiplier(long pointMultiplier) {
      this.arguments.put("point_multiplier", pointMultiplier);
      return this;
    }

    @NonNull
    public Builder setCategory(@NonNull String category) {
      // Null is rejected at runtime despite @NonNull, matching the check in fromBundle.
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getTotalQuestions() {
      // Same precondition as the outer getters: reading a value that was never set throws
      // NullPointerException on unboxing.
      return (long) arguments.get("total_questions");
    }

    @SuppressWarnings("unchecked")
    public long getCategoryIndex() {
      return (long) arguments.get("categoryIndex");
    }

    @SuppressWarnings("unchecked")
    public long getPointMultiplier() {
      return (long) arguments.get("point_multiplier");
    }

    @SuppressWarnings("unchecked")
    public String getCategory() {
      return (String) arguments.get("category");
    }
  }
}
