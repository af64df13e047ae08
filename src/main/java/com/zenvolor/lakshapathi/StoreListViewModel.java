/*
 * Exposes the store item list to the UI as LiveData. The constructor creates a FirebaseRepository
 * with this object as its callback and starts getStoreData straight away. storeDataAdded then
 * publishes the list it receives. All other callbacks are empty, including onError, so a failed
 * load leaves the LiveData without a value.
 */
package com.zenvolor.lakshapathi;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class StoreListViewModel extends ViewModel implements FirebaseRepository.OnFireStoreTaskComplete {

    private MutableLiveData<List<StoreListModel>> storeListModelData = new MutableLiveData<>();
    private FirebaseRepository firebaseRepository;
    public StoreListViewModel() {

        firebaseRepository = new FirebaseRepository(this);
        // The load starts when the ViewModel is created. An observer that attaches later still
        // receives the latest list, because LiveData keeps its last value.
        firebaseRepository.getStoreData();

    }

    public LiveData<List<StoreListModel>> getStoreListModelData() {
        return storeListModelData;
    }

    /**
     * Observers already attached to the old LiveData are not moved to the new one, while later
     * store results go into the new one.
     */
    public void setStoreListModelData(MutableLiveData<List<StoreListModel>> storeListModelData) {
        this.storeListModelData = storeListModelData;
    }

    public FirebaseRepository getFirebaseRepository() {
        return firebaseRepository;
    }

    public void setFirebaseRepository(FirebaseRepository firebaseRepository) {
        this.firebaseRepository = firebaseRepository;
    }

    @Override
    public void chatListDataAdded(List<ChatListModel> chatListModels) {

    }

    @Override
    public void userListDataAdded(List<UserListModel> userListModels) {

    }

    @Override
    public void friendListDataAdded(List<UserListModel> userListModels) {

    }

    @Override
    public void categoryListDataAdded(List<CategoryListModel> categoryListModels) {

    }

    @Override
    public void subCategoryListDataAdded(List<SubCategoryListModel> subCategoryListModels) {

    }

    @Override
    public void storeDataAdded(List<StoreListModel> storeListModels) {
        // setValue must be called on the main thread, so this relies on the repository calling
        // back there.
        storeListModelData.setValue(storeListModels);
    }

    @Override
    public void walletDataAdded(List<StoreHistoryModel> storeHistoryModelData) {

    }

    @Override
    public void onError(Exception e) {

    }

}
