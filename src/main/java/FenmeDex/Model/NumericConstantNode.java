package FenmeDex.Model;

// -----------------------------------------------------------------------

/** An Expression that the user typed as a string of numeral characters.
    For example, the string 27 would trigger this interpretation.
    This Expression answers evaluate() by returning a Value whose
    numeric (double) value corresponds to the number typed in, and whose
    <i>value kind</i> is "numeric" (this should be available
    as a Value constant in the interface).
*/
public class NumericConstantNode extends Expression {

  // -------------------------------------------------
    private double value;
    public NumericConstantNode() {
	// The no-argument form stands for the constant 0.
	value = 0;
    }

    public NumericConstantNode(double d) {
	value = d;
    }


  // -------------------------------------------------
    public int arity() {
	// A leaf: it has no operands, and operand(k) returns null for any k.
	return 0;
    }

  // -------------------------------------------------
    public Expression operand(int k) {
	return null;
    }
  // -------------------------------------------------
    public Value evaluate(SpreadSheet s) {
	return new NumericValue(value);
    }

  // -------------------------------------------------
    public Expression clone(int colOffset, int rowOffset) {
	// A constant refers to no cell, so the offsets are ignored.
	return new NumericConstantNode(value);
    }

  // -------------------------------------------------
    public boolean isInline() {
	return true;
    }

  // -------------------------------------------------
    public int precedence() {
	return 1000;		// Absolutely highest possible
    }

  // -------------------------------------------------
    public String getOperator() {
	// The text is Java's double formatting, so a typed 27 comes back as "27.0".
	return ""+value;
    }

}
