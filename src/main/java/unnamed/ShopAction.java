package unnamed;

import java.util.Vector;

final class ShopAction implements Task {
    private WorldScreen owner;

    ShopAction(WorldScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        (owner.player).name = null;
        (owner.target).name = null;
        // An NPC a quest starts at (minCount, untaken) or ends at (maxCount, counters full) plays
        // the quest's talk instead (firstQuest first; a finished quest, phase 3, no longer talks).
        ModeTarget[] quests = {WorldScreen.firstQuest, WorldScreen.secondQuest, WorldScreen.thirdQuest};
        for (int i = 0; i < quests.length; ++i) {
            if (quests[i] != null && quests[i].phase != 3 && owner.target.getKind() == (quests[i].phase == 1 ? quests[i].maxCount : quests[i].minCount)) {
                new SelectAnyModeAction(quests[i]).execute();
                return;
            }
        }
        // The listed max-HP values open a shop instead of playing the animation; dying targets do
        // nothing.
        if (!owner.target.isDying() && owner.target.getKind() != 7 && owner.target.getKind() != 10 && owner.target.getKind() != 22 && owner.target.getKind() != 31 && owner.target.getKind() != 21 && owner.target.getKind() != 25) {
            WorldScreen.say(owner.target, IconBase.talkText(owner.target.getKind()), 500);
        } else if (!owner.target.isDying()) {
            WorldScreen.openShop(owner, owner.target.getKind(), new Vector());
        }
    }
}
