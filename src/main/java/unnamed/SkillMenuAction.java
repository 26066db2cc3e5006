package unnamed;

import java.util.Vector;

/**
 * The world menu's "Kỹ năng": the character's skills (SkillCalc.skills, from reply 36) as a list,
 * each with its level; choosing one makes it SlotPanel's selected entry and offers adding a point
 * (LearnSkillCommand), learning it for its price (BuySkillCommand) and putting it on a quick key
 * (ChooseKeyCommand).
 */
final class SkillMenuAction implements Task {
    /** The skill chosen, or -1 for the list of skills. */
    private final int skill;

    SkillMenuAction(int skill) {
        this.skill = skill;
    }

    public final void execute() {
        Vector items = new Vector();
        if (this.skill < 0) {
            for (int i = 0; i < SkillCalc.skills.size(); ++i) {
                SkillInfo info = (SkillInfo) SkillCalc.skills.elementAt(i);
                // Index i pairs SkillCalc.skills with MapCharacter.skillLevels, so skillLevels
                // needs at least as many entries as there are skills.
                items.addElement(new MenuItem(new StringBuffer(info.name).append(" (").append(MapCharacter.skillLevels[i]).append(")").toString(), new SkillMenuAction(i)));
            }
        } else {
            SlotPanel player = SlotPanel.getInstance();
            // Set before the commands are built, so adding a point, learning and key binding all
            // act on this skill's index.
            player.selectedIndex = this.skill;
            items.addElement(new MenuItem("C\u1ed9ng \u0111i\u1ec3m", new LearnSkillCommand(player)));
            items.addElement(new MenuItem("H\u1ecdc", new BuySkillCommand(player, SkillCalc.skills)));
            items.addElement(new MenuItem("G\u00e1n ph\u00edm", new ChooseKeyCommand(player, true)));
        }
        // An empty skill list opens no menu.
        if (items.size() > 0) {
            GameCanvas.menu.show(items, 0);
        }
    }
}
