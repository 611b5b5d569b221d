/*
 * Watches the system bars of an EulaDialog's window. Whenever a change reports the fullscreen flag
 * cleared, it calls the dialog's hideSystemUi, so bars brought back by a swipe are hidden again.
 */
package com.solsatra.android.ANMP.GloftBTHM.Eula;

import android.view.View;

public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	private final EulaDialog dialog;
	
	public SystemUiVisibilityListener(EulaDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility)
	{
		// The bars came back: hide them again.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
		{
			dialog.hideSystemUi();
		}
	}
}
