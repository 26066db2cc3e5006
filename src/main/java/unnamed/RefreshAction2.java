package unnamed;

final class RefreshAction2 implements Task {
   private ItemSlotScreen screen;

   RefreshAction2(ItemSlotScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.refresh(this.screen.dirty, true);
   }
}
