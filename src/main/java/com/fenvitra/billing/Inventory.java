/*
 * Filled by BillingHelper.queryInventory; getPurchase returns null for a sku with no accepted
 * purchase.
 */
package com.fenvitra.billing;

import java.util.HashMap;
import java.util.Map;

/** The owned purchases whose signature was accepted, by sku. */
public class Inventory {

	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
