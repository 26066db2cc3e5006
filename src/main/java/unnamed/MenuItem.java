package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A label paired with the Task run when this item is chosen.
 */
public class MenuItem {
	public String label;
	public Task action;

	// Constructor
	public MenuItem(String text, Task command) {
		this.label = text;
		this.action = command;
	}

	public void draw(Graphics g, int x, int y) {
		// Override in subclasses for custom rendering
	}
}
