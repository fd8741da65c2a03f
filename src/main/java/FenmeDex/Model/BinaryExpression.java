package FenmeDex.Model;

// -----------------------------------------------------------------------

/** Represents an Expression node taking two operands, left and right. */
public abstract class BinaryExpression extends Expression {

    BinaryExpression(Expression leftOperand, Expression rightOperand) {
	left = leftOperand;
	right = rightOperand;
    }

  // -------------------------------------------------
    public int arity() {
	return 2;
    }

  /** Operand 0 is the left one, any other k the right one. */
    public Expression operand(int k) {
	return k == 0 ? left : right;
    }

  // -------------------------------------------------
    protected Expression left;
    protected Expression right;
}
