/*
 * Shows a fixed update notice, the text of the static link field, and a button that opens this
 * app's Play Store page through a market: URI. If no installed app can handle that URI,
 * startActivity throws and a toast reports the fault instead.
 */
package com.zenvolor.lakshapathi.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvolor.lakshapathi.R;
import com.zenvolor.lakshapathi.utils.CommonUtil;

public class ForceAppUpdate extends DialogFragment {

    /**
     * Static, and read only when the view is created, so it must be assigned before the dialog is
     * shown to appear in linkBtn.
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
        return inflater.inflate(R.layout.dialog_fragment_force_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button updateBtn = view.findViewById(R.id.dialog_info_rate_btn);

        infoDesc = view.findViewById(R.id.dialog_info_desc);
        title = view.findViewById(R.id.dialog_info_title);
        TextView linkBtn = view.findViewById(R.id.dialog_info_link_btn);

        // Lets the notice scroll inside its TextView when it is longer than the view.
        infoDesc.setMovementMethod(new ScrollingMovementMethod());

        infoDesc.setText("Exciting features & bug fixes available!\nReceive our latest app updates.\n(This Message will automatically go away after the update.)");
        linkBtn.setText(link);

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The URI is built from the running app's own package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (Exception e) {
                    ToastMaker("Play Store " + getString(R.string.message_fault));
                }
            }
        });
    }

    /**
     * Skips the toast when the fragment is no longer attached.
     */
    public void ToastMaker(String text){
        if (getContext() != null) {
            CommonUtil.displayToast(getContext(),text);
        }
    }



}
