/*
 * A menu entry that draws an item slot's icon and count, with a filled background when its cell is
 * not the panel's movable one and an animated frame for items that have a slot.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemSlotWidget extends MenuItem {
    private SlotPanel player;

    private final ItemSlot slot;
    private final int cellIndex;
    private final ItemDef itemDef;

    ItemSlotWidget(SlotPanel player, String label, ItemSlotDrawAction action, ItemSlot slot, int cellIndex, ItemDef itemDef) {
        super(label, action);
        this.player = player;
        this.slot = slot;
        this.cellIndex = cellIndex;
        this.itemDef = itemDef;
    }

    public final void paint(Graphics g, int x, int y) {
        if (Assets.imageFor(this.slot.imageId) == null)
            return;
        // On tabs whose slotFlags value is 0, the index becomes page-relative at 42 cells per
        // page; e.g. cell 50 on page 1 becomes 8.
        int eff = this.cellIndex - (SlotPanel.slotFlags[SlotPanel.currentTab] == 0 ? player.page * 42 : 0);
        if (eff != this.player.movable) {
            g.setColor(3276851);
            g.fillRect(x - 7, y - 7, 16, 16);
        }
        Assets.drawIcon(g, Assets.imageFor(this.slot.imageId).iconIndex, x, y);
        if (this.itemDef.slot != -1 ) {
            Assets.drawFrame(g, x - 9, y - 9, 17, 17, this.itemDef.iconOffset, ItemDef.slotColors[this.itemDef.slot], 16516369);

            // The offset is stored on the ItemDef, so every widget holding that definition
            // advances it; it grows by 3 each paint and wraps to 0 once above 68.
            this.itemDef.iconOffset += 3;
            if ((itemDef.iconOffset) > 68) {
                itemDef.iconOffset = 0;
            }
        }
        FontRenderer.fonts[3].drawString(g, (new StringBuffer()).append(this.slot.count).toString(), x + 8, y + 1, 1);
    }
}
