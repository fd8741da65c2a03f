package FenmeDex.Model;

// -----------------------------------------------------------------------

/** The name of a cell: its column letters (A..Z, AA, AB, ...) and its row.
    Columns and rows are numbered from 0 inside; the row in the text
    starts at 1, so "A1" is column 0, row 0.
*/
public class CellName {

  // -------------------------------------------------
    private int column;
    private int row;

    /** From a text such as "B3" or "aa12"; case does not matter. */
    public CellName(String name) {
	int k = 0;
	column = 0;
	while (Character.isLetter(name.charAt(k))) {
	    column = column*26 + Character.toUpperCase(name.charAt(k++)) - 'A' + 1;
	}
	column--;
	row = Integer.parseInt(name.substring(k)) - 1;
    }

    public CellName(int columnNumber, int rowNumber) {
	column = columnNumber;
	row = rowNumber;
    }

  // -------------------------------------------------
    public String getColumn() {
	String letters = "";
	for (int n = column+1; n > 0; n = (n-1)/26)
	    letters = (char)('A' + (n-1)%26) + letters;
	return letters;
    }

    public int getRow() { return row+1; }

    public int getColumnNumber() { return column; }

    public int getRowNumber() { return row; }

  // -------------------------------------------------
    public CellName offset(int columns, int rows) {
	return new CellName(column+columns, row+rows);
    }

  // -------------------------------------------------
    public boolean equals(Object other) {
	return other instanceof CellName &&
	    ((CellName) other).column == column && ((CellName) other).row == row;
    }

    public int hashCode() { return column*1000 + row; }

    public String toString() { return getColumn() + getRow(); }
}
