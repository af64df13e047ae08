/*
 * Checks the repository's Firestore queries through view models, without launching the activity.
 * Each test writes documents with put and calls one get method. It then idles so the query
 * callback has set the LiveData, and reads getValue. The tests cover category filtering and order,
 * the capped user ranking, confirmed and pending friends, shop items, the user's wallet requests,
 * delivery of a failed read to onError, and how a Users document maps onto UserListModel.
 */
package com.zenvolor.lakshapathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The repository's reads as the app's view models join them, over the Firestore replacement.
 */
public class FirebaseRepositoryTest extends AppTestBase {

    @Test
    public void categoriesAreFilteredByTypeParentAndPublishedInSnOrder() {
        seedQuiz(3, "limitless");
        String base = "QuizList/" + QUIZ_ID + "/Categories/";
        // History (sn 1) goes before the seeded Science (sn 2). draft is unpublished, other has
        // another parent and optics is a sub-category, so the General parent query returns only
        // those two.
        put(base + "history", "type", "parent", "parent", "General", "published", true, "sn", 1, "title", "History",
                "points_multiplier", 1, "startDate", 0.0, "endDate", 23.59);
        put(base + "draft", "type", "parent", "parent", "General", "published", false, "sn", 0, "title", "Draft");
        put(base + "other", "type", "parent", "parent", "Other quiz", "published", true, "sn", 0, "title", "Other");
        put(base + "optics", "type", "sub", "parent", "Science", "published", true, "sn", 0, "title", "Optics");

        CategoryListViewModel viewModel = new CategoryListViewModel();
        viewModel.getFirebaseRepository().getCategoryData("General", "parent");
        idle();
        List<String> titles = new ArrayList<>();
        for (CategoryListModel c : viewModel.getCategoryListModelData().getValue()) titles.add(c.getTitle());
        assertEquals(List.of("History", "Science"), titles);
        // endDate keeps its fractional value.
        assertEquals(23.59, viewModel.getCategoryListModelData().getValue().get(0).getEndDate(), 0.001);

        // Under Science, Optics (sn 0) comes before the seeded Physics (sn 1), and challenge_id is
        // the document id.
        viewModel.getFirebaseRepository().getCategoryData("Science", "sub");
        idle();
        titles.clear();
        for (SubCategoryListModel c : viewModel.getSubCategoryListModelData().getValue()) titles.add(c.getTitle());
        assertEquals(List.of("Optics", "Physics"), titles);
        assertEquals("physics", viewModel.getSubCategoryListModelData().getValue().get(1).getChallenge_id());
    }

