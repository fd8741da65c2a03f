package FenmeDex.Model;

// -----------------------------------------------------------------------

/** A rectangle of cells between two corners given in any order.
    Its cells are walked row by row:
    for (cn = r.first(); r.more(cn); cn = r.next(cn)) ...
*/
public class CellRange {

  // -------------------------------------------------
    private CellName upperLeft;
    private CellName lowerRight;

    public CellRange(CellName corner1, CellName corner2) {
	upperLeft = new CellName(Math.min(corner1.getColumnNumber(), corner2.getColumnNumber()),
				 Math.min(corner1.getRowNumber(), corner2.getRowNumber()));
	lowerRight = new CellName(Math.max(corner1.getColumnNumber(), corner2.getColumnNumber()),
				  Math.max(corner1.getRowNumber(), corner2.getRowNumber()));
    }

    public CellName upperLeftCorner() { return upperLeft; }

    public CellName lowerRightCorner() { return lowerRight; }

  // -------------------------------------------------
    public CellName first() { return upperLeft; }

    public boolean more(CellName cn) { return contains(cn); }

    public CellName next(CellName cn) {
	// After the last cell of a row comes the first cell of the next row.
	if (cn.getColumnNumber() < lowerRight.getColumnNumber())
	    return cn.offset(1, 0);
	return new CellName(upperLeft.getColumnNumber(), cn.getRowNumber()+1);
    }

    public boolean contains(CellName cn) {
	return cn.getColumnNumber() >= upperLeft.getColumnNumber() &&
	    cn.getColumnNumber() <= lowerRight.getColumnNumber() &&
	    cn.getRowNumber() >= upperLeft.getRowNumber() &&
	    cn.getRowNumber() <= lowerRight.getRowNumber();
    }

  // -------------------------------------------------
    public String toString() {
	if (upperLeft.equals(lowerRight)) return ""+upperLeft;
	return upperLeft + ":" + lowerRight;
    }
}
