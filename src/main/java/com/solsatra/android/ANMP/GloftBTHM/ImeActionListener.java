/*
 * Handles the editor action of the keyboard field: it sets GL2JNIActivity's keyboardActionDone
 * flag, hides the keyboard through GameActivity, and returns true to consume the action.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solsatra.glf.GL2JNIActivity;

public class ImeActionListener
  implements TextView.OnEditorActionListener
{
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // GameActivity.onKeyUp swallows the BACK or ENTER that follows.
    GL2JNIActivity.keyboardActionDone = true;
    GameActivity.HideVKeyBoard();
    return true;
  }
}
