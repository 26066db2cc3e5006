package unnamed;

import java.util.Vector;

final class ChooseKeyCommand implements Task {
	private SlotPanel player;
	private final boolean flag;

	ChooseKeyCommand(SlotPanel player, boolean flag) {
		this.player = player;
		this.flag = flag;
	}

	public final void execute() {
		if (MapCharacter.skillLevels[this.player.selectedIndex] > 0) {
			SlotPanel player = this.player;
			int selectedIndex = this.player.selectedIndex;
			boolean flag = this.flag;
			int skill = selectedIndex;
			SlotPanel owner = player;
			Vector vector = new Vector();
			for (int i = 0; i < 5; ++i)
				vector.addElement(new MenuItem(new StringBuffer("Phím số ").append(1 + (i << 1)).toString(), new PressKeyCommand(i, skill, flag)));
			GameCanvas.menu.show(vector, 2);
			return;
		}
		GameCanvas.showMessage("Chưa học kỹ năng này");
	}
}
