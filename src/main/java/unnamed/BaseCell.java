package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A cell of a grid or list (NamedSprite, ItemListEntry, SkillLabel): what it shows is picked by
 * index (and, for an item entry, by weaponItem and itemIndex), and it draws itself at
 * (posX, posY) raised by offsetY.
 */
public abstract class BaseCell {
   public int index;
   public int posX;
   public int posY;
   /**
    * This is subtracted from posY when drawing, so a larger value draws the cell higher.
    */
   public int offsetY;
   public int weaponItem;
   public int itemIndex;

   public abstract void paint(Graphics g);
}
