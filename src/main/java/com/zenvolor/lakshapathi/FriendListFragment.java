/*
 * Shows the signed-in user's friends or incoming friend requests in one RecyclerView, switching
 * between them with two tab buttons, and lets the user add a friend by mail, challenge a friend,
 * open a friend's profile or chat, and confirm or deny requests. Data comes from an
 * activity-scoped FriendListViewModel whose LiveData is observed in onActivityCreated. The
 * observer routes each list to whichever adapter the static friendSelected flag names. Switching
 * tabs, refreshing, confirming or denying all follow the same steps: set the statics, clear the
 * activity's ViewModelStore, attach a new adapter, then call onActivityCreated again so a new view
 * model is created and observed. A challenge is a two-step exchange: a yes/no dialog opened with
 * request code 1, then onActivityResult, which reads the opponent stored in the fields when the
 * dialog was opened.
 */
package com.zenvolor.lakshapathi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvolor.lakshapathi.dialogs.ChatFragmentDialog;
import com.zenvolor.lakshapathi.dialogs.SimpleYesNoDialog;
import com.zenvolor.lakshapathi.dialogs.UserDetailDialog;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Both adapter click interfaces share the one onItemClicked, so either adapter can be attached
 * without rewiring. The first argument names the kind of click, such as "Button", "Chat" or
 * "RequestConfirm".
 */
public class FriendListFragment extends Fragment implements FriendListAdapter.OnFriendListItemClicked, FriendRequestListAdapter.OnFriendListItemClicked {

    private EditText friendFindEdtTxt;
    private Button friendFindBtn, friendRefreshBtn, friendLeftTabBtn, friendRightTabBtn;
    private ProgressBar friendListProgress;
    private FirebaseFirestore firebaseFirestore;
    private FirebaseAuth mAuth;
    private FriendListAdapter friendAdapter;
    private FriendRequestListAdapter friendRequestAdapter;
    /**
     * Static, so this reference belongs to the class rather than the instance; onViewCreated
     * assigns it again for each new view.
     */
    public static RecyclerView friendListView;
    private FriendListViewModel friendListViewModel;
    private List<UserListModel> usersDetails;
    private Animation fadeOutAnim, fadeInAnimForRefresh, fadeOutAnimForRefresh, moveAnim, fadeInAnimForFindBtn;
    private NavController navController;
    /**
     * Static tab flag, true for the friends tab. onViewCreated reads it to pick the adapter and
     * the observer reads it to pick which adapter receives data, so it must be set before either
     * runs. Being static, it keeps the last tab when the fragment is created again.
     */
    public static Boolean friendSelected = true;
    /**
     * Static subcollection name for the current tab, either "FriendList" or "FriendRequest". The
     * tab and refresh handlers set it before they clear the ViewModelStore.
     */
    public static String collectionId = "FriendList";
    /**
     * Set when a challenge check passes and read only in onActivityResult once the yes/no dialog
     * answers. They carry the chosen friend across that gap.
     */
    private String opponentID = "", opponentFcmToken = "Fault";
    private TextView vsLabel;

    /**
     * Fragments are re-created by the framework through this public no-argument constructor, so it
     * must stay.
     */
    public FriendListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Inflates only. All wiring waits for onViewCreated, because findNavController needs the
     * inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_friend_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Used both by the back button and by the navigation to the seeking screen after a
        // confirmed challenge.
        navController = Navigation.findNavController(view);

        mAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        friendListView = view.findViewById(R.id.friend_list_view);
        friendListProgress = view.findViewById(R.id.friend_list_progress);
        Button friendBackButton = view.findViewById(R.id.friend_list_btn);
        friendFindBtn = view.findViewById(R.id.friend_list_find_btn);
        friendRefreshBtn = view.findViewById(R.id.friend_list_refresh_btn);
        friendFindEdtTxt = view.findViewById(R.id.friend_list_find_edittext);
        friendLeftTabBtn = view.findViewById(R.id.friend_list_tab_left_btn);
        friendRightTabBtn = view.findViewById(R.id.friend_list_tab_right_btn);
        vsLabel = view.findViewById(R.id.friend_list_fr_vs);

