/*
 * Makes this quest the one being talked about, then starts it on the player and the target at its
 * stored phase.
 */
package unnamed;

final class StartQuestTalkAction implements Task {
   private final Quest quest;

   StartQuestTalkAction(Quest quest) {
      this.quest = quest;
   }

   public final void execute() {
      // Set first, because WorldScreen.update steps currentQuest's talk only while its message is
      // shown.
      WorldScreen.currentQuest = this.quest;
      WorldScreen.currentQuest.start(GameCanvas.world.player, GameCanvas.world.target, this.quest.phase);
   }
}
