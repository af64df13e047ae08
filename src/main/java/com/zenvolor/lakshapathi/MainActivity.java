package com.zenvolor.lakshapathi;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The launcher activity: hosts the navigation graph. The fragments set backAction to "Ok" (Back
 * works as usual), "Cancel" (Back is ignored) or "Seeking" (Back and pausing cancel the challenge
 * search).
 */
public class MainActivity extends FragmentActivity {

    public String backAction = "Ok";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBackPressed() {
        if (backAction.equals("Seeking")) {
            ChallengeSeekingFragment.onBackPressed();
        } else if (!backAction.equals("Cancel")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (backAction.equals("Seeking")) {
            ChallengeSeekingFragment.onPaused();
        }
    }
}
