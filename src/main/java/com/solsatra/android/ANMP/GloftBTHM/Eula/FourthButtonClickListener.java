package com.solsatra.android.ANMP.GloftBTHM.Eula;

/**
 * Opens the Payments page.
 */
public class FourthButtonClickListener extends SecondButtonClickListener
{
	public FourthButtonClickListener(EulaDialog dialog)
	{
		super(dialog, "PAYMENTS");
	}
}
