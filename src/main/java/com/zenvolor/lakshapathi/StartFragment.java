/*
 * Decides where the app goes at startup and loads what the main screen needs. After the view is
 * created it reads the device's Android ID. It then sends a signed-out user to login, or reads the
 * signed-in user's document in the Firestore "Users" collection. If that document is missing, a
 * default profile is written and the read runs again. If it exists, its values go into fields, and
 * the QuizList document whose sort_number is 1 supplies settings that are written into static
 * fields of other screens. A daily heart bonus may be added and saved, and then the values are
 * passed as navigation arguments to the main screen.
 */
package com.zenvolor.lakshapathi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvolor.lakshapathi.dialogs.InfoFragmentDialog;
import com.zenvolor.lakshapathi.dialogs.MoreFragmentDialog;
import com.zenvolor.lakshapathi.utils.CommonUtil;
import com.zenvolor.lakshapathi.utils.SharedPrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class StartFragment extends Fragment {

    private FirebaseAuth mAuth;
    private FirebaseFirestore firebaseFirestore;
    private NavController navController;
    /**
     * Shared by CreateGoogleAccountInfo and addRight. addRight adds its daily keys to the same
     * map, so its update sends every key already in the map, not only the daily ones.
     */
    Map<String, Object> userMap = new HashMap<>();
    private List<QuizListModel> quizListModels = new ArrayList<>();
    /**
     * Formatted once, when the fragment is constructed, in the device's default time zone. It is
     * only used as the date of a new profile. The daily bonus check works out its own UTC date, so
     * the two can differ near midnight.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

    /**
     * These profile values are copied from the user document in LoadResultsData and passed
     * unchanged as navigation arguments. They stay null if the document cannot be mapped to
     * UserListModel.
     */
    private Long point;
    private Long weeklyPoint;
    private Long monthlyPoint;
    private Long win;
    private Boolean isChallengeRequestAllowed;
    private Boolean isSoundAllowed;
    private String license, versionName = "";
    private Long lost, challengeCharge;
    private Long right;
    private String phoneId;
    private Long best;
    private String name;
    private String date;
    private String city, image, mail;
    private String auth;
    private TextView startFeedbackText;
    /**
     * Overwritten from the QuizList settings document before it is added to right. It is also
     * printed in the reward toast from addRight.
     */
    private Long dailyHeart = 0L;
    /**
     * wheelVisible becomes true when a new profile is created or a daily bonus is granted, and it
     * is passed to the main screen. isInterstitialAds comes from the settings document.
     */
    private Boolean isInterstitialAds = false, wheelVisible = false;

    /**
     * Shared-preferences key under which interstitialAdsStatusUpdate stores the ads flag.
     */
    private String IS_INTERSTITIAL_ADS = "IS_INTERSTITIAL_ADS";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_start, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();
        navController = Navigation.findNavController(view);
        startFeedbackText = view.findViewById(R.id.start_feedback);

        // animation
        ImageView imageView = view.findViewById(R.id.start_image);
        // Animates the image's y position to 300 pixels.
        imageView.animate().y(300);

        // Kept so that a newly created profile stores it under "phoneId".
        phoneId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Runs after mAuth, navController and startFeedbackText are assigned, because CheckUser
        // and the methods it calls use all three.
        CheckUser();
    }

    /**
     * Clears wheelVisible, then chooses login or data loading. With no signed-in user, the info
     * dialog texts are filled from local string resources, because the remote versions are only
     * loaded in LoadResultsData, which needs a user.
     */
    public void CheckUser() {
        wheelVisible = false;

        if (mAuth.getCurrentUser() == null) {
            InfoFragmentDialog.privacy = getString(R.string.privacypolicy);
            InfoFragmentDialog.aboutUs = getString(R.string.aboutus);
            InfoFragmentDialog.terms = getString(R.string.termsofservice);

            startFeedbackText.setText(getString(R.string.start_fragment_directing_to_new_account_message));

            navController.navigate(R.id.action_startFragment_to_loginFragment);
        } else {
            LoadResultsData();
        }
    }

    /**
     * Builds the default profile for the current user and writes it with set(), which replaces any
     * existing document. It needs a signed-in user, because user is dereferenced without a check.
     * The starting heart count is parsed from a string resource, so that resource must hold an
     * integer or Integer.valueOf throws. A new player starts with win 1, and with ten empty
     * trackQuiz entries whose countTrackQuiz counters are zero.
     */
    public void CreateGoogleAccountInfo() {
        FirebaseUser user = mAuth.getCurrentUser();

        userMap.put("auth", "0");
        userMap.put("best", 0);
        userMap.put("city", "-");
        userMap.put("challengeRequest", "");
        userMap.put("date", today);
        userMap.put("point", 0);
        userMap.put("weeklyPoint", 0);
        userMap.put("monthlyPoint", 0);
        userMap.put("win", 1);
        userMap.put("lost", 0);
        userMap.put("right", Integer.valueOf(getResources().getString(R.string.beginning_heart_number)));
        userMap.put("name", user.getDisplayName());
        userMap.put("mail", user.getEmail());
        userMap.put("image", user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "");
        userMap.put("isChallengeRequestAllowed", true);
        userMap.put("isSoundAllowed", true);
        userMap.put("isOnline", true);
        userMap.put("fcmToken", FirebaseInstanceId.getInstance().getToken());
        userMap.put("phoneId", phoneId);
        userMap.put("countTrackQuiz_1", 0);
        userMap.put("countTrackQuiz_2", 0);
        userMap.put("countTrackQuiz_3", 0);
        userMap.put("countTrackQuiz_4", 0);
        userMap.put("countTrackQuiz_5", 0);
        userMap.put("countTrackQuiz_6", 0);
        userMap.put("countTrackQuiz_7", 0);
        userMap.put("countTrackQuiz_8", 0);
        userMap.put("countTrackQuiz_9", 0);
        userMap.put("countTrackQuiz_10", 0);
        userMap.put("trackQuiz_1", "");
        userMap.put("trackQuiz_2", "");
        userMap.put("trackQuiz_3", "");
        userMap.put("trackQuiz_4", "");
        userMap.put("trackQuiz_5", "");
        userMap.put("trackQuiz_6", "");
        userMap.put("trackQuiz_7", "");
        userMap.put("trackQuiz_8", "");
        userMap.put("trackQuiz_9", "");
        userMap.put("trackQuiz_10", "");

        // Set before LoadResultsData runs. LoadResultsData does not reset it, so a new player
        // reaches the main screen with the wheel flag true.
        wheelVisible = true;

        firebaseFirestore.collection("Users").document(user.getUid()).set(userMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Only a failure is reported. On success nothing is shown here.
                if (!task.isSuccessful()) {
                    String error = Objects.requireNonNull(task.getException()).getMessage();
                    ToastMaker(getString(R.string.register_fragment_database_connection_failed_message) + " : " + error);
                }
            }
        });

        // Called right away rather than in the completion listener, so the reread does not wait
        // for the result of the write.
        LoadResultsData();
    }

    /**
     * Stores the flag under IS_INTERSTITIAL_ADS. Both branches write the value of ads itself, true
     * or false.
     */
    public void interstitialAdsStatusUpdate(Context context, boolean ads){
        if (ads){
            SharedPrefsUtils.setBooleanPreference(context, IS_INTERSTITIAL_ADS, true);
        } else {
            SharedPrefsUtils.setBooleanPreference(context, IS_INTERSTITIAL_ADS, false);
        }
    }

    /**
     * Chains two asynchronous reads: the user document, then the settings document. Navigation to
     * the main screen happens only inside the inner callback, once both reads succeed and a
     * settings document exists. Any failure only shows a toast and leaves the user on this screen.
     */
    private void LoadResultsData() {

        startFeedbackText.setText(getString(R.string.challenge_seeking_gathering_data_message));

        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    // A successful read of a missing document counts as a new user and leads to
                    // profile creation.
                    if (task.getResult().exists()) {
                        UserListModel userListModel = task.getResult().toObject(UserListModel.class);
                        // If mapping fails, the fields keep their previous values, which are null
                        // on first load, and the settings read still goes ahead.
                        if (userListModel != null) {
                            point = userListModel.getPoint();
                            weeklyPoint = userListModel.getWeeklyPoint();
                            monthlyPoint = userListModel.getMonthlyPoint();
                            win = userListModel.getWin();
                            isChallengeRequestAllowed = userListModel.getisChallengeRequestAllowed();
                            isSoundAllowed = userListModel.getisSoundAllowed();
                            lost = userListModel.getLost();
                            best = userListModel.getBest();
                            right = userListModel.getRight();
                            name = userListModel.getName();
                            city = userListModel.getCity();
                            image = userListModel.getImage();
                            mail = userListModel.getMail();
                            auth = userListModel.getAuth();
                            date = userListModel.getDate();
                        }
                        // Only the first matching document is used, even if several have
                        // sort_number 1.
                        FirebaseFirestore.getInstance().collection("QuizList").whereEqualTo("sort_number", 1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (!task.isSuccessful()) {
                                    ToastMaker(getString(R.string.register_fragment_database_connection_failed_message));
                                    return;
                                }
                                int size = task.getResult().size();
                                if (size > 0) {
                                    quizListModels = Objects.requireNonNull(task.getResult()).toObjects(QuizListModel.class);
                                    // These static fields act as shared state read later by the
                                    // category, quiz, info, store and more screens. They must be
                                    // filled before the navigate call below.
                                    CategoryFragment.desc = quizListModels.get(0).getDesc();
                                    CategoryFragment.title = quizListModels.get(0).getName();
                                    CategoryFragment.image = quizListModels.get(0).getImage();
                                    CategoryFragment.questionCount = quizListModels.get(0).getQuestions();
                                    QuizFragment.quizId = quizListModels.get(0).getQuiz_id();
                                    QuizFragment.quizType = quizListModels.get(0).getQuizType();
                                    InfoFragmentDialog.aboutUs = quizListModels.get(0).getAboutUs();
                                    InfoFragmentDialog.privacy = quizListModels.get(0).getPolicy();
                                    InfoFragmentDialog.terms = quizListModels.get(0).getTerms();
                                    InfoFragmentDialog.link = quizListModels.get(0).getLink();
                                    challengeCharge = quizListModels.get(0).getChallengeCharge();
                                    license = "license";

                                    StoreFragment.currency = quizListModels.get(0).getCurrency();
                                    MoreFragmentDialog.referralReward = quizListModels.get(0).getReferralReward();

                                    dailyHeart = quizListModels.get(0).getDailyHeart();

                                    isInterstitialAds = quizListModels.get(0).isInterstitialAds();
                                    versionName = quizListModels.get(0).getVersion();

                                    // Saves the remote ads flag to shared preferences, so it is
                                    // also available outside this navigation flow.
                                    interstitialAdsStatusUpdate(getContext(), isInterstitialAds);

                                    try {
                                        // The daily bonus is granted only while the system's
                                        // automatic time setting is on. The default 0 treats a
                                        // missing setting as off. With it off, a toast is shown
                                        // and no bonus is given, but navigation still happens.
                                        if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1) {

                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            // The day is compared in UTC, so a new day begins at
                                            // UTC midnight. For example, with right 5 and
                                            // dailyHeart 3, a stored date different from today's
                                            // UTC date gives right 8. That value is saved with the
                                            // new date, so a later launch on the same UTC day
                                            // skips the bonus.
                                            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                            final String currentDate = sdf.format(new Date());

                                            if (!TextUtils.equals(date, currentDate)) {
                                                // add daily prize to right
                                                right = right + dailyHeart;
                                                // The save is asynchronous and navigation below does
                                                // not wait for it. The main screen receives the
                                                // raised right value from the field.
                                                addRight(right, currentDate);
                                                wheelVisible = true;
                                            }

                                        } else {
                                            ToastMaker(getString(R.string.start_fragment_automatic_time));
                                        }
                                    } catch (Exception e) {
                                        // Any exception thrown in the try block leads to this
                                        // second pass of the same setting check, date comparison
                                        // and bonus.
                                        if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1) {

                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                            final String currentDate = sdf.format(new Date());

                                            if (!TextUtils.equals(date, currentDate)) {
                                                // add daily prize to right
                                                right = right + dailyHeart;
                                                addRight(right, currentDate);
                                                wheelVisible = true;
                                            }

                                        } else {
                                            ToastMaker(getString(R.string.start_fragment_automatic_time) + " kkk ");
                                        }
                                    }

                                    // The generated navigation action carries each profile and
                                    // settings value as an argument for the main screen.
                                    StartFragmentDirections.ActionStartFragmentToMainFragment action = StartFragmentDirections.actionStartFragmentToMainFragment();
                                    action.setName(name);
                                    action.setAuth(auth);
                                    action.setBest(best);
                                    action.setCity(city);
                                    action.setImage(image);
                                    action.setMail(mail);
                                    action.setPoint(point);
                                    action.setWin(win);
                                    action.setIsChallengeRequestAllowed(isChallengeRequestAllowed);
                                    action.setIsSoundAllowed(isSoundAllowed);
                                    action.setLost(lost);
                                    action.setRight(right);
                                    action.setLicense(license);
                                    action.setWheelVisible(wheelVisible);
                                    action.setChallengeCharge(challengeCharge);
                                    action.setIsInterstitialAds(isInterstitialAds);
                                    action.setVersionName(quizListModels.get(0).getVersion());
                                    // Any exception from these two setters is caught, and
                                    // navigation still goes ahead without them.
                                    try {
                                        action.setWeeklyPoint(weeklyPoint);
                                        action.setMonthlyPoint(monthlyPoint);
                                    } catch (Exception e){
                                        e.getStackTrace();
                                    }

                                    navController.navigate(action);
                                } else {
                                    // With no settings document, the app seeds the database
                                    // instead of navigating, so the user stays on this screen.
                                    ToastMaker(getString(R.string.start_fragment_settings_configure));
                                    try {
                                        // The package name comes from the PackageManager entry for
                                        // this app. A NameNotFoundException is shown as a toast
                                        // and stops the seeding.
                                        String packageName = requireContext().getPackageManager()
                                                .getPackageInfo(requireContext().getPackageName(), 0).packageName;
                                        // send package name to cloud
                                        Map<String, Object> updateSort = new HashMap<>();
                                        updateSort.put("sort_number", 1);
                                        updateSort.put("packageName", packageName);
                                        // add() creates a document with a generated ID and
                                        // sort_number 1, so the query above can match it on a
                                        // later launch. The toast is shown when the call finishes,
                                        // whether it succeeded or not.
                                        firebaseFirestore.collection("QuizList").add(updateSort).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                            @Override
                                            public void onComplete(@NonNull Task<DocumentReference> task) {
                                                ToastMaker(getString(R.string.start_fragment_firebase_connection_established));
                                            }
                                        });

                                        Map<String, Object> data = new HashMap<>();
                                        data.put("questionCount", 0);
                                        data.put("userCount", 0);

                                        // Overwrites Counters/counterDoc with zero counts. The
                                        // result is not checked.
                                        firebaseFirestore.collection("Counters").document("counterDoc").set(data);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        ToastMaker(e.getLocalizedMessage());
                                    }
                                }
                            }
                        });


                    } else {
                        CreateGoogleAccountInfo();
                    }

                } else {
                    // A failed read of the user document only shows a toast. No account is created
                    // and there is no navigation.
                    ToastMaker(getString(R.string.register_fragment_database_connection_failed_message));
                }
            }
        });

    }

    /**
     * Saves the new heart total and the reward date, and sets the per-day counters in the profile
     * to zero. It uses update(), so the user document must already exist. Nothing is sent if no
     * user is signed in. On success the toast shows the dailyHeart amount that was added.
     */
    public void addRight(Long newRight, String date) {

        FirebaseUser user = mAuth.getCurrentUser();

        userMap.put("right", newRight);
        userMap.put("date", date);
        userMap.put("gamePlayed", 0);
        userMap.put("spentHeart", 0);
        userMap.put("dailyPoint", 0);
        userMap.put("spentHeart2", 0);
        userMap.put("dailyPoint2", 0);

        if (user != null) {
            firebaseFirestore.collection("Users").document(user.getUid()).update(userMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (!task.isSuccessful()) {
                        String error = Objects.requireNonNull(task.getException()).getMessage();
                        ToastMaker(getString(R.string.register_fragment_database_connection_failed_message) + " : " + error);
                    } else {
                        ToastMaker(getString(R.string.start_fragment_daily_reward_text) + dailyHeart + " " + getString(R.string.main_fragment_heart_title_text));
                    }
                }
            });
        }
    }

    /**
     * Callbacks can arrive after the fragment is detached, when getContext() returns null. In that
     * case the message is dropped.
     */
    public void ToastMaker(String message) {
        if (getContext() != null) {
            CommonUtil.displayToast(getContext(), message, Toast.LENGTH_LONG);
        }
    }

}
