/*
 * Wraps a string as a formula value that renders cut to a width and compares by its characters.
 */
package FenmeDex.Model;

// -----------------------------------------------------------------------

/** The value of a formula that gives a string. */
public class StringValue extends Value {
  // -------------------------------------------------
    private final static String theValueKindName = new String("string");

    private String value;

    public StringValue(String s) {
	value = s;
    }

  // -------------------------------------------------
    public static String valueKindName() { return theValueKindName; }

    public String valueKind() { return theValueKindName; }

  // -------------------------------------------------
    public String render(int maxWidth) {
	return cut(value, maxWidth);
    }

    boolean isEqual(Value v) {
	// Casts without a check, so v must be a StringValue; the comparison is case-sensitive, so "ab"
	// and "AB" differ.
	return value.equals(((StringValue) v).value);
    }
}
