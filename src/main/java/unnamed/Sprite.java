package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for drawable objects; update and paint do nothing until overridden.
 */
public class Sprite {

	public int pieceId;
	public int index;
	public boolean visible;
	/** Set when the object has played out; the list that holds it drops it. */
	public boolean finished;



	public Sprite() {
	}

	public void update() {
	}

	public void paint(Graphics g) {
	}


}
