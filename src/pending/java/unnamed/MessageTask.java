/*
 * Shows the selected entry of the current message page in the dialog, splitting its description on
 * "|" into lines. An empty page list, a negative page or an out-of-range item index leaves the
 * dialog unchanged.
 */
package unnamed;

import java.util.Vector;

final class MessageTask implements Task {
	private DialogScreen dialog;

	MessageTask(DialogScreen screen) {
		dialog = screen;
	}

	public final void execute() {
		DialogScreen screen;
		if (DialogScreen.messageLists.size() != 0 && dialog.pageIndex >= 0) {
			Vector items = (Vector) DialogScreen.messageLists
					.elementAt((screen = dialog).pageIndex);
			if (screen.itemIndex < 0 || screen.itemIndex > items.size() - 1) {
				return;
			}
			screen.lines = MathUtil.split(
					((ItemInfo5) items.elementAt(screen.itemIndex)).description,
					"|");
			if (!GameCanvas.compact) {
				if (screen.lines.length == 1) {
					screen.height = 35;
					screen.x = GameCanvas.canvasHeight / 2
							- FontRenderer.fonts[0].lineWidth / 2;
				} else {
					// Multi-line boxes take rowHeight − 3 per line plus 5, capped at 150: 3 lines
					// at rowHeight 20 give 56.
					screen.height = screen.lines.length * (Screen.rowHeight - 3)
							+ 5;
					screen.x = GameCanvas.canvasHeight / 2 - screen.lines.length
							* (Screen.rowHeight - 3) / 2;
				}
				if (screen.x < DialogScreen.minX) {
					screen.x = DialogScreen.minX;
				}
				if (screen.height > 150) {
					screen.height = 150;
				}
				screen.y = DialogScreen.defaultY;
			}
			// Setting ready makes DialogCloseTask restore the dialog instead of returning to the
			// previous screen.
			screen.ready = true;
			if (!GameCanvas.compact) {
				screen.centerItem = screen.messageCenter;
			}
		}
	}
}
