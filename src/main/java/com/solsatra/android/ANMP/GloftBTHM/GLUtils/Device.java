/*
 * Static getters for device facts, read from the default Locale and android.os.Build, plus a
 * per-install id that is kept in the game's preferences through SUtils.
 */
package com.solsatra.android.ANMP.GloftBTHM.GLUtils;

import android.os.Build;

import com.solsatra.android.ANMP.GloftBTHM.installer.GameInstaller;

import java.util.Locale;
import java.util.UUID;

public class Device
{
	public static String retrieveDeviceCountry()
	{
		// This is the region code of the default locale, such as EG for ar-EG, and it is empty
		// when the locale has no region.
		return Locale.getDefault().getCountry();
	}
	
	public static String retrieveDeviceLanguage()
	{
		return Locale.getDefault().getLanguage();
	}
	
	/**
	 * An id made once and kept in the game's preferences, so it stays the same for this install.
	 */
	public static String getHDIDFV()
	{
		// SUtils must already hold a context here, because both the read and the write go through
		// its getSharedPreferences.
		String id = SUtils.getPreferenceString("HDIDFV", null, GameInstaller.mPreferencesName);
		if (id == null)
		{
			id = UUID.randomUUID().toString();
			SUtils.setPreferenceString("HDIDFV", id, GameInstaller.mPreferencesName);
		}
		return id;
	}
	
	public static String getPhoneManufacturer()
	{
		return Build.MANUFACTURER;
	}
	
	public static String getPhoneModel()
	{
		return Build.MODEL;
	}
	
	public static String getDeviceFirmware()
	{
		return Build.VERSION.RELEASE;
	}
}
