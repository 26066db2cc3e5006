/*
 * For a learned selected skill, shows a menu of three key choices that each assign the skill to a
 * quick slot; for an unlearned skill, shows a message instead.
 */
package unnamed;

import java.util.Vector;

final class SkillKeyMenuAction implements Task {
    private SlotPanel panel;
    private final boolean flag;

    SkillKeyMenuAction(SlotPanel panel, boolean flag) {
        this.panel = panel;
        this.flag = flag;
    }

    public final void execute() {
        if (MapCharacter.skillLevels[panel.selectedIndex] > 0) {
            int skill = panel.selectedIndex;
            Vector menu = new Vector();
            // Labels read keys 1, 3 and 5 (1 + 2i), while the slot indexes passed on stay 0, 1 and
            // 2.
            for (int i = 0; i < 3; i++)
                menu.addElement(new MenuItem(new StringBuffer("Phím số ").append(1 + (i << 1)).toString(), new ApplySkillSlotAction(i, skill, this.flag)));

            GameCanvas.menu.show(menu, 2);
        } else {
            GameCanvas.showMessage("Chưa học kỹ năng này");
        }
    }

}
