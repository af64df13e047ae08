/*
 * Drives a single-player quiz through the app's screens under Robolectric and checks the screens,
 * the stored user records and the media state. Each test seeds a quiz and a signed-in user,
 * launches the app, and then clicks through home, categories, sub-category, questions and result.
 * Shared helpers at the end start a round, add questions, switch background music on, and find
 * dialogs, list rows and answer buttons. The players list is filled by the MediaPlayer create
 * listener set in musicOn and is read by playing and music, so media checks only work after
 * musicOn.
 */
package com.zenvolor.lakshapathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** A single-player round, the quiz helpers and sharing the result picture. */
public class QuizRoundTest extends AppTestBase {

    /**
     * The four answer buttons in screen order; enabledOptions walks them in this order, so answer
     * clicks the first one that matches.
     */
    private static final int[] OPTIONS = {R.id.quiz_option_one, R.id.quiz_option_two, R.id.quiz_option_three, R.id.quiz_option_four};
    /**
     * Collects every MediaPlayer shadow created after musicOn, including stopped ones; playing()
     * filters them by state.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Home -> categories -> sub-category -> three questions (limitless) -> result -> home. */
    @Test
    public void playRoundFromHomeToResultAndBack() {
        seedQuiz(3, "limitless");
        // the sn 1 category, open only for half an hour two hours from now
        int later = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        put("QuizList/" + QUIZ_ID + "/Categories/daily", "type", "parent", "parent", "General", "published", true, "sn", 1,
                "title", "Daily", "desc", "Daily questions", "image", "", "points_multiplier", 3, "startDate", later + 0.0, "endDate", later + 0.3);
        // The second argument is the starting point total (checked as 100 + total below) and the
        // third is the heart count; zero hearts sends new game to the store.
        String uid = signedInUser("Ann", 100, 2);
        launch();

        click(R.id.main_new_game_btn);
        assertEquals(R.id.detailsFragment, screen());
        RecyclerView categories = view(R.id.category_list);
        // Two categories: the Daily one (sn 1), which is closed at this hour and sits at row 0,
        // and the seeded Science one at row 1.
        assertEquals(2, categories.getAdapter().getItemCount());
        assertFalse(row(categories, 0).findViewById(R.id.item_category_constraint).isEnabled());
        clickRow(categories, 1, R.id.item_category_constraint);
        assertEquals("Science", text(dialog().getView(), R.id.dialog_subcategory_title));
        clickRow(dialog().getView().findViewById(R.id.dialog_subcategory_list), 0, R.id.item_subcategory_constraint);

        assertEquals(R.id.quizFragment, screen());
        assertEquals("x2", shown(R.id.quiz_point_times));
        assertEquals("Question 1", shown(R.id.quiz_question));
        // Five seconds of the countdown pass, so the remaining seconds read from the screen must
        // be below twenty.
        advance(5000);
        int seconds = Integer.parseInt(shown(R.id.quiz_countdown));
        assertTrue(seconds < 20);
        answer(true);
        // Score is remaining seconds times the question's difficulty times the x2 multiplier; for
        // example, 15 seconds left on difficulty 1 gives 15 * 1 * 2 = 30.
        int total = seconds * 1 * 2;
        assertEquals(String.valueOf(total), shown(R.id.quiz_point));
        click(R.id.quiz_next_btn);
        assertEquals("Question 2", shown(R.id.quiz_question));
        answer(false);
        // A miss in limitless mode does not end the round, so the button still offers the next
        // question.
        assertEquals(text(R.string.quiz_fragment_next_question_btn_text), shown(R.id.quiz_next_btn));
        click(R.id.quiz_next_btn);
        assertEquals("Question 3", shown(R.id.quiz_question));
        seconds = Integer.parseInt(shown(R.id.quiz_countdown));
        answer(true);
        // The third question has difficulty 3; with 18 seconds left it adds 18 * 3 * 2 = 108.
        total += seconds * 3 * 2;
        click(R.id.quiz_next_btn);

        assertEquals(R.id.resultFragment, screen());
        // Two right out of three gives 66.67, which the screen shows as 66, so the percent is cut,
        // not rounded.
        assertEquals("66%", shown(R.id.results_percent));
        assertEquals(String.valueOf(total), shown(R.id.results_correct_text));
        DocumentSnapshot user = doc("Users/" + uid);
        // The user started with 100 points, so only the stored total grows by the round score;
        // best, weekly, monthly and daily totals start from zero and equal the score.
        assertEquals(100L + total, (long) user.getLong("point"));
        assertEquals(total, (long) user.getLong("best"));
        assertEquals(total, (long) user.getLong("weeklyPoint"));
        assertEquals(total, (long) user.getLong("monthlyPoint"));
        assertEquals(1L, (long) user.getLong("right"));
        assertEquals(1L, (long) user.getLong("gamePlayed"));
        assertEquals(total, (long) user.getLong("dailyPoint"));
        assertEquals("q2", user.getString("trackQuiz_2"));
        assertEquals(1L, (long) user.getLong("countTrackQuiz_3"));
        assertEquals("A1", doc("AnsweredQuestions/Users/" + uid + "/q1").getString("selectedAnswer"));
        // The wrong click picked an option other than the answer, so the stored selection must not
        // be A2.
        assertFalse("A2".equals(doc("AnsweredQuestions/Users/" + uid + "/q2").getString("selectedAnswer")));
        List<DocumentSnapshot> categoryRecords = await(db.collection("Users").document(uid).collection("Categories").get()).getDocuments();
        assertEquals(1, categoryRecords.size());
        assertEquals("Physics", categoryRecords.get(0).getString("title"));
        // Exactly one category record is expected, for Physics, with the value 2.
        assertEquals(2L, (long) categoryRecords.get(0).getLong("value"));

        click(R.id.results_home_btn);
        assertEquals(R.id.mainFragment, screen());
        // The home screen reads the updated user, so it shows the new point total, one right
        // answer and the best score.
        assertEquals(String.valueOf(100 + total), shown(R.id.main_point_text));
        assertEquals("1", shown(R.id.main_rights_text));
        assertEquals(String.valueOf(total), shown(R.id.main_best_score_text));
    }

