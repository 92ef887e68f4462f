/*
 * Receives a purchase outcome; the purchase is null unless the purchase succeeded.
 */
package com.fenvitra.billing;

public interface OnPurchaseFinished {
	void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
