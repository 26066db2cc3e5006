package unnamed;

import java.util.Vector;

final class TradeItemMenuAction implements Task {

    private SlotPanel player;

    TradeItemMenuAction(SlotPanel player) {
    	this.player = player;
    }

    /**
     * While an info text is up, fire only takes it down. The last row lists the bag's items first,
     * then the consumables; the rows above show this player's offer in columns 0 to 2 and the
     * other's in columns 3 and above.
     */
    public final void execute()
    {
    	SlotPanel p;
        // A busy panel only cancels the shown info.
        if((p = player).busy)
        {
        	p.cancel();
            return;
        }
        // last page
        if(p.selectedIndex / p.columns + 1 == p.tradeRows)
        {
            // The last row is the one where selectedIndex / columns + 1 equals tradeRows; for
            // example, 6 columns, 3 rows and index 14 give row 3.
            Vector vector = new Vector();
            // Trade is offered only when the offer holds no item with the same uid. Info is always
            // offered.
            if(p.selectedIndex % p.columns < MapCharacter.items.size())
            {
                // Columns below the bag size are bag items; the rest are consumables.
                boolean offered = false;
                Item item = (Item)MapCharacter.items.elementAt(p.selectedIndex % p.columns);
                Vector offer;
                int i = (offer = p.pendingItems).size();
                for(int j = 0; j < i; j++)
                {
                    // Only Item entries are compared; offered consumables never block a bag item.
                    if(offer.elementAt(j) instanceof Item)
                    {
                        Item entry = (Item)offer.elementAt(j);
                        if(entry.uid == item.uid)
                        {
                            offered = true;
                            break;
                        }
                    }
                }

                if(!offered)
                {
                	vector.addElement(new MenuItem("Giao dịch",new AddTradeItemCommand(item)));
                }
                // Info button
                vector.addElement(new MenuItem("Thông tin",new ItemDetailsAction(p, item)));
            } else
            {
                // Counts only the slots that are unlocked and have free capacity, to find the
                // wanted-th open one. With 2 bag items and a cursor column of 4, the third
                // open slot (index 2) is chosen.
                int wanted = p.selectedIndex % p.columns - MapCharacter.items.size();
                int count = 0;
                for(int slot = 0; slot < ItemTables.consumables.length; slot++)
                {
                    int slotIndex = slot;
                    // Only kinds with a count above zero are counted as open slots.
                    if(GameCanvas.world.player.consumableCounts[slot] > 0)
                    {
                        // The position among open slots is passed on for the info view.
                        int position = count;
                        if(count == wanted)
                        {
                            vector.addElement(new MenuItem("Giao dịch",new OfferConsumableCommand(slotIndex)));
                            vector.addElement(new MenuItem("Thông tin",new ConsumableInfoCommand(p, slotIndex, position)));
                            break;
                        }
                        count++;
                    }
                }
            }
            // A cursor past every bag item and consumable shows an empty menu.
            GameCanvas.menu.show(vector, 3);
            return;
        }
        Vector items = new Vector();
        Object selected = null;
        int column;
        // Each row holds 3 entries per side. Row 1, column 4 gives the other's index 1 * 3 + 1 = 4.
        if((column = p.selectedIndex % p.columns) <= 2)
        {
            int index = p.selectedIndex / p.columns * 3 + column;
            Vector offer;
            if(index < (offer = p.pendingItems).size())
            {
            	selected = offer.elementAt(index);
            	// Withdrawal is offered only for this player's own offer; the other's items get
            	// info only.
            	items.addElement(new MenuItem("Hủy",new WithdrawOfferAction(offer, index, selected)));
            }
        } else
        {
            int index = p.selectedIndex / p.columns * 3 + (column - 3);
            if(index < p.otherItems.size())
            {
            	selected = p.otherItems.elementAt(index);
            }
        }
        // Info button
        if(selected != null)
        {
            // The detail anchor is 18 pixels per column and 18 pixels per page.
            int x = column * 18;
            int y = p.selectedIndex / p.columns * 18;
            items.addElement(new MenuItem("Thông tin",new ItemDetailsAction(p, (Item) selected)));
        }
        // Shows an empty menu when the cell holds nothing.
        GameCanvas.menu.show(items, 3);
    }
}
