/*
 * Exercises home-screen extras through their dialogs and screens on Robolectric: the lucky wheel,
 * daily tasks, the More and Info dialogs, onboarding slides and the force-update prompt. Each test
 * seeds a quiz and a signed-in user (mostly 200 points, 2 hearts) through AppTestBase, launches,
 * opens a dialog from a home button and checks Firestore documents, home's text views, toasts and
 * the intents the shadow activity recorded. The local dialog() returns only a dialog that is
 * showing, or null, so tests can assert that one has closed. Several tests dismiss a dialog or
 * recreate the activity before idling, so callbacks arrive after their views are gone.
 */
package com.zenvolor.lakshapathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvolor.lakshapathi.dialogs.ChallengeYesNoDialog;
import com.zenvolor.lakshapathi.dialogs.DailyTasksDialog;
import com.zenvolor.lakshapathi.dialogs.ForceAppUpdate;
import com.zenvolor.lakshapathi.dialogs.InfoFragmentDialog;
import com.zenvolor.lakshapathi.dialogs.MoreFragmentDialog;
import com.zenvolor.lakshapathi.dialogs.SimpleYesNoDialog;
import com.zenvolor.lakshapathi.dialogs.WheelFragmentDialog;
import com.zenvolor.lakshapathi.onboarding.OnboardingActivity;
import com.zenvolor.lakshapathi.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Lucky wheel, daily tasks, More and Info dialogs, onboarding slides, force-update prompt. */
public class HomeExtrasTest extends AppTestBase {

    /** After a daily reset the wheel shows; a spin adds its award to Users and home, and the wheel hides. */
    @Test
    public void wheelAwardGoesToUserAndHome() {
        // homeAfterDailyReset stores an old date, so this start counts as the first of the day and
        // the wheel appears.
        String uid = homeAfterDailyReset();
        assertEquals(R.id.mainFragment, screen());
        // Null here means no showing update prompt.
        assertNull(dialog(ForceAppUpdate.class)); // the config's version is the installed one
        ImageView wheel = view(R.id.main_wheel_btn);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        click(R.id.main_wheel_btn);
        assertEquals(View.INVISIBLE, wheel.getVisibility());
        WheelFragmentDialog dialog = dialog(WheelFragmentDialog.class);
        // Not cancelable, so the dialog can only close itself after a spin.
        assertFalse(dialog.isCancelable());
        tap(dialog.requireView().findViewById(R.id.wheel_btn));
        // 8 s of virtual time lets the spin animation and the award finish.
        advance(8000);

        DocumentSnapshot user = doc("Users/" + uid);
        // Baselines are 200 points and 5 hearts (2 plus the daily 3). The award is either points
        // or hearts, so the branch takes whichever changed: for example point 270 gives points 70
        // and hearts 0.
        long points = user.getLong("point") - 200, hearts = user.getLong("right") - 5; // 2 + dailyHeart 3
        if (points > 0) {
            assertEquals(0, hearts);
            assertTrue(Arrays.asList(70L, 500L, 47L, 100L).contains(points));
            // The toast is the amount followed by the unit string.
            assertEquals(points + " " + text(R.string.store_adapter_point_text), lastToast());
        } else {
            assertEquals(0, points);
            assertTrue(Arrays.asList(3L, 10L, 5L, 1L).contains(hearts));
            assertEquals(hearts + " " + text(R.string.store_adapter_heart_text), lastToast());
        }
        // Home's labels must show the stored totals, so the award reached both the document and
        // the screen.
        assertEquals(String.valueOf(user.getLong("point")), this.<TextView>view(R.id.main_point_text).getText().toString());
        assertEquals(String.valueOf(user.getLong("right")), this.<TextView>view(R.id.main_rights_text).getText().toString());
        assertNull(dialog(WheelFragmentDialog.class));

        // back on home from another screen, the wheel stays hidden
        click(R.id.main_store_btn);
        activity.onBackPressed();
        idle();
        assertEquals(R.id.mainFragment, screen());
        assertEquals(View.INVISIBLE, this.<View>view(R.id.main_wheel_btn).getVisibility());
    }

