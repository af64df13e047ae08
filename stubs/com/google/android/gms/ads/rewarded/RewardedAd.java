// Stand-in for the Google Mobile Ads library: a rewarded ad. Every load succeeds (the callback is
// posted to the main looper); showing it reports a reward of amount 1, as if the user watched the
// ad to the end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardItem reward = new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "";
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(reward));
    }
}
