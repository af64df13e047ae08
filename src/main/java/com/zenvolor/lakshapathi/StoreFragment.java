/*
 * Runs the store screen: a three-column grid of items from an activity-scoped view model, where a
 * click takes one of three paths. The "free" item shows a rewarded ad at most once per 60 seconds
 * and adds the reward to the shared heart count. "heart" and "point" items are bought through Play
 * Billing, then consumed and credited to the user's Firestore document. Other items are redeemed
 * for points through a confirmation dialog whose answer adds a request document and deducts the
 * points. The clicked item is kept in fields because each path finishes in asynchronous callbacks
 * that read it.
 */
package com.zenvolor.lakshapathi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenvolor.lakshapathi.dialogs.StoreFragmentDialog;
import com.zenvolor.lakshapathi.utils.AnalyticsEvents;
import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the grid's click callback and as the billing client's purchase listener, which is how
 * finished Play purchases come back into this fragment.
 */
public class StoreFragment extends Fragment implements StoreListAdapter.OnStoreListItemClicked, PurchasesUpdatedListener {

    /**
     * Details of the most recently clicked item; the purchase, consume and dialog callbacks read
     * these later, so a second click before a flow finishes replaces the values those callbacks
     * will use.
     */
    private String productType, productTitle,productImage;
    private Long productPoint,productQuantity;

    /**
     * Built in loadAds, so it exists from onCreate on; each loadAds call replaces it with a new
     * client.
     */
    private BillingClient mBillingClient;
    private StoreListAdapter adapter;
    private RecyclerView storeListView;
    private ProgressBar storeProgress;
    /**
     * Set by the asynchronous load callback; stays null until a load succeeds and is reset to null
     * when a load fails.
     */
    private RewardedAd mRewardedAd;
    private NavController navController;
    private final Boolean isErrorOccurred = false;
    private Animation fadeInAnim, fadeInAnimForProgress, fadeOutAnimForProgress;
    private final Boolean isAdsClicked = false;

    /**
     * Static, so the last reward time is kept across fragment instances for the life of the
     * process; it stays null until the first reward is earned.
     */
    public static Date adWatchedTime;
    public static String currency;

    public StoreFragment() {
        // Required empty public constructor
    }

