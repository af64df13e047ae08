/*
 * Builds the navigation directions that leave the start screen: one action with no arguments
 * toward login, and one toward the main screen that carries nineteen named values. The main-screen
 * action is a fluent builder whose setters record values in a private map. getArguments later
 * copies them into a fresh Bundle and fills a fixed default for every key that was never set. The
 * typed getters, equals, hashCode and toString read the map directly rather than those defaults,
 * so they see only what a caller set. Instances come only from the static factory methods, since
 * both constructors are private.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Serves only as a holder of static factory methods; the private constructor below keeps it from
 * being instantiated.
 */
@SuppressWarnings("unused")
public class StartFragmentDirections {
  private StartFragmentDirections() {
  }

  /**
   * The login action takes no arguments, so an ActionOnlyNavDirections carrying just the action id
   * is enough, and its argument Bundle is empty.
   */
  @NonNull
  public static NavDirections actionStartFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_startFragment_to_loginFragment);
  }

  /**
   * Returns a new builder with an empty map on each call, so values set on one builder never leak
   * into another; chain the setters on it before handing it to navigation.
   */
  @NonNull
  public static ActionStartFragmentToMainFragment actionStartFragmentToMainFragment() {
    return new ActionStartFragmentToMainFragment();
  }

  /**
   * Directions for the main-screen action. Values stay in the map until getArguments turns them
   * into a Bundle. Seven are Strings, eight are longs and four are booleans, and each key string
   * must match both the put in its setter and the lookup in getArguments.
   */
  public static class ActionStartFragmentToMainFragment implements NavDirections {
    /**
     * Raw map keyed by argument name, holding a String, a boxed Long or a boxed Boolean per key. A
     * key is present only after its setter has run; that absence is what makes getArguments use
     * the default, and it is what equals compares first.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that instances come only from actionStartFragmentToMainFragment.
     */
    private ActionStartFragmentToMainFragment() {
    }

    @NonNull
    public ActionStartFragmentToMainFragment setVersionName(@NonNull String versionName) {
      if (versionName == null) {
        throw new IllegalArgumentException("Argument \"versionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("versionName", versionName);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setLicense(@NonNull String license) {
      if (license == null) {
        throw new IllegalArgumentException("Argument \"license\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("license", license);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setAuth(@NonNull String auth) {
      if (auth == null) {
        throw new IllegalArgumentException("Argument \"auth\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("auth", auth);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setCity(@NonNull String city) {
      if (city == null) {
        throw new IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("city", city);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setImage(@NonNull String image) {
      if (image == null) {
        throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image", image);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setMail(@NonNull String mail) {
      if (mail == null) {
        throw new IllegalArgumentException("Argument \"mail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mail", mail);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setPoint(long point) {
      this.arguments.put("point", point);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setRight(long right) {
      this.arguments.put("right", right);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setBest(long best) {
      this.arguments.put("best", best);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setWin(long win) {
      this.arguments.put("win", win);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setLost(long lost) {
      this.arguments.put("lost", lost);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setIsSoundAllowed(boolean isSoundAllowed) {
      this.arguments.put("isSoundAllowed", isSoundAllowed);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setIsChallengeRequestAllowed(
        boolean isChallengeRequestAllowed) {
      this.arguments.put("isChallengeRequestAllowed", isChallengeRequestAllowed);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setMonthlyPoint(long monthlyPoint) {
      this.arguments.put("monthlyPoint", monthlyPoint);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setWeeklyPoint(long weeklyPoint) {
      this.arguments.put("weeklyPoint", weeklyPoint);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setChallengeCharge(long challengeCharge) {
      this.arguments.put("challengeCharge", challengeCharge);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setWheelVisible(boolean wheelVisible) {
      this.arguments.put("wheelVisible", wheelVisible);
      return this;
    }

    @NonNull
    public ActionStartFragmentToMainFragment setIsInterstitialAds(boolean isInterstitialAds) {
      this.arguments.put("isInterstitialAds", isInterstitialAds);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing the builder afterwards does not alter
      // Bundles already returned.
      Bundle __result = new Bundle();
      // Every key follows the same pattern: copy the set value if present, otherwise write a fixed
      // default. As a result the Bundle always holds all nineteen keys, whatever was set. For
      // example, a builder with only setPoint(5) yields point 5, versionName "1.0.0" and 0 for
      // every other long.
      if (arguments.containsKey("versionName")) {
        String versionName = (String) arguments.get("versionName");
        __result.putString("versionName", versionName);
      } else {
        __result.putString("versionName", "1.0.0");
      }
      if (arguments.containsKey("license")) {
        String license = (String) arguments.get("license");
        __result.putString("license", license);
      } else {
        __result.putString("license", "license");
      }
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      } else {
        // The default here is the four-letter text "null", not a null reference. A reader of the
        // Bundle therefore gets a non-null String and must compare against that text to detect the
        // unset case. The same holds for auth, city, image and mail.
        __result.putString("name", "null");
      }
      if (arguments.containsKey("auth")) {
        String auth = (String) arguments.get("auth");
        __result.putString("auth", auth);
      } else {
        __result.putString("auth", "null");
      }
      if (arguments.containsKey("city")) {
        String city = (String) arguments.get("city");
        __result.putString("city", city);
      } else {
        __result.putString("city", "null");
      }
      if (arguments.containsKey("image")) {
        String image = (String) arguments.get("image");
        __result.putString("image", image);
      } else {
        __result.putString("image", "null");
      }
      if (arguments.containsKey("mail")) {
        String mail = (String) arguments.get("mail");
        __result.putString("mail", mail);
      } else {
        __result.putString("mail", "null");
      }
      if (arguments.containsKey("point")) {
        // Casting the Object straight to long unboxes the stored Long, so any other type stored
        // under this key would fail here with ClassCastException.
        long point = (long) arguments.get("point");
        __result.putLong("point", point);
      } else {
        __result.putLong("point", 0L);
      }
      if (arguments.containsKey("right")) {
        long right = (long) arguments.get("right");
        __result.putLong("right", right);
      } else {
        __result.putLong("right", 0L);
      }
      if (arguments.containsKey("best")) {
        long best = (long) arguments.get("best");
        __result.putLong("best", best);
      } else {
        __result.putLong("best", 0L);
      }
      if (arguments.containsKey("win")) {
        long win = (long) arguments.get("win");
        __result.putLong("win", win);
      } else {
        __result.putLong("win", 0L);
      }
      if (arguments.containsKey("lost")) {
        long lost = (long) arguments.get("lost");
        __result.putLong("lost", lost);
      } else {
        __result.putLong("lost", 0L);
      }
      if (arguments.containsKey("isSoundAllowed")) {
        boolean isSoundAllowed = (boolean) arguments.get("isSoundAllowed");
        __result.putBoolean("isSoundAllowed", isSoundAllowed);
      } else {
        // Unlike the longs, the two permission flags default to true, while wheelVisible and
        // isInterstitialAds below default to false. An omitted flag is therefore not always the
        // same as false.
        __result.putBoolean("isSoundAllowed", true);
      }
      if (arguments.containsKey("isChallengeRequestAllowed")) {
        boolean isChallengeRequestAllowed = (boolean) arguments.get("isChallengeRequestAllowed");
        __result.putBoolean("isChallengeRequestAllowed", isChallengeRequestAllowed);
      } else {
        __result.putBoolean("isChallengeRequestAllowed", true);
      }
      if (arguments.containsKey("monthlyPoint")) {
        long monthlyPoint = (long) arguments.get("monthlyPoint");
        __result.putLong("monthlyPoint", monthlyPoint);
      } else {
        __result.putLong("monthlyPoint", 0L);
      }
      if (arguments.containsKey("weeklyPoint")) {
        long weeklyPoint = (long) arguments.get("weeklyPoint");
        __result.putLong("weeklyPoint", weeklyPoint);
      } else {
        __result.putLong("weeklyPoint", 0L);
      }
      if (arguments.containsKey("challengeCharge")) {
        long challengeCharge = (long) arguments.get("challengeCharge");
        __result.putLong("challengeCharge", challengeCharge);
      } else {
        __result.putLong("challengeCharge", 0L);
      }
      if (arguments.containsKey("wheelVisible")) {
        boolean wheelVisible = (boolean) arguments.get("wheelVisible");
        __result.putBoolean("wheelVisible", wheelVisible);
      } else {
        __result.putBoolean("wheelVisible", false);
      }
      if (arguments.containsKey("isInterstitialAds")) {
        boolean isInterstitialAds = (boolean) arguments.get("isInterstitialAds");
        __result.putBoolean("isInterstitialAds", isInterstitialAds);
      } else {
        __result.putBoolean("isInterstitialAds", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVersionName() {
      // The getters read the map, not the defaults applied by getArguments, so a String getter
      // returns null for a key that was never set.
      return (String) arguments.get("versionName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLicense() {
      return (String) arguments.get("license");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAuth() {
      return (String) arguments.get("auth");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCity() {
      return (String) arguments.get("city");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getImage() {
      return (String) arguments.get("image");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMail() {
      return (String) arguments.get("mail");
    }

    @SuppressWarnings("unchecked")
    public long getPoint() {
      // Unboxing a missing entry throws NullPointerException, so each long and boolean getter
      // needs its setter to have run first. getArguments is the way to read a value that may be
      // unset.
      return (long) arguments.get("point");
    }

    @SuppressWarnings("unchecked")
    public long getRight() {
      return (long) arguments.get("right");
    }

    @SuppressWarnings("unchecked")
    public long getBest() {
      return (long) arguments.get("best");
    }

    @SuppressWarnings("unchecked")
    public long getWin() {
      return (long) arguments.get("win");
    }

    @SuppressWarnings("unchecked")
    public long getLost() {
      return (long) arguments.get("lost");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSoundAllowed() {
      return (boolean) arguments.get("isSoundAllowed");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsChallengeRequestAllowed() {
      return (boolean) arguments.get("isChallengeRequestAllowed");
    }

    @SuppressWarnings("unchecked")
    public long getMonthlyPoint() {
      return (long) arguments.get("monthlyPoint");
    }

    @SuppressWarnings("unchecked")
    public long getWeeklyPoint() {
      return (long) arguments.get("weeklyPoint");
    }

    @SuppressWarnings("unchecked")
    public long getChallengeCharge() {
      return (long) arguments.get("challengeCharge");
    }

    @SuppressWarnings("unchecked")
    public boolean getWheelVisible() {
      return (boolean) arguments.get("wheelVisible");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsInterstitialAds() {
      return (boolean) arguments.get("isInterstitialAds");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      // Same reference is trivially equal, which also skips every unboxing below.
      if (this == object) {
          return true;
      }
      // Compares exact classes rather than using instanceof, so only another instance of this
      // class can be equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStartFragmentToMainFragment that = (ActionStartFragmentToMainFragment) object;
      // Each argument is checked in two steps: first that both sides agree on whether the key is
      // present, then the value. An unset key and a key set to its default therefore count as
      // different. For example, a builder with setVersionName("1.0.0") is not equal to one without
      // it, although both produce the same Bundle.
      if (arguments.containsKey("versionName") != that.arguments.containsKey("versionName")) {
        return false;
      }
      // The null-safe form covers the case where both sides left the key unset, since the String
      // getters then return null.
      if (getVersionName() != null ? !getVersionName().equals(that.getVersionName()) : that.getVersionName() != null) {
        return false;
      }
      if (arguments.containsKey("license") != that.arguments.containsKey("license")) {
        return false;
      }
      if (getLicense() != null ? !getLicense().equals(that.getLicense()) : that.getLicense() != null) {
        return false;
      }
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (arguments.containsKey("auth") != that.arguments.containsKey("auth")) {
        return false;
      }
      if (getAuth() != null ? !getAuth().equals(that.getAuth()) : that.getAuth() != null) {
        return false;
      }
      if (arguments.containsKey("city") != that.arguments.containsKey("city")) {
        return false;
      }
      if (getCity() != null ? !getCity().equals(that.getCity()) : that.getCity() != null) {
        return false;
      }
      if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
        return false;
      }
      if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) {
        return false;
      }
      if (arguments.containsKey("mail") != that.arguments.containsKey("mail")) {
        return false;
      }
      if (getMail() != null ? !getMail().equals(that.getMail()) : that.getMail() != null) {
        return false;
      }
      if (arguments.containsKey("point") != that.arguments.containsKey("point")) {
        return false;
      }
      // Reaching this line means both sides agree on presence. If both lack the key, getPoint
      // unboxes null and throws NullPointerException, so equals returns normally only after an
      // earlier mismatch or when every long and boolean key is set on both builders.
      if (getPoint() != that.getPoint()) {
        return false;
      }
      if (arguments.containsKey("right") != that.arguments.containsKey("right")) {
        return false;
      }
      if (getRight() != that.getRight()) {
        return false;
      }
      if (arguments.containsKey("best") != that.arguments.containsKey("best")) {
        return false;
      }
      if (getBest() != that.getBest()) {
        return false;
      }
      if (arguments.containsKey("win") != that.arguments.containsKey("win")) {
        return false;
      }
      if (getWin() != that.getWin()) {
        return false;
      }
      if (arguments.containsKey("lost") != that.arguments.containsKey("lost")) {
        return false;
      }
      if (getLost() != that.getLost()) {
        return false;
      }
      if (arguments.containsKey("isSoundAllowed") != that.arguments.containsKey("isSoundAllowed")) {
        return false;
      }
      if (getIsSoundAllowed() != that.getIsSoundAllowed()) {
        return false;
      }
      if (arguments.containsKey("isChallengeRequestAllowed") != that.arguments.containsKey("isChallengeRequestAllowed")) {
        return false;
      }
      if (getIsChallengeRequestAllowed() != that.getIsChallengeRequestAllowed()) {
        return false;
      }
      if (arguments.containsKey("monthlyPoint") != that.arguments.containsKey("monthlyPoint")) {
        return false;
      }
      if (getMonthlyPoint() != that.getMonthlyPoint()) {
        return false;
      }
      if (arguments.containsKey("weeklyPoint") != that.arguments.containsKey("weeklyPoint")) {
        return false;
      }
      if (getWeeklyPoint() != that.getWeeklyPoint()) {
        return false;
      }
      if (arguments.containsKey("challengeCharge") != that.arguments.containsKey("challengeCharge")) {
        return false;
      }
      if (getChallengeCharge() != that.getChallengeCharge()) {
        return false;
      }
      if (arguments.containsKey("wheelVisible") != that.arguments.containsKey("wheelVisible")) {
        return false;
      }
      if (getWheelVisible() != that.getWheelVisible()) {
        return false;
      }
      if (arguments.containsKey("isInterstitialAds") != that.arguments.containsKey("isInterstitialAds")) {
        return false;
      }
      if (getIsInterstitialAds() != that.getIsInterstitialAds()) {
        return false;
      }
      // Given the exact-class check above, this holds for any two instances, because getActionId
      // returns one constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Uses the usual 31-multiplier accumulation over all nineteen arguments, in the same order
      // as equals, and then the action id; a null String adds 0. Like equals, it unboxes every
      // long and boolean getter, so all twelve must be set.
      int result = 1;
      result = 31 * result + (getVersionName() != null ? getVersionName().hashCode() : 0);
      result = 31 * result + (getLicense() != null ? getLicense().hashCode() : 0);
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + (getAuth() != null ? getAuth().hashCode() : 0);
      result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
      result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
      result = 31 * result + (getMail() != null ? getMail().hashCode() : 0);
      // A long is folded to an int by XOR of its high and low 32 bits. For point = 1L << 32, point
      // >>> 32 is 1, the XOR is 0x100000001, and the int cast keeps 1.
      result = 31 * result + (int) (getPoint() ^ (getPoint() >>> 32));
      result = 31 * result + (int) (getRight() ^ (getRight() >>> 32));
      result = 31 * result + (int) (getBest() ^ (getBest() >>> 32));
      result = 31 * result + (int) (getWin() ^ (getWin() >>> 32));
      result = 31 * result + (int) (getLost() ^ (getLost() >>> 32));
      // A boolean contributes 1 for true and 0 for false.
      result = 31 * result + (getIsSoundAllowed() ? 1 : 0);
      result = 31 * result + (getIsChallengeRequestAllowed() ? 1 : 0);
      result = 31 * result + (int) (getMonthlyPoint() ^ (getMonthlyPoint() >>> 32));
      result = 31 * result + (int) (getWeeklyPoint() ^ (getWeeklyPoint() >>> 32));
      result = 31 * result + (int) (getChallengeCharge() ^ (getChallengeCharge() >>> 32));
      result = 31 * result + (getWheelVisible() ? 1 : 0);
      result = 31 * result + (getIsInterstitialAds() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Built from the getters, so it shows null for unset Strings, throws for any unset long or
      // boolean, and never shows the defaults that getArguments would supply.
      return "ActionStartFragmentToMainFragment(actionId=" + getActionId() + "){"
          + "versionName=" + getVersionName()
          + ", license=" + getLicense()
          + ", name=" + getName()
          + ", auth=" + getAuth()
          + ", city=" + getCity()
          + ", image=" + getImage()
          + ", mail=" + getMail()
          + ", point=" + getPoint()
          + ", right=" + getRight()
          + ", best=" + getBest()
          + ", win=" + getWin()
          + ", lost=" + getLost()
          + ", isSoundAllowed=" + getIsSoundAllowed()
          + ", isChallengeRequestAllowed=" + getIsChallengeRequestAllowed()
          + ", monthlyPoint=" + getMonthlyPoint()
          + ", weeklyPoint=" + getWeeklyPoint()
          + ", challengeCharge=" + getChallengeCharge()
          + ", wheelVisible=" + getWheelVisible()
          + ", isInterstitialAds=" + getIsInterstitialAds()
          + "}";
    }

    @Override
    public int getActionId() {
      // Returns the resource id of this action. Navigation resolves the destination from it, and
      // equals and hashCode both include it.
      return R.id.action_startFragment_to_mainFragment;
    }
  }
}
