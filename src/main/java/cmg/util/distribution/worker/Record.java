package cmg.util.distribution.worker;

import java.util.List;

/**
 * A batch of records handed from the queue watchers to the file workers: either a
 * list of records or their bytes already encoded, with the number of records and
 * where the batch came from (1 when the timer closes the file, otherwise 0).
 */
public class Record {

	private byte[] cdrRecord;

	private List<Object> cdrRecords;

	/**
	 * Nothing here keeps this count in line with cdrRecords or cdrRecord; the setter stores
	 * whatever the caller passes.
	 */
	private int numberOfRecords;

	private int source;

	public byte[] getCdrRecord() {
		return cdrRecord;
	}

	public void setCdrRecord(byte[] cdrRecord) {
		this.cdrRecord = cdrRecord;
	}

	public List<Object> getCdrRecords() {
		return cdrRecords;
	}

	public void setCdrRecords(List<Object> cdrRecords) {
		this.cdrRecords = cdrRecords;
	}

	public int getNumberOfRecords() {
		return numberOfRecords;
	}

	public void setNumberOfRecords(int numberOfRecords) {
		this.numberOfRecords = numberOfRecords;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
