/*
 * Holds one static bitmap shared by all callers. GetLocalAsset decodes the raw resource named by
 * SimplifiedAndroidUtils.localAssetName into it, and GetAsset returns the last result, which may
 * be null.
 */
package com.solsatra.android.ANMP.GloftBTHM.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class RemoteImageManager
{
	private static Bitmap cachedBitmap = null;

	public static Bitmap GetAsset()
	{
		return cachedBitmap;
	}

	public static boolean GetLocalAsset(Context context)
	{
		cachedBitmap = null;
		int resId = 0;
		try
		{
			resId = context.getResources().getIdentifier(SimplifiedAndroidUtils.localAssetName, "raw", context.getPackageName());
			cachedBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		}
		catch (Exception e)
		{
			cachedBitmap = null;
		}

		// getIdentifier returns 0 when no resource matches, so true needs both a decoded bitmap
		// and a positive id.
		return cachedBitmap != null && resId > 0;
	}

}
