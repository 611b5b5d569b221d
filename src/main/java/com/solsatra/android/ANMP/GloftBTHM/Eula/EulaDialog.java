/*
 * Shows a non-cancelable agreement dialog whose layout holds two versions of the privacy text, one
 * kept for Arabic and one for every other language. Four buttons get listener objects that each
 * receive this dialog. The dialog builds redirect URLs from a fixed set of device details and
 * opens them through the host activity. enableImmersiveMode hides the system bars and registers a
 * listener for system UI visibility changes.
 */
package com.solsatra.android.ANMP.GloftBTHM.Eula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.solsatra.android.ANMP.GloftBTHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftBTHM.R;

import java.util.Locale;

public class EulaDialog extends Dialog
{
	/**
	 * Base address. buildRedirectUrl adds "/redir/?" and the query string after it.
	 */
	private static String serverUrl = "https://redirect.example";
	private Activity activity;
	
	/**
	 * Package-private, so other classes in this package can read it. It stays null until
	 * setListener is called.
	 */
	EulaCallback listener;
	
	public EulaDialog(Activity activity)
	{
		super(activity);
		this.activity = activity;
	}
	
	/**
	 * Adds each parameter in a fixed order. For ctg "X" the result is serverUrl +
	 * "/redir/?ctg=X&from=BTHM&op=ANMP&country=…", ending with "&can_open_external_pages=1".
	 * Locale.US keeps the formatting of the text the same whatever the device locale.
	 */
	String buildRedirectUrl(String ctg)
	{
		String result = "";
		result += String.format(Locale.US, "ctg=%s", ctg);
		result += String.format(Locale.US, "&from=%s", "BTHM");
		result += String.format(Locale.US, "&op=%s", "ANMP");
		result += String.format(Locale.US, "&country=%s", Device.retrieveDeviceCountry());
		result += String.format(Locale.US, "&lg=%s", Device.retrieveDeviceLanguage().toUpperCase());
		result += String.format(Locale.US, "&hdidfv=%s", Device.getHDIDFV());
		result += String.format(Locale.US, "&game_ver=%s", "1.7.5o");
		// Joins manufacturer and model with an underscore, for example "Maker_Model".
		String d = Device.getPhoneManufacturer() + "_" + Device.getPhoneModel();
		result += String.format(Locale.US, "&d=%s", d);
		result += String.format(Locale.US, "&f=%s", Device.getDeviceFirmware());
		
		// These keys are always sent, with empty values.
		result += "&anonymous=";
		result += "&fbid=";
		result += "&gliveusername=";
		result += "&googleplaygames=";
		
		result += String.format(Locale.US, "&clientid=%s", "YOUR_CLIENT_ID");
		result += "&os=android";
		result += "&user_age=0";
		result += "&gender=";
		result += "&can_open_external_pages=1";
		
		// The base and path go in front only after the query string is complete.
		result = serverUrl + "/redir/?" + result;
		
		return result;
	}
	
	/**
	 * Before KitKat (API 19), the immersive sticky flag does not exist, so only low-profile mode
	 * is requested there.
	 */
	final void hideSystemUi()
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		else
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}
	
	final void openUrl(String url)
	{
		// The URI goes to whatever app handles ACTION_VIEW. The activity starts it, not the
		// dialog's context.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	public void enableImmersiveMode()
	{
		hideSystemUi();
		
		// Each system UI visibility change, such as the bars coming back, is delivered to a
		// listener that holds this dialog.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
	}
	
	public void setListener(EulaCallback listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because Android throws if a window feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.euladialog);
		
		// Back presses and touches outside do not dismiss the dialog. Only code can close it.
		setCancelable(false);
		
		// The language is uppercased first, so "ar" also matches.
		if(Device.retrieveDeviceLanguage().toUpperCase().equals("AR"))
		{
			findViewById(R.id.privacy_content).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.privacy_content_AR).setVisibility(View.GONE);
		}
		
		findViewById(R.id.privacy_accept_button).setOnClickListener(new AcceptButtonClickListener(this));
		findViewById(R.id.tou_button).setOnClickListener(new TermsButtonClickListener(this));
		findViewById(R.id.privacy_button).setOnClickListener(new PrivacyButtonClickListener(this));
		findViewById(R.id.payments_button).setOnClickListener(new PaymentsButtonClickListener(this));
	}
}
