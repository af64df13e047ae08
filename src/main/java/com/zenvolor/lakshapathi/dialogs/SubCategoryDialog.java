/*
 * Shows the subcategories of one parent category, whose title comes from the "parent" argument. A
 * header image is loaded when the "image" URL is non-empty. After the activity is created, an
 * activity-scoped CategoryListViewModel is asked to load "sub" data for that parent, and its
 * LiveData fills the adapter. The progress bar then fades out and the list fades in. Tapping an
 * item dismisses the dialog and sends the item's title to the target fragment. Closing clears the
 * activity's ViewModelStore.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvolor.lakshapathi.CategoryListViewModel;
import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.SubCategoryListAdapter;
import com.zenvolor.lakshapathi.SubCategoryListModel;

import java.util.List;
import java.util.Objects;

public class SubCategoryDialog extends DialogFragment implements SubCategoryListAdapter.OnSubCategoryListItemClicked {

    private SubCategoryListAdapter adapter;
    private RecyclerView subCategoryList;
    private ProgressBar subCategoryProgress;
    private Animation fadeInAnim, fadeInAnimForProgress, fadeOutAnimForProgress;
    /**
     * Set in onViewCreated and read in onActivityCreated, which runs after it, so the load request
     * uses the argument value.
     */
    private String parent = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_subcategory, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        // The list and the progress bar each get their own Animation instance, so the two
        // animations do not share running state.
        fadeInAnimForProgress = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOutAnimForProgress = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

        subCategoryList = view.findViewById(R.id.dialog_subcategory_list);
        subCategoryProgress = view.findViewById(R.id.dialog_subcategory_progress);
        TextView title = view.findViewById(R.id.dialog_subcategory_title);
        ImageView image = view.findViewById(R.id.dialog_subcategory_image);
        Button closeButton = view.findViewById(R.id.dialog_subcategory_close_btn);

        Bundle bundle = getArguments();
        parent = bundle.getString("parent");
        title.setText(parent);
        String imageUrl = bundle.getString("image");
        // With no URL, Glide is not called and the layout's own image stays.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext())
                    .load(imageUrl)
                    .centerCrop()
                    .into(image);
        }

        adapter = new SubCategoryListAdapter(this);
        subCategoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        subCategoryList.setHasFixedSize(true);
        subCategoryList.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subCategoryProgress.startAnimation(fadeInAnimForProgress);
                // Clearing the store calls onCleared on every activity-scoped ViewModel. The next
                // dialog's ViewModelProvider therefore builds a new CategoryListViewModel instead
                // of reusing the old one with its previous parent's list.
                requireActivity().getViewModelStore().clear();
                Objects.requireNonNull(getDialog()).dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity until the store is cleared.
        CategoryListViewModel clvm = new ViewModelProvider(getActivity()).get(CategoryListViewModel.class);
        // The load is requested before observing; results arrive through
        // getSubCategoryListModelData.
        clvm.getFirebaseRepository().getCategoryData(parent, "sub");
        // Tied to the view lifecycle, so the observer is removed when the dialog's view is
        // destroyed. A value the LiveData already holds is delivered as soon as the view is
        // started.
        clvm.getSubCategoryListModelData().observe(getViewLifecycleOwner(), new Observer<List<SubCategoryListModel>>() {
            @Override
            public void onChanged(List<SubCategoryListModel> subCategoryListModels) {
                adapter.setSubCategoryListModels(subCategoryListModels);
                adapter.notifyDataSetChanged();
                // Each delivery, including an empty list, hides the progress bar and fades the
                // list in.
                subCategoryProgress.startAnimation(fadeOutAnimForProgress);
                subCategoryList.startAnimation(fadeInAnim);
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    private void sendResult(String categoryTitle) {

        Intent intent = new Intent();
        intent.putExtra("categoryTitle", categoryTitle);
        // Reports through the target's onActivityResult with RESULT_OK, so the chosen title is in
        // the "categoryTitle" extra. This throws if no target fragment was set.
        Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    @Override
    public void onItemClicked(int position, String title) {
        // Dismissal is requested before the title is sent, so the dialog closes on any tap, even
        // if sending then throws.
        Objects.requireNonNull(getDialog()).dismiss();
        sendResult(title);
    }
}
