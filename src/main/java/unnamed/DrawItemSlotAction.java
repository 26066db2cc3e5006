/*
 * Draws the name of the item's template into the panel at the cell for slotIndex.
 */
package unnamed;

final class DrawItemSlotAction implements Task {
  public final void execute() {
  	// Column times 18 and row times 18: slotIndex 7 with 5 columns gives 36, 18.
  	SlotPanel.drawText(panel, Assets.getTemplate(item.templateId).name, slotIndex % panel.columns*18, slotIndex / panel.columns*18);
  }
  private SlotPanel panel;
  private final Item item;
  private final int slotIndex;
  DrawItemSlotAction(SlotPanel panel, Item item, int slotIndex) {
  	this.panel = panel;
  	this.item = item;
  	this.slotIndex = slotIndex;
  }
}
