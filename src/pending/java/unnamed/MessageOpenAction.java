package unnamed;

final class MessageOpenAction implements Task {

	private MessageBox view;
	
	MessageOpenAction(MessageBox view) {
		this.view = view;
	}

	public final void execute() {
		MessageBox view = this.view;
		// The item at the shared selectedIndex is read as Message2, SkillData or other depending
		// on mode.
		Object message = this.view.messages.elementAt(MessageBox.selectedIndex);
		if (view.mode == 2) {
			NoticePanel text = NoticePanel.getInstance();
			text.rows = FontRenderer.textFont.wrap(((Message2) message).text, text.panelWidth - 15);
			text.title = "TIN NHẮN";
			// 14 px per wrapped row; the limit is clamped at 0 when the text fits.
			NoticePanel.maxScroll = text.rows.length * 14 - (text.maxHeight - 25) + 15;
			if (NoticePanel.maxScroll < 0) {
				NoticePanel.maxScroll = 0;
			}
			NoticePanel.offsetY = 0;
			NoticePanel.selected = 0;
			NoticePanel.scrollTarget = NoticePanel.scrollStart;
			GameCanvas.activeScreen = text;
		} else if (view.mode == 5) {
			PacketSender.getInstance().sendResetShort(((SkillData) message).skillId);
		} else {
			GameCanvas.messageDialog.open("Nội dung tin nhắn", new SelectPetAction(message), 0, 100, false);
			GameCanvas.activeScreen = GameCanvas.messageDialog;
		}
	}

}
