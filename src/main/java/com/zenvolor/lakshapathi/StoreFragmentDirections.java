/*
 * Navigation directions for the store screen: a single argument-free action to the wallet screen.
 */
package com.zenvolor.lakshapathi;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class StoreFragmentDirections {
    private StoreFragmentDirections() {
    }

    public static NavDirections actionStoreFragmentToWalletFragment() {
        return new ActionOnlyNavDirections(R.id.action_storeFragment_to_walletFragment);
    }
}
