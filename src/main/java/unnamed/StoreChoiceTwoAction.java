/*
 * Sends fashion choice 2, closes the menu, then calls world.start().
 */
package unnamed;

final class StoreChoiceTwoAction implements Task {

	public final void execute() {
		PacketSender.getInstance().sendFashion((byte) 2);
		GameCanvas.closeMenu();
		GameCanvas.world.start();
	}

}
