/*
 * Unit tests for the model: cell names to and from text, walking ranges, value kinds, rendering
 * and equality, evaluation of formulas on an empty sheet, parse errors, and formula text that
 * parses back to the same tree.
 */
package FenmeDex.Model;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.util.Hashtable;
import org.junit.Test;

public class ModelTest {

    @Test
    public void cellNamesToAndFromText() {
	assertEquals(0, new CellName("A1").getColumnNumber());
	assertEquals(25, new CellName("Z3").getColumnNumber());
	CellName aa12 = new CellName("aa12");
	assertEquals(26, aa12.getColumnNumber());
	assertEquals(11, aa12.getRowNumber());
	assertEquals(12, aa12.getRow());
	assertEquals("AA", aa12.getColumn());
	assertEquals("Z", new CellName(25, 0).getColumn());
	// getColumn starts from 703: (703-1)%26=0 gives A and leaves 27, (27-1)%26=0 gives A and
	// leaves 1, then A again, so AAA.
	assertEquals("AAA", new CellName(702, 0).getColumn());
	assertEquals("C4", "" + new CellName("B2").offset(1, 2));
	Hashtable table = new Hashtable();
	table.put(new CellName(1, 2), "x");
	// Both names hash to 1*1000+2=1002 and are equal, so the table finds the entry.
	assertEquals("x", table.get(new CellName("B3")));
    }

    @Test
    public void cellRangeCornersAndWalk() {
	CellRange range = new CellRange(new CellName("C1"), new CellName("A2"));
	assertEquals("A1", "" + range.upperLeftCorner());
	assertEquals("C2", "" + range.lowerRightCorner());
	String walked = "";
	for (CellName cn = range.first(); range.more(cn); cn = range.next(cn))
	    walked += cn + " ";
	// Corners given as C1 and A2 still walk row by row from A1.
	assertEquals("A1 B1 C1 A2 B2 C2 ", walked);
	assertFalse(range.contains(new CellName("D1")));
	assertEquals("A1:C2", "" + range);
	assertEquals("B3", "" + new CellRange(new CellName("B3"), new CellName("B3")));
    }

    @Test
    public void valueKindsAndRenderWidths() {
	assertSame(NumericValue.valueKindName(), new NumericValue(1).valueKind());
	assertSame(StringValue.valueKindName(), new StringValue("a").valueKind());
	assertEquals("27.0", new NumericValue(27).render(0));
	// Width 0 leaves the text whole; width 2 cuts "27.0" to "27".
	assertEquals("27", new NumericValue(27).render(2));
	assertEquals("abc", new StringValue("abcdef").render(3));
	assertEquals("**error*", new ErrorValue().render(8));
	assertEquals(new StringValue("ab"), new StringValue("ab"));
	assertNotEquals(new NumericValue(1), new NumericValue(2));
	// Values of different kinds are unequal even when their text matches.
	assertNotEquals(new StringValue("1.0"), new NumericValue(1));
	assertFalse(new NumericValue(1).equals(null));
	assertFalse(new NumericValue(1).equals("1.0"));
    }

    private String value(String formula) throws ParseException {
	// A fresh empty sheet, so any cell reference evaluates to an error.
	return "" + FormulaParser.parse(formula).evaluate(new SpreadSheet());
    }

    @Test
    public void nodesCheckTheKindsOfTheirOperands() throws ParseException {
	assertEquals("7.5", value("3.5 + (-4 + 8)"));
	assertEquals("abcd", value("\"ab\" + \"cd\""));
	assertEquals("**error**", value("1 + \"a\""));
	assertEquals("**error**", value("abs(\"a\")"));
	assertEquals("**error**", value("sqrt(\"a\")"));
	assertEquals("4.0", value("abs(-4)"));
	// A negative square root gives NaN, not an error value.
	assertEquals("NaN", value("sqrt(-4)"));
	assertEquals("**error**", value("A1"));
    }

    @Test
    public void textThatDoesNotParseIsRejected() {
	// "A0" reads as the unknown name A, since a row starts with 1 to 9; "-A1" fails because a
	// minus sign only starts a number.
	String[] bad = { "", "1 +", "(1", "abs 1", "foo(1)", "\"ab", "1 2", "A0", "-A1", "1 + )" };
	for (String text : bad) {
	    try {
		FormulaParser.parse(text);
		fail("parsed: " + text);
	    } catch (ParseException e) {
		assertTrue(e.getMessage(), e.getMessage().contains("at character"));
	    }
	}
    }

    // The formula as shown, which must parse back to itself.
    private String shown(String text) throws ParseException {
	String shown = "" + FormulaParser.parse(text);
	assertEquals(shown, "" + FormulaParser.parse(shown));
	return shown;
    }

    @Test
    public void formulaTextParsesBackToTheSameFormula() throws ParseException {
	// Names come out upper case, numbers as doubles, and spacing as one space around each plus.
	assertEquals("A1 + 2.0 + abs(B2 + \"x\")", shown("a1+2 + ABS(B2 + \"x\")"));
	assertEquals("A1 + (B1 + C1)", shown("A1 + (B1 + C1)"));
	// Plus is left-associative, so the parentheses around a left operand are dropped.
	assertEquals("sqrt(1.0 + 2.0 + 3.0)", shown("sqrt((1 + 2) + 3)"));
	assertEquals("-4.0 + 1.0E10", shown("-4 + 10000000000"));
    }
}