    @Test
    public void aFailedQuizListReadReachesOnError() {
        seedQuiz(3, "limitless");
        FirebaseFirestore.failReadsForTests("QuizList");
        List<Exception> errors = new ArrayList<>();
        // Records what reaches onError. One failed QuizList read delivers exactly one
        // FirebaseFirestoreException.
        CategoryListViewModel viewModel = new CategoryListViewModel() {
            @Override
            public void onError(Exception e) {
                errors.add(e);
            }
        };
        viewModel.getFirebaseRepository().getCategoryData("General", "parent");
        idle();
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof FirebaseFirestoreException);
    }

    @Test
    public void usersComeHighestFirstAtMostOneHundred() {
        // Points are i * 10, so u104 leads with 1040. The list stops at 100, which cuts u0 to u4
        // and leaves u5 last. best is 1000 - i, so sorting by best puts u0 first.
        for (int i = 0; i < 105; i++) put("Users/u" + i, "name", "User " + i, "point", i * 10, "best", 1000 - i);
        TopListViewModel viewModel = new TopListViewModel();
        viewModel.getFirebaseRepository().getUserData("point");
        idle();
        List<UserListModel> users = viewModel.getUserListModelData().getValue();
        assertEquals(100, users.size());
        assertEquals("u104", users.get(0).getUser_id());
        assertEquals(Long.valueOf(1040), users.get(0).getPoint());
        assertEquals("u5", users.get(99).getUser_id());

        viewModel.getFirebaseRepository().getUserData("best");
        idle();
        assertEquals("u0", viewModel.getUserListModelData().getValue().get(0).getUser_id());
    }

    @Test
    public void friendsAreTheConfirmedOnesOldestAddedFirst() {
        String uid = signedInUser("Asha", 0, 5);
        String base = "Users/" + uid + "/FriendList/";
        // The entries sit under the signed-in user's uid. Confirmed ones come oldest dateOfAdd
        // first, f2 (100 s) before f1 (300 s), and passing false returns the unconfirmed f3.
        put(base + "f1", "confirmed", true, "dateOfAdd", new Timestamp(300, 0));
        put(base + "f2", "confirmed", true, "dateOfAdd", new Timestamp(100, 0));
        put(base + "f3", "confirmed", false, "dateOfAdd", new Timestamp(200, 0));

        FriendListViewModel viewModel = new FriendListViewModel();
        viewModel.getFirebaseRepository().getFriendData("FriendList", true);
        idle();
        List<String> ids = new ArrayList<>();
        for (UserListModel u : viewModel.getUserListModelData().getValue()) ids.add(u.getUser_id());
        assertEquals(List.of("f2", "f1"), ids);

        viewModel.getFirebaseRepository().getFriendData("FriendList", false);
        idle();
        assertEquals("f3", viewModel.getUserListModelData().getValue().get(0).getUser_id());
    }

    @Test
    public void shopItemsComeInSnOrderWithFloatPrices() {
        // Written out of sn order to show the sorting. The prices include a fraction, a zero and a
        // large integer, and 1.5 arrives as a float.
        put("Shop/b", "sn", 2, "name", "Ten hearts", "type", "heart", "quantity", 10, "product_id", "hearts10", "price", 1.5);
        put("Shop/a", "sn", 1, "name", "Free heart", "type", "heart", "quantity", 1, "product_id", "free", "price", 0);
        put("Shop/c", "sn", 3, "name", "Phone", "type", "product", "quantity", 1, "product_id", "phone", "price", 90000);
        StoreListViewModel viewModel = new StoreListViewModel();
        viewModel.getFirebaseRepository().getStoreData();
        idle();
        List<StoreListModel> items = viewModel.getStoreListModelData().getValue();
        assertEquals(List.of("free", "hearts10", "phone"),
                List.of(items.get(0).getProduct_id(), items.get(1).getProduct_id(), items.get(2).getProduct_id()));
        assertEquals(1.5f, items.get(1).getPrice(), 0.0001f);
    }

    @Test
    public void walletHoldsOnlyTheUsersRequestsNewestFirst() {
        String uid = signedInUser("Asha", 0, 5);
        // Only r1 and r2 carry this uid as requesterId, and they come newest date first, r2 then
        // r1. r3 is excluded.
        put("Requests/r1", "requesterId", uid, "state", "1", "value", "Old", "date", new Timestamp(100, 0));
        put("Requests/r2", "requesterId", uid, "state", "2", "value", "New", "date", new Timestamp(200, 0));
        put("Requests/r3", "requesterId", "someone-else", "state", "2", "value", "Not mine", "date", new Timestamp(300, 0));
        StoreHistoryViewModel viewModel = new StoreHistoryViewModel();
        viewModel.getFirebaseRepository().getWalletData();
        idle();
        List<StoreHistoryModel> requests = viewModel.getWalletModelData().getValue();
        assertEquals(2, requests.size());
        assertEquals("r2", requests.get(0).getWalletId());
        assertEquals("Old", requests.get(1).getValue());
    }

    @Test
    public void aUsersDocumentMapsOntoUserListModel() {
        put("Users/abc", "name", "Ravi", "point", 7, "isChallengeRequestAllowed", true, "isSoundAllowed", false,
                "isOnline", true, "unknownField", "ignored");
        // user_id is not a stored field; it comes from the document id. The mapping ignores
        // unknownField.
        UserListModel user = doc("Users/abc").toObject(UserListModel.class);
        assertEquals("abc", user.getUser_id());
        assertEquals(Long.valueOf(7), user.getPoint());
        assertTrue(user.getisChallengeRequestAllowed());
        assertFalse(user.getisSoundAllowed());
        assertTrue(user.getisOnline());
        FirebaseAuth.getInstance().signOut();
    }
}