    /** With no hearts left "new game" shows the toast and opens the store. */
    @Test
    public void noHeartsOpensTheStore() {
        seedQuiz(3, "limitless");
        signedInUser("Ann", 100, 0);
        launch();
        click(R.id.main_new_game_btn);
        assertEquals(text(R.string.message_consumed_all_heart_message), lastToast());
        assertEquals(R.id.storeFragment, screen());
    }

    /** The next round goes on after the trackers; once a level has run out: the toast and back. */
    @Test
    public void nextRoundStartsAfterTheTrackersUntilALevelRunsOut() {
        // seedQuiz fills the first round's questions and r1, r2 add a second round of two, so a
        // third round finds no questions left.
        seedQuiz(2, "limitless");
        putQuestion("r1", "Second 1", 1, 20);
        putQuestion("r2", "Second 2", 2, 20);
        signedInUser("Ann", 0, 5);
        launch();
        // Each round's question texts are the prefix plus the question number, matching the seeded
        // and added questions.
        for (String round : new String[]{"Question ", "Second "}) {
            startRound();
            for (int q = 1; q <= 2; q++) {
                assertEquals(round + q, shown(R.id.quiz_question));
                answer(true);
                click(R.id.quiz_next_btn);
            }
            assertEquals("100%", shown(R.id.results_percent));
            click(R.id.results_home_btn);
        }
        // Both rounds used up the questions, so this start shows the insufficient-questions toast
        // and stays on the categories screen.
        startRound();
        assertEquals(text(R.string.quiz_fragment_insufficient_questions), lastToast());
        assertEquals(R.id.detailsFragment, screen());
    }

