package unnamed;

/**
 * Holds a cell column, a cell row and a value.
 */
public final class Identifier {
	public short cellCol;

	public short cellRow;

	public int value;

	public Identifier() {

	}

	public Identifier(short cellIndex) {
		cellCol = cellIndex;
	}
}
