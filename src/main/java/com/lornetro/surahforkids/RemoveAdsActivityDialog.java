/*
 * Runs the in-app purchase that removes ads. onCreate decrypts the license key, builds a
 * BillingHelper with it and starts setup with a SetupFinishedListener. openUpgrade launches the
 * purchase flow only when isSetupDone is true and isSubscribed is false. Results of that flow
 * arrive in onActivityResult, which forwards them to the helper. unlockAdFree records the unlock
 * both in GlobalClass and in stored preferences, returns RESULT_OK to the caller and closes, and
 * onDestroy disposes of the helper.
 */
package com.lornetro.surahforkids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitra.billing.OnInventoryQueryFinished;
import com.fenvitra.billing.OnPurchaseFinished;
import com.fenvitra.billing.Purchase;
import com.fenvitra.globaldata.GlobalClass;
import com.fenvitra.preferences.AnalyticsHelper;
import com.lornetro.fenvitra.R;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Activity showed to launch Remove Ad popup
 * in reaction of purchased made
 */

public class RemoveAdsActivityDialog extends Activity{

	AnalyticsHelper prefs;

	com.fenvitra.billing.BillingHelper billingHelper;

	boolean isSubscribed=false;

	boolean isSetupDone=false;

	/**
	 * Set when the purchase flow starts. While it is true, onBackPressed ignores the back key.
	 */
	boolean purchasing=false;

	TextView upgradeButton;

	TextView cancelButton;
	
	TextView titleView;

	/**
	 * Request code handed to launchPurchaseFlow. The purchase result comes back in
	 * onActivityResult with this code.
	 */
	static final int RC_REQUEST = 10001;
	//Query Inventory Listener called upon Setup being finished
	OnInventoryQueryFinished inventoryListener = new QueryInventoryListener(this);
	//Purchase listener called upon purchase flow ends
	OnPurchaseFinished purchaseListener = new PurchaseFinishedListener(this);
	
	private void sendScreenView() 
	{
		com.google.android.gms.analytics.Tracker t = ((GlobalClass) getApplication()).getTracker(); 
	    t.setScreenName("Remove Ads Screen");
	    t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}
	

	public void unlockAdFree()
	{
        // trackerCache may not exist yet if no other activity created it, so it is made before the
        // flag is stored.
        if (null == ((GlobalClass) getApplication()).trackerCache) 
        			((GlobalClass) getApplication()).trackerCache = new AnalyticsHelper (this);  

		((GlobalClass) getApplication()).soundEnabled=true;

		((GlobalClass) getApplication()).trackerCache.setAdsRemoved(true);

		// RESULT_OK lets IndexActivity hide its ad views when it opened this dialog with request
		// code 0.
		setResult(Activity.RESULT_OK, new Intent()); //Return result if purchased

		this.finish();

	}


	void logError(String msg) {
		Log.e("Kids Surah Series", "****Error: " + msg);
	}

	// Dispose of the billing helper when destroyed
	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d("Kids Surah Series", "Destroying helper.");
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	//Reads the inventory info and always accepts it
	boolean handleInventory(Purchase inventory)
	{

		inventory.getInfo();

		return true;

	}

	/**
	 * Decrypts and returns license key
	 * @return decrypted license key, or an empty string if decryption fails
	 */
	public String decryptLicenseKey()
	{
		//'key' to decrypt encrypted license key 
		String key = "YOUR_AES_KEY_16B";

		//Initial vector key
		byte[] initialVector = new byte[16];

		//Decrypted License key
		String llk = "";

		try {

			//Store list of bytes of encrypted license key
			byte[] encryptedLicence = { /* ENCRYPTED_LICENSE_KEY_BYTES */ };
			
			// The key must encode to exactly 16 ASCII bytes, the AES-128 key size. Any other
			// length skips decryption, and the method returns the empty string.
			byte[] decodedKey = key.getBytes(Charset.forName("US-ASCII"));

			if (decodedKey.length == 16) 
			{

				SecretKeySpec secretKey = new SecretKeySpec(decodedKey, "AES");

				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

				// Decryption only succeeds with the same key and IV that were used for encryption.
				cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(initialVector));

				// doFinal removes the PKCS5 padding. A wrong key or bad padding throws a
				// GeneralSecurityException subtype, which is caught below and leaves llk empty.
				byte[] licenseKey = cipher.doFinal(encryptedLicence);

				llk = new String(licenseKey,Charset.forName("US-ASCII"));
			}
			} 

		catch (GeneralSecurityException e) 
		{

			e.printStackTrace();

		}

		return llk;
	}
	
    public void showToast(String message)
    {
    	 Toast toast = null;
    		 
    	 toast = Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT);
    	 
    	 toast.setGravity(Gravity.CENTER, 0, 0);
    	 
    	 toast.show();
    	 
    }

//This is called by billing helper to correctly handle the purchase
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{

		Log.d("Kids Surah Series", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// With no helper, for example after onDestroy, the result is dropped without calling
		// super.
		if (billingHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.d("Kids Surah Series", "onActivityResult handled by IABUtil.");
		}
	}
	@Override
	public void onBackPressed() {
		// Back is ignored while a purchase is in progress
		if (!purchasing) 
			super.onBackPressed();
		
		}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.upgrade_dialog);

		prefs = new AnalyticsHelper(this);

		upgradeButton = (TextView) findViewById(R.id.btnUpgrade);

		cancelButton = (TextView) findViewById(R.id.btnCancel);
		
		titleView = (TextView) findViewById(R.id.Title_TextView);
		
		// The upgrade button starts out non-clickable. openUpgrade also checks isSetupDone before
		// launching a purchase.
		upgradeButton.setClickable(false);
		//Decrypting license key
		String licence = decryptLicenseKey();
		//Creating helper object
		billingHelper = new com.fenvitra.billing.BillingHelper(this, licence);
		//Starting billing setup
		billingHelper.startSetup(new SetupFinishedListener(this));
		
		sendScreenView();
	}

	public void openCancel(View v)
	{	
		finish();

	}
	public void openUpgrade(View v)
	{

		if(isSubscribed){//Check if already subscribed

			// When already subscribed, this only logs a message and the dialog stays open.
			logError("No need! You're subscribed");


		}

		else{

			if(isSetupDone){//Check if setup done

				// Set before launching so that back cannot close the dialog during the purchase.
				purchasing=true;

				//Launching purchase flow for the payment lock
				billingHelper.launchPurchaseFlow(this, "sku_unlocks", RC_REQUEST, purchaseListener, ""); 

			}

			else logError("In-app builling not setup");

		}
	}


}
