package unnamed;

import java.util.Vector;

final class TalkToNpcAction implements Task {
    private WorldScreen owner;

    TalkToNpcAction(WorldScreen owner) {
        this.owner = owner;
    }

    /**
     * Clears both names before anything else, even when a quest talk or a shop follows.
     */
    public final void execute() {
        (owner.player).name = null;
        (owner.target).name = null;
        // An NPC a quest starts at (startNpcKind, untaken) or ends at (endNpcKind, counters full) plays
        // the quest's talk instead (firstQuest first; a finished quest, phase 3, no longer talks).
        Quest[] quests = {WorldScreen.firstQuest, WorldScreen.secondQuest, WorldScreen.thirdQuest};
        for (int i = 0; i < quests.length; ++i) {
            // A phase 1 quest matches its endNpcKind; any other phase except 3 matches
            // startNpcKind.
            if (quests[i] != null && quests[i].phase != 3 && owner.target.getKind() == (quests[i].phase == 1 ? quests[i].endNpcKind : quests[i].startNpcKind)) {
                // The first match wins; no line or shop follows it.
                new StartQuestTalkAction(quests[i]).execute();
                return;
            }
        }
        // NPCs of the listed kinds open their shop instead of saying their line; dying targets do
        // nothing.
        if (!owner.target.isDying() && owner.target.getKind() != 7 && owner.target.getKind() != 10 && owner.target.getKind() != 22 && owner.target.getKind() != 31 && owner.target.getKind() != 21 && owner.target.getKind() != 25) {
            WorldScreen.say(owner.target, Npc.talkText(owner.target.getKind()), 500);
        } else if (!owner.target.isDying()) {
            // The shop opens with a new empty vector.
            WorldScreen.openShop(owner, owner.target.getKind(), new Vector());
        }
    }
}
