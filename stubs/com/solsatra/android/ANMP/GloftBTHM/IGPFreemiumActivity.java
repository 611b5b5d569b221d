// Stand-in for the in-game promotion screen (an ad service, not part of this build): finishes at once.
package com.solsatra.android.ANMP.GloftBTHM;

import android.app.Activity;
import android.os.Bundle;

public class IGPFreemiumActivity
  extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    finish();
  }
}
