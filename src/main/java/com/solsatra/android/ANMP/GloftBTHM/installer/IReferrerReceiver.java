/*
 * Stores the referrer extra of an install-referrer broadcast in the game's preferences.
 * sendBroadcastIntent sends that broadcast to this package with a fixed QA referrer, as the store
 * would.
 */
package com.solsatra.android.ANMP.GloftBTHM.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IReferrerReceiver extends BroadcastReceiver
{
	static final String ACTION = "com.android.vending.INSTALL_REFERRER";
	
	/**
	 * Sends this app the install-referrer broadcast, as the store would, with a QA referrer.
	 */
	public static void sendBroadcastIntent(Context context)
	{
		Intent intent = new Intent(ACTION);
		// setPackage limits delivery to this app's own receivers.
		intent.setPackage(context.getPackageName());
		intent.putExtra("referrer", "utm_source=qa_testing&utm_medium=INSTALL_REFERRER_TEST");
		context.sendBroadcast(intent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A broadcast without the extra stores null, which SharedPreferences treats as removing
		// the key.
		context.getSharedPreferences(GameInstaller.mPreferencesName, Context.MODE_PRIVATE).edit()
			.putString("referrer", intent.getStringExtra("referrer")).commit();
	}
}
