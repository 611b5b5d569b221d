package com.solsatra.android.ANMP.GloftBTHM.Eula;

public interface EulaCallback
{
	/**
	 * Called once the player accepts; the dialog is already dismissed.
	 */
	void onEulaAccepted();
}
