/*
 * Copies the formulas of a cell range into a table and later pastes them into another range of a
 * spreadsheet. copyFromSpreadSheet must run first; until then the size queries give 0 and paste
 * does nothing. Paste tiles the copied block over the destination and shifts each formula by how
 * far it moved.
 */
package FenmeDex.Model;

import java.util.Hashtable;

// -----------------------------------------------------------------------

/** Holds the formulas copied from a spreadsheet range, for pasting elsewhere. */
public class Clipboard {

  // -----------------------------------------------------------------------

    private CellRange sourceRange;

    /**
     * Keyed by cell name, holding only source cells that had a formula; null means nothing has
     * been copied yet.
     */
    private Hashtable contents = null;

    public int numberOfColumns() {
	if (contents==null) return 0;

	// Inclusive span: corners in columns 2 and 4 give 3 columns.
	return (sourceRange.lowerRightCorner().getColumnNumber() -		
		sourceRange.upperLeftCorner().getColumnNumber() + 1);
    }

    public int numberOfRows() {
	if (contents==null) return 0;

	return (sourceRange.lowerRightCorner().getRowNumber() -		
		sourceRange.upperLeftCorner().getRowNumber() + 1);
    }

  // -----------------------------------------------------------------------
    public void copyFromSpreadSheet (SpreadSheet sheet,
				     CellRange copyFrom) {
	System.out.println("Copying " + copyFrom);
	// A new table on each copy keeps cells from an earlier copy from lingering.
	contents = new Hashtable();

	sourceRange = copyFrom;

	for (CellName cn = sourceRange.first();
	     sourceRange.more(cn);
	     cn = sourceRange.next(cn)) {
	    Expression expr = sheet.getFormula(cn);
	    if (expr != null) {
		contents.put(cn,expr);
	    }
	    System.out.print("Copying " + cn + ": ");
	    if (expr!=null)
		System.out.println(""+sheet.getFormula(cn));
	    else
		System.out.println("");
	}
    }
  // -----------------------------------------------------------------------
    public void pasteIntoSpreadSheet(SpreadSheet sheet, 
				     CellRange pasteInto) {
	System.out.println("pasteIntoSpreadSheet called for " + pasteInto);
	if (contents==null) return;

 	CellName sourceUL = sourceRange.upperLeftCorner();
 	CellName sourceLR = sourceRange.lowerRightCorner();
 	int nCols = sourceLR.getColumnNumber() -	
 	    sourceUL.getColumnNumber() + 1;
 	int nRows = sourceLR.getRowNumber() -		
 	    sourceUL.getRowNumber() + 1;

	CellName destUL = pasteInto.upperLeftCorner();
 	int colOffset = sourceUL.getColumnNumber() - destUL.getColumnNumber();
 	int rowOffset = sourceUL.getRowNumber() - destUL.getRowNumber();

	// The source block is repeated across the destination range.
	for (CellName cn = pasteInto.first();
	     pasteInto.more(cn);
	     cn = pasteInto.next(cn)) {

	    int col = cn.getColumnNumber()-destUL.getColumnNumber();
	    int row = cn.getRowNumber()-destUL.getRowNumber();

	    // Wraps the position so the block repeats: a 2-column source pasted across 3 columns maps
	    // destination column index 2 to 2%2=0, the source's first column again.
	    CellName source = sourceUL.offset(col%nCols, row%nRows);
	    Expression e = (Expression)(contents.get(source));
	    System.out.print("Pasting " + source + "->" + cn + ": ");
	    if (e!=null) {
		System.out.println(""+
				   colOffset + " " + col + " " +
				   rowOffset + " " + row + " " +
				   e);
		// Shifts by the distance from this source cell to its destination, e.g. one column right
		// and zero rows down gives clone(1, 0).
		e = e.clone(cn.getColumnNumber()-source.getColumnNumber(),
					cn.getRowNumber()-source.getRowNumber());
		System.out.println("-> " + e);
	    } else System.out.println("(null)");
	    // e is null where the source cell had no formula, so null is passed for that destination
	    // cell.
	    sheet.putFormula(cn,e);
	}
    }
}
