package unnamed;

/**
 * The trade grid's "Giao dịch" on a consumable of the bag's row (TradeItemMenuAction): puts consumable
 * {@code slot} into this player's offer (op 66 b 2, b 2, b the consumable: sendOp66Switch).
 */
final class OfferConsumableCommand implements Task {
    private final int slot;

    OfferConsumableCommand(int slot) {
        this.slot = slot;
    }

    public final void execute() {
        // The slot is narrowed to a short, so values past 32767 wrap.
        GameCanvas.world.sender.sendOp66Switch((short) this.slot, 2, 0);
    }
}
