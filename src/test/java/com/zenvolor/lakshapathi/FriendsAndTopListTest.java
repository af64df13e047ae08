/*
 * Drives the friends list, the friend-request tab, the user detail dialog, the leaderboard and the
 * last-period winners dialog through the app's own views on Robolectric, against the Firestore
 * that AppTestBase provides. Each test seeds data with given(): the signed-in user plus users a, b
 * and c, each with fixed total, best, weekly and monthly values. It then launches home, moves on
 * by clicking, and reads rows back through row(), which scrolls the RecyclerView and drains the
 * main looper before looking up the holder. Both screens keep their tab or ranking in statics, so
 * resetScreenStatics runs before every test. tapBeforeReplies and closeDialogsNow run fragment
 * transactions without draining the looper, so a later idle() delivers Firestore replies to
 * screens that have already changed.
 */
package com.zenvolor.lakshapathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenvolor.lakshapathi.dialogs.TopUsersDialog;
import com.zenvolor.lakshapathi.dialogs.UserDetailDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Friends list, friend requests, user details, leaderboards, last period's winners. */
public class FriendsAndTopListTest extends AppTestBase {

    /**
     * Uid of the signed-in user, set by given() and used to build every Users/<me>/... path.
     */
    private String me;

    /**
     * Statics outlive a test in the same JVM, so without this reset a test could open on the
     * requests tab or on the ranking the previous test left. The values are the defaults the tests
     * assume: the friends tab, the FriendList collection and the total ranking.
     */
    @Before
    public void resetScreenStatics() {
        // both screens keep their last tab / ranking in statics
        FriendListFragment.friendSelected = true;
        FriendListFragment.collectionId = "FriendList";
        TopListFragment.rankType = "total";
    }

    /** Me (500 points) signed in on the home screen, with three other users: Ann, Bob and Cid. */
    private void home(Object... myFields) {
        // Seeding has to finish before launch, because home reads the request count and the user
        // while it starts.
        given(myFields);
        launchHome();
    }

    /**
     * Seeds data without launching, so tests that add requests can write them before home counts
     * them.
     */
    private void given(Object... myFields) {
        seedQuiz(3, "oneRight");
        me = signedInUser("Me", 500, 3);
        // Extra fields for the signed-in user only, for example weeklyPoint 5 and monthlyPoint 50
        // in the leaderboard test; the write is awaited so it lands before any screen reads it.
        if (myFields.length > 0) await(db.collection("Users").document(me).update(map(myFields)));
        // The values give every ranking a different order: total 900/800/700 puts a, b, c first
        // and the signed-in user (500) fourth; best 70/90/80 gives b, c, a; weekly 20/10/30 gives
        // c, a, b; monthly 300/100/200 gives a, c, b.
        user("a", "Ann", 900, 70, 20, 300);
        user("b", "Bob", 800, 90, 10, 100);
        user("c", "Cid", 700, 80, 30, 200);
    }

    private void launchHome() {
        launch();
        assertEquals(R.id.mainFragment, screen());
    }

    /**
     * putUser creates the document, then a second awaited update adds best, weeklyPoint and
     * monthlyPoint.
     */
    private void user(String uid, String name, long point, long best, long weekly, long monthly) {
        putUser(uid, name, point, 3);
        await(db.collection("Users").document(uid).update(map("best", best, "weeklyPoint", weekly, "monthlyPoint", monthly)));
    }

