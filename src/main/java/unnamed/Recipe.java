package unnamed;

/**
 * A recipe of the gem work (Session, reply -52; SlotPanel.recipes): its name, id and kind.
 */
public final class Recipe {
    public String name;
    /**
     * id is a short, so recipe ids must fit in 16 bits.
     */
    public short id;
    public byte kind;

    /** A recipe's rows: the first of the six grid rows (startRow to startRow + 5) whose units it takes. */
    public int startRow;
    /** How many units a recipe takes from its rows; putting in more is refused ("Đã đủ số lượng."). */
    public int requiredCount;
}
