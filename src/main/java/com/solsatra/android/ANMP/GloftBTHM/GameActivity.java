/*
 * Hosts the game's native GL view and connects it to Android. The native side calls the static and
 * overridden methods here to show or hide a hidden text field that acts as the virtual keyboard,
 * to show ads through one shared AdServer, and to launch helper activities; their results come
 * back through onActivityResult, matched by request code. Static flags record which subsystems are
 * already set up, so onResume, which runs on every return to the foreground, initialises each one
 * once rather than on every resume. While installerCheckPending is set and the installer can be
 * started, onResume stops after launching it, so the rest of setup waits for the installer to
 * report back. The static instance field is set in onCreate and used by the static keyboard
 * helpers, so those must not run before it.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.GLSocialLib.renren.RenrenAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftBTHM.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftBTHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBTHM.GLUtils.Tracking;
import com.solsatra.android.ANMP.GloftBTHM.GLiveHTML.GLLiveActivity;
import com.solsatra.android.ANMP.GloftBTHM.GLiveHTML.TrophyPopupListener;
import com.solsatra.android.ANMP.GloftBTHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftBTHM.iab.InAppBilling;
import com.solsatra.android.ANMP.GloftBTHM.installer.GameInstaller;
import com.solsatra.android.ANMP.GloftBTHM.installer.IReferrerReceiver;
import com.solsatra.android.ANMP.GloftBTHM.utils.GoogleAnalyticsTracker;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.solsatra.glot.PortingJNI;
import com.solsatra.glotv3.PortingJNIv3;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GameActivity
  extends GL2JNIActivity
{
  private static PlatformAndroid platformAndroid;
  private static FacebookAndroidGLSocialLib facebookLib;
  private static RenrenAndroidGLSocialLib renrenLib;
  private static DataSharing dataSharing;
  static InputMethodManager inputMethodManager;
  public static EditText keyboardEditText;
  public static FakeEditText fakeEditText = null;
  /**
   * Each flag below guards a one-time step in onResume; they are static, so they survive the
   * activity being recreated within the same process.
   */
  private static boolean billingInitialized = false;
  private static boolean socialLibInitialized = false;
  private static boolean sendInfoInitialized = false;
  private static boolean androidUtilsInitialized = false;
  private static boolean suUtilsInitialized = false;
  private static boolean simplifiedUtilsInitialized = false;
  private static boolean gameInitialized = false;
  /**
   * Cleared when the installer returns and set again when the activity finishes, so each fresh
   * launch repeats the installer check.
   */
  private static boolean installerCheckPending = true;
  private static boolean portingInitialized = false;
  private static boolean dataSharingInitialized = false;
  private static AdServer adServer = null;
  
  /**
   * When set, the next onResume skips launch tracking once and clears the flag.
   */
  public static boolean launchTrackingSkipped = false;
  static boolean nativeLibLoaded = false;
  public static boolean portingV3Initialized = false;
  public static GameActivity instance = null;
  
  public Handler handler = new Handler();
  
  /**
   * Armed by onKeyUp after a keyboard action completes, so that the following back or enter key-up
   * is swallowed instead of reaching the base class.
   */
  static boolean consumeNextKey = false;
  
  /**
   * Registers itself as the base class's activity instance at construction, earlier than onCreate
   * sets instance.
   */
  public GameActivity()
  {
    GL2JNIActivity.activityInstance = this;
    setConfigTag("OCD");
  }
  
  private boolean isBlocked()
  {
    return false;
  }
  
  /**
   * Maps the native language index to a two-letter code; for example index 4 gives sp, and any
   * index outside 1 to 10, including 0, falls back to en.
   */
  public static String GetGameLanguage()
  {
    String language = "en";
    switch (GL2JNILib.GetGamelanguage())
    {
    case 1: 
      language = "fr";
      break;
    case 2: 
      language = "de";
      break;
    case 3: 
      language = "it";
      break;
    case 4: 
      language = "sp";
      break;
    case 5: 
      language = "jp";
      break;
    case 6: 
      language = "kr";
      break;
    case 7: 
      language = "cn";
      break;
    case 8: 
      language = "br";
      break;
    case 9: 
      language = "ru";
      break;
    case 10: 
      language = "tr";
      break;
    default: 
      language = "en";
      break;
    }
     
    return language;
  }
  
  public static void HideVKeyBoard()
  {
    // Posted to the UI thread because views may only be changed there; callers need not be on it.
    instance.runOnUiThread(new HideKeyboardRunnable());
  }
  
  /**
   * Builds the hidden field that receives IME input: at most 64 characters, newlines stripped, no
   * extract UI, added as a full-width row but kept GONE until shown. It needs instance to be set
   * and is called from setupContentView.
   */
  public static void InitVKeyBoard()
  {
    inputMethodManager = (InputMethodManager)instance.getSystemService(Context.INPUT_METHOD_SERVICE);
    

    keyboardEditText = new VirtualEditText(instance);
    InputFilter[] filters = new InputFilter[2];
    filters[0] = new InputFilter.LengthFilter(64);
    filters[1] = new NewlineStripFilter();
    keyboardEditText.setFilters(filters);
    keyboardEditText.setOnEditorActionListener(new ImeActionListener());
    keyboardEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    String model = Build.MODEL;
    // On device models whose name contains one of these substrings, the options are replaced
    // rather than added to: no fullscreen IME and a Go action.
    if ((model.toLowerCase().indexOf("kindle fire") != -1) || (model.toLowerCase().indexOf("kfjwi") != -1) || (model.toLowerCase().indexOf("kfjwa") != -1)) {
      keyboardEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_GO);
    }
    keyboardEditText.setTextSize(16.0F);
    keyboardEditText.setGravity(Gravity.CENTER);
    keyboardEditText.setVisibility(View.GONE);
    // On this manufacturer's devices the field is made transparent, so its text stays invisible
    // even while the field is shown.
    if (Build.MANUFACTURER.toLowerCase().indexOf("amazon") != -1)
    {
      keyboardEditText.setBackgroundColor(Color.TRANSPARENT);
      keyboardEditText.setTextColor(Color.TRANSPARENT);
    }
    instance.addContentView(keyboardEditText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }
  
  public static void ShowVKeyBoard(int maxLength, boolean password, String text)
  {
    // maxLength is not passed on; input length is capped by the 64-character filter set in
    // InitVKeyBoard.
    instance.runOnUiThread(new ShowKeyboardRunnable(password, text));
  }
  
  public static Activity getActivityContext()
  {
    return instance;
  }
  
  public static void splashScreenFunc(String name)
  {
    GL2JNILib.SplashScreenFunc(name);
  }
  
  public String getDeviceName()
  {
    return GL2JNILib.GetDeviceName();
  }
  
  @Override
  public void showBanner(int location)
  {
    AdServer.currentLocation = location;
    // adServer is created in setupContentView, so this and the other ad methods must not run
    // before it.
    adServer.showBanner(mainLayout);
  }
  
  @Override
  public void launchIGP(int language, String gameCode)
  {
    Intent intent = new Intent(this, IGPFreemiumActivity.class);
    intent.putExtra("language", language);
    intent.putExtra("gamecode", gameCode);
    // Request code 400 is matched in onActivityResult, which then calls onIGPClosed.
    startActivityForResult(intent, 400);
  }
  
  @Override
  public void updateKeyboard(int show, String text, int maxLength)
  {
    // show == 0 means hide. Otherwise the real keyboard is shown if it lacks focus, and only
    // the fake field's text is updated if it has it.
    if (show == 0)
    {
      if (getKeyboardFocus() == 1) {
        HideVKeyBoard();
      }
    }
    else if (getKeyboardFocus() == 0) {
      ShowVKeyBoard(maxLength, GL2JNILib.IsPasswordInput(), text);
    } else {
      fakeEditText.updateText(text);
    }
  }
  
  @Override
  public void launchGLLive(int language, String ggiName, String trophies, boolean createAccount, boolean resetPassword)
  {
    // Negative language indices are clamped to 0 before being passed on.
    if (language < 0) {
      language = 0;
    }
    Intent intent = new Intent(this, GLLiveActivity.class);
    intent.putExtra("language", language);
    intent.putExtra("gginame", ggiName);
    intent.putExtra("trophies", trophies);
    // createAccount wins over resetPassword; with neither set, no goto_page extra is sent.
    if (createAccount) {
      intent.putExtra("goto_page", "createaccount");
    } else if (resetPassword) {
      intent.putExtra("goto_page", "resetpassword");
    }
    // Request code 500 sends the result to onGLLiveClosed.
    startActivityForResult(intent, 500);
  }
  
  @Override
  public void setResourcePath(String path)
  {
    GL2JNILib.setResourcePath(path);
  }
  
  public boolean isLargeScreen(Context context)
  {
    // Masks out the size bits of screenLayout; true for large and xlarge, false for small, normal
    // and undefined.
    boolean xlarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    boolean large = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    return xlarge || large;
  }
  
  @Override
  public void setupContentView()
  {
    super.setupContentView();
    // Removing and re-adding glView moves it to the end of mainLayout's children, so it is drawn
    // above views added earlier.
    mainLayout.removeViewInLayout(glView);
    mainLayout.addView(glView);
    setContentView(mainLayout);
    // Runs after setContentView, because addContentView appends to the content that is already
    // set.
    InitVKeyBoard();
    // Screens both narrower than 1024 and shorter than 580 use the two-argument AdServer
    // constructor; for example 800x480 takes this branch, while 1280x720 takes the other.
    if ((getScreenWidth() < 1024) && (getScreenHeight() < 580)) {
      adServer = new AdServer(this, 3);
    } else {
      adServer = new AdServer(this, 3, -2);
    }
    if (isLargeScreen(this)) {
      adServer.largeScreen = true;
    }
    adServer.attachToLayout(mainLayout);
  }
  
  @Override
  public void showInterstitial(int location)
  {
    AdServer.currentLocation = location;
    adServer.showInterstitial();
  }
  
  @Override
  public void loadNativeLibrary(String name)
  {
    // Only the first call loads anything, and later calls are ignored whatever name they pass.
    // onPause checks the same flag before pausing ads.
    if (!nativeLibLoaded)
    {
      // A path containing a slash is loaded directly, otherwise it is a library name
      if (name.indexOf('/') >= 0) {
        System.load(name);
      } else {
        System.loadLibrary(name);
      }
      nativeLibLoaded = true;
    }
  }
  
  @Override
  public void showTrophyPopup(int trophy)
  {
    GLLiveActivity.popupTrophy(this, mainLayout, trophy, new TrophyPopupListener());
  }
  
  @Override
  public void openUrl(String url)
  {
    // Null or empty URLs are ignored, and a failure to start a viewer, such as no app handling the
    // URI, is only logged.
    if ((url != null) && (url.length() > 0)) {
      try
      {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  @Override
  public boolean isInstallerChecked()
  {
    return !installerCheckPending;
  }
  
  /**
   * Calls onResume directly, outside the lifecycle, after setting resumeForced. Every one-time
   * step in onResume stays guarded by its flag, so a forced call repeats only the unguarded steps.
   */
  public void forceResume()
  {
    resumeForced = true;
    onResume();
  }
  
  @Override
  public void scheduleUiTask()
  {
    // Posts this activity's runnable on the UI handler before handing over to the base scheduling.
    handler.post(new ActivityPostRunnable(this));
    super.scheduleUiTask();
  }
  
  /**
   * Starts the installer by a class name built from the package name, unless it has already
   * started. It returns true once launched, and onResume then stops and waits for request code
   * 100. Any failure to start returns false, and onResume carries on.
   */
  public boolean startInstaller()
  {
    if (!GameInstaller.sbStarted) {
      try
      {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), getPackageName() + ".installer.GameInstaller");
        startActivityForResult(intent, 100);
        return true;
      }
      catch (Exception e) {}
    }
    return false;
  }
  
  @Override
  public byte[] getKeyboardText()
  {
    // Removes any CR or LF that still got in and returns the text encoded in the platform default
    // charset.
    return keyboardEditText.getText().toString().replaceAll("\\r|\\n", "").getBytes();
  }
  
  @Override
  public int getKeyboardFocus()
  {
    // Returns 1 when the hidden field has focus and 0 otherwise; updateKeyboard uses this to
    // choose between showing the keyboard and updating text.
    return getCurrentFocus() == keyboardEditText ? 1 : 0;
  }
  
  @Override
  public void hideBanner()
  {
    adServer.hideBanner(mainLayout);
  }
  
  @Override
  public void refreshAds()
  {
    adServer.refreshAds();
  }
  
  @Override
  public boolean isFullscreenAdVisible()
  {
    return adServer.fullscreenAdVisible;
  }
  
  @Override
  public void closeFullscreenAd()
  {
    if (adServer.fullscreenAdVisible) {
      adServer.closeFullscreenAd();
    }
  }
  
  @Override
  public void onGLLiveClosed()
  {
    super.onGLLiveClosed();
  }
  
  @Override
  public void onIGPClosed()
  {
    super.onIGPClosed();
  }
  
  @Override
  public float getFreeSpace()
  {
    return SUtils.getFreeSpace(getSdFolder());
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // For the installer result, 1 means success and the resource path is set from getSdFolder; any
    // other code finishes the activity and ends the process. installerCheckPending is cleared
    // first, so a later onResume does not launch the installer again.
    if (requestCode == 100)
    {
      installerCheckPending = false;
      if (resultCode != 1) {
        finish();
        try
        {
          // The half-second pause gives finish time to proceed before System.exit ends the
          // process.
          Thread.sleep(500L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        System.exit(0);
      } else {
        setResourcePath(getSdFolder());
      }
    }
    if (requestCode == 400) {
      onIGPClosed();
    }
    if (requestCode == 500) {
      onGLLiveClosed();
    }
    if (requestCode == 64206) {
      // Results for this request code go to the social library object created in onResume.
      facebookLib.onActivityResult(requestCode, resultCode, data);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // If this activity is not the root of its task and was started by a launcher MAIN intent, it
    // closes at once and returns before any setup.
    if (!isTaskRoot())
    {
      Intent intent = getIntent();
      String action = intent.getAction();
      if ((intent.hasCategory(Intent.CATEGORY_LAUNCHER)) && (action != null) && (action.equals(Intent.ACTION_MAIN))) {
        finish();
        return;
      }
    }
    
    instance = this;
    // The fake field outlives recreation and is rebuilt only after onPause has cleared it on
    // finish.
    if (fakeEditText == null) {
      fakeEditText = new FakeEditText(this);
    }
    try
    {
      // The signature digest is computed but its result is not used
      Signature[] signatures = getPackageManager().getPackageInfo("com.solsatra.android.ANMP.GloftBTHM", PackageManager.GET_SIGNATURES).signatures;
      for (Signature signature : signatures) {
        MessageDigest.getInstance("SHA").update(signature.toByteArray());
      }
    }
    catch (PackageManager.NameNotFoundException e) {}
    catch (NoSuchAlgorithmException e) {}
    // The context is set here only if none is set yet; onResume and getSdFolder set it again
    // later.
    if (SUtils.getContext() == null) {
      SUtils.setContext(this);
    }
    Tracking.init();
    String sdPath = "/sdcard/solsatra/games/GloftBTHM" + "/";
    String obbPath = Environment.getExternalStorageDirectory() + "/Android/obb/com.solsatra.android.ANMP.GloftBTHM";
    // The referrer test flag is read from a config file in the sdcard game folder first, then from
    // the package's obb folder; if either one sets it, a referrer broadcast is sent.
    boolean referrerTest = SUtils.getOverriddenSettingBoolean(sdPath + "qaTestingConfigs.txt", "INSTALL_REFERRER_TEST");
    if (!referrerTest) {
      referrerTest = SUtils.getOverriddenSettingBoolean(obbPath + "/qaTestingConfigs.txt", "INSTALL_REFERRER_TEST");
    }
    if (referrerTest) {
      IReferrerReceiver.sendBroadcastIntent(this);
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean result = true;
    // A finished keyboard action arms consumeNextKey, so the key that ended it is not handled a
    // second time by the base class.
    if (GL2JNIActivity.keyboardActionDone)
    {
      consumeNextKey = true;
      GL2JNIActivity.keyboardActionDone = false;
    }
    // Back and volume key-ups reapply immersive mode, and back also registers the listener again.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      LowProfileListener.makeActivityImmersive(this);
      LowProfileListener.registerListener(this);
    }
    if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
      LowProfileListener.makeActivityImmersive(instance);
    }
    // While armed, the first back or enter key-up returns true without reaching the base class and
    // disarms the flag; other keys pass through and leave it armed.
    if (consumeNextKey)
    {
      if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
        consumeNextKey = false;
      } else {
        result = super.onKeyUp(keyCode, event);
      }
    }
    else {
      result = super.onKeyUp(keyCode, event);
    }
    return result;
  }
  
  @Override
  protected void onNewIntent(Intent intent)
  {
    // Sets the weak activity reference only if none exists yet, then lets the push utilities
    // handle the intent.
    if (SimplifiedAndroidUtils.activityReference == null) {
      SimplifiedAndroidUtils.activityReference = new WeakReference<Activity>(this);
    }
    SimplifiedAndroidUtils.onNewIntent(intent);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    LowProfileListener.unRegisterListener(instance);
    if (nativeLibLoaded) {
      adServer.pause();
    }
    // The hidden field is hidden on pause, so it does not reappear on its own when the activity
    // returns.
    if ((keyboardEditText != null) && (keyboardEditText.getVisibility() == View.VISIBLE)) {
      keyboardEditText.setVisibility(View.GONE);
    }
    // When the activity is really finishing, the installer check is re-armed and the fake field
    // dropped, so the next launch starts both afresh.
    if (isFinishing())
    {
      installerCheckPending = true;
      fakeEditText = null;
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    LowProfileListener.makeActivityImmersive(instance);
    LowProfileListener.registerListener(instance);
    if ((installerCheckPending) && (startInstaller())) {
      return;
    }
    if (!androidUtilsInitialized)
    {
      AndroidUtils.Init(this);
      androidUtilsInitialized = true;
    }
    if (!suUtilsInitialized)
    {
      SUtils.setContext(this);
      suUtilsInitialized = true;
    }
    if (!billingInitialized)
    {
      InAppBilling.init(this);
      billingInitialized = true;
    }
    if (!sendInfoInitialized)
    {
      SendInfo.setContext(this);
      sendInfoInitialized = true;
    }
    // Repeats the launcher check from onCreate, but here it only finishes and does not return, so
    // the steps below still run.
    if (!isTaskRoot())
    {
      Intent intent = getIntent();
      String action = intent.getAction();
      if ((intent.hasCategory(Intent.CATEGORY_LAUNCHER)) && (action != null) && (action.equals(Intent.ACTION_MAIN))) {
        finish();
      }
    }
    // initGame runs after the utility, billing and info contexts have been set.
    if (!gameInitialized)
    {
      instance.initGame();
      gameInitialized = true;
    }
    if (!simplifiedUtilsInitialized)
    {
      SimplifiedAndroidUtils.Init(this);
      simplifiedUtilsInitialized = true;
    }
    if (!socialLibInitialized)
    {
      platformAndroid = new PlatformAndroid(this);
      PlatformAndroid.nativeInit();
      facebookLib = new FacebookAndroidGLSocialLib(this, this);
      FacebookAndroidGLSocialLib.nativeInit();
      socialLibInitialized = true;
    }
    if (!portingInitialized)
    {
      PortingJNI.Init(this);
      portingInitialized = true;
    }
    if (!dataSharingInitialized)
    {
      dataSharing = new DataSharing();
      DataSharing.init(this);
      dataSharingInitialized = true;
    }
    // adServer stays null until setupContentView has run, hence the null check.
    if (adServer != null) {
      adServer.resume();
    }
    if (!portingV3Initialized)
    {
      PortingJNIv3.Init(this);
      portingV3Initialized = true;
    }
    // Launch tracking runs on every resume unless a caller set launchTrackingSkipped, which
    // suppresses exactly one resume.
    if (!launchTrackingSkipped)
    {
      Tracking.setFlag(17);
      Tracking.onLaunchGame(2);
    }
    else
    {
      launchTrackingSkipped = false;
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // On every start the tracker is told of the activity start, and its Init call runs after that.
    GoogleAnalyticsTracker.activityStart(this);
    GoogleAnalyticsTracker.Init(getApplicationContext());
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    GoogleAnalyticsTracker.activityStop(this);
  }
  
  /**
   * Returns the folder the installer stored in its preferences, or the default sdcard path when
   * none is stored. As a side effect, it resets SUtils's context to this activity.
   */
  public String getSdFolder()
  {
    SUtils.setContext(this);
    String folder = SUtils.getPreferenceString("SDFolder", "", GameInstaller.mPreferencesName);
    if ("".equals(folder)) {
      folder = "/sdcard/solsatra/games/GloftBTHM";
    }
    return folder;
  }
}
