// Stand-in for the social library's platform glue (a sign-in service, not part of this build).
package com.solsatra.GLSocialLib;

import android.app.Activity;

public class PlatformAndroid
{
	public PlatformAndroid(Activity activity)
	{
	}
	
	public static void nativeInit()
	{
	}
}
