/*
 * A task that sends sendOpMinus37Byte(2), then runs the panel's centre soft key action.
 */
package unnamed;

final class ShowPanelAction implements Task
{

	private SlotPanel player;

	ShowPanelAction(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		PacketSender.getInstance().sendOpMinus37Byte(2);
		this.player.centerItem.action.execute();
    }
}
