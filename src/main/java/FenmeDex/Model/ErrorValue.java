package FenmeDex.Model;

// -----------------------------------------------------------------------

/** Represents the value of a formula that cannot be evaluated.
    The value can be stored as the value v of an entry in the
    SpreadSheet.
 */
public class ErrorValue extends Value {
  // -------------------------------------------------
    private final static String theValueKindName = new String("**error**");

  // -------------------------------------------------
    public static String valueKindName() { return theValueKindName; }


  // -------------------------------------------------
    public String valueKind() {
	// The kind is a String built with new, so its reference differs from any literal. The == kind
	// checks match only this field.
	return theValueKindName;
    }

  // -------------------------------------------------
    public String render(int maxWidth) {
	// Width 0, or one wider than the 9-character text, gives it whole. Width 4 gives "**er".
	return cut(theValueKindName, maxWidth);
    }
  // -------------------------------------------------
    public Object clone() {
	// There is no state to copy.
	return new ErrorValue();
    }
  // -------------------------------------------------
    boolean isEqual(Value v) {
	// There is no state in a value of this kind.
	return false;
    }

}
