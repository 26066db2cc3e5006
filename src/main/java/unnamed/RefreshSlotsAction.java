package unnamed;

/**
 * Calls the screen's refresh again, passing its current dirty flag and true.
 */
final class RefreshSlotsAction implements Task {
   private ItemSlotScreen screen;

   RefreshSlotsAction(ItemSlotScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.refresh(this.screen.dirty, true);
   }
}
