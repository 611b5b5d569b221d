// Stand-in for the game engine's native library calls (no native library is loaded): plain values
// that a test can set, and the resource path kept where it can be read.
package com.solsatra.glf;

public class GL2JNILib
{
	public static int gameLanguage = 0;
	public static String deviceName = "";
	public static boolean passwordInput = false;
	public static String splashScreen;
	public static String resourcePath;
	
	public static int GetGamelanguage()
	{
		return gameLanguage;
	}
	
	public static String GetDeviceName()
	{
		return deviceName;
	}
	
	public static boolean IsPasswordInput()
	{
		return passwordInput;
	}
	
	public static void SplashScreenFunc(String name)
	{
		splashScreen = name;
	}
	
	public static void setResourcePath(String path)
	{
		resourcePath = path;
	}
}
