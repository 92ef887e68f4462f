/*
 * Receives startSetup's result, which is built from the billing-supported check.
 */
package com.fenvitra.billing;

public interface OnSetupFinished {
	void onIabSetupFinished(BillingResult result);
}
