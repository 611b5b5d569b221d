package com.solsatra.android.ANMP.GloftBTHM.Eula;

/**
 * Opens the Privacy Policy page.
 */
public class ThirdButtonClickListener extends SecondButtonClickListener
{
	public ThirdButtonClickListener(EulaDialog dialog)
	{
		super(dialog, "PRIVACY");
	}
}
