// Stand-in for the app store's billing service. It answers unpaid: nothing is owned, and its
// purchase screen ends cancelled, unless a test's own call sets an owned purchase or a result.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class StoreBillingService {

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String SIGNATURE = "INAPP_DATA_SIGNATURE";

	static final List<String[]> owned = new ArrayList<String[]>();
	static String[] nextPurchase;

	/** Test use only: the store then reports this purchase (its JSON data and signature) as owned. */
	public static void addOwned(String data, String signature) {
		owned.add(new String[] { data, signature });
	}

	/** Test use only: the next purchase screen then ends paid with this data and signature. */
	public static void setNextPurchase(String data, String signature) {
		nextPurchase = new String[] { data, signature };
	}

	public static void reset() {
		owned.clear();
		nextPurchase = null;
	}

	public static int isBillingSupported(String packageName) {
		return RESULT_OK;
	}

	/** Each owned purchase as its data and signature. */
	public static List<String[]> getPurchases(String packageName) {
		return new ArrayList<String[]>(owned);
	}

	/** The intent of the store's purchase screen for sku. */
	public static Intent getBuyIntent(Context context, String sku, String payload) {
		return new Intent(context, StorePurchaseActivity.class).putExtra("sku", sku).putExtra("payload", payload);
	}
}
