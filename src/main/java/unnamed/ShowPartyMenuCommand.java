/*
 * Shows a party menu for a SlotPanel entry while the party has members: kick or disband when the
 * hero's id equals its groupId, otherwise leave.
 */
package unnamed;

import java.util.Vector;

final class ShowPartyMenuCommand implements Task {
	/**
	 * The panel handed on to the kick action.
	 */
	private SlotPanel player;

	ShowPartyMenuCommand(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		if (MapCharacter.partyMembers.size() <= 0) {
			return;
		}
		MapObject hero = GameCanvas.world.player;
		Vector options = new Vector();
		if (hero.id == hero.groupId) {
			options.addElement(new MenuItem("\u0110u\u1ed5i", new KickPartyMemberAction(this.player)));
			options.addElement(new MenuItem("Gi\u1ea3i t\u00e1n", new DisbandPartyAction()));
		} else {
			options.addElement(new MenuItem("R\u1eddi nh\u00f3m", new LeavePartyAction()));
		}
		GameCanvas.menu.show(options, 2);
	}
}
