package FenmeDex.Model;

import java.util.Observable;

// -----------------------------------------------------------------------

/** One cell of a SpreadSheet: its formula and the value worked out from it.
    Its observers are told whenever the value changes.
*/
public class Cell extends Observable {

  // -------------------------------------------------
    private CellName name;
    private Expression formula;		// null for an empty cell
    private Value value;		// null for an empty cell

    Cell(CellName cellName) {
	name = cellName;
    }

  // -------------------------------------------------
    public CellName getName() { return name; }

    Expression getFormula() { return formula; }

    void setFormula(Expression expr) { formula = expr; }

    Value getValue() { return value; }

    void setValue(Value v) {
	if (value == null ? v == null : v != null && value.equals(v))
	    return;
	value = v;
	setChanged();
	notifyObservers();
    }
}
