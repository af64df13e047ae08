/*
 * Signs a user in with email and password or with a Google account through Firebase Auth. After
 * sign-in it records the device's messaging token, its Android ID and an online flag on the user's
 * document in the Firestore "Users" collection, then navigates back. onViewCreated binds the
 * views, gets the Firebase instances, navigates up straight away if a user is already signed in,
 * and wires the buttons. The Google path runs through signIn, onActivityResult and
 * firebaseAuthWithGoogle. Toasts go through ToastMaker, which does nothing once the fragment has
 * no context.
 */
package com.zenvolor.lakshapathi;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LoginFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google sign-in intent; onActivityResult handles only results that carry
     * this value.
     */
    private static final int RC_SIGN_IN=100;

    private EditText loginMail;
    private EditText loginPassword;
    private Button loginBtn;
    private Button googleLoginBtn;
    private ProgressBar loginProgress;
    private Button RegisterBtn;
    private Button forgotToPasswordBtn;

    private FirebaseAuth mAuth;
    private FirebaseFirestore firebaseFirestore;
    private NavController navController;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Read once in onViewCreated from Settings.Secure.ANDROID_ID and written as "phoneId" on each
     * successful login.
     */
    private String phoneId;

    private View mView;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView=view;
        // define_object must run before the listeners below are attached, because they use the
        // fields it fills.
        define_object();
        firebaseFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        navController = Navigation.findNavController(mView);

        // When a user is already signed in, this navigates up, but the rest of this method still
        // runs.
        if(mAuth.getCurrentUser() !=null){
            navController.navigateUp();
        }

        // Requesting an ID token with the web client id makes the Google account carry the token
        // that firebaseAuthWithGoogle needs to build the Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        phoneId= Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        RegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.action_loginFragment_to_registerFragment);
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, otherwise a toast is shown and no auth call is
                // made.
                if(!TextUtils.isEmpty(loginMail.getText().toString()) && !TextUtils.isEmpty(loginPassword.getText().toString())){
                    loginProgress.setVisibility(View.VISIBLE);
                    mAuth.signInWithEmailAndPassword(loginMail.getText().toString(), loginPassword.getText().toString())
                            .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                                @Override
                                public void onSuccess(AuthResult authResult) {
                                    // The read's result is not inspected; the update and
                                    // navigation run whichever way the read ended, and the
                                    // update's own task is not observed, so navigation does not
                                    // wait for the write.
                                    firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid())
                                            .get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                            Map<String, Object> loginUpdate = new HashMap<>();
                                            loginUpdate.put("fcmToken", FirebaseInstanceId.getInstance().getToken());
                                            loginUpdate.put("phoneId", phoneId);
                                            loginUpdate.put("isOnline", true);
                                            firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update(loginUpdate);
                                            loginProgress.setVisibility(View.INVISIBLE);
                                            navController.navigateUp();
                                        }
                                    });
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // The failure can arrive after the fragment is detached, and
                                    // getString throws when there is no context, so the toast is
                                    // skipped then.
                                    if (getContext() != null) {
                                        ToastMaker(getString(R.string.login_fragment_login_failed_message));
                                        loginProgress.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                }else {
                    ToastMaker(getString(R.string.login_fragment_enter_mail_and_password));
                    loginProgress.setVisibility(View.INVISIBLE);
                }
            }
        });

        forgotToPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.action_loginFragment_to_forgotPassFragment);
            }
        });

        googleLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginProgress.setVisibility(View.VISIBLE);
                // Signing the Google client out first makes the account picker appear again
                // instead of reusing the last chosen account.
                mGoogleSignInClient.signOut();
                signIn();
            }
        });
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back through onActivityResult with RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Google sign-in intent
        if (requestCode == RC_SIGN_IN) {
            // getResult(ApiException.class) rethrows a failed or cancelled sign-in as an
            // ApiException, which the catch block reports with a toast.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    firebaseAuthWithGoogle(account.getIdToken());
                }
            } catch (ApiException e) {
                // Google Sign In failed
                ToastMaker(getString(R.string.login_fragment_google_login_failed) + e);
                loginProgress.setVisibility(View.INVISIBLE);
            }
        }
    }
    private void firebaseAuthWithGoogle(String idToken) {
        // Builds the Firebase credential from the Google ID token only; the access token argument
        // is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // requireNonNull throws if no current user is present even though the
                            // sign-in task reported success.
                            firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                                    .get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                            // Firestore update only changes an existing document,
                                            // so the token, device ID and online state are written only when the
                                            // user's document is already there. Otherwise the
                                            // screen just navigates back. A failed read shows a toast and stays on this screen.
                                            if (!task.isSuccessful()) {
                                                ToastMaker(getString(R.string.register_fragment_database_connection_failed_message));
                                                loginProgress.setVisibility(View.INVISIBLE);
                                            } else if(task.getResult().exists()){
                                                Map<String, Object> loginUpdate = new HashMap<>();
                                                loginUpdate.put("fcmToken", FirebaseInstanceId.getInstance().getToken());
                                                loginUpdate.put("phoneId", phoneId);
                                                loginUpdate.put("isOnline", true);
                                                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update(loginUpdate);
                                                loginProgress.setVisibility(View.INVISIBLE);
                                                navController.navigateUp();
                                            }else{
                                                navController.navigateUp();
                                            }
                                        }
                                    });
                        } else {
                            // The toast text includes the exception's string form.
                            ToastMaker("Google Sign In With Credential:failure"+ task.getException());
                            loginProgress.setVisibility(View.INVISIBLE);
                        }
                    }
                });

    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Looks up views under mView, so it must run after mView has been assigned.
     */
    public void define_object(){
        loginMail = mView.findViewById(R.id.login_mail);
        loginPassword = mView.findViewById(R.id.login_password);
        loginBtn = mView.findViewById(R.id.login_btn);
        googleLoginBtn = mView.findViewById(R.id.login_google_btn);
        forgotToPasswordBtn = mView.findViewById(R.id.login_forgottopass_btn);
        RegisterBtn = mView.findViewById(R.id.login_register_btn);
        loginProgress = mView.findViewById(R.id.login_progressbar);
    }
    /**
     * The context check lets callbacks that arrive after the fragment is detached call this
     * without failing.
     */
    public void ToastMaker(String message){
        if(getContext() !=null) {
            CommonUtil.displayToast(getContext(), message);
        }
    }
}
