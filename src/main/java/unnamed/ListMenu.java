/*
 * Pop-up list of MenuItem labels with soft keys, keyboard and pointer selection, and eased
 * scrolling. show sizes and places the box from the items, and it must run before handleKeys or
 * paint because both use items without a null check. handleKeys moves selectedIndex and sets
 * targetScroll; paint then moves scrollOffset toward targetScroll a little each frame, so the two
 * differ while an animation runs. A tap on a row runs the center soft key's action, which the
 * constructor makes the same action as the left key.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListMenu extends SoftKeyView {
	public boolean active;

	public Vector items;

	public int selectedIndex;

	private int listX;

	int listY;

	private int listWidth;

	private int listHeight;

	/**
	 * Top of the list box; show sets it equal to listY, and rows are drawn and hit-tested from
	 * topY + 2.
	 */
	int topY;

	/**
	 * The scrollOffset captured when a drag begins; the drag distance is added to it.
	 */
	private int savedScroll = 0;

	/**
	 * True from the first pointer press inside the list until release, so savedScroll is captured
	 * once per drag.
	 */
	private boolean dragging;

	private int scrollDelta;

	/**
	 * Low four bits left over from the easing in paint, a fraction in sixteenths of a pixel
	 * carried to the next frame.
	 */
	private int scrollRemainder;

	/**
	 * Scroll position the list eases toward; every assignment clamps it to 0..maxScroll.
	 */
	private int targetScroll;

	private int scrollOffset = 0;

	private int maxScroll = 0;

	/**
	 * The center key reuses the left key's action, so a center press or a tap does the same as the
	 * left soft key.
	 */
	public ListMenu() {
		super.leftItem = new MenuItem("Chọn", new RunSelectedCommandAction(this));
		super.centerItem = new MenuItem("", super.leftItem.action);
		super.rightItem = new MenuItem("Đóng", new ResetFlagAction(this));
	}

	/**
	 * Does nothing until show has stored items. The target puts the chosen row two rows below the
	 * top: index 5 at lineHeight 20 gives 100 − 40 = 60, then clamped to 0..maxScroll.
	 */
	public final void pickRandom() {
		if (items != null) {
			selectedIndex = GameCanvas.random.nextInt(items.size());
			targetScroll = selectedIndex * Screen.lineHeight
					- (Screen.lineHeight << 1);
			if (targetScroll < 0) {
				targetScroll = 0;
			}
			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}
		}
	}

	/**
	 * An empty vector is ignored, leaving any earlier list and the active flag as they were.
	 */
	public final void show(Vector menuItems, int anchorSide) {
		if (menuItems.size() <= 0) {
			return;
		}
		items = menuItems;
		listWidth = 0;
		listHeight = 0;
		for (int i = 0; i < menuItems.size(); i++) {
			MenuItem item = (MenuItem) menuItems.elementAt(i);
			int labelWidth;
			if ((labelWidth = FontRenderer.fonts[0].width(item.label)) > listWidth) {
				listWidth = labelWidth;
			}
			listHeight += Screen.lineHeight;
		}
		// Ten pixels of padding on the widest label, with a 100-pixel minimum width.
		listWidth += 10;
		if (listWidth < 100) {
			listWidth = 100;
		}
		// at most four rows are visible at once
		if (listHeight > Screen.lineHeight << 2) {
			listHeight = Screen.lineHeight << 2;
		}
		listHeight += 4;
		// The box sits 27 pixels above the screen bottom unless anchorSide 2 centers it
		// vertically.
		listY = GameCanvas.screenHeight - 27 - listHeight;
		if (anchorSide == 0) {
			listX = 2;
		} else if (anchorSide == 1) {
			listX = GameCanvas.screenWidth - listWidth - 2;
		} else if (anchorSide == 2) {
			listX = (GameCanvas.screenWidth >> 1) - (listWidth >> 1);
			// Subtraction binds tighter than the shift, so this is (screenHeight − listHeight) /
			// 2, e.g. (320 − 84) / 2 = 118.
			listY = GameCanvas.screenHeight - listHeight >> 1;
		} else {
			listX = (GameCanvas.screenWidth >> 1) - (listWidth >> 1);
		}
		if (GameCanvas.screenHeight < 200) {
			listY += 10;
		}
		topY = listY;
		active = true;
		selectedIndex = 0;
		// Scrolling needed to reach rows past the four visible: 6 items at lineHeight 20 give 40,
		// and 4 or fewer give 0.
		maxScroll = (items.size() - 4) * Screen.lineHeight;
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		selectedIndex = 0;
		scrollOffset = 0;
		targetScroll = 0;
		if (GameCanvas.largeLayout) {
			GameCanvas.clearPointer();
		}
	}

	/**
	 * Wraps at both ends: −1 from row 0 goes to the last row, and +1 from the last row goes to row
	 * 0.
	 */
	private void moveSelection(int direction) {
		selectedIndex += direction;
		if (selectedIndex < 0) {
			selectedIndex = items.size() - 1;
		}
		if (selectedIndex > items.size() - 1) {
			selectedIndex = 0;
		}
		targetScroll = selectedIndex * Screen.lineHeight
				- (Screen.lineHeight << 1);
		if (targetScroll < 0) {
			targetScroll = 0;
		}
		if (targetScroll > maxScroll) {
			targetScroll = maxScroll;
		}
	}

	public final void handleKeys() {
		// Key codes 2 and 8 move the selection by −1 and +1.
		if (GameCanvas.wasKeyPressed(2)) {
			moveSelection(-1);
		} else if (GameCanvas.wasKeyPressed(8)) {
			moveSelection(1);
		}
		if (GameCanvas.pointerPressed
				&& GameCanvas.isPointerIn(listX, listY, listWidth, listHeight)) {
			// On the first press of a drag the current offset is saved and the eased offset snaps
			// to the target.
			if (!dragging) {
				savedScroll = scrollOffset;
				dragging = true;
				scrollOffset = targetScroll;
			}
			int baseY = topY + 2;
			int index;
			// The row index is counted from the list's top (topY) and clamped to a valid item.
			if ((index = (targetScroll + GameCanvas.pointerY - baseY)
					/ Screen.lineHeight) < 0) {
				index = 0;
			}
			if (index > items.size() - 1) {
				index = items.size() - 1;
			}
			selectedIndex = index;
			// dragging scrolls the list and clears the selection
			if (Math.abs(GameCanvas.dragStartY - GameCanvas.pointerY) != 0) {
				// The list moves by the finger's travel: moving up 30 pixels from a savedScroll of
				// 20 gives a target of 50, clamped to 0..maxScroll.
				targetScroll = savedScroll
						+ (GameCanvas.dragStartY - GameCanvas.pointerY);
				if (targetScroll < 0) {
					targetScroll = 0;
				}
				if (targetScroll > maxScroll) {
					targetScroll = maxScroll;
				}
				selectedIndex = -1;
			}
		}
		if (GameCanvas.pointerReleased) {
			dragging = false;
			if (GameCanvas.isPointerIn(listX, listY, listWidth, listHeight)) {
				// Clearing pointerReleased consumes the release for this list.
				GameCanvas.pointerReleased = false;
				int baseY = topY + 2;
				int clickIndex;
				if ((clickIndex = (targetScroll + GameCanvas.pointerY - baseY)
						/ Screen.lineHeight) < 0) {
					clickIndex = 0;
				}
				if (clickIndex > items.size() - 1) {
					clickIndex = items.size() - 1;
				}
				// a tap without scrolling runs the center action on the row
				if (Math.abs(GameCanvas.dragStartY - GameCanvas.pointerY) <= 10
						&& scrollOffset == targetScroll) {
					selectedIndex = clickIndex;
					if (selectedIndex != -1 && super.centerItem != null) {
						super.centerItem.action.execute();
					}
				}
			}
		}
		// The base view's soft-key handling runs after the list's own input.
		super.handleKeys();
	}

	public final void paint(Graphics g) {
		GameCanvas.resetClip(g);
		// ease the scroll offset toward the target
		if (scrollOffset != targetScroll) {
			// Each frame adds four times the remaining gap to the sixteenths accumulator and moves
			// by whole pixels, about a quarter of the gap: from 0 toward 60 the offset goes to 15,
			// then to 26 with 4 carried.
			scrollDelta = targetScroll - scrollOffset << 2;
			scrollRemainder += scrollDelta;
			scrollOffset += scrollRemainder >> 4;
			scrollRemainder &= 0xf;
			if (scrollOffset < 0) {
				scrollOffset = 0;
			}
		}
		// The outer fill forms a 2-pixel border around the inner background.
		g.setColor(11908533);
		g.fillRect(listX - 2, listY - 2, listWidth + 4, listHeight + 5);
		g.setColor(2181450);
		g.fillRect(listX, topY, listWidth, listHeight);
		g.setClip(listX - 2, listY, listWidth + 5, listHeight + 3);
		// Rows are drawn relative to (listX + 5, topY + 2) and shifted up by scrollOffset; the
		// clip hides rows outside the box.
		g.translate(listX + 5, topY + 2);
		for (int i = 0; i < items.size(); i++) {
			FontRenderer renderer = FontRenderer.defaultFont;
			// The selected row gets a highlight bar and the fonts[0] renderer; −1 means no row is
			// highlighted.
			if (selectedIndex != -1 && i == selectedIndex) {
				g.setColor(11495168);
				g.fillRect(-3, i * Screen.lineHeight - scrollOffset, listWidth
						- 4, Screen.lineHeight);
				renderer = FontRenderer.fonts[0];
			}
			if (GameCanvas.largeLayout) {
				FontRenderer.shadowFont.drawString(g,
						((MenuItem) items.elementAt(i)).label,
						GameCanvas.menuCenterX, 3 + i * Screen.lineHeight
								- scrollOffset, 2);
			} else {
				renderer.drawString(g, ((MenuItem) items.elementAt(i)).label, 0, 3
						+ i * Screen.lineHeight - scrollOffset, 0);
			}
		}
		super.paint(g);
	}

	/**
	 * A mode the screen-switch tasks (AltScreenSwitchAction, ScreenSwitchAction) set for a code other
	 * than 2-4; every caller gives them 4, so it is never set, and nothing reads it.
	 */
	public int mode;
}
