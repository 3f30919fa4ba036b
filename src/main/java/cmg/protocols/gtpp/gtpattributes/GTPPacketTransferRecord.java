/*
 * Assembles a packet-transfer payload from the list of byte arrays stored in the map under
 * RECORD_KEY. populateValue fills the record-format, format-version and record-count
 * sub-attributes. It then prefixes each record with a two-byte length, totals every byte and
 * writes that total into the dependent length attribute. getBytes later lays all of these out in
 * one array. populateValue must therefore run before getBytes, since getBytes reads recordsList,
 * record, recordLength and bytesRead from it.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.ArrayList;
import java.util.Map;

public class GTPPacketTransferRecord extends GTPBaseAttribute {
	public static final String ATTRIBUTE_NAME = "GTPPacketTransferRecord";
	GTPPacketTransferNumberofRecords dataPacketTransferNumberofRecords = new GTPPacketTransferNumberofRecords();
	GTPPacketTransferRecordFormat gtpPacketTransferRecordFormat = new GTPPacketTransferRecordFormat();
	GTPPacketTransferRecordFormatVersion gtpPacketTransferRecordFormatVersion = new GTPPacketTransferRecordFormatVersion();
	GTPPacketTransferRecordSecondLength gtpPacketTransferRecordSecondLength = new GTPPacketTransferRecordSecondLength();
	protected ArrayList<byte[]> recordsList;
	public static final String RECORD_KEY = "GTPPacketTransferPayloadRecord";
	protected byte[] value;
	protected byte[][] record;
	protected byte[][] recordLength;

	/**
	 * Running byte total, added to by every populateValue call; getBytes sizes its output array
	 * from it.
	 */
	private int bytesRead = 0;

	public GTPPacketTransferRecord() {
		super(ATTRIBUTE_NAME, 0);

	}

	public byte[][] getRecord() {
		return this.record;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	/**
	 * Output layout: the count byte, the format byte and two version bytes, then for each record
	 * its two length bytes followed by its data. With records of 3 and 5 bytes this gives 4 +
	 * (2+3) + (2+5) = 16 bytes.
	 */
	public byte[] getBytes() {
		value = new byte[bytesRead];
		value[0] = dataPacketTransferNumberofRecords.getBytes()[0];
		value[1] = gtpPacketTransferRecordFormat.getBytes()[0];
		value[2] = gtpPacketTransferRecordFormatVersion.getBytes()[0];
		value[3] = gtpPacketTransferRecordFormatVersion.getBytes()[1];
		// Starts at 3 because the pre-increment below writes the first length byte at index 4.
		int counter = 3;

		for (int i = 0; i < recordsList.size(); i++) {
                    for (int j = 0; j < recordLength[i].length; j++) {
                        value[++counter] = recordLength[i][j];
                    }
                    for (int j = 0; j < record[i].length; j++) {
                        value[++counter] = record[i][j];
                    }
                }
		return value;
	}

	public void validate() throws GTPValidationException {

	}

	public void setDependentAttribute(GTPAttribute da) {
        this.dependentAttribute = da;
    }

	/**
	 * Returns the same total it writes into the dependent attribute. dependentAttribute must be a
	 * GTPPacketTransferLength, or the cast fails. Example: records of 3 and 5 bytes give 1 + 2 + 1
	 * + (3+2) + (5+2) = 16.
	 */
	public int populateValue(Map<String, Object> map, boolean isHeader)
			throws GTPValidationException {
		bytesRead += gtpPacketTransferRecordFormat.populateValue(map, true);
		bytesRead += gtpPacketTransferRecordFormatVersion
				.populateValue(map, true);
		// Throws a GTPValidationException when the map has no record list or an empty one, so the
		// list is read below only when it is non-empty.
		bytesRead += dataPacketTransferNumberofRecords.populateValue(map, true);
		recordsList = (ArrayList<byte[]>) map.get(RECORD_KEY);

		record = new byte[recordsList.size()][];
		recordLength = new byte[recordsList.size()][];
		for (int i = 0; i < recordsList.size(); i++) {
			record[i] = recordsList.get(i);
			bytesRead += record[i].length;
			// Get the byte Array representation of length
			recordLength[i] = GTPUtil.convertIntToByteArray(record[i].length,
					2);
			bytesRead += recordLength[i].length;
		}
                ((GTPPacketTransferLength)dependentAttribute).setValue(GTPUtil.convertIntToByteArray(bytesRead,2));
		return bytesRead;
	}

}
