/*
 * The first run marks the item and asks the server for its details by item id and the player's
 * actor id; later runs draw a copy at the cursor's column, 18 pixels per column less slotOffset,
 * at baseY.
 */
package unnamed;

final class ItemSlotAction implements Task {
   private SlotPanel panel;
   private final Item item;

   ItemSlotAction(SlotPanel panel, Item item) {
      this.panel = panel;
      this.item = item;
   }

   public final void execute() {
      if (!this.item.detailsRequested) {
         this.item.detailsRequested = true;
         PacketSender.getInstance().sendItemAndActor(this.item.itemId, ((MapObject)GameCanvas.game.player).actorId);
      } else {
         SlotPanel.drawItem(this.panel, this.item.copy(false), this.panel.cursor % this.panel.columns * 18 - SlotPanel.slotOffset, this.panel.baseY);
      }
   }
}
