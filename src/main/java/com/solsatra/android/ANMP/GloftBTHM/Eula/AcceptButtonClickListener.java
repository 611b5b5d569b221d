package com.solsatra.android.ANMP.GloftBTHM.Eula;

import android.view.View;

/**
 * Accept: closes the dialog, then tells the listener.
 */
public class AcceptButtonClickListener implements View.OnClickListener
{
	private final EulaDialog dialog;
	
	public AcceptButtonClickListener(EulaDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		dialog.listener.onEulaAccepted();
	}
}
