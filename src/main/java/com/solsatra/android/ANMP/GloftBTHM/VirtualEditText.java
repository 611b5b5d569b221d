package com.solsatra.android.ANMP.GloftBTHM;

import android.content.Context;
import android.widget.EditText;

/**
 * The text field shown over the game while the engine asks for text.
 */
public class VirtualEditText
  extends EditText
{
  public VirtualEditText(Context context)
  {
    super(context);
  }
}
