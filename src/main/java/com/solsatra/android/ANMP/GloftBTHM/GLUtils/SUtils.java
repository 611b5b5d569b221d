package com.solsatra.android.ANMP.GloftBTHM.GLUtils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SUtils
{
	private static Context context;
	
	public static Context getContext()
	{
		return context;
	}
	
	public static void setContext(Context context)
	{
		SUtils.context = context;
	}
	
	/**
	 * Free megabytes of the volume that holds the folder; 0 where the folder does not exist.
	 */
	public static float getFreeSpace(String path)
	{
		return new File(path).getFreeSpace() / (1024.0F * 1024.0F);
	}
	
	/**
	 * Reads a text file of KEY=value lines. True only where the key is there with the value true.
	 */
	public static boolean getOverriddenSettingBoolean(String file, String key)
	{
		try (BufferedReader reader = new BufferedReader(new FileReader(file)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				int eq = line.indexOf('=');
				if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
					return Boolean.parseBoolean(line.substring(eq + 1).trim());
				}
			}
		}
		catch (IOException e) {}
		return false;
	}
	
	public static String getPreferenceString(String key, String defaultValue, String prefsName)
	{
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
	
	public static void setPreferenceString(String key, String value, String prefsName)
	{
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
