package FenmeDex.Model;

// -----------------------------------------------------------------------

/** An Expression that the user typed as a cell name, such as A1.
    It evaluates to that cell's value, an ErrorValue when the cell is empty.
*/
public class CellReferenceNode extends Expression {

  // -------------------------------------------------
    private CellName name;

    public CellReferenceNode(CellName cellName) {
	name = cellName;
    }

  // -------------------------------------------------
    public Value evaluate(SpreadSheet s) {
	return s.evaluate(name);
    }

    /**
     * The name moves by the offsets, so a pasted formula refers to the
     * cells at the same distance from its new place.
     */
    public Expression clone(int colOffset, int rowOffset) {
	return new CellReferenceNode(name.offset(colOffset, rowOffset));
    }

    public String getOperator() {
	return ""+name;
    }
}
