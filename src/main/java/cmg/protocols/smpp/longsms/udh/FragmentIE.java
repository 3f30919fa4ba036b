package cmg.protocols.smpp.longsms.udh;

/**
 *0x05 0x00 0x03 <00-FF> <P> <S><br>
 *From the specifications:<br>
 * The Concatenated Message element is dened as follows:<br>
 * Information Element Identiﬁer is <b>00</b><br>
 * Length of the Information Element=<b>03</b><br>
 * 8-bit Reference Number - <08> <b>00-FF</b><br>
 * 8-bit Maximum Number of Fragments - Max. <08> <b>00-FF</b><br>
 * 8-bit Actual Number of the Fragment - Starts with 1 <b> &lt;S&gt; </b><br>
 */
public class FragmentIE extends InformationElement {

	private byte sequenceNumber;

	private byte referenceNumber;

	private byte totalFragments;

	/**
	 * Fragment tag where <b>0x00</b><br>
	 */

	private static final int FRAGMENT_TAG = 0x00;

	/**
	 * This constructor creates Fragment IE object using byte [].<br>
	 * TAG = 0x00.<br> Fragment IE format as follows:<br>
	 * <table align="center" style="background: #FFFFCF none repeat scroll 0 50%; -moz-background-clip: -moz-initial; -moz-background-origin: -moz-initial; -moz-background-inline-policy: -moz-initial; border: 1px solid #999999; padding: 10px 10px 10px 10px">
	 * <tr><td colspan="3" align="center">Information Element</td></tr>
	 * <tr>
	 * <th colspan="2" align="center">Identiﬁer</th>
	 * <th align="center" style="border-left: 1px solid grey;">Length</th>
	 * </tr>
	 * <tr>
	 * <td align="center">00</td>
	 * <td align="center">reference number</td>
	 * <td align="center" style="border-left: 1px solid grey;">03</td>
	 * </tr>
	 * <tr>
	 * <td colspan="2" align="center">Data</td>
	 * <td align="center" style="border-left: 1px solid grey;">reference</td>
	 * </tr>
	 * <tr>
	 * <td align="center">xx</td>
	 * <td align="center">totalFragments</td>
	 * <td align="center" style="border-left: 1px solid grey;">sequenceNumber</td>
	 * </tr>
	 * </table>
	 *
	 * @param value Fragment information element value
	 */

	public FragmentIE(byte[] value) {
		// Needs at least 3 value bytes, or indexing throws. The element is flagged to appear only
		// in the first fragment.
		super(FRAGMENT_TAG,value, true);
		referenceNumber = value[0];
		totalFragments = value[1];
		sequenceNumber = value[2];
	}

	/**
	 * This constructor creates Fragment IE specific object.<br>
	 *
	 * @param reference reference number
	 * @param totalFragments total fragments
	 * @param sequenceNumber sequence number of a fragment
	 */
	public FragmentIE(byte reference, byte totalFragments, byte sequenceNumber){
		// The value bytes and the fields are set from the same arguments, so getBytes() and the
		// getters agree.
		super(FRAGMENT_TAG,new byte[]{reference, totalFragments, sequenceNumber}, true);
		this.referenceNumber = reference;
		this.totalFragments = totalFragments;
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * Returns sequence number of a fragment.<br>
	 *
	 * @return sequence number of a fragment
	 */
	public byte getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * Returns reference number.<br>
	 *
	 * @return reference number
	 */
	public byte getReferenceNumber() {
		return referenceNumber;
	}

	/**
	 * Returns total fragments.<br>
	 *
	 * @return total fragments
	 */
	public byte getTotalFragments() {
		return totalFragments;
	}


}