        // The list gets the adapter of the tab the statics keep, which the observer fills.
        if (friendSelected) {
            runFriendsAdapter();
        } else {
            runFriendRequestAdapter();
        }

        // Each use gets its own Animation instance, so starting one on a view does not share state
        // with another running on a different view.
        fadeInAnimForRefresh = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOutAnimForRefresh = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        moveAnim = AnimationUtils.loadAnimation(getContext(), R.anim.move);
        fadeInAnimForFindBtn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);


        friendBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigateUp();
            }
        });

        friendFindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step control. While the field is hidden, the first press reveals and focuses
                // it. Later presses either warn about empty text or submit the mail.
                if (friendFindEdtTxt.getVisibility() == View.INVISIBLE) {
                    friendFindEdtTxt.setVisibility(View.VISIBLE);
                    friendFindEdtTxt.startAnimation(moveAnim);
                    friendFindBtn.startAnimation(fadeInAnimForFindBtn);
                    friendFindBtn.setText(getString(R.string.friend_list_fragment_find_btn_text));
                    friendFindEdtTxt.requestFocus();
                } else if (friendFindEdtTxt.getText().toString().isEmpty()) {
                    ToastMaker(getString(R.string.forgot_to_pass_fragment_enter_mail_message));
                } else {
                    // This must run before setText replaces the field's contents. addToFriend
                    // builds its query synchronously from the field's text, so the typed mail is
                    // read before the waiting message overwrites it. The field and button stay
                    // disabled until a callback in addToFriend re-enables them.
                    addToFriend(friendFindEdtTxt.getText().toString());
                    friendFindEdtTxt.setEnabled(false);
                    friendFindBtn.setEnabled(false);
                    friendFindEdtTxt.setText(getString(R.string.friend_list_fragment_getting_confirmed_message));
                }

            }
        });

        friendRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the activity's ViewModelStore discards the cached FriendListViewModel.
                // The provider call in onActivityCreated then builds a new instance instead of
                // returning the old one. Only the friends branch attaches a new adapter; the
                // request branch keeps the current one.
                requireActivity().getViewModelStore().clear();
                if (friendSelected) {
                    collectionId = "FriendList";
                    runFriendsAdapter();
                } else {
                    collectionId = "FriendRequest";
                }
                friendListProgress.startAnimation(fadeInAnimForRefresh);
                // Calling the lifecycle method by hand repeats the provider lookup and registers
                // an observer on the new view model's LiveData.
                onActivityCreated(savedInstanceState);
                // The tabs and refresh stay disabled until the observer gets the list.
                buttonsEnabled(false);

            }
        });

        // Switches to the requests tab. friendSelected is set before the adapter is built and
        // before observing starts, so the first list that arrives goes to friendRequestAdapter.
        // The gray tint marks the active tab and the label text changes to the request caption.
        friendRightTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionId = "FriendRequest";
                friendSelected = false;
                requireActivity().getViewModelStore().clear();
                runFriendRequestAdapter();

                friendListProgress.startAnimation(fadeInAnimForRefresh);
                friendRightTabBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorLightGray, null));
                friendLeftTabBtn.setBackgroundTintList(null);
                onActivityCreated(savedInstanceState);
                vsLabel.setText(getResources().getString(R.string.friend_list_request_label_text));
                buttonsEnabled(false);
            }
        });
        // Mirror of the right tab. It restores the friends adapter, moves the tint to this button
        // and puts back the "V/S" label.
        friendLeftTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionId = "FriendList";
                friendSelected = true;
                requireActivity().getViewModelStore().clear();
                runFriendsAdapter();

                friendListProgress.startAnimation(fadeInAnimForRefresh);
                friendLeftTabBtn.setBackgroundTintList(getResources().getColorStateList(R.color.colorLightGray, null));
                friendRightTabBtn.setBackgroundTintList(null);
                onActivityCreated(savedInstanceState);
                vsLabel.setText("V/S");
                buttonsEnabled(false);

            }
        });

    }

    /**
     * Locks or unlocks the two tabs and refresh together, so no second reload can start while one
     * is pending. The find button is handled separately by the add-friend flow.
     */
    private void buttonsEnabled(Boolean enabled) {
        friendRightTabBtn.setEnabled(enabled);
        friendLeftTabBtn.setEnabled(enabled);
        friendRefreshBtn.setEnabled(enabled);
    }

    /**
     * Each call builds a new, empty adapter and a new LinearLayoutManager. The list stays blank
     * until the observer delivers data. setHasFixedSize tells the RecyclerView that adapter
     * changes do not alter its own size.
     */
    private void runFriendsAdapter() {
        friendAdapter = new FriendListAdapter(this);
        friendListView.setLayoutManager(new LinearLayoutManager(getContext()));
        friendListView.setHasFixedSize(true);
        friendListView.setAdapter(friendAdapter);

    }

    /**
     * Same steps as runFriendsAdapter, but for the request adapter; the observer fills it while
     * friendSelected is false.
     */
    private void runFriendRequestAdapter() {
        friendRequestAdapter = new FriendRequestListAdapter(this);
        friendListView.setLayoutManager(new LinearLayoutManager(getContext()));
        friendListView.setHasFixedSize(true);
        friendListView.setAdapter(friendRequestAdapter);

    }

    /**
     * Looks up Users by exact mail match. If at least one document matches, only the first is
     * used. Its user_id becomes the document id under the current user's FriendList. Because set
     * overwrites, adding the same mail twice leaves a single entry.
     */
    private void addToFriend(final String mailFromEditText) {

        // Look up the user by mail and add the first match to the current user's friend list
        firebaseFirestore.collection("Users").whereEqualTo("mail",
                friendFindEdtTxt.getText().toString()).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (!queryDocumentSnapshots.isEmpty()) {

                            // Maps every matching document to UserListModel and keeps the list in
                            // a field, although only index 0 is used here.
                            usersDetails = queryDocumentSnapshots.toObjects(UserListModel.class);

                            Map<String, Object> eachFriend = new HashMap<>();

                            eachFriend.put("friendId", usersDetails.get(0).getUser_id());
                            // Firestore replaces this marker with the server's time when it
                            // applies the write.
                            eachFriend.put("dateOfAdd", FieldValue.serverTimestamp());
                            eachFriend.put("confirmed", true);


                            // requireNonNull throws if no user is signed in, so this path assumes
                            // an authenticated session.
                            firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                                    .collection("FriendList").document(usersDetails.get(0).getUser_id()).set(eachFriend)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                            // The toast depends on the task result, but the reload
                                            // and the reset of the controls below run whether the
                                            // write succeeded or failed.
                                            if (getContext() != null) ToastMaker(task.isSuccessful() ? mailFromEditText + getString(R.string.message_added_to_friend_list) : getString(R.string.message_fault));
                                            // Reaches through the view model to its repository. It
                                            // relies on onActivityCreated having already assigned
                                            // friendListViewModel.
                                            friendListViewModel.getFirebaseRepository().getFriendData("FriendList", true);
                                            friendFindEdtTxt.setEnabled(true);
                                            friendFindBtn.setEnabled(true);
                                            friendFindEdtTxt.setText("");
                                        }
                                    });

                        } else {
                            if (getContext() != null) ToastMaker(mailFromEditText + getString(R.string.message_cannot_found));
                            // An empty result re-enables and clears the controls, just as the
                            // success path does, so the user can try another mail.
                            friendFindEdtTxt.setEnabled(true);
                            friendFindBtn.setEnabled(true);
                            friendFindEdtTxt.setText("");
                        }
                    }
                });
    }

    /**
     * The framework calls this once, and the tab, refresh, confirm and deny handlers call it
     * again. Each call asks the activity scope for the view model, which returns the cached one
     * unless the store was cleared. Each call adds an observer tied to the view lifecycle, which
     * is removed when the view is destroyed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        friendListViewModel = new ViewModelProvider(getActivity()).get(FriendListViewModel.class);
        friendListViewModel.getUserListModelData().observe(getViewLifecycleOwner(), new Observer<List<UserListModel>>() {
            @Override
            public void onChanged(List<UserListModel> userListModels) {
                // Every list, an empty one too, is shown; the progress bar fades out and the buttons
                // come back.
                if (FriendListFragment.friendSelected) {
                    // notifyDataSetChanged redraws every row, because the whole list is replaced.
                    friendAdapter.setUserListModels(userListModels);
                    friendAdapter.notifyDataSetChanged();
                } else {
                    friendRequestAdapter.setUserListModels(userListModels);
                    friendRequestAdapter.notifyDataSetChanged();
                }
                // Fades out the bar that the tab and refresh handlers faded in, and unlocks the
                // buttons they locked.
                friendListProgress.startAnimation(fadeOutAnimForRefresh);
                buttonsEnabled(true);

            }
        });
    }

    /**
     * Returns true only if there is an active network and it is connected or connecting. A missing
     * ConnectivityManager or no active network gives false.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting())
                isConnected = true;
        }
        return isConnected;
    }

    @Override
    public void onItemClicked(String recyclerClick, String friendID, String friendName, String friendFcmToken) {
        // Every click kind needs connectivity. Offline, a toast is shown and nothing else happens.
        if (isConnectedToInternet()) {

            // Before offering a challenge, reads the friend's user document. The friend must allow
            // challenge requests, and their challengeRequest string must be empty, meaning no
            // pending challenge. requireNonNull throws if that field is absent.
            if (TextUtils.equals(recyclerClick, "Button")) {
                firebaseFirestore.collection("Users").document(friendID).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // Nothing opens once the user has left this screen.
                        if (getContext() == null) return;
                        if (documentSnapshot.getBoolean("isChallengeRequestAllowed")) {
                            if (Objects.requireNonNull(documentSnapshot.getString("challengeRequest")).isEmpty()) {
                                // Stored now because the dialog's answer comes back later in
                                // onActivityResult, which has no other access to the chosen
                                // friend.
                                opponentID = friendID;
                                opponentFcmToken = friendFcmToken;
                                if (!friendID.isEmpty()) {
                                    // The message starts with the charge amount. getDialog still
                                    // checks whether the user's points cover it before showing
                                    // anything.
                                    getDialog(MainFragment.challengeCharge.toString() + getString(R.string.message_asking_confirmation_to_decrease_point_for_challenge_message), "challenge");
                                }
                            } else {
                                ToastMaker(friendName + getString(R.string.friend_list_fragment_user_is_in_game_now_message));
                            }

                        } else {
                            ToastMaker(friendName + getString(R.string.friend_list_fragment_opponent_closed_to_take_request_message));
                        }
                    }
                });
            } else if (TextUtils.equals(recyclerClick, "Constraint")) {
                // Opens the friend's profile dialog, passing the document id under "docID". It
                // cannot be cancelled by tapping outside. It shares request code 1 with the yes/no
                // dialog, so onActivityResult tells them apart by the extras.
                Bundle bundle = new Bundle();
                bundle.putString("docID", friendID);

                UserDetailDialog userDetailDialog = new UserDetailDialog();

                userDetailDialog.setArguments(bundle);
                userDetailDialog.setCancelable(false);
                userDetailDialog.setTargetFragment(FriendListFragment.this, 1);
                userDetailDialog.show(getParentFragmentManager().beginTransaction(), "");


            } else if (recyclerClick.equals("Chat")) {

                // The friend's name is passed under the key "image", alongside the friend id.
                Bundle bundle = new Bundle();
                bundle.putString("friendID", friendID);
                bundle.putString("image", friendName);

                ChatFragmentDialog chatFragmentDialog = new ChatFragmentDialog();

                chatFragmentDialog.setArguments(bundle);
                chatFragmentDialog.setTargetFragment(FriendListFragment.this, 1);
                chatFragmentDialog.show(getParentFragmentManager().beginTransaction(), "");

            } else if (recyclerClick.equals("RequestConfirm")) {

                // Confirming runs three independent writes, none waiting for another: it marks the
                // current user's entry in the requester's FriendList as confirmed, creates the
                // requester's entry in the current user's FriendList, and deletes the pending
                // request. Update needs the requester's entry to exist already.
                firebaseFirestore.collection("Users").document(friendID).
                        collection("FriendList").document(mAuth.getCurrentUser().getUid())
                        .update("confirmed", true)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
                Map<String, Object> eachFriend = new HashMap<>();

                eachFriend.put("friendId", friendID);
                eachFriend.put("dateOfAdd", FieldValue.serverTimestamp());
                eachFriend.put("confirmed", true);

                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).collection("FriendList")
                        .document(friendID).set(eachFriend)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                                if (getContext() != null) ToastMaker(friendName + getString(R.string.message_added_to_friend_list));
                            }
                        });
                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).collection("FriendRequest")
                        .document(friendID).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });

                // Same reload steps as the tab handlers. It stays on the request adapter and
                // starts without waiting for the writes above to finish.
                requireActivity().getViewModelStore().clear();
                runFriendRequestAdapter();
                onActivityCreated(null);

            } else if (recyclerClick.equals("RequestDeny")) {
                // Denying removes the current user's entry from the requester's FriendList and
                // deletes the pending request. Only the second write reports back with a toast.
                firebaseFirestore.collection("Users").document(friendID).
                        collection("FriendList").document(mAuth.getCurrentUser().getUid())
                        .delete()
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).collection("FriendRequest")
                        .document(friendID).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if (getContext() != null) ToastMaker(friendName + getString(R.string.message_removed_from_friend_list));
                    }
                });

                requireActivity().getViewModelStore().clear();
                runFriendRequestAdapter();
                onActivityCreated(null);

            }
        } else {
            ToastMaker(getString(R.string.message_check_internet_connection));
        }
    }


    /**
     * Shows the yes/no dialog only if MainFragment.point is at least challengeCharge. For example,
     * with point 40 and charge 50 a shortage toast appears, while with point 50 the dialog opens.
     * whichAction travels with the dialog so the result can be matched to the action.
     */
    private void getDialog(String messageText, String whichAction) {
        if (MainFragment.point >= MainFragment.challengeCharge) {
            Bundle bundle = new Bundle();
            bundle.putString("messageText", messageText);
            bundle.putString("whichAction", whichAction);

            SimpleYesNoDialog yesNoDialog = new SimpleYesNoDialog();
            yesNoDialog.setArguments(bundle);
            yesNoDialog.setCancelable(false);
            yesNoDialog.setTargetFragment(FriendListFragment.this, 1);
            yesNoDialog.show(getParentFragmentManager().beginTransaction(), "");
        } else {
            ToastMaker(MainFragment.challengeCharge + getString(R.string.message_lack_of_point));
        }
    }

    /**
     * Results from dialogs targeted with request code 1 arrive here. Navigation happens only when
     * the answer is "yes" and whichAction is "challenge". It then passes ischallengedemand true
     * plus the opponent id and token stored when the challenge was offered. Every other answer or
     * action is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String yesOrNo = bundle.getString("simpleYesNoAnswer");
                    String whichAction = bundle.getString("whichAction");
                    if (TextUtils.equals(yesOrNo, "yes") && TextUtils.equals(whichAction, "challenge")) {
                        FriendListFragmentDirections.ActionFriendListFragmentToSeekingfragment action = FriendListFragmentDirections.actionFriendListFragmentToSeekingfragment();
                        action.setIschallengedemand(true);
                        action.setFriendId(opponentID);
                        action.setFriendFcmToken(opponentFcmToken);

                        navController.navigate(action);
                    }
                }
            }
        }
    }


    /**
     * Skips the toast when getContext returns null, which lets late Firestore callbacks call this
     * after the fragment has detached.
     */
    public void ToastMaker(String value) {
        if (getContext() != null) {
            CommonUtil.displayToast(getContext(), value);
        }
    }

}
