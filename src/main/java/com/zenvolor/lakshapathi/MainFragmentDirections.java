/*
 * Supplies the navigation-direction objects a caller hands to a navigation controller when leaving
 * the main fragment. Five of the six destinations need only an action id, so their factories wrap
 * that id in an ActionOnlyNavDirections. The seeking destination takes arguments. Its factory
 * returns a builder whose setters record values in a map, and getArguments later turns that map
 * into a Bundle, filling a default for every key that was never set. Equality, hashing and
 * printing of that builder are all computed from the same map plus the action id.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class MainFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factories.
   */
  private MainFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMainFragmentToListFragment() {
    // Carries just the action id and no arguments for the destination.
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_listFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToDetailsFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_detailsFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_profileFragment);
  }

  @NonNull
  public static ActionMainFragmentToSeekingfragment actionMainFragmentToSeekingfragment() {
    // Each call returns a fresh builder with no values set, so callers chain the setters they need
    // before navigating.
    return new ActionMainFragmentToSeekingfragment();
  }

  @NonNull
  public static NavDirections actionMainFragmentToFriendListFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_friendListFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToStoreFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_storeFragment);
  }

  public static class ActionMainFragmentToSeekingfragment implements NavDirections {
    /**
     * Keys are the Bundle key names, not the setter names (setFriendId writes "friend_id").
     * Whether a key is present records whether its setter was called, and getArguments and equals
     * both depend on that.
     */
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToSeekingfragment() {
    }

    @NonNull
    public ActionMainFragmentToSeekingfragment setIschallengerequest(boolean ischallengerequest) {
      this.arguments.put("ischallengerequest", ischallengerequest);
      return this;
    }

    @NonNull
    public ActionMainFragmentToSeekingfragment setIschallengedemand(boolean ischallengedemand) {
      this.arguments.put("ischallengedemand", ischallengedemand);
      return this;
    }

    @NonNull
    public ActionMainFragmentToSeekingfragment setDocID(@NonNull String docID) {
      // Rejects null at once with IllegalArgumentException, so a String value stored through these
      // setters is never null.
      if (docID == null) {
        throw new IllegalArgumentException("Argument \"docID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("docID", docID);
      return this;
    }

    @NonNull
    public ActionMainFragmentToSeekingfragment setFriendId(@NonNull String friendId) {
      if (friendId == null) {
        throw new IllegalArgumentException("Argument \"friend_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("friend_id", friendId);
      return this;
    }

    @NonNull
    public ActionMainFragmentToSeekingfragment setFriendFcmToken(@NonNull String friendFcmToken) {
      if (friendFcmToken == null) {
        throw new IllegalArgumentException("Argument \"friend_fcmToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("friend_fcmToken", friendFcmToken);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // All five keys are written, set or not. An unset boolean becomes false, and an unset String
      // becomes the four-letter text "null", not a null reference. For example, a builder with
      // only setDocID("a") called yields ischallengerequest=false, ischallengedemand=false, docID
      // "a", friend_id "null" and friend_fcmToken "null".
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("ischallengerequest")) {
        boolean ischallengerequest = (boolean) arguments.get("ischallengerequest");
        __outBundle.putBoolean("ischallengerequest", ischallengerequest);
      } else  {
        __outBundle.putBoolean("ischallengerequest", false);
      }
      if (arguments.containsKey("ischallengedemand")) {
        boolean ischallengedemand = (boolean) arguments.get("ischallengedemand");
        __outBundle.putBoolean("ischallengedemand", ischallengedemand);
      } else  {
        __outBundle.putBoolean("ischallengedemand", false);
      }
      if (arguments.containsKey("docID")) {
        String docID = (String) arguments.get("docID");
        __outBundle.putString("docID", docID);
      } else  {
        __outBundle.putString("docID", "null");
      }
      if (arguments.containsKey("friend_id")) {
        String friendId = (String) arguments.get("friend_id");
        __outBundle.putString("friend_id", friendId);
      } else  {
        __outBundle.putString("friend_id", "null");
      }
      if (arguments.containsKey("friend_fcmToken")) {
        String friendFcmToken = (String) arguments.get("friend_fcmToken");
        __outBundle.putString("friend_fcmToken", friendFcmToken);
      } else  {
        __outBundle.putString("friend_fcmToken", "null");
      }
      return __outBundle;
    }

    /**
     * Only valid after the matching setter ran; otherwise get returns null and unboxing it throws
     * NullPointerException.
     */
    public boolean getIschallengerequest() {
      return (boolean) arguments.get("ischallengerequest");
    }

    public boolean getIschallengedemand() {
      return (boolean) arguments.get("ischallengedemand");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDocID() {
      return (String) arguments.get("docID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFriendId() {
      return (String) arguments.get("friend_id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFriendFcmToken() {
      return (String) arguments.get("friend_fcmToken");
    }

    @Override
    public int getActionId() {
      // Fixed id of the navigation action from the main fragment to the seeking fragment; equals
      // and hashCode both include it.
      return R.id.action_mainFragment_to_seekingfragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToSeekingfragment that = (ActionMainFragmentToSeekingfragment) object;
      // Two builders differ if one set a key the other did not, even when the values read back
      // compare equal. Presence is therefore checked before each value.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds each field with the usual 31 multiplier. With both booleans true the result goes 1,
      // 32, 993, and then each String's hash (0 when unset) and finally the action id are folded
      // in the same way.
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
      // Prints the action id and all five values by way of the getters.
      return "ActionMainFragmentToSeekingfragment(actionId=" + getActionId() + "){"
          + "ischallengerequest=" + getIschallengerequest()
          + ", ischallengedemand=" + getIschallengedemand()
          + ", docID=" + getDocID()
          + ", friendId=" + getFriendId()
          + ", friendFcmToken=" + getFriendFcmToken()
          + "}";
    }
  }
}
