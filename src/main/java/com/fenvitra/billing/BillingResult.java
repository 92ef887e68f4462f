/*
 * Carries a response code and message from BillingHelper to its listeners; every code except 0,
 * including VERIFICATION_FAILED, counts as a failure.
 */
package com.fenvitra.billing;

/** A billing call's outcome: the store's response code (0 is success) and a message. */
public class BillingResult {

	public static final int VERIFICATION_FAILED = -1;

	final int response;
	final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (response " + response + ")";
	}
}
