/*
 * Looks up the skill at the panel's selected index and asks the player to confirm buying it at its
 * price; yes runs BuySkillConfirmCommand and no clears the dialog.
 */
package unnamed;

import java.util.Vector;

final class BuySkillCommand implements Task {
	final SlotPanel player;
	private final Vector skills;

	BuySkillCommand(SlotPanel player, Vector skills) {
		this.player = player;
		this.skills = skills;
	}

	public final void execute() {
		// selectedIndex must lie within the skills vector, or elementAt throws.
		SkillInfo skill = (SkillInfo) this.skills.elementAt(this.player.selectedIndex);
		GameCanvas.showConfirm(new StringBuffer("B\u1ea1n mu\u1ed1n h\u1ecdc k\u1ef9 n\u0103ng ").append(skill.name).append(" v\u1edbi gi\u00e1 ").append(skill.price).append("xu kh\u00f4ng? ").toString(), new BuySkillConfirmCommand(this), new ClearDialogCommand());
	}
}
