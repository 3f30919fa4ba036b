package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.ArrayList;
import java.util.Map;

/**
 * GTPPacketTransferNumberofRecords is an instance of GTPBaseAttribute and is of
 * 1 byte in length.
 */

public class GTPPacketTransferNumberofRecords extends GTPBaseAttribute {

	/**
	 * Constructor
	 */

	public GTPPacketTransferNumberofRecords() {
		super(ATTRIBUTE_NAME, 1);
	}

	public static final String ATTRIBUTE_NAME = "GTPPacketTransferNumberofRecords";
	private int numOfRecords;

	public void validate() throws GTPValidationException {

	}

	/**
	 * This method should be used to set the number of records value
	 */
	protected void setNumofRecords(int numOfRecords) {
		this.numOfRecords = numOfRecords;
	}

	/**
	 * This method should be used to get the number of records value
	 */
	protected int getNumOfRecords() {
		return this.numOfRecords;
	}

	public int populateValue(Map<String, Object> map, boolean isHeader)
			throws GTPValidationException {

		ArrayList<byte[]> recordsList = (ArrayList<byte[]>) map
				.get(GTPPacketTransferRecord.RECORD_KEY);
		if (recordsList != null) {
			setNumofRecords(recordsList.size());
		}

		// When no list is given, the count kept from an earlier call is reused. An empty list or a
		// zero count throws. Counts above 255 do not fit the single byte.
		if (numOfRecords > 0) {
			value = GTPUtil.convertIntToByteArray(numOfRecords,
					1);
			return value.length;

		} else {
			throw new GTPValidationException(
					" No records found in map ");
		}

	}
}
