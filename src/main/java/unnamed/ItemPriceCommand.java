package unnamed;

/**
 * Shows name, description and buy price at the grid cell for index, with cells 18 pixels apart.
 */
final class ItemPriceCommand implements Task {
  private SlotPanel player;
  
  private final ItemDef def;
  
  private final int index;
  
  ItemPriceCommand(SlotPanel paramPlayer, ItemDef paramItemDef, int paramInt) {
    this.player = paramPlayer;
    this.def = paramItemDef;
    this.index = paramInt;
  }
  
  public final void execute() {
    ItemDef itemDef;
    String str = Item.wrapLines((itemDef = Assets.getItemDef(this.def.speed)).name, "0");
    str = String.valueOf(str) + Item.wrapLines(itemDef.description, "0");
    // Priority 0 prices in "lượng", any other value in "xu".
    str = String.valueOf(str) + Item.wrapLines("Giá mua: " + itemDef.price + " " + ((itemDef.priority == 0) ? "lượng" : "xu"), "0");
    SlotPanel.drawText(this.player, str, this.index % this.player.columns * 18, this.index / this.player.columns * 18);
  }
}
