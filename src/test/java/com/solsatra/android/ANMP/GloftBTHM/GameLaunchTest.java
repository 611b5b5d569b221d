/*
 * Robolectric tests of launching GameActivity from the launcher. The first start sets the shared
 * statics and immersive mode, then stops at the installer, started for request 100, with no layout
 * yet. Once the installer returns 1 and a pause and resume follow, the layout, keyboard field,
 * push reference and launch tracking are in place. A second launcher copy that isn't the task root
 * finishes at once and leaves the first copy as the instance.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.solsatra.android.ANMP.GloftBTHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBTHM.GLUtils.Tracking;
import com.solsatra.android.ANMP.GloftBTHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftBTHM.installer.GameInstaller;
import com.solsatra.glf.GL2JNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Starting the game from the launcher: installer first, then the whole init chain. */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest
{
  @Test
  public void launchRunsTheInstallerThenInitialisesTheGame() throws Exception
  {
    ActivityController<GameActivity> controller = GameHost.start();
    GameActivity game = controller.get();
    assertSame(game, GameActivity.instance);
    assertSame(game, SUtils.getContext());
    assertNotNull(GameActivity.fakeEditText);
    assertEquals(GameHost.IMMERSIVE, game.getWindow().getDecorView().getSystemUiVisibility());
    ShadowActivity.IntentForResult started = shadowOf(game).peekNextStartedActivityForResult();
    assertEquals(100, started.requestCode);
    assertEquals(GameInstaller.class.getName(), started.intent.getComponent().getClassName());
    // No layout exists until the installer has answered.
    assertNull(game.mainLayout);
    
    assertEquals(1, GameHost.runInstaller(game));
    assertTrue(game.isInstallerChecked());
    // Once the installer answers, the engine's resource path is the data folder.
    assertEquals(game.getSdFolder(), GL2JNILib.resourcePath);
    
    // -1 marks the flag as unset, so the checks below show that the resume wrote it.
    Tracking.flag = -1;
    controller.pause().resume();
    assertSame(game.findViewById(android.R.id.content), game.mainLayout.getParent());
    assertSame(game.glView, game.mainLayout.getChildAt(0));
    assertEquals(2, game.mainLayout.getChildCount());
    assertSame(game.findViewById(android.R.id.content), GameActivity.keyboardEditText.getParent());
    assertSame(game, SimplifiedAndroidUtils.activityReference.get());
    // A normal resume records tracking flag 17 and launch type 2.
    assertEquals(17, Tracking.flag);
    assertEquals(2, Tracking.launchType);
    
    Tracking.flag = -1;
    // With launchTrackingSkipped set, the next resume skips tracking once and clears the flag.
    GameActivity.launchTrackingSkipped = true;
    controller.pause().resume();
    assertEquals(-1, Tracking.flag);
    assertFalse(GameActivity.launchTrackingSkipped);
    controller.pause().stop().destroy();
  }
  
  @Test
  public void aSecondLauncherCopyThatIsNotTheTaskRootFinishesAtOnce() throws Exception
  {
    GameActivity first = GameHost.start().get();
    ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class, GameHost.launcherIntent());
    // Marking the copy as not the task root before create is what makes it finish.
    shadowOf(second.get()).setIsTaskRoot(false);
    second.create();
    assertTrue(second.get().isFinishing());
    assertSame(first, GameActivity.instance);
  }
}
