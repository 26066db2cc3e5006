/*
 * Dialog body with two price fields, sell and bid. update swaps focus between them on key 2 or 8,
 * then updates both boxes. handleKey forwards every key to both, and paint draws the two labels
 * and boxes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SellBidPanel extends DialogBox {

    private final ChatInputBox sellPriceBox;
    private final ChatInputBox bidPriceBox;

    SellBidPanel(ChatInputBox sellPriceBox, ChatInputBox bidPriceBox) {
        this.sellPriceBox = sellPriceBox;
        this.bidPriceBox = bidPriceBox;
    }

    public final void update() {
        // Keys 2 and 8 both swap focus and record the focused box's text in the dialog.
        if (GameCanvas.wasKeyPressed(2) || GameCanvas.wasKeyPressed(8)) {
            if (this.sellPriceBox.focused) {
                this.sellPriceBox.focused = false;
                this.bidPriceBox.focused = true;
                // The dialog's pending text follows the box that just gained focus, so switching
                // from sell to bid hands over the bid text.
                DialogScreen.getInstance().pendingText = this.bidPriceBox.text;
            } else {
                this.sellPriceBox.focused = true;
                this.bidPriceBox.focused = false;
                DialogScreen.getInstance().pendingText = this.sellPriceBox.text;
            }
        }

        this.sellPriceBox.update();
        this.bidPriceBox.update();
    }

    public final void handleKey(int key) {
        this.sellPriceBox.handleKey(key);
        // Both boxes receive the same key; the panel does no routing by focus.
        this.bidPriceBox.handleKey(key);
    }

    public final void paint(Graphics g) {
        FontRenderer.fonts[0].drawString(g, "Giá bán", 10, 26, 0);
        FontRenderer.fonts[0].drawString(g, "Giá bid", 10, 61, 0);
        this.sellPriceBox.paint(g);
        // This clip stays in force while bidPriceBox paints.
        g.setClip(0, 0, 140, 100);
        this.bidPriceBox.paint(g);
    }
}
