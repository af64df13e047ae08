/*
 * Runs one timed multiple-choice quiz session on Firestore data, from loading questions to handing
 * the score to the results screen. After the sign-in check, createOrGetTrackingData reads the
 * user's ten per-level trackers, getVeryFirstQuiz fetches the matching questions, and loadUI picks
 * one question per position, starts the countdown and shows the first question. Each click or
 * timeout is judged by the quizType rules. Clicked answers are written back so the trackers
 * advance, and Next either loads the following question or navigates to the results. Fields such
 * as currentQuestion, canAnswer, continuable and wrongCount carry state between timer callbacks,
 * click handling and the jokers.
 */
package com.zenvolor.lakshapathi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvolor.lakshapathi.dialogs.QuizImageAndExpDialog;
import com.zenvolor.lakshapathi.utils.AnalyticsEvents;
import com.zenvolor.lakshapathi.utils.CommonUtil;
import com.zenvolor.lakshapathi.utils.Constants;
import com.zenvolor.lakshapathi.utils.SharedPrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Acts as the click listener for every button on the screen and as the text-to-speech init
 * callback, so all answer, joker, media and navigation clicks pass through onClick.
 */
public class QuizFragment extends Fragment implements View.OnClickListener,TextToSpeech.OnInitListener {

    /**
     * Permutation of option letters 1 to 4 (a to d), reshuffled in place for each question. Entry
     * k tells which option button k+1 shows, so the list always holds exactly 1, 2, 3 and 4.
     */
    private final List<Integer> shuffledChoices = new ArrayList<>(Arrays.asList(1, 2, 3, 4));

    /**
     * Candidates fetched from Firestore, one per tracker query at most, from which pickQuestion
     * draws the session.
     */
    private List<QuestionsModel> allQuestionsList = new ArrayList<>();

    /**
     * Session questions in play order: position i holds a question of difficulty i+1, and the
     * 1-based currentQuestion indexes it as currentQuestion - 1.
     */
    private final List<QuestionsModel> questionsToAnswerList = new ArrayList<>();

    private FirebaseAuth mAuth;

    private FirebaseFirestore firebaseFirestore;

    private Animation fadeInAnim;

    private TextToSpeech tts;

    private Button optionOneBtn, optionTwoBtn, optionThreeBtn, optionFourBtn, nextBtn, quizJoker50Btn, quizJokerPlus1Btn
            , quizJokerAdBtn,quizImageBtn,quizExpBtn,quizAudioBtn;

    private TextView quizCategory, feedback, questionText, quizTime, questionNumber, pointText;

    private ProgressBar quizProgress;

    private NavController navController;

    /**
     * Quiz length from the navigation arguments; it is also the highest difficulty level the
     * session needs.
     */
    private long totalQuestionsToAnswer;

    /**
     * 1-based number of the question on screen. showNextBtn pushes it one past the last question
     * when the quiz ends normally, and submitResults relies on that for the correct count.
     */
    private int currentQuestion = 1;

    /**
     * Countdown of the question on screen; an answer click and onDestroyView cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Running score; verifyAnswer is the only place that adds to it.
     */
    private int totalPoint;

    /**
     * Misses counted for the result, which submitResults subtracts from the answered questions.
     * Under oneRight it stays zero unless the ad joker adds the ending miss.
     */
    private int wrongCount = 0;

    /**
     * When false, Next opens the results instead of the next question.
     */
    private boolean continuable = true;

    /**
     * Set by the plus-one joker: the next wrong click only marks that option instead of closing
     * the question. enableOptions clears it for each new question.
     */
    private boolean jokerPlus1;

    /**
     * True only from loadQuestion until an answer click or a timeout. It gates answers as well as
     * the 50/50 and plus-one jokers.
     */
    private boolean canAnswer = false;

    /**
     * Set once the rewarded ad has granted a continue. The ad button is not offered again after
     * that.
     */
    private boolean adBtnUsed = false;

    /**
     * Rewarded ad requested in onCreateView. It is null until loading succeeds and stays null if
     * loading fails.
     */
    private RewardedAd mRewardedAd;

    /**
     * Answer text of the last wrongly answered question, used to find and highlight the right
     * button.
     */
    public String correctAnswer;

    /**
     * Single player shared by sound effects and background music. Starting any sound stops what it
     * holds, so effects replace the music.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Player for the question's own audio clip, kept apart from mediaPlayer so sound effects do
     * not cut it off.
     */
    private MediaPlayer audioPlay;

    /**
     * Document id under QuizList whose Questions subcollection supplies the questions.
     */
    public static String quizId;

    /**
     * Game mode compared with oneRight, threeRights and limitless on a miss. Any other value
     * leaves continuable unchanged after a wrong answer.
     */
    public static String quizType;

    /**
     * Image reference passed to the image dialog. When a question has none it keeps the earlier
     * value, but the button stays hidden then.
     */
    private String quizImage;

    /**
     * Audio source of the current question, parsed as a Uri when the play button is pressed.
     */
    private String quizAudio;

    /**
     * Explanation passed to the explanation dialog. It is set only after a clicked answer.
     */
    private String quizExp;

