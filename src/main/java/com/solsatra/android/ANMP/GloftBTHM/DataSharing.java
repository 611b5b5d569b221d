/*
 * Keeps the Activity passed to init in a package-visible static field, and each call replaces the
 * previous one.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import android.app.Activity;

public class DataSharing
{
  static Activity activity;
  
  public static void init(Activity activity)
  {
    DataSharing.activity = activity;
  }
}
