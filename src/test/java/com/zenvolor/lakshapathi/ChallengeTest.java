/*
 * Drives the challenge flow end to end. Each test seeds a quiz and players with setUp and may
 * write an open challenge or a friend. It then launches and presses the home, friend-list and
 * dialog buttons. The opponent's moves are field updates on documents the running app listens to,
 * and advance moves past countdowns. The checks cover the screen, toasts, and the Challenges and
 * Users documents, including that a finished or abandoned challenge is deleted with its
 * sub-collections.
 */
package com.zenvolor.lakshapathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/**
 * Challenges. The other device is played by writing what its app writes: the host's
 * Challenges document and Questions (buildNewChallenge/pickQuestion), the joiner's client fields
 * (joinToChallenge), a friend's challengeRequest, and per question {side}GoOn/Current/Point.
 */
public class ChallengeTest extends AppTestBase {

    /**
     * Ravi's uid. Ravi hosts every challenge openChallenge writes, and this uid is written as
     * clientID when Ravi plays the joiner of this user's challenge.
     */
    private static final String HOST = "hostUid";
    /**
     * Mira's uid, the only entry friend writes into the user's FriendList.
     */
    private static final String FRIEND = "friendUid";

    @Test
    public void joinsAnOpenChallenge() {
        // Three questions per round and 500 points, above the 100 charge. clientID "null" marks c1
        // as open.
        String me = setUp(3, 500);
        openChallenge("c1", "null", 3);
        launch();
        challengeFromHome();
        assertEquals(R.id.seekingfragment, screen());
        DocumentSnapshot c = doc("Challenges/c1");
        assertEquals(me, c.getString("clientID"));
        assertEquals("Asha", c.getString("clientName"));
        // Joining writes one document into the challenge's Opponent sub-collection.
        assertEquals(1, await(ref("Challenges/c1").collection("Opponent").get()).size());
        assertEquals("Ravi", textOf(R.id.seeking_client_username));
        // Moves past the seeking screen's wait. The quiz opens with ishost false because this user
        // joined c1 rather than building it.
        advance(4500);
        assertEquals(R.id.challengeQuizFragment, screen());
        assertFalse(ChallengeQuizFragmentArgs.fromBundle(currentFragment().getArguments()).getIshost());
    }

    @Test
    public void hostsWhenNoChallengeIsOpen() {
        String me = setUp(3, 500);
        launch();
        challengeFromHome();
        // With nothing open, the app builds its own challenge, so exactly one exists and this user
        // hosts it.
        DocumentSnapshot c = onlyChallenge();
        assertEquals(me, c.getString("hostID"));
        assertEquals("null", c.getString("clientID"));
        QuerySnapshot qs = await(c.getReference().collection("Questions").orderBy("difficulty").get());
        assertEquals(3, qs.size());
        // The host picks one question per difficulty from 1 to the round size, so three questions
        // give difficulties 1, 2 and 3.
        for (int d = 1; d <= 3; d++) assertEquals(d, (long) qs.getDocuments().get(d - 1).getLong("difficulty"));
        // Writes the client fields Ravi's app would write; the seeking screen's listener then
        // shows his name.
        update("Challenges/" + c.getId(), "clientName", "Ravi", "clientImage", "", "clientID", HOST);
        assertEquals("Ravi", textOf(R.id.seeking_client_username));
        advance(4500);
        assertEquals(R.id.challengeQuizFragment, screen());
        assertTrue(ChallengeQuizFragmentArgs.fromBundle(currentFragment().getArguments()).getIshost());
    }

    @Test
    public void tooFewPointsGetsAToast() {
        setUp(3, 99);
        launch();
        click(R.id.main_challenge_btn);
        // 99 is below the charge of 100. The toast is the charge followed by the message, and no
        // challenge is written.
        assertEquals("100" + text(R.string.message_lack_of_point), lastToast());
        assertEquals(R.id.mainFragment, screen());
        assertTrue(await(db.collection("Challenges").get()).isEmpty());
    }

