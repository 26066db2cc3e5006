package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The login screen driven with keys. */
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
        Settings login = GameCanvas.loginScreen;
        assertSame(login, GameCanvas.currentScreen);
        login.userBox.setText("");
        GameHost.press(Canvas.KEY_NUM2);
        GameHost.press(Canvas.KEY_NUM2);
        GameHost.press(Canvas.KEY_NUM5);
        GameHost.press('o');
        GameHost.press('k');
        assertEquals("bjok", login.userBox.text);
        GameHost.press(-7);
        assertEquals("bjo", login.userBox.text);
        assertEquals(0, login.stage);
        GameHost.press(-5);
        assertEquals(1, login.stage);
        assertTrue(login.passBox.focused);
        GameHost.press('x');
        assertEquals("bjo", login.userBox.text);
        assertTrue(login.passBox.text.endsWith("x"));
    }
}
