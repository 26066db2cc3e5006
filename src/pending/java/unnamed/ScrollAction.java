/*
 * Applies a pending menu selection and recomputes the scroll range and position so that the
 * selection sits mid-view. With nothing pending, it refreshes the world instead.
 */
package unnamed;

final class ScrollAction implements Task {
    private MenuPanel panel;

    ScrollAction(MenuPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        if (panel.pendingIndex != -1) {
            panel.selected = panel.pendingIndex;
            panel.pendingIndex = -1;
            panel.itemCount = MenuPanel.itemsOf(panel).length;
            panel.scrollMax = panel.itemCount * panel.rowHeight
                    - panel.viewHeight;
            // For example, row 5 with a row height of 20 in a view 100 high gives a scrollY of 50.
            panel.scrollY = panel.selected * panel.rowHeight - panel.viewHeight / 2;
        } else {
            GameCanvas.world.refresh();
        }
    }
}
