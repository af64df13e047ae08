// Stand-in for the AppIntro library: one slide, showing a title, an image and a description on a
// background colour (views built in code).
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE = "imageDrawable";
    private static final String ARG_BG_COLOR = "backgroundColor";
    private static final String ARG_TITLE_COLOR = "titleColor";
    private static final String ARG_DESC_COLOR = "descriptionColor";

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
                                               int backgroundColor, int titleColor, int descriptionColor) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_DESCRIPTION, description);
        args.putInt(ARG_IMAGE, imageDrawable);
        args.putInt(ARG_BG_COLOR, backgroundColor);
        args.putInt(ARG_TITLE_COLOR, titleColor);
        args.putInt(ARG_DESC_COLOR, descriptionColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(args.getInt(ARG_BG_COLOR));

        TextView title = new TextView(requireContext());
        title.setText(args.getCharSequence(ARG_TITLE));
        title.setTextColor(args.getInt(ARG_TITLE_COLOR));
        title.setTextSize(24f);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        ImageView image = new ImageView(requireContext());
        if (args.getInt(ARG_IMAGE) != 0) {
            image.setImageResource(args.getInt(ARG_IMAGE));
        }
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView description = new TextView(requireContext());
        description.setText(args.getCharSequence(ARG_DESCRIPTION));
        description.setTextColor(args.getInt(ARG_DESC_COLOR));
        description.setTextSize(16f);
        description.setGravity(Gravity.CENTER);
        root.addView(description);
        return root;
    }
}
