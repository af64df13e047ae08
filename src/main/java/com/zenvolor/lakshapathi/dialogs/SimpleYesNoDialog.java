/*
 * Shows a reusable confirm dialog whose message comes from the "messageText" argument. The caller
 * must also set a target fragment, and may pass a "whichAction" tag. Either button reports "yes"
 * or "no" together with that tag to the target's onActivityResult, then dismisses. The tag lets
 * one target tell apart several prompts that share a request code.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvolor.lakshapathi.R;

import java.util.Objects;

public class SimpleYesNoDialog extends DialogFragment {

    /**
     * Read from the arguments in onViewCreated and echoed back unchanged with each answer.
     */
    private String action;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_simple_yes_no, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button noButton = view.findViewById(R.id.dialog_yes_no_no_btn);
        Button yesButton = view.findViewById(R.id.dialog_yes_no_yes_btn);
        TextView text = view.findViewById(R.id.dialog_yes_no_desc);

        Bundle bundle = getArguments();
        text.setText(bundle.getString("messageText"));
        action = bundle.getString("whichAction");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is delivered before dismissing, while the dialog is still attached to
                // its target.
                sendResult("yes", action);
                Objects.requireNonNull(getDialog()).dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult("no", action);
                Objects.requireNonNull(getDialog()).dismiss();
            }
        });
    }

    private void sendResult(String answer, String whichAction) {

        Intent intent = new Intent();
        intent.putExtra("simpleYesNoAnswer", answer);
        intent.putExtra("whichAction", whichAction);
        // The result code is always RESULT_OK, so the target must read the choice from the
        // "simpleYesNoAnswer" extra. This throws if no target fragment was set.
        Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
}
