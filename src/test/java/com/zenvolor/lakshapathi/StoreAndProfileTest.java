/*
 * Drives the store, wallet and profile screens from the home screen and checks both what the views
 * show and what lands in the Users and Requests documents. Each test seeds data with put or home,
 * moves by clicks and then reads rows, toasts and documents. The billing client here never
 * completes a payment, so a paid purchase is produced by calling onPurchasesUpdated on the shown
 * StoreFragment directly. State also travels through static fields of StoreFragment and
 * MainFragment, which tests reset or preset before the screen that reads them opens.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenvolor.lakshapathi.dialogs.StoreFragmentDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The store (billing, rewarded ad, product redeem), the wallet and the profile. */
public class StoreAndProfileTest extends AppTestBase {

    /**
     * Id of the user that home signs in; every Users and Requests path checked in the tests is
     * built from it.
     */
    private String uid;

    @Before
    public void noAdWatchedYet() {
        // adWatchedTime is static, so a watch left over from an earlier test would start this one
        // inside the ad cooldown.
        StoreFragment.adWatchedTime = null;
    }

    /** The quiz, the shop an admin keeps and a signed-in user; the app started on home. */
    private void home(long point, long right) {
        // The list shows these rows in sn order, which the row indexes in the tests assume: 0 free
        // heart, 1 heart pack, 2 bag, 3 point pack.
        seedQuiz(3, "limitless");
        put("Shop/bag", "sn", 3, "name", "Bag", "type", "product", "quantity", 2, "product_id", "pcs", "image", "", "price", 500);
        put("Shop/free", "sn", 1, "name", "Free heart", "type", "heart", "quantity", 1, "product_id", "free", "image", "", "price", 0);
        put("Shop/hearts", "sn", 2, "name", "Heart pack", "type", "heart", "quantity", 5, "product_id", "hearts_5", "image", "", "price", 0.99);
        // Quantity 0 makes this the out-of-stock row, which the list shows disabled.
        put("Shop/sold", "sn", 4, "name", "Point pack", "type", "point", "quantity", 0, "product_id", "points_1k", "image", "", "price", 1.99);
        // point and right become the user's points and hearts; the heart count is what
        // main_rights_text shows.
        uid = signedInUser("Asha", point, right);
        launch();
        assertEquals(R.id.mainFragment, screen());
    }

    /**
     * getChildAt counts the laid-out children, so i matches the item index only while the list is
     * unscrolled.
     */
    private View row(int listId, int i) {
        RecyclerView list = view(listId);
        return list.getChildAt(i);
    }

    private void clickStoreItem(int i) {
        row(R.id.store_list, i).performClick();
        // Work the click posts, such as billing answers posted to the main looper, is let run
        // before the caller checks anything.
        idle();
    }

