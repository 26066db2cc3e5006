/*
 * Menu task that calls SlotPanel.firstPage on its panel.
 */
package unnamed;

final class FirstPageAction implements Task {
    private SlotPanel panel;

    FirstPageAction(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        SlotPanel.firstPage(panel);
    }
}
