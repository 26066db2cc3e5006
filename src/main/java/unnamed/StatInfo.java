package unnamed;

/**
 * Definition of one item stat (option) by id: its label, how its value is shown and its colour
 * kind. The table is UnitTemplate.statInfos (key: the id as a decimal String); ItemStat (one
 * stat on an item: id and value) reads it to describe the item's gems and options.
 */
public final class StatInfo {
    /** Colour kind of the description line; kind 1 is shown as kind 2 on a highlighted item. */
    public byte kind;
    /** Name shown before the value, e.g. in "name: value". */
    public String label = "";
    /** How the value is shown: 1 a percentage, 2 a percentage in tenths (125 is "12.5"). */
    public byte type;
}
