/*
 * Shows either the privacy policy or the about text, chosen by the "fragment" argument. From there
 * the user can switch between privacy policy and terms of service, open the onboarding tutorial,
 * or rate the app on Play Store. The texts come from static fields that must be filled before the
 * dialog is shown. ToastMaker reports errors in a toast recoloured to the app's palette whenever
 * the platform still gives the toast a view.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.onboarding.OnboardingActivity;

public class InfoFragmentDialog extends DialogFragment {

    /**
     * Read by onViewCreated and again on each privacy or terms click, so a later assignment shows
     * on the next tap.
     */
    public static String link = "";
    public static String aboutUs = "";
    public static String privacy;
    public static String terms;

    private TextView infoDesc;
    private TextView title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button rateBtn = view.findViewById(R.id.dialog_info_rate_btn);
        Button tutorialBtn = view.findViewById(R.id.dialog_info_tutorial_btn);
        TextView privacyBtn = view.findViewById(R.id.dialog_info_privacy_btn);
        TextView termsBtn = view.findViewById(R.id.dialog_info_terms_btn);
        infoDesc = view.findViewById(R.id.dialog_info_desc);
        title = view.findViewById(R.id.dialog_info_title);
        TextView linkBtn = view.findViewById(R.id.dialog_info_link_btn);

        infoDesc.setMovementMethod(new ScrollingMovementMethod());
        // The arguments must hold a "fragment" string or this line throws. "register" opens on the
        // privacy policy; any other value opens on the about text with the link.
        if(getArguments().getString("fragment").equals("register")){
            infoDesc.setText(privacy);
            title.setText(getResources().getString(R.string.dialog_info_privacy_policy_btn));
        }else{
            infoDesc.setText(aboutUs);
            linkBtn.setText(link);
        }

        // Finishing the host activity takes it off the back stack, so leaving onboarding does not
        // return to it; any failure here is ignored and the dialog stays open.
        tutorialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Activity activity = getActivity();
                    if(activity != null){
                        startActivity(new Intent(activity, OnboardingActivity.class));
                        activity.finish();
                    }
                }catch (Exception e){
                }
            }
        });

        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (Exception e) {
                    ToastMaker("Play Store " + getString(R.string.message_fault));
                }
            }
        });

        // Terms and privacy only swap the text and title in place; the dialog stays open.
        termsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDesc.setText(terms);
                title.setText(getResources().getString(R.string.dialog_info_terms_of_service_btn));
            }
        });

        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDesc.setText(privacy);
                title.setText(getResources().getString(R.string.dialog_info_privacy_policy_btn));
            }
        });
    }

    public void ToastMaker(String text){
        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        // Centred, with a 50-pixel vertical offset.
        toast.setGravity(Gravity.CENTER, 0, 50);
        // Text toasts have no view from Android 11 on; they are then shown unstyled.
        if (toastView != null) {
            // SRC_IN keeps the background's shape but fills it with colorRed.
            toastView.getBackground().setColorFilter(getResources().getColor(R.color.colorRed, null), PorterDuff.Mode.SRC_IN);
            toastView.setAlpha(1f);
            // The platform toast layout holds its text in android.R.id.message, which is restyled
            // here to dark, centred text in the karu_light font.
            TextView messageView = toastView.findViewById(android.R.id.message);
            messageView.setTextColor(getResources().getColor(R.color.colorDarkerText, null));
            messageView.setGravity(Gravity.CENTER);
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.karu_light);
            messageView.setTypeface(typeface);
        }
        toast.show();
    }

}
