/*
 * Shows the user's store request history in a vertical list. onViewCreated builds the adapter and
 * back button. onActivityCreated runs after it, gets the activity-scoped history view model, asks
 * its repository to load the wallet data and observes the resulting list, so the adapter already
 * exists when the first list arrives. Each delivery replaces the adapter's list and hides the
 * progress bar.
 */
package com.zenvolor.lakshapathi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvolor.lakshapathi.utils.CommonUtil;

import java.util.List;

public class StoreHistoryFragment extends Fragment {
    private StoreHistoryAdapter adapter;

    private ProgressBar walletProgress;

    private StoreHistoryViewModel storeHistoryViewModel;

    private NavController navController;

    public StoreHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button walletBack = view.findViewById(R.id.wallet_back_btn);
        navController = Navigation.findNavController(view);
        RecyclerView walletListView = view.findViewById(R.id.wallet_recyclerview);
        walletProgress = view.findViewById(R.id.wallet_progress);
        adapter = new StoreHistoryAdapter();
        walletListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list's own size does not depend on its contents, which lets RecyclerView skip
        // relayout of the list itself when items change.
        walletListView.setHasFixedSize(true);
        walletListView.setAdapter(adapter);

        walletBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigateUp();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch is triggered each time this runs, not only when the view model is first
        // created.
        storeHistoryViewModel = new ViewModelProvider(getActivity()).get(StoreHistoryViewModel.class);
        storeHistoryViewModel.getFirebaseRepository().getWalletData();
        // Observed with the view lifecycle, so a recreated view gets its own observer and the old
        // one is dropped when its view is destroyed.
        storeHistoryViewModel.getWalletModelData().observe(getViewLifecycleOwner(), new Observer<List<StoreHistoryModel>>() {
            @Override
            public void onChanged(List<StoreHistoryModel> storeHistoryModels) {
                adapter.setStoreHistoryModels(storeHistoryModels);
                adapter.notifyDataSetChanged();
                // The progress bar is hidden on any delivery, an empty list included.
                walletProgress.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * True for an active network that is connected or still connecting. False when there is no
     * connectivity service or no active network. Calls getContext without a check, so the fragment
     * must be attached.
     */
    @SuppressWarnings("deprecation")
    public boolean isConnectedToInternet() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isConnectedOrConnecting();
            }
        }
        return result;
    }

    /**
     * Shows a toast only while the fragment is attached to a context.
     */
    public void ToastMaker(String message) {
        if(getContext()!=null){
            CommonUtil.displayToast(getContext(), message);
        }
    }
}