    /**
     * Starts the rewarded-ad load and builds the billing client before the view exists, so both
     * are ready or loading by the time an item can be clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Banner ad for the store screen, requested each time the view is created.
        AdView adView = view.findViewById(R.id.store_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Clearing the activity's view model store discards every activity-scoped view model, so
        // the store list view model fetched in onActivityCreated is a new instance rather than one
        // cached from an earlier visit.
        requireActivity().getViewModelStore().clear();
        navController = Navigation.findNavController(view);
        storeListView = view.findViewById(R.id.store_list);
        storeProgress = view.findViewById(R.id.store_progress);
        Button storeBack = view.findViewById(R.id.store_back_btn);
        Button storeWallet = view.findViewById(R.id.store_wallet_btn);
        adapter = new StoreListAdapter(this);
        // Three items per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false);
        storeListView.setLayoutManager(layoutManager);
        storeListView.setAdapter(adapter);

        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeInAnimForProgress= AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOutAnimForProgress= AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);


        storeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigateUp();
            }
        });
        storeWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.action_storeFragment_to_walletFragment);
            }
        });


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already cleared the store, so this get creates a fresh view model.
        StoreListViewModel storeListViewModel = new ViewModelProvider(getActivity()).get(StoreListViewModel.class);
        // Tied to the view lifecycle, so deliveries stop when the view is destroyed; each delivery
        // replaces the whole adapter list, fades the progress bar out and fades the list in.
        storeListViewModel.getStoreListModelData().observe(getViewLifecycleOwner(), new Observer<List<StoreListModel>>() {
            @Override
            public void onChanged(List<StoreListModel> storeListModels) {
                adapter.setStoreListModels(storeListModels);
                adapter.notifyDataSetChanged();
                storeProgress.startAnimation(fadeOutAnimForProgress);
                storeListView.startAnimation(fadeInAnim);
            }
        });

    }

    /**
     * Stores the clicked item in fields, then branches on productID "free" first and on
     * productType second; the int point price is widened to long for later arithmetic with the
     * shared point total.
     */
    @Override
    public void onItemClicked(int position, Long productQuantity, String productID,String productType, String productTitle,int productPoint, String productImage) {
        // The progress bar fades in on every click path, including those that end in just a toast.
        storeProgress.startAnimation(fadeInAnimForProgress);
        long remainingTime;
        this.productQuantity = productQuantity;
        this.productType = productType;
        this.productTitle = productTitle;
        this.productImage = productImage;
        this.productPoint = (long) productPoint;

        if (productID.equals("free")){
            AnalyticsEvents.sendInfoEvent(getContext(),"Clicked on reward ad to earn one heart");
            Date currentTime = Calendar.getInstance().getTime();
            // Seconds since the last reward. While adWatchedTime is still null the subtraction
            // throws, and the catch sets 60, which lets the first ad through.
            try {
                
                remainingTime = (currentTime.getTime() - adWatchedTime.getTime()) / 1000;

            }catch (Exception e){
                remainingTime = 60;
            }

            // Example: a reward 45 seconds ago gives remainingTime 45, so no ad is shown and the
            // toast appends 60 - 45 = 15; at 60 or more the ad may be shown.
            if (remainingTime >= 60){
                if (mRewardedAd != null) {
                    // The reward callback raises the shared heart count by the reward amount and
                    // writes that total to the user's "right" field. It then records the time that
                    // starts the next 60-second wait.
                    mRewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            MainFragment.right = MainFragment.right + rewardItem.getAmount();
                            FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update("right", MainFragment.right);
                            adWatchedTime = Calendar.getInstance().getTime();
                            navController.navigateUp();
                            ToastMaker(rewardItem.getAmount()+getString(R.string.store_fragment_earned_1_heart_message));
                        }
                    });
                }else{
                    // No ad has loaded yet, so the user is asked to wait and another load starts;
                    // this call also rebuilds the billing client.
                    ToastMaker(getString(R.string.quiz_fragment_ads_loading_text));
                    loadAds();
                }
            }else{
                ToastMaker(getString(R.string.store_fragment_remaining_time_text)+  Math.abs(60 - remainingTime));
            }
            
        }else if (productType.equals("heart") || productType.equals("point")){
            // Paid heart and point items go to Play Billing under their product ID.
            buyProduct(productID);
        }else{
        // Redeeming needs strictly more points than the price: with 100 points an item costing 100
        // is refused, while 101 opens the confirmation dialog.
        if (MainFragment.point > productPoint){
            getDialog(getString(R.string.store_fragment_item_buy_text)+ productTitle +" - " +productPoint);
            }else{
                ToastMaker(getString(R.string.store_fragment_enough_points));
            }
        }
        
    }

    /**
     * Starts an asynchronous rewarded-ad load whose callbacks set or clear mRewardedAd, then
     * builds a new billing client with pending purchases enabled and this fragment as purchase
     * listener. It uses requireContext, so it must run while the fragment is attached.
     */
    private  void loadAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(requireContext(), getResources().getString(R.string.store_rewarded_ads_id),adRequest,new RewardedAdLoadCallback(){
        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            mRewardedAd = rewardedAd;


        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            mRewardedAd = null;

        }
    });
        mBillingClient = BillingClient.newBuilder(getContext()).enablePendingPurchases().setListener(this).build();
    }

    /**
     * Opens the confirmation dialog with this fragment as its target and request code 1, the code
     * onActivityResult checks when the dialog reports back.
     */
    private void getDialog(String messageText) {

        Bundle bundle = new Bundle();
        bundle.putString("messageText", messageText);
        StoreFragmentDialog dialog = new StoreFragmentDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 1);
        dialog.show(getParentFragmentManager().beginTransaction(), "");

    }

    /**
     * Connects the billing client on each attempt, queries details for the single in-app SKU, and
     * launches the purchase flow for each result; the outcome arrives later in onPurchasesUpdated.
     */
    private void buyProduct(String productID) {
        AnalyticsEvents.sendInfoEvent(getContext(),"Clicked on in-app product " + productID);
        String SKU_DIAMONDS = productID;
                mBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        // An empty product ID goes to the same debug-message toast as a failed
                        // connection.
                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && !SKU_DIAMONDS.equals("")) {
                            List<String> skuList = new ArrayList<>();
                            skuList.add(SKU_DIAMONDS);
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                            mBillingClient.querySkuDetailsAsync(params.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                            // Process the result.
                                            Log.e("ContentValues", "querySkuDetailsAsync "+ billingResult.getResponseCode());
                                            // A null details list is treated as a failure even
                                            // when the response code is OK.
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                                for (SkuDetails skuDetails : skuDetailsList) {
                                                    String sku = skuDetails.getSku();
                                                    String price = skuDetails.getPrice();
                                                    storeProgress.setAnimation(fadeInAnimForProgress);
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        try {
                                                            mBillingClient.launchBillingFlow(requireActivity(), flowParams);
                                                        } catch (Exception e) {
                                                            // show the stack trace as a toast
                                                            String errorMessage = Arrays.toString(e.getStackTrace());
                                                            ToastMaker(errorMessage);
                                                            e.getStackTrace();
                                                        }

                                                }
                                            } else {
                                                ToastMaker(billingResult.getDebugMessage());
                                            }
                                        }
                                    });
                        } else {
                            ToastMaker(billingResult.getDebugMessage());
                        }
                    }

                    // Only informs the user; nothing reconnects here, and the next buyProduct call
                    // starts a new connection.
                    @Override
                    public void onBillingServiceDisconnected() {
                        // getString throws when the fragment is no longer attached, which this
                        // catch absorbs.
                        try {
                            ToastMaker(getString(R.string.store_fragment_payment_service_disconnected_message));
                        }catch(Exception e) {
                            e.getStackTrace();
                        }

                    }
                });
            }

    /**
     * Successful results are handled one purchase at a time; a user cancel is silent, and any
     * other code shows the numeric response code plus the debug message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED){
            ToastMaker("Error Response Code : " + billingResult.getResponseCode() + "\n" + billingResult.getDebugMessage());
        }
    }

    /**
     * Adds the stored quantity to the matching shared counter and writes the new total, not an
     * increment, to the user's field: "point" for point items, "right" for heart items. Example:
     * with 100 points and a quantity of 50, MainFragment.point becomes 150 and 150 is written. The
     * progress bar fades out only when the write succeeds.
     */
    private void applyProductToAccount(){
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        String firebasePath    = null;
        Long firebaseValue     = (long) 0;
        if(this.productType.equals("point")) {
            firebasePath = "point";
            MainFragment.point = MainFragment.point + this.productQuantity;
            firebaseValue = MainFragment.point;

        }
        if(this.productType.equals("heart")){
            firebasePath = "right";
            MainFragment.right = MainFragment.right + this.productQuantity;
            firebaseValue = MainFragment.right;
        }



        if (!firebasePath.isEmpty()){
            firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update(firebasePath,firebaseValue)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            storeProgress.setAnimation(fadeOutAnimForProgress);
                        }
                    });
        }else{
            ToastMaker(getString(R.string.message_fault));
        }


    }
    /**
     * Consumes the purchase so the same consumable item can be bought again, and credits the
     * account only after Play confirms the consume with OK; any other consume result changes
     * nothing and shows nothing.
     */
    void handlePurchase(Purchase purchase){
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ToastMaker(productTitle+ getString(R.string.store_fragment_payment_done));
                    applyProductToAccount();
                }
            }
        };

        mBillingClient.consumeAsync(consumeParams, listener);


    }



    /**
     * Handles the dialog's answer for request code 1. On "yes" it adds a request document holding
     * the item, its point price, the user's details and the text from the "information" extra. The
     * document gets state "2", which the history list shows as waiting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String decision = bundle.getString("yesAndNo");
                    String addressInformation = bundle.getString("information");
                    if (TextUtils.equals(decision, "yes")) {

                        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                        FirebaseAuth mAuth = FirebaseAuth.getInstance();
                        Map<String, Object> requestData = new HashMap<>();
                        requestData.put("image",this.productImage);
                        requestData.put("spentPoint",this.productPoint);
                        requestData.put("value",this.productTitle);
                        requestData.put("state","2");
                        requestData.put("adminExp", getString(R.string.store_fragment_waiting_text));
                        // Filled in by Firestore on write; the history list formats it from its
                        // seconds.
                        requestData.put("date", FieldValue.serverTimestamp());
                        requestData.put("mail", MainFragment.mail);
                        requestData.put("requesterId", mAuth.getCurrentUser().getUid());
                        requestData.put("username", MainFragment.name);
                        requestData.put("customerExp", addressInformation);

                        firebaseFirestore.collection("Requests")
                                .add(requestData)
                                .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                    @Override
                                    public void onComplete(@NonNull Task<DocumentReference> task) {
                                        // Runs once the add finishes; it subtracts the stored
                                        // price from the shared point total and writes the new
                                        // total to the user's "point" field.
                                        ToastMaker(productTitle + getString(R.string.store_fragment_product_purchased_text));
                                        MainFragment.point = MainFragment.point - productPoint;
                                        firebaseFirestore.collection("Users").document(mAuth.getCurrentUser().getUid()).update("point", MainFragment.point);
                                    }
                                });
                    }
                }
            }
        }
    }
    /**
     * Toasts only while attached, since many callers are asynchronous callbacks that can arrive
     * after the fragment has lost its context.
     */
    public void ToastMaker(String message){
    if(getContext()!=null){
        CommonUtil.displayToast(getContext(), message);
    }
    }


}
