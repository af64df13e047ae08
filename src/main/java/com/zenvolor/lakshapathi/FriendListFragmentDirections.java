/*
 * Builds the navigation action from the friend list screen to the seeking screen, carrying two
 * boolean flags and three string arguments. A caller gets a fresh action from the static factory,
 * chains setters that store values in a private map, and passes the action to a NavController,
 * which reads getActionId and getArguments. Setters only record values. getArguments fills each
 * key that was not set with a default: false for flags and the literal text "null" for strings.
 * The getters return a real null for unset strings. equals compares which keys are set, their
 * values and the action id.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class FriendListFragmentDirections {
  /**
   * The private constructor means the class is used only through its static factory method.
   */
  private FriendListFragmentDirections() {
  }

  /**
   * Returns a new action with no arguments set, so setters called on one instance never affect
   * another.
   */
  public static ActionFriendListFragmentToSeekingfragment actionFriendListFragmentToSeekingfragment(
      ) {
    return new ActionFriendListFragmentToSeekingfragment();
  }

  public static class ActionFriendListFragmentToSeekingfragment implements NavDirections {
    /**
     * Keyed by the navigation argument names. A key is present only after its setter has run, and
     * that presence decides the defaults in getArguments and is compared in equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionFriendListFragmentToSeekingfragment() {
    }

    /**
     * Boxes the flag into the map; calling it again overwrites the earlier value. Returns this so
     * setters can be chained.
     */
    public ActionFriendListFragmentToSeekingfragment setIschallengerequest(boolean ischallengerequest) {
      this.arguments.put("ischallengerequest", ischallengerequest);
      return this;
    }

    public ActionFriendListFragmentToSeekingfragment setIschallengedemand(boolean ischallengedemand) {
      this.arguments.put("ischallengedemand", ischallengedemand);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFriendListFragmentToSeekingfragment setDocID(@NonNull String docID) {
      if (docID == null) {
        throw new IllegalArgumentException("Argument \"docID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("docID", docID);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFriendListFragmentToSeekingfragment setFriendId(@NonNull String friendId) {
      if (friendId == null) {
        throw new IllegalArgumentException("Argument \"friend_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("friend_id", friendId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionFriendListFragmentToSeekingfragment setFriendFcmToken(@NonNull String friendFcmToken) {
      if (friendFcmToken == null) {
        throw new IllegalArgumentException("Argument \"friend_fcmToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("friend_fcmToken", friendFcmToken);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call, so a bundle handed out earlier is not changed by later
      // setter calls.
      Bundle __result = new Bundle();
      // Example: if only setIschallengerequest(true) was called, the bundle holds
      // ischallengerequest=true and ischallengedemand=false, and each of the three strings holds
      // the text "null".
      if (arguments.containsKey("ischallengerequest")) {
        boolean ischallengerequest = (boolean) arguments.get("ischallengerequest");
        __result.putBoolean("ischallengerequest", ischallengerequest);
      } else {
        __result.putBoolean("ischallengerequest", false);
      }
      if (arguments.containsKey("ischallengedemand")) {
        boolean ischallengedemand = (boolean) arguments.get("ischallengedemand");
        __result.putBoolean("ischallengedemand", ischallengedemand);
      } else {
        __result.putBoolean("ischallengedemand", false);
      }
      if (arguments.containsKey("docID")) {
        String docID = (String) arguments.get("docID");
        __result.putString("docID", docID);
      } else {
        // An unset string argument becomes the four-character text "null", not a null reference,
        // so the receiver reads a non-null value; getDocID returns a real null for the same unset
        // state.
        __result.putString("docID", "null");
      }
      if (arguments.containsKey("friend_id")) {
        String friendId = (String) arguments.get("friend_id");
        __result.putString("friend_id", friendId);
      } else {
        __result.putString("friend_id", "null");
      }
      if (arguments.containsKey("friend_fcmToken")) {
        String friendFcmToken = (String) arguments.get("friend_fcmToken");
        __result.putString("friend_fcmToken", friendFcmToken);
      } else {
        __result.putString("friend_fcmToken", "null");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id comes from the navigation resource, and equals and hashCode both include it.
      return R.id.action_friendListFragment_to_seekingfragment;
    }

    /**
     * Returns the value as stored; an unset flag reads false, the default getArguments applies.
     */
    @SuppressWarnings("unchecked")
    public boolean getIschallengerequest() {
      return arguments.containsKey("ischallengerequest") && (boolean) arguments.get("ischallengerequest");
    }

    @SuppressWarnings("unchecked")
    public boolean getIschallengedemand() {
      // containsKey is checked first so a missing key never reaches the unboxing cast, which would
      // throw on a null value.
      return arguments.containsKey("ischallengedemand") && (boolean) arguments.get("ischallengedemand");
    }

    @SuppressWarnings("unchecked")
    public String getDocID() {
      // Returns null when the argument was never set, unlike the "null" text that getArguments
      // puts in the bundle.
      return (String) arguments.get("docID");
    }

    @SuppressWarnings("unchecked")
    public String getFriendId() {
      return (String) arguments.get("friend_id");
    }

    @SuppressWarnings("unchecked")
    public String getFriendFcmToken() {
      return (String) arguments.get("friend_fcmToken");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFriendListFragmentToSeekingfragment that = (ActionFriendListFragmentToSeekingfragment) object;
      // Presence is compared before value, so an action whose flag was explicitly set to false is
      // not equal to one where the flag was never set, even though both getters return false.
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
      // The comparison is null-aware: two unset strings are equal, and an unset string never
      // equals a set one.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Only values feed the hash, not key presence, so set-to-false and unset actions hash alike.
      // Equal actions still always share a hash.
      result = 31 * result + (getIschallengerequest() ? 1 : 0);
      result = 31 * result + (getIschallengedemand() ? 1 : 0);
      result = 31 * result + (getDocID() != null ? getDocID().hashCode() : 0);
      result = 31 * result + (getFriendId() != null ? getFriendId().hashCode() : 0);
      result = 31 * result + (getFriendFcmToken() != null ? getFriendFcmToken().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the getter values, so unset strings appear as null here, not as the "null" text
      // that getArguments writes.
      return "ActionFriendListFragmentToSeekingfragment(actionId=" + getActionId() + "){"
          + "ischallengerequest=" + getIschallengerequest()
          + ", ischallengedemand=" + getIschallengedemand()
          + ", docID=" + getDocID()
          + ", friendId=" + getFriendId()
          + ", friendFcmToken=" + getFriendFcmToken()
          + "}";
    }
  }
}
