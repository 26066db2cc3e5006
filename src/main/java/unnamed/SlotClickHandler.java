package unnamed;

/**
 * Records what the user picked in the item panel, choosing the target field by focus area and
 * mode.
 */
final class SlotClickHandler implements Task {
  final ShowUpgradeItemMenuAction action;
  
  SlotClickHandler(ShowUpgradeItemMenuAction action) {
    this.action = action;
  }
  
  public final void execute() {
    if (GameCanvas.largeLayout)
      this.action.panel.cooldown = 5; 
    if (this.action.panel.focusArea == 1) {
      // Only -1 is rejected at the low end; other negative indexes are not checked here.
      if (this.action.panel.selectedIndex == -1 || this.action.panel.selectedIndex > ItemSlotScreen.items.size() - 1)
        return; 
      // In mode 1, selection is refused unless canSelect is set, and a message with a return
      // callback is shown.
      if (this.action.panel.mode == 1 && !ItemSlotScreen.canSelect) {
        GameCanvas.showMessageWithCallback("Không thể chọn khi đang trong quá trình luyện tự động.", new PanelReturnCommand(this));
        return;
      } 
      ItemSlotScreen.selectedItem = (Item)ItemSlotScreen.items.elementAt(this.action.panel.selectedIndex);
    } else if (this.action.panel.focusArea == 0) {
      if (ItemSlotScreen.slots.size() <= 0)
        return; 
      // Modes 0, 2 and 3 always fill primaryEntry; mode 4 routes by the definition's layer kind.
      if (this.action.panel.mode == 0 || this.action.panel.mode == 2 || this.action.panel.mode == 3) {
        ItemSlotScreen.primaryEntry = (ItemSlot)ItemSlotScreen.slots.elementAt(this.action.panel.selectedEntry);
      } else if (this.action.panel.mode == 4) {
        ItemSlot itemSlot;
        ItemDef itemDef;
        if (ItemSlotScreen.isFireStone((itemDef = Assets.getItemDef((itemSlot = (ItemSlot)ItemSlotScreen.slots.elementAt(this.action.panel.selectedEntry)).code)).layer)) {
          ItemSlotScreen.primaryEntry = itemSlot;
        } else if (ItemSlotScreen.isIceStone(itemDef.layer)) {
          ItemSlotScreen.secondaryEntry = itemSlot;
        } 
      } else if (!ItemSlotScreen.canSelect) {
        GameCanvas.showMessageWithCallback("Không thể chọn khi đang trong quá trình luyện tự động.", new PanelReturnCommand(this));
      } else {
        ItemSlot itemSlot;
        // Group checks run in order two, one, three, so a code in several groups goes to the
        // first match; no match leaves every field unchanged.
        if (ItemSlotScreen.isGroupTwo((itemSlot = (ItemSlot)ItemSlotScreen.slots.elementAt(this.action.panel.selectedEntry)).code)) {
          ItemSlotScreen.tertiaryEntry = itemSlot;
        } else if (ItemSlotScreen.isGroupOne(itemSlot.code)) {
          ItemSlotScreen.secondaryEntry = itemSlot;
        } else if (ItemSlotScreen.isGroupThree(itemSlot.code)) {
          ItemSlotScreen.primaryEntry = itemSlot;
        } 
      } 
    } 
  }
}