    /** A FriendList or FriendRequest entry, added minutesAgo minutes ago. */
    private void link(String path, boolean confirmed, int minutesAgo, Object... more) {
        // friendId is the last path segment, so "Users/x/FriendList/a" gives "a". dateOfAdd is now
        // minus minutesAgo minutes, computed in long by 60000L: 30 minutes gives 1,800,000 ms
        // earlier. The tests give different ages so that the order by date can be checked.
        Object[] kv = {"friendId", path.substring(path.lastIndexOf('/') + 1), "confirmed", confirmed,
                "dateOfAdd", new Timestamp(new Date(System.currentTimeMillis() - minutesAgo * 60000L))};
        // The caller's extra key/value pairs, such as name and image for a FriendRequest, go after
        // the fixed ones.
        Object[] all = new Object[kv.length + more.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        put(path, all);
    }

    private RecyclerView list(int id) {
        return view(id);
    }

    /** Row i of a list, scrolled into view. */
    private View row(int listId, int i) {
        RecyclerView rv = list(listId);
        // Scrolling alone only requests a layout. idle() runs it so the holder is bound; otherwise
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        rv.scrollToPosition(i);
        idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void tap(View root, int id) {
        // Clicks a child of a row or dialog, then drains the looper so the writes, toasts and list
        // updates the click starts are done before the assertion.
        root.findViewById(id).performClick();
        idle();
    }

    private String friendRow(int i) {
        View r = row(R.id.friend_list_view, i);
        // Rank number and username joined by a space, for example "1 Ann" for the first friend
        // row.
        return text(r, R.id.item_friend_no) + " " + text(r, R.id.item_friend_username);
    }

    private String topRow(int i) {
        View r = row(R.id.top_list_view, i);
        // Rank, name, best column and point column. With the total ranking the first row reads "1
        // Ann 70 900": user a's best 70 and total 900.
        return text(r, R.id.item_user_no) + " " + text(r, R.id.item_username) + " " + text(r, R.id.item_user_best)
                + " " + text(r, R.id.item_user_point);
    }

    private String podium() {
        // Names on the three podium places, comma-joined, for example "Ann,Bob,Cid" for the total
        // ranking.
        return shown(R.id.top_list_first_user) + "," + shown(R.id.top_list_second_user) + "," + shown(R.id.top_list_third_user);
    }

    /** The open dialog of that class (the newest one). */
    private View dialog(Class<? extends DialogFragment> type) {
        // The loop keeps overwriting found, so the last matching fragment in the manager's list
        // wins. If no dialog of that type exists, requireView on null fails the test with a
        // NullPointerException.
        Fragment found = null;
        for (Fragment f : currentFragment().getParentFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = f;
        }
        return found.requireView();
    }

    private void closeDialogs() {
        for (Fragment f : currentFragment().getParentFragmentManager().getFragments()) {
            // Dismisses every DialogFragment of the current screen's manager; the idle() after the
            // loop lets the dismissals and any queued replies finish.
            if (f instanceof DialogFragment) ((DialogFragment) f).dismiss();
        }
        idle();
    }

    /** Closes the open dialogs at once, as if before the replies that are still on their way. */
    private void closeDialogsNow() {
        for (Fragment f : currentFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).dismiss();
        }
        // Commits the dismissals synchronously without draining the looper, so replies still
        // queued arrive only at the caller's next idle(), after the dialogs are gone.
        currentFragment().getParentFragmentManager().executePendingTransactions();
    }

    private boolean detailsOpen() {
        // Checks membership in the fragment manager rather than visibility, so a dialog already
        // removed counts as closed.
        return currentFragment().getParentFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserDetailDialog);
    }

    /** Taps a view and lets only the screen changes run: the reads the tap starts are still out. */
    private void tapBeforeReplies(View v) {
        v.performClick();
        // The click queues the Firestore reads. executePendingTransactions adds any dialog
        // fragment the click committed, while the replies stay queued until the next idle().
        currentFragment().getParentFragmentManager().executePendingTransactions();
    }

    /** The colour a tint list shows, or null for no tint. */
    private Integer color(ColorStateList tint) {
        // Boxed so that a missing tint (null) can be told apart from a colour; callers compare it
        // with (Integer) color(res).
        return tint == null ? null : tint.getDefaultColor();
    }

    private int color(int colorRes) {
        // Resolves a colour resource to its ARGB int through the activity's theme.
        return activity.getColor(colorRes);
    }

    private boolean exists(String path) {
        return doc(path).exists();
    }

