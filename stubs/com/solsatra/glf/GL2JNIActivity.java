// Stand-in for the game engine's Activity base (the native GL engine is not part of this build):
// a plain FrameLayout and view in place of the GL surface, and the engine's hooks that GameActivity
// overrides. Those GameActivity calls through super only log what the engine receives.
package com.solsatra.glf;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public abstract class GL2JNIActivity extends Activity
{
	private static final String TAG = "GL2JNIActivity";
	
	public static GL2JNIActivity activityInstance;
	public static boolean keyboardActionDone = false;
	public boolean resumeForced = false;
	public FrameLayout mainLayout;
	public View glView;
	protected String configTag;
	
	public void setConfigTag(String tag)
	{
		configTag = tag;
	}
	
	public int getScreenWidth()
	{
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	public int getScreenHeight()
	{
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	public void initGame()
	{
		setupContentView();
	}
	
	public void setupContentView()
	{
		mainLayout = new FrameLayout(this);
		glView = new View(this);
		mainLayout.addView(glView);
	}
	
	public void onIGPClosed()
	{
		Log.i(TAG, "onIGPClosed");
	}
	
	public void onGLLiveClosed()
	{
		Log.i(TAG, "onGLLiveClosed");
	}
	
	public void scheduleUiTask()
	{
		Log.i(TAG, "scheduleUiTask");
	}
	
	public abstract void showBanner(int location);
	public abstract void hideBanner();
	public abstract void refreshAds();
	public abstract void showInterstitial(int location);
	public abstract boolean isFullscreenAdVisible();
	public abstract void closeFullscreenAd();
	public abstract void launchIGP(int language, String gameCode);
	public abstract void launchGLLive(int language, String ggiName, String trophies, boolean createAccount, boolean resetPassword);
	public abstract void showTrophyPopup(int trophy);
	public abstract void updateKeyboard(int show, String text, int maxLength);
	public abstract byte[] getKeyboardText();
	public abstract int getKeyboardFocus();
	public abstract void setResourcePath(String path);
	public abstract void loadNativeLibrary(String name);
	public abstract void openUrl(String url);
	public abstract boolean isInstallerChecked();
	public abstract float getFreeSpace();
}
