/*
 * Starts the game once for the class and drives the login screen and the message box only through
 * GameHost key presses, checking fields of LoginScreen and MessageScreen after each step. One test
 * opens the login screen from the server list, types an account, deletes a character and moves on
 * to the password box. The other shows that a message scrolled down does not pass its scroll
 * position to the next message. The class ends with any menu closed and the server list shown
 * again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The login screen and the message box over it driven with keys. */
public class LoginScreenTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
    }

    @AfterClass
    public static void backToTheServerList() {
        GameCanvas.closeMenu();
        ServerMenu.getInstance().onShow();
    }

    @Test
    public void centreKeyOpensLoginWhereKeysTypeTheAccountAndThenThePassword() throws Exception {
        ServerMenu.getInstance().onShow();
        GameHost.press(-5);
        LoginScreen login = GameCanvas.loginScreen;
        assertSame(login, GameCanvas.currentScreen);
        // Emptied first so that the assertion below sees only the keys typed in this test.
        login.userBox.setText("");
        // Two presses of KEY_NUM2 become one letter "b", KEY_NUM5 adds "j", and letter keys type
        // themselves, so these five presses give "bjok".
        GameHost.press(Canvas.KEY_NUM2);
        GameHost.press(Canvas.KEY_NUM2);
        GameHost.press(Canvas.KEY_NUM5);
        GameHost.press('o');
        GameHost.press('k');
        assertEquals("bjok", login.userBox.text);
        // Key -7 deletes the last character here: "bjok" becomes "bjo".
        GameHost.press(-7);
        assertEquals("bjo", login.userBox.text);
        // Stage 0 is the account box; key -5 moves to stage 1, where the password box has the
        // focus.
        assertEquals(0, login.stage);
        GameHost.press(-5);
        assertEquals(1, login.stage);
        assertTrue(login.passBox.focused);
        GameHost.press('x');
        assertEquals("bjo", login.userBox.text);
        // The password box is not emptied, so only its last character is checked.
        assertTrue(login.passBox.text.endsWith("x"));
    }

    /** A message scrolled down with the keys leaves the next, short one shown from its top. */
    @Test
    public void theNextMessageShowsFromItsTop() throws Exception {
        // Thirty numbered words make the text long enough that KEY_NUM8 can scroll it.
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            text.append("d\u00f2ng ").append(i).append(' ');
        }
        GameCanvas.showMessage(text.toString());
        for (int i = 0; i < 6; i++) {
            GameHost.press(Canvas.KEY_NUM8);
        }
        // scrollPos is a private static field, read by reflection with a null receiver.
        Field scrollPos = MessageScreen.class.getDeclaredField("scrollPos");
        scrollPos.setAccessible(true);
        assertTrue(scrollPos.getInt(null) > 0);
        GameCanvas.showMessage("Sai m\u1eadt kh\u1ea9u.");
        // The pause lets the second message be shown before its position is read.
        Thread.sleep(300);
        assertEquals(0, scrollPos.getInt(null));
        GameCanvas.closeMenu();
    }
}
