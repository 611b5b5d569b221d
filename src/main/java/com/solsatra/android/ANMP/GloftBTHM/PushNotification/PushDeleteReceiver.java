/*
 * A broadcast receiver that passes each intent it receives, with its context, to
 * SimplifiedAndroidUtils.LaunchPNClearStack.
 */
package com.solsatra.android.ANMP.GloftBTHM.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushDeleteReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(final Context context, Intent intent)
	{
		SimplifiedAndroidUtils.LaunchPNClearStack(context,intent);
	}
}
