package unnamed;

/**
 * The merge confirmed (MergeConfirmAction): the fee (SlotPanel.mergeFee) comes off the gold and the items
 * in the slots go to the server, op -61: b n, n × s item id, then n × b the slot each is in (2:
 * the item the others merge into). The grid goes back to the bag; the server's answer (-11) lists
 * the items after the merge.
 */
final class MergeAction implements Task {
    private final MergeConfirmAction owner;

    MergeAction(MergeConfirmAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        SlotPanel player = owner.player;
        Item[] slots = SlotPanel.slotsOf(player);
        // Holds one slot index per filled slot, in slot order. It is sized by pendingItems, so the
        // two counts must match.
        byte[] places = new byte[player.pendingItems.size()];
        for (int i = 0, n = 0; i < slots.length; ++i) {
            if (slots[i] != null) {
                places[n++] = (byte) i;
            }
        }
        // The fee comes off the local gold at once, without waiting for the server's answer.
        GameCanvas.world.player.gold -= player.mergeFee;
        PacketSender.getInstance().sendOpItemsAndBytes(player.pendingItems, places);
        // The grid goes back to the bag view.
        SlotPanel.openPanel(player);
    }
}
