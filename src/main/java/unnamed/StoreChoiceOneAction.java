/*
 * Sends fashion choice 1, closes the menu, then calls world.start().
 */
package unnamed;

final class StoreChoiceOneAction implements Task {

	public final void execute() {
		PacketSender.getInstance().sendFashion((byte) 1);
		GameCanvas.closeMenu();
		GameCanvas.world.start();
	}

}
