/*
 * Empties the list's labels and messages, then refreshes it so it shows nothing.
 */
package unnamed;

final class ClearListAction implements Task {

	private SelectionList view;
	
	ClearListAction(SelectionList view) {
		this.view = view;
	}

	public final void execute() {
		SelectionList.getLabels(this.view).clear();
		this.view.messages.removeAllElements();
		SelectionList.refresh(this.view);
	}

}