    /** threeRights: misses and time-ups count; the third miss ends the round before the last question. */
    @Test
    public void threeRightsEndsAtTheThirdMiss() {
        seedQuiz(5, "threeRights");
        // Question 3 gets a one-second timer, so advance(1200) below lets its time run out and it
        // counts as the second miss.
        putQuestion("q3", "Question 3", 3, 1);
        signedInUser("Ann", 0, 2);
        launch();
        startRound();
        answer(true);
        click(R.id.quiz_next_btn);
        answer(false);
        // The feedback ends with the running miss count.
        assertTrue(shown(R.id.quiz_feedback).endsWith(" : 1"));
        click(R.id.quiz_next_btn);
        advance(1200);
        assertTrue(shown(R.id.quiz_feedback).endsWith(" : 2"));
        assertEquals(text(R.string.quiz_fragment_next_question_btn_text), shown(R.id.quiz_next_btn));
        click(R.id.quiz_next_btn);
        answer(false);
        // The third miss on question 4 of 5 ends the round, so the button offers the result and
        // the ad joker is shown.
        assertEquals(text(R.string.quiz_fragment_result_btn_title), shown(R.id.quiz_next_btn));
        assertEquals(View.VISIBLE, view(R.id.quiz_joker_ad_btn).getVisibility());
        click(R.id.quiz_next_btn);
        assertEquals(R.id.resultFragment, screen());
        // One right out of five gives 20%.
        assertEquals("20%", shown(R.id.results_percent));
    }

