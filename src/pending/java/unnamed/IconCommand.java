package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconCommand extends MenuItem {
  private final Item item;
  IconCommand(String label, ShowItemNameAction action, Item item) {
  	super(label, action);
  	this.item = item;
  }
  public final void paint(Graphics g, int i, int j) {
  	// Icons come from the item's skill entry, offset by 5500 like item images.
  	Painter.drawImage(g, (short)(SkillTable.skills[item.skillIndex].iconId+5500), i, j);
  }
}
