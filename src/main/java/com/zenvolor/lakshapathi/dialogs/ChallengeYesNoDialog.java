/*
 * Asks the signed-in user to accept or refuse the challenge whose document ID arrives in the
 * "challengeRequest" argument, and passes the answer back to the target fragment. onViewCreated
 * starts watching the user's own Users document, then fills in the host's name and picture from
 * the Challenges document. Several events end the dialog: accepting, refusing, a challenge with no
 * host name, or the user's request field being emptied. Each one removes the watch, dismisses the
 * dialog and calls sendResult with "yes" or "no" and the challenge ID.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.app.Activity;
import android.content.Intent;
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
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.zenvolor.lakshapathi.R;

import java.util.Objects;

public class ChallengeYesNoDialog extends DialogFragment {

    private TextView username;
    private ImageView userImage;
    /**
     * Watch on the user's Users document, removed on each closing path and again in onDestroyView.
     */
    private ListenerRegistration listenerRegForReply;
    private FirebaseFirestore firebaseFirestore;
    private FirebaseAuth mAuth;
    /**
     * Challenge ID from the arguments, sent back with every answer so the receiver knows which
     * request it concerns.
     */
    private String docID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_challenge_request, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firebaseFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // Started before docID is read, but Firestore delivers its events on the main thread after
        // this method returns, so sendResult sees the ID.
        lookForChallengeRequestPullBack();

        Button cancelBtn = view.findViewById(R.id.dialog_request_no_btn);
        Button playBtn = view.findViewById(R.id.dialog_request_yes_btn);
        username = view.findViewById(R.id.dialog_request_username);
        userImage = view.findViewById(R.id.dialog_request_image);

        // The dialog must be shown with arguments holding this key, or this line throws.
        docID = getArguments().getString("challengeRequest");

        firebaseFirestore.collection("Challenges").document(docID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                // A dialog already closed has nothing left to fill in.
                if (getContext() == null) {
                    return;
                }
                // A failed read shows the error text in place of the name and leaves both buttons
                // usable.
                if (!task.isSuccessful()) {
                    username.setText(getString(R.string.message_loading_error));
                    return;
                }

                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

                String name = Objects.requireNonNull(task.getResult()).getString("hostName");

                // A challenge without a host name is treated as gone and closes like a refusal.
                if (name == null) {
                    listenerRegForReply.remove();
                    Objects.requireNonNull(getDialog()).dismiss();
                    sendResult("no");
                    return;
                }

                username.setText(name);
                // The placeholder shows while the host picture loads, and also when its URL is
                // absent.
                Glide.with(getContext()).load(task.getResult().getString("hostImage")).centerCrop().placeholder(R.drawable.placeholder_image).into(userImage);

                username.startAnimation(animation);
                userImage.startAnimation(animation);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the watch first keeps a later withdrawal from sending a second "no"
                // after this one.
                listenerRegForReply.remove();
                Objects.requireNonNull(getDialog()).dismiss();
                sendResult("no");
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerRegForReply.remove();
                Objects.requireNonNull(getDialog()).dismiss();
                sendResult("yes");
            }
        });
    }

    // Closes the dialog and answers "no" once the host withdraws the challenge request
    private void lookForChallengeRequestPullBack() {

        // The user's own document carries the "challengeRequest" field; requireNonNull throws if
        // nobody is signed in.
        listenerRegForReply = firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {

                if (value != null && value.exists()) {
                    // TextUtils.equals treats a missing field (null) as different from the empty
                    // string, so only a field explicitly cleared counts as a withdrawal.
                    if (TextUtils.equals(value.getString("challengeRequest"), "")) {
                        listenerRegForReply.remove();
                        // The event can arrive after the dialog is gone or without a target
                        // fragment; those throws are caught and only logged.
                        try {
                            Objects.requireNonNull(getDialog()).dismiss();
                            sendResult("no");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A missing document or an error event stops the watch without closing the
                    // dialog.
                    listenerRegForReply.remove();
                }
            }
        });
    }

    /**
     * Stops watching for a withdrawn request once the dialog goes, however it was closed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listenerRegForReply.remove();
    }

    /**
     * Always reports RESULT_OK to the target fragment's onActivityResult, with the answer in
     * "result" and the challenge ID in "docID"; throws if no target fragment was set.
     */
    private void sendResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("result", text);
        intent.putExtra("docID", docID);
        Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

}
