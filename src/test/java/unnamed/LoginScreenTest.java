package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import game.GameMidlet;

/** The login screen driven with keys, and text messages that the host does not send. */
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

    @Test
    public void unsentRegistrationAndTopUpMessagesEndInTheirFailMessages() throws Exception {
        GameMidlet.sendSms("DK bjo", "sms://8100", new ShowAccountInfoAction("bjo"), new ShowRegisterErrorAction());
        waitForMessage("Có lỗi khi gửi tin nhắn đăng ký. Xin hãy thử lại");
        new SendSmsTask("NAP bjo", "8100").execute();
        waitForMessage("Có lỗi khi gửi tin nhắn nạp. Xin hãy thử lại");
    }

    private static void waitForMessage(final String text) throws Exception {
        GameHost.waitFor(text, new GameHost.Condition() {
            public boolean holds() {
                StringBuffer shown = new StringBuffer();
                for (int i = 0; GameCanvas.dialog == GameCanvas.messageBox && i < GameCanvas.messageBox.lines.length; i++) {
                    shown.append(i > 0 ? " " : "").append(GameCanvas.messageBox.lines[i]);
                }
                return shown.toString().equals(text);
            }
        });
    }
}
