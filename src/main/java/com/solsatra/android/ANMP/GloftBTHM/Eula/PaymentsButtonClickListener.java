/*
 * Opens the redirect link for the PAYMENTS category by passing that category to the terms
 * listener's constructor.
 */
package com.solsatra.android.ANMP.GloftBTHM.Eula;

/**
 * Opens the Payments page.
 */
public class PaymentsButtonClickListener extends TermsButtonClickListener
{
	public PaymentsButtonClickListener(EulaDialog dialog)
	{
		super(dialog, "PAYMENTS");
	}
}
