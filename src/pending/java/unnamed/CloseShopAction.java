/*
 * Ends trade with the character's NPC, clears shopOpen, then clears the active task.
 */
package unnamed;

final class CloseShopAction implements Task {
	public final void execute() {
		GameCanvas.player.shop.endTrade(((MapObject)GameCanvas.player.character).npc);
		GameCanvas.player.character.shopOpen = false;
		GameCanvas.activeTask = null;
	}

	CloseShopAction() {
	}
}
