/*
 * Shows and edits the signed-in user's profile: it fills the form and stats from static fields of
 * MainFragment, draws a radar chart of the user's Firestore category values, and saves changes.
 * Saving runs as a chain of callbacks. First comes an optional mail update, then an optional
 * password update, then prepareFireStoreData, which uploads a cropped picture if one was chosen.
 * Last comes saveToFireStore, which writes the Users document and copies the values back into
 * MainFragment. The crop result arrives in onActivityResult and leaves selectedImage and byteData
 * for the upload step. Failed steps of the save chain show a toast and re-enable the form through
 * holdLayout.
 */
package com.zenvolor.lakshapathi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.zenvolor.lakshapathi.utils.CommonUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProfileFragment extends Fragment {

    private FirebaseAuth mAuth;
    /**
     * Uri of the cropped picture. When it is non-null, a save uploads a new picture. Nothing
     * resets it, so once a picture is chosen it stays set for the life of the fragment.
     */
    private Uri selectedImage ;
    private StorageReference storageReference;
    private FirebaseFirestore firebaseFirestore;
    private NavController navController;
    private EditText profileNameEdt,profileCityEdt,profileMailEdt,profilePass1Edt,profilePass2Edt;
    private ImageView profileUserImg;
    /**
     * Static, so it is shared by all instances. prepareFireStoreData sets it from the upload, and
     * saveToFireStore reads it to update MainFragment.image.
     */
    private static Uri downloadUrl;
    private Button profileBackBtn,profileSaveBtn;
    private ProgressBar profileProgress;
    private TextView chartInfo;
    /**
     * Category documents read in onViewCreated. loadChart and setData both walk this list in
     * order, so index i gives both the axis title and the plotted value.
     */
    private List<CategoryListModel> categoryDetails;
    /**
     * Root view kept from onViewCreated so that loadDataFromMainFragment and loadChart can look up
     * child views later.
     */
    private View mView;
    /**
     * JPEG bytes of the cropped picture, made in onActivityResult and uploaded as-is by
     * prepareFireStoreData.
     */
    private byte[] byteData;
    private RadarChart chart;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).backAction = "Cancel";
        mView = view;

        navController = Navigation.findNavController(view);
        mAuth = FirebaseAuth.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        firebaseFirestore = FirebaseFirestore.getInstance();

        // Binds every widget field, so it must run before any of those fields is touched below.
        loadDataFromMainFragment();
        // Back stays disabled until the category read finishes. The chart path enables it in
        // setData, and the other paths enable it in the listener below.
        profileBackBtn.setEnabled(false);
        // Ads
        AdView adView = view.findViewById(R.id.profile_adView);
        adView.loadAd(new AdRequest.Builder().build());

        // animation
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        profileUserImg.startAnimation(animation);

        // Reads all documents in Users/{uid}/Categories. requireNonNull throws if nobody is signed
        // in.
        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).collection("Categories")
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                // A failed read shows the fault toast and frees Back. No category documents means
                // no chart, only the chartInfo message.
                if (!task.isSuccessful()) {
                    ToastMaker(getString(R.string.message_fault));
                    profileBackBtn.setEnabled(true);
                } else if (!Objects.requireNonNull(task.getResult()).isEmpty()) {
                    // Maps every document to CategoryListModel, keeping the query's order.
                    categoryDetails = task.getResult().toObjects(CategoryListModel.class);
                    // A radar chart needs at least three categories; with one or two, only the
                    // chartInfo message is shown.
                    if (categoryDetails.size() >= 3 && !task.getResult().isEmpty()) {
                        loadChart();
                    } else {
                        chartInfo.setVisibility(View.VISIBLE);
                        profileBackBtn.setEnabled(true);
                    }
                } else {
                    chartInfo.setVisibility(View.VISIBLE);
                    profileBackBtn.setEnabled(true);
                }
            }
        });

        profileBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigateUp();
            }
        });

        profileUserImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cropper; its result comes back later in onActivityResult.
                cropImage();
            }
        });

        profileSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows progress and disables the form. The chain then either navigates away on
                // success or re-enables the form on a failure.
                holdLayout(View.VISIBLE,false);

                if (!TextUtils.isEmpty(mAuth.getCurrentUser().getUid())) {
                    // The mail update goes first. A rejected mail stops the save and re-enables the
                    // form; otherwise the password branch below starts the Firestore write.
                    Task<Void> mailTask = Tasks.forResult(null);
                    if (!TextUtils.equals(profileMailEdt.getText().toString(), mAuth.getCurrentUser().getEmail())) {
                        // addOnCompleteListener returns the same task, so mailTask becomes the
                        // update itself and the success listener fires only when the update
                        // succeeds.
                        mailTask = mAuth.getCurrentUser().updateEmail(profileMailEdt.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Log.d("Constraints", getString(R.string.profile_fragment_updated_mail_message));
                                } else {
                                    profileMailEdt.requestFocus();
                                    holdLayout(View.INVISIBLE,true);
                                    ToastMaker(Objects.requireNonNull(task.getException()).getLocalizedMessage());
                                }
                            }
                        });
                    }

                    mailTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            // The password branch runs when either field is non-empty; with both
                            // empty the save goes straight to Firestore.
                            if (!(TextUtils.isEmpty(profilePass1Edt.getText().toString()) && TextUtils.isEmpty(profilePass2Edt.getText().toString()))) {
                                // Example: "abc" and "" pass the check above but differ here, so
                                // the unpaired-password toast is shown and nothing is saved.
                                if (TextUtils.equals(profilePass1Edt.getText().toString(), profilePass2Edt.getText().toString())) {
                                    mAuth.getCurrentUser().updatePassword(profilePass1Edt.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                // Firestore is written only after the password
                                                // update has succeeded.
                                                prepareFireStoreData();
                                            } else {
                                                profilePass1Edt.requestFocus();
                                                holdLayout(View.INVISIBLE,true);
                                                ToastMaker(Objects.requireNonNull(task.getException()).getLocalizedMessage());
                                            }
                                        }
                                    });
                                } else {
                                    ToastMaker(getString(R.string.message_unpaired_password));
                                    profilePass1Edt.requestFocus();
                                    holdLayout(View.INVISIBLE,true);
                                }
                            } else {
                                prepareFireStoreData();
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadChart() {

        // Looked up here because only the three-or-more-category path draws the chart.
        chart = mView.findViewById(R.id.chart1);
        chart.setBackgroundColor(getResources().getColor(R.color.colorOverBackground,null));

        chart.getDescription().setEnabled(false);

        chart.setWebLineWidth(1f);
        chart.setWebColor(getResources().getColor(R.color.colorDarkerText,null));
        chart.setWebLineWidthInner(1f);
        chart.setWebColorInner(getResources().getColor(R.color.colorDarkerText,null));
        chart.setWebAlpha(30);


        // Animates both axes over 1400 ms with ease-in-out.
        chart.animateXY(
                1400, 1400,
                Easing.EaseInOutQuad);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);

        final String[] categoryTitles = new String[categoryDetails.size()];
        for (int i = 0; i < categoryDetails.size(); i++) {
            categoryTitles[i] = categoryDetails.get(i).getTitle();
        }
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an axis index to a category title. The modulo wraps indexes past the end,
                // so with four titles, index 5 yields title 1.
                return categoryTitles[(int) value % categoryTitles.length];
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.colorDarkerText,null));

        YAxis yAxis = chart.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(9f);
        // Fixes the radial range to 0..80 so values are not rescaled. setData multiplies each
        // value by ten, so a value of 8 reaches the outer web.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f); // chart max range
        yAxis.setDrawLabels(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(getResources().getColor(R.color.colorDarkerText,null));
        // Fills the chart with data after all styling is applied.
        setData();
    }

    private void setData() {

        ArrayList<RadarEntry> values = new ArrayList<>();

        for (int i = 0; i < categoryDetails.size(); i++) {
            // Scales each category value by ten, so a value of 5 plots at 50 on the 0..80 axis.
            float rating = 10L * categoryDetails.get(i).getValue();

            values.add(new RadarEntry(rating));
        }

        RadarDataSet set1 = new RadarDataSet(values, getString(R.string.profile_fragment_chart_category_statics_title));
        set1.setColor(getResources().getColor(R.color.colorLightGray,null));
        set1.setFillColor(getResources().getColor(R.color.colorRed,null));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(1f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // Point values are hidden; the text size and colour set around this only matter if drawing
        // is turned back on.
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.colorDarkerText,null));

        chart.setData(data);
        chart.invalidate();

        // View.resetPivot exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            chart.resetPivot();
        }
        ((MainActivity) getActivity()).backAction = "Ok";
        profileBackBtn.setEnabled(true);

    }

    /**
     * progressVisibility is a View visibility constant. The enabled flag enables or disables the
     * editable widgets together. The mail field is not touched here, so its state from
     * loadDataFromMainFragment is kept.
     */
    public void holdLayout(int progressVisibility, Boolean enabled) {
        profileProgress.setVisibility(progressVisibility);
        profileUserImg.setEnabled(enabled);
        profileSaveBtn.setEnabled(enabled);
        profileNameEdt.setEnabled(enabled);
        // Back is held together with the form, so the user cannot leave while a save is running.
        profileBackBtn.setEnabled(enabled);
        profileCityEdt.setEnabled(enabled);
        profilePass1Edt.setEnabled(enabled);
        profilePass2Edt.setEnabled(enabled);
    }

    public void cropImage() {
        // Square aspect ratio with an oval overlay. Passing this fragment routes the result to its
        // onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setCropShape(CropImageView.CropShape.OVAL)
                .start(getContext(), this);
    }

    /**
     * Fields written to the Users document. It is an instance field, so keys put by an earlier
     * save in the same fragment stay in the map for later saves.
     */
    Map<String, Object> userMap = new HashMap<>();

    private void prepareFireStoreData() {

        // A chosen picture is uploaded first as profile_images/{uid}.jpg, and the Firestore write
        // waits for its download URL.
        if (selectedImage != null) {
            storageReference.child("profile_images").child(Objects.requireNonNull(mAuth.getCurrentUser()).getUid() + ".jpg").putBytes(byteData)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            taskSnapshot.getStorage().getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                                @Override
                                public void onComplete(@NonNull Task<Uri> urlTask) {
                                    // A failed URL lookup leaves downloadUrl null, which takes the
                                    // fault branch below.
                                    downloadUrl = urlTask.isSuccessful() ? urlTask.getResult() : null;
                                    if (downloadUrl != null) {
                                        userMap.put("image", downloadUrl.toString());
                                        userMap.put("name", profileNameEdt.getText().toString());
                                        // With a picture, mail comes from the auth account;
                                        // without one it comes from the mail field.
                                        userMap.put("mail", mAuth.getCurrentUser().getEmail());
                                        userMap.put("city", profileCityEdt.getText().toString());
                                        saveToFireStore();
                                    } else {
                                        ToastMaker(getString(R.string.message_fault));
                                        holdLayout(View.INVISIBLE,true);
                                    }
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    String error = e.getMessage();
                    ToastMaker("Image Error : " + error);
                    holdLayout(View.INVISIBLE,true);
                }
            });

        } else {
            userMap.put("name", profileNameEdt.getText().toString());
            userMap.put("mail", profileMailEdt.getText().toString());
            userMap.put("city", profileCityEdt.getText().toString());

            saveToFireStore();
        }
    }

    private void saveToFireStore() {
        // update changes only the listed fields of Users/{uid}. Firestore rejects it when the
        // document does not exist, which lands in the failure branch.
        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getUid()))
                .update(userMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Copies the saved values into MainFragment's static fields so the previous
                    // screen shows them after navigateUp.
                    MainFragment.name = profileNameEdt.getText().toString();
                    MainFragment.city = profileCityEdt.getText().toString();
                    if (selectedImage != null) {
                        // downloadUrl was set by prepareFireStoreData during this save when a
                        // picture was chosen.
                        MainFragment.image = downloadUrl.toString();
                    }
                    MainFragment.mail = profileMailEdt.getText().toString();
                    navController.navigateUp();
                } else {
                    String error = Objects.requireNonNull(task.getException()).getMessage();
                    ToastMaker(getString(R.string.message_fault) + " : " + error);
                    holdLayout(View.INVISIBLE,true);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the cropper's request code is handled; other results are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                selectedImage = result.getUri();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG quality 20 keeps the upload small. Only these bytes are uploaded; the
                    // bitmap itself is just displayed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                    byteData = baos.toByteArray();
                    profileUserImg.setImageBitmap(bitmap);
                } catch (IOException e) {
                    ToastMaker(e.getLocalizedMessage());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                ToastMaker(error.getMessage());
            }
        }
    }

    public void loadDataFromMainFragment() {
        // Binds the widgets; mView must already be set.
        profileBackBtn = mView.findViewById(R.id.profile_back_btn);
        profileSaveBtn = mView.findViewById(R.id.profile_save_btn);
        profileCityEdt = mView.findViewById(R.id.profile_city);
        profileMailEdt = mView.findViewById(R.id.profile_mail);
        profileNameEdt = mView.findViewById(R.id.profile_name);
        profilePass1Edt = mView.findViewById(R.id.profile_pass1);
        profilePass2Edt = mView.findViewById(R.id.profile_pass2);
        profileUserImg = mView.findViewById(R.id.profile_img);
        profileProgress = mView.findViewById(R.id.profile_Progressbar);
        TextView mailInfo = mView.findViewById(R.id.profile_mail_info);
        TextView pointText = mView.findViewById(R.id.profile_point_text);
        TextView bestText = mView.findViewById(R.id.profile_best_text);
        TextView winrateText = mView.findViewById(R.id.profile_win_rate_text);
        chartInfo = mView.findViewById(R.id.profile_chart_info);

        // Fills the form from MainFragment's static fields as that screen left them.
        profileNameEdt.setText(MainFragment.name);
        profileMailEdt.setText(MainFragment.mail);
        profileCityEdt.setText(MainFragment.city);

        pointText.setText(String.valueOf(MainFragment.point));
        bestText.setText(String.valueOf(MainFragment.best));
        // The win rate is an integer percent: 3 wins and 5 losses give 300 / 8 = 37. With zero
        // games it shows 0 instead of dividing by zero.
        long played = MainFragment.win + MainFragment.lost;
        winrateText.setText(" % " + (played == 0 ? 0 : MainFragment.win * 100 / played));

        // Glide loads the stored image URL only when one exists; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(MainFragment.image)) {

            Glide.with(getContext())
                    .load(MainFragment.image)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_image)
                    .into(profileUserImg);
        }

        // Walks each sign-in provider entry of the current user; requireNonNull throws if nobody
        // is signed in.
        for (UserInfo profile : Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getProviderData()) {
            // password and mail of Google accounts cannot be changed here
            if (profile.getProviderId().equals("google.com")) {
                profilePass1Edt.setEnabled(false);
                profilePass2Edt.setEnabled(false);
                profilePass1Edt.setAlpha(0.5f);
                profilePass2Edt.setAlpha(0.5f);
                profileMailEdt.setEnabled(false);
                mailInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a toast only while attached. Async callbacks can arrive after the fragment has lost
     * its context, and getContext then returns null.
     */
    public void ToastMaker(String message) {
        if (getContext() != null) {
            CommonUtil.displayToast(getContext(), message);
        }
    }
}
