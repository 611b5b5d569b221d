// Stand-in for in-app billing (a billing service, not part of this build): nothing is ever bought.
package com.solsatra.android.ANMP.GloftBTHM.iab;

import android.app.Activity;

public class InAppBilling
{
	static Activity activity;
	
	public static void init(Activity a)
	{
		activity = a;
	}
}
