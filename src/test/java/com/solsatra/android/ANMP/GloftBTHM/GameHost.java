package com.solsatra.android.ANMP.GloftBTHM;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;

import com.solsatra.android.ANMP.GloftBTHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBTHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftBTHM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The host's part of starting the game under Robolectric, as a device and its launcher would. */
final class GameHost
{
  static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
  
  static Intent launcherIntent()
  {
    return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), GameActivity.class);
  }
  
  /** A new process: GameActivity's static state back to its initial values; an installed, signed package. */
  static void newProcess() throws Exception
  {
    for (Field f : GameActivity.class.getDeclaredFields()) {
      if (Modifier.isStatic(f.getModifiers()) && (f.getType() == boolean.class)) {
        f.setAccessible(true);
        f.setBoolean(null, f.getName().equals("installerCheckPending"));
      }
    }
    GameActivity.fakeEditText = null;
    GameActivity.instance = null;
    GameInstaller.sbStarted = false;
    GL2JNIActivity.keyboardActionDone = false;
    SUtils.setContext(null);
    SimplifiedAndroidUtils.activityReference = null;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] { new Signature("0a0b0c") };
  }
  
  /**
   * The launcher starts the game: it stops at the installer. Robolectric's getCurrentFocus only
   * answers what the host tells it, so the host passes on the window's focus as a device would.
   */
  static ActivityController<GameActivity> start() throws Exception
  {
    newProcess();
    ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launcherIntent()).setup();
    GameActivity game = controller.get();
    game.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((before, now) -> shadowOf(game).setCurrentFocus(now));
    return controller;
  }
  
  /** Runs the installer that the game started and hands its result back, as the system does. */
  static int runInstaller(GameActivity game)
  {
    ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
    GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, started.intent).setup().get();
    int result = shadowOf(installer).getResultCode();
    shadowOf(game).receiveResult(started.intent, result, null);
    return result;
  }
  
  /** The game launched, past the installer, and resumed: fully initialised. */
  static ActivityController<GameActivity> launched() throws Exception
  {
    ActivityController<GameActivity> controller = start();
    runInstaller(controller.get());
    return controller.pause().resume();
  }
}
