/*
 * Runs a spin-the-wheel dialog that picks one of eight prize slots at random, turns the wheel to
 * that slot, then grants the prize. A click on the spin button picks the slot and disables the
 * button. It then starts two chains of three rotations each, one on the wheel and one on the
 * pointer, and each step is started from the end listener of the step before it. When the last
 * wheel rotation ends, the slot decides a point or heart award. The award is shown as a toast,
 * added to the static counters in MainFragment, written to the signed-in user's Firestore document
 * and passed to the target fragment through onActivityResult, and two seconds later the dialog
 * closes.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenvolor.lakshapathi.MainFragment;
import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.Objects;

public class WheelFragmentDialog extends DialogFragment {

	private Button spinBtn;
	private ImageView pointer;
	private RotateAnimation anim;
	private RotateAnimation anim1;
	private RotateAnimation anim2;
	private RotateAnimation animP;
	private RotateAnimation animP1;
	private RotateAnimation animP2;
	/**
	 * Slot index from 0 to 7, set on each click; the final rotation angle and the award switch
	 * both read it, so they always agree.
	 */
	private int randomNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_fragment_whell, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		spinBtn = view.findViewById(R.id.wheel_btn);
		ImageView wheel = view.findViewById(R.id.wheel);
		pointer = view.findViewById(R.id.wheel_pointer);
		spinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Math.random() is below 1, so this yields 0 to 7; for example 0.9 gives (int) 7.2
				// = 7.
				randomNumber = getRandomInteger(8, 0);
				// Each slot covers 45 degrees, so slot 3 stops the wheel at 135 degrees.
				int totalDegree = randomNumber * 45;

				// No code in this class enables the button again, so each dialog allows one spin.
				spinBtn.setEnabled(false);
				// Two full turns, one of 1 s and one of 2 s, run before the final partial turn;
				// each pivots on the image centre.
				anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setInterpolator(new LinearInterpolator());
				anim.setDuration(1000);

				anim1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anim1.setInterpolator(new LinearInterpolator());
				anim1.setDuration(2000);

				// setFillAfter keeps the wheel at totalDegree after the animation ends. The
				// duration is 10 ms per degree, so 135 degrees takes 1350 ms, and slot 0 gives a
				// zero angle with zero duration.
				anim2 = new RotateAnimation(0, totalDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anim2.setInterpolator(new LinearInterpolator());
				anim2.setFillAfter(true);
				anim2.setDuration(10 * totalDegree);

				// Only the first wheel step is started here; the later steps start from the end
				// listeners set below.
				wheel.setAnimation(anim);
				wheel.startAnimation(anim);

				// The pointer pivots at 30% of its height and repeatedly jumps back 15 degrees.
				// With the default restart mode it runs 11 times at 80 ms, about 880 ms.
				animP = new RotateAnimation(360, 345, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.3f);
				animP.setInterpolator(new LinearInterpolator());
				animP.setRepeatCount(10);
				animP.setDuration(80);

				// This step runs 9 times at 200 ms, about 1800 ms, with a smaller 10 degree swing.
				animP1 = new RotateAnimation(360, 350, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.3f);
				animP1.setInterpolator(new LinearInterpolator());
				animP1.setRepeatCount(8);
				animP1.setDuration(200);

				animP2 = new RotateAnimation(360, 350, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.3f);
				animP2.setInterpolator(new LinearInterpolator());
				animP2.setRepeatCount(2);
				// This step's length follows the wheel's final angle; for 135 degrees it runs 3
				// times at 405 ms.
				animP2.setDuration(3 * totalDegree);

				pointer.setAnimation(animP);
				pointer.startAnimation(animP);


				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						wheel.startAnimation(anim1);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				anim1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						wheel.startAnimation(anim2);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

				anim2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					// Runs once, after the wheel has stopped on the slot chosen by randomNumber.
					@Override
					public void onAnimationEnd(Animation animation) {
						/*
						Award logic is here, all the awards are added here.
						there are 8 cases here.
						 */

						switch (randomNumber) {
							// Even slots give points under key "point"; odd slots give hearts
							// under key "right". Each toast shows the same amount that is saved.
							case 0:
								ToastMaker("70 " + getResources().getString(R.string.store_adapter_point_text), getResources().getColor(R.color.colorYellow, null));
								saveToFirebase("point", 70);
								break;
							case 1:
								ToastMaker("3 " + getResources().getString(R.string.store_adapter_heart_text), getResources().getColor(R.color.colorGreen, null));
								saveToFirebase("right", 3);
								break;
							case 2:
								ToastMaker("500 " + getResources().getString(R.string.store_adapter_point_text), getResources().getColor(R.color.colorYellow, null));
								saveToFirebase("point", 500);
								break;
							case 3:
								ToastMaker("10 " + getResources().getString(R.string.store_adapter_heart_text), getResources().getColor(R.color.colorGreen, null));
								saveToFirebase("right", 10);
								break;
							case 4:
								ToastMaker("47 " + getResources().getString(R.string.store_adapter_point_text), getResources().getColor(R.color.colorYellow, null));
								saveToFirebase("point", 47);
								break;
							case 5:
								ToastMaker("5 " + getResources().getString(R.string.store_adapter_heart_text), getResources().getColor(R.color.colorGreen, null));
								saveToFirebase("right", 5);
								break;
							case 6:
								ToastMaker("100 " + getResources().getString(R.string.store_adapter_point_text), getResources().getColor(R.color.colorYellow, null));
								saveToFirebase("point", 100);
								break;
							case 7:
								ToastMaker("1 " + getResources().getString(R.string.store_adapter_heart_text), getResources().getColor(R.color.colorGreen, null));
								saveToFirebase("right", 1);
								break;
						}
						// All cases codes ends here
						new CountDownTimer(2000, 500) {
							@Override
							public void onTick(long millisUntilFinished) {

							}

							@Override
							public void onFinish() {
								// The dialog is gone if it was torn down during the wait.
								if (getDialog() != null)
									getDialog().dismiss();
							}
						}.start();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

				animP.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						pointer.startAnimation(animP1);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				animP1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						pointer.startAnimation(animP2);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
			}
		});
	}

	/**
	 * Key "right" adds to MainFragment.right and any other key adds to MainFragment.point. The new
	 * total, not the increment, is written to the same-named field of Users/<uid> and sent to the
	 * target fragment; for example, 200 points plus 70 writes 270. A signed-out user makes
	 * getCurrentUser() null, and this throws NullPointerException.
	 */
	private void saveToFirebase(String key, long value) {
		long totalAmount;
		if (key.equals("right")) {
			MainFragment.right += value;
			totalAmount = MainFragment.right;

		} else {
			MainFragment.point += value;
			totalAmount = MainFragment.point;
		}
		FirebaseFirestore db = FirebaseFirestore.getInstance();
		FirebaseAuth auth = FirebaseAuth.getInstance();

		// The Firestore write is not awaited, so sendResult runs before the update is confirmed.
		db.collection("Users").document(auth.getCurrentUser().getUid()).update(key, totalAmount);
		sendResult(key, totalAmount);
	}

	/**
	 * return random number between min and max.
	 */
	public int getRandomInteger(int maximum, int minimum) {
		// The result runs from minimum up to maximum minus one; maximum itself is never returned.
		return ((int) (Math.random() * (maximum - minimum))) + minimum;
	}

	/**
	 * Sends the award result back to the target fragment.
	 */
	private void sendResult(String key, long totalValue) {
		Intent intent = new Intent();
		intent.putExtra("wheelAwardId", key);
		intent.putExtra("awardAmount", totalValue);
		// Calls the target fragment's onActivityResult directly with the stored request code.
		// requireNonNull throws if no target fragment was set.
		Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
	}

	/**
	 * The toast is skipped when the fragment is no longer attached to a context.
	 */
	public void ToastMaker(final String toast, int color) {
		if (getContext() != null) {
			CommonUtil.displayToast(getContext(), toast);
		}
	}
}
