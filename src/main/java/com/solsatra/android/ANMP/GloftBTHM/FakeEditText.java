package com.solsatra.android.ANMP.GloftBTHM;

import android.content.Context;
import android.widget.EditText;

public class FakeEditText
  extends EditText
{
  public FakeEditText(Context paramContext)
  {
    super(paramContext);
  }
  
  public void updateText(String paramString)
  {
    setText(paramString);
  }
}
