package unnamed;

import javax.microedition.lcdui.Graphics;

// Presents a scrollable message with attached actions and an optional detail view
public final class SkillListScreen extends DialogPanel {


	String[] lines;  // wrapped message lines
	private static final int[] iconFrames = new int[] { 0, 7, 3, 6 };  // drawRegion transforms cycled to animate the icon
	private int iconFrame = 0;  // current index into iconFrames
	public boolean showIcon = true;  // whether to display the icon
	private int listTop;  // Y offset where the list starts rendering
	private int listY;  // vertical position of the whole list screen
	int cursor;  // index of the line currently under the cursor
	private int viewHeight;  // height of the visible list area in pixels
	private int contentHeight;  // height of the clip area for the text
	private static int scrollTarget;  // target scroll offset for animation
	private static int scrollPos;  // current scroll position
	private static int scrollVel;  // fractional remainder of the scroll step
	private static int scrollDelta;  // difference between current and target scroll
	private static int maxScroll;  // maximum scrollable offset
	static int pageSize = 0;  // half the view height in rows
	String[] descLines;  // wrapped lines of the detailed description screen
	boolean showDesc;  // flag to show full description panel instead of list
	int descHeight;  // precomputed height of the description lines

	// Called when the list screen is shown with a message and three attached actions
	public final void show(String msg, MenuItem leftAction, MenuItem rightAction, MenuItem extraAction) {
		// For certain messages, replace both left and right actions with the same item
		if (msg.indexOf("vào lại game sau") != -1) {
			WorldScreen world = GameCanvas.world;
			leftAction = rightAction = new MenuItem("", new MapScreen());
		}
		this.lines = FontRenderer.bodyFont.wrap(msg, 100);  // wrap the message into lines to fit screen width
		super.leftItem = leftAction;
		super.rightItem = rightAction;
		super.centerItem = extraAction;
		this.layout();  // calculate positions and size
		this.cursor = pageSize;  // start the cursor at its lowest allowed value
		scrollTarget = scrollPos = 0;  // and the text at its top, not where the last message was left
		this.showDesc = false;  // start showing list view, not full description screen
	}

	// Prepares all layout measurements
	void layout() {
		this.viewHeight = 90;  // default height for scrolling area
		this.listY = GameCanvas.screenHeight / 2 - 42;  // vertical position of whole panel screen
		this.listTop = 15;  // top margin of the text area
		if (this.showIcon) {
			// Icon takes 50 pixels at top, so scrolling area shrinks and its position shifts down
			this.viewHeight -= 50;
			this.listTop += 50;
		}
		this.contentHeight = this.viewHeight;  // clip height defaults to the view height
		if (this.lines.length * 13 < this.viewHeight) {
			// If the content doesn't fill the viewport, vertically center it
			this.listTop += this.viewHeight / 2 - this.lines.length * 13 / 2;
			this.contentHeight -= this.viewHeight - this.lines.length * 13;
		}
		maxScroll = this.lines.length * 13 - this.viewHeight;  // max scrolling distance
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		pageSize = this.viewHeight / 2 / 13;  // bounds the cursor at both ends
	}

	// Renders either the list or the detailed description view
	public final void paint(Graphics g) {
		GameCanvas.resetClip(g);
		g.translate(0, this.listY);  // position the whole screen

		if (this.showDesc) {
			// When in description mode, show a rectangle with word-wrapped description text
			int startY;
			GameCanvas.resetClip(g);
			if ((startY = GameCanvas.screenHeight - this.descHeight / 2 - 20) <= 10) {
				startY = 10;
			}
			Assets.drawFrame(g, 20, startY, GameCanvas.screenWidth - 40, this.descHeight + 20);  // draw panel
			for (int i = 0; i < this.descLines.length; ++i) {
				// Body font for description text
				FontRenderer.bodyFont.drawString(g, this.descLines[i], GameCanvas.originX, i * 20 + 10 + startY, 2);
			}
			for (int i = 0; i < this.lines.length; ++i) {
				// Message lines shown below the description
				FontRenderer.fonts[0].drawString(g, this.lines[i], GameCanvas.originX, i * 20 + (this.descLines.length - 1) * 20 + 42 + startY - 4, 2);
			}
			g.translate(0, this.listY);
		} else {
			// Regular scrollable list view. Draw panel then items
			Assets.drawFrame(g, GameCanvas.originX - 70, 12, 140, 100);
			if (this.showIcon) {
				// Draw the animated icon at top center
				g.drawRegion(Assets.iconSheet, 0, 0, 25, 25, iconFrames[this.iconFrame], GameCanvas.originX, 47, 3);
			}
			g.translate(0, this.listTop);
			g.setClip(0, 0, GameCanvas.screenWidth, this.contentHeight);  // clip to scrolling area
			g.translate(0, -scrollPos);  // shift the content by the scroll position
			for (int i2 = 0; i2 < this.lines.length; ++i2) {
				// Draw each wrapped line of text
				FontRenderer.bodyFont.drawString(g, this.lines[i2], GameCanvas.originX, i2 * 13, 2);
			}
		}
		super.paint(g);
	}

	// Called on every frame update
	public final void onHide() {
		// Animate icon frames in the normal list mode
		++this.iconFrame;
		if (this.iconFrame > 3) {
			this.iconFrame = 0;
		}
		boolean moved = false;
		if (GameCanvas.keyStates[2]) {
			// UP key pressed
			--this.cursor;
			if (this.cursor < pageSize) {
				this.cursor = pageSize;
			}
			moved = true;
		} else if (GameCanvas.keyStates[8]) {
			// DOWN key pressed
			moved = true;
			if (scrollPos < maxScroll) {
				++this.cursor;
			}
			if (this.cursor > this.lines.length - pageSize) {
				this.cursor = this.lines.length - pageSize;
			}
		}
		if (moved) {
			// Calculate target scroll so cursor line is centered
			scrollTarget = this.cursor * 13 - this.viewHeight / 2;
			if (scrollTarget < 0) {
				scrollTarget = 0;
			}
			if (scrollTarget > maxScroll) {
				scrollTarget = maxScroll;
			}
		}
		if (scrollPos != scrollTarget) {
			// Smooth scrolling toward the target in 1/16 fixed-point steps
			scrollDelta = scrollTarget - scrollPos << 2;  // difference scaled by 4
			scrollVel += scrollDelta;  // add to the carried remainder
			scrollPos += scrollVel >> 4;  // move a fraction toward target
			scrollVel &= 15;  // keep only the fractional remainder
		}
		super.onHide();
	}
}
