/*
 * Connects push notifications to the game. Init keeps a weak reference to the running activity,
 * and onNewIntent hands a new push intent to it. LaunchAppFromPN starts GameActivity carrying the
 * push's extras, and LaunchPNClearStack removes every shown notification.
 */
package com.solsatra.android.ANMP.GloftBTHM.PushNotification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftBTHM.GameActivity;

import java.lang.ref.WeakReference;

public class SimplifiedAndroidUtils
{
	/**
	 * Weak, so a finished activity can still be collected; it stays null until Init runs.
	 */
	public static WeakReference<Activity> activityReference = null;
	
	/**
	 * Name of the image in res/raw that RemoteImageManager.GetLocalAsset loads.
	 */
	public static String localAssetName = "pn_local_image";
	
	public static void Init(Activity activity)
	{
		activityReference = new WeakReference<Activity>(activity);
	}
	
	/**
	 * Hands the push's intent to the running game, which reads its data from getIntent().
	 */
	public static void onNewIntent(Intent intent)
	{
		// Init must come first, since activityReference is null before it.
		Activity activity = activityReference.get();
		if (activity != null) {
			activity.setIntent(intent);
		}
	}
	
	public static void LaunchAppFromPN(Context context, Intent intent)
	{
		Intent launch = new Intent(context, GameActivity.class);
		// NEW_TASK lets a non-activity context start the game; SINGLE_TOP reuses a GameActivity
		// already on top, which then receives onNewIntent.
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		launch.putExtras(intent);
		context.startActivity(launch);
	}
	
	public static void LaunchPNClearStack(Context context, Intent intent)
	{
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
