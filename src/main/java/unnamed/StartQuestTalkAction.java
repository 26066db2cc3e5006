package unnamed;

final class StartQuestTalkAction implements Task {
   private final Quest quest;

   StartQuestTalkAction(Quest quest) {
      this.quest = quest;
   }

   public final void execute() {
      GameConstants.currentMode = this.quest;
      GameConstants.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, this.quest.phase);
   }
}
