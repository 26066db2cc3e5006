/*
 * Draws three padded lines for an item definition: its name, its description, then a price line.
 */
package unnamed;

final class DrawItemPriceAction implements Task {
  public final void execute() {
  	// A price of 50 with priority 0 reads "Giá: 50 xu", and any non-zero priority uses " lượng".
  	// The position is computed the same way as the slot cell.
  	SlotPanel.drawAt(panel, Item.pad(itemDef.name, "0")+Item.pad(itemDef.description, "0")+Item.pad(new StringBuffer("Giá: ").append(itemDef.price).append(itemDef.priority != 0?" lượng":" xu").toString(), "0"), slotIndex%panel.columns*18, slotIndex/panel.columns*18);
  }
  private SlotPanel panel;
  private final ItemDef itemDef;
  private final int slotIndex;
  DrawItemPriceAction(SlotPanel panel, ItemDef itemDef, int slotIndex) {
  	this.panel = panel;
  	this.itemDef = itemDef;
  	this.slotIndex = slotIndex;
  }
}
