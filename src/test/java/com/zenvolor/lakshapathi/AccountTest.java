/*
 * Robolectric tests of the account flows that drive the real screens through AppTestBase helpers
 * (launch, click, type, screen, doc, put, seedQuiz, signedInUser). Each test seeds Firestore,
 * launches MainActivity, acts on the views and then checks the shown screen id, view texts, stored
 * document fields and the latest toast. Read failures are forced per path with
 * FirebaseFirestore.failReadsForTests. The private helpers chain UI steps, such as register,
 * signInAsAsha, logOut and signInWithGoogle, so several tests share one route through the screens.
 */
package com.zenvolor.lakshapathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Start, register, sign in (e-mail and Google), reset password, log out, push token. */
public class AccountTest extends AppTestBase {

    /** Every device has an ANDROID_ID; Robolectric's has none until one is set. */
    @Before
    public void deviceId() {
        // Runs before each test. phoneId() reads this value back, and registration and sign-in are
        // expected to store it as phoneId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    private static FirebaseAuth auth() {
        return FirebaseAuth.getInstance();
    }

    private String textOf(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Clicks a button in the dialog the current screen has shown. */
    private void clickInDialog(int id) {
        // If several dialogs are attached, the last one in the manager's list is used.
        DialogFragment dialog = null;
        for (Fragment f : currentFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        assertNotNull("no dialog shown", dialog);
        // requireView throws if the dialog has no view yet; idle then lets the click's work run
        // before the caller asserts.
        dialog.requireView().findViewById(id).performClick();
        idle();
    }

    /**
     * Starts from the login screen. Fields are filled in form order, and an empty referral string
     * means no code.
     */
    private void register(String name, String mail, String pass, String again, String city, String referral) {
        click(R.id.login_register_btn);
        type(R.id.register_UserName, name);
        type(R.id.register_email, mail);
        type(R.id.register_Password, pass);
        type(R.id.register_Password_again, again);
        type(R.id.register_City, city);
        type(R.id.register_Referral, referral);
        click(R.id.register_btn);
    }

    private String phoneId() {
        return Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Goes through the activity's OnBackPressedDispatcher, the same path a Back key takes.
     */
    private void pressBack() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** The latest toast starts with the given text (a failure toast adds the error). */
    private static void assertToastStartsWith(int resId) {
        // The toast itself is the failure message. String.valueOf turns a missing toast into
        // "null", so the assertion fails rather than throwing.
        assertTrue(lastToast(), String.valueOf(lastToast()).startsWith(text(resId)));
    }

    /** Starts the app and runs at most 300 main-looper tasks, so a read retried for ever can not keep the test from ending. */
    private void launchForAWhile() {
        // Builds the activity up to resume without idling the looper, so the loop below decides
        // how much queued work runs.
        controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        activity = controller.get();
        // Stops as soon as the looper is idle or after 300 tasks. A read that is retried again and
        // again never lets the looper go idle, and the cap stops the test from hanging.
        for (int i = 0; i < 300 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void signedInStartShowsHomeWithStats() {
        seedQuiz(3, "oneRight");
        String uid = signedInUser("Asha", 120, 4);
        // "best" is written directly so the home screen's best-score text can be checked against
        // 77.
        await(db.collection("Users").document(uid).update("best", 77));
        launch();
        assertEquals(R.id.mainFragment, screen());
        assertEquals("Asha", textOf(R.id.main_user_text));
        assertEquals("120", textOf(R.id.main_point_text));
        assertEquals("4", textOf(R.id.main_rights_text));
        assertEquals("77", textOf(R.id.main_best_score_text));
        // The user's date is not changed here, so no daily reward is expected and the wheel stays
        // hidden, unlike the new-day test below.
        assertEquals(View.INVISIBLE, view(R.id.main_wheel_btn).getVisibility());
    }

    @Test
    public void unconfiguredQuizWritesItsSettings() {
        // No quiz is seeded, so QuizList starts empty.
        signedInUser("Asha", 0, 5);
        launch();
        assertEquals(R.id.startFragment, screen());
        // With no quiz stored, the start screen is expected to write one, with sort_number 1 and
        // this package name, plus a counter with userCount 0, and to stay on the start screen with
        // the configure toast.
        assertEquals(1, await(db.collection("QuizList").whereEqualTo("sort_number", 1).get()).size());
        DocumentSnapshot quiz = await(db.collection("QuizList").get()).getDocuments().get(0);
        assertEquals(activity.getPackageName(), quiz.getString("packageName"));
        assertEquals(Long.valueOf(0), doc("Counters/counterDoc").getLong("userCount"));
        assertTrue(ShadowToast.showedToast(text(R.string.start_fragment_settings_configure)));
    }

    @Test
    public void newDayAddsDailyHeartsAndShowsTheWheel() {
        seedQuiz(3, "oneRight");
        String uid = signedInUser("Asha", 0, 2);
        // An old date marks a new day, and the daily counters are set above 0 so their reset to 0
        // can be seen.
        await(db.collection("Users").document(uid).update("date", "2020-01-01", "gamePlayed", 4, "dailyPoint", 90));
        launch();
        assertEquals(R.id.mainFragment, screen());
        DocumentSnapshot user = doc("Users/" + uid);
        // Hearts go from 2 to 5, and the toast names 3 hearts: 2 + 3 = 5.
        assertEquals(Long.valueOf(5), user.getLong("right"));
        assertEquals(today(), user.getString("date"));
        assertEquals(Long.valueOf(0), user.getLong("gamePlayed"));
        assertEquals(Long.valueOf(0), user.getLong("dailyPoint"));
        assertEquals("5", textOf(R.id.main_rights_text));
        assertEquals(View.VISIBLE, view(R.id.main_wheel_btn).getVisibility());
        assertEquals(text(R.string.start_fragment_daily_reward_text) + "3 " + text(R.string.main_fragment_heart_title_text), lastToast());
    }

    @Test
    public void withoutAutomaticTimeNoDailyReward() {
        seedQuiz(3, "oneRight");
        String uid = signedInUser("Asha", 0, 2);
        await(db.collection("Users").document(uid).update("date", "2020-01-01"));
        // With automatic time off, the date can't be relied on, so the test expects hearts and
        // date to stay unchanged and the wheel to stay hidden.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        launch();
        assertEquals(R.id.mainFragment, screen());
        assertEquals(text(R.string.start_fragment_automatic_time), lastToast());
        assertEquals(Long.valueOf(2), doc("Users/" + uid).getLong("right"));
        assertEquals("2020-01-01", doc("Users/" + uid).getString("date"));
        assertEquals(View.INVISIBLE, view(R.id.main_wheel_btn).getVisibility());
    }

    @Test
    public void unreadableUserDocIsNotOverwritten() {
        seedQuiz(3, "oneRight");
        String uid = signedInUser("Asha", 120, 4);
        // Reads of this user's document fail; launchForAWhile is used because the app may keep
        // trying and never let the looper go idle.
        FirebaseFirestore.failReadsForTests("Users/" + uid);
        launchForAWhile();
        assertToastStartsWith(R.string.register_fragment_database_connection_failed_message);
        idle();
        assertEquals(R.id.startFragment, screen());
        // Reads the user through a query on the collection rather than through the document path
        // whose reads fail. Point 120 and city "Pune" still being there shows the failed read did
        // not lead to the document being overwritten.
        DocumentSnapshot user = await(db.collection("Users").whereEqualTo("mail", "asha@example.org").get()).getDocuments().get(0);
        assertEquals(Long.valueOf(120), user.getLong("point"));
        assertEquals("Pune", user.getString("city"));
    }

    @Test
    public void unreadableQuizListStaysOnStart() {
        signedInUser("Asha", 0, 5);
        // If the quiz list can't be read, the app must not leave the start screen.
        FirebaseFirestore.failReadsForTests("QuizList");
        launch();
        assertEquals(R.id.startFragment, screen());
        assertToastStartsWith(R.string.register_fragment_database_connection_failed_message);
    }

    @Test
    public void registerCreatesUserAndGoesHome() {
        seedQuiz(3, "oneRight");
        launch();
        // An empty referral means a plain sign-up. The checks that follow cover the defaults
        // written for a new user: 5 hearts, 0 points, today's date, the push token, the device ID
        // and online status.
        register("Mira", "mira@example.org", "secret1", "secret1", "Delhi", "");
        assertEquals(R.id.mainFragment, screen());
        assertEquals("Mira", textOf(R.id.main_user_text));
        String uid = auth().getCurrentUser().getUid();
        DocumentSnapshot user = doc("Users/" + uid);
        assertEquals("mira@example.org", user.getString("mail"));
        assertEquals("Delhi", user.getString("city"));
        assertEquals(Long.valueOf(5), user.getLong("right"));
        assertEquals(Long.valueOf(0), user.getLong("point"));
        assertEquals(today(), user.getString("date"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.getString("fcmToken"));
        assertEquals(phoneId(), user.getString("phoneId"));
        assertEquals(Boolean.TRUE, user.getBoolean("isOnline"));
    }

    @Test
    public void registerRefusesBadInputAndASecondAccountOnTheDevice() {
        launch();
        // Three bad tries in turn: an empty city gives the fill-all message; "abc12" has 5
        // characters, below the 6 required; "abc12" against "abc123" is an unpaired password. No
        // account is created and the register screen stays.
        register("Mira", "mira@example.org", "secret1", "secret1", "", "");
        assertEquals(text(R.string.register_fragment_fill_all_field_message), lastToast());
        type(R.id.register_City, "Delhi");
        type(R.id.register_Password, "abc12");
        type(R.id.register_Password_again, "abc12");
        click(R.id.register_btn);
        assertEquals(text(R.string.register_fragment_password_at_least_six_character_message), lastToast());
        type(R.id.register_Password_again, "abc123");
        click(R.id.register_btn);
        assertEquals(text(R.string.message_unpaired_password), lastToast());
        assertNull(auth().getCurrentUser());
        assertEquals(R.id.registerFragment, screen());

        // Another user already holds this device's phoneId. With the passwords now matching,
        // sign-up is refused with the duplicate message, no one is signed in and the app returns
        // to login.
        put("Users/other", "name", "Ravi", "phoneId", phoneId());
        type(R.id.register_Password, "abc123");
        click(R.id.register_btn);
        assertEquals(text(R.string.register_duplicate_account_message), lastToast());
        assertNull(auth().getCurrentUser());
        assertEquals(R.id.loginFragment, screen());
    }

    @Test
    public void referralCodeRewardsBothUsers() {
        seedQuiz(3, "oneRight");
        putUser("ravi", "Ravi", 1000, 5);
        // The referral worth 500 belongs to ravi, who has 1000 points. After the sign-up the new
        // user has 0 + 500 = 500, ravi has 1000 + 500 = 1500, and the referral document is
        // deleted.
        put("Referrals/ref1", "referralCode", "a1b2c3", "referrerId", "ravi", "point", 500, "phoneId", "phone-ravi");
        launch();
        register("Mira", "mira@example.org", "secret1", "secret1", "Delhi", "a1b2c3");
        assertEquals(R.id.mainFragment, screen());
        assertEquals("500", textOf(R.id.main_point_text));
        assertEquals(Long.valueOf(500), doc("Users/" + auth().getCurrentUser().getUid()).getLong("point"));
        assertEquals(Long.valueOf(1500), doc("Users/ravi").getLong("point"));
        assertFalse(doc("Referrals/ref1").exists());
    }

    @Test
    public void unknownReferralCodeIsRefused() {
        putUser("ravi", "Ravi", 1000, 5);
        put("Referrals/ref1", "referralCode", "a1b2c3", "referrerId", "ravi", "point", 500, "phoneId", "phone-ravi");
        launch();
        // An unknown code still leaves a signed-in account (getCurrentUser is read without a null
        // check) but gives no points; ravi and the referral stay as they were.
        register("Mira", "mira@example.org", "secret1", "secret1", "Delhi", "zzzzzz");
        assertEquals(text(R.string.register_fragment_referral_number_invalid), lastToast());
        assertEquals(Long.valueOf(0), doc("Users/" + auth().getCurrentUser().getUid()).getLong("point"));
        assertEquals(Long.valueOf(1000), doc("Users/ravi").getLong("point"));
        assertTrue(doc("Referrals/ref1").exists());
    }

    @Test
    public void unreadableReferrerKeepsTheReferralAndSavesTheNewUser() {
        putUser("ravi", "Ravi", 1000, 5);
        put("Referrals/ref1", "referralCode", "a1b2c3", "referrerId", "ravi", "point", 500, "phoneId", "phone-ravi");
        // If the referrer can't be read, the new user is still saved with 0 points, and the
        // referral is kept so it can be used later.
        FirebaseFirestore.failReadsForTests("Users/ravi");
        launch();
        register("Mira", "mira@example.org", "secret1", "secret1", "Delhi", "a1b2c3");
        DocumentSnapshot user = doc("Users/" + auth().getCurrentUser().getUid());
        assertEquals("Mira", user.getString("name"));
        assertEquals(Long.valueOf(0), user.getLong("point"));
        assertTrue(doc("Referrals/ref1").exists());
        assertToastStartsWith(R.string.register_fragment_database_connection_failed_message);
    }

    @Test
    public void unreadablePhoneCheckStaysOnRegister() {
        // Reads of Users fail, so the same-device check can't run, and registration stops on its
        // screen.
        FirebaseFirestore.failReadsForTests("Users");
        launch();
        register("Mira", "mira@example.org", "secret1", "secret1", "Delhi", "");
        assertEquals(R.id.registerFragment, screen());
        assertToastStartsWith(R.string.register_fragment_database_connection_failed_message);
    }

    private void signInAsAsha() {
        type(R.id.login_mail, "asha@example.org");
        type(R.id.login_password, "secret1");
        click(R.id.login_btn);
    }

    /** Home's logout, confirmed. */
    private void logOut() {
        click(R.id.main_logout_btn);
        clickInDialog(R.id.dialog_yes_no_yes_btn);
    }

    /**
     * Leaves a stored user with 40 points and 3 hearts while no one is signed in, and returns its
     * uid.
     */
    private String signedOutUser(String name) {
        String uid = signedInUser(name, 40, 3);
        auth().signOut();
        return uid;
    }

    @Test
    public void signInWithMailGoesHome() {
        seedQuiz(3, "oneRight");
        String uid = signedOutUser("Asha");
        launch();
        signInAsAsha();
        assertEquals(R.id.mainFragment, screen());
        assertEquals("Asha", textOf(R.id.main_user_text));
        assertEquals(uid, auth().getCurrentUser().getUid());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), doc("Users/" + uid).getString("fcmToken"));
        assertEquals(phoneId(), doc("Users/" + uid).getString("phoneId"));
    }

    @Test
    public void signInRefusesEmptyFieldsAndAWrongPassword() {
        // The first click has only the mail filled in. The second uses "secret2", which differs
        // from the "secret1" that signInAsAsha uses for this user.
        signedOutUser("Asha");
        launch();
        type(R.id.login_mail, "asha@example.org");
        click(R.id.login_btn);
        assertEquals(text(R.string.login_fragment_enter_mail_and_password), lastToast());
        type(R.id.login_password, "secret2");
        click(R.id.login_btn);
        assertEquals(text(R.string.login_fragment_login_failed_message), lastToast());
        assertNull(auth().getCurrentUser());
        assertEquals(R.id.loginFragment, screen());
    }

    @Test
    public void leavingBeforeAFailedSignInEnds() {
        signedOutUser("Asha");
        launch();
        type(R.id.login_mail, "asha@example.org");
        type(R.id.login_password, "secret2");
        // performClick without idle leaves the sign-in pending when Back is pressed; its late
        // failure must neither move the screen nor sign anyone in.
        view(R.id.login_btn).performClick();
        pressBack();
        assertEquals(R.id.loginFragment, screen());
        assertNull(auth().getCurrentUser());
    }

    /** Clicks the Google button and answers the sign-in Intent as the account chooser would. */
    private void signInWithGoogle(String email, String name) {
        click(R.id.login_google_btn);
        // Takes the Intent the app started for a result, and checks that it is a Google sign-in
        // request before replying to it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, started.intent.getAction());
        Intent result = new Intent();
        // A null email stands for a closed chooser: RESULT_CANCELED with no extras. Otherwise
        // RESULT_OK carries the account's email and name.
        if (email != null) result.putExtra(GoogleSignIn.EXTRA_ACCOUNT_EMAIL, email).putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, name);
        shadowOf(activity).receiveResult(started.intent, email != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        idle();
    }

    @Test
    public void firstGoogleSignInCreatesUserAndGoesHome() {
        seedQuiz(3, "oneRight");
        launch();
        // A first Google sign-in builds a new user with the same starting values as e-mail
        // registration, plus the tracking fields checked below (countTrackQuiz_10 as 0,
        // trackQuiz_1 as an empty string).
        signInWithGoogle("gita@gmail.com", "Gita Rao");
        assertEquals(R.id.mainFragment, screen());
        assertEquals("Gita Rao", textOf(R.id.main_user_text));
        assertEquals("5", textOf(R.id.main_rights_text));
        assertEquals(View.VISIBLE, view(R.id.main_wheel_btn).getVisibility());
        DocumentSnapshot user = doc("Users/" + auth().getCurrentUser().getUid());
        assertEquals("gita@gmail.com", user.getString("mail"));
        assertEquals(Long.valueOf(5), user.getLong("right"));
        assertEquals(Long.valueOf(0), user.getLong("countTrackQuiz_10"));
        assertEquals("", user.getString("trackQuiz_1"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.getString("fcmToken"));
    }

    @Test
    public void cancelledChooserStaysAndAReturningUserKeepsItsData() {
        seedQuiz(3, "oneRight");
        String uid = signedOutUser("Gita");
        launch();
        // A cancelled chooser gives a toast that starts with the failure text, and the app stays
        // on login with no user.
        signInWithGoogle(null, null);
        assertTrue(lastToast().startsWith(text(R.string.login_fragment_google_login_failed)));
        assertNull(auth().getCurrentUser());
        assertEquals(R.id.loginFragment, screen());

        // The same mail as the stored user gives the same uid. The stored name "Gita" is shown
        // instead of the Google name "Gita Rao", and its 40 points are kept; only the push token
        // is refreshed.
        signInWithGoogle("gita@example.org", "Gita Rao");
        assertEquals(R.id.mainFragment, screen());
        assertEquals(uid, auth().getCurrentUser().getUid());
        assertEquals("Gita", textOf(R.id.main_user_text));
        assertEquals("40", textOf(R.id.main_point_text));
        assertEquals(Long.valueOf(40), doc("Users/" + uid).getLong("point"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), doc("Users/" + uid).getString("fcmToken"));
    }

    @Test
    public void unreadableUserDocAfterGoogleSignInStaysOnLogin() {
        seedQuiz(3, "oneRight");
        String uid = signedOutUser("Gita");
        // If the user document can't be read after Google sign-in, the app stays on login and the
        // progress bar is hidden again.
        FirebaseFirestore.failReadsForTests("Users/" + uid);
        launch();
        signInWithGoogle("gita@example.org", "Gita Rao");
        assertEquals(R.id.loginFragment, screen());
        assertToastStartsWith(R.string.register_fragment_database_connection_failed_message);
        assertEquals(View.INVISIBLE, view(R.id.login_progressbar).getVisibility());
    }

    @Test
    public void resetPasswordRefusesEmptyAndUnknownMailThenSendsForAKnownOne() {
        signedOutUser("Asha");
        launch();
        // Three tries in turn: an empty mail, then an unknown one, which stays on the reset
        // screen, then a known one, which shows the new-password message and returns to login.
        click(R.id.login_forgottopass_btn);
        click(R.id.forgotpass_btn);
        assertEquals(text(R.string.forgot_to_pass_fragment_enter_mail_message), lastToast());
        type(R.id.forgotpass_mail, "nobody@example.org");
        click(R.id.forgotpass_btn);
        assertEquals(text(R.string.forgot_to_pass_fragment_mail_address_not_found_message), lastToast());
        assertEquals(R.id.forgotPassFragment, screen());
        type(R.id.forgotpass_mail, "asha@example.org");
        click(R.id.forgotpass_btn);
        assertEquals(text(R.string.forgot_to_pass_fragment_new_password_message), lastToast());
        assertEquals(R.id.loginFragment, screen());
    }

    @Test
    public void leavingBeforeTheResetMailIsSentStaysOnLogin() {
        signedOutUser("Asha");
        launch();
        click(R.id.login_forgottopass_btn);
        type(R.id.forgotpass_mail, "asha@example.org");
        // The send is still pending when Back is pressed, and the screen must end on login.
        view(R.id.forgotpass_btn).performClick();
        pressBack();
        assertEquals(R.id.loginFragment, screen());
    }

    @Test
    public void logoutMarksOfflineAndShowsLogin() {
        seedQuiz(3, "oneRight");
        String uid = signedInUser("Asha", 10, 3);
        launch();
        click(R.id.main_logout_btn);
        // Answering No keeps the home screen and the user signed in.
        clickInDialog(R.id.dialog_yes_no_no_btn);
        assertEquals(R.id.mainFragment, screen());
        assertNotNull(auth().getCurrentUser());

        // A confirmed logout clears fcmToken to an empty string, sets isOnline to false and signs
        // out.
        logOut();
        DocumentSnapshot user = doc("Users/" + uid);
        assertEquals(Boolean.FALSE, user.getBoolean("isOnline"));
        assertEquals("", user.getString("fcmToken"));
        assertNull(auth().getCurrentUser());
        assertEquals(R.id.loginFragment, screen());
    }

    /** A sign-in after logout, by e-mail or Google, shows the user online to friends again. */
    @Test
    public void signInAfterLogoutMarksOnlineAgain() {
        seedQuiz(3, "oneRight");
        String uid = signedInUser("Asha", 10, 3);
        launch();
        logOut();
        signInAsAsha();
        assertEquals(Boolean.TRUE, doc("Users/" + uid).getBoolean("isOnline"));

        logOut();
        // A second logout followed by Google sign-in with the same mail must reach the same uid
        // and set it online again.
        signInWithGoogle("asha@example.org", "Asha");
        assertEquals(uid, auth().getCurrentUser().getUid());
        assertEquals(Boolean.TRUE, doc("Users/" + uid).getBoolean("isOnline"));
    }

    @Test
    public void newPushTokenIsStoredForTheSignedInUserOnly() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest routes messaging events to MyFirebaseMessagingService, using
        // the first service that matches.
        assertEquals(MyFirebaseMessagingService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(event, 0).get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // With no one signed in, a new token must not create or change any Users document, so the
        // collection stays empty.
        service.onNewToken("token-signed-out");
        idle();
        assertEquals(0, await(db.collection("Users").get()).size());

        String uid = signedInUser("Asha", 0, 5);
        // Once a user is signed in, the new token is written to that user's document.
        service.onNewToken("token-new");
        idle();
        assertEquals("token-new", doc("Users/" + uid).getString("fcmToken"));
    }
}
