/*
 * Holds the leaderboard list as LiveData and owns the FirebaseRepository that fills it. Creating
 * the view model requests the point ranking at once. The repository reports back through
 * userListDataAdded, which publishes the list to observers. Of the repository's callbacks, only
 * that one does anything here.
 */
package com.zenvolor.lakshapathi;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class TopListViewModel extends ViewModel implements FirebaseRepository.OnFireStoreTaskComplete {

    private MutableLiveData<List<UserListModel>> userListModelData = new MutableLiveData<>();

    public LiveData<List<UserListModel>> getUserListModelData() {
        return userListModelData;
    }

    /**
     * Replacing the LiveData leaves observers of the old object without further updates, because
     * userListDataAdded writes to the new one.
     */
    public void setUserListModelData(MutableLiveData<List<UserListModel>> userListModelData) {
        this.userListModelData = userListModelData;
    }

    public FirebaseRepository getFirebaseRepository() {
        return firebaseRepository;
    }

    public void setFirebaseRepository(FirebaseRepository firebaseRepository) {
        this.firebaseRepository = firebaseRepository;
    }

    private FirebaseRepository firebaseRepository;

    public TopListViewModel(){
        // The view model registers itself as the repository's callback before making the first
        // request.
        firebaseRepository = new FirebaseRepository(this);
        firebaseRepository.getUserData("point");

    }

    @Override
    public void userListDataAdded(List<UserListModel> userListModels) {
        // setValue must be called on the main thread. It replaces the whole list and notifies
        // every active observer.
        userListModelData.setValue(userListModels);
    }

    @Override
    public void categoryListDataAdded(List<CategoryListModel> categoryListModels) {

    }

    @Override
    public void subCategoryListDataAdded(List<SubCategoryListModel> subCategoryListModels) {

    }

    @Override
    public void storeDataAdded(List<StoreListModel> storeListModels) {

    }

    @Override
    public void friendListDataAdded(List<UserListModel> userListModels) {

    }

    @Override
    public void walletDataAdded(List<StoreHistoryModel> historyModels) {

    }

    @Override
    public void chatListDataAdded(List<ChatListModel> chatListModels) {

    }

    @Override
    public void onError(Exception e) {

    }
}
