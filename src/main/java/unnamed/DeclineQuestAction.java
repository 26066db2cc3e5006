package unnamed;

/**
 * "No" on a quest's offer: the quest stays untaken, its talk starts again from the first line
 * next time, and the prompt closes.
 */
final class DeclineQuestAction implements Task {
   private final Quest mode;

   DeclineQuestAction(Quest mode) {
      this.mode = mode;
   }

   public final void execute() {
      // Both fields are reset before the menu closes, returning the quest to its untaken starting
      // state.
      mode.step = 0;
      mode.messageShown = false;
      GameCanvas.closeMenu();
   }
}
