package FenmeDex.Model;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;

// -----------------------------------------------------------------------

/** The sheet: its cells by name, with their formulas and values.
    A cell exists once it holds a formula or is observed; the cells that
    exist give the extent of the sheet.
*/
public class SpreadSheet {

  // -------------------------------------------------
    private Hashtable cells = new Hashtable();		// CellName -> Cell

    /** The values worked out by the latest recalculation, by cell name. */
    private Hashtable values = new Hashtable();

    private Cell cell(CellName name) {
	Cell c = (Cell) cells.get(name);
	if (c == null) {
	    c = new Cell(name);
	    cells.put(name, c);
	}
	return c;
    }

  // -------------------------------------------------
    public Expression getFormula(CellName name) {
	Cell c = (Cell) cells.get(name);
	return c == null ? null : c.getFormula();
    }

    /** Sets the formula of a cell, null to empty it, and recalculates. */
    public void putFormula(CellName name, Expression formula) {
	cell(name).setFormula(formula);
	recalculate();
    }

    /** The value shown for a cell, null when it is empty. */
    public Value getValue(CellName name) {
	Cell c = (Cell) cells.get(name);
	return c == null ? null : c.getValue();
    }

  // -------------------------------------------------
    public void addCellObserver(CellName name, Observer o) {
	cell(name).addObserver(o);
    }

    public void deleteCellObserver(CellName name, Observer o) {
	cell(name).deleteObserver(o);
    }

    /** The largest column and the largest row of the cells that exist. */
    public CellName lowerRightCorner() {
	int col = 0, row = 0;
	for (Enumeration e = cells.keys(); e.hasMoreElements();) {
	    CellName cn = (CellName) e.nextElement();
	    col = Math.max(col, cn.getColumnNumber());
	    row = Math.max(row, cn.getRowNumber());
	}
	return new CellName(col, row);
    }

  // -------------------------------------------------
    /** The value of a cell in the current recalculation: a formula is
	worked out once, and a cell whose formula leads back to itself
	finds the ErrorValue that stands for it meanwhile.
    */
    Value evaluate(CellName name) {
	Value v = (Value) values.get(name);
	if (v == null) {
	    Expression formula = getFormula(name);
	    if (formula == null)
		return new ErrorValue();
	    values.put(name, new ErrorValue());
	    v = formula.evaluate(this);
	    values.put(name, v);
	}
	return v;
    }

    private void recalculate() {
	values = new Hashtable();
	for (Enumeration e = cells.elements(); e.hasMoreElements();) {
	    Cell c = (Cell) e.nextElement();
	    c.setValue(c.getFormula() == null ? null : evaluate(c.getName()));
	}
    }
}