    /** 50:50, +1, image, audio, read aloud, explanation, music; oneRight's miss revived by the ad. */
    @Test
    public void quizHelpers() {
        seedQuiz(3, "oneRight");
        putQuestion("q1", "Question 1", 1, 20, "image", "https://example.org/q1.png",
                "audio", "https://example.org/q1.mp3", "explanation", "Because A1.");
        signedInUser("Ann", 0, 2);
        launch();
        musicOn();
        startRound();
        // Right after the round starts only the background music plays.
        assertEquals(1, playing().size());
        assertEquals(1, music());

        click(R.id.quiz_image_btn);
        assertEquals(View.VISIBLE, dialog().getView().findViewById(R.id.dialog_quiz_image).getVisibility());
        dialog().dismiss();
        click(R.id.quiz_play_btn);
        advance(100);
        // The question audio is the second started player, after the background music.
        assertEquals(Uri.parse("https://example.org/q1.mp3"), playing().get(1).getSourceUri());
        click(R.id.quiz_speech_btn);
        assertEquals("Question 1", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        click(R.id.quiz_joker_50_btn);
        List<Button> left = enabledOptions();
        // The 50:50 joker leaves two of the four options enabled.
        assertEquals(2, left.size());
        click(R.id.quiz_joker_plus1_btn);
        // Of the two options left, this picks the one whose text is not the answer A1.
        Button wrong = left.get(0).getText().toString().equals("A1") ? left.get(1) : left.get(0);
        wrong.performClick();
        idle();
        // With the +1 joker the wrong option is only disabled and the question stays open, so the
        // next button stays invisible.
        assertFalse(wrong.isEnabled());
        assertEquals(View.INVISIBLE, view(R.id.quiz_next_btn).getVisibility());
        answer(true);
        assertEquals(text(R.string.quiz_fragment_correct_feedback_message), shown(R.id.quiz_feedback));
        click(R.id.quiz_exp_btn);
        assertEquals("Because A1.", text(dialog().getView(), R.id.dialog_quiz_exp));
        dialog().dismiss();

        click(R.id.quiz_next_btn);
        // Moving to the next question must not start a second background player.
        assertEquals("one music player at a time", 1, music());
        answer(false);
        // In oneRight mode one miss ends the round, so the button offers the result.
        assertEquals(text(R.string.quiz_fragment_result_btn_title), shown(R.id.quiz_next_btn));
        click(R.id.quiz_joker_ad_btn);
        // Watching the ad revives the round: the button goes back to next question and the ad
        // joker is hidden so it can't be used twice.
        assertEquals(text(R.string.quiz_fragment_next_question_btn_text), shown(R.id.quiz_next_btn));
        assertEquals(View.INVISIBLE, view(R.id.quiz_joker_ad_btn).getVisibility());
        click(R.id.quiz_next_btn);
        assertEquals("Question 3", shown(R.id.quiz_question));
        answer(true);
        click(R.id.quiz_next_btn);
        assertEquals(R.id.resultFragment, screen());
        // Questions 1 and 3 right out of three gives 66%.
        assertEquals("66%", shown(R.id.results_percent));
        assertTrue("music stopped with the quiz screen", playing().isEmpty());
    }

    /** Each question with audio can play it, not only the first one of the round. */
    @Test
    public void audioPlaysOnEveryQuestionThatHasIt() {
        seedQuiz(2, "limitless");
        putQuestion("q1", "Question 1", 1, 20, "audio", "https://example.org/q1.mp3");
        putQuestion("q2", "Question 2", 2, 20, "audio", "https://example.org/q2.mp3");
        signedInUser("Ann", 0, 2);
        launch();
        musicOn();
        startRound();
        click(R.id.quiz_play_btn);
        answer(true);
        click(R.id.quiz_next_btn);
        // The play button is enabled again on the second question, which also has audio.
        assertTrue(view(R.id.quiz_play_btn).isEnabled());
        click(R.id.quiz_play_btn);
        advance(100);
        // The second started player plays the second question's own audio.
        assertEquals(Uri.parse("https://example.org/q2.mp3"), playing().get(1).getSourceUri());
    }

    /** After a time-up the next question has its music again; leaving the quiz stops its music and timer. */
    @Test
    public void leavingTheQuizStopsItsTimerAndMusic() {
        seedQuiz(2, "threeRights");
        putQuestion("q1", "Question 1", 1, 1);
        signedInUser("Ann", 0, 2);
        launch();
        musicOn();
        startRound();
        assertEquals(1, music());
        // Question 1's one-second timer runs out and the background music stops with the time-up.
        advance(1200);
        assertEquals(0, music());
        click(R.id.quiz_next_btn);
        // The next question starts the background music again.
        assertEquals(1, music());
        // The activity is torn down by hand and the controller cleared, so the checks after it run
        // without a live screen.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(playing().isEmpty());
        advance(21000); // the last question's time-up would reach the detached fragment
    }

    /** "Share" asks for the storage permission; granted, the picture goes to MediaStore and a chooser. */
    @Test
    public void shareResultPicture() {
        seedQuiz(1, "limitless");
        signedInUser("Ann", 0, 2);
        launch();
        startRound();
        answer(true);
        click(R.id.quiz_next_btn);
        assertEquals(R.id.resultFragment, screen());

        click(R.id.result_share_btn);
        // The first share click without the permission only asks for it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // No chooser is started before the permission is granted.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's media store: the next image it stores and where its bytes go (the host's part)
        Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The next insert gets id 1, so the stored picture's uri matches stored.
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
        // Whatever the app writes to that uri ends up in jpeg, so its size shows that picture
        // bytes were written.
        shadowOf(activity.getContentResolver()).registerOutputStream(stored, jpeg);
        click(R.id.result_share_btn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // The shared stream is the MediaStore uri of the picture just inserted.
        assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(jpeg.size() > 0);
    }

    /** A recycled row shows its own item: no closed look, multiplier label or picture of the row before. */
    @Test
    public void recycledRowsShowTheirOwnItem() {
        seedQuiz(3, "limitless");
        int later = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        String base = "QuizList/" + QUIZ_ID + "/Categories/";
        // Daily (sn 1) is closed at this hour and has multiplier 3; History (sn 3) is open with
        // multiplier 1.
        put(base + "daily", "type", "parent", "parent", "General", "published", true, "sn", 1,
                "title", "Daily", "desc", "", "image", "", "points_multiplier", 3, "startDate", later + 0.0, "endDate", later + 0.3);
        put(base + "history", "type", "parent", "parent", "General", "published", true, "sn", 3,
                "title", "History", "desc", "", "image", "", "points_multiplier", 1);
        signedInUser("Ann", 0, 2);
        launch();
        click(R.id.main_new_game_btn);
        RecyclerView categories = view(R.id.category_list);
        RecyclerView.ViewHolder closed = categories.getChildViewHolder(row(categories, 0));
        // The closed Daily row shows its x3 label before it is reused.
        assertEquals("x3", text(closed.itemView, R.id.item_category_point_x));
        // Rebinding the Daily row's holder to position 2, the History category, must reset the
        // closed look and the label.
        categories.getAdapter().bindViewHolder(closed, 2);
        View history = closed.itemView.findViewById(R.id.item_category_constraint);
        assertTrue(history.isEnabled());
        assertEquals(1f, history.getAlpha(), 0f);
        // A multiplier of 1 shows an empty label instead of x1.
        assertEquals("", text(closed.itemView, R.id.item_category_point_x));

        clickRow(categories, 1, R.id.item_category_constraint);
        RecyclerView subCategories = dialog().getView().findViewById(R.id.dialog_subcategory_list);
        RecyclerView.ViewHolder physics = subCategories.getChildViewHolder(row(subCategories, 0));
        ImageView image = physics.itemView.findViewById(R.id.item_subcategory_image);
        // A blue drawable stands for the picture left over from the item this row showed before.
        image.setImageDrawable(new ColorDrawable(0xFF0000FF)); // the picture of the item shown before
        subCategories.getAdapter().bindViewHolder(physics, 0);
        // Binding the Physics item, which has no picture, must clear the old drawable.
        assertEquals(null, image.getDrawable());
    }

    /** oneRight: the rewarded ad after a miss on the last question leads to the result. */
    @Test
    public void adAfterAMissOnTheLastQuestionLeadsToTheResult() {
        seedQuiz(2, "oneRight");
        signedInUser("Ann", 0, 2);
        launch();
        startRound();
        answer(true);
        click(R.id.quiz_next_btn);
        answer(false);
        click(R.id.quiz_joker_ad_btn);
        assertEquals(text(R.string.quiz_fragment_result_btn_title), shown(R.id.quiz_next_btn));
        click(R.id.quiz_next_btn);
        assertEquals(R.id.resultFragment, screen());
        // After the ad the round ends at the last question with one right out of two, so the
        // result shows 50%.
        assertEquals("50%", shown(R.id.results_percent));
    }

    /** A rotation on the result screen shows the result again but stores the game once. */
    @Test
    public void resultIsStoredOnceWhenTheScreenIsRecreated() {
        seedQuiz(1, "limitless");
        String uid = signedInUser("Ann", 0, 2);
        launch();
        startRound();
        answer(true);
        click(R.id.quiz_next_btn);
        // The user started at zero points, so after one game point equals the round score and so
        // must dailyPoint.
        long point = doc("Users/" + uid).getLong("point");
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("100%", shown(R.id.results_percent));
        DocumentSnapshot user = doc("Users/" + uid);
        // After the rebuilt result screen the game, the heart spent and the points are still
        // counted only once.
        assertEquals(1L, (long) user.getLong("gamePlayed"));
        assertEquals(1L, (long) user.getLong("spentHeart"));
        assertEquals(point, (long) user.getLong("dailyPoint"));
        assertEquals(point, (long) user.getLong("point"));
    }

    /** Offline: the result screen's category read fails with a message, the quiz start goes back with one. */
    @Test
    public void failedReadsShowAMessage() {
        seedQuiz(1, "limitless");
        String uid = signedInUser("Ann", 0, 3);
        // Reads under the user's Categories path now fail, so the result screen's category read
        // shows the fault toast.
        FirebaseFirestore.failReadsForTests("Users/" + uid + "/Categories");
        launch();
        startRound();
        answer(true);
        click(R.id.quiz_next_btn);
        assertEquals(R.id.resultFragment, screen());
        assertEquals(text(R.string.message_fault), lastToast());
        click(R.id.results_home_btn);

        // Reading the questions fails, so starting a round goes back to the categories screen with
        // the loading error.
        FirebaseFirestore.failReadsForTests("QuizList/" + QUIZ_ID + "/Questions");
        startRound();
        assertEquals(R.id.detailsFragment, screen());
        assertEquals(text(R.string.message_loading_error), lastToast());
        FirebaseFirestore.failReadsForTests("Users/" + uid);
        // The earlier toast had the same text, so it is cleared to prove the next failure shows
        // its own toast.
        ShadowToast.reset();
        clickRow(view(R.id.category_list), 0, R.id.item_category_constraint);
        clickRow(dialog().getView().findViewById(R.id.dialog_subcategory_list), 0, R.id.item_subcategory_constraint);
        assertEquals(R.id.detailsFragment, screen());
        assertEquals(text(R.string.message_loading_error), lastToast());
    }

    /** Signed out while the quiz is open (session ended), a rotation goes back instead of crashing. */
    @Test
    public void quizWithNoSignedInUserGoesBack() {
        seedQuiz(2, "limitless");
        signedInUser("Ann", 0, 2);
        launch();
        startRound();
        // Signing out while the quiz is open and then rebuilding the screen must send it back to
        // the categories screen.
        FirebaseAuth.getInstance().signOut();
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(R.id.detailsFragment, screen());
    }

    /** Home "new game" -> the Science category -> its Physics sub-category. */
    private void startRound() {
        // Uses row 0 of each list, so it fits quizzes where the Science category and its Physics
        // sub-category come first.
        click(R.id.main_new_game_btn);
        clickRow(view(R.id.category_list), 0, R.id.item_category_constraint);
        clickRow(dialog().getView().findViewById(R.id.dialog_subcategory_list), 0, R.id.item_subcategory_constraint);
    }

    /** A question whose answer is option a ("A" + difficulty). */
    private void putQuestion(String id, String question, int difficulty, int timer, Object... more) {
        // The answer is always option a, whose text is A plus the difficulty, and answer() finds
        // it through the question number shown on screen.
        List<Object> fields = new ArrayList<>(Arrays.asList("question", question, "option_a", "A" + difficulty, "option_b", "B" + difficulty,
                "option_c", "C" + difficulty, "option_d", "D" + difficulty, "answer", "A" + difficulty, "category", "Physics",
                "difficulty", difficulty, "timer", timer, "uid", id));
        // Extra name/value pairs such as image, audio or explanation are appended after the
        // standard fields.
        fields.addAll(Arrays.asList(more));
        put("QuizList/" + QUIZ_ID + "/Questions/" + id, fields.toArray());
    }

    /**
     * The More dialog's music switch on. Robolectric's MediaPlayer plays whatever it is given and,
     * once created, minds its states as a device does (the host's part); each player is kept.
     */
    private void musicOn() {
        // Every media source reports a sixty-second length with no preparation delay, so any uri
        // or raw resource can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(shadow);
            // The invalid-state behaviour is set in a post on the main looper, so it takes effect
            // after the listener returns and the player is fully created.
            new Handler(Looper.getMainLooper()).post(() -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        });
        click(R.id.main_more_btn);
        // Turns on the background sound switch in the More dialog, then closes the dialog and lets
        // the main looper run.
        dialog().getView().findViewById(R.id.dialog_bg_sound_switch).performClick();
        dialog().dismiss();
        idle();
    }

    private List<ShadowMediaPlayer> playing() {
        List<ShadowMediaPlayer> list = new ArrayList<>();
        // Only players in the STARTED state count; stopped or released players stay in the list
        // but are left out.
        for (ShadowMediaPlayer p : players) if (p.getState() == ShadowMediaPlayer.State.STARTED) list.add(p);
        return list;
    }

    private int music() {
        int n = 0;
        // Counts the started players that play the background track, telling them apart from
        // question audio.
        for (ShadowMediaPlayer p : playing()) if (p.getSourceResId() == R.raw.atmospheric_tensi) n++;
        return n;
    }

    /** The newest dialog on the navigation host. */
    private DialogFragment dialog() {
        // The last added DialogFragment in the host's fragment list wins, and the assertion fails
        // the test if there is none.
        DialogFragment found = null;
        for (Fragment f : currentFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) found = (DialogFragment) f;
        }
        assertNotNull("no dialog", found);
        return found;
    }

