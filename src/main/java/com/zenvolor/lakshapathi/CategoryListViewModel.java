/*
 * Exposes category and subcategory lists as LiveData for observers. A FirebaseRepository is
 * created with this object as its callback, so category and subcategory results it delivers are
 * pushed into the matching LiveData. Errors and other data callbacks are received but have empty
 * bodies.
 */
package com.zenvolor.lakshapathi;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class CategoryListViewModel extends ViewModel implements FirebaseRepository.OnFireStoreTaskComplete {

    private MutableLiveData<List<CategoryListModel>> categoryListModelData = new MutableLiveData<>();
    private MutableLiveData<List<SubCategoryListModel>> subCategoryListModelData = new MutableLiveData<>();
    /**
     * Passing this registers the ViewModel as the repository's completion listener.
     */
    private FirebaseRepository firebaseRepository = new FirebaseRepository(this);

    public LiveData<List<CategoryListModel>> getCategoryListModelData() {
        return categoryListModelData;
    }

    public LiveData<List<SubCategoryListModel>> getSubCategoryListModelData() {
        return subCategoryListModelData;
    }

    /**
     * Replacing the LiveData object leaves observers already attached to the old one without later
     * updates.
     */
    public void setCategoryListModelData(MutableLiveData<List<CategoryListModel>> categoryListModelData) {
        this.categoryListModelData = categoryListModelData;
    }

    public void setSubCategoryListModelData(MutableLiveData<List<SubCategoryListModel>> subCategoryListModelData) {
        this.subCategoryListModelData = subCategoryListModelData;
    }

    public FirebaseRepository getFirebaseRepository() {
        return firebaseRepository;
    }

    public void setFirebaseRepository(FirebaseRepository firebaseRepository) {
        this.firebaseRepository = firebaseRepository;
    }

    /**
     * Has an empty body, so a repository error does not change either LiveData.
     */
    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void walletDataAdded(List<StoreHistoryModel> storeHistoryModelList) {

    }

    @Override
    public void friendListDataAdded(List<UserListModel> friendListModels) {

    }

    @Override
    public void categoryListDataAdded(List<CategoryListModel> categoryListModelList) {
        // setValue must run on the main thread and notifies active observers at once.
        categoryListModelData.setValue(categoryListModelList);
    }

    @Override
    public void subCategoryListDataAdded(List<SubCategoryListModel> subCategoryListModelList) {
        subCategoryListModelData.setValue(subCategoryListModelList);
    }

    @Override
    public void storeDataAdded(List<StoreListModel> storeListModelList) {

    }

    @Override
    public void userListDataAdded(List<UserListModel> userListModelList) {

    }

    @Override
    public void chatListDataAdded(List<ChatListModel> chatListModelList) {

    }
}
