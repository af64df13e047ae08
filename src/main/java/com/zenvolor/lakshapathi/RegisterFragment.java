/*
 * Registration screen that creates an email/password account, signs in with it and writes a user
 * profile document keyed by the account's uid. A tap on the register button runs a chain of
 * callbacks: field checks, account creation, sign-in and building userMap. Next comes checkPhone,
 * which refuses a second account from the same device id, then lookUpReferral, which may credit a
 * referral reward, and finally saveToFirebase. userMap, userUid and isReferred are fields shared
 * by these steps and survive across taps on the same fragment instance. Failures are reported as
 * toasts.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvolor.lakshapathi.dialogs.InfoFragmentDialog;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RegisterFragment extends Fragment {
    private View mView;
    private EditText registerUserName;
    private EditText registerCity;
    private EditText registerMail;
    private EditText registerPassword;
    private EditText registerPasswordAgain;
    private EditText registerReferral;
    private Button registerBtn;
    private TextView registerLoginBtn;
    private TextView privacyBtn;
    private ProgressBar registerProgress;
    private FirebaseAuth mAuth;
    private String userUid;
    /**
     * Profile under construction: filled after sign-in, possibly given a referral reward, then
     * written whole by saveToFirebase; it is reused on later taps, with each put replacing the
     * earlier entry.
     */
    Map<String, Object> userMap = new HashMap<>();
    private NavController navController;
    private FirebaseFirestore firebaseFirestore;
    private String pass;
    private String passAgain;
    /**
     * Becomes true once lookUpReferral runs with a non-empty code and is never reset, which
     * changes how a later failed account creation is handled.
     */
    private Boolean isReferred = false;
    /**
     * Formatted once when the fragment object is created, as year-month-day in the default time
     * zone, and stored as the profile's date.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    /**
     * The device's Settings.Secure.ANDROID_ID, used to find accounts already stored from this
     * device and to reject a referral document that carries this same id.
     */
    private String phoneId;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();
        navController = Navigation.findNavController(view);
        mView = view;
        // Must run after mView is set, since it looks up the views from it, and before the
        // listeners below, which use those views.
        Define_Object();
        phoneId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        registerLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navController.navigateUp();

            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown for the whole chain; the validation branches below hide it again when they
                // stop.
                registerProgress.setVisibility(View.VISIBLE);

                pass = registerPassword.getText().toString();
                passAgain = registerPasswordAgain.getText().toString();
                // Every field except the referral code is required; the referral is optional and
                // checked later in lookUpReferral.
                if (!TextUtils.isEmpty(registerUserName.getText().toString())
                        && !TextUtils.isEmpty(registerPassword.getText().toString())
                        && !TextUtils.isEmpty(registerPasswordAgain.getText().toString())
                        && !TextUtils.isEmpty(registerCity.getText().toString())
                        && !TextUtils.isEmpty(registerMail.getText().toString())) {

                    if (TextUtils.equals(pass, passAgain)) {
                        // Requires at least six characters: "abc12" (length 5) is rejected here,
                        // while "abc123" passes.
                        if (pass.length() > 5) {
                            // Account creation and the sign-in below use activity-scoped
                            // listeners, which Play services removes when the activity stops, so
                            // their callbacks do not run after that.
                            mAuth.createUserWithEmailAndPassword(registerMail.getText().toString(), registerPassword.getText().toString())
                                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                                        @Override
                                        public void onComplete(@NonNull Task<AuthResult> task) {
                                            if (task.isSuccessful()) {
                                                mAuth.signInWithEmailAndPassword(registerMail.getText().toString(), registerPassword.getText().toString())
                                                        .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<AuthResult> task) {
                                                                if (task.isSuccessful()) {
                                                                    // requireNonNull throws if sign-in succeeded but no
                                                                    // current user is reported; this uid is the document
                                                                    // id that saveToFirebase later writes to.
                                                                    userUid = Objects.requireNonNull(mAuth.getCurrentUser()).getUid();


                                                                    userMap.put("name", registerUserName.getText().toString());
                                                                    userMap.put("city", registerCity.getText().toString());
                                                                    userMap.put("mail", registerMail.getText().toString());
                                                                    userMap.put("image", getResources().getString(R.string.default_profile_Image));
                                                                    userMap.put("date", today);
                                                                    userMap.put("challengeRequest", "");
                                                                    userMap.put("auth", "0");
                                                                    // The starting heart count comes from a string
                                                                    // resource and is parsed with Integer.valueOf, which
                                                                    // throws NumberFormatException if the text is not an
                                                                    // integer.
                                                                    userMap.put("right", Integer.valueOf(getResources().getString(R.string.beginning_heart_number)));
                                                                    userMap.put("best", 0);
                                                                    // Starts at 0; lookUpReferral replaces it with the
                                                                    // referral reward before saving when a referral is
                                                                    // accepted.
                                                                    userMap.put("point", 0);
                                                                    userMap.put("weeklyPoint", 0);
                                                                    userMap.put("monthlyPoint", 0);
                                                                    userMap.put("win", 1);
                                                                    userMap.put("lost", 0);
                                                                    userMap.put("isChallengeRequestAllowed", true);
                                                                    userMap.put("isSoundAllowed", true);
                                                                    userMap.put("isOnline", true);
                                                                    userMap.put("fcmToken", FirebaseInstanceId.getInstance().getToken());
                                                                    userMap.put("phoneId", phoneId);

                                                                    // The map is complete except for a possible referral
                                                                    // reward, and checkPhone continues the chain
                                                                    // asynchronously.
                                                                    checkPhone();

                                                                } else {
                                                                    ToastMaker(getString(R.string.register_fragment_cannot_logged_in_message) + "\n" + Objects.requireNonNull(task.getException()).getLocalizedMessage());
                                                                }
                                                                // Runs as soon as checkPhone has started its query,
                                                                // not when the chain finishes, so the bar is hidden
                                                                // while the later steps are still running.
                                                                registerProgress.setVisibility(View.INVISIBLE);
                                                            }
                                                        });

                                            } else if (!isReferred) {
                                                ToastMaker(getString(R.string.register_fragment_failed_to_sign_up_message) + "\n" + Objects.requireNonNull(task.getException()).getLocalizedMessage());
                                                registerProgress.setVisibility(View.INVISIBLE);
                                            }else {
                                                // Reached only when creation fails after a referral
                                                // lookup has already run on this fragment instance;
                                                // it reruns checkPhone with the userUid and userMap
                                                // left from that earlier sign-in.
                                                checkPhone();
                                            }
                                        }
                                    });

                        } else {
                            ToastMaker(getString(R.string.register_fragment_password_at_least_six_character_message));
                            registerPassword.requestFocus();
                            registerProgress.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ToastMaker(getString(R.string.message_unpaired_password));
                        registerPassword.requestFocus();
                        registerProgress.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ToastMaker(getString(R.string.register_fragment_fill_all_field_message));
                    registerProgress.setVisibility(View.INVISIBLE);
                }
            }
        });

        privacyBtn = view.findViewById(R.id.register_privacy_btn);
        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoFragmentDialog infoFragmentDialog = new InfoFragmentDialog();
                infoFragmentDialog.setCancelable(true);
                Bundle bundle = new Bundle();
                bundle.putString("fragment", "register");
                infoFragmentDialog.setArguments(bundle);
                infoFragmentDialog.show(getParentFragmentManager().beginTransaction(), "");
            }
        });
    }

    private void checkPhone() {
        // Looks for any profile already stored with this device's id; one or more matching
        // documents counts as a duplicate.
        firebaseFirestore.collection("Users").whereEqualTo("phoneId", phoneId).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) {
                    ToastMaker(getString(R.string.register_fragment_database_connection_failed_message));
                    registerProgress.setVisibility(View.INVISIBLE);
                } else if (task.getResult().size() > 0) {
                    ToastMaker(getString(R.string.register_duplicate_account_message));
                    // The new auth account stays created, but the user is signed out and sent back
                    // without a profile document being written.
                    mAuth.signOut();
                    navController.navigateUp();
                } else {
                    lookUpReferral();
                }
            }
        });
    }

    private void lookUpReferral() {
        if (!TextUtils.isEmpty(registerReferral.getText().toString())) {
            isReferred = true;
            firebaseFirestore.collection("Referrals")
                    .whereEqualTo("referralCode", registerReferral.getText().toString())
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            // Only the first matching referral document is used, and it is
                            // rejected when its phoneId equals this device's, so one device cannot
                            // credit itself.
                            if (queryDocumentSnapshots.size() > 0
                                    && !phoneId.equals(queryDocumentSnapshots.getDocuments().get(0).get("phoneId"))) {
                                // The same reward value goes both to the new user's starting
                                // points and to the referrer's total.
                                final long pointReferral = queryDocumentSnapshots.getDocuments().get(0).getLong("point");
                                String referrerId = queryDocumentSnapshots.getDocuments().get(0).getString("referrerId");
                                firebaseFirestore.collection("Users")
                                        .document(referrerId)
                                        .get()
                                        .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                            @Override
                                            public void onSuccess(DocumentSnapshot documentSnapshot) {
                                                // Must come before saveToFirebase, since set writes
                                                // userMap as it stands at that moment.
                                                userMap.put("point", pointReferral);
                                                // The referrer's new total is the value just read
                                                // plus the reward: 120 points read and a reward of
                                                // 50 writes 150.
                                                long newPoint = documentSnapshot.getLong("point") + pointReferral;
                                                documentSnapshot.getReference().update("point", newPoint);
                                                ToastMaker(pointReferral + " " + getString(R.string.Register_fragment_points_added_referer));
                                                saveToFirebase();
                                                // Navigation happens without waiting for the profile
                                                // write or the referrer update; their results arrive
                                                // later, and only a failed profile write is
                                                // reported.
                                                navController.navigateUp();
                                                // Deleting the referral document makes each code
                                                // usable once; a later lookup of the same code finds
                                                // no match.
                                                firebaseFirestore.collection("Referrals")
                                                        .document(queryDocumentSnapshots.getDocuments()
                                                                .get(0).getId())
                                                        .delete();
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                // If the referrer cannot be read, the profile is
                                                // still saved without the reward and the screen
                                                // stays open.
                                                saveToFirebase();
                                                registerProgress.setVisibility(View.INVISIBLE);
                                                ToastMaker(getString(R.string.register_fragment_database_connection_failed_message));
                                            }
                                        });
                            } else {
                                // No match, or a code from this same device: the profile is saved
                                // with its current point value and the user stays on the screen to
                                // see the message.
                                saveToFirebase();
                                registerProgress.setVisibility(View.INVISIBLE);
                                ToastMaker(getString(R.string.register_fragment_referral_number_invalid));
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed referral query is handled like an invalid code.
                            saveToFirebase();
                            registerProgress.setVisibility(View.INVISIBLE);
                            ToastMaker(getString(R.string.register_fragment_referral_number_invalid));
                        }
                    });
        } else {
            // Without a referral code, the profile is saved and the screen closes at once.
            saveToFirebase();
            navController.navigateUp();
        }
    }

    /**
     * Binds the view fields from mView; privacyBtn is bound separately in onViewCreated.
     */
    public void Define_Object() {
        registerUserName = mView.findViewById(R.id.register_UserName);
        registerMail = mView.findViewById(R.id.register_email);
        registerPassword = mView.findViewById(R.id.register_Password);
        registerPasswordAgain = mView.findViewById(R.id.register_Password_again);
        registerCity = mView.findViewById(R.id.register_City);
        registerBtn = mView.findViewById(R.id.register_btn);
        registerLoginBtn = mView.findViewById(R.id.register_login_btn);
        registerProgress = mView.findViewById(R.id.register_progressbar);
        registerReferral = mView.findViewById(R.id.register_Referral);
    }


    private void saveToFirebase() {
        // set replaces the whole Users/{uid} document with userMap, so a document already at that
        // uid is overwritten rather than merged.
        firebaseFirestore.collection("Users").document(userUid)
                .set(userMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The context check skips the toast once the fragment is detached, because
                        // getString needs an attached fragment.
                        if (!task.isSuccessful() && getContext() != null) {
                            String error = Objects.requireNonNull(task.getException()).getMessage();
                            ToastMaker(getString(R.string.register_fragment_database_connection_failed_message) + " : " + error);
                        }
                    }
                });
    }

    public void ToastMaker(String message) {
        // Callbacks can arrive after the fragment is detached, when getContext returns null; the
        // message is then dropped.
        if (getContext() != null)
            CommonUtil.displayToast(getContext(), message);

    }
}
