/*
 * Asks for the one runtime permission named by the "permissionType" extra. It finishes with result
 * 1 if that permission is granted, and 2 if it is denied, cancelled, backed out of, or never
 * answered. permissionState notices a second onResume that arrives without any permission result
 * and treats it as a cancel.
 */
package com.solsatra.android.ANMP.GloftBTHM.PackageUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback
{
	/**
	 * Request code. A non-empty result under any other code is ignored.
	 */
	private static final int PER_CALLBACK = 701;
	
	private final int stateRequesting = 1;
	private final int stateResuming = 2;
	private final int stateResultReceived = 3;
	
	private int permissionState = stateRequesting;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			String permission = extras.getString("permissionType");
			
			ActivityCompat.requestPermissions(this, new String[] { permission }, PER_CALLBACK);
			
			permissionState = stateRequesting;
		}
		else
		{
			// Result codes: 1 = granted, 2 = denied or cancelled
			setResult(2);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(2);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		permissionState = stateResultReceived;
		
		// Android delivers empty result arrays when the request is interrupted, so this is treated
		// as a denial.
		if(grantResults.length < 1)
		{
			setResult(2);
			finish();
		}
		else switch(requestCode)
		{
			case PER_CALLBACK:
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
				{
					setResult(1);
				}
				else
				{
					setResult(2);
				}
				finish();
				break;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Trace: onCreate sets 1, and the first onResume moves it to 2. Another onResume while
		// still at 2 means no result came, so it finishes with 2. After a result, the state is 3
		// and nothing happens here.
		if(permissionState == stateRequesting)
		{
			permissionState = stateResuming;
		}
		else if(permissionState == stateResuming)
		{
			setResult(2);
			finish();
		}
	}
}
