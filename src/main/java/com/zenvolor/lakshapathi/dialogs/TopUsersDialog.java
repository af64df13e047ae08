/*
 * Shows the three top users from the Users collection twice, once ranked by previousWeekPoint and
 * once by previousMonthPoint, along with the bonus amount for each place. onViewCreated looks up
 * twenty-four slot views and a progress bar, then starts three Firestore reads: the weekly
 * ranking, the monthly ranking and the reward amounts. They run independently and can finish in
 * any order. They share only those views and one fade-in animation. A ranking's slots are filled
 * only when its query returns at least three documents; otherwise a toast is shown through
 * ToastMaker.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public class TopUsersDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the transparent dialog theme. setStyle has to run
        // here, before the dialog window is built, for either setting to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the DialogFragment places the returned
        // view in its own dialog window.
        View v=inflater.inflate(R.layout.dialog_fragment_top_users,container,false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull @org.jetbrains.annotations.NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are held in effectively final locals, so the three anonymous callbacks below
        // can write to them when their reads complete.
        ImageView firstWeeklyView = view.findViewById(R.id.dialog_top_users_weekly_first);
        ImageView secondWeeklyView = view.findViewById(R.id.dialog_top_users_weekly_second);
        ImageView thirdWeeklyView = view.findViewById(R.id.dialog_top_users_weekly_third);

        ImageView firstMonthlyView = view.findViewById(R.id.dialog_top_users_monthly_first);
        ImageView secondMonthlyView = view.findViewById(R.id.dialog_top_users_monthly_second);
        ImageView thirdMonthlyView = view.findViewById(R.id.dialog_top_users_monthly_third);

        TextView firstWeeklyNameText = view.findViewById(R.id.dialog_top_users_weekly_first_username);
        TextView secondWeeklyNameText = view.findViewById(R.id.dialog_top_users_weekly_second_username);
        TextView thirdWeeklyNameText = view.findViewById(R.id.dialog_top_users_weekly_third_username);

        TextView firstMonthlyNameText = view.findViewById(R.id.dialog_top_users_monthly_first_username);
        TextView secondMonthlyNameText = view.findViewById(R.id.dialog_top_users_monthly_second_username);
        TextView thirdMonthlyNameText = view.findViewById(R.id.dialog_top_users_monthly_third_username);

        // Point labels show the stored Long as plain digits, so a stored 1250 appears as "1250".
        TextView firstWeeklyPointText = view.findViewById(R.id.dialog_top_users_weekly_first_point);
        TextView secondWeeklyPointText = view.findViewById(R.id.dialog_top_users_weekly_second_point);
        TextView thirdWeeklyPointText = view.findViewById(R.id.dialog_top_users_weekly_third_point);

        TextView firstMonthlyPointText = view.findViewById(R.id.dialog_top_users_monthly_first_point);
        TextView secondMonthlyPointText = view.findViewById(R.id.dialog_top_users_monthly_second_point);
        TextView thirdMonthlyPointText = view.findViewById(R.id.dialog_top_users_monthly_third_point);

        // The extra labels are written only by the QuizList read at the end of this method, never
        // by the ranking queries.
        TextView firstWeeklyExtraText = view.findViewById(R.id.dialog_top_users_weekly_first_extra);
        TextView secondWeeklyExtraText = view.findViewById(R.id.dialog_top_users_weekly_second_extra);
        TextView thirdWeeklyExtraText = view.findViewById(R.id.dialog_top_users_weekly_third_extra);

        TextView firstMonthlyExtraText = view.findViewById(R.id.dialog_top_users_monthly_first_extra);
        TextView secondMonthlyExtraText = view.findViewById(R.id.dialog_top_users_monthly_second_extra);
        TextView thirdMonthlyExtraText = view.findViewById(R.id.dialog_top_users_monthly_third_extra);

        // The spinner stays visible until the monthly query's callback hides it. Neither the
        // weekly read nor the reward read touches it.
        ProgressBar progressBar = view.findViewById(R.id.dialog_top_users_progressbar);

        // One Animation instance is shared by every image slot that receives a picture, in both
        // rankings.
        Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Sorted from highest previousWeekPoint down and capped at three documents, so index 0 is
        // first place. Firestore leaves documents without that field out of an ordered query.
        firestore.collection("Users").orderBy("previousWeekPoint", Query.Direction.DESCENDING).limit(3).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull @NotNull Task<QuerySnapshot> task) {

                // A dialog closed before the answer shows nothing. A failed read, or any result
                // with fewer than three users, including none, shows a message and leaves every
                // weekly slot as it was laid out.
                if (getContext() == null) return;
                if (!task.isSuccessful()) {
                    ToastMaker(getString(R.string.message_loading_error));
                } else if (task.getResult().isEmpty() || task.getResult().size() < 3) {
                    ToastMaker(getString(R.string.top_users_no_week_over_message));
                } else {
                    // Document positions map straight to slots: 0 to first, 1 to second, 2 to
                    // third. A missing name gives null, which setText shows as empty text.
                    firstWeeklyNameText.setText(task.getResult().getDocuments().get(0).getString("name"));
                    secondWeeklyNameText.setText(task.getResult().getDocuments().get(1).getString("name"));
                    thirdWeeklyNameText.setText(task.getResult().getDocuments().get(2).getString("name"));

                    // requireNonNull makes a document without previousWeekPoint throw here instead
                    // of showing text. A present value such as 840 is shown as "840".
                    firstWeeklyPointText.setText(Objects.requireNonNull(task.getResult().getDocuments().get(0).getLong("previousWeekPoint")).toString());
                    secondWeeklyPointText.setText(Objects.requireNonNull(task.getResult().getDocuments().get(1).getLong("previousWeekPoint")).toString());
                    thirdWeeklyPointText.setText(Objects.requireNonNull(task.getResult().getDocuments().get(2).getLong("previousWeekPoint")).toString());

                    // The slot loads and fades in only when the image URL is non-empty; otherwise
                    // it keeps what the layout gave it.
                    String firstImage = task.getResult().getDocuments().get(0).getString("image");
                    if (!TextUtils.isEmpty(firstImage)) {
                        // Glide downloads the URL asynchronously and center-crops it into the
                        // slot. The fade on the next step starts at once, not when the picture
                        // arrives.
                        Glide.with(TopUsersDialog.this.getContext())
                                .load(firstImage)
                                 .centerCrop()
                                .into(firstWeeklyView);
                        firstWeeklyView.startAnimation(fadeInAnim);

                    }
                    String secondImage = task.getResult().getDocuments().get(1).getString("image");
                    if (!TextUtils.isEmpty(secondImage)) {
                        Glide.with(TopUsersDialog.this.getContext())
                                .load(secondImage)
                                .centerCrop()
                                .into(secondWeeklyView);
                        secondWeeklyView.startAnimation(fadeInAnim);

                    }
                    String thirdImage = task.getResult().getDocuments().get(2).getString("image");
                    if (!TextUtils.isEmpty(thirdImage)) {
                        Glide.with(TopUsersDialog.this.getContext())
                                .load(thirdImage)
                                 .centerCrop()
                                .into(thirdWeeklyView);
                        thirdWeeklyView.startAnimation(fadeInAnim);

                    }



                }
            }
        });

        // Same pattern as the weekly query, ordered by previousMonthPoint. This callback alone
        // ends the loading state.
        firestore.collection("Users").orderBy("previousMonthPoint", Query.Direction.DESCENDING).limit(3).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull @NotNull Task<QuerySnapshot> task) {

                // Returns early once the fragment is detached, so no toast, view update or spinner
                // change is attempted.
                if (getContext() == null) return;
                if (!task.isSuccessful()) {
                    ToastMaker(getString(R.string.message_loading_error));
                } else if (task.getResult().isEmpty() || task.getResult().size() < 3) {
                    // With fewer than three ranked users, the month message is shown and the
                    // monthly slots stay as laid out.
                    ToastMaker(getString(R.string.top_users_no_month_over_message));
                } else {
                    firstMonthlyNameText.setText(task.getResult().getDocuments().get(0).getString("name"));
                    secondMonthlyNameText.setText(task.getResult().getDocuments().get(1).getString("name"));
                    thirdMonthlyNameText.setText(task.getResult().getDocuments().get(2).getString("name"));

                    // getLong returns a boxed Long; a document without previousMonthPoint gives
                    // null here, and toString then throws before the spinner is hidden.
                    firstMonthlyPointText.setText(task.getResult().getDocuments().get(0).getLong("previousMonthPoint").toString());
                    secondMonthlyPointText.setText(task.getResult().getDocuments().get(1).getLong("previousMonthPoint").toString());
                    thirdMonthlyPointText.setText(task.getResult().getDocuments().get(2).getLong("previousMonthPoint").toString());

                    // Images follow the same rule as the weekly slots: a non-empty URL is loaded,
                    // center-cropped and faded in.
                    String firstImage = task.getResult().getDocuments().get(0).getString("image");
                    if (!TextUtils.isEmpty(firstImage)) {
                        Glide.with(TopUsersDialog.this.getContext())
                                .load(firstImage)
                                 .centerCrop()
                                .into(firstMonthlyView);
                        firstMonthlyView.startAnimation(fadeInAnim);

                    }
                    String secondImage = task.getResult().getDocuments().get(1).getString("image");
                    if (!TextUtils.isEmpty(secondImage)) {
                        Glide.with(TopUsersDialog.this.getContext())
                                .load(secondImage)
                                 .centerCrop()
                                .into(secondMonthlyView);
                        secondMonthlyView.startAnimation(fadeInAnim);

                    }
                    String thirdImage = task.getResult().getDocuments().get(2).getString("image");
                    if (!TextUtils.isEmpty(thirdImage)) {
                        Glide.with(TopUsersDialog.this.getContext())
                                .load(thirdImage)
                                 .centerCrop()
                                .into(thirdMonthlyView);
                        thirdMonthlyView.startAnimation(fadeInAnim);

                    }

                }
                // Reached after a failed read, after too few users or after a filled ranking, so
                // the spinner goes away even when no names were shown.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });


        // Reward amounts for the top places are read from the first QuizList document
        firestore.collection("QuizList").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull @NotNull Task<QuerySnapshot> task) {
                // Only the first QuizList document is read. A failed read leaves the rewards blank;
                // an empty collection or a missing field throws. Each value is shown with a leading
                // plus, so 500 becomes "+500".
                if (!task.isSuccessful()) return;
                // Values are read with get() and toString(), so whatever type the field holds is
                // shown as its text form.
                firstWeeklyExtraText.setText("+" + task.getResult().getDocuments().get(0).get("weeklyFirst").toString());
                secondWeeklyExtraText.setText("+" + task.getResult().getDocuments().get(0).get("weeklySecond").toString());
                thirdWeeklyExtraText.setText("+" + task.getResult().getDocuments().get(0).get("weeklyThird").toString());

                // The monthly amounts come from the same single document as the weekly ones.
                firstMonthlyExtraText.setText("+" + task.getResult().getDocuments().get(0).get("monthlyFirst").toString());
                secondMonthlyExtraText.setText("+" + task.getResult().getDocuments().get(0).get("monthlySecond").toString());
                thirdMonthlyExtraText.setText("+" + task.getResult().getDocuments().get(0).get("monthlyThird").toString());


            }
        });


    }

    /**
     * Shows a toast only while the fragment is attached, so messages from reads that finish after
     * the dialog closes are dropped.
     */
    public void ToastMaker (String message){
        if(getContext()!=null) CommonUtil.displayToast(getContext(),message);
    }

}