    @Test
    public void ownOpenChallengeIsNotJoinedAndBackCleansUp() {
        String me = setUp(3, 500);
        openChallenge("mine", "null", 3);
        // A challenge hosted by this same user, as if from another phone; it must stay unjoined.
        update("Challenges/mine", "hostID", me, "hostName", "Asha (other phone)");
        launch();
        challengeFromHome();
        assertEquals("null", doc("Challenges/mine").getString("clientID"));
        // Instead the app builds a second challenge, and only that one has hostName Asha. Going
        // back deletes it.
        QuerySnapshot built = await(db.collection("Challenges").whereEqualTo("hostName", "Asha").get());
        assertEquals(1, built.size());
        String id = built.getDocuments().get(0).getId();
        activity.onBackPressed();
        idle();
        assertEquals(R.id.mainFragment, screen());
        assertGone(id);
    }

    /** A level with no question, then an unreadable QuizList: the host gives up and is back home. */
    @Test
    public void hostWithoutQuestionsGivesUp() {
        setUp(3, 500);
        // Without q2 there is no difficulty-2 question for a three-question round, so the host
        // cannot fill the challenge.
        await(ref("QuizList/" + QUIZ_ID + "/Questions/q2").delete());
        launch();
        challengeFromHome();
        assertEquals(text(R.string.quiz_fragment_insufficient_questions), lastToast());
        assertEquals(R.id.mainFragment, screen());
        assertTrue(await(db.collection("Challenges").get()).isEmpty());
        // The second attempt fails earlier, on the QuizList read, and gives the fault toast.
        // Neither attempt leaves a challenge behind.
        FirebaseFirestore.failReadsForTests("QuizList");
        challengeFromHome();
        assertEquals(text(R.string.message_fault), lastToast());
        assertEquals(R.id.mainFragment, screen());
        assertTrue(await(db.collection("Challenges").get()).isEmpty());
    }

    @Test
    public void challengesAFriendWhoAccepts() {
        String me = setUp(3, 500);
        friend(me, true, "");
        launch();
        challengeFriend();
        assertEquals(R.id.seekingfragment, screen());
        DocumentSnapshot c = onlyChallenge();
        // A friend challenge is addressed from the start: clientID and fcmToken are the friend's,
        // and the friend's challengeRequest holds the new id.
        assertEquals(FRIEND, c.getString("clientID"));
        assertEquals("token-" + FRIEND, c.getString("fcmToken"));
        assertEquals(c.getId(), doc("Users/" + FRIEND).getString("challengeRequest"));
        update("Challenges/" + c.getId(), "clientName", "Mira", "clientImage", "", "clientID", FRIEND);
        advance(4500);
        assertEquals(R.id.challengeQuizFragment, screen());
    }

    @Test
    public void declinedOrUnansweredRequestIsCleanedUp() {
        String me = setUp(3, 500);
        friend(me, true, "");
        launch();
        challengeFriend();
        String id = onlyChallenge().getId();
        // Emptying challengeRequest is the friend saying no. The app returns to the friend list
        // and deletes the challenge.
        update("Users/" + FRIEND, "challengeRequest", "");
        assertEquals(text(R.string.challenge_seeking_opponent_denied_request_message), lastToast());
        assertEquals(R.id.friendListFragment, screen());
        assertGone(id);

        // Already on the friend list, so challengeFriend skips the home button. This time no
        // answer comes and advance(31000) outlasts the wait, with the same cleanup and the
        // friend's request emptied.
        challengeFriend();
        id = onlyChallenge().getId();
        advance(31000);
        assertEquals(R.id.friendListFragment, screen());
        assertGone(id);
        assertEquals("", doc("Users/" + FRIEND).getString("challengeRequest"));
    }

    @Test
    public void pausingTheWaitForAFriendStopsItsTimerAndRefusalWatch() {
        String me = setUp(3, 500);
        friend(me, true, "");
        launch();
        challengeFriend();
        // Pausing leaves the wait. After resume, neither the refusal nor the elapsed time may act,
        // so the screen stays the friend list.
        controller.pause();
        idle();
        assertEquals(R.id.friendListFragment, screen());
        controller.resume();
        update("Users/" + FRIEND, "challengeRequest", "");
        advance(31000);
        assertEquals(R.id.friendListFragment, screen());
    }

    @Test
    public void friendClosedOrBusyGetsAToast() {
        String me = setUp(3, 500);
        friend(me, false, "");
        launch();
        click(R.id.main_friend_list_btn);
        clickFriendChallenge();
        assertEquals("Mira" + text(R.string.friend_list_fragment_opponent_closed_to_take_request_message), lastToast());
        // Now requests are allowed but another one is pending, which counts as busy. Neither
        // attempt creates a challenge.
        update("Users/" + FRIEND, "isChallengeRequestAllowed", true, "challengeRequest", "other");
        clickFriendChallenge();
        assertEquals("Mira" + text(R.string.friend_list_fragment_user_is_in_game_now_message), lastToast());
        assertEquals(R.id.friendListFragment, screen());
        assertTrue(await(db.collection("Challenges").get()).isEmpty());
    }

