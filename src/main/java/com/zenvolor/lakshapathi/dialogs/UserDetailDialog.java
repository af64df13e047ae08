/*
 * Shows one user's profile, read from the Users document named by the "docID" argument, and lets
 * the signed-in user send, withdraw or undo a friend connection with that user. Once the profile
 * arrives, lookForAlreadyFriend reads the current user's FriendList entry for that profile and
 * colours the button: green for a confirmed friend, yellow for a pending one. That tint is the
 * only record of the state. The click handler reads it back to choose between writing request
 * documents and deleting friendship documents. The fields hold the views, the loaded profile and
 * the Firebase handles that these callbacks share.
 */
package com.zenvolor.lakshapathi.dialogs;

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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenvolor.lakshapathi.MainFragment;
import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.UserListModel;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserDetailDialog extends DialogFragment {
    /**
     * Both Firebase handles are fetched once in onViewCreated and reused by every callback and by
     * lookForAlreadyFriend.
     */
    private FirebaseFirestore firebaseFirestore;
    private FirebaseAuth mAuth;
    private TextView usernameView, cityView, pointView, bestView;
    private Button addToFriendBtn;
    private ImageView userImageView;
    /**
     * Null until the profile read succeeds. The click handler checks for null, and
     * lookForAlreadyFriend is called only after this is set.
     */
    private UserListModel userDetails;
    /**
     * Used only to fade in the friend button. The profile views get their own Animation instance
     * once the profile loads.
     */
    private Animation fadeInAnim;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window setup as the other dialogs: no title bar, transparent theme, applied before
        // the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme_transparent);

    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_user_detail, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull @org.jetbrains.annotations.NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        usernameView = view.findViewById(R.id.friend_detail_username);
        cityView = view.findViewById(R.id.friend_detail_city);
        pointView = view.findViewById(R.id.friend_detail_point);
        bestView = view.findViewById(R.id.friend_detail_best);

        addToFriendBtn = view.findViewById(R.id.friend_detail_addfriend_btn);

        userImageView = view.findViewById(R.id.friend_detail_image);

        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        firebaseFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // The caller must pass the profile's Users document id under "docID"; without it the
        // dialog closes at once.
        Bundle bundle = getArguments();
        String docID = bundle != null ? bundle.getString("docID") : null;
        if (docID != null && bundle != null) {
            firebaseFirestore.collection("Users").document(docID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull @NotNull Task<DocumentSnapshot> task) {

                    // A failed read, or a document that does not exist (toObject gives null), shows
                    // a message and closes the dialog.
                    userDetails = task.isSuccessful() ? Objects.requireNonNull(task.getResult()).toObject(UserListModel.class) : null;

                    if (userDetails != null) {
                        usernameView.setText(userDetails.getName());
                        cityView.setText(userDetails.getCity());
                        // Point and best go through String.valueOf, so a stored 1200 shows as
                        // "1200".
                        pointView.setText(String.valueOf(userDetails.getPoint()));
                        bestView.setText(String.valueOf(userDetails.getBest()));
                        // The placeholder drawable fills the image view while the picture
                        // downloads.
                        Glide.with(UserDetailDialog.this.getContext())
                                .load(userDetails.getImage())
                                 .centerCrop()
                                .placeholder(R.drawable.placeholder_image)
                                .into(userImageView);

                    } else {
                        ToastMaker(getString(R.string.message_loading_error));
                        // dismiss() followed by return skips the animations and the friend lookup,
                        // both of which need a loaded userDetails.
                        dismiss();
                        return;
                    }
                    // A fresh Animation is loaded here so these five views fade together, apart
                    // from the button's fadeInAnim.
                    Animation profileFadeInAnim=AnimationUtils.loadAnimation(UserDetailDialog.this.getContext(),R.anim.fade_in);
                    userImageView.startAnimation(profileFadeInAnim);
                    usernameView.startAnimation(profileFadeInAnim);
                    pointView.startAnimation(profileFadeInAnim);
                    bestView.startAnimation(profileFadeInAnim);
                    cityView.startAnimation(profileFadeInAnim);
                    // Must come after userDetails is set, because the lookup builds its document
                    // path from getUser_id.
                    lookForAlreadyFriend();
                }
            });
        } else {
            // Reached only when no "docID" argument was given.
            getDialog().dismiss();
        }


        addToFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to add or remove until the profile has loaded
                if (userDetails == null) return;
                // Green or yellow tint means the user is already a friend or a request is pending
                if (addToFriendBtn.getCompoundDrawableTintList() != getResources().getColorStateList(R.color.colorGreen, null)
                        && addToFriendBtn.getCompoundDrawableTintList() != getResources().getColorStateList(R.color.colorYellow, null)) {

                    // Entry for the current user's own list. It is keyed by the other user's id,
                    // starts unconfirmed, and its dateOfAdd is filled in by the Firestore server.
                    Map<String, Object> friendListEntry = new HashMap<>();
                    friendListEntry.put("friendId", userDetails.getUser_id());
                    friendListEntry.put("dateOfAdd", FieldValue.serverTimestamp());
                    friendListEntry.put("confirmed", false);

                    //Adding to  Current User's FriendList
                    firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).collection("FriendList").document(userDetails.getUser_id()).set(friendListEntry).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull @NotNull Task<Void> task) {
                            // This handler runs on completion, success or failure, and then marks
                            // the request as pending with yellow, unless the dialog has closed.
                            if (getContext() != null) {
                                ToastMaker(getString(R.string.message_sent_friend_request) + userDetails.getName());
                                addToFriendBtn.setCompoundDrawablesWithIntrinsicBounds(null, UserDetailDialog.this.getResources().getDrawable(R.drawable.outline_people_alt_black_24, null), null, null);
                                addToFriendBtn.setCompoundDrawableTintList(getResources().getColorStateList(R.color.colorYellow, null));
                            }
                        }
                    });

                    // Mirror entry under the other user's FriendRequest, keyed by the current
                    // user's uid. It carries the sender's name and image from MainFragment's
                    // static fields.
                    Map<String, Object> friendRequestEntry = new HashMap<>();
                    friendRequestEntry.put("friendId", mAuth.getCurrentUser().getUid());
                    friendRequestEntry.put("dateOfAdd", FieldValue.serverTimestamp());
                    friendRequestEntry.put("name", MainFragment.name);
                    friendRequestEntry.put("confirmed", false);
                    friendRequestEntry.put("image", MainFragment.image);
                    //Adding to other User's FriendRequest section
                    firebaseFirestore.collection("Users").document(userDetails.getUser_id()).collection("FriendRequest").document(mAuth.getCurrentUser().getUid()).set(friendRequestEntry).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull @NotNull Task<Void> task) {


                        }
                    });
                } else {
                    // Removal deletes three documents: the current user's FriendList entry, the
                    // request under the other user, and the other user's FriendList entry for the
                    // current user. This undoes a pending request and a confirmed friendship
                    // alike.
                    firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).collection("FriendList").document(userDetails.getUser_id()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull @NotNull Task<Void> task) {
                            if (getContext() != null) {
                                ToastMaker(userDetails.getName() + getString(R.string.message_removed_from_friend_list));
                                // Resets the tint and the add-friend icon, so the next click takes
                                // the add branch.
                                addToFriendBtn.setCompoundDrawableTintList(getResources().getColorStateList(R.color.colorDarkerText, null));
                                addToFriendBtn.setCompoundDrawablesWithIntrinsicBounds(null, UserDetailDialog.this.getResources().getDrawable(R.drawable.outline_group_add_black_24, null), null, null);
                            }

                        }
                    });
                    // Results of this delete and the next one are ignored; the button is reset
                    // only by the first delete's callback.
                    firebaseFirestore.collection("Users").document(userDetails.getUser_id()).collection("FriendRequest").document(mAuth.getCurrentUser().getUid()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull @NotNull Task<Void> task) {


                        }
                    });

                    firebaseFirestore.collection("Users").document(userDetails.getUser_id()).collection("FriendList").document(mAuth.getCurrentUser().getUid()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull @NotNull Task<Void> task) {


                        }
                    });

                }


            }
        });


    }

    /**
     * Sets the friend button from the current user's FriendList entry for the shown profile. The
     * read uses addOnSuccessListener, so if it fails nothing here runs: the button keeps its
     * layout look, is not faded in, and the dialog is not made cancelable.
     */
    private void lookForAlreadyFriend() {

        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).collection("FriendList").document(userDetails.getUser_id()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // A missing entry leaves the button as laid out, which the click handler treats as
                // "not a friend".
                if (documentSnapshot.exists()) {
                    try {
                        // getBoolean returns a Boolean. A missing confirmed field gives null,
                        // unboxing it throws, and the catch then shows the pending yellow look.
                        if (documentSnapshot.getBoolean("confirmed")) {

                            addToFriendBtn.setCompoundDrawablesWithIntrinsicBounds(null, UserDetailDialog.this.getResources().getDrawable(R.drawable.outline_people_alt_black_24, null), null, null);
                            addToFriendBtn.setCompoundDrawableTintList(getResources().getColorStateList(R.color.colorGreen, null));

                        } else {

                            addToFriendBtn.setCompoundDrawablesWithIntrinsicBounds(null, UserDetailDialog.this.getResources().getDrawable(R.drawable.outline_people_alt_black_24, null), null, null);
                            addToFriendBtn.setCompoundDrawableTintList(getResources().getColorStateList(R.color.colorYellow, null));

                        }
                    } catch (Exception e) {
                        addToFriendBtn.setCompoundDrawablesWithIntrinsicBounds(null, UserDetailDialog.this.getResources().getDrawable(R.drawable.outline_people_alt_black_24, null), null, null);
                        addToFriendBtn.setCompoundDrawableTintList(getResources().getColorStateList(R.color.colorYellow, null));

                    }
                }

                // The button fades in only when the profile belongs to someone else. On the
                // signed-in user's own profile it is not animated.
                if (!TextUtils.equals(Objects.requireNonNull(mAuth.getCurrentUser()).getUid(), userDetails.getUser_id())) {
                    addToFriendBtn.startAnimation(fadeInAnim);
                }
                // The dialog becomes cancelable here, after a successful friend lookup.
                Objects.requireNonNull(getDialog()).setCancelable(true);
            }
        });


    }

    /**
     * Shows a toast only while attached, because Firestore callbacks can finish after the dialog
     * has closed.
     */
    public void ToastMaker(String message) {
        if (getContext() != null) CommonUtil.displayToast(getContext(), message);
    }


}
