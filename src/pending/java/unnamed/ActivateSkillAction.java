/*
 * Activates a skill by id for the world player. Ids 14 to 18 are refused while the player is
 * criminal; otherwise they record the penalty time and store the id as the crime.
 */
package unnamed;

final class ActivateSkillAction implements Task {

    private SlotPanel player;
    private final int skillId;

    ActivateSkillAction(SlotPanel pl, int skillId) {
        player = pl;
        this.skillId = skillId;
    }

    @Override
    public final void execute() {
        if (((MapObject) GameCanvas.world.player).isCriminal && skillId >= 14 && skillId <= 18) {
            GameCanvas.showMessage("Không thể đeo khăn khi đang phạm tội.");
            return;
        }
        GameCanvas.world.activateSkill(skillId);
        // If the skill level is zero after activation, the selected entry is removed from the
        // panel inventory.
        if (GameCanvas.world.player.skillLevels[skillId] == 0) {
            player.inventory.removeElementAt(player.selectedIndex);
        }
        if (skillId >= 14 && skillId <= 18) {
            GameCanvas.world.player.lastPenaltyMillis = System.currentTimeMillis();
            ((MapObject) GameCanvas.world.player).crime = (byte) skillId;
        }
    }
}
