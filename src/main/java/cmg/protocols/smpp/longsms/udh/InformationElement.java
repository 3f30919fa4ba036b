package cmg.protocols.smpp.longsms.udh;

/**
 * General UDH Information Element.<br>
 *
 * <table align="center" style="background: #FFFFCF none repeat scroll 0 50%; -moz-background-clip: -moz-initial; -moz-background-origin: -moz-initial; -moz-background-inline-policy: -moz-initial; border: 1px solid #999999; padding: 10px 10px 10px 10px">
 * <tr><td colspan="2" align="center">Information Element</td></tr>
 * <tr>
 * <td align="center">Identiﬁer</td>
 * <td align="center" style="border-left: 1px solid grey;">Octet 1</td>
 * </tr>
 * <tr>
 * <td align="center">Length of Information Element</td>
 * <td align="center" style="border-left: 1px solid grey;">Octet 2</td>
 * </tr>
 * <tr>
 * <td align="center">Data</td>
 * <td align="center" style="border-left: 1px solid grey;">Octet n-2</td>
 * </tr>
 * </table>
 */


public class InformationElement {

	/**
	 * Tag of Information Element.<br>
	 */
	private int tag;

	/**
	 * Value of Information Element.<br>
	 */
	private byte[] value;

	/**
	 * Flag for Information Element occurring in first fragment only.<br>
	 */
	private boolean occurOnlyInFirstFragment = false;

	/**
	 * Fragment Identifier.<br>
	 */
	public static final int FRAGMENT_IDENTIFIER = 0;

	/**
	 * Ports Information Element.<br>
	 */
	public static final int PORTS_IDENTIFIER = 5;


	/**
	 * This constructor creates UDH Information Element using existing information.<br>
	 *
	 * @param tag tag of Information Element
	 * @param value value of Information Element
	 */
	public InformationElement(int tag, byte[] value) {
		// Elements built this way are not marked as first-fragment only.
		this(tag, value, false);
	}

	/**
	 * This constructor creates UDH Information Element using existing information.<br>
	 *
	 * @param tag tag of Information Element
	 * @param value value of Information Element
	 * @param occurOnlyInFirstFragment flag for Information Element occurring in first fragment only
	 */

	public InformationElement(int tag, byte[] value, boolean occurOnlyInFirstFragment) {

		this.tag = tag;
		this.value = value;
		setOccurOnlyInFirstFragment(occurOnlyInFirstFragment);
	}

	/**
	 * Returns tag of Information Element.
	 *
	 * @return tag of Information Element
	 */
	public int getTag() {

		return tag;
	}

	/**
	 * Returns value of Information Element.
	 *
	 * @return value of Information Element
	 */
	public byte[] getValue() {

		return value;
	}

	/**
	 * Sets flag for Information Element occurring in first fragment only.
	 *
	 * @param occurOnlyInFirstFragment flag for Information Element occurring in first fragment only
	 */
	public void setOccurOnlyInFirstFragment(boolean occurOnlyInFirstFragment) {

		this.occurOnlyInFirstFragment = occurOnlyInFirstFragment;
	}

	/**
	 * Returns flag for Information Element occurring in first fragment only.
	 */
	public boolean isOccurOnlyInFirstFragment() {

		return occurOnlyInFirstFragment;
	}

	/**
	 * This method convert Information Element to byte [].<br>
	 *
	 * @return byte [] UDH Information Element
	 */
	public byte[] getBytes() {
		// The output is tag, length, then the value bytes, so it is value.length + 2 long. A value
		// longer than 255 bytes would wrap the length byte.
		byte[] ie = new byte[value.length + 2];
		ie[0] = (byte) tag;
		ie[1] = (byte) value.length;
		System.arraycopy(value, 0, ie, 2, value.length);
        return ie;
	}

}
