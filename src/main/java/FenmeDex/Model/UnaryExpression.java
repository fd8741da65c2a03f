package FenmeDex.Model;

// -----------------------------------------------------------------------

/** Represents an Expression node taking a single operand.
 * Implemented only as a convenient place-holder for Expressions with a unary operator.
 * Will of course also hold the only operand for such an operator Expression node.
 */
public abstract class UnaryExpression extends Expression {

  /** Constructor for the {@code UnaryExpression} class.
   *
   * @param		operand	the single operand of the unary operator.
   */
    UnaryExpression(Expression operand) {
	// The operand is stored as given, with no null check. The constructor is package-private, so
	// only classes in this package can extend it.
	opnd = operand;
    }

  // -------------------------------------------------
    public int arity() {
	return 1;
    }

  // -------------------------------------------------

  /** Return the operand of the unary operator.
   *
   * @param		k	ignored, as there is only one operand.
   * @return	the single operand.
   */
    public Expression operand(int k) {
	// Every index, even a negative one, returns the same operand.
	return opnd;
    }

  // -------------------------------------------------

  protected Expression opnd;

}
