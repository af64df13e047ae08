/*
 * Shows the opponent's name and picture with a countdown while waiting on the other player,
 * watches the shared document in the Challenges collection, and reports the outcome to the
 * fragment that opened it. onViewCreated reads the arguments, attaches the snapshot listener and
 * starts the answer timer. On expiry that timer grants one extra 10 seconds and after that decides
 * by connectivity. Whichever of the listener or the timer settles the outcome calls NextTimer,
 * which stops listening, counts down 3 seconds, then hands nextAction and winnerResult to the
 * target fragment's onActivityResult and dismisses.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.zenvolor.lakshapathi.R;

import java.util.Objects;

public class ChallengeResultDialog extends DialogFragment {

    /**
     * Answer countdown; startTimer replaces it with a fresh timer when the extra time begins, so
     * this always refers to the latest one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created only in NextTimer, so it stays null until an outcome has been reached.
     */
    private CountDownTimer countDownTimerForNext;
    private ProgressBar dialogProgress;
    private TextView dialogTimer;
    private TextView dialogInfo;

    private String docID;
    /**
     * Seconds left to answer, taken from the arguments and overwritten with 10 when the extra time
     * starts; the progress math in onTick divides by it.
     */
    private int remainingTime;
    /**
     * The defaults watch the host's fields. listenToOpponent switches them to the client's fields when
     * this user is the host, so each side always watches the other.
     */
    private String opponentGoOnField = "hostGoOn";
    private String opponentCurrentField = "hostCurrent";
    /**
     * Last message shown other than the offline warning, put back once the connection returns.
     */
    private String previousText;

    private FirebaseFirestore firebaseFirestore;
    private ListenerRegistration listenerRegistration;

    /**
     * This user's own decision to continue, compared with the opponent's goOn field to choose
     * between win, lose, draw and next.
     */
    private Boolean goOn;
    private Boolean isHost;
    /**
     * Set after the first expiry so the extra 10 seconds is granted only once.
     */
    private Boolean isExtendedToExtra = false;
    private Long totalQuestionToAnswer;
    /**
     * This user's question number, compared with the opponent's current field; equal numbers mean
     * both players are on the same question.
     */
    private int currentQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the title-less transparent theme takes
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //inflate the dialog layout
        return inflater.inflate(R.layout.dialog_fragment_challenge_result, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firebaseFirestore = FirebaseFirestore.getInstance();

        dialogInfo = view.findViewById(R.id.dialog_challenge_result_feedback);
        dialogProgress = view.findViewById(R.id.dialog_challenge_result_progress);
        dialogTimer = view.findViewById(R.id.dialog_challenge_result_countdown);
        ImageView opponentImage = view.findViewById(R.id.dialog_challenge_result_opponent_image);
        TextView opponentName = view.findViewById(R.id.dialog_challenge_result_opponent_name);

        // Expects the arguments bundle to be set; absent keys read as 0 or false, and docID must
        // be present to build the document reference in listenToOpponent.
        Bundle bundle = getArguments();
        docID = bundle.getString("docID");
        remainingTime = bundle.getInt("remainingTime");
        String clientImage = bundle.getString("clientImage");
        String clientName = bundle.getString("clientName");
        currentQuestion = bundle.getInt("currentQuestion");
        isHost = bundle.getBoolean("isHost");
        goOn = bundle.getBoolean("goOn");
        totalQuestionToAnswer = bundle.getLong("totalQuestionToAnswer");

        // Firestore delivers snapshot events on the main thread after this method returns, so
        // startTimer below has created countDownTimer before any listener callback cancels it.
        listenToOpponent();

        //set the progress bar value
        if (remainingTime > 10) {
            dialogProgress.setProgress(100);
        } else {
            dialogProgress.setProgress(remainingTime * 10);
        }

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        opponentName.setText(clientName);

        // An empty or null URL skips Glide and leaves the layout's own image; otherwise the
        // picture is center-cropped, with a placeholder while it loads.
        if (!TextUtils.isEmpty(clientImage)) {
            Glide
                    .with(requireContext())
                    .load(clientImage)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_image)
                    .into(opponentImage);
        }

        opponentName.startAnimation(anim);
        opponentImage.startAnimation(anim);

        //start answer timer
        startTimer();

    }

    /**
     * Counts a network that is still connecting as online; with no ConnectivityManager the answer
     * is false.
     */
    public boolean isConnectedToInternet(){
        ConnectivityManager connectivityManager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();

        }
        return false;
    }

    private void startTimer() {

        // Ticks every 10 ms, so the text, the bar and the connectivity check below refresh
        // continuously; the total length is remainingTime converted to milliseconds.
        countDownTimer = new CountDownTimer(remainingTime * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {

                //set the timer number
                dialogTimer.setText(String.valueOf(millisUntilFinished / 1000));

                //set the progress bar
                long progress = millisUntilFinished/(remainingTime*10);
                dialogProgress.setProgress((int) progress);

                // Saving only non-offline text means the warning itself is never stored as the
                // message to restore.
                if (!dialogInfo.getText().equals(getString(R.string.message_check_internet_connection))){
                    previousText = dialogInfo.getText().toString();
                }

                // Checked on every tick, so the warning appears as soon as the connection drops
                // and clears on its own when it returns.
                if (!isConnectedToInternet()){
                    dialogInfo.setText(getString(R.string.message_check_internet_connection));

                } else {
                    dialogInfo.setText(previousText);
                }
            }

            @Override
            public void onFinish() {

                countDownTimer.cancel();

                // First expiry: restart for 10 more seconds with the extra-time bar and the
                // waiting message. The flag is set after startTimer, and it is read only in
                // onFinish, which the new timer reaches 10 seconds later.
                if (!isExtendedToExtra) {
                    remainingTime = 10;
                    dialogProgress.setProgress(100);
                    startTimer();

                    dialogProgress.setProgressDrawable(getResources().getDrawable(R.drawable.timer_user_extra_time_progress, null));
                    dialogInfo.setText(getString(R.string.challenge_seeking_waiting_opponent_message));
                    isExtendedToExtra = true;
                } else {

                    // Second expiry with no decisive snapshot: the result rests on connectivity
                    // alone, win when online and lose when offline. The listener is removed first
                    // so a late snapshot cannot reopen the decision.
                    countDownTimer.cancel();
                    listenerRegistration.remove();

                    if (isConnectedToInternet()){
                        NextTimer("finish", "win");
                    } else {
                        NextTimer("finish", "lose");
                    }
                }
            }
        };
        countDownTimer.start();
    }

    private void listenToOpponent() {
        // The host reads the client's fields; a client keeps the host defaults.
        if (isHost) {
            opponentGoOnField = "clientGoOn";
            opponentCurrentField = "clientCurrent";

        }
        listenerRegistration = firebaseFirestore
                .collection("Challenges")
                .document(docID)
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                        // A null snapshot, which comes with an error in e, or a deleted document
                        // is ignored, and the timer keeps running.
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            // The opponent has stopped: if this user continues it is a win, and if
                            // both stopped it is a draw. Either way the match ends.
                            if (!documentSnapshot.getBoolean(opponentGoOnField)) {
                                if (goOn) {
                                    countDownTimer.cancel();
                                    NextTimer("finish", "win");
                                    dialogInfo.setText(getString(R.string.challenge_result_dialog_verifying_results_message));

                                } else if (!goOn) {
                                    countDownTimer.cancel();
                                    NextTimer("finish", "draw");
                                    dialogInfo.setText(getString(R.string.challenge_result_dialog_verifying_results_message));

                                }
                            } else if (documentSnapshot.getBoolean(opponentGoOnField)) {
                                // The opponent continues. If both continue on the same question
                                // and it is not the last, they move to the next one as a draw; at
                                // the last question (currentQuestion equal to the total) the third
                                // branch ends the match as a draw. Example: question 3 of 10 with
                                // the opponent on 3 gives next, and question 10 of 10 gives finish
                                // with draw. If only this user stopped on that question, the
                                // result is lose. Different question numbers match no branch, so
                                // the dialog keeps waiting.
                                if (goOn && currentQuestion == documentSnapshot.getLong(opponentCurrentField) && currentQuestion < totalQuestionToAnswer) {
                                    countDownTimer.cancel();
                                    NextTimer("next", "draw");
                                    dialogInfo.setText(getString(R.string.challenge_result_dialog_passing_next_question_message));
                                } else if (!goOn && currentQuestion == documentSnapshot.getLong(opponentCurrentField)) {
                                    countDownTimer.cancel();
                                    NextTimer("finish", "lose");
                                    dialogInfo.setText(getString(R.string.challenge_result_dialog_verifying_results_message));
                                } else if (goOn && currentQuestion == documentSnapshot.getLong(opponentCurrentField) && currentQuestion == totalQuestionToAnswer) {
                                    countDownTimer.cancel();
                                    NextTimer("finish", "draw");
                                    dialogInfo.setText(getString(R.string.challenge_result_dialog_all_correct_message));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Removing the listener first stops further snapshots from calling this again and starting a
     * second countdown.
     */
    public void NextTimer(String nextAction, String winner) {
        listenerRegistration.remove();

        dialogProgress.setProgress(100);
        dialogProgress.setProgressDrawable(getResources().getDrawable(R.drawable.timer_user_next_progress, null));

        countDownTimerForNext = new CountDownTimer(3000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {

                //set the timer number
                dialogTimer.setText(String.valueOf(millisUntilFinished / 1000));

                //set the progress bar
                long progress = 100 - (millisUntilFinished/30);
                dialogProgress.setProgress((int) progress);

            }

            @Override
            public void onFinish() {

                countDownTimerForNext.cancel();

                // The result is sent before dismissing, while the dialog still has its target
                // fragment.
                sendResult(nextAction, winner);

                //dismisses the dialog
                Objects.requireNonNull(getDialog()).dismiss();
            }
        };
        countDownTimerForNext.start();
    }

    /**
     * A dialog that goes before its result stops listening and counting, so no callback reaches
     * the detached fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listenerRegistration.remove();
        countDownTimer.cancel();
        // This timer exists only once NextTimer has run.
        if (countDownTimerForNext != null)
            countDownTimerForNext.cancel();
    }

    /**
     * Requires a target fragment, and requireNonNull throws if the opener set none. nextAction is
     * "next" or "finish" and winnerResult is "win", "lose" or "draw", as chosen by the callers
     * above, delivered with RESULT_OK and the opener's request code.
     */
    private void sendResult(String nextAction, String winner) {

        Intent intent = new Intent();
        intent.putExtra("nextAction", nextAction);
        intent.putExtra("winnerResult", winner);

        Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

    }
}
