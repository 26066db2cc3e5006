/*
 * Boots the game once, saves a two-server list record, reopens the server menu over the loaded
 * map, and checks that the down and up keys move its selection, wrapping at both ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
    }

    @Test
    public void serverListShowsOverTheMapAndKeysMoveItsSelection() throws Exception {
        assertEquals(0, MapGrid.mapId);
        assertTrue(MapGrid.mapWidth > 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Count of 2, then each server's name, host and port, each followed by one byte.
        out.writeByte(2);
        out.writeUTF("First");
        out.writeUTF("127.0.0.1");
        out.writeShort(19129);
        out.writeByte(1);
        out.writeUTF("Second");
        out.writeUTF("127.0.0.1");
        out.writeShort(19130);
        out.writeByte(2);
        Packer.saveRecord("kp2601", bytes.toByteArray());
        // Dropping the instance makes getInstance build a fresh menu, so onShow reads the record
        // just saved.
        ServerMenu.clearInstance();
        ServerMenu.getInstance().onShow();
        assertEquals("Second", ServerMenu.serverNames[1]);
        assertEquals(0, ServerMenu.selected);
        GameHost.press(Canvas.KEY_NUM8);
        assertEquals(1, ServerMenu.selected);
        // With two entries, down from index 1 wraps to 0.
        GameHost.press(Canvas.KEY_NUM8);
        assertEquals(0, ServerMenu.selected);
        // Up from index 0 wraps to the last entry, 1.
        GameHost.press(Canvas.KEY_NUM2);
        assertEquals(1, ServerMenu.selected);
    }
}
