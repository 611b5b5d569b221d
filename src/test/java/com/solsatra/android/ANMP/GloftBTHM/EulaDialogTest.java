/*
 * Robolectric tests of EulaDialog opened on a started GameActivity. The dialog has no title and
 * can't be cancelled or closed with back. It shows the privacy text matching the locale, with a
 * separate view for Arabic. Accept dismisses it and calls the listener once. Each link button
 * opens the redirect URL for its page, and immersive mode hides the bars again after they return.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.solsatra.android.ANMP.GloftBTHM.Eula.EulaDialog;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EULA dialog, opened as a caller in the game would. */
@RunWith(RobolectricTestRunner.class)
public class EulaDialogTest
{
  /**
   * Counts listener calls; JUnit makes a new instance for each test, so the count starts at 0
   * every time.
   */
  private int accepted = 0;
  
  private EulaDialog open(Activity activity)
  {
    EulaDialog dialog = new EulaDialog(activity);
    dialog.setListener(() -> accepted++);
    dialog.show();
    return dialog;
  }
  
  @Test
  public void showsOneTextForTheLanguageAndCannotBeCancelled() throws Exception
  {
    Activity game = GameHost.start().get();
    EulaDialog dialog = open(game);
    assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.onBackPressed();
    // Back must leave the dialog showing.
    assertTrue(dialog.isShowing());
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.privacy_content).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(R.id.privacy_content_AR).getVisibility());
    
    Locale before = Locale.getDefault();
    // Locale.setDefault changes the whole JVM, so the finally block puts the old locale back for
    // later tests.
    Locale.setDefault(new Locale("ar", "EG"));
    try
    {
      EulaDialog arabic = open(game);
      assertEquals(View.GONE, arabic.findViewById(R.id.privacy_content).getVisibility());
      assertEquals(View.VISIBLE, arabic.findViewById(R.id.privacy_content_AR).getVisibility());
    }
    finally
    {
      Locale.setDefault(before);
    }
  }
  
  @Test
  public void acceptDismissesAndCallsBackOnce() throws Exception
  {
    EulaDialog dialog = open(GameHost.start().get());
    dialog.findViewById(R.id.privacy_accept_button).performClick();
    assertFalse(dialog.isShowing());
    assertEquals(1, accepted);
  }
  
  @Test
  public void linkButtonsOpenTheRedirectForTheirPage() throws Exception
  {
    Activity game = GameHost.start().get();
    // Drops the installer start queued by GameHost.start.
    shadowOf(game).getNextStartedActivity();
    EulaDialog dialog = open(game);
    int[] buttons = { R.id.tou_button, R.id.privacy_button, R.id.payments_button };
    String[] pages = { "TOU", "PRIVACY", "PAYMENTS" };
    String id = null;
    for (int i = 0; i < buttons.length; i++)
    {
      dialog.findViewById(buttons[i]).performClick();
      Uri url = shadowOf(game).getNextStartedActivity().getData();
      // The id comes from the first URL and must then match in the other two, so all three pages
      // carry the same hdidfv.
      id = (id == null) ? url.getQueryParameter("hdidfv") : id;
      // Only the part up to and including &anonymous= is compared, and what follows is not
      // checked. The language is upper-cased, while the country is used as the locale gives it.
      assertEquals("https://redirect.example/redir/?ctg=" + pages[i] + "&from=BTHM&op=ANMP&country=" + Locale.getDefault().getCountry()
        + "&lg=" + Locale.getDefault().getLanguage().toUpperCase() + "&hdidfv=" + id + "&game_ver=1.7.5o&d=" + Build.MANUFACTURER + "_" + Build.MODEL
        + "&f=" + Build.VERSION.RELEASE + "&anonymous=", url.toString().substring(0, url.toString().indexOf("&anonymous=") + 11));
    }
    assertFalse(id.isEmpty());
  }
  
  @Test
  public void immersiveModeHidesTheBarsAgain() throws Exception
  {
    EulaDialog dialog = open(GameHost.start().get());
    dialog.enableImmersiveMode();
    View decor = dialog.getWindow().getDecorView();
    assertEquals(GameHost.IMMERSIVE, decor.getSystemUiVisibility());
    // Clearing the flags and dispatching the change acts like the bars coming back, and the
    // listener must then set the full IMMERSIVE flags again.
    decor.setSystemUiVisibility(0);
    decor.dispatchSystemUiVisibilityChanged(0);
    assertEquals(GameHost.IMMERSIVE, decor.getSystemUiVisibility());
  }
}
