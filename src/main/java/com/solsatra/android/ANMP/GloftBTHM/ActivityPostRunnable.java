/*
 * Wraps a call to forceResume on the given GameActivity as a Runnable, so the call can be queued
 * and run later.
 */
package com.solsatra.android.ANMP.GloftBTHM;

public class ActivityPostRunnable
  implements Runnable
{
  private final GameActivity activity;
  
  public ActivityPostRunnable(GameActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    activity.forceResume();
  }
}
