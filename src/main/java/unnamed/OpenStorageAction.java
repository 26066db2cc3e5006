package unnamed;

/**
 * The world menu's "Rương" (the storage): asks for the storage's stacks and the bag's with an op 24
 * that moves nothing; the answer (Session, 24) opens the grid's storage tab (SlotPanel.openStorage).
 */
final class OpenStorageAction implements Task {
    public final void execute() {
        GameCanvas.closeMenu();
        // Set before the request goes out, so it is already true when the answer arrives.
        SlotPanel.getInstance().waitingStorage = true;
        PacketSender.getInstance().sendUnitList(new java.util.Vector());
    }
}
