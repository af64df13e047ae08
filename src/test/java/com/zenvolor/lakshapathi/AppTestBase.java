/*
 * Gives every app test the same starting state and the same helpers. Before each test it clears
 * the Firebase singletons and the home screen's statics, then fetches a fresh Firestore handle.
 * After each test it tears down whatever activity launch started. The helpers drive the main
 * looper, read the navigation destination, click and read views, and read or write documents by
 * slash-separated path. Each helper waits on the looper, so results are in place when it returns.
 */
package com.zenvolor.lakshapathi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its users do: MainActivity in Robolectric over the in-memory Firestore and the
 * auth stand-in, with the data an admin would keep (see README "Data a run needs").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Document id under QuizList that seedQuiz writes and that subclasses build paths from.
     */
    protected static final String QUIZ_ID = "quiz1";
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * Fetched again in resetApp after the reset, so it is the instance the current test's app
     * uses.
     */
    protected FirebaseFirestore db;

    @Before
    public void resetApp() {
        // The resets run before getInstance, so no document, listener, failing-read setting or
        // signed-in user carries over from an earlier test.
        FirebaseFirestore.resetForTests();
        FirebaseAuth.resetForTests();
        db = FirebaseFirestore.getInstance();
        // the home screen keeps the signed-in user in statics until logout clears them
        MainFragment.name = "";
        // Switches on the automatic date-and-time setting in Robolectric's settings, so app code
        // that reads it sees it enabled.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @After
    public void closeApp() {
        // Skipped when the test never launched. Otherwise the activity goes through pause, stop
        // and destroy, and idle then runs what that teardown posted.
        if (controller != null) controller.pause().stop().destroy();
        idle();
    }

    /** Runs what is posted to the main looper, including what that posts in turn. */
    protected static void idle() {
        // Repeats idle so that work posted during a pass also runs, such as a Firestore result
        // that then navigates, before the helper returns.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the clock run, for timers and delayed posts. */
    protected static void advance(long millis) {
        // Steps the clock 100 ms at a time, so each timer fires in its turn and its posts run
        // before the next step. The total rounds up to a multiple of 100: advance(250) moves 300
        // ms, and advance(4500) makes 45 steps.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        idle();
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected NavController nav() {
        // Looks up the nav host through the current activity field on each call, so it keeps
        // working after a test reassigns activity.
        return NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
    }

    protected int screen() {
        return nav().getCurrentDestination().getId();
    }

    protected Fragment currentFragment() {
        // The primary navigation fragment of the nav host's child manager is the fragment of the
        // current destination; tests read its arguments.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected <V extends View> V view(int id) {
        // The return type is inferred at the call site, so a wrong type fails there with a
        // ClassCastException. A missing id returns null.
        return activity.findViewById(id);
    }

    protected void click(int id) {
        View v = view(id);
        // Names the missing view by its resource entry instead of failing with a
        // NullPointerException.
        if (v == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        v.performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view on the activity's screen. */
    protected String shown(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    protected static <T> T await(Task<T> task) {
        // Idling first lets the task's callbacks run. A task still unfinished after that also
        // fails here, because isSuccessful is false until it completes.
        idle();
        if (!task.isSuccessful()) throw new AssertionError("task did not succeed", task.getException());
        return task.getResult();
    }

    /** A Firestore document at a path like "Users/uid" or "QuizList/quiz1/Categories/c1". */
    protected DocumentSnapshot doc(String path) {
        // Segments alternate collection and document. "QuizList/quiz1/Categories/c1" walks
        // collection QuizList, document quiz1, collection Categories, document c1. An odd segment
        // count throws ArrayIndexOutOfBoundsException at p[i + 1].
        String[] p = path.split("/");
        com.google.firebase.firestore.DocumentReference ref = db.collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) ref = ref.collection(p[i]).document(p[i + 1]);
        return await(ref.get());
    }

    protected void put(String path, Object... keyValues) {
        String[] p = path.split("/");
        com.google.firebase.firestore.DocumentReference ref = db.collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) ref = ref.collection(p[i]).document(p[i + 1]);
        // set replaces the whole document, so a second put to the same path drops the fields the
        // first one wrote.
        await(ref.set(map(keyValues)));
    }

    protected static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new HashMap<>();
        // Takes key, value pairs. An odd count throws ArrayIndexOutOfBoundsException, a non-String
        // key throws ClassCastException, and a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    protected static String today() {
        // Formatted in UTC, so near midnight it can differ from the local date; putUser stores it
        // as the date field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(new Date());
    }

    /** The QuizList document, two top-level categories with one sub-category each, and questions 1..10. */
    protected void seedQuiz(long questions, String quizType) {
        // challengeCharge 100 is the price the challenge tests check against: a balance of 99 is
        // refused.
        put("QuizList/" + QUIZ_ID, "sort_number", 1, "name", "General", "desc", "General knowledge", "image", "",
                "questions", questions, "quizType", quizType, "challengeCharge", 100, "dailyHeart", 3,
                "currency", "USD", "referralReward", 500, "interstitialAds", false, "version", "1.0",
                "aboutUs", "About us", "policy", "Policy", "terms", "Terms", "link", "https://example.org/app",
                "weeklyFirst", "100", "weeklySecond", "50", "weeklyThird", "25",
                "monthlyFirst", "400", "monthlySecond", "200", "monthlyThird", "100");
        String base = "QuizList/" + QUIZ_ID + "/";
        // The parent category's parent is the QuizList name, and the sub-category's parent is this
        // title. The questions' category is the sub-category's title, so the lookups chain
        // General, Science, Physics.
        put(base + "Categories/science", "type", "parent", "parent", "General", "published", true, "sn", 2,
                "title", "Science", "desc", "Science questions", "image", "", "points_multiplier", 2);
        put(base + "Categories/physics", "type", "sub", "parent", "Science", "published", true, "sn", 1,
                "title", "Physics", "desc", "Physics questions", "image", "");
        // One question per difficulty from 1 to 10, each answered by its option A, so the right
        // answer to question d is "A" + d.
        for (int d = 1; d <= 10; d++) {
            put(base + "Questions/q" + d, "question", "Question " + d, "option_a", "A" + d, "option_b", "B" + d,
                    "option_c", "C" + d, "option_d", "D" + d, "answer", "A" + d, "category", "Physics",
                    "difficulty", d, "timer", 20, "uid", "q" + d);
        }
    }

    /** A signed-in e-mail account with the Users document RegisterFragment writes. */
    protected String signedInUser(String name, long point, long right) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The e-mail comes from the lower-cased name, so two calls with one name collide. Creating
        // the account signs it in, which is why getCurrentUser is set on the next line.
        await(auth.createUserWithEmailAndPassword(name.toLowerCase() + "@example.org", "secret1"));
        String uid = auth.getCurrentUser().getUid();
        putUser(uid, name, point, right);
        return uid;
    }

    /** A Users document as RegisterFragment writes it, dated today (no daily reset). */
    protected void putUser(String uid, String name, long point, long right) {
        // win starts at 1, lost, best and the periodic points start at 0, and fcmToken is "token-"
        // plus the uid. The challenge tests compare against these values.
        put("Users/" + uid, "name", name, "city", "Pune", "mail", name.toLowerCase() + "@example.org", "image", "",
                "date", today(), "challengeRequest", "", "auth", "0", "right", right, "best", 0, "point", point,
                "weeklyPoint", 0, "monthlyPoint", 0, "win", 1, "lost", 0, "isChallengeRequestAllowed", false,
                "isSoundAllowed", false, "isOnline", true, "fcmToken", "token-" + uid, "phoneId", "phone-" + uid);
    }
}
