/*
 * Runs when an inventory query finishes. On success it checks whether the sku_unlocks purchase is
 * present and verified, then either unlocks ad-free mode or makes the upgrade button clickable. A
 * failed query only logs an error and leaves the button as it was.
 */
package com.lornetro.surahforkids;

import android.util.Log;

import com.fenvitra.billing.BillingResult;
import com.fenvitra.billing.Inventory;
import com.fenvitra.billing.OnInventoryQueryFinished;
import com.fenvitra.billing.Purchase;

class QueryInventoryListener implements OnInventoryQueryFinished {
	
	final RemoveAdsActivityDialog dialog;
	
	QueryInventoryListener(final RemoveAdsActivityDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		Log.d("Kids Surah Series", "Query inventory finished.");
		if (dialog.billingHelper == null) return;
		
		// Is it a failure?
		if (result.isFailure()) {
			dialog.logError("Failed to query inventory: " + result);
			return;
		}
		
		Log.d("Kids Surah Series", "Query inventory was successful.");
		
		//Check for already subscribed
		Purchase subscribedPurchase = inventory.getPurchase("sku_unlocks");
		// The null check short-circuits, so handleInventory is never called without a purchase.
		dialog.isSubscribed = (subscribedPurchase != null && dialog.handleInventory(subscribedPurchase));
		Log.d("Kids Surah Series", "Kalmas " + (dialog.isSubscribed ? "Locked" : "Unlocked"));
		
		if (dialog.isSubscribed) {
			dialog.showToast("Already Purchased");
			dialog.unlockAdFree();
		} else {
			//Enable the upgrade button
			dialog.upgradeButton.setClickable(true);
		}
	}

}
