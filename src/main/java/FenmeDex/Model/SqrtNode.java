package FenmeDex.Model;

// -----------------------------------------------------------------------

/** Represents a {@code sqrt} operator node in an expression tree.
 *
 *  The class is responsible for the interpretation of this
 *  operator in a user formula.  As an example, we will evaluate it.
 *  We require that the operand must be be numeric.
 *  (Again, we do not regard str->num (etc) coercion in the scope of
 *  this project.)  In this case, the result is also numeric, and we
 *  use the built-in &lt;Math.class&gt;'s sqrt function.
*/
public class SqrtNode extends UnaryExpression {

  /** Constructor for the SqrtNode class.
   *
   * @param	operand	the expression to which the sqrt arithmetic operator is applied.
  */
    public SqrtNode(Expression operand) {
	super(operand);
    }	
// -----------------------------------------------------------------------
    public Value evaluate(SpreadSheet s) {
	Value operandValue = opnd.evaluate(s);
	Value result;
	// Kinds are compared by String reference. Anything not numeric, including an error, gives an
	// ErrorValue.
	if ((operandValue.valueKind() == NumericValue.valueKindName())) {
	    double d = ((NumericValue) operandValue).getNumericValue();
	    // A negative operand is not an error here. Math.sqrt returns NaN, which is wrapped as a
	    // numeric value.
	    result = new NumericValue(Math.sqrt(d));
	} else {
	    result = new ErrorValue();
	}
	return result;
    }

    /**
     * Only the operand can hold cell references, so only it is shifted.
     */
    public Expression clone(int colOffset, int rowOffset) {
	return new SqrtNode(opnd.clone(colOffset, rowOffset));
    }

    public boolean isInline() {
	return false;
    }

    public int precedence() {
	// 900 sits below constants (1000) and above addition (250).
	return 900;
    }

    public String getOperator() {
	return "sqrt";
    }
}
