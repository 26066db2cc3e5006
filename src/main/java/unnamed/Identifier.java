package unnamed;

/**
 * Holds an item code, a cell row and a value.
 */
public final class Identifier {
	public short code;

	public short cellRow;

	public int value;

	public Identifier() {

	}

	public Identifier(short itemCode) {
		code = itemCode;
	}
}
