/*
 * Shows the outcome of a two-player quiz challenge. It reads the opponent's stored points from the
 * challenge's Firestore document, moves a quarter of the points between the two sides, shows the
 * verdict, and writes the new totals to the user's document and to MainFragment's static counters.
 * It also sends or withdraws a friend request to the opponent, shares a snapshot of the result
 * layout, and leaves the screen. onViewCreated must set docID and whoIsOpponent before
 * retrievePoints uses them, and retrievePoints calls verifyWinner before updatePoints so that
 * challengeResult is set before it is written. Only the friend-list lookup sets canGoToHome, which
 * gates goToHome; goToHome deletes the challenge data, shows a preloaded interstitial ad and
 * navigates up.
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
import android.text.TextUtils;
import android.view.KeyEvent;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ChallengeResultFragment extends Fragment {

    private NavController navController;
    private TextView resultTextView;
    private TextView hostPointView;
    private TextView clientPointView;
    /**
     * Set only by verifyWinner to "draw", "win" or "lost", and used by updatePoints as the name of
     * the user-document field it increments.
     */
    private String challengeResult;
    /**
     * Prefix of the opponent's points field in the challenge document: "client" when this side is
     * the host and "host" otherwise, so that retrievePoints reads "clientPoint" or "hostPoint".
     */
    private String whoIsOpponent;
    /**
     * Starts as the score passed in the navigation arguments; retrievePoints changes it by the
     * quarter transfer before it is shown and saved.
     */
    private long hostPoint;
    private long clientPoint;
    /**
     * Boxed, because DocumentSnapshot.getLong returns null for a missing field; retrievePoints
     * turns that null back into 0.
     */
    private Long pointFromCloud = 0L;
    private FirebaseFirestore firebaseFirestore;
    private FirebaseAuth mAuth;
    private Button friendButton;
    private String docID;
    /**
     * Stays false until the friend-list read in lookForAlreadyFriend finishes, whether it succeeds
     * or fails, so the back key and the home button do nothing before then.
     */
    private boolean canGoToHome;
    /**
     * Request code passed with the storage permission request made by the share button.
     */
    private static final int REQUEST_WRITE_STORAGE = 1;


    /**
     * Null until the ad finishes loading, and null again if loading fails; goToHome shows it only
     * when it is non-null at that moment.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous and starts as soon as the fragment is created, so the ad has the
        // whole result screen's lifetime to become ready before goToHome checks for it.
        InterstitialAd.load(requireActivity(), getResources().getString(R.string.quiz_interstitial_ads_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_challenge_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        ((MainActivity) getActivity()).backAction = "Ok";

        // The root view is only passed to findNavController here, after it has been inflated,
        // which is why the lookup is done in onViewCreated and not in onCreate.
        navController = Navigation.findNavController(view);
        firebaseFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        TextView hostUsername = view.findViewById(R.id.challenge_result_username);
        hostPointView = view.findViewById(R.id.challenge_result_point_text);
        resultTextView = view.findViewById(R.id.challenge_result_text);
        ImageView hostImage = view.findViewById(R.id.challenge_result_user_img);

        TextView clientUsername = view.findViewById(R.id.client_challenge_result_username);
        ImageView clientImage = view.findViewById(R.id.client_challenge_result_user_img);
        clientPointView = view.findViewById(R.id.client_challenge_result_point_text);
        Button homeButton = view.findViewById(R.id.challenge_result_home_btn);
        Button shareButton = view.findViewById(R.id.challenge_result_share_btn);
        friendButton = view.findViewById(R.id.challenge_result_friend_btn);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        resultTextView.startAnimation(animation);
        hostImage.startAnimation(animation);
        clientImage.startAnimation(animation);
        clientPointView.startAnimation(animation);
        hostPointView.startAnimation(animation);

        // docID must be read before retrievePoints and goToHome run, because both build the
        // Challenges document path from it.
        if (getArguments() != null) {
            docID = ChallengeResultFragmentArgs.fromBundle(getArguments()).getDocID();
        }

        if (getArguments() != null) {
            hostUsername.setText(ChallengeResultFragmentArgs.fromBundle(getArguments()).getName());
            clientUsername.setText(ChallengeResultFragmentArgs.fromBundle(getArguments()).getClientname());

            // Both avatars are cropped to fill the view and get a 40-pixel corner radius.
            Glide.with(getContext()).load(ChallengeResultFragmentArgs.fromBundle(getArguments()).getImage())
                    .transform(new CenterCrop(), new RoundedCorners(40)).into(hostImage);

            Glide.with(getContext()).load(ChallengeResultFragmentArgs.fromBundle(getArguments()).getClientimage())
                    .transform(new CenterCrop(), new RoundedCorners(40)).into(clientImage);
        }

        if (getArguments() != null) {
            // The opponent is the other side of the isHost flag. For example, a host gets
            // whoIsOpponent "client", so its opponent's score is read from the "clientPoint"
            // field.
            if (ChallengeResultFragmentArgs.fromBundle(getArguments()).getIsHost()) {
                whoIsOpponent = "client";
            } else {
                whoIsOpponent = "host";
            }
        }

        // Runs only after docID and whoIsOpponent are set above, since its document path and field
        // name come from them.
        retrievePoints();

        // Empties the current user's challengeRequest field; nothing is done with the result of
        // this write.
        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                .update("challengeRequest", "");

        lookForAlreadyFriend();


        // device back button listener
        view.setFocusableInTouchMode(true);
        // The root view has to be focusable and hold focus to receive key events, so that the
        // listener below can catch the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // The back key is consumed even when canGoToHome is still false, so pressing back
                // before the friend lookup ends does nothing at all.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    goToHome();
                    return true;
                } else {
                    return false;
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the storage permission this click only asks for it and does not share;
                // sharing happens on a later click once the permission has been granted.
                boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                if (!hasPermission) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_STORAGE);
                } else {
                    prepareSharing();
                }
            }
        });


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToHome();
            }
        });

        friendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The friend's id and name come from the client fields of the arguments, whichever
                // side this user played.
                String friendID = ChallengeResultFragmentArgs.fromBundle(getArguments()).getClientID();
                String friendName = ChallengeResultFragmentArgs.fromBundle(getArguments()).getClientname();

                // The button's state is read from its icon tint: a tint that is neither the green
                // nor the yellow list from resources leads to a new request, and any other tint
                // leads to removal. The tint lists are compared as object references.
                if ((friendButton.getCompoundDrawableTintList() != getResources().getColorStateList(R.color.colorGreen, null))
                        && (friendButton.getCompoundDrawableTintList() != getResources().getColorStateList(R.color.colorYellow, null))) {
                    // The request is recorded twice: as an unconfirmed entry in this user's
                    // FriendList, keyed by the friend's id, and as an entry in the friend's
                    // FriendRequest, keyed by this user's id.
                    Map<String, Object> map = new HashMap<>();
                    map.put("friendId", friendID);
                    map.put("dateOfAdd", FieldValue.serverTimestamp());
                    map.put("confirmed", false);


                    // onComplete runs whether the write succeeded or failed, so the toast and the
                    // yellow pending icon appear in both cases.
                    firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser())
                            .getUid()).collection("FriendList").document(friendID).set(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            ToastMaker(getString(R.string.message_sent_friend_request) + friendName);
                            friendButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                    getResources().getDrawable(R.drawable.outline_people_alt_black_24, null), null, null);
                            friendButton.setCompoundDrawableTintList(getResources().getColorStateList(R.color.colorYellow, null));

                        }
                    });


                    // The name and image come from MainFragment's static fields, so the request
                    // shows whatever those held when the button was pressed.
                    Map<String, Object> data = new HashMap<>();
                    data.put("friendId", mAuth.getCurrentUser().getUid());
                    data.put("dateOfAdd", FieldValue.serverTimestamp());
                    data.put("name", MainFragment.name);
                    data.put("confirmed", false);
                    data.put("image", MainFragment.image);


                    firebaseFirestore.collection("Users").document(friendID)
                            .collection("FriendRequest").document(mAuth.getCurrentUser().getUid())
                            .set(data).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {


                        }
                    });
                } else {
                    // Removal clears three documents: this user's FriendList entry, the friend's
                    // FriendRequest entry and the friend's FriendList entry. Only the first
                    // updates the button, back to the dark add-friend icon.
                    firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser())
                            .getUid()).collection("FriendList").document(friendID).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            ToastMaker(friendName + getString(R.string.message_removed_from_friend_list));
                            friendButton.setCompoundDrawableTintList(getResources().getColorStateList(R.color.colorDarkerText, null));
                            friendButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                    getResources().getDrawable(R.drawable.outline_group_add_black_24, null), null, null);

                        }
                    });

                    firebaseFirestore.collection("Users").document(friendID)
                            .collection("FriendRequest").document(mAuth.getCurrentUser().getUid())
                            .delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {


                        }
                    });

                    firebaseFirestore.collection("Users").document(friendID)
                            .collection("FriendList").document(mAuth.getCurrentUser().getUid())
                            .delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {


                        }
                    });


                }
            }
        });


    }

    // DATABASE READ(1 read) *********************************
    private void lookForAlreadyFriend() {
        // Reads the opponent's entry in this user's FriendList to set the friend button's starting
        // icon; it needs one read.
        if (getArguments() != null) {
            firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).collection("FriendList")
                    .document(ChallengeResultFragmentArgs.fromBundle(getArguments()).getClientID())
                    .get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot snapshot) {
                    // A green tint marks an existing entry, which the friend button's click
                    // handler treats as the cue to remove the friend.
                    if (snapshot.exists()) {
                        friendButton.setCompoundDrawablesWithIntrinsicBounds(null,
                                getResources().getDrawable(R.drawable.outline_people_alt_black_24, null), null, null);
                        friendButton.setCompoundDrawableTintList(getResources().getColorStateList(R.color.colorGreen, null));

                    }
                    // Leaving is allowed only once this read has an answer, so the friend button
                    // shows its real state before the user can leave.
                    canGoToHome = true;
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    friendButton.startAnimation(animation);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // On failure leaving is still allowed, but the button keeps its default icon
                    // and is not animated in.
                    canGoToHome = true;

                }
            });
        }
    }

    private void prepareSharing() {

        // Captures only the ss_constraintLayout part of the screen, not the whole fragment view.
        Bitmap bitmap = getBitmapFromView(getView().findViewById(R.id.ss_constraintLayout));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Saves the bitmap to the device's shared image store. The returned content URI string is
        // what the share intent sends, so no separate file is written.
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Sharing", null);
        // insertImage returns null when the image could not be saved; the user gets an error toast
        // and no chooser opens.
        if (path == null) {
            ToastMaker(getString(R.string.message_fault));
            return;
        }
        Uri imageUri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Select"));

    }

    private Bitmap getBitmapFromView(View view) {
        // The view must already be laid out, because Bitmap.createBitmap rejects a width or height
        // of zero.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The background is painted first and the view's own content on top of it. A view without
        // a background gets a white fill, so its transparent areas do not end up black in the
        // JPEG.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    private void goToHome() {

        // Deleting a Firestore document does not delete its subcollections, so the Questions and
        // Opponent documents are fetched and deleted one by one before the challenge document
        // itself. None of these calls is awaited, and navigation goes ahead while they are still
        // running.
        if (canGoToHome) {
            // DELETE QUESTIONS COLLECTION
            firebaseFirestore.collection("Challenges").document(docID).collection("Questions").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {

                            // A failed query counts as zero documents, so the loop is skipped and
                            // nothing is deleted.
                            int size = task.isSuccessful() ? Objects.requireNonNull(task.getResult()).size() : 0;

                            for (int i = 0; i < size; i++) {

                                DocumentSnapshot snapshot = task.getResult().getDocuments().get(i);
                                snapshot.getReference().delete();
                            }
                        }
                    });

            // DELETE OPPONENT COLLECTION
            firebaseFirestore.collection("Challenges").document(docID).collection("Opponent").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {

                            int size = task.isSuccessful() ? Objects.requireNonNull(task.getResult()).size() : 0;

                            for (int i = 0; i < size; i++) {
                                DocumentSnapshot snapshot = task.getResult().getDocuments().get(i);
                                snapshot.getReference().delete();
                            }
                        }
                    });

            // DELETE CHALLENGE DOCUMENT
            firebaseFirestore.collection("Challenges").document(docID).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }
            });
            // The ad is shown only if it has finished loading by now; otherwise the user leaves
            // without one.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(requireActivity());
            }
            navController.navigateUp();
        }
    }

    // DATABASE WRITE(1 write) *********************************
    private void updatePoints() {
        if (getArguments() != null) {
            // The new total is the point count passed in the arguments plus this round's points
            // after the transfer. That total then replaces the static MainFragment.point rather
            // than being added to it.
            MainFragment.point = ChallengeResultFragmentArgs.fromBundle(getArguments()).getPoint() + hostPoint;
            // best only ever goes up: it is replaced only when this round's adjusted points beat
            // it.
            if (hostPoint > MainFragment.best) {
                MainFragment.best = hostPoint;
            }
            MainFragment.weeklyPoint = MainFragment.weeklyPoint + hostPoint;
            MainFragment.monthlyPoint = MainFragment.monthlyPoint + hostPoint;


            Map<String, Object> data = new HashMap<>();
            // The field name is whatever verifyWinner stored: "draw", "win" or "lost". A win
            // therefore increments the user's "win" field.
            data.put(challengeResult, FieldValue.increment(1));
            // point, best, weeklyPoint and monthlyPoint are written as absolute values taken from
            // the static fields. The counters below use server-side increments, which add to
            // whatever the document already holds.
            data.put("point", MainFragment.point);
            data.put("best", MainFragment.best);
            data.put("weeklyPoint", MainFragment.weeklyPoint);
            data.put("monthlyPoint", MainFragment.monthlyPoint);
            data.put("gamePlayed", FieldValue.increment(1));
            data.put("spentHeart", FieldValue.increment(1));
            data.put("dailyPoint", FieldValue.increment(hostPoint));
            data.put("spentHeart2", FieldValue.increment(1));
            data.put("dailyPoint2", FieldValue.increment(hostPoint));


            // A single update call sends every field, so all of them are written together; the
            // completion result is not checked.
            firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                    .update(data).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                }
            });
        }

    }


    /**
     * Reads the opponent's score, applies the quarter transfer based on the result text in the
     * arguments, then shows and saves the outcome.
     */
    private void retrievePoints() {

        // RETRIEVE POINTS FROM CLOUD
        firebaseFirestore.collection("Challenges").document(docID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                // Without the opponent's points they count as 0, as for a missing field.
                if (task.isSuccessful()) {
                    // The field name is built from whoIsOpponent, for example "clientPoint".
                    // getLong gives null when the field is absent, and the check below handles
                    // that.
                    pointFromCloud = Objects.requireNonNull(task.getResult()).getLong(whoIsOpponent + "Point");
                } else {
                    ToastMaker(getString(R.string.message_loading_error));
                }

                // Also covers a failed read: pointFromCloud then keeps its earlier value, which
                // starts as 0.
                if (pointFromCloud == null) {
                    pointFromCloud = 0L;
                }

                String resultText = null;

                if (getArguments() != null) {
                    resultText = ChallengeResultFragmentArgs.fromBundle(getArguments()).getResulttext();
                    hostPoint = ChallengeResultFragmentArgs.fromBundle(getArguments()).getHostpoint();
                }

                // Unboxing is safe here because pointFromCloud was set to 0 above if it was null.
                clientPoint = pointFromCloud;

                // the side that comes out ahead takes a quarter of the other side's points
                if (TextUtils.equals(resultText, "draw")) {

                    // On a draw, points move from the lower score to the higher one. With host 10
                    // and client 20, client gains round(2.5) = 3 to reach 23, and host becomes 30
                    // / 4 = 7. Equal scores are left unchanged.
                    if (hostPoint < clientPoint) {
                        clientPoint = clientPoint + Math.round((float) hostPoint / 4);
                        // hostPoint * 3 is already a whole number, so the integer division by 4
                        // does the truncating. For example, 5 becomes 15 / 4 = 3.
                        hostPoint = Math.round(hostPoint * 3) / 4;

                    } else if (hostPoint > clientPoint) {
                        hostPoint = hostPoint + Math.round((float) clientPoint / 4);
                        clientPoint = Math.round(clientPoint * 3) / 4;
                    }

                    verifyWinner();
                } else if (TextUtils.equals(resultText, "win")) {
                    // After a win the verdict is still decided by comparing the new scores. With
                    // host 10 and client 40, host becomes 10 + 10 = 20 and client becomes 120 / 4
                    // = 30, so verifyWinner shows a loss.
                    hostPoint = hostPoint + Math.round((float) clientPoint / 4);
                    clientPoint = Math.round(clientPoint * 3) / 4;

                    verifyWinner();
                } else if (TextUtils.equals(resultText, "lose")) {
                    clientPoint = clientPoint + Math.round((float) hostPoint / 4);
                    hostPoint = Math.round(hostPoint * 3) / 4;

                    verifyWinner();
                }
                // Runs even when the result text matched none of the three cases. In that case
                // verifyWinner was not called, so the score views and challengeResult were not
                // updated by this call.
                updatePoints();
            }
        });
    }

    /**
     * The verdict comes from comparing the adjusted scores, not from the result text. It sets the
     * labels, the colour, challengeResult, and the static win or loss counter.
     */
    private void verifyWinner() {

        if (hostPoint == clientPoint) {
            hostPointView.setText(String.valueOf(hostPoint));
            clientPointView.setText(String.valueOf(clientPoint));
            resultTextView.setText(getString(R.string.message_draw));
            resultTextView.setTextColor(getResources().getColor(R.color.colorYellow, null));
            challengeResult = "draw";

        } else if (hostPoint > clientPoint) {
            hostPointView.setText(String.valueOf(hostPoint));
            clientPointView.setText(String.valueOf(clientPoint));
            resultTextView.setText(getString(R.string.message_win));
            resultTextView.setTextColor(getResources().getColor(R.color.colorGreen, null));
            // Only the in-memory counter changes here; the stored count goes up in updatePoints
            // through the "win" key.
            MainFragment.win = MainFragment.win + 1;
            challengeResult = "win";

        } else {
            hostPointView.setText(String.valueOf(hostPoint));
            clientPointView.setText(String.valueOf(clientPoint));
            resultTextView.setText(getString(R.string.message_lose));
            resultTextView.setTextColor(getResources().getColor(R.color.colorRed, null));
            MainFragment.lost = MainFragment.lost + 1;
            // The stored key is "lost", not the "lose" used in the navigation arguments, so a loss
            // increments the user's "lost" field.
            challengeResult = "lost";

        }
    }

    /**
     * The context is checked first because Firestore callbacks can arrive after the fragment has
     * been detached, when getContext returns null.
     */
    public void ToastMaker(String string) {
        if (getContext() != null) {
            CommonUtil.displayToast(getContext(), string);
        }
    }
}
