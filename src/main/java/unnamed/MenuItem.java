package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuItem {
	public String text;
	public Task command;

	// Constructor
	public MenuItem(String text, Task command) {
		this.text = text;
		this.command = command;
	}

	public void draw(Graphics g, int x, int y) {
		// Override in subclasses for custom rendering
	}
}
