// Stand-in for the Google Play Billing library: told when the billing connection is set up or lost.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface BillingClientStateListener {

    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
