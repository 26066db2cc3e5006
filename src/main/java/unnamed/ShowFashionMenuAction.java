/*
 * Opens a four-entry fashion menu with a select entry, a view-more entry and two chest options.
 * The first two entries receive this action so they can reach the shared SlotPanel through player.
 */
package unnamed;

import java.util.Vector;

final class ShowFashionMenuAction implements Task {
   final SlotPanel player;

   ShowFashionMenuAction(SlotPanel player) {
      this.player = player;
   }

   public final void execute() {
      Vector vector = new Vector();
      vector.addElement(new MenuItem("Chọn", new RefreshFashionAction(this)));
      vector.addElement(new MenuItem("Xem thêm", new CycleFashionPageAction(this)));
      vector.addElement(new MenuItem("Bỏ vào rương 1", new AskPutFashionAction()));
      vector.addElement(new MenuItem("Bỏ vào rương 2", new AddOutfitPromptAction()));
      GameCanvas.menu.show(vector, 0);
   }
}
