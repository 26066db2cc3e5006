/*
 * A menu item drawn as an image rather than text. It takes the id at index in frames, adds 1000,
 * and passes the result to Painter.drawImage as a short.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FrameCommand extends MenuItem {

    FrameCommand(String label, Task action, short[] imageIds, int index) {
        super(label, action);
        frames = imageIds;
        this.index = index;
    }

    private final short[] frames;
    private final int index;

    public final void draw(Graphics g, int x, int y) {
        Painter.drawImage(g, (short)(frames[index] + 1000), x, y);
    }
}
