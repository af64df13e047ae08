/*
 * Shows a settings dialog with a challenge toggle, a sound toggle, a background-music toggle, an
 * app share button, a referral invite button and a rate button. The challenge and sound toggles
 * write a boolean field on the signed-in user's document in the Users collection in Firestore.
 * They also copy the value into static flags on MainFragment. The music toggle is stored only in
 * local shared preferences. The invite flow first writes a Referrals document holding a fresh
 * code, and only after that write succeeds does it open a share chooser carrying the code.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenvolor.lakshapathi.MainFragment;
import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.utils.Constants;
import com.zenvolor.lakshapathi.utils.SharedPrefsUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MoreFragmentDialog extends DialogFragment {

    /**
     * Static reward shown in the invite text and stored on each referral; it must be set before
     * the dialog opens, and an unset static long reads as 0.
     */
    public static long referralReward;
    private Switch challengeSwitch, soundSwitch, bgSoundSwitch;
    /**
     * Only seeds the initial music switch state; it stays false when there is no context or no
     * stored preference.
     */
    private boolean backgroundMusic = false;
    private FirebaseFirestore firebaseFirestore;
    private FirebaseAuth mAuth;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firebaseFirestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        Button shareButton = view.findViewById(R.id.dialog_more_share_btn);
        Button inviteFriendsButton = view.findViewById(R.id.dialog_more_invite_friends_btn);
        Button rateAppButton = view.findViewById(R.id.dialog_info_rate_btn);
        challengeSwitch = view.findViewById(R.id.dialog_more_challenge_request_switch);
        soundSwitch = view.findViewById(R.id.dialog_more_sound_switch);
        bgSoundSwitch = view.findViewById(R.id.dialog_bg_sound_switch);

        TextView desc = view.findViewById(R.id.dialog_more_invite_desc);
        // Appends the reward and the points label to the layout's text, separated by spaces; with
        // a reward of 50 it reads "<layout text> 50 <points label>".
        desc.setText(desc.getText()+" "+referralReward+" "+getResources().getString(R.string.quiz_fragment_point_title_text));

        // Initial states come from MainFragment's static flags, so they show whatever was last
        // loaded there or last set by this dialog.
        challengeSwitch.setChecked(MainFragment.isChallengeRequestAllowed);
        soundSwitch.setChecked(MainFragment.isSoundAllowed);
        if(getContext() != null) backgroundMusic = SharedPrefsUtils.getBooleanPreference(getContext(), Constants.SHARED_PREF_BG_MUSIC_SWITCH, false);
        bgSoundSwitch.setChecked(backgroundMusic);

        // A click listener, unlike a checked-change listener, does not fire on the setChecked
        // calls above, so opening the dialog writes nothing.
        challengeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (challengeSwitch.isChecked()) {
                    // By the time onClick runs, isChecked already holds the new state. The update
                    // is not awaited, and the static flag changes even if the write fails.
                    // requireNonNull throws when no user is signed in.
                    firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).update("isChallengeRequestAllowed", true);
                    MainFragment.isChallengeRequestAllowed = true;
                } else {
                    firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).update("isChallengeRequestAllowed", false);
                    MainFragment.isChallengeRequestAllowed = false;
                }
            }
        });

        // Same pattern as the challenge switch, applied to the isSoundAllowed field and flag.
        soundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundSwitch.isChecked()) {
                    firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).update("isSoundAllowed", true);
                    MainFragment.isSoundAllowed = true;
                } else {
                    firebaseFirestore.collection("Users").document(Objects.requireNonNull(mAuth.getCurrentUser()).getUid()).update("isSoundAllowed", false);
                    MainFragment.isSoundAllowed = false;
                }
            }
        });

        bgSoundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the preference is written here; nothing in this dialog starts or stops the
                // music.
                if(getContext() != null) SharedPrefsUtils.setBooleanPreference(getContext(), Constants.SHARED_PREF_BG_MUSIC_SWITCH, bgSoundSwitch.isChecked());
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();

                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.setType("text/plain");

                // The store link is built from this app's own package name.
                String shareMessage = "https://play.google.com/store/apps/details?id="+ requireContext().getPackageName();

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        inviteFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device's ANDROID_ID is saved with the referral next to the referrer's uid.
                String phoneId = Settings.Secure.getString(requireActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

                // Referral code: six hex digits from the bit pattern of a random double
                double x = new SecureRandom().nextDouble();
                long l = Double.doubleToLongBits(x);
                // The 16-digit hex form starts with the sign and exponent (for x between 0.5 and 1
                // these are "3fe"), so characters 3 to 8 are the top 24 mantissa bits.
                String code = Long.toHexString(l).substring(3, 9);

                Map<String, Object> referralMap = new HashMap<>();
                referralMap.put("referralCode", code);
                referralMap.put("referrerId", Objects.requireNonNull(mAuth.getCurrentUser()).getUid());
                // The reward value is copied into the document at invite time, so later changes to
                // referralReward do not affect this referral.
                referralMap.put("point", referralReward);
                referralMap.put("phoneId", phoneId);

                // The chooser opens only on success; on failure no listener runs, and the user
                // sees no share sheet and no message.
                firebaseFirestore.collection("Referrals").add(referralMap)
                        .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                            @Override
                            public void onSuccess(DocumentReference documentReference) {
                                // This runs asynchronously. getString and requireContext need the
                                // fragment to still be attached when the write completes, so a
                                // dialog closed meanwhile shares nothing.
                                if (getContext() != null) {
                                    Intent sendIntent = new Intent();

                                    sendIntent.setAction(Intent.ACTION_SEND);

                                    sendIntent.setType("text/plain");

                                    // The message is the referral text resource, then the code,
                                    // then a blank line, then the store link.
                                    String shareMessage = getString(R.string.referral_message_for_friends)+code+"\n" +
                                            "\n" +
                                            "https://play.google.com/store/apps/details?id="+ requireContext().getPackageName();

                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referral_button_text));

                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                                    startActivity(Intent.createChooser(sendIntent, getString(R.string.referral_button_text)));
                                }
                            }
                        });

            }
        });

        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception is swallowed, for example when no installed app handles
                    // market: links, so the tap then does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (Exception e) {
                }
            }
        });
    }
}
