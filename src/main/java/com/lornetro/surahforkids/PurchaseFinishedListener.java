/*
 * Handles the end of a purchase flow for the remove-ads dialog. It rejects failed or unverified
 * purchases, and unlocks ad-free mode when the purchased sku is sku_unlocks. Every exit path
 * clears the dialog's purchasing flag.
 */
package com.lornetro.surahforkids;

import android.util.Log;

import com.fenvitra.billing.BillingResult;
import com.fenvitra.billing.OnPurchaseFinished;
import com.fenvitra.billing.Purchase;

class PurchaseFinishedListener implements OnPurchaseFinished {
	
	final RemoveAdsActivityDialog dialog;
	
	PurchaseFinishedListener(final RemoveAdsActivityDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
		Log.d("Kids Surah Series", "Purchase finished: " + result + ", purchase: " + purchase);
		// With no billing helper, the result is dropped without logging an error.
		if (dialog.billingHelper == null) {
			dialog.purchasing = false;
			return;
		}
		
		if (result.isFailure()) {
			dialog.purchasing = false;
			dialog.logError("Error purchasing: " + result);
			return;
		}
		
		if (!dialog.handleInventory(purchase)) {
			dialog.purchasing = false;
			dialog.logError("Error purchasing. Authenticity verification failed.");
			return;
		}
		
		Log.d("Kids Surah Series", "Purchase successful.");
		// Other skus pass verification but change nothing beyond clearing the flag.
		if (purchase.getSku().equals("sku_unlocks")) {
			Log.d("Kids Surah Series", "Purchased.");
			dialog.isSubscribed = true;
			dialog.showToast("Purchase Successful");
			dialog.unlockAdFree();
		}
		
		dialog.purchasing = false;
	}

}
