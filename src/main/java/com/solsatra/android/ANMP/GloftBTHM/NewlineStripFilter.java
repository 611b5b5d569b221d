package com.solsatra.android.ANMP.GloftBTHM;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Removes CR and LF from what is typed or pasted into the keyboard field.
 */
public class NewlineStripFilter
  implements InputFilter
{
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    String input = source.subSequence(start, end).toString();
    String stripped = input.replaceAll("\\r|\\n", "");
    // null keeps the input as it is.
    return stripped.equals(input) ? null : stripped;
  }
}
