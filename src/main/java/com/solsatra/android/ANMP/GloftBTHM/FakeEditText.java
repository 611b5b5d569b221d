/*
 * An EditText whose updateText replaces its whole content through setText.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import android.content.Context;
import android.widget.EditText;

public class FakeEditText
  extends EditText
{
  public FakeEditText(Context context)
  {
    super(context);
  }
  
  public void updateText(String text)
  {
    setText(text);
  }
}
