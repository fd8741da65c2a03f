package FenmeDex.Model;

// -----------------------------------------------------------------------

public abstract class Value implements Cloneable {

  // -------------------------------------------------

  /** The class of the Value.	For example, StringValue.
      */
    public abstract String valueKind();

  /** The at-most string returned has maxWidth characters.
      If maxWidth is 0, the full value is returned.
      */
    public abstract String render(int maxWidth);

  /** The text s, cut to maxWidth characters unless maxWidth is 0. */
    static String cut(String s, int maxWidth) {
	if (maxWidth==0 || maxWidth>s.length())
	    return s;
	return s.substring(0,maxWidth);
    }

 // -------------------------------------------------

  public String toString() { return render(0); }

  // -------------------------------------------------
  /* Answer true if the contents of the receiver is the same as v.
     */
    public boolean equals(Object value) {
	if (!(value instanceof Value))
	    return false;
	Value v = (Value)value;
	// Kinds are compared by reference first, so isEqual is only called with a value of the same
	// kind.
	return (this.valueKind() == v.valueKind() && this.isEqual(v));
    }

    abstract boolean isEqual(Value v);
}
