package unnamed;

/**
 * The result of one touch poll of a ScrollController (ScrollController.pollEvent): the item under
 * the pointer when a tap or long press picked one, whether that pick finished on this poll, and
 * whether a drag is still going on. The lists of the upgrade screen (ItemSlotScreen) select the
 * picked item when pressed or released is set.
 */
public final class ScrollResult {
    /** The picked item's index in the list, -1 when none is picked. */
    public int index = -1;
    /** A tap or a long press picked the item at index on this poll. */
    public boolean pressed;
    /** The pointer left the list on this poll with the item at index picked (no present poll sets it). */
    public boolean released;
    /** The pointer is still dragging the list. */
    public boolean dragging;
}
