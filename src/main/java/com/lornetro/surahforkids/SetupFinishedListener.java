/*
 * After billing setup succeeds, it marks the dialog as set up and starts the inventory query with
 * the dialog's inventory listener. A failed setup logs an error and stops.
 */
package com.lornetro.surahforkids;

import android.util.Log;

import com.fenvitra.billing.BillingResult;
import com.fenvitra.billing.OnSetupFinished;

class SetupFinishedListener implements OnSetupFinished {

	final RemoveAdsActivityDialog dialog;
	
	SetupFinishedListener(final RemoveAdsActivityDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onIabSetupFinished(BillingResult result) {
		Log.d("Kids Surah Series", "Setup finished.");

		if (!result.isSuccess()) {
			dialog.logError("Problem setting up in-app billing: " + result);
			return;
		}

		// A missing helper ends the chain without marking setup done.
		if (dialog.billingHelper == null) return;
		
		Log.d("Kids Surah Series", "Setup successful. Querying inventory.");
		dialog.isSetupDone = true;
		dialog.billingHelper.queryInventory(dialog.inventoryListener);
	}

}