    @Test
    public void friendsListShowsConfirmedFriendsFindsByMailAndRefreshes() {
        // Entry a is confirmed and b pending, so only a is listed: the count is 1.
        home();
        link("Users/" + me + "/FriendList/a", true, 30);
        link("Users/" + me + "/FriendList/b", false, 20);
        click(R.id.main_friend_list_btn);
        assertEquals(R.id.friendListFragment, screen());
        assertEquals(1, list(R.id.friend_list_view).getAdapter().getItemCount());
        assertEquals("1 Ann", friendRow(0));
        View online = row(R.id.friend_list_view, 0).findViewById(R.id.item_friemd_online_img);
        // A green online dot for a; further down, b shows red after isOnline is set to false.
        assertEquals((Integer) color(R.color.colorGreen), color(online.getBackgroundTintList()));

        // The first click only reveals the mail field; the second, with text, runs the lookup.
        click(R.id.friend_list_find_btn);
        assertEquals(View.VISIBLE, view(R.id.friend_list_find_edittext).getVisibility());
        ((TextView) view(R.id.friend_list_find_edittext)).setText("cid@example.org");
        click(R.id.friend_list_find_btn);
        // The toast is the typed mail followed by the added-to-list message, and the new
        // FriendList entry for c is written already confirmed.
        assertEquals("cid@example.org" + text(R.string.message_added_to_friend_list), lastToast());
        assertEquals(true, doc("Users/" + me + "/FriendList/c").getBoolean("confirmed"));
        assertEquals("2 Cid", friendRow(1));

        // Bob's app confirms Me's pending request; refresh shows him (offline)
        await(db.collection("Users").document("b").update(map("isOnline", false)));
        link("Users/" + me + "/FriendList/b", true, 20);
        click(R.id.friend_list_refresh_btn);
        // After the refresh the rows are a, b, c, matching dateOfAdd 30, 20 and 0 minutes ago, so
        // b sits at row 1 as "2 Bob".
        assertEquals(3, list(R.id.friend_list_view).getAdapter().getItemCount());
        assertEquals("2 Bob", friendRow(1));
        online = row(R.id.friend_list_view, 1).findViewById(R.id.item_friemd_online_img);
        assertEquals((Integer) color(R.color.colorRed), color(online.getBackgroundTintList()));
    }

    @Test
    public void findingAFriendWithAnEmptyFieldOrAnUnknownMailOnlyToasts() {
        // Empty field, then an unknown mail. Each gives only a toast: the field and button stay
        // enabled, the field is cleared and no FriendList entry is written.
        home();
        click(R.id.main_friend_list_btn);
        click(R.id.friend_list_find_btn);
        // The first click reveals the empty field; this second click submits it and gets the
        // enter-mail toast.
        click(R.id.friend_list_find_btn);
        assertEquals(text(R.string.forgot_to_pass_fragment_enter_mail_message), lastToast());
        TextView field = view(R.id.friend_list_find_edittext);
        field.setText("nobody@example.org");
        click(R.id.friend_list_find_btn);
        assertEquals("nobody@example.org" + text(R.string.message_cannot_found), lastToast());
        assertTrue(field.isEnabled() && view(R.id.friend_list_find_btn).isEnabled());
        assertEquals("", field.getText().toString());
        assertTrue(await(db.collection("Users").document(me).collection("FriendList").get()).isEmpty());
    }

    @Test
    public void friendRequestsAreListedOldestFirstAndConfirmedOrDenied() {
        // Data is seeded before launch so that home's badge counts both requests.
        given();
        // Cid (earlier) and Bob asked Me: each app wrote its own pending entry and Me's request
        for (String[] r : new String[][] {{"c", "Cid", "30"}, {"b", "Bob", "10"}}) {
            link("Users/" + r[0] + "/FriendList/" + me, false, Integer.parseInt(r[2]));
            link("Users/" + me + "/FriendRequest/" + r[0], false, Integer.parseInt(r[2]), "name", r[1], "image", "");
        }
        launchHome();
        assertEquals(View.VISIBLE, view(R.id.main_friend_requests).getVisibility());
        // The badge shows the number of FriendRequest documents, here 2.
        assertEquals("2", shown(R.id.main_friend_requests));

        click(R.id.main_friend_list_btn);
        click(R.id.friend_list_tab_right_btn);
        RecyclerView rv = list(R.id.friend_list_view);
        // Oldest first: c (30 minutes) comes before b (10 minutes).
        assertEquals("Cid", text(row(R.id.friend_list_view, 0), R.id.item_friend_request_username));
        assertEquals("Bob", text(row(R.id.friend_list_view, 1), R.id.item_friend_request_username));

        // Confirming c sets confirmed on both sides' FriendList entries and deletes the request,
        // leaving one row.
        tap(row(R.id.friend_list_view, 0), R.id.item_friend_request_confirm_btn);
        assertEquals(true, doc("Users/" + me + "/FriendList/c").getBoolean("confirmed"));
        assertEquals(true, doc("Users/c/FriendList/" + me).getBoolean("confirmed"));
        assertFalse(exists("Users/" + me + "/FriendRequest/c"));
        assertEquals(1, rv.getAdapter().getItemCount());

        // Denying b deletes b's pending entry and the request; no FriendList entry is created on
        // the signed-in side.
        tap(row(R.id.friend_list_view, 0), R.id.item_friend_request_deny_btn);
        assertFalse(exists("Users/b/FriendList/" + me));
        assertFalse(exists("Users/" + me + "/FriendRequest/b"));
        assertFalse(exists("Users/" + me + "/FriendList/b"));
        assertEquals(0, rv.getAdapter().getItemCount());

        // Back on home with no requests left, the badge is GONE again.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, view(R.id.main_friend_requests).getVisibility());
    }

