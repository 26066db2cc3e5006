package unnamed;

/**
 * "Yes" on a quest's offer (Quest's prompt after its opening lines): tells the server the
 * quest is taken (sendQuestUpdate 2), sets the quest going (phase 2: its counters run and its NPC
 * says the hint) and closes the prompt.
 */
final class AcceptQuestAction implements Task {
   private final Quest quest;

   AcceptQuestAction(Quest quest) {
      this.quest = quest;
   }

   /**
    * Runs when the player confirms the offer; the server is told before the quest's state changes
    * here.
    */
   public final void execute() {
      PacketSender.getInstance().sendQuestUpdate(2, quest.questId, quest.rewardId);
      quest.phase = 2;
      // Cleared so that phase 2 shows its hint again and its counters count from zero.
      quest.messageShown = false;
      quest.step = 0;
      GameCanvas.closeMenu();
   }
}
