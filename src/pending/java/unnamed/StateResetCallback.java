/*
 * Closes or reloads a SlotPanel. While loading it only refreshes. Otherwise it switches currentTab
 * to nextTab, flushes queued units through a send chosen by that tab's code, and runs cleanup for
 * codes 21, 25, 22 and 8. It then clears the panel's selection and pending state and marks it
 * inactive.
 */
package unnamed;

final class StateResetCallback implements Task {
   private SlotPanel panel;

   StateResetCallback(SlotPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      if (this.panel.loading) {
         this.panel.refresh();
      } else {
         this.panel.slotList.removeAllElements();
         this.panel.ownedSlots = null;
         // The tab is switched first, so every code check below uses the new tab's code.
         SlotPanel.currentTab = this.panel.nextTab;
         SlotPanel current;
         if ((current = this.panel).pendingUnits.size() > 0) {
            // Code 10 sends ids, code 19 sends positions, and any other code sends the plain list;
            // the queue is emptied only after a send.
            if (SlotPanel.tabCodes[SlotPanel.currentTab] == 10) {
               PacketSender.getInstance().sendUnitIds(current.pendingUnits);
            } else if (SlotPanel.tabCodes[SlotPanel.currentTab] == 19) {
               PacketSender.getInstance().sendUnitPositions(current.pendingUnits);
            } else {
               PacketSender.getInstance().sendUnitList(current.pendingUnits);
            }

            current.pendingUnits.removeAllElements();
         }

         if (SlotPanel.tabCodes[SlotPanel.currentTab] == 21 || SlotPanel.tabCodes[SlotPanel.currentTab] == 25) {
            if (SlotPanel.tabCodes[SlotPanel.currentTab] == 21) {
               // Codes 21 and 25 both send -1, each through its own message.
               PacketSender.getInstance().sendShopBuyCount(-1);
            } else {
               PacketSender.getInstance().sendOpMinus35Byte(-1);
            }

            int size = ItemTables.skillList.size();

            // Only the first skill whose code has a slot gets its count raised, and then the loop
            // stops.
            for(int i = 0; i < size; ++i) {
               ItemSlot slot;
               if ((slot = ItemSlot.findByCode(((Identifier)ItemTables.skillList.elementAt(i)).id)) != null) {
                  ++slot.count;
                  break;
               }
            }

            ItemTables.skillList.removeAllElements();
            GameCanvas.world.player.pendingTarget = null;
            current.selectedIndex = -1;
         } else if (SlotPanel.tabCodes[SlotPanel.currentTab] == 22) {
            GameCanvas.world.hud.refreshHud();
         } else if (SlotPanel.tabCodes[SlotPanel.currentTab] == 8) {
            GameCanvas.world.hud.showStatus(((MapObject)GameCanvas.world.player).statusValue);
            // Code 8 also unlocks the player after showing the status value.
            GameCanvas.world.player.locked = false;
         }

         GameCanvas.world.refreshAll();
         this.panel.selectedItems.removeAllElements();
         SlotPanel.reset(this.panel);
         SlotPanel.clearSelection(this.panel);
         this.panel.pendingSlot = null;
         SlotPanel.pendingRequest = null;
         this.panel.scrollIndex = 0;
         this.panel.scrollStep = 1;
         this.panel.active = false;
      }
   }
}
