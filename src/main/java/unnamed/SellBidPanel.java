package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog body holding two input boxes. After a toggle, exactly one of them is focused.
 */
final class SellBidPanel extends DialogBox {

    private final ChatInputBox buyPanel;
    private final ChatInputBox bidPanel;

    SellBidPanel(ChatInputBox buyPanel, ChatInputBox bidPanel) {
        this.buyPanel = buyPanel;
        this.bidPanel = bidPanel;
    }

    public final void update() {
        // Keys 2 and 8 both swap focus and record the focused box's panelId. The current dialog
        // must be a SoftKeyView.
        if (GameCanvas.isKeyHeld(2) || GameCanvas.isKeyHeld(8)) {
            if (this.buyPanel.focused) {
                this.buyPanel.focused = false;
                this.bidPanel.focused = true;
                ((SoftKeyView) DialogScreen.getInstance()).pendingText = this.bidPanel.text;
            } else {
                this.buyPanel.focused = true;
                this.bidPanel.focused = false;
                ((SoftKeyView) DialogScreen.getInstance()).pendingText = this.buyPanel.text;
            }
        }

        this.buyPanel.update();
        this.bidPanel.update();
    }

    public final void handleKey(int key) {
        // Every key goes to both boxes whatever their focus.
        this.buyPanel.handleKey(key);
        this.bidPanel.handleKey(key);
    }

    public final void paint(Graphics g) {
        FontRenderer.fonts[0].drawString(g, "Giá bán", 10, 26, 0);
        FontRenderer.fonts[0].drawString(g, "Giá bid", 10, 61, 0);
        this.buyPanel.paint(g);
        // This clip stays in force while bidPanel paints.
        g.setClip(0, 0, 140, 100);
        this.bidPanel.paint(g);
    }
}
