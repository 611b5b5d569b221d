/*
 * Robolectric tests of the game's data folder and install referrer. GameInstaller either makes and
 * stores the folder or reports failure. GameActivity's getSdFolder and getFreeSpace follow the
 * stored folder. A QA config file in the package's obb folder decides whether the referrer
 * broadcast is sent at launch.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftBTHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBTHM.installer.GameInstaller;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The game data folder, its free space and the QA install referrer. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest
{
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The folder that GameInstaller makes under Robolectric's external storage.
   */
  private final File folder = new File(Environment.getExternalStorageDirectory(), "solsatra/games/GloftBTHM");
  
  private String stored(String key)
  {
    // Reads the preferences through the application rather than SUtils, so it works whatever
    // context SUtils holds.
    return app.getSharedPreferences(GameInstaller.mPreferencesName, Context.MODE_PRIVATE).getString(key, null);
  }
  
  @Test
  public void installerPreparesAndStoresTheDataFolder() throws Exception
  {
    // Resets the shared statics, so sbStarted starts false.
    GameHost.newProcess();
    GameInstaller installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
    assertTrue(GameInstaller.sbStarted);
    assertTrue(folder.isDirectory());
    assertEquals(folder.getAbsolutePath(), stored("SDFolder"));
    assertEquals(1, shadowOf(installer).getResultCode());
    assertTrue(installer.isFinishing());
  }
  
  @Test
  public void installerFailsWhereTheFolderCannotBeMade() throws Exception
  {
    GameHost.newProcess();
    folder.getParentFile().mkdirs();
    // A plain file at the folder's path makes both isDirectory and mkdirs fail, which takes the
    // installer down its result-0 path.
    assertTrue(folder.createNewFile());
    GameInstaller installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
    assertEquals(0, shadowOf(installer).getResultCode());
    assertNull(stored("SDFolder"));
  }
  
  @Test
  public void sdFolderAndFreeSpaceComeFromTheStoredFolder() throws Exception
  {
    GameActivity game = GameHost.start().get();
    // With no folder stored yet, and again with an empty stored value, getSdFolder falls back to
    // this fixed path.
    assertEquals("/sdcard/solsatra/games/GloftBTHM", game.getSdFolder());
    SUtils.setPreferenceString("SDFolder", "", GameInstaller.mPreferencesName);
    assertEquals("/sdcard/solsatra/games/GloftBTHM", game.getSdFolder());
    
    GameHost.runInstaller(game);
    assertEquals(folder.getAbsolutePath(), game.getSdFolder());
    assertTrue(game.getFreeSpace() > 0);
    // A path that does not exist gives 0, because File.getFreeSpace returns 0 for it.
    SUtils.setPreferenceString("SDFolder", new File(folder, "missing").getPath(), GameInstaller.mPreferencesName);
    assertEquals(0, game.getFreeSpace(), 0);
  }
  
  private boolean referrerSentWith(String config) throws Exception
  {
    // The qaTestingConfigs.txt file in this obb folder is the QA config that the launch reads.
    File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.solsatra.android.ANMP.GloftBTHM");
    File file = new File(obb, "qaTestingConfigs.txt");
    // Deleting first keeps a config written by an earlier call from affecting this one.
    file.delete();
    if (config != null)
    {
      obb.mkdirs();
      try (FileWriter writer = new FileWriter(file))
      {
        // An unrelated OTHER line comes first, so the key must be found on a later line.
        writer.write("OTHER=1\n" + config + "\n");
      }
    }
    // Counts the broadcasts sent so far, so that only ones from this launch count.
    int sent = shadowOf(app).getBroadcastIntents().size();
    GameHost.start();
    // The broadcast is expected only after the main looper has run its queued work.
    ShadowLooper.idleMainLooper();
    return shadowOf(app).getBroadcastIntents().size() > sent;
  }
  
  @Test
  public void qaConfigSendsTheInstallReferrer() throws Exception
  {
    assertTrue(referrerSentWith("INSTALL_REFERRER_TEST=true"));
    // Index 0 is the referrer broadcast, because a new application with no broadcasts is made for
    // each test.
    assertEquals("com.android.vending.INSTALL_REFERRER", shadowOf(app).getBroadcastIntents().get(0).getAction());
    // A stored referrer shows the broadcast reached IReferrerReceiver.
    assertNotNull(stored("referrer"));
  }
  
  @Test
  public void noReferrerWithoutATrueQaSetting() throws Exception
  {
    assertFalse(referrerSentWith("INSTALL_REFERRER_TEST=false"));
    // A false value, a different key and no file each send nothing; only
    // INSTALL_REFERRER_TEST=true sends the broadcast.
    assertFalse(referrerSentWith("INSTALL_REFERRER=true"));
    assertFalse(referrerSentWith(null));
    assertNull(stored("referrer"));
  }
}
