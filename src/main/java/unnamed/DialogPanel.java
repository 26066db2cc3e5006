package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class DialogPanel extends SoftKeyView {

	public void paint(Graphics graphics) {
		super.paint(graphics);
	}

	public void onKey(int direction) {
	}
	
	/**
	 * Hiding falls back to the base update.
	 */
	public void onHide() {
		super.onHide();
	}
}
