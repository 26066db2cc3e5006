/*
 * Sends the -37 byte message with value 2, then runs the action of the panel's center item.
 */
package unnamed;

final class ReturnToMainAction implements Task {
    private SlotPanel panel;

    ReturnToMainAction(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        PacketSender.getInstance().sendOpMinus37Byte(2);
        panel.centerItem.action.execute();
    }
}
