/*
 * Its constructor is package-private, and BillingHelper builds it after the signature check;
 * getInfo and toString both return the signed JSON.
 */
package com.fenvitra.billing;

/** A purchase whose signature was accepted: its sku and the store's original data. */
public class Purchase {

	final String sku;
	final String info;

	Purchase(String sku, String info) {
		this.sku = sku;
		this.info = info;
	}

	public String getSku() {
		return sku;
	}

	public String getInfo() {
		return info;
	}

	@Override
	public String toString() {
		return info;
	}
}
