package unnamed;

final class ClearListAction implements Task {

	private MessageBox view;
	
	ClearListAction(MessageBox view) {
		this.view = view;
	}

	/**
	 * Clears the panel and the message list, then redraws.
	 */
	public final void execute() {
		MessageBox.getPanel(this.view).clear();
		this.view.messages.removeAllElements();
		MessageBox.refresh(this.view);
	}

}
