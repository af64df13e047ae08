/*
 * Loads lists from Firestore and hands each one to the single listener supplied at construction.
 * Each public method starts an asynchronous query, converts the returned documents into model
 * objects and reports through the matching callback, or through onError otherwise. Methods return
 * at once, and results arrive later on the listener. The friend and wallet queries are scoped to
 * the user currently signed in through FirebaseAuth.
 */
package com.zenvolor.lakshapathi;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;
import java.util.Objects;

public class FirebaseRepository {

    /**
     * The same listener receives every result kind and one shared onError. An implementer getting
     * onError cannot tell from the call itself which request produced it.
     */
    public interface OnFireStoreTaskComplete {
        void userListDataAdded(List<UserListModel> userListModelList);

        void chatListDataAdded(List<ChatListModel> chatListModelList);

        void categoryListDataAdded(List<CategoryListModel> categoryListModelList);

        void subCategoryListDataAdded(List<SubCategoryListModel> subCategoryListModelList);

        void friendListDataAdded(List<UserListModel> userListModelList);

        void storeDataAdded(List<StoreListModel> storeListModelList);

        void walletDataAdded(List<StoreHistoryModel> storeHistoryModelList);

        void onError(Exception e);
    }

    /**
     * Obtained once in the constructor and reused by every query method.
     */
    private FirebaseFirestore firebaseFirestore;
    private OnFireStoreTaskComplete onFirestoreTaskComplete;
    private FirebaseAuth mAuth;

    /**
     * Stores the listener that every later query reports to. A null listener would fail only when
     * the first callback fires.
     */
    public FirebaseRepository(OnFireStoreTaskComplete onFirestoreTaskComplete) {
        firebaseFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        this.onFirestoreTaskComplete = onFirestoreTaskComplete;
    }

    /**
     * Reads at most 100 Users documents, sorted descending by the field the caller names.
     * Firestore leaves out documents that lack that field.
     */
    public void getUserData(String orderByValue) {
        firebaseFirestore.collection("Users").orderBy(orderByValue,
                Query.Direction.DESCENDING).limit(100).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // task.getResult() is non-null on success, so requireNonNull only guards that
                    // assumption before mapping each document to a UserListModel.
                    List<UserListModel> userListModels = Objects.requireNonNull(task.getResult()).toObjects(UserListModel.class);
                    onFirestoreTaskComplete.userListDataAdded(userListModels);
                } else {
                    onFirestoreTaskComplete.onError(task.getException());
                }
            }
        });
    }

    /**
     * Two chained reads. The first finds a Chats document where both ids are fields set to true;
     * the second loads that chat's newest 20 Messages by date.
     */
    public void getChatData(String userId, String friendId) {
        firebaseFirestore.collection("Chats").whereEqualTo(userId, true).whereEqualTo(friendId, true).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                // A successful query with no matching chat also falls to onError. Because the task
                // succeeded, getException() returns null there, so the listener receives null.
                if (task.isSuccessful() && task.getResult().size() > 0) {
                    // When several chat documents match, only the first returned is used.
                    DocumentSnapshot documentSnapshot = task.getResult().getDocuments().get(0);
                    documentSnapshot.getReference().collection("Messages")
                            .orderBy("date", Query.Direction.DESCENDING).limit(20).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                List<ChatListModel> chatListModels = Objects.requireNonNull(task.getResult()).toObjects(ChatListModel.class);
                                onFirestoreTaskComplete.chatListDataAdded(chatListModels);
                            } else {
                                onFirestoreTaskComplete.onError(task.getException());
                            }
                        }
                    });
                } else {
                    onFirestoreTaskComplete.onError(task.getException());
                }
            }
        });
    }

    /**
     * Two chained reads: the first document of QuizList, then its Categories filtered by type,
     * parent and published, sorted ascending by sn.
     */
    public void getCategoryData(String parent, String type) {

        CollectionReference categoryColRef = firebaseFirestore.collection("QuizList");

        // A failure of this outer read goes to onError, as the inner one's does.
        categoryColRef.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(@NonNull QuerySnapshot queryDocumentSnapshots) {
                // QuizList must hold at least one document. Only the first one is consulted, and
                // any others are ignored.
                DocumentSnapshot document = queryDocumentSnapshots.getDocuments().get(0);

                document.getReference().collection("Categories")
                        .whereEqualTo("type", type).whereEqualTo("parent", parent)
                        .whereEqualTo("published", true).orderBy("sn", Query.Direction.ASCENDING).get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    // Only the exact type "parent" maps to CategoryListModel and
                                    // categoryListDataAdded. Any other type maps to
                                    // SubCategoryListModel and subCategoryListDataAdded.
                                    if (type.equals("parent")) {
                                        List<CategoryListModel> categoryListModels = Objects.requireNonNull(task.getResult()).toObjects(CategoryListModel.class);
                                        onFirestoreTaskComplete.categoryListDataAdded(categoryListModels);
                                    } else {
                                        List<SubCategoryListModel> subCategoryListModels = Objects.requireNonNull(task.getResult()).toObjects(SubCategoryListModel.class);
                                        onFirestoreTaskComplete.subCategoryListDataAdded(subCategoryListModels);
                                    }
                                } else {
                                    onFirestoreTaskComplete.onError(task.getException());
                                }
                            }
                        });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                onFirestoreTaskComplete.onError(e);
            }
        });
    }

    /**
     * Reads the subcollection named by collectionName under the signed-in user's document, oldest
     * added first. With no signed-in user, requireNonNull throws synchronously before any query
     * runs.
     */
    public void getFriendData(String collectionName, Boolean confirm) {
        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).collection(collectionName)
                .whereEqualTo("confirmed", confirm).orderBy("dateOfAdd", Query.Direction.ASCENDING).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // Reports through friendListDataAdded, not userListDataAdded, so the listener
                    // can tell friend lists apart from the ranking list.
                    List<UserListModel> userListModels = Objects.requireNonNull(task.getResult().toObjects(UserListModel.class));
                    onFirestoreTaskComplete.friendListDataAdded(userListModels);
                } else {
                    onFirestoreTaskComplete.onError(task.getException());
                }
            }
        });
    }

    /**
     * Reads every Shop document with no limit, in ascending sn order.
     */
    public void getStoreData() {
        firebaseFirestore.collection("Shop").orderBy("sn",
                Query.Direction.ASCENDING).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    List<StoreListModel> storeListModels = Objects.requireNonNull(task.getResult()).toObjects(StoreListModel.class);
                    onFirestoreTaskComplete.storeDataAdded(storeListModels);
                } else {
                    onFirestoreTaskComplete.onError(task.getException());
                }
            }
        });
    }

    /**
     * Reads the signed-in user's Requests, newest first by date. getCurrentUser() must return a
     * user when this is called.
     */
    public void getWalletData() {
        firebaseFirestore.collection("Requests").whereEqualTo("requesterId",
                mAuth.getCurrentUser().getUid()).orderBy("date",
                Query.Direction.DESCENDING).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    List<StoreHistoryModel> storeHistoryModels = Objects.requireNonNull(task.getResult()).toObjects(StoreHistoryModel.class);
                    onFirestoreTaskComplete.walletDataAdded(storeHistoryModels);
                } else {
                    onFirestoreTaskComplete.onError(task.getException());
                }
            }
        });
    }
}
