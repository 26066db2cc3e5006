/*
 * A bottom-of-screen prompt dialog. open stores the prompt and task, builds the soft keys (Ok runs
 * the task, Đóng clears the dialog) and calls layout. layout sizes the frame from the prompt width
 * and centres the input box inside it. handleKeys steps the input box before the soft keys act.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends DialogPanel {

	public MessageDialog() {
		inputBox = new ChatInputBox();
		inputBox.height = 21;
		// layout sets this same value again on each call.
		inputBox.top = (GameCanvas.screenHeight - 56);
		inputBox.focused = true;
	}

	public ChatInputBox inputBox;
	private String prompt;
	private Task task;
	private int width;
	private boolean fitToText;
	private ClearDialogCommand closeAction;

	public final void layout() {
		inputBox.top = (GameCanvas.screenHeight - 56);
		// The frame is 30 pixels wider than the prompt.
		width = (FontRenderer.fonts[0].width(prompt) + 30);
		String cut;
		// A too-wide prompt is cut. With screenWidth 176, characters are added until the prefix is
		// at least 126 pixels wide, then "..." is appended and the width is measured again.
		if (width > GameCanvas.screenWidth) {
			String prefix = "";
			// The loop stops before the last character. If no prefix reaches the limit, prompt stays
			// uncut.
			for (int i = 0; i < (prompt.length() - 1); i++) {
				prefix += prompt.substring(i, i + 1);
				if (FontRenderer.fonts[0].width(prefix) >= (GameCanvas.screenWidth - 50)) {
					cut = prefix;
					cut += "...";
					prompt = cut;
					width = (FontRenderer.fonts[0].width(prompt) + 30);
					break;
				}
			}
		} else if (!fitToText) {
			width = (GameCanvas.screenWidth - 30);
		}
		// The frame is never narrower than 110, so the box is at least 70 wide.
		if (width < 110)
			width = 110;
		inputBox.width = (width - 40);
		// The box is 40 pixels narrower than the frame and centred on originX.
		inputBox.left = (GameCanvas.originX - inputBox.width / 2);
	}

	/**
	 * Builds new Close and Ok items on every call. layout must run after prompt is set.
	 */
	public final void open(String prompt, Task task, int mode, int maxLength, boolean fitToText) {
		this.fitToText = fitToText;
		inputBox.setText("");
		inputBox.setMode(mode);
		inputBox.maxLength = maxLength;
		this.prompt = prompt;
		this.task = task;
		this.closeAction = new ClearDialogCommand();
		super.rightItem = new MenuItem("Đóng",this.closeAction);
		super.leftItem = new MenuItem("Ok",this.task);
		super.centerItem = this.inputBox.centerItem;
		layout();
	}

	public final void update() {

	}

	public final void paint(Graphics g) {
		GameCanvas.resetClip(g);
		// The frame is 69 pixels high, starting 90 pixels above the bottom. The prompt is drawn 86
		// pixels above the bottom, centred with anchor 2.
		Assets.drawFrame(g, GameCanvas.originX - width / 2, GameCanvas.screenHeight - 90, width, 69);
		FontRenderer.fonts[0].drawString(g, prompt, GameCanvas.originX, GameCanvas.screenHeight - 86, 2);
		inputBox.paint(g);
		super.paint(g);
	}

	public final void onKey(int keyCode) {
		if(inputBox.handleKey(keyCode)) {
			// Clears keyStates[5] whenever the input box reports that it took the key.
			GameCanvas.keyStates[5] = false;
		} 
	}

	/**
	 * Steps the input box's multi-tap, then lets the soft keys act.
	 */
	public final void handleKeys() {
		inputBox.update();
		super.handleKeys();
	}
}
