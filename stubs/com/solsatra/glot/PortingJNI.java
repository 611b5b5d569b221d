// Stand-in for the tracking library's native porting layer (a tracking service, not part of this
// build): keeps the activity it is given and sends nothing.
package com.solsatra.glot;

import android.app.Activity;

public class PortingJNI
{
	static Activity activity;
	
	public static void Init(Activity a)
	{
		activity = a;
	}
}