    private View row(RecyclerView list, int position) {
        // The list is measured and laid out at 480 by 800, so RecyclerView creates its holders;
        // without layout the lookup below finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private void clickRow(RecyclerView list, int position, int viewId) {
        // The click is followed by idle() so navigation and reads finish before the next check.
        row(list, position).findViewById(viewId).performClick();
        idle();
    }

    private List<Button> enabledOptions() {
        List<Button> list = new ArrayList<>();
        // Looks each view up by its id and keeps it only if enabled, so options removed by 50:50
        // or a wrong +1 try are skipped.
        for (int id : OPTIONS) if (view(id).isEnabled()) list.add(view(id));
        return list;
    }

    /** Clicks the enabled option showing the answer of the question on screen ("A" + number), or another. */
    private void answer(boolean right) {
        // The expected answer is A plus the shown question number, which matches putQuestion when
        // the difficulty equals the question's position.
        String answer = "A" + shown(R.id.quiz_question_number);
        for (Button b : enabledOptions()) {
            // For right the first enabled option equal to the answer is clicked; for wrong the
            // first one that differs is clicked.
            if (b.getText().toString().equals(answer) == right) {
                b.performClick();
                idle();
                return;
            }
        }
        // Reached when no enabled option fits, for example asking for a wrong answer when only the
        // right option is enabled.
        throw new AssertionError("no option to click");
    }
}
