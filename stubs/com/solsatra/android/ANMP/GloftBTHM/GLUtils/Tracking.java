// Stand-in for the game's event tracking (a tracking service, not part of this build): keeps what
// it is told and sends nothing.
package com.solsatra.android.ANMP.GloftBTHM.GLUtils;

public class Tracking
{
	public static int flag = -1;
	public static int launchType = -1;
	
	public static void init()
	{
	}
	
	public static void setFlag(int f)
	{
		flag = f;
	}
	
	public static void onLaunchGame(int type)
	{
		launchType = type;
	}
}
