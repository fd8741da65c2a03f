/*
 * Wraps a double as a formula value that renders as Java prints doubles, cut to a width, and
 * compares with ==.
 */
package FenmeDex.Model;

// -----------------------------------------------------------------------

/** The value of a formula that gives a number. */
public class NumericValue extends Value {
  // -------------------------------------------------
    private final static String theValueKindName = new String("numeric");

    private double value;

    public NumericValue(double d) {
	value = d;
    }

  // -------------------------------------------------
    public static String valueKindName() { return theValueKindName; }

    public String valueKind() { return theValueKindName; }

    public double getNumericValue() { return value; }

  // -------------------------------------------------
    public String render(int maxWidth) {
	return cut(""+value, maxWidth);
    }

    boolean isEqual(Value v) {
	// Casts without a check, so v must be a NumericValue; == makes NaN unequal to every value,
	// itself included, and 0.0 equal to -0.0.
	return value == ((NumericValue) v).value;
    }
}
