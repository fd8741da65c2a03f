package FenmeDex.Model;

// -----------------------------------------------------------------------

/** An Expression that the user typed as a string in double quotes,
    such as "ab".  It evaluates to a StringValue.
*/
public class StringConstantNode extends Expression {

  // -------------------------------------------------
    private String value;

    public StringConstantNode(String s) {
	value = s;
    }

  // -------------------------------------------------
    public Value evaluate(SpreadSheet s) {
	return new StringValue(value);
    }

    public Expression clone(int colOffset, int rowOffset) {
	return new StringConstantNode(value);
    }

    public String getOperator() {
	return "\"" + value + "\"";
    }
}
