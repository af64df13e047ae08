/*
 * Carries eighteen named quiz and player values between screens as an Android Navigation argument
 * set, all kept in one private map keyed by the same strings the Bundle uses. fromBundle reads a
 * Bundle into that map, rejecting a present-but-null string and filling absent keys with fixed
 * defaults, and toBundle writes the map back out under the same keys and defaults. The typed
 * getters cast map entries back to String, long or boolean. The nested Builder keeps its own map,
 * filled only by its setters or copied from an existing instance, and build copies that map into a
 * new instance. equals, hashCode and toString all go through the getters, so they see exactly what
 * the getters return.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Instances are only made through fromBundle or Builder.build, because both constructors are
 * private; neither path exposes the map, so an instance's values do not change after it is made.
 */
public class ChallengeQuizFragmentArgs implements NavArgs {
  /**
   * Raw map from Bundle key to boxed value: String for the thirteen text keys, Long for
   * diffuculty, timer, totalQuestionsToAnswer and point, and Boolean for ishost. Each getter's
   * cast relies on each key holding only its own type.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty so fromBundle can fill every key itself.
   */
  private ChallengeQuizFragmentArgs() {
  }

  /**
   * Copies the entries into this instance's own map, so setters called on the Builder after build
   * do not change an instance already built.
   */
  @SuppressWarnings("unchecked")
  private ChallengeQuizFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Checks the keys one by one in a fixed order and stops at the first present string key whose
   * value is null, throwing IllegalArgumentException. When it succeeds, every one of the eighteen
   * keys is in the map: either the Bundle's value or that key's default.
   */
  @SuppressWarnings("unchecked")
  public static ChallengeQuizFragmentArgs fromBundle(Bundle bundle) {
    ChallengeQuizFragmentArgs __result = new ChallengeQuizFragmentArgs();
    // Sets the class loader before any value is read, because the Bundle uses it when it unpacks
    // its stored contents.
    bundle.setClassLoader(ChallengeQuizFragmentArgs.class.getClassLoader());
    // Presence and nullness are separate cases: a missing key falls back to the default, but a key
    // that is present and maps to null fails the whole call.
    if (bundle.containsKey("question")) {
      String question;
      question = bundle.getString("question");
      if (question == null) {
        throw new IllegalArgumentException("Argument \"question\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("question", question);
    } else {
      // The default is the four-letter text "null", not a null reference, so getQuestion on an
      // instance from fromBundle never returns null.
      __result.arguments.put("question", "null");
    }
    if (bundle.containsKey("answer")) {
      String answer;
      answer = bundle.getString("answer");
      if (answer == null) {
        throw new IllegalArgumentException("Argument \"answer\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("answer", answer);
    } else {
      __result.arguments.put("answer", "null");
    }
    if (bundle.containsKey("category")) {
      String category;
      category = bundle.getString("category");
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("category", category);
    } else {
      __result.arguments.put("category", "null");
    }
    // Long keys have no null check because getLong returns a primitive; a present key is copied as
    // it stands, with no range check, so negative values pass through.
    if (bundle.containsKey("diffuculty")) {
      long diffuculty;
      diffuculty = bundle.getLong("diffuculty");
      __result.arguments.put("diffuculty", diffuculty);
    } else {
      // An absent numeric key defaults to 0, and the same default is used for timer,
      // totalQuestionsToAnswer and point.
      __result.arguments.put("diffuculty", 0L);
    }
    if (bundle.containsKey("option_a")) {
      String optionA;
      optionA = bundle.getString("option_a");
      if (optionA == null) {
        throw new IllegalArgumentException("Argument \"option_a\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("option_a", optionA);
    } else {
      __result.arguments.put("option_a", "null");
    }
    if (bundle.containsKey("option_b")) {
      String optionB;
      optionB = bundle.getString("option_b");
      if (optionB == null) {
        throw new IllegalArgumentException("Argument \"option_b\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("option_b", optionB);
    } else {
      __result.arguments.put("option_b", "null");
    }
    if (bundle.containsKey("option_c")) {
      String optionC;
      optionC = bundle.getString("option_c");
      if (optionC == null) {
        throw new IllegalArgumentException("Argument \"option_c\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("option_c", optionC);
    } else {
      __result.arguments.put("option_c", "null");
    }
    if (bundle.containsKey("option_d")) {
      String optionD;
      optionD = bundle.getString("option_d");
      if (optionD == null) {
        throw new IllegalArgumentException("Argument \"option_d\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("option_d", optionD);
    } else {
      __result.arguments.put("option_d", "null");
    }
    // Read the same way as diffuculty: the stored long is boxed into the map and 0 is used if the
    // key is absent.
    if (bundle.containsKey("timer")) {
      long timer;
      timer = bundle.getLong("timer");
      __result.arguments.put("timer", timer);
    } else {
      __result.arguments.put("timer", 0L);
    }
    if (bundle.containsKey("docid")) {
      String docid;
      docid = bundle.getString("docid");
      if (docid == null) {
        throw new IllegalArgumentException("Argument \"docid\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("docid", docid);
    } else {
      __result.arguments.put("docid", "null");
    }
    // Stored under its full camel-case key; toBundle and equals use the same spelling, so changing
    // it in one place but not the others would make values vanish on a round trip.
    if (bundle.containsKey("totalQuestionsToAnswer")) {
      long totalQuestionsToAnswer;
      totalQuestionsToAnswer = bundle.getLong("totalQuestionsToAnswer");
      __result.arguments.put("totalQuestionsToAnswer", totalQuestionsToAnswer);
    } else {
      __result.arguments.put("totalQuestionsToAnswer", 0L);
    }
    if (bundle.containsKey("clientimage")) {
      String clientimage;
      clientimage = bundle.getString("clientimage");
      if (clientimage == null) {
        throw new IllegalArgumentException("Argument \"clientimage\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("clientimage", clientimage);
    } else {
      __result.arguments.put("clientimage", "null");
    }
    if (bundle.containsKey("clientusername")) {
      String clientusername;
      clientusername = bundle.getString("clientusername");
      if (clientusername == null) {
        throw new IllegalArgumentException("Argument \"clientusername\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("clientusername", clientusername);
    } else {
      __result.arguments.put("clientusername", "null");
    }
    // Unlike the numeric keys, which default to 0, this boolean defaults to true when absent, so a
    // Bundle without it yields getIshost() == true.
    if (bundle.containsKey("ishost")) {
      boolean ishost;
      ishost = bundle.getBoolean("ishost");
      __result.arguments.put("ishost", ishost);
    } else {
      __result.arguments.put("ishost", true);
    }
    if (bundle.containsKey("name")) {
      String name;
      name = bundle.getString("name");
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      __result.arguments.put("name", "null");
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
    // Uses the same long handling as the other numeric keys: a present value is copied unchecked
    // and an absent one becomes 0.
    if (bundle.containsKey("point")) {
      long point;
      point = bundle.getLong("point");
      __result.arguments.put("point", point);
    } else {
      __result.arguments.put("point", 0L);
    }
    // Checked last, so a Bundle with several null strings fails on whichever null key comes first
    // in this order, which is question.
    if (bundle.containsKey("clientID")) {
      String clientID;
      clientID = bundle.getString("clientID");
      if (clientID == null) {
        throw new IllegalArgumentException("Argument \"clientID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("clientID", clientID);
    } else {
      __result.arguments.put("clientID", "null");
    }
    // At this point the map holds all eighteen keys, so every getter below finds a value of the
    // expected type.
    return __result;
  }

  /**
   * Returns the stored text as it is; a value made by fromBundle is either the Bundle's string or
   * the text "null".
   */
  @SuppressWarnings("unchecked")
  public String getQuestion() {
    return (String) arguments.get("question");
  }

  @SuppressWarnings("unchecked")
  public String getAnswer() {
    return (String) arguments.get("answer");
  }

  @SuppressWarnings("unchecked")
  public String getCategory() {
    return (String) arguments.get("category");
  }

  /**
   * Casting the Object to long unboxes the stored Long, which fromBundle and setDiffuculty always
   * store as a long.
   */
  @SuppressWarnings("unchecked")
  public long getDiffuculty() {
    return (long) arguments.get("diffuculty");
  }

  @SuppressWarnings("unchecked")
  public String getOptionA() {
    return (String) arguments.get("option_a");
  }

  @SuppressWarnings("unchecked")
  public String getOptionB() {
    return (String) arguments.get("option_b");
  }

  @SuppressWarnings("unchecked")
  public String getOptionC() {
    return (String) arguments.get("option_c");
  }

  @SuppressWarnings("unchecked")
  public String getOptionD() {
    return (String) arguments.get("option_d");
  }

  /**
   * Unboxes the timer value, with no unit conversion; the caller gets back exactly the number that
   * was put in.
   */
  @SuppressWarnings("unchecked")
  public long getTimer() {
    return (long) arguments.get("timer");
  }

  @SuppressWarnings("unchecked")
  public String getDocid() {
    return (String) arguments.get("docid");
  }

  /**
   * Unboxes the stored count as it is; there is no check that it is positive.
   */
  @SuppressWarnings("unchecked")
  public long getTotalQuestionsToAnswer() {
    return (long) arguments.get("totalQuestionsToAnswer");
  }

  @SuppressWarnings("unchecked")
  public String getClientimage() {
    return (String) arguments.get("clientimage");
  }

  @SuppressWarnings("unchecked")
  public String getClientusername() {
    return (String) arguments.get("clientusername");
  }

  /**
   * Unboxes the stored Boolean; an instance made by fromBundle from a Bundle without ishost
   * returns true here.
   */
  @SuppressWarnings("unchecked")
  public boolean getIshost() {
    return (boolean) arguments.get("ishost");
  }

  @SuppressWarnings("unchecked")
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unchecked")
  public String getImage() {
    return (String) arguments.get("image");
  }

  /**
   * Unboxes the stored point value; a key that was absent in fromBundle reads back as 0.
   */
  @SuppressWarnings("unchecked")
  public long getPoint() {
    return (long) arguments.get("point");
  }

  @SuppressWarnings("unchecked")
  public String getClientID() {
    return (String) arguments.get("clientID");
  }

  /**
   * Writes all eighteen keys, using the same defaults as fromBundle for any key missing from the
   * map, so fromBundle(toBundle()) reproduces the values. For example, an instance built with only
   * setQuestion("Q") and setIshost(false) becomes a Bundle with question "Q", ishost false, every
   * other string "null" and every long 0.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The containsKey branch matters only for instances from Builder.build, whose map may lack
    // keys; fromBundle always fills all of them.
    if (arguments.containsKey("question")) {
      String question = (String) arguments.get("question");
      __result.putString("question", question);
    } else {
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
    // A missing diffuculty is written as 0, matching fromBundle's default, so a round trip does
    // not make up a different value.
    if (arguments.containsKey("diffuculty")) {
      long diffuculty = (long) arguments.get("diffuculty");
      __result.putLong("diffuculty", diffuculty);
    } else {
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
    // A missing ishost is written as true, the same default fromBundle uses, not false.
    if (arguments.containsKey("ishost")) {
      boolean ishost = (boolean) arguments.get("ishost");
      __result.putBoolean("ishost", ishost);
    } else {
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
    // The last key written; putString replaces any earlier value, so the key order here does not
    // affect the result.
    if (arguments.containsKey("clientID")) {
      String clientID = (String) arguments.get("clientID");
      __result.putString("clientID", clientID);
    } else {
      __result.putString("clientID", "null");
    }
    return __result;
  }

  /**
   * Two instances are equal only if, for each of the eighteen keys, both have or both lack the key
   * and the values match; the first difference ends the check.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // getClass equality, rather than instanceof, means an instance of a subclass is never equal to
    // an instance of this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChallengeQuizFragmentArgs that = (ChallengeQuizFragmentArgs) object;
    // Compares presence first, so an instance holding the text "null" and one lacking the key are
    // not equal.
    if (arguments.containsKey("question") != that.arguments.containsKey("question")) {
      return false;
    }
    // Null-aware string comparison: two nulls count as equal, and null against a non-null value
    // counts as unequal.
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
    // Longs are compared with != on the unboxed values.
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
    // Booleans are compared directly after unboxing, with the same presence check before it as
    // every other key.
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
    // The last key checked; reaching the return below means all eighteen keys matched in presence
    // and value.
    if (getClientID() != null ? !getClientID().equals(that.getClientID()) : that.getClientID() != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds each getter's value into a running total, multiplying by 31 before each addition in the
   * same key order as equals, so instances that equals accepts get the same hash.
   */
  @Override
  public int hashCode() {
    int result = 1;
    // A null string adds 0, so a null value and the empty string both add 0 at this step.
    result = 31 * result + (getQuestion() != null ? getQuestion().hashCode() : 0);
    result = 31 * result + (getAnswer() != null ? getAnswer().hashCode() : 0);
    result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
    // Folds the 64-bit value into an int by XOR-ing its high half into its low half. For example,
    // with 4294967296 the shift gives 1, the XOR gives 4294967297, and the int cast keeps only the
    // low 32 bits, which is 1.
    result = 31 * result + (int)(getDiffuculty() ^ (getDiffuculty() >>> 32));
    result = 31 * result + (getOptionA() != null ? getOptionA().hashCode() : 0);
    result = 31 * result + (getOptionB() != null ? getOptionB().hashCode() : 0);
    result = 31 * result + (getOptionC() != null ? getOptionC().hashCode() : 0);
    result = 31 * result + (getOptionD() != null ? getOptionD().hashCode() : 0);
    result = 31 * result + (int)(getTimer() ^ (getTimer() >>> 32));
    result = 31 * result + (getDocid() != null ? getDocid().hashCode() : 0);
    result = 31 * result + (int)(getTotalQuestionsToAnswer() ^ (getTotalQuestionsToAnswer() >>> 32));
    result = 31 * result + (getClientimage() != null ? getClientimage().hashCode() : 0);
    result = 31 * result + (getClientusername() != null ? getClientusername().hashCode() : 0);
    // true adds 1 and false adds 0 before the next multiply by 31.
    result = 31 * result + (getIshost() ? 1 : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
    result = 31 * result + (int)(getPoint() ^ (getPoint() >>> 32));
    // int overflow in the running total wraps around silently, which is acceptable for a hash.
    result = 31 * result + (getClientID() != null ? getClientID().hashCode() : 0);
    return result;
  }

  /**
   * Builds the text from the getters, so a string default shows as null inside the braces, whether
   * it is the text "null" or a null reference.
   */
  @Override
  public String toString() {
    return "ChallengeQuizFragmentArgs{"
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

  /**
   * Holds values in its own map until build; unlike fromBundle, it puts in no defaults, so only
   * keys that were set or copied are present.
   */
  @SuppressWarnings("unchecked")
  public static class Builder {
    /**
     * Separate from any instance's map; build copies it, so later setters on the same Builder do
     * not reach instances already built.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map; each setter adds one key.
     */
    public Builder() {
    }

    /**
     * Copies every entry of the given instance, so changing values here and building gives a new
     * instance while the original stays as it was.
     */
    public Builder(ChallengeQuizFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each call makes a new instance holding a copy of the current map, so one Builder can produce
     * several instances as its setters change.
     */
    public ChallengeQuizFragmentArgs build() {
      ChallengeQuizFragmentArgs result = new ChallengeQuizFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null with the same message fromBundle uses, so a null can enter neither through a
     * Bundle nor through the Builder.
     */
    @NonNull
    public Builder setQuestion(String question) {
      if (question == null) {
        throw new IllegalArgumentException("Argument \"question\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("question", question);
      return this;
    }

    @NonNull
    public Builder setAnswer(String answer) {
      if (answer == null) {
        throw new IllegalArgumentException("Argument \"answer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("answer", answer);
      return this;
    }

    @NonNull
    public Builder setCategory(String category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
      return this;
    }

    /**
     * Stores the long boxed, with no range check; calling the setter again replaces the earlier
     * value.
     */
    @NonNull
    public Builder setDiffuculty(long diffuculty) {
      this.arguments.put("diffuculty", diffuculty);
      return this;
    }

    @NonNull
    public Builder setOptionA(String optionA) {
      if (optionA == null) {
        throw new IllegalArgumentException("Argument \"option_a\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("option_a", optionA);
      return this;
    }

    @NonNull
    public Builder setOptionB(String optionB) {
      if (optionB == null) {
        throw new IllegalArgumentException("Argument \"option_b\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("option_b", optionB);
      return this;
    }

    @NonNull
    public Builder setOptionC(String optionC) {
      if (optionC == null) {
        throw new IllegalArgumentException("Argument \"option_c\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("option_c", optionC);
      return this;
    }

    @NonNull
    public Builder setOptionD(String optionD) {
      if (optionD == null) {
        throw new IllegalArgumentException("Argument \"option_d\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("option_d", optionD);
      return this;
    }

    /**
     * Accepts any long, including 0 and negatives; the value is stored as it is and only read back
     * by the getters.
     */
    @NonNull
    public Builder setTimer(long timer) {
      this.arguments.put("timer", timer);
      return this;
    }

    @NonNull
    public Builder setDocid(String docid) {
      if (docid == null) {
        throw new IllegalArgumentException("Argument \"docid\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("docid", docid);
      return this;
    }

    /**
     * Stores the count as given; nothing here checks it against any other key.
     */
    @NonNull
    public Builder setTotalQuestionsToAnswer(long totalQuestionsToAnswer) {
      this.arguments.put("totalQuestionsToAnswer", totalQuestionsToAnswer);
      return this;
    }

    @NonNull
    public Builder setClientimage(String clientimage) {
      if (clientimage == null) {
        throw new IllegalArgumentException("Argument \"clientimage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientimage", clientimage);
      return this;
    }

    @NonNull
    public Builder setClientusername(String clientusername) {
      if (clientusername == null) {
        throw new IllegalArgumentException("Argument \"clientusername\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientusername", clientusername);
      return this;
    }

    /**
     * Stores the boolean boxed; the Builder has no default, so true is filled in only when
     * toBundle writes the key.
     */
    @NonNull
    public Builder setIshost(boolean ishost) {
      this.arguments.put("ishost", ishost);
      return this;
    }

    @NonNull
    public Builder setName(String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @NonNull
    public Builder setImage(String image) {
      if (image == null) {
        throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image", image);
      return this;
    }

    /**
     * Stores the point value boxed; like the other long setters, it overwrites any copied or
     * earlier value.
     */
    @NonNull
    public Builder setPoint(long point) {
      this.arguments.put("point", point);
      return this;
    }

    /**
     * The last setter; like each string setter, it throws on null before touching the map, so a
     * failed call leaves the Builder unchanged.
     */
    @NonNull
    public Builder setClientID(String clientID) {
      if (clientID == null) {
        throw new IllegalArgumentException("Argument \"clientID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientID", clientID);
      return this;
    }

    /**
     * Reads the Builder's current map, so it reflects the most recent setter call or the value
     * copied from the original instance.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getQuestion() {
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

    /**
     * Unboxes the Long stored by setDiffuculty or copied by the copy constructor.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public long getDiffuculty() {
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
    @NonNull
    public long getTimer() {
      return (long) arguments.get("timer");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDocid() {
      return (String) arguments.get("docid");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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

    /**
     * Unboxes the stored Boolean from setIshost or from the copied instance.
     */
    @SuppressWarnings("unchecked")
    @NonNull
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
    @NonNull
    public long getPoint() {
      return (long) arguments.get("point");
    }

    /**
     * Returns the most recent value given to setClientID, or the one copied from the original
     * instance.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getClientID() {
      return (String) arguments.get("clientID");
    }
  }
}
