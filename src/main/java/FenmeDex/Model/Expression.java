package FenmeDex.Model;

// -----------------------------------------------------------------------

/** A node of the expression tree of a formula.
    The defaults here are those of a leaf such as a constant: no
    operands, written inline, with the highest precedence.  Nodes with
    operands override them.
*/
public abstract class Expression {

  // -------------------------------------------------
    public int arity() { return 0; }

    public Expression operand(int k) { return null; }

    public abstract Value evaluate(SpreadSheet s);

  /** A copy whose cell references are moved by the offsets. */
    public abstract Expression clone(int colOffset, int rowOffset);

    public boolean isInline() { return true; }

    public int precedence() { return 1000; }

    public abstract String getOperator();

  // -------------------------------------------------
  /** The formula text, which parses back to the same tree:
      "A1 + abs(B2)", "A1 + (B1 + C1)".
  */
    public String toString() {
	if (arity() == 0)
	    return getOperator();
	if (!isInline())
	    return getOperator() + "(" + operand(0) + ")";
	// The operators are left-associative, so a right operand of the
	// same precedence keeps its parentheses too.
	return inParentheses(operand(0), precedence()) + " " + getOperator() + " " +
	    inParentheses(operand(1), precedence()+1);
    }

    private static String inParentheses(Expression e, int lowest) {
	return e.precedence() < lowest ? "(" + e + ")" : ""+e;
    }
}
