/*
 * Runs the host or the client side of a timed quiz challenge stored in Firestore. onViewCreated
 * loads the challenge's question pool, loadUI picks one question per difficulty level, and each
 * question is shown with four shuffled answer buttons and a countdown started by enableOptions. An
 * answer (verifyAnswer) or a timeout (the timer's onFinish) writes progress to the challenge
 * document and calls sendResults, which opens a result dialog. That dialog replies through
 * onActivityResult, which either loads the next question or leaves for the result screen through
 * submitResults. Shared state such as currentQuestion, totalPoint, canAnswer, continuable and goOn
 * carries each step's outcome to the next, and the two jokers change how the option buttons react.
 */
package com.zenvolor.lakshapathi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvolor.lakshapathi.dialogs.ChallengeResultDialog;
import com.zenvolor.lakshapathi.dialogs.QuizImageAndExpDialog;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ChallengeQuizFragment extends Fragment implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Kept in a field so the timer's onFinish can close an open image dialog when time runs out;
     * it stays null until the image button is first pressed.
     */
    private QuizImageAndExpDialog quizImageAndExpDialog;

    public static final int RESULT_DIALOG_REQUEST_CODE = 1;

    private NavController navController;
    private FirebaseFirestore firebaseFirestore;

    private TextToSpeech tts;

    private TextView quizTitle;

    private Button optionOneBtn, optionTwoBtn, optionThreeBtn, optionFourBtn;
    private Button quizImageBtn;
    private Button quizJoker50Btn, quizJokerPlus1Btn;
    private Button quizAudioBtn;
    private TextView questionText, questionFeedback;
    private TextView questionTime, pointText;
    private ProgressBar questionProgress;
    private TextView questionNumber;
    private String quizImage;
    private String quizAudio;

    /**
     * True while the plus-one joker is armed for the current question; a wrong pick or the next
     * enableOptions call clears it.
     */
    private boolean jokerPlus1;

    /**
     * Set to false by a wrong answer or a timeout, and by sendResults after the last question;
     * onActivityResult loads another question only while it is true.
     */
    private boolean continuable = true;
    /**
     * verifyAnswer, jokerPlus1 and joker50 act only while this is true; it is set when a
     * question's texts are loaded and cleared once an answer or a timeout ends the question, so
     * later taps do nothing.
     */
    private boolean canAnswer = false;

    /**
     * Read from the navigation arguments; it is both the number of questions and the highest
     * difficulty level pickQuestion asks for.
     */
    private long totalQuestionsToAnswer;
    /**
     * One-based, so the question's entry in questionsToAnswer is at currentQuestion - 1.
     */
    private int currentQuestion = 1;

    private int totalPoint;
    /**
     * Total before the most recent correct answer; submitResults reports it instead of totalPoint
     * when there is no connection.
     */
    private int previousPoint;
    /**
     * Seconds allowed for the current question; it is boxed, so it must be assigned before
     * startTimer multiplies it.
     */
    private Long timeToAnswer;

    /**
     * A permutation of the option numbers, reshuffled per question: position k feeds button k and
     * the value picks the option, so [3, 1, 4, 2] puts C on button one, A on two, D on three and B
     * on four.
     */
    private final List<Integer> shuffledChoices = new ArrayList<>(Arrays.asList(1, 2, 3, 4));

    private List<QuestionsModel> allQuestionsList = new ArrayList<>();
    /**
     * Filled by pickQuestion in level order, so entry i holds a question of difficulty i + 1.
     */
    private final List<QuestionsModel> questionsToAnswer = new ArrayList<>();

    private CountDownTimer countDownTimer;

    /**
     * mediaPlayer plays the right or wrong feedback sound, while audioPlay streams the question's
     * own audio clip.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer audioPlay;

    private Animation fadeInAnim;

    /**
     * True only when the last finished question was answered correctly; it is written to the
     * challenge document and passed to the result dialog.
     */
    private boolean goOn;

    private String docID;
    /**
     * nextAction and winnerResult come back from the result dialog in onActivityResult and keep
     * their last values if a reply carries no extras.
     */
    private String nextAction;
    private String winnerResult;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the view exists; the engine reports readiness later through onInit, which
        // sets the language.
        tts = new TextToSpeech(requireContext(), this);
        return inflater.inflate(R.layout.fragment_challenge_quiz, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getActivity()).backAction = "Cancel";

        navController = Navigation.findNavController(view);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        // Without a signed-in user the fragment asks the NavController to go back up.
        if (firebaseAuth.getCurrentUser() == null) {
            navController.navigateUp();
        }

        quizTitle = view.findViewById(R.id.challenge_quiz_title);
        optionOneBtn = view.findViewById(R.id.challenge_quiz_option_one);
        optionTwoBtn = view.findViewById(R.id.challenge_quiz_option_two);
        optionThreeBtn = view.findViewById(R.id.challenge_quiz_option_three);
        optionFourBtn = view.findViewById(R.id.challenge_quiz_option_four);
        quizImageBtn = view.findViewById(R.id.challenge_quiz_image_btn);
        questionFeedback = view.findViewById(R.id.challenge_quiz_question_feedback);
        questionText = view.findViewById(R.id.challenge_quiz_question);
        questionTime = view.findViewById(R.id.challenge_quiz_question_time);
        pointText = view.findViewById(R.id.challenge_quiz_point_text);
        questionProgress = view.findViewById(R.id.challenge_quiz_question_progress);
        questionNumber = view.findViewById(R.id.challenge_quiz_question_number);

        quizJoker50Btn = view.findViewById(R.id.challenge_quiz_joker_50_btn);
        quizJokerPlus1Btn = view.findViewById(R.id.challenge_quiz_joker_plus1_btn);

        Button readerBtn = view.findViewById(R.id.quiz_speech_btn);
        quizAudioBtn = view.findViewById(R.id.quiz_play_btn);

        questionText.setMovementMethod(new ScrollingMovementMethod());

        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        if (getArguments() != null) {

            // docID names the challenge document that every read and update below addresses.
            docID = ChallengeQuizFragmentArgs.fromBundle(getArguments()).getDocid();

            totalQuestionsToAnswer = ChallengeQuizFragmentArgs.fromBundle(getArguments()).getTotalQuestionsToAnswer();

        }

        questionText.startAnimation(fadeInAnim);

        // The query is asynchronous: loadUI runs only after the Questions subcollection arrives,
        // and on failure the title shows an error and no question or timer is started.
        firebaseFirestore.collection("Challenges").document(docID).collection("Questions")
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {

                    allQuestionsList = Objects.requireNonNull(task.getResult()).toObjects(QuestionsModel.class);

                    loadUI();

                } else {
                    quizTitle.setText(getString(R.string.message_loading_error));
                }
            }
        });

        // One listener, onClick, serves all nine buttons and dispatches by view id.
        optionOneBtn.setOnClickListener(this);
        optionTwoBtn.setOnClickListener(this);
        optionThreeBtn.setOnClickListener(this);
        optionFourBtn.setOnClickListener(this);
        quizJoker50Btn.setOnClickListener(this);
        quizJokerPlus1Btn.setOnClickListener(this);
        quizImageBtn.setOnClickListener(this);
        readerBtn.setOnClickListener(this);
        quizAudioBtn.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void loadUI() {

        // pickQuestion runs first so verifyAnswer can look up answers, and loadFirstQuestion must
        // set timeToAnswer before enableOptions starts the timer.
        questionText.setText(getString(R.string.message_loading));
        pickQuestion();

        loadFirstQuestion();

        enableOptions();

    }

    @SuppressLint("SetTextI18n")
    private void loadFirstQuestion() {

        // The first question's text, options, category and timer come from the navigation
        // arguments rather than from questionsToAnswer, while verifyAnswer still checks against
        // questionsToAnswer entry 0.
        questionNumber.setText("1");

        if (getArguments() != null) {
            questionText.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getQuestion());
        }

        // Each of the four switches below reads one position of the shuffled list to decide which
        // option text its button shows.
        Collections.shuffle(shuffledChoices);

        switch (shuffledChoices.get(0)) {

            case 1:
                optionOneBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionA());
                break;

            case 2:
                optionOneBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionB());
                break;

            case 3:
                optionOneBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionC());
                break;

            case 4:
                optionOneBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionD());
                break;

        }

        switch (shuffledChoices.get(1)) {

            case 1:
                optionTwoBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionA());
                break;

            case 2:
                optionTwoBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionB());
                break;

            case 3:
                optionTwoBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionC());
                break;

            case 4:
                optionTwoBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionD());
                break;

        }

        switch (shuffledChoices.get(2)) {

            case 1:
                optionThreeBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionA());
                break;

            case 2:
                optionThreeBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionB());
                break;

            case 3:
                optionThreeBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionC());
                break;

            case 4:
                optionThreeBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionD());
                break;

        }

        switch (shuffledChoices.get(3)) {

            case 1:
                optionFourBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionA());
                break;

            case 2:
                optionFourBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionB());
                break;

            case 3:
                optionFourBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionC());
                break;

            case 4:
                optionFourBtn.setText(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getOptionD());
                break;

        }

        quizTitle.setText(getString(R.string.quiz_fragment_category_title) + ChallengeQuizFragmentArgs.fromBundle(getArguments()).getCategory());

        // Opens answering for question one; the timer itself starts in enableOptions.
        canAnswer = true;
        currentQuestion = 1;

        timeToAnswer = ChallengeQuizFragmentArgs.fromBundle(getArguments()).getTimer();

    }

    @SuppressLint("SetTextI18n")
    private void loadQuestion(int currentQuestion) {

        // The parameter shadows the field of the same name, which is only updated at the end of
        // this method.
        questionNumber.setText(String.valueOf(currentQuestion));

        pointText.setText(String.valueOf(totalPoint));
        // Question texts for question two onward are read from the picked list at index
        // currentQuestion - 1.
        questionText.setText(questionsToAnswer.get(currentQuestion - 1).getQuestion());

        Collections.shuffle(shuffledChoices);

        switch (shuffledChoices.get(0)) {

            case 1:
                optionOneBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_a());
                break;

            case 2:
                optionOneBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_b());
                break;

            case 3:
                optionOneBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_c());
                break;

            case 4:
                optionOneBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_d());
                break;

        }

        switch (shuffledChoices.get(1)) {

            case 1:
                optionTwoBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_a());
                break;

            case 2:
                optionTwoBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_b());
                break;

            case 3:
                optionTwoBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_c());
                break;

            case 4:
                optionTwoBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_d());
                break;

        }

        switch (shuffledChoices.get(2)) {

            case 1:
                optionThreeBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_a());
                break;

            case 2:
                optionThreeBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_b());
                break;

            case 3:
                optionThreeBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_c());
                break;

            case 4:
                optionThreeBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_d());
                break;

        }

        switch (shuffledChoices.get(3)) {

            case 1:
                optionFourBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_a());
                break;

            case 2:
                optionFourBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_b());
                break;

            case 3:
                optionFourBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_c());
                break;

            case 4:
                optionFourBtn.setText(questionsToAnswer.get(currentQuestion - 1).getOption_d());
                break;

        }

        quizTitle.setText(getString(R.string.quiz_fragment_category_title) + questionsToAnswer.get(currentQuestion - 1).getCategory());

        // A null image string throws inside the try and is ignored, so a question without an image
        // changes neither the button nor quizImage.
        try {
            if (!questionsToAnswer.get(currentQuestion - 1).getImage().isEmpty()) {
                quizImageBtn.setVisibility(View.VISIBLE);
                quizImage = questionsToAnswer.get(currentQuestion - 1).getImage();
            }
        } catch (Exception ignored) {
        }

        // Same pattern for audio: a non-empty URL is stored for the play button and the button is
        // made visible.
        try {
            if (!questionsToAnswer.get(currentQuestion - 1).getAudio().isEmpty()) {
                quizAudio = questionsToAnswer.get(currentQuestion - 1).getAudio();

                quizAudioBtn.setVisibility(View.VISIBLE);

            }
        } catch (Exception ignored) {
        }

        canAnswer = true;
        this.currentQuestion = currentQuestion;

        // Read by the following enableOptions call, which starts the countdown with it.
        timeToAnswer = questionsToAnswer.get(currentQuestion - 1).getTimer();

    }

    /**
     * Reports true when the active network is connected or connecting, and false when there is no
     * ConnectivityManager or no active network.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void startTimer() {

        // Ticks every 10 ms for timeToAnswer seconds, so a 20 second question counts down from
        // 20000 ms.
        countDownTimer = new CountDownTimer(timeToAnswer * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 12700 ms left shows 12, and verifyAnswer later
                // scores with that shown number.
                questionTime.setText(String.valueOf(millisUntilFinished / 1000));
                // Maps remaining time onto 0 to 100: with timeToAnswer 20 and 15000 ms left, 15000
                // / 200 gives 75.
                long percentage = (millisUntilFinished / (timeToAnswer * 10));
                questionProgress.setProgress((int) percentage);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {

                // Timeout path: answering is closed first so a late tap cannot also score.
                canAnswer = false;
                try {
                    // The catch also covers the case where no image dialog was ever created.
                    quizImageAndExpDialog.dismiss();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                if (MainFragment.isSoundAllowed) {
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.wrong);
                    mediaPlayer.start();
                }

                goOn = false;

                if (getArguments() != null) {

                    // Only the caller's own flag is written, hostGoOn for the host and clientGoOn
                    // for the client, so each side reports its own result.
                    if (ChallengeQuizFragmentArgs.fromBundle(getArguments()).getIshost()) {
                        updateChallengeSession("hostGoOn", false);
                    } else {
                        updateChallengeSession("clientGoOn", false);
                    }

                }

                questionFeedback.setText(getString(R.string.quiz_fragment_time_up_message));
                questionFeedback.setTextColor(getResources().getColor(R.color.colorRed, null));
                // A timeout ends the run the same way a wrong answer does, and sendResults then
                // shows the dialog.
                continuable = false;
                sendResults();
            }
        }.start();

    }

    private void enableOptions() {

        // The timer starts before the fields below are reset; the first tick, 10 ms later,
        // overwrites the time text and progress set here.
        startTimer();

        optionOneBtn.setEnabled(true);
        optionTwoBtn.setEnabled(true);
        optionThreeBtn.setEnabled(true);
        optionFourBtn.setEnabled(true);

        questionProgress.setProgress(100);
        questionTime.setText(String.valueOf(timeToAnswer));

        optionOneBtn.startAnimation(fadeInAnim);
        optionFourBtn.startAnimation(fadeInAnim);
        optionThreeBtn.startAnimation(fadeInAnim);
        optionTwoBtn.startAnimation(fadeInAnim);

        questionFeedback.setVisibility(View.INVISIBLE);
        quizAudioBtn.setEnabled(true);

        // An armed but unused plus-one joker is dropped when the next question starts; its button
        // stays disabled.
        jokerPlus1 = false;

    }

    // Picks one random question per difficulty level, from 1 up to totalQuestionsToAnswer.
    private void pickQuestion() {

        // Rejection sampling: each draw picks uniformly from the whole pool and is kept only if
        // its difficulty equals the level wanted, otherwise i-- repeats the same level, so with 40
        // questions of which 4 are level 3, about 10 draws are needed on average for that level.
        int size = allQuestionsList.size();

        for (int i = 0; i < totalQuestionsToAnswer; i++) {

            int rand = getRandomInteger(size, 0);

            if (allQuestionsList.get(rand).getDifficulty() == (i + 1)) {
                questionsToAnswer.add(allQuestionsList.get(rand));
            } else {
                i--;
            }

        }

    }

    /**
     * Returns a value in [minimum, maximum), because Math.random is below 1; getRandomInteger(5,
     * 0) yields 0 to 4.
     */
    public static int getRandomInteger(int maximum, int minimum) {
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.quiz_speech_btn:

                // QUEUE_FLUSH drops anything still being spoken and reads the current question
                // text.
                tts.speak(questionText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);

                break;

            case R.id.quiz_play_btn:

                // A new player is built on each press; the button is disabled below until
                // enableOptions re-enables it for the next question, allowing one play per
                // question.
                audioPlay = new MediaPlayer();
                audioPlay.setAudioStreamType(AudioManager.STREAM_MUSIC);

                ToastMaker(getString(R.string.quiz_fragment_audio_loading_text));

                quizAudioBtn.setEnabled(false);

                try {
                    audioPlay.setDataSource(getContext(), Uri.parse(quizAudio));
                    audioPlay.prepareAsync();
                    // Playback starts only once asynchronous preparation completes, so the loading
                    // toast covers the buffering gap.
                    audioPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer media) {
                            audioPlay.start();
                        }
                    });
                } catch (IOException e) {

                    e.printStackTrace();
                    ToastMaker(e.getMessage());

                }

                break;

            case R.id.challenge_quiz_option_one:

                // With the plus-one joker armed, a wrong pick only disables and reddens that
                // button and uses up the joker, and a correct pick goes on to verifyAnswer as
                // usual.
                if (jokerPlus1 && !questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(optionOneBtn.getText())) {
                    optionOneBtn.setEnabled(false);
                    optionOneBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                    jokerPlus1 = false;
                } else {
                    verifyAnswer(optionOneBtn);
                }

                break;

            case R.id.challenge_quiz_option_two:

                if (jokerPlus1 && !questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(optionTwoBtn.getText())) {
                    optionTwoBtn.setEnabled(false);
                    optionTwoBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                    jokerPlus1 = false;
                } else {
                    verifyAnswer(optionTwoBtn);
                }
                break;

            case R.id.challenge_quiz_option_three:

                if (jokerPlus1 && !questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(optionThreeBtn.getText())) {
                    optionThreeBtn.setEnabled(false);
                    optionThreeBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                    jokerPlus1 = false;
                } else {
                    verifyAnswer(optionThreeBtn);
                }
                break;

            case R.id.challenge_quiz_option_four:

                if (jokerPlus1 && !questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(optionFourBtn.getText())) {
                    optionFourBtn.setEnabled(false);
                    optionFourBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                    jokerPlus1 = false;
                } else {
                    verifyAnswer(optionFourBtn);
                }
                break;

            case R.id.challenge_quiz_image_btn:

                // The dialog receives the image URL stored by loadQuestion under the keys type and
                // image.
                Bundle dialogBundle = new Bundle();
                dialogBundle.putString("type", "Image");
                dialogBundle.putString("image", quizImage);

                quizImageAndExpDialog = new QuizImageAndExpDialog();
                quizImageAndExpDialog.setArguments(dialogBundle);
                quizImageAndExpDialog.setCancelable(true);
                quizImageAndExpDialog.show(getParentFragmentManager().beginTransaction(), "");
                break;

            case R.id.challenge_quiz_joker_plus1_btn:

                jokerPlus1();

                break;

            case R.id.challenge_quiz_joker_50_btn:

                joker50();

                break;

        }
    }

    /**
     * Arms the joker for this question only; the button is greyed out and disabled so it can be
     * used once per challenge.
     */
    private void jokerPlus1() {

        if (canAnswer) {

            quizJokerPlus1Btn.setAlpha(0.5f);
            quizJokerPlus1Btn.setEnabled(false);

            jokerPlus1 = true;

            questionFeedback.setText(getString(R.string.quiz_fragment_joker_plus_1_message));

            questionFeedback.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Disables two buttons chosen by which button holds the answer: answer on one disables four
     * and two, on two disables three and four, on three disables two and one, on four disables one
     * and three, leaving the answer and one other option.
     */
    private void joker50() {

        if (canAnswer) {

            quizJoker50Btn.setEnabled(false);
            quizJoker50Btn.setAlpha(0.5f);

            if (questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(optionOneBtn.getText())) {
                optionFourBtn.setEnabled(false);
                optionTwoBtn.setEnabled(false);
            }

            if (questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(optionTwoBtn.getText())) {
                optionThreeBtn.setEnabled(false);
                optionFourBtn.setEnabled(false);
            }

            if (questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(optionThreeBtn.getText())) {
                optionTwoBtn.setEnabled(false);
                optionOneBtn.setEnabled(false);
            }

            if (questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(optionFourBtn.getText())) {
                optionOneBtn.setEnabled(false);
                optionThreeBtn.setEnabled(false);
            }

        }

    }

    private void submitResults() {

        // Builds the navigation to the result screen from the challenge arguments plus this
        // player's score and the winner text from the dialog.
        ChallengeQuizFragmentDirections.ActionChallengeQuizFragmentToChallengeResultFragment action = ChallengeQuizFragmentDirections.actionChallengeQuizFragmentToChallengeResultFragment();

        action.setDocID(docID);
        action.setIsHost(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getIshost());
        action.setClientname(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getClientusername());
        action.setClientimage(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getClientimage());

        // Offline, the last correct answer's points are left out by reporting previousPoint
        // instead of totalPoint.
        if (isConnectedToInternet()) {
            action.setHostpoint(totalPoint);
        } else {
            action.setHostpoint(previousPoint);
        }

        action.setResulttext(winnerResult);

        action.setName(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getName());
        action.setImage(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getImage());
        action.setPoint(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getPoint());
        action.setClientID(ChallengeQuizFragmentArgs.fromBundle(getArguments()).getClientID());

        navController.navigate(action);

    }

    @SuppressLint("SetTextI18n")
    private void resetOptionsUI() {

        // Only colours are reset here; enabled states changed by the jokers are restored by
        // enableOptions.
        optionOneBtn.setBackground(getResources().getDrawable(R.drawable.option_btn_bg, null));
        optionTwoBtn.setBackground(getResources().getDrawable(R.drawable.option_btn_bg, null));
        optionThreeBtn.setBackground(getResources().getDrawable(R.drawable.option_btn_bg, null));
        optionFourBtn.setBackground(getResources().getDrawable(R.drawable.option_btn_bg, null));

        optionOneBtn.setTextColor(getResources().getColor(R.color.colorDarkerText, null));
        optionTwoBtn.setTextColor(getResources().getColor(R.color.colorDarkerText, null));
        optionThreeBtn.setTextColor(getResources().getColor(R.color.colorDarkerText, null));
        optionFourBtn.setTextColor(getResources().getColor(R.color.colorDarkerText, null));

        questionFeedback.setVisibility(View.INVISIBLE);

    }

    @SuppressLint("SetTextI18n")
    private void verifyAnswer(Button button) {

        // Ignored once the question has ended, so a second tap cannot score twice.
        if (canAnswer) {

            // The answer is matched by comparing the stored answer string with the text on the
            // tapped button, so the shuffle does not affect the check.
            if (questionsToAnswer.get(currentQuestion - 1).getAnswer().contentEquals(button.getText())) {

                previousPoint = totalPoint;

                // Uses the whole seconds currently shown by the timer, not the exact remaining
                // milliseconds.
                int time = Integer.parseInt(questionTime.getText().toString());

                // Points grow with the square of the question number: question 3 answered with 12
                // seconds shown adds 3 * 3 * 12 = 108.
                totalPoint = currentQuestion * currentQuestion * time + totalPoint;

                button.setBackground(getResources().getDrawable(R.drawable.option_correct_btn_bg, null));

                if (MainFragment.isSoundAllowed) {
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.correct);
                    mediaPlayer.start();
                }

                questionFeedback.setText(getString(R.string.quiz_fragment_right_answer_message));
                questionFeedback.setTextColor(getResources().getColor(R.color.colorGreen, null));

                goOn = true;
                if (getArguments() != null) {

                    // The host writes the host fields and the client writes the client fields, so
                    // both players can update the same challenge document.
                    if (ChallengeQuizFragmentArgs.fromBundle(getArguments()).getIshost()) {
                        updateChallengeSession("hostGoOn", true);
                        updateChallengeSession("hostCurrent", currentQuestion);
                        updateChallengeSession("hostPoint", totalPoint);
                    } else {
                        updateChallengeSession("clientGoOn", true);
                        updateChallengeSession("clientCurrent", currentQuestion);
                        updateChallengeSession("clientPoint", totalPoint);
                    }

                }

            } else {

                button.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));

                if (MainFragment.isSoundAllowed) {
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.wrong);
                    mediaPlayer.start();
                }

                questionFeedback.setText(getString(R.string.quiz_fragment_wrong_answer_message));
                questionFeedback.setTextColor(getResources().getColor(R.color.colorRed, null));
                // A wrong answer ends the run: continuable false stops onActivityResult from
                // loading another question.
                continuable = false;
                goOn = false;

                if (getArguments() != null) {

                    if (ChallengeQuizFragmentArgs.fromBundle(getArguments()).getIshost()) {
                        updateChallengeSession("hostGoOn", false);
                    } else {
                        updateChallengeSession("clientGoOn", false);
                    }

                }

            }

            // Cancelling the timer keeps onFinish from also firing for an answered question before
            // the result dialog opens.
            canAnswer = false;
            countDownTimer.cancel();
            sendResults();

        }

    }

    /**
     * Writes one field of the challenge document without waiting for or checking the result;
     * Firestore's update fails if the document does not exist.
     */
    private void updateChallengeSession(String key, Object value) {
        firebaseFirestore.collection("Challenges").document(docID).update(key, value);
    }

    private void sendResults() {

        // Makes the right, wrong or timeout message set by the caller visible.
        questionFeedback.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();

        if (getArguments() != null) {

            bundle.putString("clientName", ChallengeQuizFragmentArgs.fromBundle(getArguments()).getClientusername());
            bundle.putString("clientImage", ChallengeQuizFragmentArgs.fromBundle(getArguments()).getClientimage());
            // The remaining seconds are read from the displayed timer text, which the last tick
            // set.
            bundle.putInt("remainingTime", Integer.parseInt(questionTime.getText().toString()));
            bundle.putString("docID", ChallengeQuizFragmentArgs.fromBundle(getArguments()).getDocid());
            bundle.putInt("currentQuestion", currentQuestion);
            bundle.putBoolean("isHost", ChallengeQuizFragmentArgs.fromBundle(getArguments()).getIshost());
            bundle.putBoolean("goOn", goOn);

            bundle.putLong("totalQuestionToAnswer", totalQuestionsToAnswer);

            ChallengeResultDialog challengesResultDialog = new ChallengeResultDialog();
            challengesResultDialog.setArguments(bundle);
            challengesResultDialog.setCancelable(false);
            // Registering this fragment as target with RESULT_DIALOG_REQUEST_CODE routes the
            // dialog's reply to onActivityResult.
            challengesResultDialog.setTargetFragment(this, RESULT_DIALOG_REQUEST_CODE);
            challengesResultDialog.show(getParentFragmentManager().beginTransaction(), "");

        }

        // After the last question a correct answer pushes currentQuestion past the total, with 10
        // questions from 10 to 11, and continuable is cleared either way so no further question
        // loads; the dialog bundle above already holds the earlier number.
        if (currentQuestion >= totalQuestionsToAnswer) {
            if (continuable) {
                currentQuestion = currentQuestion + 1;
            }
            continuable = false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // RESULT_DIALOG_REQUEST_CODE is only the request code that sendResults registers the result
        // dialog with.
        if (requestCode == RESULT_DIALOG_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The dialog's Intent supplies nextAction and winnerResult in its extras.
                Bundle actionBundle = data.getExtras();

                if (actionBundle != null) {
                    nextAction = actionBundle.getString("nextAction");
                    winnerResult = actionBundle.getString("winnerResult");
                }

                // Any reply other than next, including a missing nextAction, ends the quiz through
                // submitResults.
                if (TextUtils.equals(nextAction, "next")) {

                    if (continuable) {

                        currentQuestion = currentQuestion + 1;

                        // Order matters: loadQuestion sets the new timeToAnswer before
                        // enableOptions starts the countdown with it.
                        resetOptionsUI();
                        loadQuestion(currentQuestion);
                        enableOptions();
                    }
                } else {
                    submitResults();
                }
            }
        }
    }

    public void ToastMaker(String text) {
        if (getContext() != null) {
            CommonUtil.displayToast(getContext(), text);
        }
    }

    /**
     * Called once the engine started in onCreateView is ready; it selects US English and toasts
     * when that language or the engine itself is unavailable.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(requireContext().getApplicationContext(), "Language not supported", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(requireContext().getApplicationContext(), "Init failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Leaving the screen stops the question timer and the speech engine, so no callback reaches
     * the detached fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is created only in startTimer, so it is still null when the view is destroyed
        // before the questions finished loading.
        if (countDownTimer != null)
            countDownTimer.cancel();
        tts.shutdown();
    }

}
