/*
 * Places the item in the cursor's column into the panel, then redraws.
 */
package unnamed;

final class ConfirmSelectAction implements Task {
   private SlotPanel panel;

   ConfirmSelectAction(SlotPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      SlotPanel panel;
      // Cursor 7 with 5 columns picks column 2, placed at x 44, y 86.
      Object selected = (panel = this.panel).items.elementAt(panel.cursor % panel.columns);
      panel.placeItem((Item)selected, false, panel.cursor % panel.columns * 20 + 4, 86);
      GameCanvas.refreshView();
   }
}
