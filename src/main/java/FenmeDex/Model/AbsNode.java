package FenmeDex.Model;

// -----------------------------------------------------------------------

/** Represents a {@code abs} operator node in an expression tree.
 *
 *  The class is responsible for the interpretation of this
 *  operator in a user formula.  As an example, we will evaluate it.
 *  We require that the operand must be be numeric.
 *  (Again, we do not regard str->num (etc) coercion in the scope of
 *  this project.)  In this case, the result is also numeric, and we
 *  use the built-in &lt;Math.class&gt;'s abs function.
*/
public class AbsNode extends UnaryExpression {

  /** Constructor for the AbsNode class.
   *
   * @param	operand	the expression to which the abs arithmetic operator is applied.
  */
    public AbsNode(Expression operand) {
	super(operand);
    }	
// -----------------------------------------------------------------------
    public Value evaluate(SpreadSheet s) {
	Value operandValue = opnd.evaluate(s);
	Value result;
	// The kind test compares String references, so it matches only when valueKind() returns the
	// very object that valueKindName() does. Any other operand, including an error, yields a new
	// ErrorValue.
	if ((operandValue.valueKind() == NumericValue.valueKindName())) {
	    double d = ((NumericValue) operandValue).getNumericValue();
	    result = new NumericValue(Math.abs(d));
	} else {
	    result = new ErrorValue();
	}
	return result;
    }

    /**
     * The node holds no cell reference itself, so only the operand is shifted.
     */
    public Expression clone(int colOffset, int rowOffset) {
	return new AbsNode(opnd.clone(colOffset, rowOffset));
    }

    public boolean isInline() {
	return false;
    }

    /**
     * 900 sits below constants (1000) and above addition (250).
     */
    public int precedence() {
	return 900;
    }

    public String getOperator() {
	return "abs";
    }
}
