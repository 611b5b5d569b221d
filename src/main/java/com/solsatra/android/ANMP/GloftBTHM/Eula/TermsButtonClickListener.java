package com.solsatra.android.ANMP.GloftBTHM.Eula;

import android.view.View;

/**
 * Opens the Terms of Use page; the two subclasses open other pages of the same redirect.
 */
public class TermsButtonClickListener implements View.OnClickListener
{
	private final EulaDialog dialog;
	private final String ctg;
	
	public TermsButtonClickListener(EulaDialog dialog)
	{
		this(dialog, "TOU");
	}
	
	TermsButtonClickListener(EulaDialog dialog, String ctg)
	{
		this.dialog = dialog;
		this.ctg = ctg;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.openUrl(dialog.buildRedirectUrl(ctg));
	}
}
