package unnamed;

/**
 * The repair menu of the world (its "Sửa đồ" entry): repair every item (RepairConfirmAction, kind 2)
 * or only the worn ones (RepairEquipAction, kind 0); each shows the fee first.
 */
final class ShowRepairMenuAction implements Task {
    final WorldScreen world;

    ShowRepairMenuAction(WorldScreen world) {
        this.world = world;
    }

    public final void execute() {
        java.util.Vector menu = new java.util.Vector();
        // Each entry gets this action rather than the world, and reaches the screen through its
        // world field.
        menu.addElement(new MenuItem("S\u1eeda t\u1ea5t c\u1ea3", new RepairConfirmAction(this)));
        menu.addElement(new MenuItem("S\u1eeda \u0111\u1ed3 \u0111ang m\u1eb7c", new RepairEquipAction(this)));
        GameCanvas.menu.show(menu, 0);
    }
}
