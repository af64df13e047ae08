// Stand-in for the Google Play Billing library: told when a purchase has been consumed.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface ConsumeResponseListener {

    void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken);
}
