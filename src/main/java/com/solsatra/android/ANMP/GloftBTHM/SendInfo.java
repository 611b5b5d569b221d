/*
 * Keeps the Context passed to setContext in a package-visible static field.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import android.content.Context;

public class SendInfo
{
  static Context context;
  
  public static void setContext(Context context)
  {
    SendInfo.context = context;
  }
}
