/*
 * Builds the navigation request that moves from the seeking screen to the challenge quiz screen,
 * carrying eighteen named values. A caller gets an empty action from the static factory and chains
 * setters, which store each value in one private map keyed by its Bundle key. The navigation
 * library then reads getActionId and getArguments to make the move. getArguments copies the map
 * into a Bundle and fills every key that was never set with a default, so the destination always
 * finds all eighteen keys. The getters, equals, hashCode and toString read the same map.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Holds only the static factory for the single action leaving the seeking screen.
 */
public class ChallengeSeekingFragmentDirections {
  /**
   * Private so the class is never instantiated; the factory method is the only entry point.
   */
  private ChallengeSeekingFragmentDirections() {
  }

  /**
   * Returns a fresh action whose map is empty, so every value stays at its getArguments default
   * until the matching setter is called on the returned object.
   */
  @NonNull
  public static ActionSeekingfragmentToChallengeQuizFragment2 actionSeekingfragmentToChallengeQuizFragment2(
      ) {
    return new ActionSeekingfragmentToChallengeQuizFragment2();
  }

  /**
   * One navigation request: a mutable bag of arguments plus a fixed action id, compared and hashed
   * by its contents.
   */
  public static class ActionSeekingfragmentToChallengeQuizFragment2 implements NavDirections {
    /**
     * Keys are the exact Bundle keys, and values are boxed String, Long or Boolean. Whether a key
     * is present records whether its setter ran, which getArguments uses to pick a default and
     * equals compares between instances.
     */
    @SuppressWarnings("UnusedDeclaration")
    private final HashMap arguments = new HashMap();

