/*
 * Shows a leaderboard. An activity-scoped TopListViewModel supplies a user list, and this fragment
 * fills a paged RecyclerView, a three-place podium and the current user's row from it. Four
 * ranking buttons ask the view model's repository for a list under a different key, restyle
 * themselves and start a fade-out loading state through setColors. The LiveData observer
 * registered in onActivityCreated then fills the views and fades them back in. The static rankType
 * remembers the chosen ranking, so sortCondition can restore the button styling when the view is
 * created again. Scrolling to the end grows listSize and re-registers the observer to show a
 * longer slice.
 */
package com.zenvolor.lakshapathi;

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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenvolor.lakshapathi.dialogs.TopUsersDialog;
import com.zenvolor.lakshapathi.dialogs.UserDetailDialog;

import java.util.List;
import java.util.Objects;

public class TopListFragment extends Fragment implements TopListAdapter.OnUserListItemClicked {
  

    private RecyclerView topListView;
    private ProgressBar topListProgress;

    private Button topListBackBtn;
    private Button topListTotalBtn;
    private Button topListBestBtn;
    private Button topListWeeklyBtn;
    private Button topListMonthlyBtn;
    private Button topListTopUsersBtn;

    private ImageView topListCurrentUserImage;
    private TextView topListCurrentBest;
    private TextView topListCurrentUsername;
    private TextView topListCurrentPoint;
    private TextView topListCurrentNo;

    private TextView topListFirstUser;
    private ImageView topListFirstImage;
    private TextView topListFirstLabel;

    private TextView topListSecondUsername;
    private ImageView topListSecondImage;
    private TextView topListSecondLabel;

    private TextView topListThirdUsername;
    private ImageView topListThirdImage;
    private TextView topListThirdLabel;

    private TextView pointLabel, bestLabel;

    private TopListAdapter adapter;
    private NavController navController;
    private View mView;

    /**
     * Number of entries handed to the adapter. It starts at ten and grows by ten per page at the
     * list's end. It is lowered to the list's size whenever the list is shorter, and switching
     * ranking does not reset it.
     */
    private int listSize = 10;
    /**
     * True once a paging refresh has run, telling the observer to skip the fade-in. Each ranking
     * button and sortCondition set it back to false.
     */
    private boolean isScrolled = false;

    /**
     * Assigned in onActivityCreated, which runs after onViewCreated, so the click and scroll
     * listeners read it only when they fire.
     */
    private TopListViewModel topListViewModel;

    /**
     * fadeInAnim and fadeOutAnim are each shared by the list and all podium views. The progress
     * bar gets its own pair, loaded from the same resources.
     */
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private Animation fadeInAnimForProgress;
    private Animation fadeOutAnimForProgress;

    /**
     * Static, so the selected ranking outlives this fragment instance and is read by sortCondition
     * for the next view. It also selects which MainFragment scores the observer shows. The values
     * used are total, best, weekly and monthly.
     */
    public static String rankType="total";



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.navController = Navigation.findNavController(view);
        this.mView = view;

        // Must run first, because every later step uses the views it looks up from mView.
        implementVariables();
        adapter = new TopListAdapter(this);
        topListView.setLayoutManager(new LinearLayoutManager(getContext()));
        topListView.setHasFixedSize(true);
        topListView.setAdapter(adapter);

        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeInAnimForProgress = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOutAnimForProgress = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

        topListBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigateUp();
            }
        });
        // Restores button and podium styling for the remembered rankType. No data is requested
        // here, because the observer receives the view model's current list as soon as it
        // attaches.
        sortCondition();
        topListTotalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each ranking button follows the same order. It clears isScrolled so the next
                // delivery fades in, requests a new list for its key (point here), starts the
                // loading animations and sets the column labels. Then it remembers rankType and
                // highlights itself after resetButtons has cleared the others.
                isScrolled = false;
                topListViewModel.getFirebaseRepository().getUserData("point");
                setColors(R.color.colorYellow);
                pointLabel.setText(getResources().getString(R.string.top_list_point_title_text));
                bestLabel.setText(getResources().getString(R.string.top_list_best_title_text));


                rankType="total";
                resetButtons();
                topListTotalBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorYellow,null));
            }
        });
        topListBestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Best keeps the same labels as Total but uses red, and it also switches its own
                // text color.
                isScrolled = false;
                topListViewModel.getFirebaseRepository().getUserData("best");
                setColors(R.color.colorRed);
                pointLabel.setText(getResources().getString(R.string.top_list_point_title_text));
                bestLabel.setText(getResources().getString(R.string.top_list_best_title_text));

                rankType="best";
                resetButtons();
                topListBestBtn.setTextColor(getResources().getColor(R.color.colorOverBackground,null));
                topListBestBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorRed,null));
            }
        });
        topListWeeklyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weekly and Monthly both label the point column with the monthly text and the
                // best column with the weekly text. This matches the observer, which puts
                // monthlyPoint under point and weeklyPoint under best for these rankings.
                isScrolled = false;
                topListViewModel.getFirebaseRepository().getUserData("weeklyPoint");
                setColors(R.color.colorRed);

                pointLabel.setText(getResources().getString(R.string.top_list_ranking_monthly_btn));
                bestLabel.setText(getResources().getString(R.string.top_list_ranking_weekly_btn));

                rankType="weekly";
                resetButtons();
                topListWeeklyBtn.setTextColor(getResources().getColor(R.color.colorOverBackground,null));
                topListWeeklyBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorRed,null));
            }
        });

        topListMonthlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Monthly uses yellow like Total and sets only a tint, so its text keeps the
                // darker color from resetButtons.
                isScrolled = false;
                topListViewModel.getFirebaseRepository().getUserData("monthlyPoint");
                setColors(R.color.colorYellow);

                pointLabel.setText(getResources().getString(R.string.top_list_ranking_monthly_btn));
                bestLabel.setText(getResources().getString(R.string.top_list_ranking_weekly_btn));

                rankType="monthly";
                resetButtons();
                topListMonthlyBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorYellow, null));
            }
        });

        // Reaching the bottom of the list shows ten more entries
        topListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is paged until a list has been delivered.
                if(!recyclerView.canScrollVertically(1) && topListViewModel.getUserListModelData().getValue() != null) {
                    // Example with 25 entries: listSize goes 10, then 20, then 30 capped to 25.
                    // Once it is capped, later hits at the bottom keep it at 25 but still
                    // re-register the observer.
                    listSize=listSize+10;
                    if(Objects.requireNonNull(topListViewModel.getUserListModelData().getValue()).size()<listSize){
                        listSize=Objects.requireNonNull(topListViewModel.getUserListModelData().getValue()).size();
                    }
                    // Set before re-running onActivityCreated so the observer shows the longer
                    // slice without replaying the fade-in. The earlier observer is removed first,
                    // so only one is left.
                    isScrolled=true;
                    topListViewModel.getUserListModelData().removeObservers(getViewLifecycleOwner());
                    // onActivityCreated fetches the same activity-scoped view model, and the new
                    // observer receives its current list right away.
                    onActivityCreated(savedInstanceState);
                }
            }
        });

        topListTopUsersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelable, unlike the user detail dialog opened from a row.
                TopUsersDialog topUsersDialog = new TopUsersDialog();
                topUsersDialog.setCancelable(true);
                topUsersDialog.show(getParentFragmentManager().beginTransaction(),"");


            }
        });
    }

       /**
        * Returns all four ranking buttons to the unselected look: no tint and darker text. Callers
        * apply the selected look after calling it, so the order must stay reset first, then
        * highlight.
        */
       private void resetButtons(){
        topListTotalBtn.setBackgroundTintList(null);
        topListBestBtn.setBackgroundTintList(null);
        topListWeeklyBtn.setBackgroundTintList(null);
        topListMonthlyBtn.setBackgroundTintList(null);


           topListTotalBtn.setTextColor(getResources().getColor(R.color.colorDarkerText,null));
           topListBestBtn.setTextColor(getResources().getColor(R.color.colorDarkerText,null));
           topListWeeklyBtn.setTextColor(getResources().getColor(R.color.colorDarkerText,null));
           topListMonthlyBtn.setTextColor(getResources().getColor(R.color.colorDarkerText,null));

    }

    /**
     * Starts the loading state: the list and podium fade out and the progress bar fades in. Then
     * the color resource colorRes tints the podium images and labels. The observer plays the
     * reverse animations when data arrives.
     */
    private void setColors(int colorRes) {
        topListView.startAnimation(fadeOutAnim);
        topListProgress.startAnimation(fadeInAnimForProgress);
        topListFirstImage.startAnimation(fadeOutAnim);
        topListFirstLabel.startAnimation(fadeOutAnim);
        // The podium username TextViews get no tint and no fade-out here, though the observer
        // fades them in.
        topListFirstImage.setBackgroundTintList(getResources().getColorStateList(colorRes,null));
        topListFirstLabel.setBackgroundTintList(getResources().getColorStateList(colorRes,null));
        topListSecondImage.startAnimation(fadeOutAnim);
        topListSecondLabel.startAnimation(fadeOutAnim);
        topListSecondImage.setBackgroundTintList(getResources().getColorStateList(colorRes,null));
        topListSecondLabel.setBackgroundTintList(getResources().getColorStateList(colorRes,null));
        topListThirdImage.startAnimation(fadeOutAnim);
        topListThirdLabel.startAnimation(fadeOutAnim);
        topListThirdImage.setBackgroundTintList(getResources().getColorStateList(colorRes,null));
        topListThirdLabel.setBackgroundTintList(getResources().getColorStateList(colorRes,null));
    }

    /**
     * Looks up every view from mView, so onViewCreated must store mView before calling it.
     */
    private void implementVariables() {
        this.topListView = mView.findViewById(R.id.top_list_view);
        this.topListProgress = mView.findViewById(R.id.top_list_progress);

        this.topListBackBtn = mView.findViewById(R.id.top_list_back_btn);
        this.topListTotalBtn = mView.findViewById(R.id.top_list_total_btn);
        this.topListBestBtn = mView.findViewById(R.id.top_list_best_btn);
        this.topListWeeklyBtn = mView.findViewById(R.id.top_list_weekly_btn);
        this.topListMonthlyBtn = mView.findViewById(R.id.top_list_monthly_btn);

        this.topListCurrentUserImage = mView.findViewById(R.id.top_list_current_image);
        this.topListCurrentBest = mView.findViewById(R.id.top_list_current_best);
        this.topListCurrentUsername = mView.findViewById(R.id.top_list_current_user);
        this.topListCurrentPoint = mView.findViewById(R.id.top_list_current_point);
        this.topListCurrentNo = mView.findViewById(R.id.top_list_current_no);

        this.topListFirstUser = mView.findViewById(R.id.top_list_first_user);
        this.topListFirstImage = mView.findViewById(R.id.top_list_first_user_image);
        this.topListFirstLabel = mView.findViewById(R.id.top_list_first_label);

        this.topListSecondUsername = mView.findViewById(R.id.top_list_second_user);
        this.topListSecondImage = mView.findViewById(R.id.top_list_second_user_image);
        this.topListSecondLabel = mView.findViewById(R.id.top_list_second_label);

        this.topListThirdUsername = mView.findViewById(R.id.top_list_third_user);
        this.topListThirdImage = mView.findViewById(R.id.top_list_third_user_image);
        this.topListThirdLabel = mView.findViewById(R.id.top_list_third_label);

        this.pointLabel = mView.findViewById(R.id.top_list_fr_point);
        this.bestLabel = mView.findViewById(R.id.top_list_fr_best);

        this.topListTopUsersBtn = mView.findViewById(R.id.top_list_top_users_btn);

    }

    /**
     * Clears isScrolled, resets the buttons and applies the selected look for rankType, as the
     * matching button click would, but without requesting data. An unknown rankType leaves every
     * button unselected and skips setColors, so no loading animation starts.
     */
    private void sortCondition(){
        isScrolled = false;
        resetButtons();
        switch (rankType){
            case "total":
                topListTotalBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorYellow,null));
                setColors(R.color.colorYellow);
                break;
            case "best":
                topListBestBtn.setTextColor(getResources().getColor(R.color.colorOverBackground,null));
                topListBestBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorRed,null));
                setColors(R.color.colorRed);
                break;
            case "weekly":
                pointLabel.setText(getResources().getString(R.string.top_list_ranking_monthly_btn));
                bestLabel.setText(getResources().getString(R.string.top_list_ranking_weekly_btn));
                topListWeeklyBtn.setTextColor(getResources().getColor(R.color.colorOverBackground,null));
                topListWeeklyBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorRed,null));
                setColors(R.color.colorRed);
                break;
            case "monthly":
                pointLabel.setText(getResources().getString(R.string.top_list_ranking_monthly_btn));
                bestLabel.setText(getResources().getString(R.string.top_list_ranking_weekly_btn));
                topListMonthlyBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorYellow, null));
                setColors(R.color.colorYellow);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so each call, including the repeat from the scroll listener,
        // returns the same instance. Its constructor's first point request therefore runs only
        // when the activity first creates it.
        topListViewModel = new ViewModelProvider(getActivity()).get(TopListViewModel.class);
        // Bound to the view's lifecycle. The scroll listener removes it before calling this method
        // again, so deliveries are not handled twice.
        topListViewModel.getUserListModelData().observe(getViewLifecycleOwner(), new Observer<List<UserListModel>>() {
            @Override
            public void onChanged(List<UserListModel> userListModels) {
                // Reset first so an earlier rank is not left showing when the current user is
                // missing from the new list.
                topListCurrentNo.setText("-");
                try{

                    // The rank is the 1-based position, as the rows show it, so the first entry
                    // shows 1. On a list shorter than 101 entries, get throws once i reaches the
                    // size. The catch ends the search, keeping any match already found.
                    for(int i=0;i<=100;i++){
                        if(userListModels.get(i).getMail().equals(MainFragment.mail)){
                            topListCurrentNo.setText(String.valueOf(i + 1));
                        }
                    }
                }catch (Exception e){
                    e.getStackTrace();
                }
                // The current user's row comes from MainFragment's static fields, not from the
                // delivered list, except for the rank.
                topListCurrentUsername.setText(MainFragment.name);
                // Weekly and monthly rankings show weeklyPoint in the best column and monthlyPoint
                // in the point column. Every other ranking shows best and point.
                if(rankType.equals("monthly")||rankType.equals("weekly")){
                    topListCurrentBest.setText(String.valueOf(MainFragment.weeklyPoint));
                    topListCurrentPoint.setText(String.valueOf(MainFragment.monthlyPoint));
                }else {
                    topListCurrentBest.setText(String.valueOf(MainFragment.best));
                    topListCurrentPoint.setText(String.valueOf(MainFragment.point));
                }

                String mImage = MainFragment.image;
                // Nothing is loaded for an empty or null address, so the image view keeps whatever
                // it showed before.
                if (!TextUtils.isEmpty(mImage)) {
                    Glide.with(getContext()).load(mImage).centerCrop().into(topListCurrentUserImage);
                }
                // With fewer than three entries, get throws at the first missing place. Later
                // places then keep their previous name and image.
                try {
                    topListFirstUser.setText(userListModels.get(0).getName());
                    String image01 = userListModels.get(0).getImage();
                    if (!TextUtils.isEmpty(image01)) {
                        Glide.with(getContext()).load(image01).centerCrop().into(topListFirstImage);
                    }

                    topListSecondUsername.setText(userListModels.get(1).getName());
                    String image02 = userListModels.get(1).getImage();
                    if (!TextUtils.isEmpty(image02)) {
                        Glide.with(getContext()).load(image02).centerCrop().into(topListSecondImage);
                    }

                    topListThirdUsername.setText(userListModels.get(2).getName());
                    String image03 = userListModels.get(2).getImage();
                    if (!TextUtils.isEmpty(image03)) {
                        Glide.with(getContext()).load(image03).centerCrop().into(topListThirdImage);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Lowers listSize to the list's size so that subList below cannot run past the
                // end. For example, on a 6-entry list it becomes 6.
                if(listSize>Objects.requireNonNull(topListViewModel.getUserListModelData().getValue()).size()){
                    listSize=userListModels.size();
                }
                // The adapter receives a view of the first listSize entries of the delivered list.
                adapter.setUserListModels(userListModels.subList(0,listSize));
                adapter.notifyDataSetChanged();


                topListView.scrollToPosition(listSize/-10);
                // The fade-in and the progress fade-out run only for a new ranking or a first
                // display. A paging refresh leaves the views as they are.
                if(!isScrolled){
                    topListView.startAnimation(fadeInAnim);
                    topListProgress.startAnimation(fadeOutAnimForProgress);
                    topListFirstImage.startAnimation(fadeInAnim);
                    topListFirstUser.startAnimation(fadeInAnim);
                    topListFirstLabel.startAnimation(fadeInAnim);
                    topListSecondImage.startAnimation(fadeInAnim);
                    topListSecondUsername.startAnimation(fadeInAnim);
                    topListSecondLabel.startAnimation(fadeInAnim);
                    topListThirdImage.startAnimation(fadeInAnim);
                    topListThirdUsername.startAnimation(fadeInAnim);
                    topListThirdLabel.startAnimation(fadeInAnim);

                    isScrolled=false;
                }
            }
        });

    }

    @Override
    public void onItemClicked(String UID) {
        // A Fault id re-requests the point ranking without changing rankType or the button
        // styling. Any other id opens a non-cancelable detail dialog with the id passed under
        // docID.
        if(UID.equals("Fault")){
            topListViewModel.getFirebaseRepository().getUserData("point");
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("docID",UID);
            UserDetailDialog userDetailDialog = new UserDetailDialog();
            userDetailDialog.setArguments(bundle);
            userDetailDialog.setCancelable(false);
            userDetailDialog.show(getParentFragmentManager().beginTransaction(),"");
        }
    }
}
