/*
 * Singleton grid menu drawn as a framed panel over the screen that was showing when it opened.
 * handleKeys moves selectedIndex through a grid of columns cells and sets a scroll target that
 * keeps the selected row near the middle. update eases scrollPos toward that target each frame,
 * and paint draws only the rows near scrollPos. The scroll fields are static, so every instance
 * shares them, and panel layout, items and title must be set before painting.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Screen {

	public static MenuScreen getInstance() {
		if (instance == null) {
			return instance = new MenuScreen();
		}
		return instance;
	}

	/**
	 * Remembers the current screen so paint can draw it underneath the menu.
	 */
	public final void activate() {
		parentPanel = GameCanvas.currentScreen;
		super.activate();
	}

	public final void update() {
		// Each frame moves about a quarter of the remaining distance, counted in sixteenths. From
		// 0 toward 100, delta 400 moves 25 pixels; the next frame, delta 300 moves 18 pixels, and
		// the mask keeps the 12 leftover sixteenths in scrollVelocity.
		if (scrollPos != scrollTarget) {
			scrollDelta = scrollTarget - scrollPos << 2;
			scrollVelocity += scrollDelta;
			scrollPos += scrollVelocity >> 4;
			scrollVelocity &= 0xf;
		}
	}

	public final void handleKeys() {
		int moved;
		if(GameCanvas.wasKeyPressed(2)) {
			moved = 1;
			if(this.selectedIndex / columns > 0) {
				this.selectedIndex -= columns;
			}
		} else if(GameCanvas.wasKeyPressed(4)) {
			moved = 1;
			--this.selectedIndex;
			if(this.selectedIndex < 0) {
				this.selectedIndex = 0;
			}
		} else if(GameCanvas.wasKeyPressed(6)) {
			moved = 1;
			++this.selectedIndex;
			if(this.selectedIndex >= this.items.size()) {
				this.selectedIndex = this.items.size() - 1;
			}
		} else if(GameCanvas.wasKeyPressed(8)) {
			moved = 1;
			// Moves down a row only if a cell exists there: with 4 columns and 10 items, index 5
			// goes to 9 but index 6 stays.
			if(this.selectedIndex / columns < items.size() / columns) {
				if(this.selectedIndex + columns < items.size()) {
					this.selectedIndex += columns;
				}
			}
		} else {
			moved = 0;
		}

		if(moved != 0) {
			// scroll so that the selected row sits in the middle of the panel
			if((scrollTarget = this.selectedIndex / columns * this.cellSize - (panelHeight - 31) / 2) < 0) {
				scrollTarget = 0;
			}

			if(scrollTarget > maxScroll) {
				scrollTarget = maxScroll;
			}
		}

		super.handleKeys();
	}

	public final void paint(Graphics g) {
		this.parentPanel.paint(g);
		GameCanvas.resetClip(g);
		Assets.drawFrame(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight);
		FontRenderer.fonts[0].drawString(g, this.title, this.panelX + this.panelWidth / 2, this.panelY + 2, 2);
		g.translate(this.panelX + 3 + this.padding, this.panelY + 26 + this.titleOffset);
		g.setClip(0, 0, this.panelWidth - (this.padding << 1), this.panelHeight - 30 - this.titleOffset);
		g.translate(0, -scrollPos);
		Assets.drawFrame(g, this.selectedIndex % columns * this.cellSize, this.selectedIndex / columns * this.cellSize, this.cellSize, this.cellSize);
		int index;
		// Draws from the first row at scrollPos through the visible rows plus two. With
		// panelHeight 131 and cellSize 20 that is 7 rows, so 28 items for 4 columns, capped at the
		// item count.
		if((index = scrollPos / this.cellSize * columns) <= 0) {
			index = 0;
		}

		int end;
		if((end = index + ((this.panelHeight - 31) / this.cellSize + 2) * columns) > this.items.size()) {
			end = this.items.size();
		}

		while(index < end) {
			MenuItem item;
			if((item = (MenuItem)this.items.elementAt(index)) != null) {
				g.setColor(Assets.borderColors[0]);
				g.drawRect(index % columns * this.cellSize, index / columns * this.cellSize, this.cellSize, this.cellSize);
				item.draw(g, index % columns * this.cellSize + this.cellSize / 2, index / columns * this.cellSize + this.cellSize / 2);
			}

			++index;
		}

		super.paint(g);
	}

	private static MenuScreen instance;
	private static int scrollTarget;
	private static int scrollPos;
	private static int scrollVelocity;
	private static int scrollDelta;
	static int maxScroll;
	int panelX;
	int panelY;
	int padding;
	int titleOffset;
	int panelWidth;
	int panelHeight;
	int columns;
	int cellSize;
	public int selectedIndex;
	private Screen parentPanel;
	public Vector items;
	String title;

	public MenuScreen() {
		super.rightItem = new MenuItem("Đóng", new CloseMenuScreenAction(this));
		super.leftItem = new MenuItem("Chọn", new SelectItemAction(this));
	}

	static Screen getParentPanel(MenuScreen screen) {
		return screen.parentPanel;
	}

	static void clearTitle(MenuScreen screen) {
		screen.title = null;
	}

	static void clearParentPanel(MenuScreen screen) {
		screen.parentPanel = null;
	}
}
