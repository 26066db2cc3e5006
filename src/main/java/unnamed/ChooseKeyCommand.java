/*
 * Binds a learned skill to a quick-slot key: when the selected skill's level is above zero, it
 * opens a five-entry menu, and each entry holds a PressKeyCommand for that slot.
 */
package unnamed;

import java.util.Vector;

final class ChooseKeyCommand implements Task {
	private SlotPanel player;
	private final boolean active;

	ChooseKeyCommand(SlotPanel player, boolean active) {
		this.player = player;
		this.active = active;
	}

	public final void execute() {
		if (MapCharacter.skillLevels[this.player.selectedIndex] > 0) {
			int skill = this.player.selectedIndex;
			Vector vector = new Vector();
			for (int i = 0; i < 5; ++i)
				vector.addElement(new MenuItem(new StringBuffer("Phím số ").append(1 + (i << 1)).toString(), new PressKeyCommand(i, skill, active)));
			GameCanvas.menu.show(vector, 2);
			return;
		}
		GameCanvas.showMessage("Chưa học kỹ năng này");
	}
}
