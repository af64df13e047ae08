/*
 * Shows a dialog that asks for an address, with its prompt taken from the "messageText" argument.
 * Yes is accepted only when the address field is non-empty; otherwise a toast is shown and the
 * dialog stays open. Both buttons send "yes" or "no" with the typed address to the target
 * fragment's onActivityResult, then dismiss.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.Objects;

public class StoreFragmentDialog extends DialogFragment {

    /**
     * Kept as a field so sendResult can read the typed text at the moment a button is pressed.
     */
    private EditText address;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button noButton = view.findViewById(R.id.dialog_store_no_btn);
        Button yesButton = view.findViewById(R.id.dialog_store_yes_btn);
        TextView text = view.findViewById(R.id.dialog_store_desc);
        address = view.findViewById(R.id.dialog_store_address);

        Bundle bundle = getArguments();
        text.setText(bundle.getString("messageText"));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; whitespace-only input still counts as an
                // address.
                if(!address.getText().toString().isEmpty()){
                    sendResult("yes");
                    Objects.requireNonNull(getDialog()).dismiss();
                } else {
                    ToastMaker(getString(R.string.store_dialog_toast_text));
                }

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No validation on "no"; the address is sent as typed, which may be empty.
                sendResult("no");
                Objects.requireNonNull(getDialog()).dismiss();
            }
        });
    }

    private void sendResult(String yesAndNo) {

        Intent intent = new Intent();
        intent.putExtra("yesAndNo", yesAndNo);
        // The choice travels in "yesAndNo" with RESULT_OK always, so the target must check that
        // extra rather than the result code.
        intent.putExtra("information", address.getText().toString());
        Objects.requireNonNull(getTargetFragment()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    public void ToastMaker(String message){
        // When the fragment is detached there is no context, and the toast is skipped.
        if(getContext() != null) CommonUtil.displayToast(getContext(), message);
    }
}
