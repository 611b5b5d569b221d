// Stand-in for the analytics tracker (a tracking service, not part of this build): keeps what it
// is told and sends nothing.
package com.solsatra.android.ANMP.GloftBTHM.utils;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalyticsTracker
{
	static Context context;
	static Activity startedActivity;
	
	public static void Init(Context c)
	{
		context = c;
	}
	
	public static void activityStart(Activity a)
	{
		startedActivity = a;
	}
	
	public static void activityStop(Activity a)
	{
		startedActivity = null;
	}
}
