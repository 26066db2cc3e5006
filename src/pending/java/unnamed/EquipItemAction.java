/*
 * Moves the chosen item from the panel's list into its slot array if it passes the level and
 * category checks, otherwise shows a message; the panel is refreshed either way.
 */
package unnamed;

final class EquipItemAction implements Task {
   private SlotPanel panel;
   private final Item item;

   EquipItemAction(SlotPanel panel, Item item) {
      this.panel = panel;
      this.item = item;
   }

   public final void execute() {
      // Needs level 30 or more and within 5 of targetLevel: a targetLevel of 40 accepts 35 to 45.
      if (this.item.requiredLevel >= 30 && this.item.requiredLevel <= SlotPanel.targetLevel + 5 && this.item.requiredLevel >= SlotPanel.targetLevel - 5 && this.item.category == SlotPanel.targetCategory) {
         // Once slot 2 is filled, the item goes into the first empty slot; with no empty slot it
         // stays in the list.
         if (SlotPanel.getSlots(this.panel)[2] != null) {
            for(int i = 0; i < SlotPanel.getSlots(this.panel).length; ++i) {
               if (SlotPanel.getSlots(this.panel)[i] == null) {
                  SlotPanel.getSlots(this.panel)[i] = this.item;
                  this.panel.items.removeElement(this.item);
                  break;
               }
            }
         } else if (SlotPanel.activeType == this.item.typeIndex) {
            // Slot 2 is filled only by an item of the first item's typeIndex.
            SlotPanel.getSlots(this.panel)[2] = this.item;
            this.panel.items.removeElement(this.item);
         }
      } else {
         GameCanvas.showMessage("\u0110\u1ed3 \u00e9p ph\u1ea3i c\u00f9ng m\u00e0u v\u00e0 ch\u00eanh l\u1ec7ch +-5 level.");
      }

      this.panel.refresh(1);
   }
}
