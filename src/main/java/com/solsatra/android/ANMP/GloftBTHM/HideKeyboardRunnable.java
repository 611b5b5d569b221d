/*
 * Closes the soft keyboard for GameActivity's shared keyboard field and hides that field, undoing
 * what ShowKeyboardRunnable opened; it touches views, so it must run on the UI thread.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import android.view.View;

public class HideKeyboardRunnable
  implements Runnable
{
  @Override
  public void run()
  {
    GameActivity.inputMethodManager.hideSoftInputFromWindow(GameActivity.keyboardEditText.getWindowToken(), 0);
    GameActivity.keyboardEditText.setVisibility(View.GONE);
  }
}
