package unnamed;

/**
 * "Yes" on a quest's offer (Quest's prompt after its opening lines): tells the server the
 * quest is taken (sendQuestUpdate 2), sets the quest going (phase 2: its counters run and its NPC
 * says the hint) and closes the prompt.
 */
final class SendAndHide implements Task {
   private final Quest mode;

   SendAndHide(Quest mode) {
      this.mode = mode;
   }

   public final void execute() {
      PacketSender.getInstance().sendQuestUpdate(2, mode.questId, mode.rewardId);
      mode.phase = 2;
      mode.messageShown = false;
      mode.step = 0;
      GameCanvas.closeMenu();
   }
}
