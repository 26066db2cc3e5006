package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a ChatInputBox with an icon above it. Update, paint and key calls all go to the input box,
 * and the icon is painted first.
 */
final class ImageLabelPanel extends DialogBox {

    ImageLabelPanel(ChatInputBox input, Image icon, int iconWidth) {
        this.input = input;
        this.icon = icon;
        this.iconWidth = iconWidth;
    }

    private final ChatInputBox input;
    private final Image icon;
    private final int iconWidth;

    public final void update() {
        input.update();
    }

    public final void paint(Graphics g) {
        // The icon is centred horizontally at half of iconWidth, with its top 30 pixels down.
        g.drawImage(icon, iconWidth / 2, 30, Graphics.HCENTER | Graphics.TOP);
        input.paint(g);
    }

    public final void onKey(int keyCode) {
        input.handleKey(keyCode);
    }
}
