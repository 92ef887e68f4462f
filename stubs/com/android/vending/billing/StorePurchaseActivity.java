// Stand-in for the app store's purchase screen: it ends at once, unpaid unless a test set a result.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StorePurchaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] purchase = StoreBillingService.nextPurchase;
		StoreBillingService.nextPurchase = null;
		Intent result = new Intent();
		if (purchase == null) {
			result.putExtra(StoreBillingService.RESPONSE_CODE, StoreBillingService.RESULT_USER_CANCELED);
			setResult(RESULT_CANCELED, result);
		} else {
			result.putExtra(StoreBillingService.RESPONSE_CODE, StoreBillingService.RESULT_OK)
					.putExtra(StoreBillingService.PURCHASE_DATA, purchase[0])
					.putExtra(StoreBillingService.SIGNATURE, purchase[1]);
			setResult(RESULT_OK, result);
		}
		finish();
	}
}