    /**
     * Starts loading the rewarded ad and the text-to-speech engine before inflating, so both can
     * be ready by the time the user reaches them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(requireContext(), getResources().getString(R.string.quiz_rewarded_ads_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad loaded, the ad joker only shows a loading message when
                        // pressed.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }
                });
        // The fragment is the init listener, so onInit sets the speech language once the engine is
        // up.
        tts= new TextToSpeech(requireContext(),this);
        return inflater.inflate(R.layout.fragment_quiz, container, false);
    }

    /**
     * Binds views and click listeners and, for category index 0, starts the asynchronous load
     * chain that ends in loadUI. No other path in this class loads questions.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).backAction = "Cancel";

        // The controller is needed for the sign-in check, which leaves the screen at once when no
        // user is signed in. Everything after it assumes a current user.
        navController = Navigation.findNavController(view);
        mAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        if (mAuth.getCurrentUser() == null) {
            navController.navigateUp();
            return;
        }

        quizCategory = view.findViewById(R.id.quiz_category);
        optionOneBtn = view.findViewById(R.id.quiz_option_one);
        optionTwoBtn = view.findViewById(R.id.quiz_option_two);
        optionThreeBtn = view.findViewById(R.id.quiz_option_three);
        optionFourBtn = view.findViewById(R.id.quiz_option_four);
        nextBtn = view.findViewById(R.id.quiz_next_btn);
        feedback = view.findViewById(R.id.quiz_feedback);
        questionText = view.findViewById(R.id.quiz_question);
        quizTime = view.findViewById(R.id.quiz_countdown);
        quizProgress = view.findViewById(R.id.quiz_progress);
        questionNumber = view.findViewById(R.id.quiz_question_number);
        pointText = view.findViewById(R.id.quiz_point);
        quizJoker50Btn = view.findViewById(R.id.quiz_joker_50_btn);
        quizJokerPlus1Btn = view.findViewById(R.id.quiz_joker_plus1_btn);
        quizJokerAdBtn = view.findViewById(R.id.quiz_joker_ad_btn);
        quizImageBtn = view.findViewById(R.id.quiz_image_btn);
        quizExpBtn = view.findViewById(R.id.quiz_exp_btn);
        TextView quizPointMultiplier = view.findViewById(R.id.quiz_point_times);
        Button speechBtn = view.findViewById(R.id.quiz_speech_btn);
        quizAudioBtn = view.findViewById(R.id.quiz_play_btn);


        // Lets long question text scroll inside its view.
        questionText.setMovementMethod(new ScrollingMovementMethod());

        // The multiplier label appears only for values other than 1; for example, 2 shows as x2.
        if (getArguments() != null) {
            if (QuizFragmentArgs.fromBundle(getArguments()).getPointMultiplier() != 1) {
                quizPointMultiplier.setText("x" + QuizFragmentArgs.fromBundle(getArguments()).getPointMultiplier());
            }
        }

        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        // The quiz length doubles as the highest level needed, because position i takes a question
        // of difficulty i+1.
        totalQuestionsToAnswer = QuizFragmentArgs.fromBundle(getArguments()).getTotalQuestions();
        long categoryIndex = QuizFragmentArgs.fromBundle(getArguments()).getCategoryIndex();
        String category = QuizFragmentArgs.fromBundle(getArguments()).getCategory();

        // Only category index 0 loads questions. The chain runs on Firestore callbacks, so the
        // question views stay unfilled until loadUI runs.
        if (categoryIndex == 0){
            createOrGetTrackingData();

        }




        // Every button routes to onClick, which dispatches on the view id.
        optionOneBtn.setOnClickListener(this::onClick);

        optionTwoBtn.setOnClickListener(this::onClick);

        optionThreeBtn.setOnClickListener(this::onClick);

        optionFourBtn.setOnClickListener(this::onClick);

        quizJoker50Btn.setOnClickListener(this::onClick);

        quizJokerPlus1Btn.setOnClickListener(this::onClick);

        quizJokerAdBtn.setOnClickListener(this::onClick);

        nextBtn.setOnClickListener(this::onClick);

        quizImageBtn.setOnClickListener(this::onClick);

        quizAudioBtn.setOnClickListener(this::onClick);

        speechBtn.setOnClickListener(this::onClick);

        quizExpBtn.setOnClickListener(this::onClick);


    }

    private void getFirstTimeQuiz() {
    }

    /**
     * Runs once per session after the questions arrive. pickQuestion has to fill
     * questionsToAnswerList first, because enableOptions starts the timer from the current
     * question's limit and loadQuestion reads its texts.
     */
    private void loadUI() {


        questionText.setText(getString(R.string.message_loading));


        pickQuestion();


        enableOptions();

        loadQuestion(currentQuestion);

    }

    /**
     * Shows question questionNum with its options in shuffled order, reveals the image and audio
     * buttons when the question has them, hides empty options and opens the question for answers.
     * It does not start the timer; enableOptions has to run just before it, since its hiding of
     * the media buttons would undo this method if it ran after.
     */
    @SuppressLint("SetTextI18n")
    private void loadQuestion(int questionNum) {


        questionNumber.setText(String.valueOf(questionNum));

        questionText.setText(questionsToAnswerList.get(questionNum - 1).getQuestion());

        // Example: a shuffle to [3, 1, 4, 2] makes button one show option_c, two option_a, three
        // option_d and four option_b. Answers are checked by text, not position, so the shuffle
        // needs no bookkeeping.
        Collections.shuffle(shuffledChoices);

        int shuffledChoice = shuffledChoices.get(0);
        switch (shuffledChoice){

            case 1 : optionOneBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_a());
                break;

            case 2 : optionOneBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_b());
                break;

