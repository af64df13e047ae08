/*
 * Holds the friend list for a screen as LiveData and fills it from a Firebase repository. The
 * constructor creates the repository with this object as its callback and starts the friend query
 * at once. The query arguments are read from static fields of FriendListFragment at that moment,
 * so those fields must be set before the ViewModel is first created. Results arrive through
 * friendListDataAdded, which pushes them into the LiveData; the other repository callbacks do
 * nothing here.
 */
package com.zenvolor.lakshapathi;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class FriendListViewModel extends ViewModel implements FirebaseRepository.OnFireStoreTaskComplete{
    private MutableLiveData<List<UserListModel>> userListModelData;
    private FirebaseRepository firebaseRepository;
    public FriendListViewModel(){
        userListModelData=new MutableLiveData<>();
        firebaseRepository=new FirebaseRepository(this);
        firebaseRepository.getFriendData(FriendListFragment.collectionId,FriendListFragment.friendSelected);
    }

    public LiveData<List<UserListModel>> getUserListModelData() {
        return userListModelData;
    }

    /**
     * Observers already attached stay on the previous LiveData instance, and friend results keep
     * going to whichever instance this field holds.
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

    @Override
    public void userListDataAdded(List<UserListModel> userListModelList) {

    }

    @Override
    public void categoryListDataAdded(List<CategoryListModel> categoryListModelList) {

    }

    @Override
    public void subCategoryListDataAdded(List<SubCategoryListModel> subCategoryListModelList) {

    }

    @Override
    public void storeDataAdded(List<StoreListModel> storeListModelList) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void friendListDataAdded(List<UserListModel> friendUserListModelList) {
        // setValue must be called on the main thread. It replaces the whole list and notifies
        // active observers.
        userListModelData.setValue(friendUserListModelList);
    }

    @Override
    public void chatListDataAdded(List<ChatListModel> chatListModelList) {

    }

    @Override
    public void walletDataAdded(List<StoreHistoryModel> storeHistoryModelList) {

    }
}
