package unnamed;

/** The recipe view's "Đóng" (the right soft key; SendSaveDataAction runs it after sending). */
final class CloseRecipesAction implements Task {
    /**
     * The slot panel that owns the recipe view. Closing is left to it.
     */
    private final SlotPanel player;

    CloseRecipesAction(SlotPanel player) {
        this.player = player;
    }

    public final void execute() {
        this.player.closeRecipes();
    }
}
