/*
 * Turns batches of records into bytes in the open output file. Records become either
 * delimiter-separated text built from MapEvent parameters or raw byte arrays, optionally packed
 * into fixed-size blocks padded with a filler string. write picks the path, counts records that
 * did not reach the file, reports them to the counter handler and returns how many succeeded. The
 * block offset persists between calls, so the caller must call reset whenever a new file begins.
 */
package cmg.util.distribution.worker;

import cmg.services.PermissionException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.gtp.gtpprime.backend.counter.GTPPBackEndCounterHandler;
import cmg.util.distribution.counter.CounterHandlerInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileWriter {

	private Logger myLogger;
	private FileProperty fileProperty;
	/**
	 * Bytes already placed in the current block; carried across write calls.
	 */
	private int totalBytesWrittenToBlock;
	private String fillerStringReference;
	private CDRRejectionHandler cdrRejectionHandler;
	private static final String FIXED_DELIIMITER = "|";
	private static final int MINIMUM_REFERENCE_SIZE = 256;
	private CounterHandlerInterface counterHandler;
	public static final String FILES_CREATED = "files.created";
	public FileWriter(Logger myLogger, FileProperty fileProperty,CDRRejectionHandler cdrRejectionHandler, CounterHandlerInterface counterHandler) throws PermissionException {
		this.myLogger = myLogger;
		this.fileProperty = fileProperty;
		this.cdrRejectionHandler = cdrRejectionHandler;
		this.counterHandler = counterHandler;
		initialize();
	}
	
	private void initialize() throws PermissionException {
		counterHandler.initializeCDRFailureCounter(fileProperty);
		initializeFillerCharacter();
	}
	
	/**
	 * Precomputes a filler string a quarter of the block capacity long. The filler is doubled
	 * eight times, so a one-character filler becomes 256 characters. With a block capacity of 2048
	 * the target is 512, giving two copies and no remainder.
	 */
	private void initializeFillerCharacter() {
		int byteCount = fileProperty.getBlockCapacity() / 4;
		StringBuffer temp = new StringBuffer(MINIMUM_REFERENCE_SIZE);
		temp.append(fileProperty.getFillerCharacter());
		int num = 1;
		for (; num < MINIMUM_REFERENCE_SIZE; num *= 2) {
			temp.append(temp.toString());
		}
		int multiplier = byteCount / temp.length();
		int remainder = byteCount % temp.length();
		StringBuffer tempReference = new StringBuffer(byteCount);
		
		for(int i = 0;i<multiplier ;i++){
			tempReference.append(temp);
		}
		
		if(remainder!= 0){
		tempReference.append(temp.substring(0, remainder));
		}
		
		fillerStringReference = tempReference.toString();
		
	}
	
	/**
	 * The returned success count is compared by the caller with data.size() to decide whether the
	 * file is complete.
	 */
	int write(List<Object> data, OutputStream fileOutputStream)
			throws FileNotFoundException, IOException {
		

		int failedRecord = 0;
		byte totalData[] = null;

		totalData = null;
		
		if (fileProperty.isAsciiEncodingRequired()) {
			try {
				fileOutputStream.write(convertMapToByteArray(data));

			} catch (IOException ioe) {
				// The whole text batch is one write, so a failure counts every record as failed.
				failedRecord = data.size();
				myLogger.log(Level.SEVERE, "Failed to write data to file.", ioe);
			}
		} else {
			failedRecord = writeEncodedRecords(fileOutputStream, data);
		}
		
		int maximumRecord =  (data.size() - failedRecord);
		// That counter handler type receives the success count; every other type receives the
		// failure count.
		if(counterHandler instanceof GTPPBackEndCounterHandler){
			counterHandler.increaseCDRSuccessfullyWrittenToDiskCount(maximumRecord);
		}else{
			counterHandler.increaseCDRFailureCount(failedRecord);
		}
		
		if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer((data.size()-failedRecord)+" records written to file.");
		}
		return maximumRecord;
	}
	
	private int writeEncodedRecords(OutputStream fileOutputStream,
			List<Object> data) {
		if(fileProperty.isBlockedOutputRequired()){
			return writeDataInBlocks(fileOutputStream, data);
		}else {
			
			// Records are gathered in memory and written with one call, so any failure marks the
			// whole batch as failed.
			ByteArrayOutputStream dataWriter = new ByteArrayOutputStream();
			byte[] dataInBytes;
			for (Object cdrObj : data) {
				dataInBytes = (byte[]) cdrObj;
				try {
					dataWriter.write(dataInBytes);
				} catch (IOException e) {
					myLogger.log(Level.SEVERE,"Error : Unable to add records to stream.", e);
					return data.size();
				}
			}
			try {
				fileOutputStream.write(dataWriter.toByteArray());
			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Error : Unable to write CDR records to file.", e);
				return data.size();
			}
		}
		return 0;
	}
	
	public void reset(){
		totalBytesWrittenToBlock = 0;
	}

	/**
	 * Places raw records into blocks of fixed capacity without splitting a record across blocks.
	 * With a capacity of 100 and 80 bytes used, a 30-byte record does not fit, so 20 filler
	 * characters close the block and the record opens the next one at offset 30. A 20-byte record
	 * would fill the block exactly and reset the offset to 0.
	 */
	private int writeDataInBlocks(OutputStream fileOutputStream,
			List<Object> data) {
		final int blockByteCapacity = fileProperty.getBlockCapacity();
		int failedRecords = 0;
		int difference;
		int recordsSeen = 0;
		for(Object obj : data){
			byte[] bytes = (byte[])obj;
			recordsSeen++;
			boolean writeFiller = false;
			
			if((totalBytesWrittenToBlock + bytes.length) < blockByteCapacity ){
				totalBytesWrittenToBlock += bytes.length;
			}else if((totalBytesWrittenToBlock + bytes.length) == blockByteCapacity){
				totalBytesWrittenToBlock = 0;
			}else if(bytes.length > blockByteCapacity){
				cdrRejectionHandler.rejectCDR(bytes);
				failedRecords++;
				continue;
			}else{
				writeFiller = true;
				//Writing filler
			}
			if(writeFiller){
				difference = blockByteCapacity - totalBytesWrittenToBlock;
				StringBuffer temp = new StringBuffer(difference);
				int multiplier = difference / fillerStringReference.length();
				int remainder = difference % fillerStringReference.length();
				for(int i = 0;i<multiplier ;i++){
					temp.append(fillerStringReference);
				}
				
				if(remainder!= 0){
				temp.append(fillerStringReference.substring(0, remainder));
				}
				
				try {
					fileOutputStream.write(temp.toString().getBytes());
				} catch (IOException e) {
					myLogger.log(Level.SEVERE,"Unable to write CDR records to file. CDR records may be partially written.",e);
					// Counts the current record and every later one as failed; with 10 records and
					// a failure on the 4th, that adds 7 to the earlier failures.
					return failedRecords + (data.size() - recordsSeen + 1);
				}
				totalBytesWrittenToBlock = bytes.length;
			}
			try {
				fileOutputStream.write(bytes);
			} catch (IOException e) {
				// Rolls back the offset so the failed record's length is not counted against the
				// block.
				totalBytesWrittenToBlock-=bytes.length;
				failedRecords++;
				myLogger.log(Level.SEVERE,"Unable to write CDR records to file. CDR records may be partially written.",e);
			}
		}
		return failedRecords;
	}

	/**
	 * Builds one text line per MapEvent row from the event list's first column. "<empty>" emits
	 * only a delimiter. "$DUMP_PARAMS" emits every non-null parameter value and
	 * "$DUMP_PARAMS_WITH_NAME" every entry's toString, each followed by the delimiter, or "|" when
	 * none is set. Any other name emits that parameter's value, or an empty string when it is
	 * absent.
	 */
	private byte[] convertMapToByteArray(List<Object> data) throws IOException {
		Object[][] processEventList = fileProperty.getEventList();
		ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
		for (Object row : data) {
			StringBuilder strb = new StringBuilder();
			for (int i = 0; i < processEventList.length; i++) {
				if (String.valueOf(processEventList[i][0]).equals("<empty>")) {
					strb.append(fileProperty.getDelimeter());
				} else if (String.valueOf(processEventList[i][0]).equals("$DUMP_PARAMS")){
					MapEvent triggeringEvent = (MapEvent)row;
					for (Object obj : triggeringEvent.getParameterContainer().values()) {
						if (obj!=null)
						{
							strb.append(obj.toString());
							if(fileProperty.getDelimeter()!= null && !fileProperty.getDelimeter().equals("")){
								strb.append(fileProperty.getDelimeter());
							}else{
								strb.append(FIXED_DELIIMITER);
							}
						}
					}
				} else if (String.valueOf(processEventList[i][0]).equals("$DUMP_PARAMS_WITH_NAME")){
					MapEvent triggeringEvent = (MapEvent)row;
					for (Map.Entry<?, ?> obj : triggeringEvent.getParameterContainer().entrySet()) {
						if (obj!=null)
						{
							strb.append(obj.toString());
							if(fileProperty.getDelimeter()!= null && !fileProperty.getDelimeter().equals("")){
								strb.append(fileProperty.getDelimeter());
							}else{
								strb.append(FIXED_DELIIMITER);
							}
						}
					}
				} else {
					Object key = ((MapEvent) row).getParameter(String.valueOf(processEventList[i][0]));
					String keyStr = null;
					if (key == null) {
						keyStr = "";
						if (myLogger.isLoggable(Level.FINER)) {
							myLogger.finer("Key value ("+ String.valueOf(processEventList[i][0])+ ") could not be found!");
						}
					} else {
						keyStr = key.toString();
					}
					strb.append(keyStr);

					// Named columns get a delimiter between them but not after the last; with
					// columns a and b, delimiter "," and only a set to 1, the line is "1," plus a
					// newline.
					if (i < processEventList.length - 1) {
						strb.append(fileProperty.getDelimeter());
					}
				}
			}
			strb.append("\n");
			try {
				// ISO-8859-1 maps each character to one byte; the platform default charset is the
				// fallback.
				fileContent.write(strb.toString().getBytes("ISO-8859-1"));
			} catch (UnsupportedEncodingException e) {
				fileContent.write(strb.toString().getBytes());
			}
		}
		return fileContent.toByteArray();
	}
}
