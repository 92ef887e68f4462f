/*
 * Receives the result and the accepted purchases of BillingHelper.queryInventory.
 */
package com.fenvitra.billing;

public interface OnInventoryQueryFinished {
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
