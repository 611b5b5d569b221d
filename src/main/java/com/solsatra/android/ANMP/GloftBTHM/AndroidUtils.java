/*
 * Keeps the Activity passed to Init in a package-visible static field, and each call replaces the
 * previous one.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import android.app.Activity;

public class AndroidUtils
{
  static Activity activity;
  
  public static void Init(Activity activity)
  {
    AndroidUtils.activity = activity;
  }
}