    @Test
    public void emptyRequestsAndFriendsListsLeaveTheTabsAndRefreshUsable() {
        // With both lists empty, the tab and refresh buttons must come back enabled after each
        // load, or the screen could not be left or reloaded.
        home();
        click(R.id.main_friend_list_btn);
        click(R.id.friend_list_tab_right_btn);
        assertEquals(0, list(R.id.friend_list_view).getAdapter().getItemCount());
        assertTrue(view(R.id.friend_list_tab_left_btn).isEnabled() && view(R.id.friend_list_refresh_btn).isEnabled());
        click(R.id.friend_list_tab_left_btn);
        click(R.id.friend_list_refresh_btn);
        assertTrue(view(R.id.friend_list_tab_right_btn).isEnabled() && view(R.id.friend_list_refresh_btn).isEnabled());
    }

    @Test
    public void userDetailsShowTheUserAndTheFriendshipState() {
        // The detail dialog's add button is tinted by friendship state: green for confirmed a,
        // yellow for pending b, none for c, who has no entry.
        home();
        link("Users/" + me + "/FriendList/a", true, 30);
        link("Users/" + me + "/FriendList/b", false, 20);
        click(R.id.main_friend_list_btn);
        tap(row(R.id.friend_list_view, 0), R.id.item_friend_constraint);
        View d = dialog(UserDetailDialog.class);
        // Name, city, total and best of user a. The city comes from the seeded user document.
        assertEquals("Ann Pune 900 70", text(d, R.id.friend_detail_username) + " " + text(d, R.id.friend_detail_city)
                + " " + text(d, R.id.friend_detail_point) + " " + text(d, R.id.friend_detail_best));
        Button add = d.findViewById(R.id.friend_detail_addfriend_btn);
        assertEquals((Integer) color(R.color.colorGreen), color(add.getCompoundDrawableTintList()));
        closeDialogs();

        // Back to home, then on to the leaderboard. Its total ranking puts b at row 1 (800) and c
        // at row 2 (700).
        activity.onBackPressed();
        idle();
        click(R.id.main_top_list_btn);
        tap(row(R.id.top_list_view, 1), R.id.item_user_constraint);
        d = dialog(UserDetailDialog.class);
        assertEquals("Bob", text(d, R.id.friend_detail_username));
        add = d.findViewById(R.id.friend_detail_addfriend_btn);
        assertEquals((Integer) color(R.color.colorYellow), color(add.getCompoundDrawableTintList()));
        closeDialogs();
        tap(row(R.id.top_list_view, 2), R.id.item_user_constraint);
        d = dialog(UserDetailDialog.class);
        assertEquals("Cid", text(d, R.id.friend_detail_username));
        assertNull(color(((Button) d.findViewById(R.id.friend_detail_addfriend_btn)).getCompoundDrawableTintList()));
    }

