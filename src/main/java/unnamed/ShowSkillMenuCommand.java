package unnamed;

import java.util.Vector;

final class ShowSkillMenuCommand implements Task {
	private Player player;

	ShowSkillMenuCommand(Player player) {
		this.player = player;
	}

	public final void execute() {
		Player prev = this.player;
		if (MapCharacter.partyMembers.size() <= 0) {
			return;
		}
		MapObject hero = GameCanvas.world.player;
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