    /**
     * Private so instances come only from the outer factory method.
     */
    private ActionSeekingfragmentToChallengeQuizFragment2() {
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setQuestion(@NonNull String question) {
      if (question == null) {
        throw new IllegalArgumentException("Argument \"question\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("question", question);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setAnswer(@NonNull String answer) {
      if (answer == null) {
        throw new IllegalArgumentException("Argument \"answer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("answer", answer);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setCategory(@NonNull String category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setDiffuculty(long diffuculty) {
      this.arguments.put("diffuculty", diffuculty);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setOptionA(@NonNull String optionA) {
      if (optionA == null) {
        throw new IllegalArgumentException("Argument \"option_a\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("option_a", optionA);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setOptionB(@NonNull String optionB) {
      if (optionB == null) {
        throw new IllegalArgumentException("Argument \"option_b\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("option_b", optionB);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setOptionC(@NonNull String optionC) {
      if (optionC == null) {
        throw new IllegalArgumentException("Argument \"option_c\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("option_c", optionC);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setOptionD(@NonNull String optionD) {
      if (optionD == null) {
        throw new IllegalArgumentException("Argument \"option_d\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("option_d", optionD);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setTimer(long timer) {
      this.arguments.put("timer", timer);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setDocid(@NonNull String docid) {
      if (docid == null) {
        throw new IllegalArgumentException("Argument \"docid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("docid", docid);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setTotalQuestionsToAnswer(
        long totalQuestionsToAnswer) {
      this.arguments.put("totalQuestionsToAnswer", totalQuestionsToAnswer);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setClientimage(
        @NonNull String clientimage) {
      if (clientimage == null) {
        throw new IllegalArgumentException("Argument \"clientimage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientimage", clientimage);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setClientusername(
        @NonNull String clientusername) {
      if (clientusername == null) {
        throw new IllegalArgumentException("Argument \"clientusername\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientusername", clientusername);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setIshost(boolean ishost) {
      this.arguments.put("ishost", ishost);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setImage(@NonNull String image) {
      if (image == null) {
        throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image", image);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setPoint(long point) {
      this.arguments.put("point", point);
      return this;
    }

    @NonNull
    public ActionSeekingfragmentToChallengeQuizFragment2 setClientID(@NonNull String clientID) {
      if (clientID == null) {
        throw new IllegalArgumentException("Argument \"clientID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientID", clientID);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so later setter calls never change a Bundle that was
      // already handed out.
      Bundle __result = new Bundle();
      // Each key follows the same two-way choice. For example, after setQuestion("Q1") the Bundle
      // holds "Q1"; with no call it holds the four-letter text "null".
      if (arguments.containsKey("question")) {
        String question = (String) arguments.get("question");
        __result.putString("question", question);
      } else {
        // The default is the text "null", not a null reference. The destination therefore cannot
        // tell an unset value from a caller who passed that literal text.
        __result.putString("question", "null");
      }
      if (arguments.containsKey("answer")) {
        String answer = (String) arguments.get("answer");
        __result.putString("answer", answer);
      } else {
        __result.putString("answer", "null");
      }
      if (arguments.containsKey("category")) {
        String category = (String) arguments.get("category");
        __result.putString("category", category);
      } else {
        __result.putString("category", "null");
      }
      if (arguments.containsKey("diffuculty")) {
        // The cast unboxes the stored Long, which is never null here because setDiffuculty only
        // stores a primitive.
        long diffuculty = (long) arguments.get("diffuculty");
        __result.putLong("diffuculty", diffuculty);
      } else {
        // A missing numeric key defaults to 0L, the same for timer, totalQuestionsToAnswer and
        // point.
        __result.putLong("diffuculty", 0L);
      }
      if (arguments.containsKey("option_a")) {
        String optionA = (String) arguments.get("option_a");
        __result.putString("option_a", optionA);
      } else {
        __result.putString("option_a", "null");
      }
      if (arguments.containsKey("option_b")) {
        String optionB = (String) arguments.get("option_b");
        __result.putString("option_b", optionB);
      } else {
        __result.putString("option_b", "null");
      }
      if (arguments.containsKey("option_c")) {
        String optionC = (String) arguments.get("option_c");
        __result.putString("option_c", optionC);
      } else {
        __result.putString("option_c", "null");
      }
      if (arguments.containsKey("option_d")) {
        String optionD = (String) arguments.get("option_d");
        __result.putString("option_d", optionD);
      } else {
        __result.putString("option_d", "null");
      }
      if (arguments.containsKey("timer")) {
        long timer = (long) arguments.get("timer");
        __result.putLong("timer", timer);
      } else {
        __result.putLong("timer", 0L);
      }
      if (arguments.containsKey("docid")) {
        String docid = (String) arguments.get("docid");
        __result.putString("docid", docid);
      } else {
        __result.putString("docid", "null");
      }
      if (arguments.containsKey("totalQuestionsToAnswer")) {
        long totalQuestionsToAnswer = (long) arguments.get("totalQuestionsToAnswer");
        __result.putLong("totalQuestionsToAnswer", totalQuestionsToAnswer);
      } else {
        __result.putLong("totalQuestionsToAnswer", 0L);
      }
      if (arguments.containsKey("clientimage")) {
        String clientimage = (String) arguments.get("clientimage");
        __result.putString("clientimage", clientimage);
      } else {
        __result.putString("clientimage", "null");
      }
      if (arguments.containsKey("clientusername")) {
        String clientusername = (String) arguments.get("clientusername");
        __result.putString("clientusername", clientusername);
      } else {
        __result.putString("clientusername", "null");
      }
      if (arguments.containsKey("ishost")) {
        boolean ishost = (boolean) arguments.get("ishost");
        __result.putBoolean("ishost", ishost);
      } else {
        // ishost is the one key whose default is true, so a caller that skips setIshost sends the
        // host role.
        __result.putBoolean("ishost", true);
      }
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      } else {
        __result.putString("name", "null");
      }
      if (arguments.containsKey("image")) {
        String image = (String) arguments.get("image");
        __result.putString("image", image);
      } else {
        __result.putString("image", "null");
      }
      if (arguments.containsKey("point")) {
        long point = (long) arguments.get("point");
        __result.putLong("point", point);
      } else {
        __result.putLong("point", 0L);
      }
      if (arguments.containsKey("clientID")) {
        String clientID = (String) arguments.get("clientID");
        __result.putString("clientID", clientID);
      } else {
        __result.putString("clientID", "null");
      }
      // All eighteen keys are present in the result whatever the caller set, so the destination's
      // reads never find a key missing.
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getQuestion() {
      // Reads the map directly, so before setQuestion it yields null rather than the "null" text
      // that getArguments writes. The other String getters behave the same way.
      return (String) arguments.get("question");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAnswer() {
      return (String) arguments.get("answer");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategory() {
      return (String) arguments.get("category");
    }

    @SuppressWarnings("unchecked")
    public long getDiffuculty() {
      // The cast unboxes the stored Long. If setDiffuculty never ran, unboxing the missing entry
      // throws NullPointerException, and the same holds for getTimer, getTotalQuestionsToAnswer,
      // getIshost and getPoint.
      return (long) arguments.get("diffuculty");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOptionA() {
      return (String) arguments.get("option_a");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOptionB() {
      return (String) arguments.get("option_b");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOptionC() {
      return (String) arguments.get("option_c");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOptionD() {
      return (String) arguments.get("option_d");
    }

    @SuppressWarnings("unchecked")
    public long getTimer() {
      return (long) arguments.get("timer");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDocid() {
      return (String) arguments.get("docid");
    }

    @SuppressWarnings("unchecked")
    public long getTotalQuestionsToAnswer() {
      return (long) arguments.get("totalQuestionsToAnswer");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getClientimage() {
      return (String) arguments.get("clientimage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getClientusername() {
      return (String) arguments.get("clientusername");
    }

    @SuppressWarnings("unchecked")
    public boolean getIshost() {
      return (boolean) arguments.get("ishost");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getImage() {
      return (String) arguments.get("image");
    }

    @SuppressWarnings("unchecked")
    public long getPoint() {
      return (long) arguments.get("point");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getClientID() {
      return (String) arguments.get("clientID");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSeekingfragmentToChallengeQuizFragment2 that = (ActionSeekingfragmentToChallengeQuizFragment2) object;
      // A key set on one side and unset on the other makes the objects unequal even before the
      // values are compared.
      if (arguments.containsKey("question") != that.arguments.containsKey("question")) {
        return false;
      }
      // Null-aware comparison: two unset Strings, both null from the getter, count as equal.
      if (getQuestion() != null ? !getQuestion().equals(that.getQuestion()) : that.getQuestion() != null) {
        return false;
      }
      if (arguments.containsKey("answer") != that.arguments.containsKey("answer")) {
        return false;
      }
      if (getAnswer() != null ? !getAnswer().equals(that.getAnswer()) : that.getAnswer() != null) {
        return false;
      }
      if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
        return false;
      }
      if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
        return false;
      }
      if (arguments.containsKey("diffuculty") != that.arguments.containsKey("diffuculty")) {
        return false;
      }
      // Primitive values are compared with ==. Reaching this line calls both getters, so both
      // objects need diffuculty set.
      if (getDiffuculty() != that.getDiffuculty()) {
        return false;
      }
      if (arguments.containsKey("option_a") != that.arguments.containsKey("option_a")) {
        return false;
      }
      if (getOptionA() != null ? !getOptionA().equals(that.getOptionA()) : that.getOptionA() != null) {
        return false;
      }
      if (arguments.containsKey("option_b") != that.arguments.containsKey("option_b")) {
        return false;
      }
      if (getOptionB() != null ? !getOptionB().equals(that.getOptionB()) : that.getOptionB() != null) {
        return false;
      }
      if (arguments.containsKey("option_c") != that.arguments.containsKey("option_c")) {
        return false;
      }
      if (getOptionC() != null ? !getOptionC().equals(that.getOptionC()) : that.getOptionC() != null) {
        return false;
      }
      if (arguments.containsKey("option_d") != that.arguments.containsKey("option_d")) {
        return false;
      }
      if (getOptionD() != null ? !getOptionD().equals(that.getOptionD()) : that.getOptionD() != null) {
        return false;
      }
      if (arguments.containsKey("timer") != that.arguments.containsKey("timer")) {
        return false;
      }
      if (getTimer() != that.getTimer()) {
        return false;
      }
      if (arguments.containsKey("docid") != that.arguments.containsKey("docid")) {
        return false;
      }
      if (getDocid() != null ? !getDocid().equals(that.getDocid()) : that.getDocid() != null) {
        return false;
      }
      if (arguments.containsKey("totalQuestionsToAnswer") != that.arguments.containsKey("totalQuestionsToAnswer")) {
        return false;
      }
      if (getTotalQuestionsToAnswer() != that.getTotalQuestionsToAnswer()) {
        return false;
      }
      if (arguments.containsKey("clientimage") != that.arguments.containsKey("clientimage")) {
        return false;
      }
      if (getClientimage() != null ? !getClientimage().equals(that.getClientimage()) : that.getClientimage() != null) {
        return false;
      }
      if (arguments.containsKey("clientusername") != that.arguments.containsKey("clientusername")) {
        return false;
      }
      if (getClientusername() != null ? !getClientusername().equals(that.getClientusername()) : that.getClientusername() != null) {
        return false;
      }
      if (arguments.containsKey("ishost") != that.arguments.containsKey("ishost")) {
        return false;
      }
      if (getIshost() != that.getIshost()) {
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
      if (arguments.containsKey("point") != that.arguments.containsKey("point")) {
        return false;
      }
      if (getPoint() != that.getPoint()) {
        return false;
      }
      if (arguments.containsKey("clientID") != that.arguments.containsKey("clientID")) {
        return false;
      }
      if (getClientID() != null ? !getClientID().equals(that.getClientID()) : that.getClientID() != null) {
        return false;
      }
      // Both sides come from this class and return the same constant, so this check always passes.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // An unset String adds 0, which gives the same hash as any other unset String field.
      result = 31 * result + (getQuestion() != null ? getQuestion().hashCode() : 0);
      result = 31 * result + (getAnswer() != null ? getAnswer().hashCode() : 0);
      result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
      // A long is folded into an int by XORing its high and low halves. For diffuculty 5 the high
      // half is 0, so 5 is added; for 4294967296 the high half is 1 and the low half is 0, so 1 is
      // added.
      result = 31 * result + (int) (getDiffuculty() ^ (getDiffuculty() >>> 32));
      result = 31 * result + (getOptionA() != null ? getOptionA().hashCode() : 0);
      result = 31 * result + (getOptionB() != null ? getOptionB().hashCode() : 0);
      result = 31 * result + (getOptionC() != null ? getOptionC().hashCode() : 0);
      result = 31 * result + (getOptionD() != null ? getOptionD().hashCode() : 0);
      result = 31 * result + (int) (getTimer() ^ (getTimer() >>> 32));
      result = 31 * result + (getDocid() != null ? getDocid().hashCode() : 0);
      result = 31 * result + (int) (getTotalQuestionsToAnswer() ^ (getTotalQuestionsToAnswer() >>> 32));
      result = 31 * result + (getClientimage() != null ? getClientimage().hashCode() : 0);
      result = 31 * result + (getClientusername() != null ? getClientusername().hashCode() : 0);
      // true adds 1 and false adds 0.
      result = 31 * result + (getIshost() ? 1 : 0);
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
      result = 31 * result + (int) (getPoint() ^ (getPoint() >>> 32));
      result = 31 * result + (getClientID() != null ? getClientID().hashCode() : 0);
      // Adds the constant action id last, in line with the final check in equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSeekingfragmentToChallengeQuizFragment2(actionId=" + getActionId() + "){"
          + "question=" + getQuestion()
          + ", answer=" + getAnswer()
          + ", category=" + getCategory()
          + ", diffuculty=" + getDiffuculty()
          + ", optionA=" + getOptionA()
          + ", optionB=" + getOptionB()
          + ", optionC=" + getOptionC()
          + ", optionD=" + getOptionD()
          + ", timer=" + getTimer()
          + ", docid=" + getDocid()
          + ", totalQuestionsToAnswer=" + getTotalQuestionsToAnswer()
          + ", clientimage=" + getClientimage()
          + ", clientusername=" + getClientusername()
          + ", ishost=" + getIshost()
          + ", name=" + getName()
          + ", image=" + getImage()
          + ", point=" + getPoint()
          + ", clientID=" + getClientID()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_seekingfragment_to_challengeQuizFragment2;
    }
  }
}
