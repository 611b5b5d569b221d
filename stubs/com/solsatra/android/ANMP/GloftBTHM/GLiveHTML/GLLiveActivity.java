// Stand-in for the GLLive sign-in and social screen (a sign-in service, not part of this build):
// finishes at once; popupTrophy only logs what it is given.
package com.solsatra.android.ANMP.GloftBTHM.GLiveHTML;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class GLLiveActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finish();
	}
	
	public static void popupTrophy(Activity activity, FrameLayout layout, int trophy, TrophyPopupListener listener)
	{
		Log.i("GLLiveActivity", "popupTrophy " + trophy + " in " + layout);
	}
}