    @Test
    public void tooFewPointsForAFriendGetsTheChargeInTheToast() {
        String me = setUp(3, 99);
        friend(me, true, "");
        launch();
        click(R.id.main_friend_list_btn);
        clickFriendChallenge();
        assertEquals("100" + text(R.string.message_lack_of_point), lastToast());
        assertTrue(await(db.collection("Challenges").get()).isEmpty());
    }

    @Test
    public void answersAChallengeRequest() {
        String me = setUp(3, 500);
        // Requests must be allowed for the dialog to show. c1 is addressed to this user through
        // clientID.
        update("Users/" + me, "isChallengeRequestAllowed", true);
        openChallenge("c1", me, 3);
        launch();
        // Written after launch, so the home screen's listener sees the change and opens the dialog
        // with the host's name.
        update("Users/" + me, "challengeRequest", "c1");
        assertEquals("Ravi", ((TextView) dialogView(R.id.dialog_request_username)).getText().toString());
        clickDialog(R.id.dialog_request_yes_btn);
        assertEquals(R.id.seekingfragment, screen());
        assertEquals("Asha", doc("Challenges/c1").getString("clientName"));
        advance(4500);
        assertEquals(R.id.challengeQuizFragment, screen());
        assertFalse(ChallengeQuizFragmentArgs.fromBundle(currentFragment().getArguments()).getIshost());
    }

    @Test
    public void declinedRequestIsClearedAndHomeListensAgain() {
        String me = setUp(3, 500);
        update("Users/" + me, "isChallengeRequestAllowed", true);
        openChallenge("c1", me, 3);
        launch();
        update("Users/" + me, "challengeRequest", "c1");
        // Declining empties challengeRequest. Writing c1 again opens a new dialog, which shows the
        // listener is active again.
        clickDialog(R.id.dialog_request_no_btn);
        assertEquals("", doc("Users/" + me).getString("challengeRequest"));
        assertEquals(R.id.mainFragment, screen());
        update("Users/" + me, "challengeRequest", "c1");
        assertEquals("Ravi", ((TextView) dialogView(R.id.dialog_request_username)).getText().toString());
    }

    @Test
    public void withdrawnRequestClosesTheDialogAndHomeListensAgain() {
        String me = setUp(3, 500);
        update("Users/" + me, "isChallengeRequestAllowed", true);
        openChallenge("c1", me, 3);
        launch();
        update("Users/" + me, "challengeRequest", "c1");
        dialogView(R.id.dialog_request_username);
        update("Users/" + me, "challengeRequest", ""); // the friend's 30 s ran out
        // With the request withdrawn, the dialog is dismissed, so no showing dialog holds the
        // username view.
        assertEquals(null, findInDialogs(activity.getSupportFragmentManager(), R.id.dialog_request_username));
        update("Users/" + me, "challengeRequest", "c1");
        assertEquals("Ravi", ((TextView) dialogView(R.id.dialog_request_username)).getText().toString());
    }

    @Test
    public void requestOrItsQuestionsOfflineFailQuietly() {
        String me = setUp(3, 500);
        update("Users/" + me, "isChallengeRequestAllowed", true);
        openChallenge("c1", me, 3);
        launch();
        // Only the Questions read fails, so the dialog still opens. Accepting then gives the fault
        // toast and stays home.
        FirebaseFirestore.failReadsForTests("Challenges/c1/Questions");
        update("Users/" + me, "challengeRequest", "c1");
        clickDialog(R.id.dialog_request_yes_btn);
        assertEquals(text(R.string.message_fault), lastToast());
        assertEquals(R.id.mainFragment, screen());
        // Now the challenge document itself is unreadable. Re-sending the request opens a dialog
        // with the loading-error text in the name field, and declining still empties the request.
        FirebaseFirestore.failReadsForTests("Challenges/c1");
        update("Users/" + me, "challengeRequest", "");
        update("Users/" + me, "challengeRequest", "c1");
        assertEquals(text(R.string.message_loading_error), ((TextView) dialogView(R.id.dialog_request_username)).getText().toString());
        clickDialog(R.id.dialog_request_no_btn);
        assertEquals("", doc("Users/" + me).getString("challengeRequest"));
    }

