/*
 * Fills and sizes the description box for the upgrade panel's current selection. Focus area 1
 * reads from the item list, and area 0 reads from the slot list. Any other focus keeps the
 * previous lines. Layout and the horizontal anchor are skipped while paused, but the box is always
 * marked active.
 */
package unnamed;

final class UpdateMessageTask implements Task {
  private ShowUpgradeItemMenuAction action;
  
  UpdateMessageTask(ShowUpgradeItemMenuAction action) {
    this.action = action;
  }
  
  public final void execute() {
    if (GameCanvas.paused)
      this.action.panel.cooldown = 5; 
    if ((this.action.panel).focusArea == 1) {
      // With no characters loaded, the method returns before touching the box.
      if (MapCharacter.characters.size() == 0)
        return; 
      if ((this.action.panel).selectedIndex < 0 || (this.action.panel).selectedIndex > ItemSlotScreen.items.size() - 1)
        return; 
      Item item;
      // The details request goes out once per item. Until a reply arrives, the wrapped text shows
      // whatever description the item holds.
      if (!(item = (Item)ItemSlotScreen.items.elementAt((this.action.panel).selectedIndex)).detailsRequested) {
        item.detailsRequested = true;
        PacketSender.getInstance().sendRequest(item.serverId, ((MapObject)GameCanvas.map.hero).actorId);
      } 
      (this.action.panel).messageLines = FontRenderer.fonts[0].wrap(item.getDescription(false), (this.action.panel).boxWidth - 10);
    } else if ((this.action.panel).focusArea == 0) {
      if (ItemSlotScreen.slots.size() <= 0)
        return; 
      ItemDef itemDef;
      // Slot entries show the definition's name followed by its description.
      String str = Item.pad((itemDef = Assets.loadItemDef(((ItemSlot)ItemSlotScreen.slots.elementAt((this.action.panel).selectedEntry)).defId)).name, "0");
      str = String.valueOf(str) + Item.pad(itemDef.description, "0");
      (this.action.panel).messageLines = FontRenderer.fonts[0].wrap(str, (this.action.panel).boxWidth - 10);
    } 
    if (!GameCanvas.paused) {
      // One line gives a fixed height of 35. More lines use lines × `lineHeight` + 8, for example
      // 4 × 14 + 8 = 64.
      if ((this.action.panel).messageLines.length == 1) {
        (this.action.panel).boxHeight = 35;
        (this.action.panel).boxY = GameCanvas.screenWidth / 2 - FontRenderer.fonts[0].width / 2;
      } else {
        (this.action.panel).boxHeight = (this.action.panel).messageLines.length * Screen.lineHeight + 8;
        (this.action.panel).boxY = GameCanvas.screenWidth / 2 - (this.action.panel).messageLines.length * (Screen.lineHeight - 3) / 2;
      } 
      // The box never starts above `panelY`, and its height is capped at 150.
      if ((this.action.panel).boxY < ItemSlotScreen.panelY)
        (this.action.panel).boxY = ItemSlotScreen.panelY; 
      if ((this.action.panel).boxHeight > 150)
        (this.action.panel).boxHeight = 150; 
      (this.action.panel).boxX = ItemSlotScreen.panelX;
    } 
    (this.action.panel).active = true;
    // The vertical anchor is set even while paused.
    if (!GameCanvas.paused)
      ((SoftKeyView)this.action.panel).anchorX = (this.action.panel).anchor; 
    ((SoftKeyView)this.action.panel).anchorY = (this.action.panel).anchor;
  }
}
