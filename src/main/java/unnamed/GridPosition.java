/*
 * Mutable holder that pairs a linear cell index with that cell's column and row.
 */
package unnamed;

public final class GridPosition {

    public int index;

    public int column;

    public int row;

    public GridPosition(int index, int column, int row) {
        this.index = index;
        this.column = column;
        this.row = row;
    }
}
