/*
 * Acts on the list item at the shared selected index according to the list mode. Mode 2 shows the
 * item's text in a text screen, mode 5 sends a reset carrying its id, and any other mode opens a
 * reply input dialog.
 */
package unnamed;

final class MessageOpenAction implements Task {

	private SelectionList view;
	
	MessageOpenAction(SelectionList view) {
		this.view = view;
	}

	public final void execute() {
		SelectionList view = this.view;
		// The item at the shared selectedIndex is read as InboxEntry, SkillData or other depending
		// on mode.
		Object message = this.view.messages.elementAt(SelectionList.selectedIndex);
		if (view.mode == 2) {
			TextScreen text = TextScreen.getInstance();
			text.lines = FontRenderer.defaultFont.wrap(((InboxEntry) message).text, text.width - 15);
			text.title = "TIN NHẮN";
			// Scroll range at 14 px per line: 10 lines in a 125 px screen give 140 - 100 + 15 =
			// 55, and short text clamps to 0.
			TextScreen.scrollLimit = text.lines.length * 14 - (text.height - 25) + 15;
			if (TextScreen.scrollLimit < 0) {
				TextScreen.scrollLimit = 0;
			}
			TextScreen.scrollOffset = 0;
			TextScreen.selected = 0;
			TextScreen.scrollTarget = TextScreen.visibleRows;
			GameCanvas.dialog = text;
		} else if (view.mode == 5) {
			PacketSender.getInstance().sendResetShort(((SkillData) message).id);
		} else {
			GameCanvas.inputDialog.open("Nội dung tin nhắn", new ReplyMessageAction(message), 0, 100, false);
			GameCanvas.dialog = GameCanvas.inputDialog;
		}
	}

}