    /** Client side: both right on question 1 (next), I miss question 2 which runs on its own 8 s timer. */
    @Test
    public void playsAndLoses() {
        String me = setUp(2, 500);
        openChallenge("c1", "null", 2);
        update("Challenges/c1/Questions/q2", "timer", 8);
        joinAndPlay();
        // t is the seconds left when answering. A right answer scores exactly t, as clientPoint
        // shows.
        long t = Long.parseLong(textOf(R.id.challenge_quiz_question_time));
        clickOption("A1");
        DocumentSnapshot c = doc("Challenges/c1");
        assertEquals(Boolean.TRUE, c.getBoolean("clientGoOn"));
        assertEquals(1L, (long) c.getLong("clientCurrent"));
        assertEquals(t, (long) c.getLong("clientPoint"));
        // The host is also right on question 1. With both sides at 1 and still going on, question
        // 2 follows after the pause.
        update("Challenges/c1", "hostGoOn", true, "hostCurrent", 1, "hostPoint", 200);
        advance(3500);
        assertEquals("Question 2", textOf(R.id.challenge_quiz_question));
        assertTrue(Long.parseLong(textOf(R.id.challenge_quiz_question_time)) <= 8);
        clickOption("B2");
        // A wrong answer sets clientGoOn false. The host then finishes question 2 on 400 points
        // and wins.
        assertEquals(Boolean.FALSE, doc("Challenges/c1").getBoolean("clientGoOn"));
        update("Challenges/c1", "hostGoOn", true, "hostCurrent", 2, "hostPoint", 400);
        advance(3500);
        assertEquals(R.id.challengeResultFragment, screen());
        assertEquals(text(R.string.message_lose), textOf(R.id.challenge_result_text));
        // The loser keeps three quarters of their points (integer division) and the winner gains
        // the rest, rounded. With t = 20, mine is 15 and Ravi shows 400 + 5 = 405.
        long mine = (t * 3) / 4;
        assertEquals(String.valueOf(mine), textOf(R.id.challenge_result_point_text));
        assertEquals(String.valueOf(400 + Math.round(t / 4f)), textOf(R.id.client_challenge_result_point_text));
        DocumentSnapshot u = doc("Users/" + me);
        // The balance is 500 minus the 100 charge plus the kept points, so 415 when t = 20. lost
        // goes from 0 to 1.
        assertEquals(500 - 100 + mine, (long) u.getLong("point"));
        assertEquals(1L, (long) u.getLong("lost"));
        assertEquals("", u.getString("challengeRequest"));
        click(R.id.challenge_result_home_btn);
        assertEquals(R.id.mainFragment, screen());
        assertGone("c1");
    }

    @Test
    public void opponentMissesAndIWin() {
        String me = setUp(2, 500);
        openChallenge("c1", "null", 2);
        joinAndPlay();
        long t = Long.parseLong(textOf(R.id.challenge_quiz_question_time));
        clickOption("A1");
        update("Challenges/c1", "hostGoOn", false);
        advance(3500);
        assertEquals(R.id.challengeResultFragment, screen());
        assertEquals(text(R.string.message_win), textOf(R.id.challenge_result_text));
        DocumentSnapshot u = doc("Users/" + me);
        // With t = 20 the balance is 420. win rises from 1 to 2, best and weeklyPoint go from 0 to
        // t, and gamePlayed, absent before, becomes 1.
        assertEquals(500 - 100 + t, (long) u.getLong("point"));
        assertEquals(2L, (long) u.getLong("win"));
        assertEquals(t, (long) u.getLong("best"));
        assertEquals(t, (long) u.getLong("weeklyPoint"));
        assertEquals(1L, (long) u.getLong("gamePlayed"));
    }

    @Test
    public void waitBarCountsDownTheRemainingTime() {
        setUp(2, 500);
        openChallenge("c1", "null", 2);
        joinAndPlay();
        long t = Long.parseLong(textOf(R.id.challenge_quiz_question_time));
        clickOption("A1");
        // The wait bar shows the share of t still left. After 5 s of t = 20 that is 100 - 500 / 20
        // = 75, within 5.
        advance(5000);
        assertEquals(100 - 500.0 / t, ((ProgressBar) dialogView(R.id.dialog_challenge_result_progress)).getProgress(), 5);
    }

