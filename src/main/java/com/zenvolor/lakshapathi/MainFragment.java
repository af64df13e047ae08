/*
 * Drives the game's home screen. It shows the signed-in player's name, photo, points, hearts and
 * best score from public static fields, and fills those fields from navigation arguments only
 * while name is empty, so the values carry over when the view is re-created until logout clears
 * name. While challenge requests are allowed, a Firestore snapshot listener on the player's Users
 * document watches challengeRequest and raises a confirmation dialog when it is set. Buttons
 * either navigate to other screens, removing that listener first, or open dialog fragments.
 * Dialogs given this fragment as target with request code 1 report back through onActivityResult,
 * which branches on the keys in the returned extras.
 */
package com.zenvolor.lakshapathi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvolor.lakshapathi.dialogs.ChallengeYesNoDialog;
import com.zenvolor.lakshapathi.dialogs.DailyTasksDialog;
import com.zenvolor.lakshapathi.dialogs.ForceAppUpdate;
import com.zenvolor.lakshapathi.dialogs.InfoFragmentDialog;
import com.zenvolor.lakshapathi.dialogs.MoreFragmentDialog;
import com.zenvolor.lakshapathi.dialogs.SimpleYesNoDialog;
import com.zenvolor.lakshapathi.dialogs.WheelFragmentDialog;
import com.zenvolor.lakshapathi.utils.AnalyticsEvents;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MainFragment extends Fragment  {

    private Button startBtn, friendListBtn, profileBtn, scoreListBtn,
            storeBtn, logoutBtn, challengeBtn, infoBtn, moreBtn, requestCounter, moreButtonNotify;
    private TextView heartText, pointText, bestText, userText, moreBtnText, wheelText;
    private ImageView userImg, wheelBtn, taskBtn;
    private FirebaseFirestore firebaseFirestore;
    private FirebaseAuth mAuth;
    private NavController navController;
    private View mView;
    /**
     * listenerRegistration holds the challenge-request snapshot listener on the player's Users
     * document; it stays null until lookForChallengeRequest has run at least once.
     */
    private ListenerRegistration listenerRegistration, listenerLiveCounts;

    /**
     * These static fields belong to the class, not to an instance, so they outlive this fragment's
     * views and instances for as long as the process runs.
     */
    public static String mail, name, image, city, auth, license, versionName;

    public static Long win, lost, point, weeklyPoint, monthlyPoint, right, best, challengeCharge;

    public static Boolean isChallengeRequestAllowed, isSoundAllowed, isInterstitialAds;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps this fragment instance across configuration changes instead of creating a new one;
        // the view is still destroyed and rebuilt, so onViewCreated runs again.
        setRetainInstance(true);

        ((MainActivity) getActivity()).backAction = "Ok";

        firebaseFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        navController = Navigation.findNavController(view);
        mView = view;
        // defineObject reads from mView, so it has to run after mView is assigned on the line
        // above.
        defineObject();

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        userImg.startAnimation(fadeIn);

        // After logout, name is set to "", so the next time this screen is built the arguments
        // from the new login are copied in. While name is set, the values held from an earlier
        // pass are kept.
        if(TextUtils.isEmpty(name)) {
            if (getArguments() != null) {
                // Each field is copied from the generated Safe Args class, which parses the same
                // arguments bundle again on every line.
                win = MainFragmentArgs.fromBundle(getArguments()).getWin();
                lost = MainFragmentArgs.fromBundle(getArguments()).getLost();
                point = MainFragmentArgs.fromBundle(getArguments()).getPoint();
                weeklyPoint = MainFragmentArgs.fromBundle(getArguments()).getWeeklyPoint();
                monthlyPoint = MainFragmentArgs.fromBundle(getArguments()).getMonthlyPoint();
                right = MainFragmentArgs.fromBundle(getArguments()).getRight();
                best = MainFragmentArgs.fromBundle(getArguments()).getBest();
                name = MainFragmentArgs.fromBundle(getArguments()).getName();
                image = MainFragmentArgs.fromBundle(getArguments()).getImage();
                city = MainFragmentArgs.fromBundle(getArguments()).getCity();
                mail = MainFragmentArgs.fromBundle(getArguments()).getMail();
                isChallengeRequestAllowed = MainFragmentArgs.fromBundle(getArguments()).getIsChallengeRequestAllowed();
                isSoundAllowed = MainFragmentArgs.fromBundle(getArguments()).getIsSoundAllowed();
                license = MainFragmentArgs.fromBundle(getArguments()).getLicense();
                challengeCharge = MainFragmentArgs.fromBundle(getArguments()).getChallengeCharge();
                isInterstitialAds = MainFragmentArgs.fromBundle(getArguments()).getIsInterstitialAds();
                versionName = MainFragmentArgs.fromBundle(getArguments()).getVersionName();
            }
        }
        // The QuizList config's version: an installed app of another versionName must be updated
        // first, so the prompt can't be cancelled.
        try {
            if(!TextUtils.isEmpty(versionName) && !versionName.equals(requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName)) {
                ForceAppUpdate forceAppUpdate = new ForceAppUpdate();
                forceAppUpdate.setCancelable(false);
                forceAppUpdate.show(getParentFragmentManager().beginTransaction(), "");
            }
        } catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
        // The wheel shows only when the arguments say so. onActivityResult replaces the arguments
        // with wheelVisible set to false after an award, so a rebuilt view keeps the wheel hidden.
        if(MainFragmentArgs.fromBundle(getArguments()).getWheelVisible()) {
            wheelBtn.setVisibility(View.VISIBLE);
            wheelText.setVisibility(View.VISIBLE);
        }

        // listenerRegistration is assigned only when this flag is true. The flag can change later
        // in the More dialog, so every remove() call in this class checks the registration instead.
        if(isChallengeRequestAllowed)
            lookForChallengeRequest();

        lookForRealTimeCount();

        // Shows the values held in the static fields, whether they were just copied from the
        // arguments or kept from an earlier pass.
        userText.setText(name);
        pointText.setText(String.valueOf(point));
        heartText.setText(String.valueOf(right));
        bestText.setText(String.valueOf(best));

        // An empty or null image URL skips Glide, and the layout's own image stays. Otherwise
        // Glide shows the placeholder while the photo loads and crops it to fill the view.
        if(!TextUtils.isEmpty(image))
            Glide.with(getContext()).load(image).centerCrop().placeholder(R.drawable.placeholder_image).into(userImg);

        // Reads the FriendRequest subcollection once with get(), not with a listener, so the badge
        // shows the count at the time the view was created and does not change until the view is
        // rebuilt.
        firebaseFirestore.collection("Users")
                .document(mAuth.getCurrentUser().getUid())
                .collection("FriendRequest")
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed read leaves the badge hidden.
                        if(task.isSuccessful()) {
                            // The document count goes into the badge as text and is parsed back to
                            // decide visibility. For example, 3 requests show "3" and make the
                            // badge visible, while 0 leaves the visibility as the layout set it.
                            requestCounter.setText(task.getResult().size() + "");
                            if(Integer.parseInt(requestCounter.getText().toString()) > 0)
                                requestCounter.setVisibility(View.VISIBLE);
                        }
                    }
                });

        challengeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.sendInfoEvent(getContext(), "Clicked on challenge");
                try {
                    // Both Longs are unboxed for the comparison. For example, 40 points with a
                    // charge of 50 shows the lack-of-point toast prefixed with 50, while 60 points
                    // goes on to the network check.
                    if(point >= challengeCharge) {
                        // A challenge needs the network. The confirmation dialog's answer comes
                        // back in onActivityResult with whichAction "challenge".
                        if(isConnectedToInternet())
                            showYesNoDialog(challengeCharge + getString(R.string.message_asking_confirmation_to_decrease_point_for_challenge_message), "challenge");
                        else
                            ToastMaker(getString(R.string.message_check_internet_connection));
                    }
                    else
                        ToastMaker(challengeCharge + getString(R.string.message_lack_of_point));
                } catch (Exception e) {e.getStackTrace();}
            }
        });

        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoFragmentDialog infoFragmentDialog = new InfoFragmentDialog();
                infoFragmentDialog.setCancelable(true);
                Bundle bundle = new Bundle();
                // The "main" value tells the shared info dialog which screen opened it.
                bundle.putString("fragment", "main");
                infoFragmentDialog.setArguments(bundle);
                infoFragmentDialog.show(getParentFragmentManager().beginTransaction(), "");
            }
        });

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // right is the heart count. With 1 or more hearts a game starts. With 0 the player
                // gets a toast and is sent to the store instead.
                if(right > 0) {
                    try {
                        // The challenge listener is removed before leaving, so no challenge dialog
                        // is raised from this fragment while another screen is showing. When the
                        // player comes back, onViewCreated registers it again.
                        if(listenerRegistration != null)
                            listenerRegistration.remove();

                        // navigate throws if the action does not start from the current
                        // destination, for example on a quick second tap after the first
                        // navigation. The catch keeps that from crashing the app.
                        navController.navigate(R.id.action_mainFragment_to_detailsFragment);

                    } catch (Exception e) {e.printStackTrace();}
                }
                else {
                    ToastMaker(getString(R.string.message_consumed_all_heart_message));
                    AnalyticsEvents.sendInfoEvent(getContext(), "No hearts to play a game");
                    try {
                        if(listenerRegistration != null)
                            listenerRegistration.remove();
                        navController.navigate(R.id.action_mainFragment_to_storeFragment);
                    } catch (Exception e) {e.printStackTrace();}
                }
            }
        });

        profileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(listenerRegistration != null)
                        listenerRegistration.remove();
                    navController.navigate(R.id.action_mainFragment_to_profileFragment);
                } catch (Exception e) {e.printStackTrace();}
            }
        });

        friendListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(listenerRegistration != null)
                        listenerRegistration.remove();
                    navController.navigate(R.id.action_mainFragment_to_friendListFragment);
                } catch (Exception e) {e.printStackTrace();}
            }
        });

        scoreListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.sendInfoEvent(getContext(),"Clicked on top-list button  ");
                try {
                    if(listenerRegistration != null)
                        listenerRegistration.remove();
                    navController.navigate(R.id.action_mainFragment_to_listFragment);
                } catch (Exception e) {e.printStackTrace();}
            }
        });

        storeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(listenerRegistration != null)
                        listenerRegistration.remove();
                    navController.navigate(R.id.action_mainFragment_to_storeFragment);

                } catch (Exception e) {e.printStackTrace();}
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is offered only while a user is signed in. A "yes" comes back through
                // onActivityResult with whichAction "logout".
                if(mAuth.getCurrentUser() != null)
                {
                    showYesNoDialog(name + getString(R.string.main_fragment_asking_for_logout_confirmation_message), "logout");
                }
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreFragmentDialog moreFragmentDialog = new MoreFragmentDialog();
                moreFragmentDialog.setCancelable(true);
                moreFragmentDialog.show(getParentFragmentManager().beginTransaction(), "");
            }
        });

        taskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDailyTasksDialog();
            }
        });

        wheelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.sendInfoEvent(getContext(), "Clicked on lucky wheel");
                // The wheel button and label are hidden before the dialog opens, so the wheel
                // cannot be started twice from this view.
                wheelBtn.setVisibility(View.INVISIBLE);
                wheelText.setVisibility(View.INVISIBLE);
                showWheelDialog();
            }
        });
    }//onViewCreated


    /**
     * The wheel dialog cannot be dismissed by Back or an outside tap. Its award comes back to
     * onActivityResult through the target fragment and request code 1.
     */
    private void showWheelDialog() {
        WheelFragmentDialog wheelFragmentDialog = new WheelFragmentDialog();
        wheelFragmentDialog.setCancelable(false);
        // Every dialog here uses request code 1, so onActivityResult tells their results apart by
        // the keys in the returned extras, not by the code.
        wheelFragmentDialog.setTargetFragment(this, 1);
        wheelFragmentDialog.show(getParentFragmentManager().beginTransaction(), "");
    }

    private void showDailyTasksDialog() {
        AnalyticsEvents.sendInfoEvent(getContext(),"Clicked on daily task");
        DailyTasksDialog dailyTasksDialog = new DailyTasksDialog();
        // The daily tasks dialog gets this fragment as its target with request code 1, like the
        // other dialogs.
        dailyTasksDialog.setTargetFragment(this, 1);
        dailyTasksDialog.show(getParentFragmentManager().beginTransaction(), "");
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network. A network that is
     * still connecting already counts as connected.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean connected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return connected;
    }

    /**
     * Shows a non-cancellable yes/no dialog with the given message and action name.
     * onActivityResult reads simpleYesNoAnswer and whichAction from the returned extras to choose
     * between starting a challenge and logging out.
     */
    private void showYesNoDialog(String messageText, String whichAction) {
        Bundle bundle = new Bundle();
        bundle.putString("messageText", messageText);
        bundle.putString("whichAction", whichAction);

        SimpleYesNoDialog simpleYesNoDialog = new SimpleYesNoDialog();
        simpleYesNoDialog.setArguments(bundle);
        simpleYesNoDialog.setCancelable(false);
        simpleYesNoDialog.setTargetFragment(this, 1);
        simpleYesNoDialog.show(getParentFragmentManager().beginTransaction(), "");
    }

    /**
     * Binds every view field from mView. It must run before any field is used, which onViewCreated
     * does before setting text or listeners.
     */
    public void defineObject() {

        startBtn = mView.findViewById(R.id.main_new_game_btn);
        friendListBtn = mView.findViewById(R.id.main_friend_list_btn);
        profileBtn = mView.findViewById(R.id.main_account_btn);
        scoreListBtn = mView.findViewById(R.id.main_top_list_btn);
        storeBtn = mView.findViewById(R.id.main_store_btn);
        userText = mView.findViewById(R.id.main_user_text);
        heartText = mView.findViewById(R.id.main_rights_text);
        pointText = mView.findViewById(R.id.main_point_text);
        bestText = mView.findViewById(R.id.main_best_score_text);
        userImg = mView.findViewById(R.id.main_logo_img);
        logoutBtn = mView.findViewById(R.id.main_logout_btn);
        challengeBtn = mView.findViewById(R.id.main_challenge_btn);
        infoBtn = mView.findViewById(R.id.main_info_btn);
        moreBtn = mView.findViewById(R.id.main_more_btn);
        wheelBtn = mView.findViewById(R.id.main_wheel_btn);
        wheelText = mView.findViewById(R.id.main_wheel_text);
        taskBtn = mView.findViewById(R.id.main_task_btn);
        requestCounter = mView.findViewById(R.id.main_friend_requests);
        moreButtonNotify = mView.findViewById(R.id.more_button_notify);
        moreBtnText = mView.findViewById(R.id.main_more_btn_text);
    }

    /**
     * isChallengeRequest is true with the request's docID when an incoming challenge was accepted.
     * It is false with an empty docID when the player starts a search. A failed navigation shows
     * the generic fault toast instead of crashing.
     */
    private void goToChallenge(boolean isChallengeRequest, String docID) {
        // The listener is removed first, so an incoming request cannot open a dialog over the
        // challenge screen.
        if(listenerRegistration != null)
            listenerRegistration.remove();

        MainFragmentDirections.ActionMainFragmentToSeekingfragment action = MainFragmentDirections.actionMainFragmentToSeekingfragment();
        action.setIschallengerequest(isChallengeRequest);
        action.setDocID(docID);
        try {
            navController.navigate(action);
        } catch (Exception e) {
            ToastMaker(getString(R.string.message_fault));
        }
    }

    private void lookForChallengeRequest() {
        // Firestore calls onEvent at once with the document's current state and again on every
        // later change to the player's document, not only on changes to challengeRequest.
        listenerRegistration = firebaseFirestore
                .collection("Users")
                .document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                        if (value != null && value.exists()) {
                            String challengeRequest = value.getString("challengeRequest");
                            // On the first non-empty request the listener removes itself, so the
                            // same request opens one dialog, not one per later document change.
                            if(!TextUtils.equals(challengeRequest, "")) {
                                if(listenerRegistration != null)
                                    listenerRegistration.remove();
                                requestForChallenge(challengeRequest);
                            }
                        } else {
                            // A snapshot that is null (as on an error) or a document that does not
                            // exist also ends the listener. It is registered again only by
                            // onViewCreated or after a declined challenge.
                            if(listenerRegistration != null)
                                listenerRegistration.remove();
                        }
                    }
                });
    }

    /**
     * Passes the raw challengeRequest value to a non-cancellable dialog, so the player must answer
     * yes or no.
     */
    private void requestForChallenge(String challengeRequest) {

        Bundle bundle = new Bundle();
        bundle.putString("challengeRequest", challengeRequest);

        ChallengeYesNoDialog challengeYesNoDialog = new ChallengeYesNoDialog();
        challengeYesNoDialog.setArguments(bundle);
        challengeYesNoDialog.setCancelable(false);
        challengeYesNoDialog.setTargetFragment(this, 1);
        // show can throw, for example once the fragment's state has been saved. The player then
        // gets a toast naming the app and the challenge-request fault instead.
        try {
            challengeYesNoDialog.show(getParentFragmentManager().beginTransaction(), "");
        } catch (Exception e) {
            ToastMaker(getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.Challenge_request_fault_notification));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only OK results for request code 1 are handled. All dialogs here use that code.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();

            if(bundle != null) {

                String answer = bundle.getString("result");
                String docID = bundle.getString("docID");
                String simpleYesNoAnswer = bundle.getString("simpleYesNoAnswer");
                String whichAction = bundle.getString("whichAction");
                String wheelAwardId = bundle.getString("wheelAwardId");

                // "yes" and "no" come from the challenge dialog under the key result. A "yes"
                // opens the seeking screen for the request named by docID.
                if (TextUtils.equals(answer, "yes")) {
                    goToChallenge(true, docID);
                } else if (TextUtils.equals(answer, "no")) {
                    // Declining clears challengeRequest before listening again. Without this, the
                    // new listener's first snapshot would still hold the old request and reopen
                    // the dialog at once.
                    firebaseFirestore
                            .collection("Users")
                            .document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                            .update("challengeRequest", "")
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    // The listener is registered again only if challenge requests
                                    // are still allowed, since that flag can change while this
                                    // screen is open.
                                    if(isChallengeRequestAllowed)
                                        lookForChallengeRequest();
                                }
                            });
                }

                // Starts a search for an opponent with no request document, after the player
                // confirmed spending challengeCharge points.
                if (TextUtils.equals(simpleYesNoAnswer, "yes") && TextUtils.equals(whichAction, "challenge")) {
                    goToChallenge(false, "");
                }

                if (TextUtils.equals(simpleYesNoAnswer, "yes") && TextUtils.equals(whichAction, "logout")) {
                    try {
                        // The logout write marks the player offline and blanks the stored
                        // messaging token before signing out.
                        Map<String, Object> map = new HashMap<>();
                        map.put("isOnline", false);
                        map.put("fcmToken", "");
                        TextUtils.isEmpty(mView.getTag().toString());

                        firebaseFirestore
                                .collection("Users")
                                .document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                                .update(map)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    // These steps run only after the write succeeds. Clearing name
                                    // makes the next onViewCreated copy the arguments of the next
                                    // login. navigateUp then leaves this screen.
                                    @Override
                                    public void onSuccess(Void unused) {
                                        name = "";
                                        mAuth.signOut();
                                        navController.navigateUp();
                                    }
                                });

                        // The challenge listener is removed right away, without waiting for the
                        // logout write to finish.
                        if(listenerRegistration != null)
                            listenerRegistration.remove();

                    } catch (Exception e) {
                        ToastMaker(getString(R.string.message_fault));
                    }
                }

                // This runs only when a wheel award came back.
                if (wheelAwardId != null) {
                    // Puts wheelVisible false into the returned bundle and makes it this
                    // fragment's arguments, so the wheel check in onViewCreated keeps the wheel
                    // hidden when the view is rebuilt.
                    bundle.putBoolean("wheelVisible", false);
                    setArguments(bundle);
                    // An award id of "right" redisplays the heart count. Any other id redisplays
                    // the points.
                    if(wheelAwardId.equals("right"))
                        heartText.setText(String.valueOf(right));
                    else
                        pointText.setText(String.valueOf(point));

                }
            }
        }
    }

    /**
     * The challenge listener goes with the view, also when no button led away (rotation, Back);
     * onViewCreated registers it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener again is harmless when a button handler already removed it before
        // navigating.
        if(listenerRegistration != null)
            listenerRegistration.remove();
    }

    /**
     * Shows the toast only while the fragment is attached. Firestore and dialog callbacks can
     * arrive after it has been detached, when getContext returns null.
     */
    public void ToastMaker(String strToast){
        if(getContext() != null)
            CommonUtil.displayToast(getContext(), strToast);
    }

    private void lookForRealTimeCount() {
    }

}