    @Test
    public void addFriendSendsARequestAndASecondPressWithdrawsIt() {
        home();
        click(R.id.main_top_list_btn);
        tap(row(R.id.top_list_view, 0), R.id.item_user_constraint);
        View d = dialog(UserDetailDialog.class);
        tap(d, R.id.friend_detail_addfriend_btn);
        assertEquals(text(R.string.message_sent_friend_request) + "Ann", lastToast());
        assertEquals(false, doc("Users/" + me + "/FriendList/a").getBoolean("confirmed"));
        assertEquals("Me", doc("Users/a/FriendRequest/" + me).getString("name"));
        assertEquals(false, doc("Users/a/FriendRequest/" + me).getBoolean("confirmed"));
        Button add = d.findViewById(R.id.friend_detail_addfriend_btn);
        assertEquals((Integer) color(R.color.colorYellow), color(add.getCompoundDrawableTintList()));
        tap(d, R.id.friend_detail_addfriend_btn);
        assertEquals("Ann" + text(R.string.message_removed_from_friend_list), lastToast());
        assertFalse(exists("Users/" + me + "/FriendList/a"));
        assertFalse(exists("Users/a/FriendRequest/" + me));
        closeDialogs();

        // the same button on the challenge result screen, as the challenge against Bob hands it on
        activity.onBackPressed();
        idle();
        // Opens the challenge result screen directly with arguments instead of playing a
        // challenge; clientID "b" is the user its friend button targets.
        nav().navigate(R.id.challengeResultFragment, new ChallengeResultFragmentArgs.Builder().setDocID("ch1")
                .setIsHost(true).setName("Me").setImage("").setClientname("Bob").setClientimage("").setClientID("b")
                .setResulttext("win").setHostpoint(40).setPoint(500).build().toBundle());
        idle();
        // Same pair of writes as the detail dialog: a first click sends the request to b, a second
        // withdraws it.
        click(R.id.challenge_result_friend_btn);
        assertEquals(false, doc("Users/" + me + "/FriendList/b").getBoolean("confirmed"));
        assertEquals("Me", doc("Users/b/FriendRequest/" + me).getString("name"));
        click(R.id.challenge_result_friend_btn);
        assertFalse(exists("Users/" + me + "/FriendList/b"));
        assertFalse(exists("Users/b/FriendRequest/" + me));
    }

    @Test
    public void leaderboardsOrderByEachRankingWithPodiumOwnRankAndPaging() {
        // The signed-in user gets weekly 5 and monthly 50. Nine extra users u4 to u12 get totals
        // 104 to 112, best 1 and zero weekly/monthly, so 13 users take part.
        home("weeklyPoint", 5, "monthlyPoint", 50);
        for (int i = 4; i <= 12; i++) user("u" + i, "User" + i, 100 + i, 1, 0, 0);
        click(R.id.main_top_list_btn);
        assertEquals(R.id.listFragment, screen());
        assertEquals("Ann,Bob,Cid", podium());
        assertEquals("1 Ann 70 900", topRow(0));
        // Me is fourth by total points: the own row shows the rank the rows show
        assertEquals("4 Me 0 500", shown(R.id.top_list_current_no) + " " + shown(R.id.top_list_current_user)
                + " " + shown(R.id.top_list_current_best) + " " + shown(R.id.top_list_current_point));
        RecyclerView rv = list(R.id.top_list_view);
        // The first page holds 10 rows. Scrolling to the last of them loads the rest, giving all
        // 13.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollToPosition(9);
        idle();
        assertEquals(13, rv.getAdapter().getItemCount());

        // By best, b 90, c 80, a 70. The signed-in user, with best 0, is below the extras' 1 and
        // ranks last, 13th of 13.
        click(R.id.top_list_best_btn);
        assertEquals("Bob,Cid,Ann", podium());
        assertEquals("13", shown(R.id.top_list_current_no));

        click(R.id.top_list_weekly_btn);
        assertEquals("Cid,Ann,Bob", podium());
        // In the weekly ranking the best column shows weekly points and the point column monthly
        // points: c has 30 and 200. The own row "4 5 50" ranks 5 below c 30, a 20 and b 10, above
        // the extras' 0.
        assertEquals("1 Cid 30 200", topRow(0));
        assertEquals("4 5 50", shown(R.id.top_list_current_no) + " " + shown(R.id.top_list_current_best)
                + " " + shown(R.id.top_list_current_point));

        click(R.id.top_list_monthly_btn);
        // Monthly: a 300, c 200, b 100, then the signed-in user's 50 in fourth place.
        assertEquals("Ann,Cid,Bob", podium());
        assertEquals("4", shown(R.id.top_list_current_no));
    }

