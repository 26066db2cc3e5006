/*
 * Menu entry that draws a skill slot's icon and name, clipped to the panel's box. When the entry
 * is selected and its name is too wide, the name scrolls sideways.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SkillSlotItem extends MenuItem {
	private SlotPanel panel;
	private final int slot;
	private final int kind;

	SkillSlotItem(SlotPanel panel, String text, NoOpAction command, int slot, int kind) {
		super(text, command);
		this.panel = panel;
		this.slot = slot;
		this.kind = kind;
	}

	public final void draw(Graphics g, int x, int y) {
		g.setClip(x - this.panel.width / 2, y - this.panel.height / 2, this.panel.width, this.panel.height);
		Painter.drawIcon(g, (short) (slot + 1600), x - this.panel.width / 2 + 9, y);

		int scrollOffset = 0;
		// Only the entry whose kind equals selectedIndex scrolls, and only while the panel is
		// unlocked; scrollX lives on the panel, so all entries share it.
		if (this.kind == this.panel.selectedIndex && !this.panel.locked) {
			int labelWidth = FontRenderer.labelFont.width(GameCanvas.world.skillSlots[this.slot].name);
			int maxWidth = this.panel.rightLimit - (this.panel.width / 2 + 16);

			if (labelWidth > maxWidth) {
				this.panel.scrollX += 2;
				// scrollX grows by 2 per draw and, past the overflow, resets to -20; negative
				// values draw as 0, so the name pauses for 10 draws before it moves again.
				if (this.panel.scrollX > labelWidth - (this.panel.width / 2 + 30)) {
					this.panel.scrollX = -20;
				}
			}
			scrollOffset = this.panel.scrollX;

			if (this.panel.scrollX < 0) {
				scrollOffset = 0;
			}
		}

		g.setClip(x - this.panel.width / 2 + 18, y - this.panel.height / 2, this.panel.width - 20, this.panel.height);
		FontRenderer.labelFont.draw(g, GameCanvas.world.skillSlots[this.slot].name,
				x - this.panel.width / 2 + 18 - scrollOffset,
				y - FontRenderer.labelFont.height / 2,
				0);
	}
}
