/*
 * Delivers broadcasts to the push receivers through the Robolectric application, as the system
 * would, and checks what follows. The game should start with the push extras, a running
 * GameActivity should take a new intent, and notifications should clear on delete. The local image
 * should load only when it exists. The last test swaps the static asset name and restores it in
 * finally, so a failure cannot leak into other tests.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftBTHM.PushNotification.PushDeleteReceiver;
import com.solsatra.android.ANMP.GloftBTHM.PushNotification.PushIntentReceiver;
import com.solsatra.android.ANMP.GloftBTHM.PushNotification.RemoteImageManager;
import com.solsatra.android.ANMP.GloftBTHM.PushNotification.SimplifiedAndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Push notifications, delivered as the system would. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest
{
  private final Application app = RuntimeEnvironment.getApplication();
  
  @Test
  public void aTapStartsTheGameWithThePushData()
  {
    app.sendBroadcast(new Intent(app, PushIntentReceiver.class).putExtra("pn_message", "hello").putExtra("pn_id", 12));
    // Broadcasts are handed over on the main looper, so without idling it the receiver has not run
    // and no activity has been started yet.
    ShadowLooper.idleMainLooper();
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    // The whole flag set is compared, so any extra flag fails the test.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
    assertEquals("hello", started.getStringExtra("pn_message"));
    assertEquals(12, started.getIntExtra("pn_id", 0));
  }
  
  @Test
  public void theRunningGameReadsTheNewIntent() throws Exception
  {
    ActivityController<GameActivity> controller = GameHost.launched();
    Intent push = new Intent().putExtra("pn_message", "hello");
    // Expects GameActivity to take the new intent as its current one and to be the activity that
    // the push utilities hold.
    controller.newIntent(push);
    assertEquals("hello", controller.get().getIntent().getStringExtra("pn_message"));
    assertSame(controller.get(), SimplifiedAndroidUtils.activityReference.get());
  }
  
  @Test
  public void deletingClearsTheShownNotifications()
  {
    NotificationManager manager = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.notify(1, new Notification.Builder(app, "pn").setContentText("one").build());
    manager.notify(2, new Notification.Builder(app, "pn").setContentText("two").build());
    app.sendBroadcast(new Intent(app, PushDeleteReceiver.class));
    ShadowLooper.idleMainLooper();
    assertEquals(0, shadowOf(manager).size());
  }
  
  @Test
  public void localImageLoadsOnlyWhenItIsShipped()
  {
    String shipped = SimplifiedAndroidUtils.localAssetName;
    assertTrue(RemoteImageManager.GetLocalAsset(app));
    assertNotNull(RemoteImageManager.GetAsset());
    try
    {
      SimplifiedAndroidUtils.localAssetName = "no_such_image";
      // After a successful load, a failed lookup must also clear the held image rather than keep
      // the earlier one.
      assertFalse(RemoteImageManager.GetLocalAsset(app));
      assertNull(RemoteImageManager.GetAsset());
    }
    finally
    {
      SimplifiedAndroidUtils.localAssetName = shipped;
    }
  }
}
