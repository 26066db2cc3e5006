package unnamed;

import java.util.Vector;

final class InspectAction implements Task {
   private final Vector items;
   private final int index;
   private final Object target;

   InspectAction(Vector items, int index, Object target) {
      this.items = items;
      this.index = index;
      this.target = target;
   }

   /**
    * The element at the index chooses the request type, but the target is what gets cast and sent.
    */
   public final void execute() {
      if (this.items.elementAt(this.index) instanceof Item) {
         GameCanvas.game.sender.sendOptionalBytes(((Item)this.target).itemId, 0, 0);
      } else {
         GameCanvas.game.sender.sendPlayerInfo(((PlayerData)this.target).playerName, 2, 0);
      }

   }
}
