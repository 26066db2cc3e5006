package unnamed;

import java.util.Vector;

/**
 * The trade grid's "Hủy" on an entry of one's own offer: takes it back out (op 66 b 2).
 */
final class WithdrawOfferAction implements Task {
   private final Vector items;
   private final int index;
   private final Object target;

   WithdrawOfferAction(Vector items, int index, Object target) {
      this.items = items;
      this.index = index;
      this.target = target;
   }

   /**
    * The element at the index chooses the request type, but the target is what gets cast and sent.
    */
   public final void execute() {
      // The element's type picks the request: type 0 carries an Item's uid, type 2 carries a
      // PlayerData's posY. The third value is always 0.
      if (this.items.elementAt(this.index) instanceof Item) {
         GameCanvas.world.sender.sendOp66Switch(((Item)this.target).uid, 0, 0);
      } else {
         GameCanvas.world.sender.sendOp66Switch(((PlayerData)this.target).posY, 2, 0);
      }

   }
}
