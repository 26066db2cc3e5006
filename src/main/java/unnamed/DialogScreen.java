package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DialogScreen extends Screen {
	public static DialogScreen instance;
	public DialogBox dialog;
	private Screen previous;
	private int x;
	private int y;
	private int width;
	private int height;
	/** 0 draws the message as the title, in the yellow font at the top; else in the white font. */
	public int titleStyle;
	private String message;

	// Singleton accessor
	public static DialogScreen getInstance() {
		if (instance == null) {
			instance = new DialogScreen();
		}
		return instance;
	}

	@Override
	public final void activate() {
		// Activating while already current would set previous to this screen itself, so previous
		// is left unchanged.
		if (GameCanvas.currentScreen != this) {
			this.previous = GameCanvas.currentScreen;
		}
		super.activate();
	}

	// Show the dialog box with parameters
	public final void show(int x, int y, int width, int height, String message, MenuItem item) {
		// Each show resets the style to title (0), so a caller that wants the white font must set
		// titleStyle after show.
		this.titleStyle = 0;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
		super.rightItem = item;
		super.leftItem = new MenuItem("Đóng", new CloseDialogScreenAction(this));
	}

	public final void update() {
		// Allow previous screen to update
		if (this.previous != GameCanvas.world) {
			// The world is not updated from here, but any other screen beneath keeps updating
			// while the dialog is up.
			this.previous.update();
		}
		if (this.dialog != null) {
			this.dialog.update();
		}
	}

	public final boolean onKey(int key) {
		// dialog must be non-null here, unlike in update and paint, which check it first.
		this.dialog.handleKey(key);
		return typed(key);
	}

	/**
	 * A key the form's focused box types or deletes with (ChatInputBox.handleKey): the box alone
	 * takes it, so a digit is not also a move between the boxes (2, 8) or the delete key (5).
	 */
	private static boolean typed(int key) {
		return key == 8 || key == -8 || key >= 32 && key != 127;
	}

	public final void paint(Graphics g) {
		this.previous.paint(g); // Draw previous screen under the dialog
		GameCanvas.resetClip(g);
		// From here on, drawing is relative to the box's corner.
		g.translate(this.x, this.y);
		Assets.drawFrame(g, 0, 0, this.width, this.height);

		// Draw message
		if (this.titleStyle == 0) {
			FontRenderer.fonts[1].drawString(g, this.message, this.width / 2, 3, 2);
		} else {
			FontRenderer.fonts[0].drawString(g, this.message, this.width / 2, 6, 2);
		}

		if (this.dialog != null) {
			this.dialog.paint(g);
		}
		super.paint(g);
	}

	// Set the screen drawn beneath the dialog
	public final void setPrevious(Screen previousScreen) {
		// The screen beneath is also passed to Screen.enter.
		this.previous = previousScreen;
		super.enter(previousScreen);
	}

	static Screen previousOf(DialogScreen screen) {
		return screen.previous;
	}
}