    @Test
    public void lastPeriodsWinnersShowTheTopThreeWithTheirRewards() {
        home();
        // Each triple is uid, previousWeekPoint and previousMonthPoint (null for none). Weekly: b
        // 70, c 20, signed-in 9, while a's 5 misses the podium. Monthly: only a 40 and b 60.
        for (String[] w : new String[][] {{"a", "5", "40"}, {"b", "70", "60"}, {"c", "20", null}, {me, "9", null}}) {
            await(db.collection("Users").document(w[0]).update(w[2] == null
                    ? map("previousWeekPoint", Long.parseLong(w[1]))
                    : map("previousWeekPoint", Long.parseLong(w[1]), "previousMonthPoint", Long.parseLong(w[2]))));
        }
        click(R.id.main_top_list_btn);
        click(R.id.top_list_top_users_btn);
        View d = dialog(TopUsersDialog.class);
        // The third weekly place shows the signed-in user, since weekly winners are picked from
        // every user's previousWeekPoint.
        assertEquals("Bob 70 +100, Cid 20 +50, Me 9 +25",
                text(d, R.id.dialog_top_users_weekly_first_username) + " " + text(d, R.id.dialog_top_users_weekly_first_point)
                + " " + text(d, R.id.dialog_top_users_weekly_first_extra) + ", "
                + text(d, R.id.dialog_top_users_weekly_second_username) + " " + text(d, R.id.dialog_top_users_weekly_second_point)
                + " " + text(d, R.id.dialog_top_users_weekly_second_extra) + ", "
                + text(d, R.id.dialog_top_users_weekly_third_username) + " " + text(d, R.id.dialog_top_users_weekly_third_point)
                + " " + text(d, R.id.dialog_top_users_weekly_third_extra));
        // only two users have last month's points: no monthly podium yet
        assertEquals(text(R.string.top_users_no_month_over_message), lastToast());
        // Adding c's 50 gives three monthly scores: b 60, c 50, a 40.
        closeDialogs();

        await(db.collection("Users").document("c").update(map("previousMonthPoint", 50L)));
        // Cleared so that the assertNull below proves this opening shows no toast.
        ShadowToast.reset();
        click(R.id.top_list_top_users_btn);
        d = dialog(TopUsersDialog.class);
        assertEquals("Bob 60 +400, Cid 50 +200, Ann 40 +100",
                text(d, R.id.dialog_top_users_monthly_first_username) + " " + text(d, R.id.dialog_top_users_monthly_first_point)
                + " " + text(d, R.id.dialog_top_users_monthly_first_extra) + ", "
                + text(d, R.id.dialog_top_users_monthly_second_username) + " " + text(d, R.id.dialog_top_users_monthly_second_point)
                + " " + text(d, R.id.dialog_top_users_monthly_second_extra) + ", "
                + text(d, R.id.dialog_top_users_monthly_third_username) + " " + text(d, R.id.dialog_top_users_monthly_third_point)
                + " " + text(d, R.id.dialog_top_users_monthly_third_extra));
        assertNull(lastToast());
    }

    /** The screen keeps the last tab in statics: coming back to it shows that tab's list. */
    @Test
    public void reopeningFriendsOnTheRequestsTabListsTheRequests() {
        given();
        link("Users/" + me + "/FriendRequest/c", false, 5, "name", "Cid", "image", "");
        launchHome();
        click(R.id.main_friend_list_btn);
        click(R.id.friend_list_tab_right_btn);
        activity.onBackPressed();
        idle();
        click(R.id.main_friend_list_btn);
        assertEquals("Cid", text(row(R.id.friend_list_view, 0), R.id.item_friend_request_username));
    }

    /** Back is pressed while the lookup is still out (the screen goes before the answer comes). */
    @Test
    public void leavingFriendsBeforeTheMailLookupAnswersDoesNotCrash() {
        home();
        click(R.id.main_friend_list_btn);
        click(R.id.friend_list_find_btn);
        type(R.id.friend_list_find_edittext, "nobody@example.org");
        view(R.id.friend_list_find_btn).performClick();
        activity.onBackPressed();
        currentFragment().getParentFragmentManager().executePendingTransactions();
        idle();
        assertEquals(R.id.mainFragment, screen());
    }

    @Test
    public void aProfileThatCannotBeReadSaysSoAndCloses() {
        given();
        // Zed asked Me and then deleted his account: his request stays, his Users document is gone
        link("Users/" + me + "/FriendRequest/z", false, 5, "name", "Zed", "image", "");
        launchHome();
        click(R.id.main_friend_list_btn);
        click(R.id.friend_list_tab_right_btn);
        tap(row(R.id.friend_list_view, 0), R.id.item_friend_request_constraint);
        assertEquals(text(R.string.message_loading_error), lastToast());
        assertFalse(detailsOpen());
        activity.onBackPressed();
        idle();

        click(R.id.main_top_list_btn);
        // Cleared so the next loading-error toast must come from this tap and not the one above.
        ShadowToast.reset();
        FirebaseFirestore.failReadsForTests("Users/a");
        tap(row(R.id.top_list_view, 0), R.id.item_user_constraint);
        assertEquals(text(R.string.message_loading_error), lastToast());
        assertFalse(detailsOpen());
    }

