/*
 * Opens the shared price input panel with a PriceInputListener for the given item and makes that
 * panel the current screen so it receives input.
 */
package unnamed;

final class PricePromptCommand implements Task {

    final GameScreen screen;
    private final Item item;

    PricePromptCommand(GameScreen screen, Item item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void execute() {
        GameCanvas.inputPanel.open("Nhập giá", new PriceInputListener(this, item), 3, 10, true);
        GameCanvas.currentScreen = GameCanvas.inputPanel;
    }

}
