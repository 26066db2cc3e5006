/*
 * Draws and names a unit from the first template table in Assets.unitTemplates, at unitIndex; the
 * icon is raised by liftOffset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TemplateUnit extends Unit
{
	public final void draw(Graphics g)
	{
		Painter.drawImage(g, ((UnitTemplate[]) Assets.unitTemplates.elementAt(0))[this.unitIndex].icon, this.posX, this.posY - this.liftOffset);
	}
    public final boolean isTargetable() { return true; }

	public final String getName()
	{
		return ((UnitTemplate[]) Assets.unitTemplates.elementAt(0))[this.unitIndex].name;
	}
}
