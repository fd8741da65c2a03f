package FenmeDex.Model;

// -----------------------------------------------------------------------
/** Represents an ADDITION node in an expression tree.
*/
public class PlusNode extends BinaryExpression {

  /** Constructor for the PlusNode class.
   *
   * @param	leftOperand	the expression to which the add arithmetic operator is applied.
   * @param	rightOperand	the expression to which the add arithmetic operator is applied.
  */
    public PlusNode(Expression leftOperand, Expression rightOperand) {
	super(leftOperand, rightOperand);
    }	

    /** Computes the actual result of this operator node in an expression tree.
     * This result depends on the type of the input-values: numbers are added,
     * strings are concatenated, anything else gives an error value.
     * @param	s	the SpreadSheet whose formula for the artithmetic
     *			operator is being evaluated.  In some cases this information
     *			is needed in order to compute the result.
     * @return	result	A new value obtained by evaluating this artihmetic operator.
     */  
    public Value evaluate(SpreadSheet s) {
	// Both sides are evaluated, left first, before any kind is checked, even when the result will
	// be an error.
	Value leftValue = left.evaluate(s);
	Value rightValue = right.evaluate(s);
	Value result;
	
	// Kinds are compared by String reference, so each valueKind() must return the same object as
	// the matching valueKindName().
	if ((leftValue.valueKind() == NumericValue.valueKindName()) &&
	    (rightValue.valueKind() == NumericValue.valueKindName())) {
	    double dleft = ((NumericValue) leftValue).getNumericValue();
	    double dright = ((NumericValue) rightValue).getNumericValue();
	       result = new NumericValue(dleft + dright);
	} else
	    if ((leftValue.valueKind() == StringValue.valueKindName()) &&
		(rightValue.valueKind() == StringValue.valueKindName())) {
		String sleft = leftValue.toString();
		String sright = rightValue.toString();
		// Two strings give their concatenation in left-then-right order.
		result = new StringValue(sleft + sright);
	    } else {
		result = new ErrorValue();
	    }
	return result;
    }

  // -------------------------------------------------
    public Expression clone(int colOffset, int rowOffset) {
	// Both operands are shifted by the same offsets, so relative references keep their layout.
	return new PlusNode(left.clone(colOffset, rowOffset), right.clone(colOffset, rowOffset));
    }

  // -------------------------------------------------
    public boolean isInline() {
	return true;
    }

  // -------------------------------------------------
    public int precedence() {
	// 250 is below unary function nodes (900) and constants (1000).
	return 250;
    }

  // -------------------------------------------------
    public String getOperator() {
	return "+";
    }

}
