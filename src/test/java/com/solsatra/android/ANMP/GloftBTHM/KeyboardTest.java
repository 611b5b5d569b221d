/*
 * Drives GameActivity through the hooks the engine calls (updateKeyboard, getKeyboardText,
 * onKeyUp, GetGameLanguage) and through its text field's editor action, then checks the visible
 * EditText, the soft keyboard, the decor view's system UI flags and the language code. Much of the
 * state is static: the field and input manager sit on GameActivity, and passwordInput,
 * gameLanguage and keyboardActionDone sit in the engine stub, so tests that change a stub value
 * put it back.
 */
package com.solsatra.android.ANMP.GloftBTHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The virtual keyboard, key handling, immersive mode and the game language. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest
{
  /**
   * Asks Robolectric's shadow of the input method manager that GameActivity keeps, so the answer
   * follows show and hide requests made through it.
   */
  private static boolean softInputVisible()
  {
    return shadowOf(GameActivity.inputMethodManager).isSoftInputVisible();
  }
  
  @Test
  public void engineShowsUpdatesAndHidesTheField() throws Exception
  {
    ActivityController<GameActivity> controller = GameHost.launched();
    GameActivity game = controller.get();
    EditText field = GameActivity.keyboardEditText;
    // The stub's IsPasswordInput returns this static, so setting it before the show keeps the
    // input type check independent of test order.
    GL2JNILib.passwordInput = false;
    game.updateKeyboard(1, "abc", 0);
    assertEquals(View.VISIBLE, field.getVisibility());
    assertEquals("abc", field.getText().toString());
    assertEquals(1, game.getKeyboardFocus());
    assertTrue(softInputVisible());
    assertEquals(0, field.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD);
    
    // A second show while the field is up is expected to write into fakeEditText and leave the
    // visible field's text as it was.
    game.updateKeyboard(1, "xyz", 0);
    assertEquals("xyz", GameActivity.fakeEditText.getText().toString());
    assertEquals("abc", field.getText().toString());
    
    game.updateKeyboard(0, "", 0);
    assertEquals(View.GONE, field.getVisibility());
    assertEquals(0, game.getKeyboardFocus());
    assertFalse(softInputVisible());
    
    GL2JNILib.passwordInput = true;
    game.updateKeyboard(1, "secret", 0);
    assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD);
    GL2JNILib.passwordInput = false;
    // Pausing is expected to hide the field still shown from the password call.
    controller.pause();
    assertEquals(View.GONE, field.getVisibility());
  }
  
  @Test
  public void typedTextIsCappedAndLosesNewlines() throws Exception
  {
    GameActivity game = GameHost.launched().get();
    EditText field = GameActivity.keyboardEditText;
    // Both the whole-text set and the later append pass the filter: CR and LF vanish, so the
    // result is the three pieces joined.
    field.setText("line1\r\nline2");
    field.getText().append("\npasted\n");
    assertEquals("line1line2pasted", field.getText().toString());
    assertArrayEquals("line1line2pasted".getBytes(), game.getKeyboardText());
    // Seventy characters are cut to the 64-character cap.
    field.setText("x".repeat(70));
    assertEquals(64, field.length());
  }
  
  @Test
  public void imeActionHidesTheFieldAndSwallowsTheNextBackOrEnter() throws Exception
  {
    GameActivity game = GameHost.launched().get();
    game.updateKeyboard(1, "name", 0);
    GameActivity.keyboardEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertTrue(GL2JNIActivity.keyboardActionDone);
    assertEquals(View.GONE, GameActivity.keyboardEditText.getVisibility());
    assertFalse(softInputVisible());
    
    // An ordinary key is not consumed and does not use up the pending swallow; the first Enter
    // after the action is consumed, and the second passes through.
    assertFalse(game.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
    KeyEvent enter = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
    assertTrue(game.onKeyUp(KeyEvent.KEYCODE_ENTER, enter));
    assertFalse(game.onKeyUp(KeyEvent.KEYCODE_ENTER, enter));
  }
  
  @Test
  public void immersiveModeComesBackOnResumeBackVolumeAndBars() throws Exception
  {
    ActivityController<GameActivity> controller = GameHost.launched();
    GameActivity game = controller.get();
    View decor = game.getWindow().getDecorView();
    assertEquals(GameHost.IMMERSIVE, decor.getSystemUiVisibility());
    int[] keys = { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN };
    for (int key : keys)
    {
      // Clearing the flags before each key shows that the key itself puts immersive mode back.
      decor.setSystemUiVisibility(0);
      game.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
      assertEquals(GameHost.IMMERSIVE, decor.getSystemUiVisibility());
    }
    decor.setSystemUiVisibility(0);
    // A system UI visibility change, as when the bars reappear, is expected to restore the flags
    // while the game runs.
    decor.dispatchSystemUiVisibilityChanged(0);
    assertEquals(GameHost.IMMERSIVE, decor.getSystemUiVisibility());
    
    controller.pause();
    decor.setSystemUiVisibility(0);
    decor.dispatchSystemUiVisibilityChanged(0);
    assertEquals(0, decor.getSystemUiVisibility());
  }
  
  @Test
  public void gameLanguageFollowsTheEngineIndex()
  {
    String[] languages = { "en", "fr", "de", "it", "sp", "jp", "kr", "cn", "br", "ru", "tr" };
    for (int i = -1; i <= 11; i++)
    {
      GL2JNILib.gameLanguage = i;
      // Indexes 1 to 10 pick from the table, so 5 gives jp, while -1, 0 and 11 fall back to en.
      assertEquals(i >= 1 && i <= 10 ? languages[i] : "en", GameActivity.GetGameLanguage());
    }
    GL2JNILib.gameLanguage = 0;
  }
}
