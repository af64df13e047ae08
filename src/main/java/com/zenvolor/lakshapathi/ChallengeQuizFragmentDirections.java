/*
 * Carries ten values from the challenge quiz screen to the challenge result screen as a Navigation
 * action. A caller gets an empty action from the static factory, chains setters that store boxed
 * values in one map keyed by argument name, and passes the action to the Navigation library. The
 * library reads getActionId to pick the destination and getArguments for the Bundle. Keys never
 * set get fixed defaults in that Bundle, while the typed getters, equals, hashCode and toString
 * read the map directly, so what they return depends on which setters ran.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class ChallengeQuizFragmentDirections {
  /**
   * The private constructor blocks instances; the class exists only to hold the static factory.
   */
  private ChallengeQuizFragmentDirections() {
  }

  /**
   * Each call returns a new action with an empty argument map, so values from one navigation never
   * leak into the next.
   */
  @NonNull
  public static ActionChallengeQuizFragmentToChallengeResultFragment actionChallengeQuizFragmentToChallengeResultFragment(
      ) {
    return new ActionChallengeQuizFragmentToChallengeResultFragment();
  }

  public static class ActionChallengeQuizFragmentToChallengeResultFragment implements NavDirections {
    /**
     * Raw map from argument name to a boxed value (String, Boolean or Long). A key exists only
     * after its setter runs, and calling the same setter again replaces the earlier value.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so actions come only from the outer factory and always start with no arguments.
     */
    private ActionChallengeQuizFragmentToChallengeResultFragment() {
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setDocID(@NonNull String docID) {
      // The NonNull annotation is not enforced at run time, so this explicit check rejects null
      // with IllegalArgumentException before the map is touched; every String setter here follows
      // the same pattern.
      if (docID == null) {
        throw new IllegalArgumentException("Argument \"docID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("docID", docID);
      // Returning this lets the setters be chained in any order.
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setIsHost(boolean isHost) {
      // The primitive is autoboxed to Boolean, so no null check is needed; getArguments and
      // getIsHost unbox it again with a (boolean) cast.
      this.arguments.put("isHost", isHost);
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setClientname(
        @NonNull String clientname) {
      if (clientname == null) {
        throw new IllegalArgumentException("Argument \"clientname\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientname", clientname);
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setClientimage(
        @NonNull String clientimage) {
      if (clientimage == null) {
        throw new IllegalArgumentException("Argument \"clientimage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientimage", clientimage);
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setResulttext(
        @NonNull String resulttext) {
      if (resulttext == null) {
        throw new IllegalArgumentException("Argument \"resulttext\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("resulttext", resulttext);
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setHostpoint(long hostpoint) {
      // Stored as a boxed Long; the (long) casts in getArguments and getHostpoint unbox it.
      this.arguments.put("hostpoint", hostpoint);
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setImage(@NonNull String image) {
      if (image == null) {
        throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image", image);
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setClientID(
        @NonNull String clientID) {
      if (clientID == null) {
        throw new IllegalArgumentException("Argument \"clientID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clientID", clientID);
      return this;
    }

    @NonNull
    public ActionChallengeQuizFragmentToChallengeResultFragment setPoint(long point) {
      this.arguments.put("point", point);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call and writes all ten keys, using the stored value or a
      // default. For example, after only setDocID("abc") and setPoint(5), the Bundle holds docID
      // "abc", isHost true, each other string the text "null", hostpoint 0 and point 5.
      Bundle __result = new Bundle();
      if (arguments.containsKey("docID")) {
        String docID = (String) arguments.get("docID");
        __result.putString("docID", docID);
      }
      else {
        // The default for an unset String is the four-character text "null", not a null reference,
        // so the receiving screen always finds a non-null string under each key.
        __result.putString("docID", "null");
      }
      if (arguments.containsKey("isHost")) {
        boolean isHost = (boolean) arguments.get("isHost");
        __result.putBoolean("isHost", isHost);
      }
      else {
        // An unset isHost defaults to true, so an action built without setIsHost is read as coming
        // from the host.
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
        // Unset long values default to 0 here and for point below.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDocID() {
      // No default is applied here: if setDocID never ran, this returns null even though the
      // Bundle would carry the text "null".
      return (String) arguments.get("docID");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsHost() {
      // The cast unboxes the stored value; if setIsHost never ran the map returns null and
      // unboxing throws NullPointerException, so read this only after setIsHost. getHostpoint and
      // getPoint have the same requirement.
      return (boolean) arguments.get("isHost");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getClientname() {
      return (String) arguments.get("clientname");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getClientimage() {
      return (String) arguments.get("clientimage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getResulttext() {
      return (String) arguments.get("resulttext");
    }

    @SuppressWarnings("unchecked")
    public long getHostpoint() {
      return (long) arguments.get("hostpoint");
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
    public String getClientID() {
      return (String) arguments.get("clientID");
    }

    @SuppressWarnings("unchecked")
    public long getPoint() {
      return (long) arguments.get("point");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChallengeQuizFragmentToChallengeResultFragment that = (ActionChallengeQuizFragmentToChallengeResultFragment) object;
      // Presence is compared before value for each key. An action with docID explicitly set to
      // "null" is therefore unequal to one with docID unset, even though both yield the same
      // Bundle.
      if (arguments.containsKey("docID") != that.arguments.containsKey("docID")) {
        return false;
      }
      if (getDocID() != null ? !getDocID().equals(that.getDocID()) : that.getDocID() != null) {
        return false;
      }
      if (arguments.containsKey("isHost") != that.arguments.containsKey("isHost")) {
        return false;
      }
      // Because equals goes through the primitive getters, comparing actions requires isHost,
      // hostpoint and point to be set on both.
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
      // The action id is compared as well as the arguments, so two actions are equal only if they
      // also lead to the same destination.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the fields in the same order as equals, multiplying by 31 at each step, so equal
      // actions give equal hashes. Unset strings add 0, and isHost adds 1 or 0.
      int result = 1;
      result = 31 * result + (getDocID() != null ? getDocID().hashCode() : 0);
      result = 31 * result + (getIsHost() ? 1 : 0);
      result = 31 * result + (getClientname() != null ? getClientname().hashCode() : 0);
      result = 31 * result + (getClientimage() != null ? getClientimage().hashCode() : 0);
      result = 31 * result + (getResulttext() != null ? getResulttext().hashCode() : 0);
      // Folds the 64-bit value into 32 bits by XORing its high half into its low half. For
      // hostpoint 4294967297 (high half 1, low half 1), x ^ (x >>> 32) is 4294967296, and the int
      // cast keeps only the low 32 bits, giving 0.
      result = 31 * result + (int) (getHostpoint() ^ (getHostpoint() >>> 32));
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
      result = 31 * result + (getClientID() != null ? getClientID().hashCode() : 0);
      result = 31 * result + (int) (getPoint() ^ (getPoint() >>> 32));
      // The action id is mixed in last, matching its role in equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the getters, so unset strings print as null rather than the "null" text that
      // getArguments would supply, and printing also needs isHost, hostpoint and point to be set.
      return "ActionChallengeQuizFragmentToChallengeResultFragment(actionId=" + getActionId() + "){"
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

    @Override
    public int getActionId() {
      // This resource id is what the Navigation library uses to find the destination in the
      // navigation graph, and it is also part of equals and hashCode.
      return R.id.action_challengeQuizFragment_to_challengeResultFragment;
    }
  }
}
