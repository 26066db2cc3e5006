package unnamed;

final class SelectItemAction3 implements Task {
   private SlotPanel panel;

   SelectItemAction3(SlotPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      // The panel cursor indexes the inventory queue directly.
      ItemInfo4 info = (ItemInfo4)MapCharacter.partyMembers.elementAt(this.panel.cursor);
      GameCanvas.game.sender.sendOp7ByteShort(info.itemId, (byte)0);
   }
}
