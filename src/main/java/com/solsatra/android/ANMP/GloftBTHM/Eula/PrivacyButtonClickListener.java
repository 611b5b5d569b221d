package com.solsatra.android.ANMP.GloftBTHM.Eula;

/**
 * Opens the Privacy Policy page.
 */
public class PrivacyButtonClickListener extends TermsButtonClickListener
{
	public PrivacyButtonClickListener(EulaDialog dialog)
	{
		super(dialog, "PRIVACY");
	}
}
