/*
 * Opens the soft keyboard on GameActivity's shared keyboard field. It picks plain or password text
 * input, fills in the given text, shows and focuses the field, then asks the input method to show.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import android.text.InputType;
import android.view.View;

public class ShowKeyboardRunnable
  implements Runnable
{
  private final boolean password;
  private final String text;
  
  public ShowKeyboardRunnable(boolean password, String text)
  {
    this.password = password;
    this.text = text;
  }
  
  @Override
  public void run()
  {
    GameActivity.keyboardEditText.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    GameActivity.keyboardEditText.setText(text);
    GameActivity.keyboardEditText.setVisibility(View.VISIBLE);
    // Focus must come before showSoftInput, because the input method only opens for a focused
    // view.
    GameActivity.keyboardEditText.requestFocus();
    GameActivity.inputMethodManager.showSoftInput(GameActivity.keyboardEditText, 0);
  }
}
