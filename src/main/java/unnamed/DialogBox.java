/*
 * Placeholder dialog whose update, paint and key handler all do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DialogBox {
	public void update() {
	}

	public void paint(Graphics g) {
	}

	public void handleKey(int key) {
	}
}
