/*
 * An empty dialog fragment that adds nothing to DialogFragment.
 */
package com.zenvolor.lakshapathi.dialogs;

import androidx.fragment.app.DialogFragment;

public class ChatFragmentDialog extends DialogFragment {
}
