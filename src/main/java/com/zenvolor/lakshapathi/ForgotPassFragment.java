/*
 * Lets a user ask Firebase Authentication to send a password-reset email. onViewCreated looks up
 * the views and sets two click handlers: one goes back up the navigation stack, the other sends
 * the reset request for the typed address. The request's completion callback hides the progress
 * bar, closes the keyboard action, shows a toast, and navigates back only on success. ToastMaker
 * and the callback both check for an attached context first, because the reply can arrive after
 * the fragment has left the screen.
 */
package com.zenvolor.lakshapathi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.zenvolor.lakshapathi.utils.CommonUtil;

public class ForgotPassFragment extends Fragment {

    private FirebaseAuth mAuth;
    private EditText forgotPassMail;
    private NavController navController;
    private ProgressBar forgotProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_forgot_pass, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAuth = FirebaseAuth.getInstance();
        // Kept in a field so the back button and the asynchronous success callback can both
        // navigate.
        navController = Navigation.findNavController(view);
        forgotPassMail = view.findViewById(R.id.forgotpass_mail);
        Button forgotPassBtn = view.findViewById(R.id.forgotpass_btn);
        Button forgotPassRetBtn = view.findViewById(R.id.forgotpass_register_btn);
        forgotProgressBar = view.findViewById(R.id.forgot_pass_progressbar);

        forgotPassRetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigateUp();
            }
        });
        forgotPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the empty check, so the empty branch below has to
                // hide it again.
                forgotProgressBar.setVisibility(View.VISIBLE);
                // Captured once into a final local so the anonymous listener can read it.
                final String forgotMail = forgotPassMail.getText().toString();
                if (!TextUtils.isEmpty(forgotPassMail.getText().toString())) {
                    // The call returns at once; the outcome arrives later in onComplete on the
                    // main thread.
                    mAuth.sendPasswordResetEmail(forgotMail).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // A null context means the fragment is detached, and getString would
                            // throw, so the reply is dropped without touching the views.
                            if (getContext() != null) {
                                if (task.isSuccessful()) {
                                    forgotProgressBar.setVisibility(View.INVISIBLE);
                                    // Sends the field a done action, the same as pressing the
                                    // keyboard's done key.
                                    forgotPassMail.onEditorAction(EditorInfo.IME_ACTION_DONE);
                                    ToastMaker(getString(R.string.forgot_to_pass_fragment_new_password_message));
                                    navController.navigateUp();
                                } else {
                                    forgotProgressBar.setVisibility(View.INVISIBLE);
                                    forgotPassMail.onEditorAction(EditorInfo.IME_ACTION_DONE);
                                    // Every failure shows the not-found message, whatever the
                                    // task's exception was.
                                    ToastMaker(getString(R.string.forgot_to_pass_fragment_mail_address_not_found_message));
                                }
                            }
                        }
                    });
                } else {
                    // No request is sent for an empty field.
                    ToastMaker(getString(R.string.forgot_to_pass_fragment_enter_mail_message));
                    forgotProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Does nothing while detached, so callers need no context check of their own.
     */
    public void ToastMaker(String message) {
        if (getContext() != null) {
            CommonUtil.displayToast(getContext(), message);
        }
    }
}
