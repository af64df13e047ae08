/*
 * Builds the navigation action from the quiz screen to the result screen and carries the quiz
 * outcome as arguments. A caller gets an action object from the static factory and chains setters,
 * each of which stores a value in a private map under its argument key. The caller then hands the
 * object to the navigation controller, which reads getActionId and getArguments. getArguments
 * turns the map into a Bundle and puts a default for every key that was never set, so the Bundle
 * always holds all six keys. The typed getters, equals, hashCode and toString all read the same
 * map.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class QuizFragmentDirections {
  /**
   * Only static members are used, and the private constructor keeps this holder from being
   * instantiated.
   */
  private QuizFragmentDirections() {
  }

  @NonNull
  public static ActionQuizFragmentToResultFragment actionQuizFragmentToResultFragment() {
    return new ActionQuizFragmentToResultFragment();
  }

  public static class ActionQuizFragmentToResultFragment implements NavDirections {
    /**
     * Raw map shared by all setters and getters; values are stored boxed (Long or String), which
     * is why each getter casts and unboxes and the unchecked warnings are suppressed.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionQuizFragmentToResultFragment and start with an
     * empty map.
     */
    private ActionQuizFragmentToResultFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionQuizFragmentToResultFragment setQuestion(long question) {
      // Each setter returns this so calls can be chained, and a repeated call replaces the earlier
      // value under the same key.
      this.arguments.put("question", question);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionQuizFragmentToResultFragment setPoint(long point) {
      this.arguments.put("point", point);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionQuizFragmentToResultFragment setTotalQuestions(long totalQuestions) {
      this.arguments.put("total_questions", totalQuestions);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionQuizFragmentToResultFragment setPointMultiplier(long pointMultiplier) {
      this.arguments.put("point_multiplier", pointMultiplier);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionQuizFragmentToResultFragment setCategoryIndex(long categoryIndex) {
      this.arguments.put("categoryIndex", categoryIndex);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionQuizFragmentToResultFragment setCategory(@NonNull String category) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check rejects null
      // before it reaches the map; a stored category is therefore never null.
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("question")) {
        long question = (long) this.arguments.get("question");
        __outBundle.putLong("question", question);
      } else {
        // Unset numeric arguments default to 0L; for example, an action with only setPoint(40)
        // yields question 0, point 40 and zero for the other three longs.
        __outBundle.putLong("question", 0L);
      }
      if (this.arguments.containsKey("point")) {
        long point = (long) this.arguments.get("point");
        __outBundle.putLong("point", point);
      } else {
        __outBundle.putLong("point", 0L);
      }
      if (this.arguments.containsKey("total_questions")) {
        long totalQuestions = (long) this.arguments.get("total_questions");
        __outBundle.putLong("total_questions", totalQuestions);
      } else {
        __outBundle.putLong("total_questions", 0L);
      }
      if (this.arguments.containsKey("point_multiplier")) {
        long pointMultiplier = (long) this.arguments.get("point_multiplier");
        __outBundle.putLong("point_multiplier", pointMultiplier);
      } else {
        __outBundle.putLong("point_multiplier", 0L);
      }
      if (this.arguments.containsKey("categoryIndex")) {
        long categoryIndex = (long) this.arguments.get("categoryIndex");
        __outBundle.putLong("categoryIndex", categoryIndex);
      } else {
        __outBundle.putLong("categoryIndex", 0L);
      }
      if (this.arguments.containsKey("category")) {
        String category = (String) this.arguments.get("category");
        __outBundle.putString("category", category);
      } else {
        // An unset category is written as the four-letter text "null", not as a null value, so the
        // receiver gets a non-null string.
        __outBundle.putString("category", "null");
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public long getQuestion() {
      // Precondition: setQuestion must have been called first, otherwise get returns null and
      // unboxing it to long throws NullPointerException; the other long getters follow the same
      // rule for their keys.
      return (long) this.arguments.get("question");
    }

    @SuppressWarnings("unchecked")
    public long getPoint() {
      return (long) this.arguments.get("point");
    }

    @SuppressWarnings("unchecked")
    public long getTotalQuestions() {
      return (long) this.arguments.get("total_questions");
    }

    @SuppressWarnings("unchecked")
    public long getPointMultiplier() {
      return (long) this.arguments.get("point_multiplier");
    }

    @SuppressWarnings("unchecked")
    public long getCategoryIndex() {
      return (long) this.arguments.get("categoryIndex");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategory() {
      // Returns null when setCategory was never called, unlike getArguments, which substitutes the
      // text "null".
      return (String) this.arguments.get("category");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionQuizFragmentToResultFragment that = (ActionQuizFragmentToResultFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each long is folded to 32 bits by XORing its high and low halves, as Long.hashCode does;
      // for 4294967297 (2^32 + 1) both halves are 1, giving 0. Each step multiplies by 31 before
      // adding, so the order of the fields changes the result.
      result = 31 * result + (int)(getQuestion() ^ (getQuestion() >>> 32));
      result = 31 * result + (int)(getPoint() ^ (getPoint() >>> 32));
      result = 31 * result + (int)(getTotalQuestions() ^ (getTotalQuestions() >>> 32));
      result = 31 * result + (int)(getPointMultiplier() ^ (getPointMultiplier() >>> 32));
      result = 31 * result + (int)(getCategoryIndex() ^ (getCategoryIndex() >>> 32));
      result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionQuizFragmentToResultFragment(actionId=" + getActionId() + "){"
          + "question=" + getQuestion()
          + ", point=" + getPoint()
          + ", totalQuestions=" + getTotalQuestions()
          + ", pointMultiplier=" + getPointMultiplier()
          + ", categoryIndex=" + getCategoryIndex()
          + ", category=" + getCategory()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the action_quizFragment_to_resultFragment action in the navigation graph;
      // it is the same for every instance.
      return R.id.action_quizFragment_to_resultFragment;
    }
  }
}