    /** Back on home reloads the user; the wheel, spun today, stays hidden and pays no second time. */
    @Test
    public void wheelPaysOncePerDay() {
        homeAfterDailyReset();
        click(R.id.main_wheel_btn);
        tap(dialog(WheelFragmentDialog.class).requireView().findViewById(R.id.wheel_btn));
        advance(8000);
        // The back press reloads the user on home; the wheel stays hidden, so a second spin cannot
        // be started.
        activity.onBackPressed();
        idle();
        assertEquals(R.id.mainFragment, screen());
        assertEquals(View.INVISIBLE, this.<View>view(R.id.main_wheel_btn).getVisibility());
    }

    /** A first-time Google account gets the wheel on its first home screen, no daily reset needed. */
    @Test
    public void wheelShownForNewAccount() {
        // Signs in through a Google credential instead of signedInUser, and no date is changed:
        // the wheel shows because the account is new.
        seedQuiz(1, "oneRight");
        await(FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential("google-id-token:" + Uri.encode("nila@example.org") + ":Nila", null)));
        launch();
        assertEquals(R.id.mainFragment, screen());
        assertEquals(View.VISIBLE, this.<View>view(R.id.main_wheel_btn).getVisibility());
    }

    /** A reached task is claimed once: reward and mark saved, home updated. */
    @Test
    public void dailyTaskClaimedOnce() {
        // Registered before the claim because claiming plays the reward sound, and Robolectric's
        // ShadowMediaPlayer needs media info for a data source before it can play it.
        rewardSound();
        seedQuiz(1, "oneRight");
        String uid = signedInUser("Asha", 200, 2);
        // gamePlayed 1 reaches the game task; the other counters are 0.
        update(uid, "gamePlayed", 1, "spentHeart", 0, "dailyPoint", 0, "spentHeart2", 0, "dailyPoint2", 0);
        launch();
        click(R.id.main_task_btn);
        Button game = taskButton(R.id.daily_task_game_btn);
        assertTrue(game.isEnabled());
        tap(game);
        // The claimed counter is stored as -999 and one heart is added: 2 + 1 = 3, shown on home
        // too.
        assertEquals(-999L, (long) doc("Users/" + uid).getLong("gamePlayed"));
        assertEquals(3L, (long) doc("Users/" + uid).getLong("right"));
        assertEquals("3", this.<TextView>view(R.id.main_rights_text).getText().toString());
        assertEquals(text(R.string.daily_tasks_earned_1_heart_text), lastToast());
        assertNull(dialog(DailyTasksDialog.class));

        click(R.id.main_task_btn);
        game = taskButton(R.id.daily_task_game_btn);
        // On reopening, the claimed task's button is disabled and reads as claimed.
        assertFalse(game.isEnabled());
        assertEquals(text(R.string.daily_tasks_claimed_text), game.getText().toString());
    }

    /** Daily-task rules: each button at its threshold only; a points task adds to point; no counters yet: a hint. */
    @Test
    public void dailyTaskThresholds() {
        rewardSound();
        seedQuiz(1, "oneRight");
        String uid = signedInUser("Asha", 200, 2);
        // Values on both sides of the limits: gamePlayed 0 and dailyPoint 4999 stay disabled,
        // spentHeart 3 is enough, spentHeart2 9 is not, dailyPoint2 20000 is.
        update(uid, "gamePlayed", 0, "spentHeart", 3, "dailyPoint", 4999, "spentHeart2", 9, "dailyPoint2", 20000);
        launch();
        click(R.id.main_task_btn);
        assertFalse(taskButton(R.id.daily_task_game_btn).isEnabled());
        assertTrue(taskButton(R.id.daily_task_heart_btn).isEnabled());
        assertFalse(taskButton(R.id.daily_task_point_btn).isEnabled());
        assertFalse(taskButton(R.id.daily_task_heart2_btn).isEnabled());
        assertTrue(taskButton(R.id.daily_task_point2_btn).isEnabled());
        tap(taskButton(R.id.daily_task_point2_btn));
        // The point2 task pays 5000: 200 + 5000 = 5200. Its counter is stored as -999999 as the
        // claimed mark.
        assertEquals(5200L, (long) doc("Users/" + uid).getLong("point"));
        assertEquals(-999999L, (long) doc("Users/" + uid).getLong("dailyPoint2"));
        assertEquals("5200", this.<TextView>view(R.id.main_point_text).getText().toString());
    }

    /** A user whose daily counters were never reset gets the hint and no claimable task. */
    @Test
    public void dailyTasksWithoutCountersAskToPlay() {
        // No counters are written, so opening the tasks gives the play-a-game hint and no button
        // is enabled.
        seedQuiz(1, "oneRight");
        signedInUser("Asha", 200, 2);
        launch();
        click(R.id.main_task_btn);
        assertEquals(text(R.string.daily_tasks_play_a_game_text), lastToast());
        assertFalse(taskButton(R.id.daily_task_game_btn).isEnabled());
    }

    /** Switches saved in Users, statics and preferences; share and invite. */
    @Test
    public void moreDialogSavesSettingsSharesAndInvites() {
        seedQuiz(1, "oneRight");
        String uid = signedInUser("Asha", 200, 2);
        // Sets ANDROID_ID so the referral's phoneId has a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        launch();
        click(R.id.main_more_btn);
        MoreFragmentDialog more = dialog(MoreFragmentDialog.class);
        View v = more.requireView();
        // The invite description ends with the 500-point bonus and the points title.
        assertTrue(((TextView) v.findViewById(R.id.dialog_more_invite_desc)).getText().toString().endsWith(" 500 " + text(R.string.quiz_fragment_point_title_text)));
        // Each switch starts off; one tap turns it on and saves it. The first two are saved in
        // Users and statics, background music only in preferences.
        tap(v.findViewById(R.id.dialog_more_challenge_request_switch));
        tap(v.findViewById(R.id.dialog_more_sound_switch));
        tap(v.findViewById(R.id.dialog_bg_sound_switch));
        assertEquals(true, doc("Users/" + uid).getBoolean("isChallengeRequestAllowed"));
        assertEquals(true, doc("Users/" + uid).getBoolean("isSoundAllowed"));
        assertTrue(MainFragment.isChallengeRequestAllowed && MainFragment.isSoundAllowed);
        assertTrue(SharedPrefsUtils.getBooleanPreference(activity, "SHARED_PREF_BG_MUSIC_SWITCH", false));

        tap(v.findViewById(R.id.dialog_more_share_btn));
        // Share starts a chooser whose inner intent carries the store link as text.
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvolor.lakshapathi", sharedText());

        tap(v.findViewById(R.id.dialog_more_invite_friends_btn));
        // Invite writes exactly one Referrals document holding the referrer, 500 points, the
        // device id and a 6-character code, and that code appears in the shared text.
        QuerySnapshot referrals = await(db.collection("Referrals").get());
        assertEquals(1, referrals.size());
        DocumentSnapshot referral = referrals.getDocuments().get(0);
        assertEquals(uid, referral.getString("referrerId"));
        assertEquals(500L, (long) referral.getLong("point"));
        assertEquals("device-1", referral.getString("phoneId"));
        String code = referral.getString("referralCode");
        assertEquals(6, code.length());
        assertTrue(sharedText().contains(code));

        // A second tap switches sound off again in both the document and the static.
        tap(v.findViewById(R.id.dialog_more_sound_switch));
        assertEquals(false, doc("Users/" + uid).getBoolean("isSoundAllowed"));
        assertFalse(MainFragment.isSoundAllowed);
    }

    /** After requests are switched on in More, home's buttons still lead on. */
    @Test
    public void homeButtonsWorkAfterRequestsSwitchedOn() {
        seedQuiz(1, "oneRight");
        signedInUser("Asha", 200, 2);
        launch();
        click(R.id.main_more_btn);
        // Requests are switched on first, so the challenge-request listener is active while the
        // buttons are tried.
        tap(dialog(MoreFragmentDialog.class).requireView().findViewById(R.id.dialog_more_challenge_request_switch));
        dialog(MoreFragmentDialog.class).dismiss();
        idle();
        int[][] routes = {{R.id.main_new_game_btn, R.id.detailsFragment}, {R.id.main_store_btn, R.id.storeFragment},
                {R.id.main_account_btn, R.id.profileFragment}, {R.id.main_friend_list_btn, R.id.friendListFragment},
                {R.id.main_top_list_btn, R.id.listFragment}};
        for (int[] route : routes) {
            click(route[0]);
            // The failure message names the button's resource entry so a broken route is
            // identifiable.
            assertEquals(activity.getResources().getResourceEntryName(route[0]), route[1], screen());
            // popBackStack goes straight back to home without the screens' own back handlers.
            nav().popBackStack(); // back home, past the screens' own back handling
            idle();
        }
        click(R.id.main_challenge_btn);
        // The challenge button asks first; only the yes button leads to the seeking screen.
        tap(dialog(SimpleYesNoDialog.class).requireView().findViewById(R.id.dialog_yes_no_yes_btn));
        assertEquals(R.id.seekingfragment, screen());
    }

    /** About text and link, privacy and terms, rate intent, tutorial. */
    @Test
    public void infoDialogTextsRateAndTutorial() {
        // Privacy and terms swap the description and title in place. Rate starts an ACTION_VIEW
        // market intent, and tutorial starts OnboardingActivity and finishes the current activity.
        seedQuiz(1, "oneRight");
        signedInUser("Asha", 200, 2);
        launch();
        click(R.id.main_info_btn);
        View v = dialog(InfoFragmentDialog.class).requireView();
        TextView desc = v.findViewById(R.id.dialog_info_desc), title = v.findViewById(R.id.dialog_info_title);
        assertEquals("About us", desc.getText().toString());
        assertEquals("https://example.org/app", ((TextView) v.findViewById(R.id.dialog_info_link_btn)).getText().toString());
        tap(v.findViewById(R.id.dialog_info_privacy_btn));
        assertEquals("Policy", desc.getText().toString());
        assertEquals(text(R.string.dialog_info_privacy_policy_btn), title.getText().toString());
        tap(v.findViewById(R.id.dialog_info_terms_btn));
        assertEquals("Terms", desc.getText().toString());
        assertEquals(text(R.string.dialog_info_terms_of_service_btn), title.getText().toString());

        tap(v.findViewById(R.id.dialog_info_rate_btn));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zenvolor.lakshapathi", rate.getDataString());

        tap(v.findViewById(R.id.dialog_info_tutorial_btn));
        assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Signed out, the register screen's privacy link shows the policy. */
    @Test
    public void registerPrivacyLinkShowsPolicy() {
        // Signed out, launch shows the login screen, from which register is reached.
        launch();
        click(R.id.login_register_btn);
        click(R.id.register_privacy_btn);
        View v = dialog(InfoFragmentDialog.class).requireView();
        // Here the description is the privacypolicy string resource, unlike the home dialog's
        // "Policy" text.
        assertEquals(text(R.string.privacypolicy), ((TextView) v.findViewById(R.id.dialog_info_desc)).getText().toString());
        assertEquals(text(R.string.dialog_info_privacy_policy_btn), ((TextView) v.findViewById(R.id.dialog_info_title)).getText().toString());
    }

    /** Five slides in order; Done on the last starts MainActivity; Skip does the same from the first. */
    @Test
    public void onboardingSlidesThenMain() {
        // setup() runs the activity through create, start and resume. Each slide's view has title,
        // image and description as children 0, 1 and 2, checked against the matching resources.
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
        int[][] slides = {{R.string.step1_title, R.string.step1_desc, R.drawable.logo_luck},
                {R.string.step2_title, R.string.step2_desc, R.drawable.ic_playgame},
                {R.string.step3_title, R.string.step3_desc, R.drawable.ic_weekly_update},
                {R.string.step4_title, R.string.step4_desc, R.drawable.ic_play_with_friends},
                {R.string.step5_title, R.string.step5_desc, R.drawable.ic_rank_and_win}};
        for (int i = 0; i < slides.length; i++) {
            ViewGroup slide = (ViewGroup) intro.getSupportFragmentManager().getFragments().get(0).requireView();
            assertEquals(text(slides[i][0]), ((TextView) slide.getChildAt(0)).getText().toString());
            // getCreatedFromResId tells which drawable resource the shadow drawable came from.
            assertEquals(slides[i][2], shadowOf(((ImageView) slide.getChildAt(1)).getDrawable()).getCreatedFromResId());
            assertEquals(text(slides[i][1]), ((TextView) slide.getChildAt(2)).getText().toString());
            // Slides 0 to 3 are passed with NEXT; the fifth (i == 4) with DONE.
            tap(introButton(intro, i < 4 ? "NEXT" : "DONE"));
        }
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // A fresh activity checks that SKIP on the first slide also starts MainActivity and
        // finishes.
        OnboardingActivity skipped = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
        tap(introButton(skipped, "SKIP"));
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    /** A config version other than the installed one shows the update prompt on home, not cancelable. */
    @Test
    public void otherVersionShowsForceUpdate() {
        seedQuiz(1, "oneRight");
        // A version other than the installed one makes home show the non-cancelable update prompt.
        // Its rate button opens the store link.
        await(db.collection("QuizList").document(QUIZ_ID).update("version", "2.0"));
        signedInUser("Asha", 200, 2);
        launch();
        assertEquals(R.id.mainFragment, screen());
        ForceAppUpdate prompt = dialog(ForceAppUpdate.class);
        assertNotNull(prompt);
        assertFalse(prompt.isCancelable());
        tap(prompt.requireView().findViewById(R.id.dialog_info_rate_btn));
        assertEquals("market://details?id=com.zenvolor.lakshapathi", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The wheel dialog torn down (rotation) while the award shows: the pending close finds no dialog. */
    @Test
    public void wheelTornDownBeforeItClosesItself() {
        homeAfterDailyReset();
        // Home's statics point and right give a total that the award raises. The loop waits at
        // most 80 × 100 ms until it changes, so the award shows when the activity is recreated.
        long before = MainFragment.point + MainFragment.right;
        click(R.id.main_wheel_btn);
        tap(dialog(WheelFragmentDialog.class).requireView().findViewById(R.id.wheel_btn));
        for (int i = 0; i < 80 && MainFragment.point + MainFragment.right == before; i++) advance(100);
        assertTrue(MainFragment.point + MainFragment.right > before);
        controller.recreate();
        activity = controller.get();
        // 3 s lets the dialog's delayed close run after the recreation; the test passes if home is
        // still shown without a crash.
        advance(3000);
        assertEquals(R.id.mainFragment, screen());
    }

    /** Closing the dialog before the claim's or the referral's write completes crashes nothing. */
    @Test
    public void dialogsClosedBeforeTheirWriteCompletes() {
        rewardSound();
        seedQuiz(1, "oneRight");
        String uid = signedInUser("Asha", 200, 2);
        update(uid, "gamePlayed", 1, "spentHeart", 0, "dailyPoint", 0, "spentHeart2", 0, "dailyPoint2", 0);
        launch();
        click(R.id.main_task_btn);
        // Claims without idling and dismisses the dialog first; the write must still land.
        taskButton(R.id.daily_task_game_btn).performClick();
        dialog(DailyTasksDialog.class).dismiss();
        idle();
        assertEquals(-999L, (long) doc("Users/" + uid).getLong("gamePlayed"));

        click(R.id.main_more_btn);
        MoreFragmentDialog more = dialog(MoreFragmentDialog.class);
        // Invite, then dismissal before the referral write completes: the document is written, but
        // no share chooser is started and home stays.
        more.requireView().findViewById(R.id.dialog_more_invite_friends_btn).performClick();
        more.dismiss();
        idle();
        assertEquals(1, await(db.collection("Referrals").get()).size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(R.id.mainFragment, screen());
    }

    /** With no app for the store link, Rate shows the error toast. */
    @Test
    public void infoRateWithoutStoreAppShowsError() {
        seedQuiz(1, "oneRight");
        signedInUser("Asha", 200, 2);
        launch();
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent, which the app turns into the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.main_info_btn);
        tap(dialog(InfoFragmentDialog.class).requireView().findViewById(R.id.dialog_info_rate_btn));
        assertEquals("Play Store " + text(R.string.message_fault), lastToast());
    }

    /** Home: offline friend-request count leaves the badge hidden. */
    @Test
    public void homeWithFailedRequestCount() {
        seedQuiz(1, "oneRight");
        String uid = signedInUser("Asha", 200, 2);
        // One request exists, but its reads fail, so the count never arrives and the badge stays
        // GONE.
        put("Users/" + uid + "/FriendRequest/f1", "friendId", "f1");
        FirebaseFirestore.failReadsForTests("Users/" + uid + "/FriendRequest");
        launch();
        assertEquals(R.id.mainFragment, screen());
        assertEquals(View.GONE, view(R.id.main_friend_requests).getVisibility());
    }

    /** Home: after a rotation, a challenge request that arrives once the user has left home raises no dialog. */
    @Test
    public void challengeListenerGoesWithTheRotatedView() {
        seedQuiz(1, "oneRight");
        String uid = signedInUser("Asha", 200, 2);
        // Requests are allowed and a challenge c1 names this user as client, so only the
        // challengeRequest field is needed to trigger a request.
        update(uid, "isChallengeRequestAllowed", true);
        put("Challenges/c1", "hostName", "Ravi", "hostImage", "", "hostID", "hostUid", "clientID", uid);
        launch();
        // The recreation gives home a new view. The request is written only after moving to the
        // profile screen, so no listener from the old or new home view may open the dialog there.
        controller.recreate();
        activity = controller.get();
        idle();
        click(R.id.main_account_btn);
        update(uid, "challengeRequest", "c1");
        assertEquals(R.id.profileFragment, screen());
        assertNull(dialog(ChallengeYesNoDialog.class));
    }

    // ---- helpers ----

    /** Asha (200 points, 2 hearts) on home after her first start of the day. */
    private String homeAfterDailyReset() {
        // A stored date of 2000-01-01 differs from today, which makes home run its daily reset on
        // launch.
        seedQuiz(1, "oneRight");
        String uid = signedInUser("Asha", 200, 2);
        update(uid, "date", "2000-01-01");
        launch();
        return uid;
    }

    private void update(String uid, Object... keyValues) {
        // Awaited, so the write lands before the next launch or read.
        await(db.collection("Users").document(uid).update(map(keyValues)));
    }

    private void tap(View v) {
        v.performClick();
        idle();
    }

    private <T extends DialogFragment> T dialog(Class<T> type) {
        for (Fragment f : currentFragment().getParentFragmentManager().getFragments()) {
            // Returns the first fragment of that type whose dialog is showing; a dismissed dialog
            // still in the manager yields null.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) return type.cast(f);
        }
        return null;
    }

    private Button taskButton(int id) {
        return dialog(DailyTasksDialog.class).requireView().findViewById(id);
    }

    /** The text handed to the share chooser last started. */
    private String sharedText() {
        // Asserts the last started intent is a chooser and returns the text of the intent it
        // wraps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static Button introButton(OnboardingActivity intro, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views by text; only a visible Button counts, so a hidden view with the same label
        // is skipped.
        intro.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v instanceof Button && v.getVisibility() == View.VISIBLE) return (Button) v;
        throw new AssertionError("no visible " + label + " button");
    }

    /** The reward sound, registered for Robolectric's MediaPlayer as the host's part. */
    private static void rewardSound() {
        // MediaInfo(500, 0) gives the reward resource a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zenvolor.lakshapathi/" + R.raw.reward),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }
}
