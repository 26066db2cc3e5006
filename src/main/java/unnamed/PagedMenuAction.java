package unnamed;

import java.util.Vector;

final class PagedMenuAction implements Task {

    private SlotPanel player;

    PagedMenuAction(SlotPanel player) {
    	this.player = player;
    }

    /**
     * A busy player is cancelled instead. The last page lists pending items first, then skill
     * slots; earlier pages show the bag in columns 0 to 2 and equipment in columns 3 and above.
     */
    public final void execute()
    {
    	SlotPanel p;
        if((p = player).busy)
        {
        	p.cancel();
            return;
        }
        // last page
        if(p.selectedIndex / p.columns + 1 == p.tradeRows)
        {
            Vector vector = new Vector();
            // Trade is offered only when no bag item has the same typeId. Info is always offered.
            if(p.selectedIndex % p.columns < MapCharacter.items.size())
            {
                boolean owned = false;
                Item itemTemplate = (Item)MapCharacter.items.elementAt(p.selectedIndex % p.columns);
                Vector itemSlots;
                int i = (itemSlots = p.pendingItems).size();
                for(int j = 0; j < i; j++)
                {
                    if(itemSlots.elementAt(j) instanceof Item)
                    {
                        Item inv = (Item)itemSlots.elementAt(j);
                        if(inv.uid == itemTemplate.uid)
                        {
                            owned = true;
                            break;
                        }
                    }
                }

                if(!owned)
                {
                	vector.addElement(new MenuItem("Giao dịch",new AddUnitCommand(itemTemplate)));
                }
                // Info button
                vector.addElement(new MenuItem("Thông tin",new ItemUseAction(p, itemTemplate)));
            } else
            {
                // Counts only the slots that are unlocked and have free capacity, to find the
                // wanted-th open one. With 2 pending items and a cursor column of 4, the third
                // open slot (index 2) is chosen.
                int wanted = p.selectedIndex % p.columns - MapCharacter.items.size();
                int count = 0;
                for(int slot = 0; slot < SkillTable.skills.length; slot++)
                {
                    int slotIndex = slot;
                    if(GameCanvas.world.player.cooldowns[slot] > 0)
                    {
                        int position = count;
                        if(count == wanted)
                        {
                            vector.addElement(new MenuItem("Giao dịch",new SkillBuyCommand(slotIndex)));
                            vector.addElement(new MenuItem("Thông tin",new SkillInfoCommand(p, slotIndex, position)));
                            break;
                        }
                        count++;
                    }
                }
            }
            GameCanvas.menu.show(vector, 3);
            return;
        }
        Vector items = new Vector();
        Object selected = null;
        int column;
        // Each page holds 3 entries per side. Page 1, column 4 gives equip index 1 * 3 + 1 = 4.
        if((column = p.selectedIndex % p.columns) <= 2)
        {
            int index = p.selectedIndex / p.columns * 3 + column;
            Vector bag;
            if(index < (bag = p.pendingItems).size())
            {
            	selected = bag.elementAt(index);
            	items.addElement(new MenuItem("Hủy",new InspectAction(bag, index, selected)));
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
            items.addElement(new MenuItem("Thông tin",new ItemUseAction(p, (Item) selected)));
        }
        GameCanvas.menu.show(items, 3);
    }
}