    /** The opponent's points can't be read: the result still shows and saves, and home still works. */
    @Test
    public void resultAndHomeWithTheChallengeUnreadable() {
        String me = setUp(2, 500);
        openChallenge("c1", "null", 2);
        joinAndPlay();
        long t = Long.parseLong(textOf(R.id.challenge_quiz_question_time));
        clickOption("A1");
        // Reads of c1 fail from here on, but the update below is a write and still reaches the
        // app.
        FirebaseFirestore.failReadsForTests("Challenges/c1");
        update("Challenges/c1", "hostGoOn", false);
        advance(3500);
        assertEquals(R.id.challengeResultFragment, screen());
        // The opponent's points can't be loaded, hence the toast. Even so, the outcome and the
        // saved balance match the win case.
        assertEquals(text(R.string.message_loading_error), lastToast());
        assertEquals(text(R.string.message_win), textOf(R.id.challenge_result_text));
        assertEquals(500 - 100 + t, (long) doc("Users/" + me).getLong("point"));
        click(R.id.challenge_result_home_btn);
        assertEquals(R.id.mainFragment, screen());
    }

    /** Rotating during a question and during the wait: the old screen's timers and listener stop. */
    @Test
    public void rotatingLeavesNoTimerBehind() {
        setUp(2, 500);
        openChallenge("c1", "null", 2);
        joinAndPlay();
        rotate();
        // 21 s is past question 1's 20 s timer, so the wait dialog must be showing.
        advance(21000);
        dialogView(R.id.dialog_challenge_result_progress);
        rotate();
        // After a second rotation, one more second must not change the screen, which shows that no
        // destroyed screen's timer navigates.
        advance(1000);
        assertEquals(R.id.challengeQuizFragment, screen());
    }

