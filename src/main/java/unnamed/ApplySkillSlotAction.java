/*
 * Menu task that puts a skill and its active flag into one key slot of the current quick-slot
 * page, then saves every quick slot.
 */
package unnamed;

final class ApplySkillSlotAction implements Task {
    private final int key;
    private final int skill;
    private final boolean active;

    ApplySkillSlotAction(int keyIndex, int skillIndex, boolean active) {
        key = keyIndex;
        skill = skillIndex;
        this.active = active;
    }

    public final void execute() {
        QuickSlotManager.slots[WorldScreen.currentPage][key].setSkill(skill, active);
        Packer.saveQuickSlots();
    }
}
