/*
 * Builds and draws the buy-price tooltip for one shop cell. The item definition is looked up
 * through `def.speed`, and its name, description and price line are each wrapped and joined into
 * one string. The result is drawn at the cell's grid position in the panel.
 */
package unnamed;

final class ItemPriceCommand implements Task {
  private SlotPanel player;
  
  private final ItemDef def;
  
  private final int index;
  
  ItemPriceCommand(SlotPanel player, ItemDef def, int index) {
    this.player = player;
    this.def = def;
    this.index = index;
  }
  
  public final void execute() {
    ItemDef itemDef;
    String text = Item.wrapLines((itemDef = Assets.getItemDef(this.def.speed)).name, "0");
    text = String.valueOf(text) + Item.wrapLines(itemDef.description, "0");
    // The currency word depends on `priority`: 0 picks "lượng", and any other value picks "xu".
    text = String.valueOf(text) + Item.wrapLines("Giá mua: " + itemDef.price + " " + ((itemDef.priority == 0) ? "lượng" : "xu"), "0");
    // Cells are 18 pixels square in a grid `columns` wide. For example, with 5 columns, index 7 is
    // drawn at (36, 18).
    SlotPanel.drawText(this.player, text, this.index % this.player.columns * 18, this.index / this.player.columns * 18);
  }
}