    /** Host side: each question's audio travels into the challenge and plays; read-aloud responds. */
    @Test
    public void readAloudAndQuestionAudioWork() {
        String audio = "https://example.org/q2.mp3";
        setUp(3, 500);
        update("QuizList/" + QUIZ_ID + "/Questions/q2", "audio", audio);
        update("QuizList/" + QUIZ_ID + "/Questions/q3", "audio", audio);
        launch();
        // Registers the URI as a 1000 ms clip with no preparation delay, so Robolectric's player
        // can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(audio)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        challengeFromHome();
        String id = onlyChallenge().getId();
        // Nothing was open, so this user hosts, and writing HOST as clientID plays Ravi joining.
        update("Challenges/" + id, "clientName", "Ravi", "clientImage", "", "clientID", HOST);
        advance(4500);
        click(R.id.quiz_speech_btn);
        assertEquals("Question 1", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        for (int q = 1; q <= 2; q++) {
            clickOption("A" + q);
            // Marks the client as done with question q, so the host moves to question q + 1. That
            // question's audio field came from the quiz.
            update("Challenges/" + id, "clientGoOn", true, "clientCurrent", q);
            advance(3500);
            assertEquals(View.VISIBLE, view(R.id.quiz_play_btn).getVisibility());
            assertTrue("question " + (q + 1) + "'s audio can be played", view(R.id.quiz_play_btn).isEnabled());
            MediaPlayer[] player = new MediaPlayer[1];
            ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
            click(R.id.quiz_play_btn);
            assertEquals(text(R.string.quiz_fragment_audio_loading_text), lastToast());
            assertTrue(player[0].isPlaying());
        }
    }

    // ---- helpers ----

    private void rotate() {
        // recreate builds a new activity. activity must be reassigned, or view lookups would reach
        // the destroyed one.
        controller.recreate();
        activity = controller.get();
        idle();
    }

    /** The quiz with {@code questions} per round (challengeCharge 100), user Asha and the other player Ravi. */
    private String setUp(int questions, long point) {
        seedQuiz(questions, "oneRight");
        String me = signedInUser("Asha", point, 3);
        putUser(HOST, "Ravi", 900, 3);
        return me;
    }

    /** An open challenge as the host's app writes it (buildNewChallenge + pickQuestion). */
    private void openChallenge(String id, String clientID, int questions) {
        // clientID "null" leaves the challenge open to anyone, while a uid addresses it to that
        // user. Both sides start going on at question 0 with 0 points.
        put("Challenges/" + id, "hostName", "Ravi", "hostImage", "", "hostID", HOST, "hostGoOn", true,
                "hostCurrent", 0, "hostPoint", 0, "fcmToken", "null", "clientID", clientID, "clientName", "",
                "clientImage", "", "clientGoOn", true, "clientPoint", 0, "clientCurrent", 0, "date", Timestamp.now());
        for (int d = 1; d <= questions; d++) {
            put("Challenges/" + id + "/Questions/q" + d, "question", "Question " + d, "option_a", "A" + d,
                    "option_b", "B" + d, "option_c", "C" + d, "option_d", "D" + d, "answer", "A" + d,
                    "category", "Physics", "difficulty", d, "timer", 20);
        }
    }

    /** A confirmed friend Mira in this user's FriendList. */
    private void friend(String me, boolean takesRequests, String challengeRequest) {
        putUser(FRIEND, "Mira", 300, 3);
        update("Users/" + FRIEND, "isChallengeRequestAllowed", takesRequests, "challengeRequest", challengeRequest);
        // A confirmed FriendList entry under this user's id, so the friend list shows Mira.
        put("Users/" + me + "/FriendList/" + FRIEND, "friendId", FRIEND, "dateOfAdd", Timestamp.now(), "confirmed", true);
    }

    private void challengeFromHome() {
        click(R.id.main_challenge_btn);
        clickDialog(R.id.dialog_yes_no_yes_btn);
    }

    /**
     * Needs a challenge written by openChallenge first, so that this user joins as the client.
     */
    private void joinAndPlay() {
        launch();
        challengeFromHome();
        advance(4500);
        assertEquals(R.id.challengeQuizFragment, screen());
    }

    private void challengeFriend() {
        // Skips the home button when already on the friend list, as in the second round after a
        // refusal.
        if (screen() != R.id.friendListFragment) click(R.id.main_friend_list_btn);
        clickFriendChallenge();
        clickDialog(R.id.dialog_yes_no_yes_btn);
    }

    private void clickFriendChallenge() {
        RecyclerView rv = view(R.id.friend_list_view);
        // Measures and lays the list out at a fixed size, so its rows exist before the child count
        // is checked. The first row is the only friend, Mira.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        idle();
        assertTrue("no friend row", rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.item_friend_challenge_btn).performClick();
        idle();
    }

    private void clickOption(String text) {
        for (int id : new int[]{R.id.challenge_quiz_option_one, R.id.challenge_quiz_option_two,
                R.id.challenge_quiz_option_three, R.id.challenge_quiz_option_four}) {
            // Matches an option by its text, not its position.
            if (textOf(id).equals(text)) {
                click(id);
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    private String textOf(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    private DocumentSnapshot onlyChallenge() {
        // Exactly one challenge must exist, so a leftover or duplicate fails here.
        QuerySnapshot all = await(db.collection("Challenges").get());
        assertEquals(1, all.size());
        return all.getDocuments().get(0);
    }

    /** The challenge and its Questions and Opponent sub-collections are deleted. */
    private void assertGone(String id) {
        // Deleting a Firestore document leaves its sub-collections, so each one is checked
        // separately.
        assertFalse(doc("Challenges/" + id).exists());
        assertTrue(await(ref("Challenges/" + id).collection("Questions").get()).isEmpty());
        assertTrue(await(ref("Challenges/" + id).collection("Opponent").get()).isEmpty());
    }

    private DocumentReference ref(String path) {
        String[] p = path.split("/");
        DocumentReference r = db.collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) r = r.collection(p[i]).document(p[i + 1]);
        return r;
    }

    private void update(String path, Object... keyValues) {
        // update merges fields into an existing document. On a missing document it fails, and
        // await turns that into an AssertionError.
        await(ref(path).update(map(keyValues)));
    }

    private View dialogView(int id) {
        View v = findInDialogs(activity.getSupportFragmentManager(), id);
        if (v == null) throw new AssertionError("no dialog showing " + activity.getResources().getResourceEntryName(id));
        return v;
    }

    private static View findInDialogs(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            // Matches only a DialogFragment whose dialog is showing and holds the id, so a
            // dismissed dialog gives null. Otherwise the search continues depth-first into the
            // child managers.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null
                    && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return f.getView().findViewById(id);
            }
            View v = findInDialogs(f.getChildFragmentManager(), id);
            if (v != null) return v;
        }
        return null;
    }

    private void clickDialog(int id) {
        dialogView(id).performClick();
        idle();
    }
}