    @Test
    public void addFriendBeforeTheProfileLoadsOrAfterTheDialogClosed() {
        home();
        click(R.id.main_top_list_btn);
        tapBeforeReplies(row(R.id.top_list_view, 0).findViewById(R.id.item_user_constraint));
        tap(dialog(UserDetailDialog.class), R.id.friend_detail_addfriend_btn);
        assertFalse(exists("Users/" + me + "/FriendList/a"));
        assertEquals("Ann", text(dialog(UserDetailDialog.class), R.id.friend_detail_username));

        // the request is sent, the dialog closed before the write is confirmed; the same for withdrawing
        dialog(UserDetailDialog.class).findViewById(R.id.friend_detail_addfriend_btn).performClick();
        closeDialogsNow();
        idle();
        assertEquals(false, doc("Users/" + me + "/FriendList/a").getBoolean("confirmed"));
        tap(row(R.id.top_list_view, 0), R.id.item_user_constraint);
        dialog(UserDetailDialog.class).findViewById(R.id.friend_detail_addfriend_btn).performClick();
        closeDialogsNow();
        idle();
        assertFalse(exists("Users/" + me + "/FriendList/a"));
    }

    /** Closed before the reads answer; then the rewards read offline; then the users reads too. */
    @Test
    public void winnersDialogClosedEarlyOrOfflineDoesNotCrash() {
        home();
        click(R.id.main_top_list_btn);
        ShadowToast.reset();
        tapBeforeReplies(view(R.id.top_list_top_users_btn));
        closeDialogsNow();
        idle();
        assertNull(lastToast());

        FirebaseFirestore.failReadsForTests("QuizList");
        click(R.id.top_list_top_users_btn);
        assertEquals("", text(dialog(TopUsersDialog.class), R.id.dialog_top_users_weekly_first_extra));
        closeDialogs();
        FirebaseFirestore.failReadsForTests("Users");
        click(R.id.top_list_top_users_btn);
        assertEquals(text(R.string.message_loading_error), lastToast());
        assertEquals("-", text(dialog(TopUsersDialog.class), R.id.dialog_top_users_monthly_first_username));
    }

    /** Each time the bottom is reached the longer list is shown; a new ranking still arrives once. */
    @Test
    public void pagingTheLeaderboardAgainAndAgainKeepsOneObserver() {
        // Scrolls to top and bottom three times, advancing 100 ms each way, so paging runs
        // repeatedly before the observer is attached.
        home();
        for (int i = 4; i <= 12; i++) user("u" + i, "User" + i, 100 + i, 1, 0, 0);
        click(R.id.main_top_list_btn);
        RecyclerView rv = list(R.id.top_list_view);
        for (int k = 0; k < 3; k++) {
            rv.scrollToPosition(0);
            advance(100);
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            advance(100);
        }
        // A one-element array so the anonymous observer can count, since captured locals must be
        // effectively final.
        int[] updates = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updates[0]++;
            }
        });
        click(R.id.top_list_best_btn);
        // Switching ranking must notify exactly once; more than one onChanged would mean the
        // paging rounds left extra observers on the ranking data.
        assertEquals(1, updates[0]);
    }

    @Test
    public void aRecycledLeaderboardRowShowsNoEarlierAvatar() throws Exception {
        // Writes an 8x8 PNG to the cache directory and sets its file URI as user a's image, while
        // every other user keeps none.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        given();
        await(db.collection("Users").document("a").update(map("image", Uri.fromFile(picture).toString())));
        for (int i = 4; i <= 12; i++) user("u" + i, "User" + i, 100 + i, 1, 0, 0);
        launchHome();
        click(R.id.main_top_list_btn);
        ImageView annImage = row(R.id.top_list_view, 0).findViewById(R.id.item_user_image);
        // The image loads off the main thread, so this waits real time, up to 100 rounds of 50 ms
        // (5 s), idling each round.
        for (int i = 0; i < 100 && annImage.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(annImage.getDrawable() != null);
        // the list shows a row or two at a time, so Ann's row is soon reused for the others
        for (int i = 1; i < 9; i++) {
            // Rows 1 to 8 belong to users without an image, so a holder reused from a's row must
            // have had its drawable cleared.
            assertNull("row " + i, ((ImageView) row(R.id.top_list_view, i).findViewById(R.id.item_user_image)).getDrawable());
        }
    }
}
