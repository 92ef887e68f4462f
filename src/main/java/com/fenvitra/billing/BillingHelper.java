/*
 * Checks every purchase that StoreBillingService reports before handing it to a caller. Setup and
 * inventory queries call the service directly and answer their listener before returning. A
 * purchase starts the store screen for a result, and handleActivityResult matches that result by
 * request code to the listener that launchPurchaseFlow saved. Inventory entries and purchase
 * results both pass through verifiedPurchase.
 */
package com.fenvitra.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.StoreBillingService;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Talks to the app store's billing service. Every purchase the store reports is checked against
 * the app's public key (Base64 X.509, RSA with SHA1); one that fails is neither owned nor bought.
 */
public class BillingHelper {

	final Context context;
	final String publicKey;
	int requestCode;
	OnPurchaseFinished purchaseListener;

	public BillingHelper(Context context, String publicKey) {
		// The application context is kept, so the helper does not hold on to the activity that
		// created it.
		this.context = context.getApplicationContext();
		this.publicKey = publicKey;
	}

	public void startSetup(OnSetupFinished listener) {
		int response = StoreBillingService.isBillingSupported(context.getPackageName());
		listener.onIabSetupFinished(new BillingResult(response, "Billing setup"));
	}

	public void queryInventory(OnInventoryQueryFinished listener) {
		Inventory inventory = new Inventory();
		// Each entry holds the purchase data and then its signature. Rejected entries are skipped,
		// and a later entry for the same sku replaces an earlier one.
		for (String[] owned : StoreBillingService.getPurchases(context.getPackageName())) {
			Purchase purchase = verifiedPurchase(owned[0], owned[1]);
			if (purchase != null) inventory.purchases.put(purchase.getSku(), purchase);
		}
		// The result is RESULT_OK even when every entry was rejected and the inventory is empty.
		listener.onQueryInventoryFinished(new BillingResult(StoreBillingService.RESULT_OK, "Inventory refreshed"), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinished listener, String payload) {
		// Both are kept for handleActivityResult. A second launch before the first result replaces
		// them, so the earlier listener is never called.
		this.requestCode = requestCode;
		purchaseListener = listener;
		activity.startActivityForResult(StoreBillingService.getBuyIntent(activity, sku, payload), requestCode);
	}

	/** Reads the purchase screen's result; false for a request this helper did not start. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) return false;
		OnPurchaseFinished listener = purchaseListener;
		// The listener is cleared before the callback, so a result reaches it at most once and a
		// repeated result returns false.
		purchaseListener = null;
		// A missing intent, or an intent without a response code, counts as a user cancel.
		int response = data == null ? StoreBillingService.RESULT_USER_CANCELED
				: data.getIntExtra(StoreBillingService.RESPONSE_CODE, StoreBillingService.RESULT_USER_CANCELED);
		if (resultCode != Activity.RESULT_OK || response != StoreBillingService.RESULT_OK) {
			listener.onIabPurchaseFinished(new BillingResult(response, "Purchase not completed"), null);
			return true;
		}
		Purchase purchase = verifiedPurchase(data.getStringExtra(StoreBillingService.PURCHASE_DATA),
				data.getStringExtra(StoreBillingService.SIGNATURE));
		if (purchase == null)
			listener.onIabPurchaseFinished(new BillingResult(BillingResult.VERIFICATION_FAILED, "Signature verification failed"), null);
		else
			listener.onIabPurchaseFinished(new BillingResult(StoreBillingService.RESULT_OK, "Purchase successful"), purchase);
		return true;
	}

	public void dispose() {
		// After this call, handleActivityResult returns false for any result and calls no
		// listener.
		purchaseListener = null;
	}

	/** The purchase in data when its signature checks out against the public key, else null. */
	Purchase verifiedPurchase(String data, String signature) {
		// The key is decoded and parsed on every call. Any exception, such as malformed Base64, a
		// key that does not parse, null data or JSON without productId, is logged and yields null.
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(data.getBytes(Charset.forName("UTF-8")));
			if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) return null;
			return new Purchase(new JSONObject(data).getString("productId"), data);
		} catch (Exception e) {
			Log.e("BillingHelper", "Purchase refused: " + e);
			return null;
		}
	}
}
