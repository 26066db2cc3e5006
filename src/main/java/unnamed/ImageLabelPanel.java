package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ImageLabelPanel extends DialogBox {

    ImageLabelPanel(ChatInputBox panel, Image icon, int count) {
        this.panel = panel;
        this.icon = icon;
        this.iconWidth = count;
    }

    private final ChatInputBox panel;
    private final Image icon;
    private final int iconWidth;

    public final void update() {
        panel.update();
    }

    /**
     * The icon is anchored at top-centre, so x = iconWidth / 2 centres it over a span of
     * iconWidth. A value of 200 puts it at x = 100, y = 30.
     */
    public final void paint(Graphics g) {
        g.drawImage(icon, iconWidth / 2, 30, Graphics.HCENTER | Graphics.TOP);
        panel.paint(g);
    }

    /**
     * Key presses go straight to the wrapped input box.
     */
    public final void onKey(int direction) {
        panel.handleKey(direction);
    }
}
