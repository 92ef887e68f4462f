/*
 * Robolectric tests of the remove-ads path. They cover the dialog's setup, purchase and cancel
 * handling, the unlock as the index screen sees it on this run and on later runs, and
 * BillingHelper's signature check with a freshly generated key. StoreBillingService's reset,
 * addOwned and setNextPurchase decide what the store reports.
 */
package com.lornetro.surahforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.View;

import com.android.vending.billing.StoreBillingService;
import com.android.vending.billing.StorePurchaseActivity;
import com.fenvitra.billing.BillingHelper;
import com.fenvitra.billing.BillingResult;
import com.fenvitra.billing.Inventory;
import com.fenvitra.billing.Purchase;
import com.fenvitra.preferences.AnalyticsHelper;
import com.lornetro.fenvitra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

	static final String SKU_DATA = "{\"productId\":\"sku_unlocks\",\"purchaseToken\":\"t\"}";

	@Before
	public void setUp() {
		// The store's owned and next purchases are held statically, so each test starts from an
		// empty store.
		StoreBillingService.reset();
	}

	/** Lets the store's purchase screen answer and hands its result back to the dialog. */
	static void finishPurchase(RemoveAdsActivityDialog dialog) {
		// The dialog must have started the store screen for RC_REQUEST, and back is tried while
		// that screen is open. The store screen is then built from the same intent, and its result
		// code and result intent are delivered to the dialog.
		ShadowActivity.IntentForResult buy = shadowOf(dialog).getNextStartedActivityForResult();
		assertEquals(RemoveAdsActivityDialog.RC_REQUEST, buy.requestCode);
		assertTrue(dialog.purchasing);
		dialog.onBackPressed();
		assertFalse("back is ignored while purchasing", dialog.isFinishing());
		assertEquals(StorePurchaseActivity.class.getName(), buy.intent.getComponent().getClassName());
		Activity store = Robolectric.buildActivity(StorePurchaseActivity.class, buy.intent).setup().get();
		shadowOf(dialog).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
	}

	@Test
	public void withTheEmptyKeyNothingOwnedOrBoughtUnlocks() {
		// The dialog uses its own key, and this owned entry does not verify against it, so setup
		// ends with nothing owned and the upgrade button clickable.
		StoreBillingService.addOwned(SKU_DATA, "c2lnbmF0dXJl");
		RemoveAdsActivityDialog dialog = Robolectric.buildActivity(RemoveAdsActivityDialog.class).setup().get();
		assertTrue(dialog.isSetupDone);
		assertFalse(dialog.isSubscribed);
		assertTrue(dialog.upgradeButton.isClickable());

		dialog.findViewById(R.id.btnUpgrade).performClick();
		// No next purchase is set, so the store screen answers with a cancel.
		finishPurchase(dialog);
		assertFalse("a cancelled purchase ends as an error", dialog.purchasing);
		assertFalse(dialog.isFinishing());

		// With a next purchase set, the store returns it, but its signature fails the check and
		// the ad flag stays off.
		StoreBillingService.setNextPurchase(SKU_DATA, "c2lnbmF0dXJl");
		dialog.findViewById(R.id.btnUpgrade).performClick();
		finishPurchase(dialog);
		assertFalse("a purchase failing the signature check ends as an error", dialog.purchasing);
		assertFalse(dialog.isFinishing());
		assertFalse(new AnalyticsHelper(dialog).isAdsRemoved());

		dialog.findViewById(R.id.btnCancel).performClick();
		assertTrue(dialog.isFinishing());
		// A separately built dialog is destroyed to show that destruction clears billingHelper.
		assertNull("the helper is disposed with the dialog", Robolectric.buildActivity(RemoveAdsActivityDialog.class).setup().destroy().get().billingHelper);
	}

	@Test
	public void anAcceptedPurchaseRemovesTheAdsNowAndOnLaterRuns() throws Exception {
		// launch goes through the splash as a user would. unlockAdFree sets the dialog's result,
		// and receiveResult hands that result to the index, which hides the ad and its button.
		IndexActivity index = ScreensTest.launch();
		index.findViewById(R.id.btnRemoveAds).performClick();
		ShadowActivity.IntentForResult open = shadowOf(index).getNextStartedActivityForResult();
		RemoveAdsActivityDialog dialog = (RemoveAdsActivityDialog) ScreensTest.open(open.intent);
		dialog.unlockAdFree();
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		shadowOf(index).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		assertEquals(View.GONE, index.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, index.findViewById(R.id.btnRemoveAds).getVisibility());
		assertTrue(new AnalyticsHelper(index).isAdsRemoved());

		// A second launch reads the stored flag, so the ads stay hidden and back logs no
		// interstitial.
		IndexActivity later = ScreensTest.launch();
		assertEquals(View.GONE, later.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, later.findViewById(R.id.btnRemoveAds).getVisibility());
		later.onBackPressed();
		assertFalse(ScreensTest.logged("AdHelper", "interstitial shown: " + later.getString(R.string.interstitial_ads_id)));
	}

	@Test
	public void theHelperAcceptsOnlyPurchasesSignedForItsKey() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(SKU_DATA.getBytes("UTF-8"));
		String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(),
				Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		// An array lets the lambdas record their results. queryInventory calls back before it
		// returns, so the asserts see those results.
		final Purchase[] owned = new Purchase[2];
		// Changing the token after signing must fail the check. The store keeps both entries, so
		// the second query drops the altered one and accepts the original.
		StoreBillingService.addOwned(SKU_DATA.replace("t\"", "u\""), signature);
		helper.queryInventory((BillingResult result, Inventory inventory) -> owned[0] = inventory.getPurchase("sku_unlocks"));
		assertNull("altered data fails the check", owned[0]);
		StoreBillingService.addOwned(SKU_DATA, signature);
		helper.queryInventory((BillingResult result, Inventory inventory) -> owned[1] = inventory.getPurchase("sku_unlocks"));
		assertEquals(SKU_DATA, owned[1].getInfo());
	}
}
