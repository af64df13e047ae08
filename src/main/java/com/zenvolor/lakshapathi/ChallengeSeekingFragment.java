/*
 * Pairs the signed-in user with an opponent for a quiz challenge kept in the Firestore
 * "Challenges" collection, then opens the quiz screen. onViewCreated picks one of three paths from
 * the navigation arguments: join a given challenge document, build a new challenge aimed at a
 * friend, or search for an open challenge and build one if none is usable. The joining side reads
 * the host's stored questions. The building side draws one question per difficulty level, writes
 * them under the challenge, and waits through a snapshot listener for an opponent to fill in
 * clientName. Both sides end in a countdown whose finish calls loadQuestions, and several fields
 * are static so the static onBackPressed and onPaused can delete the challenge and detach
 * listeners using whatever the last instance stored.
 */
package com.zenvolor.lakshapathi;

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
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static com.zenvolor.lakshapathi.MainFragment.image;
import static com.zenvolor.lakshapathi.MainFragment.name;
import static com.zenvolor.lakshapathi.MainFragment.point;

public class ChallengeSeekingFragment extends Fragment {
    private FirebaseAuth mAuth;
    /**
     * Static so the static onBackPressed and onPaused can navigate up without a fragment instance.
     */
    private static NavController navController;
    private ImageView clientUserImg;
    private TextView clientUsername;
    /**
     * Static because onBackPressed writes progress text into it.
     */
    private static TextView seekingInfoText;
    private TextView seekingCountDownText;
    private ProgressBar seekingImgProgress;
    private Animation fadeOutAnim;
    private Animation fadeInAnimForImg;
    /**
     * The single active countdown; countDown replaces the reference, and seekClient,
     * lookForChallengeRequestReply, onBackPressed and onPaused cancel it. It is null until
     * countDown has run once.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Set by seekClient on the host side and removed once an opponent appears, or by onBackPressed
     * or onPaused.
     */
    private static ListenerRegistration listenerRegistration;
    /**
     * Set by lookForChallengeRequestReply only when a friend was sent a request, so it can be null
     * when other paths try to remove it.
     */
    private static ListenerRegistration listenerRegForDenied;
    private static FirebaseFirestore firebaseFirestore;
    /**
     * Index 0 is what loadQuestions sends to the quiz screen. On the host side pickQuestion fills
     * it so that index i holds the level i+1 question; on the joining side it holds only the level
     * 1 question.
     */
    private final List<QuestionsModel> questionsToAnswer = new ArrayList<>();
    /**
     * Pool of QuizList questions whose category is not dailyQuiz, read by createQuestionsList and
     * sampled by pickQuestion.
     */
    private List<QuestionsModel> allQuestionsList;
    /**
     * Questions the joining user reads back from the challenge's Questions subcollection.
     */
    private List<QuestionsModel> clientQuestionsList;
    /**
     * On the host side the "questions" field of the first QuizList document; on the joining side
     * the number of stored challenge questions.
     */
    private Long totalQuestionsToAnswer;
    /**
     * Stays true for the side that builds the challenge; joinToChallenge sets it false before
     * navigation passes it on.
     */
    private Boolean isHost = true;
    /**
     * The client fields always describe the other player, so for the joining user they hold the
     * host's name, image and id.
     */
    private String clientImage;
    private String clientName;
    private String clientID;
    /**
     * Id of the challenge document in use; static so the static cleanup methods know which
     * document to delete.
     */
    private static String docID;
    /**
     * Static so onBackPressed can clear the friend's challengeRequest field.
     */
    private static String friendID;
    /**
     * Stored in the challenge document as fcmToken.
     */
    private String clientTokenID;
    /**
     * While true, the end of the countdown means the friend never answered, so the challenge is
     * cancelled; seekClient sets it false once an opponent arrives.
     */
    private boolean isDemand = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_challenge_seeking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).backAction = "Cancel";
        navController = Navigation.findNavController(view);
        mAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();
        // friendID, the token and isDemand keep their previous values when no arguments arrive.
        if (getArguments() != null) {
            friendID = ChallengeSeekingFragmentArgs.fromBundle(getArguments()).getFriendId();
            clientTokenID = ChallengeSeekingFragmentArgs.fromBundle(getArguments()).getFriendFcmToken();
            isDemand = ChallengeSeekingFragmentArgs.fromBundle(getArguments()).getIschallengedemand();
        }
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeInAnimForImg = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        ImageView seekingHostImg = view.findViewById(R.id.seeking_host_img);
        TextView seekingHostUsername = view.findViewById(R.id.seeking_host_username);
        clientUserImg = view.findViewById(R.id.seeking_client_img);
        clientUsername = view.findViewById(R.id.seeking_client_username);
        seekingCountDownText = view.findViewById(R.id.seeking_countdown_text);
        seekingInfoText = view.findViewById(R.id.seeking_info_text);
        seekingImgProgress = view.findViewById(R.id.seeking_img_progress);

        //Set host details
        seekingHostUsername.setText(name);
        // The host image is loaded only when one is set, so the layout's default image stays
        // otherwise.
        if (!TextUtils.isEmpty(MainFragment.image)) {
            Glide.with(getContext()).load(MainFragment.image).centerCrop().placeholder(R.drawable.placeholder_image).into(seekingHostImg);
        }
        // A request for a known document is checked first, so it wins over a demand flag set at
        // the same time. Neither flag leads to a random search for an open challenge.
        if (ChallengeSeekingFragmentArgs.fromBundle(getArguments()).getIschallengerequest()) {
            docID = ChallengeSeekingFragmentArgs.fromBundle(getArguments()).getDocID();
            joinToChallenge(docID);
        } else if (ChallengeSeekingFragmentArgs.fromBundle(getArguments()).getIschallengedemand()) {
            buildNewChallenge();
        } else {
            lookForUnpairedChallenge();
        }
    }

    /**
     * Takes the newest open challenge, joins it through the first-in check, and otherwise becomes
     * a host. Each retry in registerToJoin and checkForFirstIn comes back here.
     */
    private void lookForUnpairedChallenge() {
        // Source.SERVER skips the local cache so a challenge someone else already took is not
        // offered. An open challenge is one whose clientID is the string "null", and up to ten are
        // fetched.
        firebaseFirestore.collection("Challenges").whereEqualTo("clientID", "null").orderBy("date",
                Query.Direction.DESCENDING).limit(10L).get(Source.SERVER).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // Only the newest result is looked at. If there are none, or the newest is the
                // user's own hosted challenge, a new challenge is built instead.
                if (!queryDocumentSnapshots.isEmpty()&&!TextUtils.equals(queryDocumentSnapshots.getDocuments().get(0).getString("hostID"),
                        Objects.requireNonNull(mAuth.getCurrentUser()).getUid())) {
                    docID = queryDocumentSnapshots.getDocuments().get(0).getId();
                    // Join only if the host has already stored its questions
                    queryDocumentSnapshots.getDocuments().get(0).getReference().collection("Questions").get().
                            addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                @Override
                                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                    if(!queryDocumentSnapshots.isEmpty()){
                                        // Registering first, instead of joining directly, lets
                                        // several seekers of the same challenge be ranked by
                                        // server time.
                                        registerToJoin();
                                    }else {
                                        buildNewChallenge();
                                    }
                                }
                            });
                } else {
                    buildNewChallenge();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed search returns to the previous screen without creating anything.
                navController.navigateUp();

            }
        });
    }

    /**
     * Adds an Opponent entry under the challenge, then hands off to checkForFirstIn; if the write
     * fails the search starts over.
     */
    private void registerToJoin() {
        Map<String, Object> map = new HashMap<>();
        map.put("clientID", Objects.requireNonNull(mAuth.getCurrentUser()).getUid());
        // The server timestamp orders contenders by server time, not by device clocks, which is
        // what checkForFirstIn sorts on.
        map.put("registerDate", FieldValue.serverTimestamp());
        firebaseFirestore.collection("Challenges").document(docID).collection("Opponent").
                add(map).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                checkForFirstIn();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                lookForUnpairedChallenge();

            }
        });
    }

    private void checkForFirstIn() {
        // The earliest registered opponent gets the challenge
        firebaseFirestore.collection("Challenges").document(docID).collection("Opponent")
                .orderBy("registerDate").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // The list holds at least this user's own entry, written by registerToJoin just
                // before, so get(0) is present. A loser goes back to searching rather than sharing
                // the challenge.
                if (TextUtils.equals(queryDocumentSnapshots.getDocuments().get(0).getString("clientID"),
                        Objects.requireNonNull(mAuth.getCurrentUser()).getUid())) {
                    joinToChallenge(docID);
                } else {
                    lookForUnpairedChallenge();
                }
            }
        });
    }

    /**
     * Claims the challenge for this user, then reads the host's details and questions and starts a
     * 4-second countdown. The docID parameter shadows the static field of the same name.
     */
    private void joinToChallenge(String docID) {

        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("clientName", name);
        updateMap.put("clientImage", image);
        updateMap.put("clientID", Objects.requireNonNull(mAuth.getCurrentUser()).getUid());
        // Marks this side as the joiner before anything is passed to the quiz screen.
        isHost = false;
        seekingInfoText.setText(getString(R.string.challenge_seeking_trying_to_join_message));
        // The write is not awaited. Filling clientName is the change the host's seekClient
        // listener waits for.
        firebaseFirestore.collection("Challenges").document(docID).update(updateMap);
        firebaseFirestore.collection("Challenges").document(docID).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    // From the joiner's view the host is the other player, so the host fields fill
                    // the client fields.
                    clientName = documentSnapshot.getString("hostName");
                    clientImage = documentSnapshot.getString("hostImage");
                    clientID = documentSnapshot.getString("hostID");
                    clientUsername.setText(clientName);
                    Glide.with(getContext()).load(clientImage).
                            centerCrop().placeholder(R.drawable.placeholder_image).into(clientUserImg);
                    seekingInfoText.setText(getString(R.string.challenge_seeking_joined_message));
                    documentSnapshot.getReference().collection("Questions").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (!task.isSuccessful()) {
                                ToastMaker(getString(R.string.message_fault));
                                navController.navigateUp();
                                return;
                            }
                            clientQuestionsList = Objects.requireNonNull(task.getResult()).toObjects(QuestionsModel.class);
                            // The quiz length comes from how many questions the host stored, not
                            // from QuizList.
                            totalQuestionsToAnswer = (long) clientQuestionsList.size();
                            // Finds the difficulty 1 question, which the quiz screen starts with.
                            // pickQuestion writes one question per level, so for example levels 3,
                            // 1, 2 stop the scan at index 1.
                            int i = 0;
                            while (clientQuestionsList.get(i).getDifficulty() != 1) {
                                i++;
                            }
                            questionsToAnswer.add(clientQuestionsList.get(i));
                            clientUserImg.startAnimation(fadeInAnimForImg);
                            seekingImgProgress.setVisibility(View.INVISIBLE);
                            seekingInfoText.setText("");
                            // countDown calls loadQuestions at the end unless isDemand is true.
                            countDown(4000L);
                        }
                    });
                } else {

                    ToastMaker("Fail");
                    // A missing challenge document goes through onBackPressed, which also tries to
                    // delete it and returns to the previous screen.
                    onBackPressed();
                }
            }
        });


    }

    /**
     * Packs the first question, the challenge id, both players' details and the adjusted points
     * into the navigation action and opens the quiz screen.
     */
    private void loadQuestions() {
        ChallengeSeekingFragmentDirections.ActionSeekingfragmentToChallengeQuizFragment2 action = ChallengeSeekingFragmentDirections.actionSeekingfragmentToChallengeQuizFragment2();
        action.setAnswer(questionsToAnswer.get(0).getAnswer());
        action.setCategory(questionsToAnswer.get(0).getCategory());
        action.setDiffuculty(questionsToAnswer.get(0).getDifficulty());
        action.setOptionA(questionsToAnswer.get(0).getOption_a());
        action.setOptionB(questionsToAnswer.get(0).getOption_b());
        action.setOptionC(questionsToAnswer.get(0).getOption_c());
        action.setOptionD(questionsToAnswer.get(0).getOption_d());
        action.setQuestion(questionsToAnswer.get(0).getQuestion());
        action.setTimer(questionsToAnswer.get(0).getTimer());
        action.setDocid(docID);
        action.setTotalQuestionsToAnswer(totalQuestionsToAnswer);
        action.setClientimage(clientImage);
        action.setClientusername(clientName);
        action.setClientID(clientID);
        action.setIshost(isHost);
        action.setName(name);
        action.setImage(image);
        // The charge is taken off the passed points, for example point 100 with a challengeCharge
        // of 10 sends 90.
        action.setPoint(point - MainFragment.challengeCharge);
        navController.navigate(action);

    }

    /**
     * Creates a challenge with this user as host, then in parallel waits for an opponent and
     * writes the questions.
     */
    private void buildNewChallenge() {
        Map<String, Object> challengeData = new HashMap<>();
        challengeData.put("hostName", name);
        challengeData.put("hostImage", image);
        challengeData.put("hostID", Objects.requireNonNull(mAuth.getCurrentUser()).getUid());
        // Both players start with GoOn true and with current and point at 0.
        challengeData.put("hostGoOn", true);
        challengeData.put("hostCurrent", 0);
        challengeData.put("hostPoint", 0);
        challengeData.put("fcmToken", clientTokenID);
        // clientID holds friendID. lookForUnpairedChallenge matches only the string "null" here,
        // so a challenge aimed at a named friend is not found by the random search.
        challengeData.put("clientID", friendID);
        // An empty clientName means no opponent yet; seekClient waits for it to become non-empty.
        challengeData.put("clientName", "");
        challengeData.put("clientImage", "");
        challengeData.put("clientGoOn", true);
        challengeData.put("clientPoint", 0);
        challengeData.put("clientCurrent", 0);
        // The server timestamp gives the newest-first order used by lookForUnpairedChallenge.
        challengeData.put("date", FieldValue.serverTimestamp());
        seekingInfoText.setText(getString(R.string.challenge_seeking_gathering_data_message));
        firebaseFirestore.collection("Challenges").add(challengeData)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        docID = documentReference.getId();
                        // The opponent listener is attached before the questions are written, so a
                        // joiner can arrive while questions are still being stored; a seeker still
                        // needs a non-empty Questions subcollection before it registers.
                        seekClient(docID);
                        createQuestionsList();
                        seekingInfoText.setText(getString(R.string.challenge_seeking_gathered_data_message));
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure only a toast is shown and the screen stays as it is.
                ToastMaker("Error adding document :" + e);
            }
        });
    }

    /**
     * Reads the first QuizList document for the question count, then its Questions subcollection
     * without dailyQuiz items, and passes the pool to pickQuestion.
     */
    private void createQuestionsList() {
        firebaseFirestore.collection("QuizList").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task1) {
                if (!task1.isSuccessful()) {
                    ToastMaker(getString(R.string.message_fault));
                    onBackPressed();
                    return;
                }
                // Only the first document of QuizList is used; any others are ignored.
                task1.getResult().getDocuments().get(0).getReference()
                        .get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        totalQuestionsToAnswer = documentSnapshot.getLong("questions");
                        DocumentReference docRef = documentSnapshot.getReference();
                        // A Firestore not-equal filter also leaves out documents that have no
                        // category field at all.
                        docRef.collection("Questions").whereNotEqualTo("category",
                                "dailyQuiz").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    allQuestionsList = Objects.requireNonNull(task.getResult()).toObjects(QuestionsModel.class);
                                    seekingInfoText.setText(getString(R.string.challenge_seeking_checking_questions_message));
                                    pickQuestion();
                                } else {
                                    ToastMaker(getString(R.string.message_fault));
                                    onBackPressed();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Draws one random question for each level from 1 to totalQuestionsToAnswer, writes each to
     * the challenge, and for a demand sends the request to the friend.
     */
    private void pickQuestion() {
        int allQuestionsSize = allQuestionsList.size();
        seekingInfoText.setText(getString(R.string.challenge_seeking_waiting_opponent_message));
        // A level with no question would keep the draw below retrying forever, so the challenge
        // is given up with a message instead.
        List<Long> levels = new ArrayList<>();
        for (QuestionsModel question : allQuestionsList) levels.add(question.getDifficulty());
        // Every level up to the count must have a question. For example, with a count of 3 and
        // levels {1, 2, 4}, level 3 is missing and the challenge is given up.
        for (long level = 1; level <= totalQuestionsToAnswer; level++) {
            if (!levels.contains(level)) {
                ToastMaker(getString(R.string.quiz_fragment_insufficient_questions));
                onBackPressed();
                return;
            }
        }
        // Draws a random index and keeps it only if its difficulty equals the level for slot i.
        // Otherwise i-- repeats the same slot, so with a count of 2, a draw of a level 2 question
        // at i = 0 is retried.
        for (int i = 0; i < totalQuestionsToAnswer; i++) {
            int randomNumber = getRandomInteger(allQuestionsSize, 0);
            if (allQuestionsList.get(randomNumber).getDifficulty() == i + 1) {
                questionsToAnswer.add(allQuestionsList.get(randomNumber));
                Map<String, Object> challengeData = new HashMap<>();
                // questionsToAnswer.get(i) matches the question just added only because the list
                // starts empty on the host side.
                challengeData.put("answer", questionsToAnswer.get(i).getAnswer());
                challengeData.put("category", questionsToAnswer.get(i).getCategory());
                challengeData.put("difficulty", questionsToAnswer.get(i).getDifficulty());
                challengeData.put("option_a", questionsToAnswer.get(i).getOption_a());
                challengeData.put("option_b", questionsToAnswer.get(i).getOption_b());
                challengeData.put("option_c", questionsToAnswer.get(i).getOption_c());
                challengeData.put("option_d", questionsToAnswer.get(i).getOption_d());
                challengeData.put("question", questionsToAnswer.get(i).getQuestion());
                challengeData.put("timer", questionsToAnswer.get(i).getTimer());
                // An exception while reading image or audio is caught, so the question is still
                // written without them.
                try {
                    challengeData.put("image", questionsToAnswer.get(i).getImage());
                    challengeData.put("audio", questionsToAnswer.get(i).getAudio());
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // Writes are not awaited. A seeker checks only that the subcollection is non-empty
                // before it joins.
                firebaseFirestore.collection("Challenges").document(docID).collection("Questions").add(challengeData);
            } else {
                i--;
            }
        }
        ((MainActivity) getActivity()).backAction = "Seeking";
        // Only a demand sets the friend's challengeRequest to this document and starts a 30-second
        // wait. In a random match the 4-second countdown starts from seekClient once someone
        // joins.
        if (getArguments() != null && ChallengeSeekingFragmentArgs.fromBundle(getArguments()).getIschallengedemand()) {
            Map<String, Object> map = new HashMap<>();
            map.put("challengeRequest", docID);
            firebaseFirestore.collection("Users").document(friendID).update(map)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            countDown(30000L);
                            lookForChallengeRequestReply();
                        }
                    });
        }
    }

    /**
     * Math.random is in [0, 1), so the result runs from aStart to aEnd - 1; for example (10, 0)
     * gives 0 to 9. Note the end argument comes first.
     */
    public int getRandomInteger(int aEnd, int aStart) {
        return (int) (Math.random() * (aEnd - aStart)) + aStart;
    }

    /**
     * Listens to the challenge document until an opponent has written a non-empty clientName, then
     * shows them and starts the 4-second countdown.
     */
    private void seekClient(String docId) {

        DocumentReference docRef = firebaseFirestore.collection("Challenges").document(docId);
        seekingInfoText.setText(getString(R.string.challenge_seeking_sent_request_to_opponent_message));

        listenerRegistration = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                // buildNewChallenge writes clientName as an empty string, so the field exists and
                // requireNonNull does not throw on the first events.
                if (documentSnapshot != null && documentSnapshot.exists() && !TextUtils.isEmpty(Objects.requireNonNull(documentSnapshot.get("clientName")).toString())) {
                    clientName = documentSnapshot.getString("clientName");
                    clientImage = documentSnapshot.getString("clientImage");
                    clientID = documentSnapshot.getString("clientID");
                    clientUsername.setText(clientName);
                    seekingInfoText.setText(getString(R.string.challenge_seeking_trying_to_join_message));
                    Glide.with(getContext()).load(documentSnapshot.getString("clientImage")).centerCrop().
                            placeholder(R.drawable.placeholder_image).into(clientUserImg);
                    clientUserImg.startAnimation(fadeInAnimForImg);
                    seekingImgProgress.setVisibility(View.INVISIBLE);
                    seekingInfoText.setText("");
                    // Removing the listener stops later score or state updates on the same
                    // document from starting the countdown again.
                    listenerRegistration.remove();
                    // This cancels the 30-second demand wait. The try covers the case where no
                    // timer was ever created.
                    try {
                        countDownTimer.cancel();
                    } catch (Exception f) {
                        f.printStackTrace();
                    }
                    ((MainActivity) getActivity()).backAction = "Cancel";
                    // Clearing isDemand makes the next countdown's finish load the questions
                    // instead of cancelling the challenge.
                    isDemand = false;
                    countDown(4000L);
                }
            }
        });
    }

    /**
     * Watches the friend's user document; a challengeRequest that becomes an empty string is read
     * as the friend turning the request down.
     */
    private void lookForChallengeRequestReply() {
        DocumentReference docRef = firebaseFirestore.collection("Users").document(friendID);
        listenerRegForDenied = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    if (TextUtils.equals(documentSnapshot.getString("challengeRequest"), "")) {
                        listenerRegForDenied.remove();
                        // The 30-second timer is stopped first so its finish cannot also run
                        // onBackPressed.
                        countDownTimer.cancel();
                        try {
                            ToastMaker(getString(R.string.challenge_seeking_opponent_denied_request_message));
                        } catch (Exception u) {
                            u.printStackTrace();
                        }
                        onBackPressed();
                    }
                } else {
                    // If the friend's document is missing or the event has no snapshot, listening
                    // stops and nothing else happens.
                    listenerRegForDenied.remove();
                }
            }
        });
    }

    /**
     * Shows whole seconds left, rounded down, once a second, and at the end either cancels the
     * challenge or opens the quiz depending on isDemand.
     */
    public void countDown(Long millisecond) {
        seekingCountDownText.setVisibility(View.VISIBLE);
        // Replaces the static reference; a timer started earlier is not cancelled here.
        countDownTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seekingCountDownText.setText(String.valueOf(millisUntilFinished / 1000));
                seekingCountDownText.startAnimation(fadeOutAnim);
            }

            @Override
            public void onFinish() {
                // isDemand still true at the end means no opponent joined within the wait, so the
                // challenge is torn down.
                if (isDemand) {
                    countDownTimer.cancel();
                    onBackPressed();
                } else {
                    countDownTimer.cancel();
                    loadQuestions();
                    try {
                        // The try covers the random-match and joining paths, where
                        // lookForChallengeRequestReply never set this listener.
                        listenerRegForDenied.remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    seekingInfoText.setVisibility(View.VISIBLE);
                    seekingInfoText.setText(getString(R.string.challenge_seeking_fault_while_countdown_message));
                }
            }
        }.start();

    }

    /**
     * Static so it can be called without a fragment instance, working on the static fields set by
     * the last run. It clears the friend's pending request, then deletes the Questions and
     * Opponent documents and the challenge document. Firestore does not remove subcollections with
     * their parent, which is why they are deleted separately. Navigation waits for the parent
     * delete to finish.
     */
    public static void onBackPressed() {
        try {
            if (!friendID.isEmpty()) {
                // Clearing the request lets the friend's side see the challenge withdrawn.
                firebaseFirestore.collection("Users").document(friendID).update("challengeRequest", "");
            }
            seekingInfoText.setText("Wait...");
            firebaseFirestore.collection("Challenges").document(docID).collection("Questions").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // isSuccessful is tested on each pass, so a failed read deletes
                            // nothing.
                            for (int i = 0; task.isSuccessful() && i < Objects.requireNonNull(task.getResult()).size(); i++) {
                                task.getResult().getDocuments().get(i).getReference().delete();
                            }
                        }
                    });
            firebaseFirestore.collection("Challenges").document(docID).collection("Opponent").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            for (int i = 0; task.isSuccessful() && i < Objects.requireNonNull(task.getResult()).size(); i++) {
                                task.getResult().getDocuments().get(i).getReference().delete();
                            }
                        }
                    });
            // Navigation goes up whether the delete succeeds or fails.
            firebaseFirestore.collection("Challenges").document(docID).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    seekingInfoText.setText("Wait...");
                    navController.navigateUp();

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    navController.navigateUp();
                }
            });
            // On the joining side this listener was never set; the exception is caught after the
            // deletes have already been issued.
            listenerRegistration.remove();
        } catch (Exception e) {
            e.printStackTrace();
            seekingInfoText.setText("...");
        }

        // In its own try so the timer and listener are still handled when the block above threw.
        // If the timer is null, the listener removal after it is skipped.
        try {
            countDownTimer.cancel();
            listenerRegForDenied.remove();
        } catch (Exception ignored) {

        }
    }

    /**
     * Does the same cleanup as onBackPressed but leaves the friend's challengeRequest as it is and
     * navigates up without waiting for the delete.
     */
    public static void onPaused() {
        try {
            listenerRegistration.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if removing the listener above failed, since that exception is caught.
        firebaseFirestore.collection("Challenges").document(docID).collection("Questions").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        for (int i = 0; task.isSuccessful() && i < Objects.requireNonNull(task.getResult()).size(); i++) {
                            task.getResult().getDocuments().get(i).getReference().delete();
                        }
                    }
                });
        firebaseFirestore.collection("Challenges").document(docID).collection("Opponent").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        for (int i = 0; task.isSuccessful() && i < Objects.requireNonNull(task.getResult()).size(); i++) {
                            task.getResult().getDocuments().get(i).getReference().delete();
                        }
                    }
                });
        // The success callback is empty; navigation further down does not depend on the delete
        // finishing.
        firebaseFirestore.collection("Challenges").document(docID).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        try {
            countDownTimer.cancel();
            listenerRegForDenied.remove();
        } catch (Exception ignored) {

        }
        // Navigation happens as soon as the deletes are issued.
        navController.navigateUp();
    }

    public void ToastMaker(String text) {
        // Callbacks can arrive after the fragment has left its activity, so the toast is skipped
        // when there is no context.
        if (getContext() != null)
            CommonUtil.displayToast(getContext(), text);
    }


}
