package FenmeDex.Model;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// -----------------------------------------------------------------------

/** Turns the text of a formula into its expression tree.
    formula := term { "+" term }
    term    := number | "string" | cell name | abs(formula) | sqrt(formula) | (formula)
    Spaces between the parts are ignored.
*/
public class FormulaParser {

  // -------------------------------------------------
    // Numbers as typed (27, 3.5, -4) and as Java prints doubles (1.0E10).
    private static final Pattern NUMBER = Pattern.compile("-?(\\d+\\.?\\d*|\\.\\d+)(E-?\\d+)?");
    // Letters, then the row for a cell name (A1, aa12) or nothing for a function.
    private static final Pattern NAME = Pattern.compile("([A-Za-z]+)([1-9]\\d{0,8})?");

    private String text;
    private int pos = 0;

    private FormulaParser(String formulaText) {
	text = formulaText;
    }

  // -------------------------------------------------
    /** @throws ParseException saying what is wrong and where. */
    public static Expression parse(String text) throws ParseException {
	FormulaParser parser = new FormulaParser(text);
	Expression e = parser.formula();
	if (parser.peek() != 0)
	    throw parser.error("'" + parser.peek() + "' not expected");
	return e;
    }

    public static CellName parseCellName(String text) throws ParseException {
	Matcher m = NAME.matcher(text);
	if (!m.matches() || m.group(2) == null)
	    throw new ParseException("not a cell name: " + text, 0);
	return new CellName(text);
    }

  // -------------------------------------------------
    private Expression formula() throws ParseException {
	Expression e = term();
	while (peek() == '+') {
	    pos++;
	    e = new PlusNode(e, term());
	}
	return e;
    }

    private Expression term() throws ParseException {
	char c = peek();
	if (c == '(') {
	    pos++;
	    return closed(formula());
	}
	if (c == '"') {
	    int end = text.indexOf('"', pos+1);
	    if (end < 0)
		throw error("string not closed");
	    String s = text.substring(pos+1, end);
	    pos = end+1;
	    return new StringConstantNode(s);
	}
	Matcher m = NUMBER.matcher(text).region(pos, text.length());
	if (m.lookingAt()) {
	    pos = m.end();
	    return new NumericConstantNode(Double.parseDouble(m.group()));
	}
	m = NAME.matcher(text).region(pos, text.length());
	if (m.lookingAt()) {
	    if (m.group(2) != null) {
		pos = m.end();
		return new CellReferenceNode(new CellName(m.group()));
	    }
	    String function = m.group(1).toLowerCase();
	    if (function.equals("abs") || function.equals("sqrt")) {
		pos = m.end();
		if (peek() != '(')
		    throw error("'(' expected");
		pos++;
		Expression operand = closed(formula());
		return function.equals("abs") ? new AbsNode(operand) : new SqrtNode(operand);
	    }
	    throw error("unknown name " + m.group(1));
	}
	throw error(c == 0 ? "formula ends too early" : "'" + c + "' not expected");
    }

    private Expression closed(Expression e) throws ParseException {
	if (peek() != ')')
	    throw error("')' expected");
	pos++;
	return e;
    }

  // -------------------------------------------------
    /** Skips spaces; the next character, or 0 at the end. */
    private char peek() {
	while (pos < text.length() && text.charAt(pos) == ' ')
	    pos++;
	return pos < text.length() ? text.charAt(pos) : 0;
    }

    private ParseException error(String what) {
	return new ParseException(what + " at character " + (pos+1), pos);
    }
}
