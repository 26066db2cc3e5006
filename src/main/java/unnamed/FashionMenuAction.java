package unnamed;

import java.util.Vector;

/**
 * The world menu's "Thời trang": "Danh sách" asks for the character's outfits (the fashion menu's
 * "Chọn", RefreshFashionAction: the answer shows them on the item grid's fashion view, whose own
 * menu is ShowFashionMenuAction); "Bỏ vào rương 1" and "2" ask before putting the outfits into
 * that chest from the world (ConfirmStoreOneAction, ConfirmStoreTwoAction).
 */
final class FashionMenuAction implements Task {
   public final void execute() {
      Vector items = new Vector();
      // The fashion menu task is built here, around the shared SlotPanel instance, and handed to
      // the refresh task.
      items.addElement(new MenuItem("Danh sách", new RefreshFashionAction(new ShowFashionMenuAction(SlotPanel.getInstance()))));
      items.addElement(new MenuItem("Bỏ vào rương 1", new ConfirmStoreOneAction()));
      items.addElement(new MenuItem("Bỏ vào rương 2", new ConfirmStoreTwoAction()));
      GameCanvas.menu.show(items, 0);
   }
}
