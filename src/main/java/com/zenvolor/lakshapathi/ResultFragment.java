/*
 * Shows the outcome of a finished quiz round and records it. When the view is created it reads the
 * running totals kept in MainFragment's static fields and adds this round's points from the
 * navigation arguments. It then shows the score, the percentage and any multiplier, and writes the
 * totals to the signed-in user's Firestore document. A query on the user's Categories collection
 * then decides whether to raise an existing per-category score or to create one. Home or back
 * copies the new totals back into MainFragment, shows an interstitial ad if one has loaded since
 * onCreate, and navigates up; share sends a JPEG of part of the layout through a chooser.
 */
package com.zenvolor.lakshapathi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ResultFragment extends Fragment {
    private NavController navController;

    private TextView resultCorrect;
    private TextView resultPercent;
    private ProgressBar resultProgress;
    private Animation fadeInAnim;
    private FirebaseAuth mAuth;
    private FirebaseFirestore firebaseFirestore;
    /**
     * Local copies of the totals, filled by LoadResultsData and written back to MainFragment by
     * sendDataToMain, so they are set before either exit path can run.
     */
    private Long point;
    private Long weeklyPoint;
    private Long monthlyPoint;
    /**
     * The home and back handlers test this for null, so no null totals are copied back into
     * MainFragment.
     */
    private Long best;
    private Long right;
    private TextView pointTimes;
    /**
     * Stays null unless the query finds a category document whose value is lower than this
     * round's; updateCategory updates that document when it is set and otherwise creates a new
     * one.
     */
    private String categoryDocId = null;
    private Long categoryScore;
    /**
     * Shown by sendDataToMain only if the load below has stored an ad by the time the user leaves.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Request code passed with the storage permission prompt from the share button.
     */
    private static final int REQUEST_WRITE_STORAGE = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading starts in onCreate, before the view exists, and the callback stores or clears
        // the ad asynchronously.
        InterstitialAd.load(requireActivity(), getResources().getString(R.string.quiz_interstitial_ads_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // After a failed load, leaving the screen just navigates up with no ad.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).backAction = "Ok";

        navController = Navigation.findNavController(view);

        mAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        resultCorrect = view.findViewById(R.id.results_correct_text);
        Button resultHomeButton = view.findViewById(R.id.results_home_btn);

        resultPercent = view.findViewById(R.id.results_percent);
        resultProgress = view.findViewById(R.id.results_progress);
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        pointTimes = view.findViewById(R.id.result_point_degree);
        Button shareButton = view.findViewById(R.id.result_share_btn);

        // The game is stored when the screen first opens; a view recreated from saved state (e.g.
        // after a rotation) only shows it again.
        LoadResultsData(savedInstanceState == null);

        resultHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No exit happens while best is null, so MainFragment is never handed null totals.
                if (best != null) {
                    sendDataToMain();
                }
            }
        });

        // The root view must be focusable and focused to receive key events, otherwise the back
        // key would never reach the listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (best != null) {
                        sendDataToMain();
                    }
                    // Back is consumed in every case; when best is null it does nothing, so the
                    // screen stays open.
                    return true;
                }
                return false;
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean doWeHaveStoragePermission = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                // Without permission only the prompt is shown; the image is built and shared only
                // on a tap made once permission is already granted.
                if (!doWeHaveStoragePermission) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                } else {
                    prepareSharing();
                }

            }
        });
    }

    /**
     * Captures the view with id ss_constraintLayout as a bitmap, stores it in the shared image
     * collection and offers it to apps that accept image/jpeg sends.
     */
    private void prepareSharing() {
        View shareContainer = getView().findViewById(R.id.ss_constraintLayout);
        Bitmap b = getBitmapFromView(shareContainer);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage saves the bitmap and returns its content URI as a string, which is parsed
        // for EXTRA_STREAM.
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), b, "Sharing", null);
        Uri imageUri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Select"));
    }

    private Bitmap getBitmapFromView(View view) {
        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first, or white when there is none, so transparent areas come
        // out white rather than black in the JPEG.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Hands the updated totals back through MainFragment's static fields before navigating up, so
     * they are in place when that screen returns.
     */
    private void sendDataToMain() {
        MainFragment.best = best;
        MainFragment.point = point;
        MainFragment.monthlyPoint = monthlyPoint;
        MainFragment.weeklyPoint = weeklyPoint;
        MainFragment.right = right;

        // The ad is shown over the activity and navigation follows at once, so the previous screen
        // is already there when the ad closes.
        if (mInterstitialAd != null){
            mInterstitialAd.show(requireActivity());
        }
        navController.navigateUp();
    }

    /**
     * Merges this round into the totals, updates the views, and builds the map for the user
     * document; store decides whether Firestore and the category are written.
     */
    private void LoadResultsData(boolean store) {
        point = MainFragment.point;
        weeklyPoint = MainFragment.weeklyPoint;
        monthlyPoint = MainFragment.monthlyPoint;
        best = MainFragment.best;
        right = MainFragment.right;
        // The value kept for right is one less than the one read from MainFragment.
        right = right - 1;

        // Integer percentage of question over total_questions, truncated: 7 of 9 gives 700 / 9 =
        // 77.
        long percent = 0;
        if (getArguments() != null)
            percent = ((ResultFragmentArgs.fromBundle(getArguments()).getQuestion() * 100) / ResultFragmentArgs.fromBundle(getArguments()).getTotalQuestions());

        resultPercent.setText(percent + "%");
        resultProgress.setProgress((int) percent);

        // The label appears only when the multiplier is not 1; a multiplier of 3 shows "x3".
        if (ResultFragmentArgs.fromBundle(getArguments()).getPointMultiplier() != 1) {
            pointTimes.setText("x" + ResultFragmentArgs.fromBundle(getArguments()).getPointMultiplier());
        }
        resultProgress.startAnimation(fadeInAnim);
        resultPercent.startAnimation(fadeInAnim);

        // The round score is put in the text view and read back from it; best rises only if the
        // score is higher, so best 40 and score 55 gives best 55.
        resultCorrect.setText(String.valueOf(ResultFragmentArgs.fromBundle(getArguments()).getPoint()));
        if (best < Long.parseLong(resultCorrect.getText().toString())) {
            best = Long.parseLong(resultCorrect.getText().toString());
        }
        resultCorrect.startAnimation(fadeInAnim);

        // The same score goes into all three running totals: point 500 plus a score of 55 gives
        // 555.
        long p = ResultFragmentArgs.fromBundle(getArguments()).getPoint();
        point = point + p;
        weeklyPoint = weeklyPoint + p;
        monthlyPoint = monthlyPoint + p;

        Map<String, Object> userData = new HashMap<>();
        userData.put("point", point);
        userData.put("weeklyPoint", weeklyPoint);
        userData.put("monthlyPoint", monthlyPoint);
        userData.put("right", right);

        // best and the totals are written as absolute values, while the counters use
        // FieldValue.increment so Firestore adds to what is stored: gamePlayed and both spentHeart
        // fields grow by 1, and both dailyPoint fields grow by the round score.
        userData.put("best", best);
        userData.put("gamePlayed", FieldValue.increment(1));
        userData.put("spentHeart", FieldValue.increment(1));
        userData.put("dailyPoint", FieldValue.increment(p));
        userData.put("spentHeart2", FieldValue.increment(1));
        userData.put("dailyPoint2", FieldValue.increment(p));
        // Writing only on the first creation matters because replaying the increments would count
        // the same round twice.
        if (store) {
            updateUser(userData);

            checkCategoryValue();
        }
    }

    /**
     * Finds the user's Categories entry whose title equals the category argument and keeps the
     * larger of its value and the question argument.
     */
    private void checkCategoryValue() {
        if (getArguments() != null) {
            firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                    .collection("Categories")
                    .whereEqualTo("title", ResultFragmentArgs.fromBundle(getArguments()).getCategory())
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // A failed query shows a toast if the fragment still has a context,
                            // and no category is written.
                            if (!task.isSuccessful()) {
                                if (getContext() != null)
                                    ToastMaker(getString(R.string.message_fault));
                                return;
                            }
                            // With a match, only a strictly larger question count updates the
                            // first matching document: stored 8 and question 10 gives 10, while
                            // stored 10 leaves it unchanged.
                            if (!Objects.requireNonNull(task.getResult()).isEmpty()) {
                                long value = task.getResult().getDocuments().get(0).getLong("value");
                                if (value < ResultFragmentArgs.fromBundle(getArguments()).getQuestion()) {
                                    categoryScore = ResultFragmentArgs.fromBundle(getArguments()).getQuestion();
                                    categoryDocId = task.getResult().getDocuments().get(0).getId();
                                    updateCategory();
                                }
                            } else {
                                // With no match categoryDocId stays null, so updateCategory
                                // creates a new document.
                                if (getArguments() != null)
                                    categoryScore = ResultFragmentArgs.fromBundle(getArguments()).getQuestion();
                                updateCategory();
                            }
                        }
                    });
        }
    }

    /**
     * update() changes only the listed fields and fails if the user document does not exist yet;
     * the success listener does nothing.
     */
    private void updateUser(Map<String, Object> userData) {

        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                .update(userData)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });
    }

    /**
     * With a known document id, value and title are updated in place; otherwise, for a non-empty
     * title, a new document is added; an empty title writes nothing.
     */
    private void updateCategory() {
        String categoryTitle = ResultFragmentArgs.fromBundle(getArguments()).getCategory();
        if (categoryDocId != null) {
            Map<String, Object> categoryData = new HashMap<>();
            categoryData.put("value", categoryScore);
            if (getArguments() != null)
                categoryData.put("title", categoryTitle);
            firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                    .collection("Categories").document(categoryDocId)
                    .update(categoryData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                }
            });
        } else if (!categoryTitle.equals("") && categoryDocId == null) {
            Map<String, Object> categoryData = new HashMap<>();
            categoryData.put("value", categoryScore);
            if (getArguments() != null)
                categoryData.put("title", ResultFragmentArgs.fromBundle(getArguments()).getCategory());
            firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                    .collection("Categories").document()
                    .set(categoryData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                }
            });
        }
    }

    /**
     * Shows a toast through CommonUtil only while the fragment has a context, because the
     * Firestore callback that calls it can arrive after the fragment has detached.
     */
    public void ToastMaker(String text) {
        if (getContext() != null)
            CommonUtil.displayToast(getContext(), text);
    }
}
