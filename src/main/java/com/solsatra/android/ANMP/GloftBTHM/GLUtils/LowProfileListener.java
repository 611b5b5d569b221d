/*
 * Keeps an activity in sticky immersive mode. makeActivityImmersive sets the fullscreen and
 * hidden-navigation flags on the decor view, and registerListener installs a listener that sets
 * them again when the bars reappear. unRegisterListener clears whatever listener the decor view
 * holds, so it also removes one set by other code.
 */
package com.solsatra.android.ANMP.GloftBTHM.GLUtils;

import android.app.Activity;
import android.view.View;

public class LowProfileListener implements View.OnSystemUiVisibilityChangeListener
{
	private final Activity activity;
	
	/**
	 * Package-private, so code outside GLUtils gets instances only through registerListener.
	 */
	LowProfileListener(Activity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The same flags as EulaDialog.hideSystemUi, on the activity's decor view.
	 */
	public static void makeActivityImmersive(Activity activity)
	{
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
	
	public static void registerListener(Activity activity)
	{
		activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new LowProfileListener(activity));
	}
	
	public static void unRegisterListener(Activity activity)
	{
		activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility)
	{
		// The bars came back: hide them again.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			makeActivityImmersive(activity);
		}
	}
}
