/*
 * Shows the quiz's detail screen from the static fields and lists its top-level categories in a
 * RecyclerView fed by an activity-scoped CategoryListViewModel. A tap opens SubCategoryDialog with
 * this fragment as its target, and the dialog's result comes back through onActivityResult, which
 * navigates to the quiz screen. The multiplier saved at tap time is read when that result arrives,
 * so a tap must come first. The NavController is captured in onViewCreated, so a result can only
 * be handled after the view exists.
 */
package com.zenvolor.lakshapathi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvolor.lakshapathi.dialogs.SubCategoryDialog;

import java.util.List;

/**
 * The quiz's detail screen: its title, description and image, and its top-level categories. A
 * tapped category opens its sub-categories; the one chosen there starts the round.
 */
public class CategoryFragment extends Fragment implements CategoryListAdapter.OnCategoryListItemClicked {

    /**
     * Set by StartFragment from the QuizList document.
     */
    public static String title, desc, image;
    /**
     * Forwarded unchanged as total_questions when the round starts.
     */
    public static long questionCount;

    private CategoryListAdapter adapter;
    private NavController navController;
    /**
     * Stays 1 until a category is tapped, and then holds that category's multiplier.
     */
    private Long pointsMultiplier = 1L;

    public CategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because onActivityResult has no view to look the controller up from.
        navController = Navigation.findNavController(view);
        ((TextView) view.findViewById(R.id.category_title)).setText(title);
        ((TextView) view.findViewById(R.id.category_desc)).setText(desc);
        // A null or empty URL skips Glide, so the layout's own image stays.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(image).centerCrop().into((ImageView) view.findViewById(R.id.category_image));
        }
        RecyclerView categoryList = view.findViewById(R.id.category_list);
        adapter = new CategoryListAdapter(this);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryList.setAdapter(adapter);

        // Scoped to the activity, so other fragments of this activity that ask for it get the same
        // instance.
        CategoryListViewModel clvm = new ViewModelProvider(requireActivity()).get(CategoryListViewModel.class);
        // Asks for this quiz's "parent" categories; the rows arrive later through the LiveData
        // observed below.
        clvm.getFirebaseRepository().getCategoryData(title, "parent");
        // Bound to the view's lifecycle, so updates stop once the view is destroyed; each list
        // replaces the adapter's and redraws every row.
        clvm.getCategoryListModelData().observe(getViewLifecycleOwner(), new Observer<List<CategoryListModel>>() {
            @Override
            public void onChanged(List<CategoryListModel> categoryListModels) {
                adapter.setCategoryListModels(categoryListModels);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClicked(long id, String title, Long pointsMultiplier, String imageUrl) {
        // Saved for onActivityResult, which runs after the dialog closes.
        this.pointsMultiplier = pointsMultiplier;
        Bundle bundle = new Bundle();
        bundle.putString("parent", title);
        bundle.putString("image", imageUrl);
        SubCategoryDialog dialog = new SubCategoryDialog();
        dialog.setArguments(bundle);
        // Request code 1 is the code onActivityResult checks for.
        dialog.setTargetFragment(this, 1);
        dialog.show(getParentFragmentManager().beginTransaction(), "");
    }

    /**
     * The sub-category chosen in SubCategoryDialog starts the round.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog, another request code or a missing Intent leaves this screen as it
        // is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("total_questions", questionCount);
            // The round always starts at category index 0.
            bundle.putLong("categoryIndex", 0);
            bundle.putLong("point_multiplier", pointsMultiplier);
            bundle.putString("category", data.getStringExtra("categoryTitle"));
            navController.navigate(R.id.action_detailsFragment_to_quizFragment, bundle);
        }
    }
}
