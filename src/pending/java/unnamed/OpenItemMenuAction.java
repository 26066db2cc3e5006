/*
 * Builds and shows a popup menu for the slot under the cursor. A busy panel only closes.
 */
package unnamed;

import java.util.Vector;

final class OpenItemMenuAction implements Task {
  public final void execute() {
  	SlotPanel slotPanel = panel;
  	Vector menu;
  	if(slotPanel.busy) {
  		slotPanel.hide();
  		return;
  	}
  	// The last row holds slot items followed by the available consumables.
  	if(slotPanel.cursor/slotPanel.columns+1 == slotPanel.rows) {
  		menu = new Vector();
  		if(slotPanel.cursor%slotPanel.columns < slotPanel.slots.size()) {
  			Item item;
  			boolean alreadyListed = false;
  			item = (Item)slotPanel.slots.elementAt(slotPanel.cursor%slotPanel.columns);
  			Vector actorItems;
      		// Trading is offered only when flagM does not already hold an Item with the same
      		// itemId.
      		int count = (actorItems = GameCanvas.state.selectedActor.flagM).size();
  			for(int i = 0; i < count; i++) {
  				if(actorItems.elementAt(i) instanceof Item && ((Item)actorItems.elementAt(i)).itemId == item.itemId) {
  					alreadyListed = true;
  					break;
  				}
  			}
  			if(!alreadyListed) {
  				menu.addElement(new MenuItem("Giao dịch", new TradeScreen(item)));
  			}
  			menu.addElement(new MenuItem("Thông tin", new ItemSlotAction(slotPanel, item)));
  		} else {
  			// entries after the slot items are the skills that still have uses left
  			int target = slotPanel.cursor%slotPanel.columns-slotPanel.slots.size();
  			int visible = 0;
  			int skillCount = ItemTables.consumables.length;
  			for(int i = 0; i < skillCount; i++) {
  				int skillIndex = i;
  				// Only unlocked consumables with total minus used above zero count. With two slot
  				// items, column 3 targets the second such consumable.
  				if(ItemTables.consumables[i].total-ItemTables.consumables[i].used <= 0 || !ItemTables.consumables[i].unlocked) continue;
  				int position = visible;
  				if(visible == target) {
  					menu.addElement(new MenuItem("Giao dịch", new PageNextAction2(skillIndex)));
  					menu.addElement(new MenuItem("Thông tin", new ShowHeldItemAction(slotPanel, skillIndex, position)));
  					break;
  				}
  				visible++;
  			}
  		}
  	} else {
  		Object object;
  		int column;
  		menu = new Vector();
  		object = null;
  		if((column = slotPanel.cursor%slotPanel.columns) <= 2) {
  			// Columns 0 to 2 map into flagM and columns from 3 map into flagN, three per row. For
  			// example, cursor 8 with 6 columns is row 1, column 2, so index 5.
  			int index = slotPanel.cursor/slotPanel.columns*3+column;
  			Vector actorItems;
  			if(index < (actorItems = GameCanvas.state.selectedActor.flagM).size()) {
  				object = actorItems.elementAt(index);
  				menu.addElement(new MenuItem("Hủy", new WithdrawOfferAction(actorItems, index, object)));
  			}
  		} else {
  			int index;
  			if((index = slotPanel.cursor/slotPanel.columns*3+(column-3)) < GameCanvas.state.selectedActor.flagN.size()) {
  				object = GameCanvas.state.selectedActor.flagN.elementAt(index);
  			}
  		}
  		if(object != null) {
  			// Column and row become cell coordinates times 18 for the info action.
  			column *= 18;
  			int row = slotPanel.cursor/slotPanel.columns*18;
  			menu.addElement(new MenuItem("Thông tin", new ShowCellItemAction(slotPanel, object, column, row)));
  		}
  	}
  	// Both branches build a fresh menu that is shown here, even if it is empty.
  	GameCanvas.popupMenu.showMenu(menu, 3);
  }
  private SlotPanel panel;
  OpenItemMenuAction(SlotPanel panel) {
  	this.panel = panel;
  }
}
