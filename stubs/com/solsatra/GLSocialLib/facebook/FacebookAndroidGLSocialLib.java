// Stand-in for the social library's Facebook sign-in (a sign-in service, not part of this build):
// logs the activity results it is handed.
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FacebookAndroidGLSocialLib
{
	public FacebookAndroidGLSocialLib(Activity activity, Context context)
	{
	}
	
	public static void nativeInit()
	{
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i("FacebookAndroidGLSocialLib", "onActivityResult " + requestCode + " " + resultCode);
	}
}
