/*
 * Starts PermissionActivity the way a caller would, with the wanted permission in the
 * permissionType extra, and checks its handshake. It requests that permission under request code
 * 701. It finishes with result 1 when the permission is granted and with 2 for every other ending
 * tried: denial, an empty answer, no extras, Back, and a pause and resume with no answer.
 */
package com.solsatra.android.ANMP.GloftBTHM.PackageUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The runtime permission screen, started as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest
{
  private static final String[] CAMERA = { Manifest.permission.CAMERA };
  
  private static ActivityController<PermissionActivity> asking()
  {
    // setup runs create, start and resume, so the request has already been made when get returns.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class).putExtra("permissionType", Manifest.permission.CAMERA);
    return Robolectric.buildActivity(PermissionActivity.class, intent).setup();
  }
  
  @Test
  public void grantedFinishesWithOne()
  {
    PermissionActivity activity = asking().get();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(701, request.requestCode);
    assertArrayEquals(CAMERA, request.requestedPermissions);
    activity.onRequestPermissionsResult(701, CAMERA, new int[] { PackageManager.PERMISSION_GRANTED });
    assertEquals(1, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
  }
  
  @Test
  public void deniedOrUnansweredGivesTwo()
  {
    PermissionActivity denied = asking().get();
    denied.onRequestPermissionsResult(701, CAMERA, new int[] { PackageManager.PERMISSION_DENIED });
    assertEquals(2, shadowOf(denied).getResultCode());
    assertTrue(denied.isFinishing());
    
    PermissionActivity empty = asking().get();
    // Empty arrays count as not granted.
    empty.onRequestPermissionsResult(701, new String[0], new int[0]);
    assertEquals(2, shadowOf(empty).getResultCode());
    assertTrue(empty.isFinishing());
    
    // Built with no intent and only created, the activity is expected to give up during onCreate.
    PermissionActivity noExtras = Robolectric.buildActivity(PermissionActivity.class).create().get();
    assertEquals(2, shadowOf(noExtras).getResultCode());
    assertTrue(noExtras.isFinishing());
    
    PermissionActivity back = asking().get();
    // Back is consumed and ends the wait as a refusal.
    assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertEquals(2, shadowOf(back).getResultCode());
    assertTrue(back.isFinishing());
    
    ActivityController<PermissionActivity> returned = asking();
    assertFalse(returned.get().isFinishing());
    // Pausing and resuming without a result, as when the user comes back from the system dialog
    // without answering, ends the wait with 2.
    returned.pause().resume();
    assertEquals(2, shadowOf(returned.get()).getResultCode());
    assertTrue(returned.get().isFinishing());
  }
}
