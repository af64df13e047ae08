/*
 * Shows a top-anchored, full-width dialog that displays either an image or an explanation text,
 * chosen by the "type" argument. With "Image", the URL under "image" is loaded through Glide into
 * a rounded, centre-cropped view. With "Exp", the text under "exp" is shown in a scrollable
 * TextView. Any other type dismisses the dialog at once. Whichever view is filled fades in.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenvolor.lakshapathi.R;

public class QuizImageAndExpDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists by onCreateView, so its window can be placed here: pinned to
        // the top, full width, and moved down by 90 pixels through params.y.
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        params.y = 90;
        getDialog().getWindow().setAttributes(params);
        return inflater.inflate(R.layout.dialog_fragment_quiz_image_and_exp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageView = view.findViewById(R.id.dialog_quiz_image);
        TextView textView = view.findViewById(R.id.dialog_quiz_exp);

        Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        // Lets an explanation longer than the TextView's height scroll inside it.
        textView.setMovementMethod(new ScrollingMovementMethod());

        Bundle bundle = getArguments();
        // Callers must pass arguments holding a "type" key; equals is called on the returned
        // string.
        if (bundle.getString("type").equals("Image")) {
            Glide.with(getContext())
                    .load(bundle.getString("image"))
                    .centerCrop()
                    .transform(new CenterCrop(), new RoundedCorners(40))
                    .placeholder(R.drawable.light_shadow_bg)
                    .into(imageView);

            imageView.startAnimation(fadeInAnim);
        } else if (bundle.getString("type").equals("Exp")) {
            textView.setText(bundle.getString("exp"));
            textView.startAnimation(fadeInAnim);
        } else {
            // An unrecognised type leaves nothing to show, so the dialog closes.
            getDialog().dismiss();
        }
    }
}
