// Stand-in for the Google Play Billing library: the billing client. There is no payment service
// here, so it answers unpaid: the connection sets up, products are described, but every purchase
// flow ends as cancelled and nothing is ever bought. Every answer is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /**
     * Each detail holds only the product id and type, without the price and title Google Play
     * returns.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        BillingResult result = result(BillingResponseCode.OK, "");
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject().put("productId", sku).put("type", params.getSkuType());
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            result = result(BillingResponseCode.ERROR, e.getMessage());
            details = null;
        }
        BillingResult answer = result;
        List<SkuDetails> answerList = details;
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(answer, answerList));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails() == null ? "" : params.getSkuDetails().getSku();
        BillingResult cancelled = result(BillingResponseCode.USER_CANCELED,
                "No payment service: the purchase of " + sku + " was not made.");
        mainHandler.post(() -> listener.onPurchasesUpdated(cancelled, null));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Always answers OK without checking the token, unlike a real consume, which Google Play can
     * refuse.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        mainHandler.post(() -> responseListener.onConsumeResponse(result(BillingResponseCode.OK, ""), token));
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Ignored here; the library's build() throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
