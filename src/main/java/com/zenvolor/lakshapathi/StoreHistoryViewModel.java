/*
 * Exposes the wallet history list to the UI as LiveData. The constructor creates a
 * FirebaseRepository with this object as its callback and starts getWalletData straight away.
 * walletDataAdded then publishes the list it receives. All other callbacks are empty, including
 * onError, so a failed load leaves the LiveData without a value and no error reaches observers.
 */
package com.zenvolor.lakshapathi;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class StoreHistoryViewModel extends ViewModel implements FirebaseRepository.OnFireStoreTaskComplete {

    private MutableLiveData<List<StoreHistoryModel>> walletModelData = new MutableLiveData<>();
    private FirebaseRepository firebaseRepository;

    public StoreHistoryViewModel() {

        firebaseRepository = new FirebaseRepository(this);
        // The load starts as soon as the ViewModel is created. An observer that attaches later
        // still receives the latest list, because LiveData keeps its last value.
        firebaseRepository.getWalletData();

    }

    public LiveData<List<StoreHistoryModel>> getWalletModelData() {
        return walletModelData;
    }

    /**
     * Observers already attached to the old LiveData are not moved to the new one, while later
     * results from walletDataAdded go into the new one.
     */
    public void setWalletModelData(MutableLiveData<List<StoreHistoryModel>> walletModelData) {
        this.walletModelData = walletModelData;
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

    }

    @Override
    public void walletDataAdded(List<StoreHistoryModel> storeHistoryModelData) {
        // setValue must be called on the main thread, so this relies on the repository delivering
        // its callback there.
        walletModelData.setValue(storeHistoryModelData);
    }

    @Override
    public void onError(Exception e) {

    }

}
