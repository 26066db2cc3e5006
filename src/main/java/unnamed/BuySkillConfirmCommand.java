/*
 * Runs after the player confirms in BuySkillCommand: it sends the purchase with the player's
 * terrainIndex and the panel's selected index, then closes the menu.
 */
package unnamed;

final class BuySkillConfirmCommand implements Task {
	private BuySkillCommand command;

	BuySkillConfirmCommand(BuySkillCommand command) {
		this.command = command;
	}

	public final void execute() {
		PacketSender.getInstance().sendBuySkill((int) GameCanvas.world.player.terrainIndex, command.player.selectedIndex);
		GameCanvas.closeMenu();
	}
}
