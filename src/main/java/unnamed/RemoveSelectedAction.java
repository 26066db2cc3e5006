/*
 * Deletes the selected inbox entry. The remove request carrying the entry's text is sent first,
 * then the local list drops it.
 */
package unnamed;

final class RemoveSelectedAction implements Task {
    private SelectionList list;

    RemoveSelectedAction(SelectionList list) {
        this.list = list;
    }

    public final void execute() {
        PacketSender.getInstance().sendRemove(null, (byte) 2, ((InboxEntry) this.list.messages.elementAt(SelectionList.selectedIndex)).text);
        this.list.messages.removeElementAt(SelectionList.selectedIndex);
        // Selection moves up one, so removing entry 0 gives -1, which is clamped to 0.
        --SelectionList.selectedIndex;
        if (SelectionList.selectedIndex < 0) {
            SelectionList.selectedIndex = 0;
        }

    }
}
