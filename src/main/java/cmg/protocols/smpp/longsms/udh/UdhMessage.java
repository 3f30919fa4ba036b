package cmg.protocols.smpp.longsms.udh;

import cmg.protocols.smpp.exception.MalformedUdhHeaderException;
import cmg.util.ByteArrayToStringConverter;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/** UDHMessage class represents UDH header and data.<br>
 */
public class UdhMessage {

	/**
	 * UDH header.<br>
	 */
	private byte [] udhHeader;

	/**
	 * Information Elements to be included in UDH header.<br>
	 */
	private Vector<InformationElement> informationElements;

	/**
	 * Data sent along with UDH header.<br>
	 */
	private byte [] data;

	/**
	 * Number of padding bits.<br>
	 */
	private int paddingBits;

	private Logger myLogger;

	/**
	 * This constructor creates UDHMessage using existing data.<br>
	 *
	 * @param udHeaderWithData UDH header with data
	 * @param myLogger logger
	 * @exception MalformedUdhHeaderException UDH header is not as specified
	 */

	public UdhMessage(byte [] udHeaderWithData, Logger myLogger) throws MalformedUdhHeaderException {

		this.myLogger = myLogger;
		// The first octet is the header length, read as unsigned, which excludes itself.
		int udhLength = udHeaderWithData[0] & 0xFF;

		// The buffer must hold the whole declared header. Trailing data may be empty.
		if(udHeaderWithData.length < (udhLength + 1)) {

			throw new MalformedUdhHeaderException("IE does not have sufficient data for require length at index: 0");
		}

		udhHeader = new byte[udhLength + 1];
		System.arraycopy(udHeaderWithData, 0, udhHeader, 0, udhLength + 1);

		data = new byte[udHeaderWithData.length - udhHeader.length];
		System.arraycopy(udHeaderWithData, udhHeader.length, data, 0, udHeaderWithData.length - udhHeader.length);
		// Padding is computed from the full header length, including the length byte.
		paddingBits=getPaddingBits(udhHeader.length);
		informationElements = getIEs();
	}

	/**
	 * Returns UDH header.<br>
	 *
	 * @return UDH header
	 */
	public byte[] getUdhHeader() {

		return udhHeader;
	}

	 /**
	 * Returns Information Elements.<br>
	 *
	 * @return Information Elements
	 */

	public Vector<InformationElement> getInformationElements() {

		return informationElements;
	}

	/**
	 * Returns data.<br>
	 *
	 * @return data
	 */
	public byte[] getData() {

		return data;
	}

	/**
	 * Returns padding bits.<br>
	 *
	 * @return padding bits
	 */
	public int getPaddingBits() {

		return paddingBits;
	}

	/**
	 * Gets Information Elements as specified by UDH header.<br>
	 *
	 * @return Information Elements as specified by UDH header
	 *
	 * @exception MalformedUdhHeaderException UDH header is not as specified
	 */

	private Vector<InformationElement> getIEs() throws MalformedUdhHeaderException {
		Vector<InformationElement> vector = new Vector<InformationElement>();

		int lengthIndex = 0;

		// The loop walks tag-length-value entries after the length byte. lengthIndex is reassigned
		// to the header length on every check.
		for(int i = 1;i < (lengthIndex = udhHeader.length);) {

			// Fewer than 2 bytes left means a tag with no length byte.
			if((lengthIndex - i) < 2) {

				throw new MalformedUdhHeaderException("IE only as tag value. Length and data are not defined at index:" + i);

			} else {

				int tag = udhHeader[i] & 0xFF;
				int length= udhHeader[i + 1] & 0xFF;

				// The declared element length must fit inside the header, or the header is
				// rejected.
				if(udhHeader.length < (i + 2 + length)) {

					throw new MalformedUdhHeaderException("IE does not have sufficient data for require length at index:" + i);
				}

				byte [] bytes = new byte[length];
				System.arraycopy(udhHeader, (i + 2), bytes, 0, length);

				i += (2 + length);

				InformationElement informationElement = new InformationElement(tag, bytes);
				vector.add(informationElement);
				// Logged after i has advanced, so the index shown is the next element's start.
				myLogger.log(Level.FINER,"Added IE("+i+"): "+ByteArrayToStringConverter.getStringInHexFromBytes(informationElement.getBytes()));
			}
		}
		return vector;
	}

	/**
	 * This method returns FragmentIE if segmentation is done.<br>
	 *
	 * @return FragmentIE
	 */
	public FragmentIE findFragmentInfo() {

		for(InformationElement informationElement : informationElements) {

			// Only a tag 0 element with exactly three value bytes counts as the concatenation
			// element; the first such element wins.
			if(informationElement.getTag() == InformationElement.FRAGMENT_IDENTIFIER
					&& informationElement.getValue().length == 3) {

				return new FragmentIE(informationElement.getValue());
			}
		}

		return null;
	}
	/**
	 * Get padding bits.<br>
	 *
	 * @param udhLengthV1 v1 UDH length
	 * @return padding bits
	 */
	private int getPaddingBits(int udhLengthV1) {
		
		int padding = (udhLengthV1*8)%7;
		if(padding != 0) {

			padding = 7-padding;
		}
		return padding;
	}

	public byte[] getUdhHeaderWithoutFragmentIE() {
		if(findFragmentInfo()==null) {
			return udhHeader;
		} else {
			// only the fragment IE is present
			if (udhHeader.length==6) {
				return null;
			}
			// Assumes exactly one 5-byte concatenation element is removed. All tag 0 elements are
			// skipped below, whatever their length.
			byte [] udhWithoutFragmentIE = new byte[udhHeader.length-5];
			udhWithoutFragmentIE[0]=(byte)(udhHeader[0]-5);
			
			int position = 1;
			for (int i=0;i<informationElements.size();i++) {
				if(informationElements.get(i).getTag()!=InformationElement.FRAGMENT_IDENTIFIER) {
					byte [] ieBytes = informationElements.get(i).getBytes();
					System.arraycopy(ieBytes, 0, udhWithoutFragmentIE, position, ieBytes.length);
					position += ieBytes.length;
				}
			}
			myLogger.log(Level.FINER,"UDH header without fragment IE: "+ByteArrayToStringConverter.getStringInHexFromBytes(udhWithoutFragmentIE));
			return udhWithoutFragmentIE;
		}
	}
}