            case 3 : optionOneBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_c());
                break;

            case 4 : optionOneBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_d());
                break;
        }

        shuffledChoice = shuffledChoices.get(1);
        switch (shuffledChoice){

            case 1 : optionTwoBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_a());
                break;

            case 2 : optionTwoBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_b());
                break;

            case 3 : optionTwoBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_c());
                break;

            case 4 : optionTwoBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_d());
                break;
        }

        shuffledChoice = shuffledChoices.get(2);
        switch (shuffledChoice){

            case 1 : optionThreeBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_a());
                break;

            case 2 : optionThreeBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_b());
                break;

            case 3 : optionThreeBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_c());
                break;

            case 4 : optionThreeBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_d());
                break;
        }

        shuffledChoice = shuffledChoices.get(3);
        switch (shuffledChoice){

            case 1 : optionFourBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_a());
                break;

            case 2 : optionFourBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_b());
                break;

            case 3 : optionFourBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_c());
                break;

            case 4 : optionFourBtn.setText(questionsToAnswerList.get(questionNum - 1).getOption_d());
                break;
        }

        // Category label prefix from resources followed by the question's category.
        quizCategory.setText(getString(R.string.quiz_fragment_category_title) + questionsToAnswerList.get(questionNum - 1).getCategory());

        // A missing image makes getImage throw inside the try. The exception is swallowed and the
        // button stays hidden from enableOptions.
        try {
            if(!questionsToAnswerList.get(questionNum - 1).getImage().isEmpty()){
                quizImage = questionsToAnswerList.get(questionNum - 1).getImage();
                quizImageBtn.setVisibility(View.VISIBLE);
            }

        }catch (Exception error){

        }
        try{
            if(!questionsToAnswerList.get(questionNum - 1).getAudio().isEmpty()){
                quizAudio = questionsToAnswerList.get(questionNum - 1).getAudio();
                quizAudioBtn.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
        // An option with empty text is hidden and disabled, so a question with fewer than four
        // options shows only the filled ones.
        if (optionOneBtn.getText().equals("")) {
            optionOneBtn.setVisibility(View.GONE);
            optionOneBtn.setEnabled(false);
        } else {
            optionOneBtn.setVisibility(View.VISIBLE);
            optionOneBtn.setEnabled(true);
        }

        if (optionTwoBtn.getText().equals("")) {
            optionTwoBtn.setVisibility(View.GONE);
            optionTwoBtn.setEnabled(false);
        } else {
            optionTwoBtn.setVisibility(View.VISIBLE);
            optionTwoBtn.setEnabled(true);
        }

        if (optionThreeBtn.getText().equals("")) {
            optionThreeBtn.setVisibility(View.GONE);
            optionThreeBtn.setEnabled(false);
        } else {
            optionThreeBtn.setVisibility(View.VISIBLE);
            optionThreeBtn.setEnabled(true);
        }

        if (optionFourBtn.getText().equals("")) {
            optionFourBtn.setVisibility(View.GONE);
            optionFourBtn.setEnabled(false);
        } else {
            optionFourBtn.setVisibility(View.VISIBLE);
            optionFourBtn.setEnabled(true);
        }

        // Answers and jokers are accepted from here until a click or timeout, and currentQuestion
        // is synced to the number shown.
        canAnswer = true;
        currentQuestion = questionNum;

    }

    /**
     * Counts down the limit of question questionNum in 10 ms ticks, updating the seconds label and
     * progress bar. On expiry it treats the question as missed by the same quizType rules as
     * verifyAnswer, but saves nothing and shows no explanation. It also replaces the question
     * audio player and may start background music.
     */
    private void startTimer(int questionNum) {

        // Limit in seconds, read from the question.
        final long timeToAnswer = questionsToAnswerList.get(questionNum - 1).getTimer();


        quizProgress.setVisibility(View.VISIBLE);

        countDownTimer = new CountDownTimer((timeToAnswer * 1000), 10) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Whole seconds left, rounded down: 15999 ms shows 15. verifyAnswer parses this
                // label for scoring, so it has to stay a plain integer.
                quizTime.setText(millisUntilFinished / 1000 + "");

                // Time left on a 0 to 100 scale: with a 20 s limit and 15000 ms left, 15000 / (20
                // * 10) = 75.
                long percent = millisUntilFinished / (timeToAnswer * 10);
                quizProgress.setProgress((int) percent);
            }

            @Override
            public void onFinish() {
                // Time is up: stop any playing sound and close the question before the miss rules
                // run.
                stopMediaPlayer();
                canAnswer = false;
                // The resource lookups fail if the timer fires after the fragment has lost its
                // context; the failure is reported instead of thrown.
                try {
                    feedback.setText(getString(R.string.quiz_fragment_wrong_answer_message));
                    feedback.setTextColor(getResources().getColor(R.color.colorRed, null));
                } catch (Exception questionsTimeUpBug) {
                    ToastMaker("questions time up startTimer,onFinish");
                    AnalyticsEvents.sendErrorEvent(getContext()," questions time up startTimer,onFinish " + questionsTimeUpBug.getMessage());
                }

                // oneRight: a single miss ends the quiz, and the rewarded ad is offered if it has
                // not been used yet.
                if (quizType.equals("oneRight")) {
                    continuable = false;
                    nextBtn.setText(getString(R.string.quiz_fragment_result_btn_title));
                    playSound(R.raw.wrong);
                    if (!adBtnUsed)
                        quizJokerAdBtn.setVisibility(View.VISIBLE);

                }
                // threeRights: the third miss ends the quiz. wrongCount steps back to 2 because
                // the failing question drops out of the result anyway, since currentQuestion is
                // not advanced past it. Example: a third miss on question 5 gives 5 - 1 - 2 = 2
                // correct.
                if (quizType.equals("threeRights")) {
                    wrongCount++;
                    feedback.append(" : " + wrongCount);
                    if (wrongCount >= 3) {
                        continuable = false;
                        nextBtn.setText(getString(R.string.quiz_fragment_result_btn_title));
                        wrongCount--;
                        playSound(R.raw.wrong);
                        if (!adBtnUsed)
                            quizJokerAdBtn.setVisibility(View.VISIBLE);
                    } else {
                        playSound(R.raw.semiwrong);
                    }

                }
                // limitless: misses are only counted and the quiz goes on.
                if (quizType.equals("limitless")) {
                    wrongCount++;
                    feedback.append(" : " + wrongCount);
                    playSound(R.raw.semiwrong);

                }

                // Reveals Next and, on the last question, turns it into the results button.
                showNextBtn();
            }
        }.start();

        // The previous question's audio stops with it.
        if (audioPlay != null)
            audioPlay.release();
        audioPlay = new MediaPlayer();

        // Background music plays only when the stored switch is on; it is off by default.
        if(getContext()!=null && SharedPrefsUtils.getBooleanPreference(getContext(), Constants.SHARED_PREF_BG_MUSIC_SWITCH, false)){
            playBgMusic(getContext());
        }

    }

    /**
     * Plays a looping background track through mediaPlayer, replacing any sound it holds. If
     * creation fails, mediaPlayer is left null so later stop calls skip it.
     */
    public void playBgMusic(Context context) {

        int[] songs = new int[] {
                    R.raw.atmospheric_tensi
                      };
        // With one track, the shuffle and nextInt(1), which always returns 0, both select that
        // track.
        shuffleArray(songs);
        try {
            stopMediaPlayer();
            // MediaPlayer.create returns null on failure; the exception this causes on the next
            // line ends in the catch below.
            mediaPlayer = MediaPlayer.create(context,
                    songs[new Random().nextInt(1)]);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer = null;
        }
    }

    /**
     * Fisher–Yates shuffle in place: each position from the end swaps with a random index at or
     * below it, so every ordering is equally likely. Arrays of length 0 or 1 come back unchanged.
     */
    static void shuffleArray(int[] arr) {
        Random rnd = new Random();
        for (int i = arr.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            int a = arr[index];
            arr[index] = arr[i];
            arr[i] = a;
        }
    }

    /**
     * Prepares the screen for currentQuestion. It starts the timer, fills the progress bar and
     * time label, fades the options in and hides the media, explanation, feedback and Next
     * controls. It also re-enables all four options and disarms the plus-one joker. loadQuestion
     * re-hides empty options and reveals media buttons afterwards.
     */
    private void enableOptions() {

        startTimer(currentQuestion);

        // Starts full; the first tick sets the real value.
        quizProgress.setProgress(100);

        // Until the first tick arrives, the label shows the full limit in seconds, so a click made
        // that early scores the whole limit.
        quizTime.setText(String.valueOf(questionsToAnswerList.get(currentQuestion - 1).getTimer()));

        optionOneBtn.startAnimation(fadeInAnim);
        optionFourBtn.startAnimation(fadeInAnim);
        optionThreeBtn.startAnimation(fadeInAnim);
        optionTwoBtn.startAnimation(fadeInAnim);

        quizImageBtn.setVisibility(View.INVISIBLE);
        quizExpBtn.setVisibility(View.INVISIBLE);
        quizAudioBtn.setVisibility(View.INVISIBLE);
        // Re-arms the audio button, which a play click disables.
        quizAudioBtn.setEnabled(true);

        optionOneBtn.setEnabled(true);
        optionTwoBtn.setEnabled(true);
        optionThreeBtn.setEnabled(true);
        optionFourBtn.setEnabled(true);

        feedback.setVisibility(View.INVISIBLE);

        nextBtn.setVisibility(View.INVISIBLE);
        nextBtn.setEnabled(false);

        jokerPlus1 = false;

    }

    /**
     * Fills questionsToAnswerList so that position i holds a question of difficulty i+1. It draws
     * random candidates and retries the same position through i-- until the difficulty matches.
     * The loop ends only once a match exists for every position, which the level count in
     * getVeryFirstQuiz checks before loadUI runs.
     */
    private void pickQuestion() {


        int MAX = allQuestionsList.size();
        for (int i = 0; i < totalQuestionsToAnswer; i++) {
            int randomNum = getRandomInteger(MAX, 0);
            long difficulty = allQuestionsList.get(randomNum).getDifficulty();
            if (difficulty == i + 1)
                questionsToAnswerList.add(allQuestionsList.get(randomNum));
            else i--;
        }

    }

    /**
     * Returns an int from minimum inclusive to maximum exclusive: maximum 10 and minimum 0 give 0
     * to 9, because Math.random() stays below 1 and the cast truncates.
     */
    public static int getRandomInteger(int maximum, int minimum) {
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    /**
     * Dispatches every click by view id. Option clicks go to verifyAnswer, except when the
     * plus-one joker is set and the option is wrong: that option is then only greyed out, the
     * joker is spent, and the question stays open with the timer running.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.quiz_option_one:
                // Options are matched by text, so every option whose text equals the answer counts
                // as correct.
                if (jokerPlus1 && !questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(optionOneBtn.getText())) {
                    optionOneBtn.setEnabled(false);
                    optionOneBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                    jokerPlus1 = false;
                } else verifyAnswer(optionOneBtn);
                break;
            case R.id.quiz_option_two:
                if (jokerPlus1 && !questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(optionTwoBtn.getText())) {
                    optionTwoBtn.setEnabled(false);
                    optionTwoBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                    jokerPlus1 = false;
                } else verifyAnswer(optionTwoBtn);
                break;
            case R.id.quiz_option_three:
                if (jokerPlus1 && !questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(optionThreeBtn.getText())) {
                    optionThreeBtn.setEnabled(false);
                    optionThreeBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                    jokerPlus1 = false;
                } else verifyAnswer(optionThreeBtn);
                break;
            case R.id.quiz_option_four:
                if (jokerPlus1 && !questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(optionFourBtn.getText())) {
                    optionFourBtn.setEnabled(false);
                    optionFourBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                    jokerPlus1 = false;
                } else verifyAnswer(optionFourBtn);
                break;
            // With continuable set, Next advances and rebuilds the screen in the order reset,
            // enable (timer and hiding), load. Otherwise it opens the results.
            case R.id.quiz_next_btn:
                if (continuable) {
                    currentQuestion++;
                    resetOptionsUI();
                    enableOptions();
                    loadQuestion(currentQuestion);
                } else {
                    submitResults();
                }
                break;

            case R.id.quiz_joker_50_btn:
                joker50();
                break;
            case R.id.quiz_joker_plus1_btn:
                jokerPlus1();
                break;
            case R.id.quiz_joker_ad_btn:
                jokerAd();
                break;
            // Streams the question's audio from quizAudio. The button stays disabled until the
            // next question, so one clip plays per question, and an I/O error is shown as a toast.
            case R.id.quiz_play_btn:

                audioPlay = new MediaPlayer();
                audioPlay.setAudioStreamType(AudioManager.STREAM_MUSIC);

                ToastMaker(getString(R.string.quiz_fragment_audio_loading_text));
                quizAudioBtn.setEnabled(false);
                try {
                    audioPlay.setDataSource(getContext(), Uri.parse(quizAudio));
                    // Preparation runs in the background; playback starts in onPrepared.
                    audioPlay.prepareAsync();
                    audioPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer player) {

                            audioPlay.start();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    ToastMaker(e.getMessage());
                }


                break;
            // Explanation dialog. quizExp and this button are set only after a clicked answer.
            case R.id.quiz_exp_btn:

                Bundle bundle = new Bundle();
                bundle.putString("type", "Exp");
                bundle.putString("exp", quizExp);

                QuizImageAndExpDialog quizImageAndExpDialog = new QuizImageAndExpDialog();
                quizImageAndExpDialog.setArguments(bundle);
                quizImageAndExpDialog.setCancelable(true);

                quizImageAndExpDialog.show(getParentFragmentManager().beginTransaction(), "");
                break;
            // Image dialog for the current question's image reference.
            case R.id.quiz_image_btn:

                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "Image");
                bundle2.putString("image", quizImage);

                QuizImageAndExpDialog quizImageAndExpDialog2 = new QuizImageAndExpDialog();
                quizImageAndExpDialog2.setArguments(bundle2);
                quizImageAndExpDialog2.setCancelable(true);
                quizImageAndExpDialog2.show(getParentFragmentManager().beginTransaction(), "");
                break;
            // Reads the on-screen question aloud, dropping anything still queued.
            case R.id.quiz_speech_btn:
               tts.speak(questionText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null,null);
                break;

        }

    }

    /**
     * Shows the rewarded ad when it has loaded. Only an earned reward, not simply closing the ad,
     * lets the quiz continue, and the ending question is then counted as a miss so the result
     * stays right once Next moves past it.
     */
    private void jokerAd() {

        if (mRewardedAd != null) {
            mRewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    quizJokerAdBtn.setVisibility(View.INVISIBLE);
                    continuable = true;
                    adBtnUsed = true;
                    nextBtn.setText(getString(R.string.quiz_fragment_next_question_btn_text));
                    // Counts the miss that ended the quiz: under oneRight wrongCount goes from 0
                    // to 1, and under threeRights from the stepped-back 2 to 3.
                    wrongCount++;
                    // On the last question there is no next one: showNextBtn moves past it and
                    // Next shows the results.
                    if (currentQuestion >= totalQuestionsToAnswer)
                        showNextBtn();

                }
            });
        } else {
            ToastMaker(getString(R.string.quiz_fragment_ads_loading_text));
        }
    }

    /**
     * Arms the second-chance joker for the open question only. The button is spent for the whole
     * session even if no wrong click follows, because enableOptions disarms the flag on the next
     * question.
     */
    private void jokerPlus1() {

        if (canAnswer) {
            quizJokerPlus1Btn.setAlpha(.5f);
            quizJokerPlus1Btn.setEnabled(false);
            jokerPlus1 = true;
            feedback.setText(getString(R.string.quiz_fragment_joker_plus_1_message));
            feedback.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Disables two options that do not hold the answer, chosen by the button that shows it. Answer
     * on one disables two and four; on two, three and four; on three, one and two; on four, one
     * and three. If no button text matches the answer, only the joker button changes.
     */
    private void joker50() {

        if (canAnswer) {
            quizJoker50Btn.setEnabled(false);
            quizJoker50Btn.setAlpha(.5f);

            if (questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(optionOneBtn.getText())) {
                optionFourBtn.setEnabled(false);
                optionTwoBtn.setEnabled(false);
            }
            if (questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(optionTwoBtn.getText())) {
                optionThreeBtn.setEnabled(false);
                optionFourBtn.setEnabled(false);
            }
            if (questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(optionThreeBtn.getText())) {
                optionTwoBtn.setEnabled(false);
                optionOneBtn.setEnabled(false);
            }
            if (questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(optionFourBtn.getText())) {
                optionOneBtn.setEnabled(false);
                optionThreeBtn.setEnabled(false);
            }
        }

    }

    /**
     * Navigates to the results with the correct count, computed as currentQuestion - 1 -
     * wrongCount. After a normal finish showNextBtn has moved currentQuestion one past the end, so
     * a 10-question quiz with 2 misses gives 11 - 1 - 2 = 8.
     */
    private void submitResults() {

        QuizFragmentDirections.ActionQuizFragmentToResultFragment action = QuizFragmentDirections.actionQuizFragmentToResultFragment();
        action.setQuestion(currentQuestion - 1 - wrongCount);
        action.setPoint(totalPoint);

        // Category, index and multiplier are passed through unchanged when arguments exist.
        if (getArguments() != null) {
            action.setCategory(QuizFragmentArgs.fromBundle(getArguments()).getCategory());
            action.setCategoryIndex(QuizFragmentArgs.fromBundle(getArguments()).getCategoryIndex());
            action.setPointMultiplier(QuizFragmentArgs.fromBundle(getArguments()).getPointMultiplier());
        }

        action.setTotalQuestions(totalQuestionsToAnswer);

        navController.navigate(action);


    }


    /**
     * Returns the four options to their neutral look (default background, text colour, no tick or
     * cross icon), undoing verifyAnswer and the plus-one joker. Enabled state and visibility are
     * left to enableOptions and loadQuestion.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void resetOptionsUI() {

        optionOneBtn.setBackground(getResources().getDrawable(R.drawable.option_btn_bg, null));
        optionTwoBtn.setBackground(getResources().getDrawable(R.drawable.option_btn_bg, null));
        optionThreeBtn.setBackground(getResources().getDrawable(R.drawable.option_btn_bg, null));
        optionFourBtn.setBackground(getResources().getDrawable(R.drawable.option_btn_bg, null));

        optionOneBtn.setTextColor(getResources().getColor(R.color.colorDarkerText, null));
        optionTwoBtn.setTextColor(getResources().getColor(R.color.colorDarkerText, null));
        optionThreeBtn.setTextColor(getResources().getColor(R.color.colorDarkerText, null));
        optionFourBtn.setTextColor(getResources().getColor(R.color.colorDarkerText, null));

        optionOneBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optionTwoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optionThreeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optionFourBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        feedback.setVisibility(View.INVISIBLE);

        nextBtn.setVisibility(View.INVISIBLE);
        nextBtn.setEnabled(false);

    }

    /**
     * Stops and releases mediaPlayer only while it is playing. A player that exists but has
     * finished is left alone here.
     */
    private void stopMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Leaving the screen stops the timer and the players, so no callback reaches the detached
     * fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null)
            countDownTimer.cancel();
        stopMediaPlayer();
        if (audioPlay != null)
            audioPlay.release();
    }


    /**
     * Scores a clicked option and closes the question. A correct answer adds points and turns the
     * button green; a wrong one marks it red, highlights the right option and applies the quizType
     * rules. Either way the explanation button appears when there is one, the timer stops, the
     * answer is saved and Next is shown. Clicks after closing are ignored through canAnswer.
     */
    @SuppressLint("SetTextI18n")
    private void verifyAnswer(Button clickedBtn) {
        if (canAnswer) {
            if (questionsToAnswerList.get(currentQuestion - 1).getAnswer().contentEquals(clickedBtn.getText())) {

                if (getArguments() != null) {
                    // Points are seconds left on the label × question number × multiplier: 12
                    // seconds on question 3 with multiplier 2 adds 72. Later questions and quick
                    // answers therefore weigh more, and with no arguments nothing is added.
                    totalPoint += Integer.parseInt(quizTime.getText().toString()) * currentQuestion * QuizFragmentArgs.fromBundle(getArguments()).getPointMultiplier();
                }
                clickedBtn.setBackground(getResources().getDrawable(R.drawable.option_correct_btn_bg, null));
                clickedBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.outline_done_outline_black_36, 0);

                // Plays the correct-answer sound when sound is allowed, replacing any background
                // music.
                if (MainFragment.isSoundAllowed) {
                    stopMediaPlayer();
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.correct);
                    mediaPlayer.start();
                }

                pointText.setText(String.valueOf(totalPoint));
                feedback.setText(getString(R.string.quiz_fragment_correct_feedback_message));
                feedback.setTextColor(getResources().getColor(R.color.colorGreen, null));

            } else {
                clickedBtn.setBackground(getResources().getDrawable(R.drawable.option_wrong_btn_bg, null));
                clickedBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.outline_close_black_36, 0);

                // All four buttons are checked, so the right option is marked wherever the shuffle
                // put it.
                correctAnswer = questionsToAnswerList.get(currentQuestion - 1).getAnswer();

                if (correctAnswer.contentEquals(optionOneBtn.getText())) {
                    optionOneBtn.setBackground(getResources().getDrawable(R.drawable.option_correct_btn_bg, null));
                    optionOneBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.outline_done_outline_black_36, 0);
                }
                if (correctAnswer.contentEquals(optionTwoBtn.getText())) {
                    optionTwoBtn.setBackground(getResources().getDrawable(R.drawable.option_correct_btn_bg, null));
                    optionTwoBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.outline_done_outline_black_36, 0);
                }
                if (correctAnswer.contentEquals(optionThreeBtn.getText())) {
                    optionThreeBtn.setBackground(getResources().getDrawable(R.drawable.option_correct_btn_bg, null));
                    optionThreeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.outline_done_outline_black_36, 0);
                }
                if (correctAnswer.contentEquals(optionFourBtn.getText())) {
                    optionFourBtn.setBackground(getResources().getDrawable(R.drawable.option_correct_btn_bg, null));
                    optionFourBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.outline_done_outline_black_36, 0);
                }


                feedback.setText(getString(R.string.quiz_fragment_wrong_answer_message));
                feedback.setTextColor(getResources().getColor(R.color.colorRed, null));

                // These are the same mode rules as in the timer's onFinish, so a wrong click and a
                // timeout end or continue the quiz alike.
                if (quizType.equals("oneRight")) {
                    continuable = false;
                    nextBtn.setText(getString(R.string.quiz_fragment_result_btn_title));
                    playSound(R.raw.wrong);
                    if (!adBtnUsed)
                        quizJokerAdBtn.setVisibility(View.VISIBLE);

                }
                if (quizType.equals("threeRights")) {
                    wrongCount++;
                    feedback.append(" : " + wrongCount);
                    if (wrongCount >= 3) {
                        continuable = false;
                        nextBtn.setText(getString(R.string.quiz_fragment_result_btn_title));
                        wrongCount--;
                        playSound(R.raw.wrong);
                        if (!adBtnUsed)
                            quizJokerAdBtn.setVisibility(View.VISIBLE);

                    } else {
                        playSound(R.raw.semiwrong);
                    }

                }
                if (quizType.equals("limitless")) {
                    wrongCount++;
                    feedback.append(" : " + wrongCount);
                    playSound(R.raw.semiwrong);
                }

            }
            // A missing explanation throws inside the try and leaves the button hidden.
            try{
                if(!questionsToAnswerList.get(currentQuestion - 1).getExplanation().isEmpty()){
                    quizExp = questionsToAnswerList.get(currentQuestion - 1).getExplanation();
                    quizExpBtn.setVisibility(View.VISIBLE);
                }


            }catch (Exception e){

            }


            // Closing the question stops a second click from scoring it, and cancelling the timer
            // keeps onFinish from also treating it as a timeout.
            canAnswer = false;
            countDownTimer.cancel();
            // Only clicked answers reach this save, which advances the level's tracker; a timeout
            // saves nothing.
            saveAnsweredQuiz(questionsToAnswerList.get(currentQuestion - 1),clickedBtn.getText().toString());
            showNextBtn();
        }


    }


    /**
     * Turns the ten tracker entries into Firestore queries, gathers the resulting questions into
     * allQuestionsList and starts the session with loadUI when enough levels are covered. Entry i
     * of trackQuizList stands for difficulty i+1. All results arrive on listener callbacks, so the
     * method returns before any data is loaded.
     */
    private void getVeryFirstQuiz(List<String> trackQuizList) {

        // Loads one question per difficulty level: the first one for levels without a tracked
        // question, otherwise the one following the last answered question of that level.
        List<Task<QuerySnapshot>> nextQuestionTasks = new ArrayList<>();

        List<Task<QuerySnapshot>> pastQuestionTasks = new ArrayList<>();

        // A failed read (e.g. offline) sends the user back with a message, as too few questions do.
        OnFailureListener loadFailed = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Does nothing once the fragment has lost its context.
                if (getContext() != null) {
                    navController.navigateUp();
                    ToastMaker(getString(R.string.message_loading_error));
                }
            }
        };

        int listSize = trackQuizList.size();

        for (int i = 0; i < listSize; i++) {
            // An empty entry means no question of this difficulty has been answered yet
            if (trackQuizList.get(i).equals(""))
                nextQuestionTasks.add(firebaseFirestore.collection("QuizList").document(quizId).collection("Questions").whereEqualTo("difficulty", i + 1).limit(1).get());
            else
                pastQuestionTasks.add(firebaseFirestore.collection("QuizList").document(quizId).collection("Questions").whereEqualTo("uid", trackQuizList.get(i)).limit(1).get());

        }

        // The past-question lookups must finish first, because their snapshots become startAfter
        // cursors. The follow-up queries are added to nextQuestionTasks before the second
        // whenAllSuccess collects it. Each wait fires its success listener only if every task in
        // its list succeeds, else loadFailed.
        Tasks.<QuerySnapshot>whenAllSuccess(pastQuestionTasks).addOnSuccessListener(new OnSuccessListener<List<QuerySnapshot>>() {
            @Override
            public void onSuccess(List<QuerySnapshot> querySnapshots) {
                // If a tracked id matched no document, its snapshot is empty and no follow-up
                // query is made for that level.
                for (QuerySnapshot querySnapshot : querySnapshots) {
                    for (DocumentSnapshot snapshot : querySnapshot) {
                        QuestionsModel questionsModel = snapshot.toObject(QuestionsModel.class);
                        // Fetches the question after the tracked one within the same difficulty,
                        // in the query's document order. If the tracked one was the last of its
                        // level, the result is empty and that level stays uncovered.
                        nextQuestionTasks.add(firebaseFirestore.collection("QuizList").document(quizId).collection("Questions").whereEqualTo("difficulty", questionsModel.getDifficulty()).startAfter(snapshot).limit(1).get());
                    }
                }

                Tasks.<QuerySnapshot>whenAllSuccess(nextQuestionTasks).addOnSuccessListener(new OnSuccessListener<List<QuerySnapshot>>() {
                    @Override
                    public void onSuccess(List<QuerySnapshot> list) {

                        for (QuerySnapshot questionSnapshots : list) {
                            for (DocumentSnapshot questionSnapshot : questionSnapshots) {
                               QuestionsModel questionsModel = questionSnapshot.toObject(QuestionsModel.class);
                                allQuestionsList.add(questionsModel);
                            }
                        }
                        // Needs a loaded question for every difficulty up to the quiz length
                        // (at most one is loaded per level). Otherwise the user is sent back with
                        // a message and pickQuestion never runs.
                        long levels = 0;
                        for (QuestionsModel question : allQuestionsList)
                            if (question.getDifficulty() <= totalQuestionsToAnswer) levels++;
                        if (totalQuestionsToAnswer <= levels) {

                            // All needed levels are present, so the session can be built.
                            loadUI();

                        } else {
                            navController.navigateUp();
                            ToastMaker(getString(R.string.quiz_fragment_insufficient_questions));
                        }

                    }
                }).addOnFailureListener(loadFailed);

            }
        }).addOnFailureListener(loadFailed);

    }


    /**
     * Reads the user document and passes the ten per-level trackers to getVeryFirstQuiz, creating
     * them first when missing. A failed read sends the user back with a message.
     */
    private void createOrGetTrackingData (){

        // Needs a signed-in user, which onViewCreated checked before this call.
        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                .get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                if (task.isSuccessful()){
                    // Maps the user document onto UserListModel, whose trackQuiz_1 to trackQuiz_10
                    // hold the last answered question id per level.
                    UserListModel userModel = task.getResult().toObject(UserListModel.class);

                    // No tracking fields yet: create them, then start from the first question of every level
                    if (userModel.getTrackQuiz_1() == null){

                        // Ten counters at 0 and ten empty trackers. An empty tracker later means
                        // starting at the level's first question.
                        Map<String,Object> quizTrackData = new HashMap<>();
                        quizTrackData.put("countTrackQuiz_1", 0);
                        quizTrackData.put("countTrackQuiz_2", 0);
                        quizTrackData.put("countTrackQuiz_3", 0);
                        quizTrackData.put("countTrackQuiz_4", 0);
                        quizTrackData.put("countTrackQuiz_5", 0);
                        quizTrackData.put("countTrackQuiz_6", 0);
                        quizTrackData.put("countTrackQuiz_7", 0);
                        quizTrackData.put("countTrackQuiz_8", 0);
                        quizTrackData.put("countTrackQuiz_9", 0);
                        quizTrackData.put("countTrackQuiz_10", 0);
                        quizTrackData.put("trackQuiz_1", "");
                        quizTrackData.put("trackQuiz_2", "");
                        quizTrackData.put("trackQuiz_3", "");
                        quizTrackData.put("trackQuiz_4", "");
                        quizTrackData.put("trackQuiz_5", "");
                        quizTrackData.put("trackQuiz_6", "");
                        quizTrackData.put("trackQuiz_7", "");
                        quizTrackData.put("trackQuiz_8", "");
                        quizTrackData.put("trackQuiz_9", "");
                        quizTrackData.put("trackQuiz_10", "");

                        // update writes only these fields and fails when the user document does
                        // not exist.
                        firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).update(quizTrackData).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // A failed write ends here with an error toast, and the quiz does
                                // not load.
                                if (!task.isSuccessful()){
                                    String error = Objects.requireNonNull(task.getException()).getMessage();
                                    ToastMaker("ERROR: " + error);
                                }else {
                                    // The fields were just written empty, so ten empty entries
                                    // start every level from its first question without another
                                    // read.
                                    List<String> trackQuizList = new ArrayList<>();
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    trackQuizList.add("");
                                    getVeryFirstQuiz(trackQuizList);

                                }

                            }
                        });
                    }else {
                        // Order matters: entry i has to be the tracker of difficulty i+1.
                        List<String> trackQuizList = new ArrayList<>();
                        trackQuizList.add(userModel.getTrackQuiz_1());
                        trackQuizList.add(userModel.getTrackQuiz_2());
                        trackQuizList.add(userModel.getTrackQuiz_3());
                        trackQuizList.add(userModel.getTrackQuiz_4());
                        trackQuizList.add(userModel.getTrackQuiz_5());
                        trackQuizList.add(userModel.getTrackQuiz_6());
                        trackQuizList.add(userModel.getTrackQuiz_7());
                        trackQuizList.add(userModel.getTrackQuiz_8());
                        trackQuizList.add(userModel.getTrackQuiz_9());
                        trackQuizList.add(userModel.getTrackQuiz_10());
                        getVeryFirstQuiz(trackQuizList);

                    }



                } else if (getContext() != null) {
                    navController.navigateUp();
                    ToastMaker(getString(R.string.message_loading_error));
                }

            }
        });

    }


    /**
     * Records an answered question for the user and advances that level's tracker, so the next
     * session fetches the following question. Both writes are fire-and-forget: their results are
     * not checked, and the quiz moves on at once.
     */
    private void saveAnsweredQuiz(QuestionsModel questionsModel,String answer) {

        Map<String,Object> questionsData = new HashMap<>();
        questionsData.put("questionId",questionsModel.getQuestionId());
        questionsData.put("answer",questionsModel.getAnswer());
        questionsData.put("option_a",questionsModel.getOption_a());
        questionsData.put("option_b",questionsModel.getOption_b());
        questionsData.put("option_c",questionsModel.getOption_c());
        questionsData.put("option_d",questionsModel.getOption_d());
        questionsData.put("question",questionsModel.getQuestion());
        questionsData.put("category",questionsModel.getCategory());
        questionsData.put("difficulty",questionsModel.getDifficulty());
        questionsData.put("timer",questionsModel.getTimer());
        questionsData.put("image",questionsModel.getImage());
        questionsData.put("explanation",questionsModel.getExplanation());
        questionsData.put("selectedAnswer",answer);

        // Stored under AnsweredQuestions/Users/{uid}/{questionId}; set replaces any earlier record
        // of the same question.
        firebaseFirestore.collection("AnsweredQuestions").document("Users")
                .collection(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                .document(questionsModel.getQuestionId())
                .set(questionsData)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });

        // Field names are built from the difficulty: a level-3 question increments
        // countTrackQuiz_3 atomically and writes its id to trackQuiz_3, which getVeryFirstQuiz
        // later looks up against the questions' uid field.
        Map<String,Object> trackQuizData = new HashMap<>();
        trackQuizData.put("countTrackQuiz_"+questionsModel.getDifficulty(),FieldValue.increment(1));
        trackQuizData.put("trackQuiz_"+questionsModel.getDifficulty(),questionsModel.getQuestionId());

        firebaseFirestore.collection("Users")
                .document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid())
                .update(trackQuizData)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });


    }

    private void getPastQuizRef(List<String> trackQuizList) {
    }

    /**
     * Plays a one-shot effect through mediaPlayer when sound is allowed, stopping the current
     * sound or music first. Failures go to analytics instead of being thrown.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void playSound(int soundResId) {

        if (MainFragment.isSoundAllowed) {
            try {
                stopMediaPlayer();
                mediaPlayer = MediaPlayer.create(getContext(), soundResId);
                mediaPlayer.start();
            } catch (Exception e) {
                AnalyticsEvents.sendErrorEvent(getContext()," playSound error" + e.getMessage());
            }
        }
    }

    /**
     * Reveals feedback and Next after a question closes. On the last question it switches Next to
     * the results and, if the quiz was still going, moves currentQuestion past the end so
     * submitResults counts that question as answered.
     */
    private void showNextBtn() {

        if (currentQuestion >= totalQuestionsToAnswer) {
            nextBtn.setText(getString(R.string.quiz_fragment_result_btn_title));
            // When continuable is already false, the quiz ended on this question as a miss, so
            // currentQuestion stays and the question drops out of the correct count.
            if (continuable)
                currentQuestion++;
            continuable = false;
        }
        feedback.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        nextBtn.setEnabled(true);


    }

    /**
     * Shows a toast only while the fragment has a context, so late callbacks can call it without a
     * check.
     */
    public void ToastMaker(String message) {
        if (getContext() != null)
            CommonUtil.displayToast(getContext(),message);
    }

    /**
     * Sets US English for speech once the engine starts. Missing or unsupported language data and
     * a failed start are each shown as a short toast.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(requireContext().getApplicationContext(),"Language not supported", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireContext().getApplicationContext(),"Init failed", Toast.LENGTH_SHORT).show();
        }
    }
}
