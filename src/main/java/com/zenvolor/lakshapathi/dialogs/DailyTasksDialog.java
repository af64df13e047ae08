/*
 * Offers five daily rewards, each unlocked by a counter on the signed-in user's Users document.
 * onViewCreated reads that document once. It enables each button whose counter has reached its
 * goal and labels a button claimed when its counter is negative. A click plays the reward sound
 * and adds the reward to the static totals in MainFragment. It then writes a negative value over
 * the counter together with the new total, and when that write completes it reports the award to
 * the target fragment, shows a toast and dismisses the dialog. The single MediaPlayer is created
 * in onCreate and released in onDestroy.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenvolor.lakshapathi.MainFragment;
import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DailyTasksDialog extends DialogFragment {
    /**
     * Shared by all five claims, so a click never creates a player of its own.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Claim buttons: this class enables them only from the load below, and each is disabled by its
     * own click.
     */
    private Button gameBtn;
    private Button heartBtn;
    private Button pointBtn;
    private Button heart2Btn;
    private Button point2Btn;

    private FirebaseFirestore firebaseFirestore;
    private FirebaseAuth mAuth;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme_transparent);
        // MediaPlayer.create returns a prepared player, so start can be called directly; it
        // returns null if the sound cannot be loaded.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.reward);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_daily_tasks, container, false);
    }

    private void playRewardsSound() {
        mediaPlayer.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gameBtn = view.findViewById(R.id.daily_task_game_btn);
        heartBtn = view.findViewById(R.id.daily_task_heart_btn);
        pointBtn = view.findViewById(R.id.daily_task_point_btn);
        heart2Btn = view.findViewById(R.id.daily_task_heart2_btn);
        point2Btn = view.findViewById(R.id.daily_task_point2_btn);

        firebaseFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // Negative counters mark a reward that was already claimed
        firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // getLong returns a boxed Long, so a missing counter throws on unboxing, as does
                // getResult after a failed read. The catch then shows the play-a-game hint, and
                // any button after the failing field is left untouched.
                try{
                    // Each counter has its own goal: 1 game, 3 and 10 hearts, 5000 and 20000
                    // points. A value from zero up to one below the goal matches neither branch
                    // and leaves the button as the layout made it.
                    if(task.getResult().getLong("gamePlayed") >= 1) {
                        gameBtn.setEnabled(true);
                        gameBtn.setAlpha(1f);
                    }else if(task.getResult().getLong("gamePlayed") < 0){
                        gameBtn.setText(R.string.daily_tasks_claimed_text);
                    }

                    // Example: spentHeart 2 leaves heartBtn untouched, 3 or more enables it, and
                    // -999 after a claim shows the claimed label.
                    if(task.getResult().getLong("spentHeart") >= 3) {
                        heartBtn.setEnabled(true);
                        heartBtn.setAlpha(1f);
                    }else if(task.getResult().getLong("spentHeart") < 0){
                        heartBtn.setText(R.string.daily_tasks_claimed_text);
                    }

                    if(task.getResult().getLong("dailyPoint") >= 5000) {
                        pointBtn.setEnabled(true);
                        pointBtn.setAlpha(1f);
                    }else if(task.getResult().getLong("dailyPoint") < 0){
                        pointBtn.setText(R.string.daily_tasks_claimed_text);
                    }

                    if(task.getResult().getLong("spentHeart2") >= 10) {
                        heart2Btn.setEnabled(true);
                        heart2Btn.setAlpha(1f);
                    }else if(task.getResult().getLong("spentHeart2") < 0){
                        heart2Btn.setText(R.string.daily_tasks_claimed_text);
                    }

                    if(task.getResult().getLong("dailyPoint2") >= 20000) {
                        point2Btn.setEnabled(true);
                        point2Btn.setAlpha(1f);
                    }else if(task.getResult().getLong("dailyPoint2") < 0){
                        point2Btn.setText(R.string.daily_tasks_claimed_text);
                    }
                }catch (Exception e){
                    ToastMaker(getString(R.string.daily_tasks_play_a_game_text));
                }
            }
        });

        gameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRewardsSound();
                // Disabling before the write keeps a second tap from counting the reward twice
                // while the update is pending.
                gameBtn.setEnabled(false);
                // The static total is raised first so the map below carries the new value; e.g.
                // right 4 becomes 5 and 5 is written.
                MainFragment.right++;
                Map<String,Object> map = new HashMap<>();
                // The negative value puts the counter below zero, so the next load of this dialog
                // labels the task claimed.
                map.put("gamePlayed",-999);
                map.put("right",MainFragment.right);
                // Counter and total go in one document update, so they are written together or not
                // at all.
                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The dialog may have been closed while the write ran (the same in each
                        // claim below); its reward is already counted in MainFragment's statics.
                        if (getContext() != null) {
                            // The award is reported once the write completes, whether or not it
                            // succeeded, and the amount sent is the increment, not the new total.
                            sendResult("right",1);
                            ToastMaker(getString(R.string.daily_tasks_earned_1_heart_text));
                            getDialog().dismiss();
                        }
                    }
                });
            }
        });

        heartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRewardsSound();
                heartBtn.setEnabled(false);
                // Same claim as the game reward, keyed on spentHeart.
                MainFragment.right++;
                Map<String,Object> map = new HashMap<>();
                map.put("spentHeart",-999);
                map.put("right",MainFragment.right);
                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (getContext() != null) {
                            sendResult("right",1);
                            ToastMaker(getString(R.string.daily_tasks_earned_1_heart_text));
                            getDialog().dismiss();
                        }
                    }
                });
            }
        });

        pointBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRewardsSound();
                pointBtn.setEnabled(false);
                // Points rise by 1000; a total of 12000 is written as 13000, and the target is
                // told 1000.
                MainFragment.point += 1000;
                Map<String,Object> map = new HashMap<>();
                // Negative like the heart counters, so this task also reads as claimed on the next
                // load.
                map.put("dailyPoint",-999999);
                map.put("point",MainFragment.point);
                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (getContext() != null) {
                            sendResult("point",1000);
                            ToastMaker(getString(R.string.daily_tasks_earned_1000_point));
                            getDialog().dismiss();
                        }
                    }
                });
            }
        });

        heart2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRewardsSound();
                heart2Btn.setEnabled(false);
                // The larger heart task gives three at once; right 4 is written as 7.
                MainFragment.right +=3;
                Map<String,Object> map = new HashMap<>();
                map.put("spentHeart2",-999);
                map.put("right",MainFragment.right);
                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (getContext() != null) {
                            sendResult("right",3);
                            ToastMaker(getString(R.string.daily_taks_earned_3_heart));
                            getDialog().dismiss();
                        }
                    }
                });
            }
        });

        point2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRewardsSound();
                point2Btn.setEnabled(false);
                // The larger point task adds 5000; a total of 12000 is written as 17000.
                MainFragment.point += 5000;
                Map<String,Object> map = new HashMap<>();
                map.put("dailyPoint2",-999999);
                map.put("point",MainFragment.point);
                firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (getContext() != null) {
                            sendResult("point",5000);
                            ToastMaker(getString(R.string.daily_tasks_earned_5000_point));
                            getDialog().dismiss();
                        }
                    }
                });
            }
        });

    }

    /**
     * The reward sound still playing when the dialog closes is released once it ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        else if (mediaPlayer != null)
            mediaPlayer.release();
    }

    /**
     * Tells the target fragment which total changed ("right" or "point") and by how much, always
     * with RESULT_OK; throws if no target fragment was set.
     */
    private void sendResult(String awardKey,long amount) {
        Intent intent = new Intent();
        intent.putExtra("wheelAwardId", awardKey);
        intent.putExtra("awardAmount", amount);
        Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    /**
     * Drops the message when the fragment is no longer attached, which can happen in the
     * asynchronous write callbacks.
     */
    public void ToastMaker(String text){
        if (getContext() != null) {
            CommonUtil.displayToast(getContext(),text);
        }
    }
}
