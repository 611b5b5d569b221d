package com.solsatra.android.ANMP.GloftBTHM.installer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftBTHM.GLUtils.SUtils;

import java.io.File;

/**
 * Prepares the game's data folder and reports it to GameActivity (request 100): result 1 when the
 * folder is there, 0 when it can't be made. Downloading the data from the game's server is not
 * part of this build.
 */
public class GameInstaller extends Activity
{
	public static boolean sbStarted = false;
	public static String mPreferencesName = "GloftBTHMPrefs";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sbStarted = true;
		File folder = new File(Environment.getExternalStorageDirectory(), "solsatra/games/GloftBTHM");
		if (folder.isDirectory() || folder.mkdirs())
		{
			SUtils.setContext(this);
			SUtils.setPreferenceString("SDFolder", folder.getAbsolutePath(), mPreferencesName);
			setResult(1);
		}
		else
		{
			setResult(0);
		}
		finish();
	}
}
