/*
 * Robolectric tests of GameActivity's hooks: the ad banner and interstitial, the promotion and
 * GLLive screens with their request codes and close callbacks, opening URLs, the queued UI task
 * that forces a resume, the Facebook result and loading the native library. Most tests begin from
 * GameHost.launched, which runs the installer and then a pause and resume. The URL and library
 * tests use GameHost.start, which stops at the installer. Close callbacks are checked through
 * ShadowLog lines, and the ad server is read by reflection from a private static field of
 * GameActivity.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The hooks that the native engine calls on GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class EngineHooksTest
{
  private static boolean logged(String tag, String message)
  {
    // True when any log line under the tag equals the message exactly. The log covers the whole
    // test, so a match may come from any earlier call in it.
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
  }
  
  private static AdServer adServer() throws Exception
  {
    // adServer is a private static field, so get(null) reads it without an instance; renaming the
    // field breaks these tests only at run time.
    Field field = GameActivity.class.getDeclaredField("adServer");
    field.setAccessible(true);
    return (AdServer)field.get(null);
  }
  
  @Test
  public void adsShowAndHideOnASmallScreen() throws Exception
  {
    GameActivity game = GameHost.launched().get();
    // Child 0 is the GL view, so child 1 is taken as the banner.
    View banner = game.mainLayout.getChildAt(1);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
    assertFalse(adServer().largeScreen);
    // The location ends up in AdServer.currentLocation, a static that the banner calls share.
    game.showBanner(5);
    assertEquals(5, AdServer.currentLocation);
    assertEquals(View.VISIBLE, banner.getVisibility());
    game.hideBanner();
    assertEquals(View.GONE, banner.getVisibility());
    
    game.showInterstitial(2);
    assertTrue(game.isFullscreenAdVisible());
    game.closeFullscreenAd();
    assertFalse(game.isFullscreenAdVisible());
    // A second close with no ad showing must throw nothing and leave the ad hidden.
    game.closeFullscreenAd();
    assertFalse(game.isFullscreenAdVisible());
    // Only checks that refreshAds returns without throwing.
    game.refreshAds();
  }
  
  @Test
  @Config(qualifiers = "xlarge")
  public void aLargeScreenGetsTheWrappedBanner() throws Exception
  {
    GameActivity game = GameHost.launched().get();
    // Under the xlarge qualifier, the banner is laid out with WRAP_CONTENT width and the ad server
    // is flagged as large.
    assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, game.mainLayout.getChildAt(1).getLayoutParams().width);
    assertTrue(adServer().largeScreen);
  }
  
  @Test
  public void promotionScreenStartsAndReportsItsClose() throws Exception
  {
    GameActivity game = GameHost.launched().get();
    game.launchIGP(3, "BTHM");
    // The promotion screen is started for a result with request code 400, with the language and
    // game code as extras.
    ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
    assertEquals(400, started.requestCode);
    assertEquals(IGPFreemiumActivity.class.getName(), started.intent.getComponent().getClassName());
    assertEquals(3, started.intent.getIntExtra("language", -1));
    assertEquals("BTHM", started.intent.getStringExtra("gamecode"));
    // Even a result code of 0 for request 400 must lead to the onIGPClosed log line.
    shadowOf(game).receiveResult(started.intent, 0, null);
    assertTrue(logged("GL2JNIActivity", "onIGPClosed"));
  }
  
  @Test
  public void glLiveOpensTheAskedPageAndReportsItsClose() throws Exception
  {
    GameActivity game = GameHost.launched().get();
    // Language -1 arrives as 0. The two flags choose the page: true, true gives createaccount;
    // false, true gives resetpassword; false, false gives no goto_page extra.
    game.launchGLLive(-1, "name", "t1", true, true);
    ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
    assertEquals(500, started.requestCode);
    assertEquals(0, started.intent.getIntExtra("language", -1));
    assertEquals("name", started.intent.getStringExtra("gginame"));
    assertEquals("t1", started.intent.getStringExtra("trophies"));
    assertEquals("createaccount", started.intent.getStringExtra("goto_page"));
    shadowOf(game).receiveResult(started.intent, 0, null);
    assertTrue(logged("GL2JNIActivity", "onGLLiveClosed"));
    
    game.launchGLLive(2, "name", "t1", false, true);
    assertEquals("resetpassword", shadowOf(game).getNextStartedActivity().getStringExtra("goto_page"));
    game.launchGLLive(2, "name", "t1", false, false);
    assertFalse(shadowOf(game).getNextStartedActivity().hasExtra("goto_page"));
    
    // The popup is checked through its log line, which names the trophy and the main layout it is
    // shown in.
    game.showTrophyPopup(7);
    assertTrue(logged("GLLiveActivity", "popupTrophy 7 in " + game.mainLayout));
  }
  
  @Test
  public void openUrlViewsOnlyARealAddress() throws Exception
  {
    GameActivity game = GameHost.start().get();
    // Drops the installer start queued by GameHost.start, so the next started activity is the one
    // that openUrl makes.
    shadowOf(game).getNextStartedActivity();
    game.openUrl("https://example.org/x");
    Intent view = shadowOf(game).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("https://example.org/x", view.getDataString());
    // Null and empty addresses must start nothing.
    game.openUrl(null);
    game.openUrl("");
    assertNull(shadowOf(game).getNextStartedActivity());
  }
  
  @Test
  public void uiTaskResumesTheGameAgain() throws Exception
  {
    GameActivity game = GameHost.launched().get();
    // Clearing the flag first shows that it is the queued task that sets it again.
    game.resumeForced = false;
    game.scheduleUiTask();
    assertTrue(logged("GL2JNIActivity", "scheduleUiTask"));
    // The resume happens only once the main looper has run its queued work.
    ShadowLooper.idleMainLooper();
    assertTrue(game.resumeForced);
  }
  
  @Test
  public void facebookGetsItsResult() throws Exception
  {
    GameActivity game = GameHost.launched().get();
    // The request code and result code must reach the Facebook hook unchanged, as its log line
    // shows.
    game.onActivityResult(64206, -1, null);
    assertTrue(logged("FacebookAndroidGLSocialLib", "onActivityResult 64206 -1"));
  }
  
  @Test
  public void nativeLibraryLoadsOnlyOnce() throws Exception
  {
    GameActivity game = GameHost.start().get();
    // Exactly one of the two error messages contains the path, so the test expects a bare name and
    // an absolute path to be loaded in different ways.
    UnsatisfiedLinkError byName = assertThrows(UnsatisfiedLinkError.class, () -> game.loadNativeLibrary("no_such_game_lib"));
    UnsatisfiedLinkError byPath = assertThrows(UnsatisfiedLinkError.class, () -> game.loadNativeLibrary("/no/such/libgame.so"));
    assertNotEquals(byName.getMessage().contains("/no/such/libgame.so"), byPath.getMessage().contains("/no/such/libgame.so"));
    // Failed loads leave nativeLibLoaded false.
    assertFalse(GameActivity.nativeLibLoaded);
    
    // A library that no class loader holds yet: a copy of one the JDK ships.
    File library = File.createTempFile("libgame", ".so");
    // Needs a JDK whose lib folder holds libzip.so; the temp copy means no class loader has loaded
    // that file yet.
    Files.copy(new File(System.getProperty("java.home"), "lib/libzip.so").toPath(), library.toPath(), StandardCopyOption.REPLACE_EXISTING);
    library.deleteOnExit();
    game.loadNativeLibrary(library.getPath());
    assertTrue(GameActivity.nativeLibLoaded);
    // After a successful load, even an unknown name throws nothing, because the load is skipped
    // once nativeLibLoaded is true.
    game.loadNativeLibrary("no_such_game_lib");
  }
}
