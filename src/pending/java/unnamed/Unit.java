package unnamed;

/**
 * An object on the map that is drawn from an item template (TemplateUnit): the template is
 * element unitIndex of the UnitTemplate table (Assets.unitTemplates), which gives its icon and
 * its name.
 */
public abstract class Unit extends Actor {

    /** Index of the object's template in the UnitTemplate table. */
    public short unitIndex;
}
