package unnamed;

import java.util.Vector;

final class ShowSkillMenuCommand implements Task {
	private SlotPanel player;

	ShowSkillMenuCommand(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		SlotPanel prev = this.player;
		if (MapCharacter.inventoryQueue.size() <= 0) {
			return;
		}
		Actor2 hero = GameCanvas.world.player;
		Vector options = new Vector();
		if (hero.id == hero.groupId) {
			options.addElement(new MenuItem("\u0110u\u1ed5i", new SkillUpgradeScreen(prev)));
			options.addElement(new MenuItem("Gi\u1ea3i t\u00e1n", new SkillSolveScreen()));
		} else {
			options.addElement(new MenuItem("R\u1eddi nh\u00f3m", new SkillNoGroupScreen()));
		}
		GameCanvas.menu.show(options, 2);
	}
}
