package unnamed;

/**
 * An object on the map that is drawn from an item template (TemplateUnit): the template is
 * element unitIndex of the UnitTemplate table (Assets.unitTemplates), which gives its icon and
 * its name.
 */
public abstract class Unit extends Actor {

    /** Index of the object's template in the UnitTemplate table. */
    public short unitIndex;

    /** Draws the object's name (its template's) over it. */
    public void drawName(javax.microedition.lcdui.Graphics g) {
        // Drawn 20 px above the body and raised by liftOffset together with the object.
        FontRenderer.defaultFont.drawString(g, this.getName(), this.posX, this.posY - this.liftOffset - 20, 2);
    }

    /** The object's name. */
    public abstract String getName();
}