    private StoreFragmentDialog storeDialog() {
        // The dialog is searched among the fragments next to the current screen; null means no
        // dialog is open, which one test asserts.
        for (Fragment f : currentFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof StoreFragmentDialog) return (StoreFragmentDialog) f;
        }
        return null;
    }

    private QuerySnapshot requests() {
        return await(db.collection("Requests").get());
    }

    @Test
    public void heartPackGoesThroughBillingAndOnlyAPaidPurchaseIsCredited() {
        home(1000, 2);
        click(R.id.main_store_btn);
        assertEquals(R.id.storeFragment, screen());
        View pack = row(R.id.store_list, 1);
        assertEquals("Heart pack", text(pack, R.id.item_store_title));
        assertEquals("5 hearts", text(pack, R.id.item_store_quantity));
        // A priced item shows its price followed directly by USD; an item with a whole-number
        // price, the bag, shows it as points instead.
        assertEquals("0.99USD", text(pack, R.id.item_store_price));
        assertEquals("500 points", text(row(R.id.store_list, 2), R.id.item_store_price));
        assertEquals(text(R.string.store_fragment_out_of_stock_text), text(row(R.id.store_list, 3), R.id.item_store_quantity));
        // Row 3 is the point pack with quantity 0, so it must be out of stock and not clickable.
        assertFalse(row(R.id.store_list, 3).isEnabled());

        clickStoreItem(1); // the stand-in's billing flow ends unpaid
        // The unpaid flow must not credit anything, so the hearts stay at 2.
        assertEquals(2L, (long) doc("Users/" + uid).getLong("right"));
        assertEquals(R.id.storeFragment, screen());

        StoreFragment store = (StoreFragment) currentFragment();
        // ERROR is response code 6, which is the number the toast has to show.
        store.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ERROR), null);
        assertTrue(lastToast().startsWith("Error Response Code : 6"));
        // A paid purchase of hearts_5 adds that item's quantity of 5 to the 2 hearts held: 2 + 5 =
        // 7.
        store.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase("hearts_5")));
        idle();
        assertEquals("Heart pack" + text(R.string.store_fragment_payment_done), lastToast());
        assertEquals(7L, (long) doc("Users/" + uid).getLong("right"));
        click(R.id.store_back_btn);
        // Back on home, the count read from the user document shows the credited hearts.
        assertEquals("7", ((TextView) view(R.id.main_rights_text)).getText().toString());
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * The JSON carries only productId and a purchaseToken of the form token-sku; JSONException is
     * checked, so it is rethrown as an AssertionError that fails the test.
     */
    private static Purchase purchase(String sku) {
        try {
            return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}", "signature");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rewardedAdGivesOneHeartOncePerMinute() {
        home(1000, 2);
        click(R.id.main_store_btn);
        // Row 0 is the free heart, which plays the rewarded ad, returns to home and adds one
        // heart: 2 + 1 = 3.
        clickStoreItem(0);
        assertEquals(R.id.mainFragment, screen());
        assertEquals("3", ((TextView) view(R.id.main_rights_text)).getText().toString());
        assertEquals(3L, (long) doc("Users/" + uid).getLong("right"));

        // the cooldown reads the wall clock: 20 s ago, then 60 s ago
        click(R.id.main_store_btn);
        // Moving the last watch back 20 s leaves about 40 s of the 60 s cooldown.
        StoreFragment.adWatchedTime = new Date(StoreFragment.adWatchedTime.getTime() - 20_000);
        clickStoreItem(0);
        String prefix = text(R.string.store_fragment_remaining_time_text);
        assertTrue(lastToast(), lastToast().startsWith(prefix));
        long left = Long.parseLong(lastToast().substring(prefix.length()));
        // The toast ends with the seconds left; 60 − 20 = 40, less the time the test itself took,
        // so the value falls in (30, 40].
        assertTrue(left <= 40 && left > 30);
        assertEquals(R.id.storeFragment, screen());

        // Another 40 s back makes the watch 60 s old in total, so the cooldown is over and a
        // fourth heart is given: 3 + 1 = 4.
        StoreFragment.adWatchedTime = new Date(StoreFragment.adWatchedTime.getTime() - 40_000);
        clickStoreItem(0);
        assertEquals("4", ((TextView) view(R.id.main_rights_text)).getText().toString());
    }

    @Test
    public void redeemingAProductAsksForAnAddressThenFilesARequestAndDeductsThePrice() {
        home(1000, 2);
        click(R.id.main_store_btn);
        clickStoreItem(2);
        // Row 2 is the bag; answering No, even with an address, must file no request.
        dialogAnswer("12 MG Road, Pune", R.id.dialog_store_no_btn);
        assertTrue(requests().isEmpty());

        clickStoreItem(2);
        // Yes with an empty address only shows a toast; the same dialog stays open and is answered
        // again below.
        StoreFragmentDialog dialog = dialogAnswer("", R.id.dialog_store_yes_btn);
        assertEquals(text(R.string.store_dialog_toast_text), lastToast());
        assertTrue(requests().isEmpty());

        dialogAnswer("12 MG Road, Pune", R.id.dialog_store_yes_btn);
        // A valid answer dismisses the dialog the earlier call returned.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        DocumentSnapshot request = requests().getDocuments().get(0);
        // A new request starts in state "2", which the wallet shows as Waiting.
        assertEquals("2", request.getString("state"));
        assertEquals(500L, (long) request.getLong("spentPoint"));
        assertEquals("Bag", request.getString("value"));
        assertEquals("12 MG Road, Pune", request.getString("customerExp"));
        assertEquals(uid, request.getString("requesterId"));
        assertTrue(request.get("date") instanceof Timestamp);
        // The price is taken from the points: 1000 − 500 = 500.
        assertEquals(500L, (long) doc("Users/" + uid).getLong("point"));
    }

    /** Types the address into the open StoreFragmentDialog and clicks one of its buttons. */
    private StoreFragmentDialog dialogAnswer(String address, int button) {
        StoreFragmentDialog dialog = storeDialog();
        // Checked first, so a dialog that never opened fails here instead of with a
        // NullPointerException below.
        assertNotNull(dialog);
        ((EditText) dialog.getView().findViewById(R.id.dialog_store_address)).setText(address);
        dialog.getView().findViewById(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void redeemingNeedsMorePointsThanThePrice() {
        // 500 points against a price of 500: equal is refused, so the check needs strictly more
        // points than the price.
        home(500, 2);
        click(R.id.main_store_btn);
        clickStoreItem(2);
        assertEquals(text(R.string.store_fragment_enough_points), lastToast());
        assertNull(storeDialog());
        assertTrue(requests().isEmpty());
    }

    @Test
    public void walletListsTheUsersRequestsNewestFirstWithStateColours() {
        home(1000, 2);
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        // Three requests one day apart with states 0, 1 and 2; the newest, r3, must be listed
        // first.
        put("Requests/r1", "value", "Pen", "spentPoint", 100, "state", "0", "requesterId", uid, "adminExp", "Out of stock", "image", "", "date", new Timestamp(new Date(now - 2 * day)));
        put("Requests/r2", "value", "Mug", "spentPoint", 200, "state", "1", "requesterId", uid, "adminExp", "Posted", "image", "", "date", new Timestamp(new Date(now - day)));
        put("Requests/r3", "value", "Bag", "spentPoint", 500, "state", "2", "requesterId", uid, "adminExp", "Waiting for approval", "image", "", "date", new Timestamp(new Date(now)));
        click(R.id.main_store_btn);
        click(R.id.store_wallet_btn);
        assertEquals(R.id.walletFragment, screen());

        // Title is value, " - ", spentPoint and " Puan"; states 2, 1 and 0 map to Waiting amber,
        // Sent green and Rejected red.
        String[][] expected = {{"Bag - 500 Puan", "Waiting", "#D99100"}, {"Mug - 200 Puan", "Sent", "#2E7D32"}, {"Pen - 100 Puan", "Rejected", "#C62828"}};
        for (int i = 0; i < 3; i++) {
            View r = row(R.id.wallet_recyclerview, i);
            assertEquals(expected[i][0], text(r, R.id.item_wallet_title));
            assertEquals(expected[i][1], text(r, R.id.item_wallet_status));
            assertEquals(Color.parseColor(expected[i][2]), ((TextView) r.findViewById(R.id.item_wallet_status)).getCurrentTextColor());
        }
        // Row 1 is the request from one day ago, shown as dd.MM.yyyy.
        assertEquals(android.text.format.DateFormat.format("dd.MM.yyyy", new Date(now - day)).toString(),
                text(row(R.id.wallet_recyclerview, 1), R.id.item_wallet_date));
    }

    @Test
    public void profileShowsStatsAndChartAndSavesTheEdits() {
        home(1200, 2);
        categories(3);
        // The profile reads these static MainFragment counters; 2 wins of 3 games are 66.6 %,
        // shown as " % 66".
        MainFragment.win = 2L;
        MainFragment.lost = 1L;
        MainFragment.best = 340L;
        click(R.id.main_account_btn);
        assertEquals(R.id.profileFragment, screen());
        assertEquals("1200", ((TextView) view(R.id.profile_point_text)).getText().toString());
        assertEquals("340", ((TextView) view(R.id.profile_best_text)).getText().toString());
        assertEquals(" % 66", ((TextView) view(R.id.profile_win_rate_text)).getText().toString());
        RadarChart chart = view(R.id.chart1);
        RadarData data = chart.getData();
        assertNotNull(data);
        for (int i = 0; i < 3; i++) {
            // Category values are 2, 3 and 4, and each chart entry is ten times its value: 20, 30
            // and 40.
            assertEquals(10f * (i + 2), data.getDataSets().get(0).getEntryForIndex(i).getValue(), 0f);
            assertEquals("Cat" + i, chart.getXAxis().getValueFormatter().getFormattedValue(i));
        }
        // With three categories the chart is drawn, so the note about too few categories stays
        // hidden.
        assertEquals(View.GONE, view(R.id.profile_chart_info).getVisibility());

        type(R.id.profile_name, "Asha K");
        type(R.id.profile_city, "Mumbai");
        type(R.id.profile_mail, "asha.k@example.org");
        type(R.id.profile_pass1, "newpass1");
        type(R.id.profile_pass2, "newpass1");
        click(R.id.profile_save_btn);
        assertEquals(R.id.mainFragment, screen());
        assertEquals("Asha K", ((TextView) view(R.id.main_user_text)).getText().toString());
        DocumentSnapshot user = doc("Users/" + uid);
        assertEquals("Asha K", user.getString("name"));
        assertEquals("Mumbai", user.getString("city"));
        assertEquals("asha.k@example.org", user.getString("mail"));
        FirebaseAuth auth = FirebaseAuth.getInstance();
        assertEquals("asha.k@example.org", auth.getCurrentUser().getEmail());
        auth.signOut();
        // Signing in again with the new mail and password checks that the save changed both on the
        // account.
        await(auth.signInWithEmailAndPassword("asha.k@example.org", "newpass1"));
    }

    /** Users/{uid}/Categories as ResultFragment writes them: Cat0..Cat(n-1) with values 2, 3, ... */
    private void categories(int n) {
        for (int i = 0; i < n; i++) put("Users/" + uid + "/Categories/c" + i, "title", "Cat" + i, "value", i + 2);
    }

    @Test
    public void profileRulesForFewCategoriesUnequalPasswordsAndGoogleUsers() {
        home(1200, 2);
        categories(2);
        click(R.id.main_account_btn);
        // With only two categories the chart gets no data and the note is shown instead.
        assertEquals(View.VISIBLE, view(R.id.profile_chart_info).getVisibility());
        assertNull(((RadarChart) view(R.id.chart1)).getData());

        type(R.id.profile_name, "Someone");
        type(R.id.profile_pass1, "newpass1");
        type(R.id.profile_pass2, "newpass2");
        click(R.id.profile_save_btn);
        // Unequal passwords refuse the whole save: the screen stays and the name typed above is
        // not stored either.
        assertEquals(text(R.string.message_unpaired_password), lastToast());
        assertEquals(R.id.profileFragment, screen());
        assertEquals("Asha", doc("Users/" + uid).getString("name"));
        click(R.id.profile_back_btn);

        // After this sign-in the current account is a Google one, so the profile must lock mail
        // and both password fields.
        await(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-token:asha%40example.org:Asha", null)));
        click(R.id.main_account_btn);
        assertFalse(view(R.id.profile_mail).isEnabled());
        assertFalse(view(R.id.profile_pass1).isEnabled());
        assertFalse(view(R.id.profile_pass2).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.profile_mail_info).getVisibility());
    }

    @Test
    public void newProfilePhotoIsCroppedUploadedAndSaved() throws Exception {
        home(1200, 2);
        click(R.id.main_account_btn);
        cropNewPhoto();

        click(R.id.profile_save_btn);
        assertEquals(R.id.mainFragment, screen());
        // The upload is expected as a file under the app's files directory named after the uid.
        File uploaded = new File(activity.getFilesDir(), "firebase-storage/profile_images/" + uid + ".jpg");
        assertTrue(uploaded.length() > 0);
        assertEquals(Uri.fromFile(uploaded).toString(), doc("Users/" + uid).getString("image"));
        // The saved image URL must also reach the static MainFragment.image that home reads.
        assertEquals(Uri.fromFile(uploaded).toString(), MainFragment.image);
    }

    /** Picks the profile picture through the cropper, as the user does from the profile screen. */
    private void cropNewPhoto() throws Exception {
        click(R.id.profile_img);
        // Robolectric records the cropper start instead of running it, so its result is answered
        // by hand below.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Intent answer = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(picture()));
        // The result goes back to the same intent with RESULT_OK and the picked file as the crop
        // result, as the cropper would send it.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, answer);
        idle();
    }

    private File picture() throws Exception {
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8×8 PNG is written so the upload has a non-empty file to send.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    @Test
    public void profileUploadWhoseDownloadUrlFailsUnlocksTheForm() throws Exception {
        home(1200, 2);
        click(R.id.main_account_btn);
        cropNewPhoto();
        // performClick is used here, so the looper can be stepped one task at a time below.
        view(R.id.profile_save_btn).performClick();
        File uploaded = new File(activity.getFilesDir(), "firebase-storage/profile_images/" + uid + ".jpg");
        // Tasks run until the upload file appears, at most 50, leaving the download URL step still
        // to come.
        for (int i = 0; i < 50 && !uploaded.exists(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(uploaded.delete()); // gone before its download URL is fetched
        idle();
        assertEquals(R.id.profileFragment, screen());
        assertEquals(text(R.string.message_fault), lastToast());
        assertTrue(view(R.id.profile_save_btn).isEnabled());
        assertEquals(View.INVISIBLE, view(R.id.profile_Progressbar).getVisibility());
        // On that failure the form unlocks and the stored image stays empty.
        assertEquals("", doc("Users/" + uid).getString("image"));
    }

    @Test
    public void profileWithFailedCategoryReadCanBeLeft() {
        home(1200, 2);
        categories(3);
        // Reads of the Categories collection fail from here on, so the profile screen meets a
        // failed read.
        FirebaseFirestore.failReadsForTests("Users/" + uid + "/Categories");
        click(R.id.main_account_btn);
        assertEquals(text(R.string.message_fault), lastToast());
        click(R.id.profile_back_btn);
        assertEquals(R.id.mainFragment, screen());
    }

    @Test
    public void profileMailTheAccountRejectsIsNotSaved() {
        await(FirebaseAuth.getInstance().createUserWithEmailAndPassword("ravi@example.org", "secret1"));
        home(1200, 2);
        click(R.id.main_account_btn);
        type(R.id.profile_name, "Asha K");
        type(R.id.profile_mail, "ravi@example.org");
        click(R.id.profile_save_btn);
        assertEquals(R.id.profileFragment, screen());
        assertEquals("The email address is already in use by another account.", lastToast());
        assertTrue(view(R.id.profile_save_btn).isEnabled());
        DocumentSnapshot user = doc("Users/" + uid);
        assertEquals("asha@example.org", user.getString("mail"));
        assertEquals("Asha", user.getString("name"));
        // Neither the document nor the static mail changes, and the name typed with it is not
        // saved either.
        assertEquals("asha@example.org", MainFragment.mail);
    }

    @Test
    public void storeRowReusedForAnInStockItemIsEnabled() {
        // Thirty more in-stock rows, sn 10 to 39, make the list long enough to scroll and reuse
        // row views.
        for (int i = 10; i < 40; i++) put("Shop/p" + i, "sn", i, "name", "Item " + i, "type", "point", "quantity", 3, "product_id", "p" + i, "image", "", "price", 0.5);
        home(1000, 2);
        click(R.id.main_store_btn);
        RecyclerView list = view(R.id.store_list);
        for (int step = 0; step < 20; step++) {
            list.scrollBy(0, 60);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View r = list.getChildAt(i);
                if (text(r, R.id.item_store_title).equals("Point pack")) continue;
                // The out-of-stock Point pack is skipped; every other row must be enabled and
                // fully opaque, so a view reused from the disabled row has to be reset.
                assertTrue(text(r, R.id.item_store_title), r.isEnabled() && r.getAlpha() == 1f);
            }
        }
    }

    /** Whether every shown wallet row of a request with an image shows its picture. */
    private static boolean picturesShown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            // Only rows titled Pic are checked; other rows may show anything.
            if (text(r, R.id.item_wallet_title).startsWith("Pic") && ((ImageView) r.findViewById(R.id.item_wallet_dollar_bg)).getDrawable() == null) return false;
        }
        return true;
    }

    @Test
    public void walletRowReusedForARequestWithoutImageShowsNoPicture() throws Exception {
        home(1000, 2);
        String image = Uri.fromFile(picture()).toString();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 20; i++) {
            // r0 to r5 are Pic requests and the rest Plain; dates step back one minute each, so
            // the Pic rows come first.
            put("Requests/r" + i, "value", i < 6 ? "Pic" : "Plain", "spentPoint", i, "state", "2", "requesterId", uid, "adminExp", "", "date", new Timestamp(new Date(now - i * 60_000L)));
            // Only the Pic requests get an image field; the Plain ones have none.
            if (i < 6) await(db.collection("Requests").document("r" + i).update("image", image));
        }
        click(R.id.main_store_btn);
        click(R.id.store_wallet_btn);
        RecyclerView list = view(R.id.wallet_recyclerview);
        // Waits at most 500 × 20 ms, about 10 s, for every shown Pic row to get its picture.
        for (int i = 0; i < 500 && !picturesShown(list); i++) {
            Thread.sleep(20); // Glide decodes on its own threads
            idle();
        }
        assertTrue(picturesShown(list));
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, 40);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View r = list.getChildAt(i);
                if (text(r, R.id.item_wallet_title).startsWith("Plain")) {
                    // A Plain row reusing the view of a Pic row must have its picture cleared; the
                    // request number is the failure message.
                    assertNull(text(r, R.id.item_wallet_request_no), ((ImageView) r.findViewById(R.id.item_wallet_dollar_bg)).getDrawable());
                }
            }
        }
    }
}
