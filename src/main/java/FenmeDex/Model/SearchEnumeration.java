package FenmeDex.Model;

import java.util.Enumeration;

// -------------------------------------------------

/* An Enumeration that can also report its current element and
 * step backwards through the elements.
 */
public interface SearchEnumeration extends Enumeration, Cloneable {

    /** Tests if this enumeration contains more elements.
     *  @return  <code>true</code> if and only if this enumeration object
     *           contains at least one more element to provide;
     *           <code>false</code> otherwise.
     */
    @Override
    public boolean hasMoreElements();

    /** Returns the next element of this enumeration if this enumeration
     * object has at least one more element to provide.
     * @return     the next element of this enumeration.
     */
    @Override
    public Object nextElement();

    /** Tests if this enumeration contains an element (i.e. it is not empty).
     *  @return  <code>true</code> if and only if this enumeration object
     *           contains at least one element or more;
     *           <code>false</code> otherwise.
     */
    public boolean hasElement();

    /* at: returns the returns the element of this enumeration object that it is currently
     * at, if possible, and null otherwise.
     */
    public Object at();

    /* hasPriorElement: Tests if this enumerator holds more elements in the opposite direction on
     * the SpreadSheet matrix.
     * @return	<code>true</code> if and only if this enumerator contains at least
     * one more element in the opposite direction of traversal;
     * <code>false</code> otherwise.
     */
    public boolean hasPriorElements();

    /* priorElement: Returns the previous element of this enumeration if this enumeration
     * object has at least one more element to provide.
     * @return     the previous element of this enumeration.
     */
    public Object priorElement();
}
