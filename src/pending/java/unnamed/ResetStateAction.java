/*
 * Leaves the panel's current mode. While busy it only cancels. Otherwise it clears the pending
 * list and selection, then flushes pending actions to the server in the form that the menu kind
 * needs. It undoes kind-specific state (kinds 21, 25, 22 and 8) and rebuilds the panel view with
 * the cursor at column 0, row 1.
 */
package unnamed;

final class ResetStateAction implements Task
{
    private SlotPanel player;

    ResetStateAction(SlotPanel player)
    {
        this.player = player;
    }

    public final void execute()
    {
        if(player.busy)
        {
            player.cancel();
            return;
        }
        player.pendingList.removeAllElements();
        player.selectedItem = null;
        // menuIndex must be restored first; every check below reads menuKinds at it.
        SlotPanel.menuIndex = player.selectedMenu;
        SlotPanel pap = player;
        if(pap.pendingActions.size() > 0)
        {
            // Kind 10 sends ids, kind 19 sends positions, and any other kind sends the plain list.
            // The list is cleared after sending.
            if(SlotPanel.menuKinds[SlotPanel.menuIndex] == 10)
            {
                PacketSender.getInstance().sendUnitIds(pap.pendingActions);
            } else
            if(SlotPanel.menuKinds[SlotPanel.menuIndex] == 19)
            {
                PacketSender.getInstance().sendUnitPositions(pap.pendingActions);
            } else
            {
                PacketSender.getInstance().sendUnitList(pap.pendingActions);
            }
            pap.pendingActions.removeAllElements();
        }
        // Kinds 21 and 25 send -1, through sendShopBuyCount and sendOpMinus35Byte respectively.
        if(SlotPanel.menuKinds[SlotPanel.menuIndex] == 21 || SlotPanel.menuKinds[SlotPanel.menuIndex] == 25)
        {
            if(SlotPanel.menuKinds[SlotPanel.menuIndex] == 21)
            {
                PacketSender.getInstance().sendShopBuyCount(-1);
            } else
            {
                PacketSender.getInstance().sendOpMinus35Byte(-1);
            }
            // Gives back one count to the first bag slot matching any selected id. The break means
            // at most one slot gains 1.
            for(int i = 0; i < ItemTables.selectedIds.size(); i++)
            {
                ItemSlot inv = ItemSlot.findById(((Identifier)ItemTables.selectedIds.elementAt(i)).code);
                if(inv != null)
                {
                    inv.count++;
                    break;
                }
            }
            ItemTables.selectedIds.removeAllElements();
            GameCanvas.player.hero.pendingTarget = null;
            pap.pendingAction = null;
            // -1 leaves no slot selected.
            pap.selectedSlot = -1;
        } else
        if(SlotPanel.menuKinds[SlotPanel.menuIndex] == 22)
        {
        	// Kind 22 clears the action panel. Kind 8 points it back at the hero's target and
        	// clears the hero's dirty flag.
        	GameCanvas.player.actionPanel.clear();
        } else
        if(SlotPanel.menuKinds[SlotPanel.menuIndex] == 8)
        {
        	GameCanvas.player.actionPanel.setTarget(((Actor) (GameCanvas.player.hero)).targetId);
            GameCanvas.player.hero.dirty = false;
        }
        GameCanvas.player.updateView();
        player.queue.removeAllElements();
        // The view is restored, then rebuilt, after the queue is emptied.
        SlotPanel.restoreView(player);
        SlotPanel.rebuildView(player);
        player.pendingDialog = null;
        SlotPanel.cachedDialog = null;
        player.x = 0;
        player.y = 1;
        player.refreshing = false;
    }
}
