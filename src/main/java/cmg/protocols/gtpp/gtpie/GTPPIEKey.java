package cmg.protocols.gtpp.gtpie;

/**
 * <code>GTPPIEKey</code> represents Key to get the Information element.
 * <i>Note</i> : Here in GTP, to differentiate between Mandatory and Repeated IE, the key is a combined one <br>
 * <code>key</code> carries the GTP IEIdentifier value <br>
 *  If its a Mandatory IE, <code>key</code> value is the Identifier value <br>
 *  and <code>isRepeated</code> value is false. <br>
 *  If its a Repeated IE, <code>key</code> value is the Identifier value <br>
 *  and <code>isRepeated</code> value is true. <br>
 */
public class GTPPIEKey 
{
	/**
	 * Identical identifiers are told apart only by isRepeated, so a mandatory IE and a repeated IE
	 * with the same id map to different entries.
	 */
	private int key;
	private boolean isRepeated;
	
	/**
	 * 
	 * @param key - An <code>Integer</code> value which represents <code>IEIdentifier</code>
	 * @param isRepeated - A <code>Boolean</code> value, <code>true</code> if the IE is for Repeated IE.
	 */
	public GTPPIEKey(int key, boolean isRepeated)
	{
		this.key = key;
		this.isRepeated = isRepeated;
	}
	
	/**
	 * 
	 * @return Value of the key 
	 */
	public int getKey() {
		return key;
	}
	
	/**
	 * Sets the key
	 * @param key value of integer
	 */
	public void setKey(int key) {
		// Changing the key or flag of an instance already stored in a hash map changes its hash,
		// so it can no longer be found.
		this.key = key;
	}
	
	/**
	 * 
	 * @return <code>true</code> if the IE is for Repeated IE.
	 */
	public boolean isRepeated() {
		return isRepeated;
	}
	
	/**
	 * Sets the value of <code>isRepeated</code>
	 * @param isRepeated <code>true</code> if the IE is for Repeated IE.
	 */
	public void setRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}
	
	/**
	 * Overrides the implementation of <code>Object.equals()</code>.
	 * Two <code>GTPPIEKey</code> objects are the same if there <i>key</i> and <i>isRepeated</i> values are equal.
	 */
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		
		// The cast is unchecked: passing a non-GTPPIEKey object throws ClassCastException instead
		// of returning false.
		GTPPIEKey otherKey = (GTPPIEKey) obj;
		if(this.key == otherKey.key && this.isRepeated == otherKey.isRepeated)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the SUM of the Integer and Boolean HascCodes
	 */
	public int hashCode() {
		// For example, key 5 with isRepeated true gives 5 + 1231 = 1236; equal keys always give
		// equal sums.
		return new Integer(key).hashCode() + new Boolean(isRepeated).hashCode();
	}
}
