package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class DialogPanel extends SoftKeyView {

	public void paint(Graphics graphics) {
		super.paint(graphics);
	}

	public void onKey(int keyCode) {
	}
	
	/**
	 * The key step is the base one: the soft keys act.
	 */
	public void handleKeys() {
		super.handleKeys();
	}
}
