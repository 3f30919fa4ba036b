package cmg.stdapp.distributor.worker;

import cmg.services.PermissionException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.distributor.counter.DistributorCounterHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is responsible to write Distributor records to file.<br>
 * All the file formatting related activity is done here.
 * 
 */
public class FileWriter {

    private Logger myLogger;

    private FileProperty fileProperty;

    private int totalBytesWrittenToBlock;

    private CDRRejectionHandler cdrRejectionHandler;

    private static final String FIXED_DELIIMITER = "|";

    private static final int MINIMUM_REFERENCE_SIZE = 256;

    private DistributorCounterHandler counterHandler;

    public static final String FILES_CREATED = "files.created";

    private ByteBuffer buffer;

    /**
     * Instantiates a new file writer.
     * 
     * @param myLogger
     *            the logger
     * @param fileProperty
     *            the fileProperty
     * @throws PermissionException
     */
    public FileWriter(Logger myLogger, FileProperty fileProperty, CDRRejectionHandler cdrRejectionHandler,
            DistributorCounterHandler counterHandler) throws PermissionException {
        this.myLogger = myLogger;
        this.fileProperty = fileProperty;
        this.cdrRejectionHandler = cdrRejectionHandler;
        this.counterHandler = counterHandler;
        initialize();
    }

    /**
     * Initializes the CDR writer.
     * 
     * @throws PermissionException
     */
    private void initialize() throws PermissionException {
        counterHandler.initializeCDRFailureCounter(this.fileProperty);
        if (fileProperty.isBlockedOutputRequired()) {
            initializeFillerCharacter();
        }
    }

    /**
     * Initializes {@link #buffer}.
     */
    private void initializeFillerCharacter() {
        final int fileBlockCapacity = fileProperty.getBlockCapacity();
        // Only a quarter of the block capacity is prepared as filler; writeDataInBlocks copies it
        // repeatedly to fill a gap of any size.
        int visibleBlockCapacity = fileBlockCapacity / 4;
        ByteBuffer byteBuffer = ByteBuffer.allocate(MINIMUM_REFERENCE_SIZE);
        // put hexadecimal values for filler character
        byteBuffer.put((byte) Integer.parseInt(fileProperty.getFillerCharacter(), 16));
        byte byteArray[] = null;
        int i = 1;

        // Each pass copies the bytes written so far after themselves, doubling the filled length:
        // 1, 2, 4, ... 256 after eight passes, which fills MINIMUM_REFERENCE_SIZE exactly.
        while (i < MINIMUM_REFERENCE_SIZE) {
            byteArray = new byte[byteBuffer.position()];
            byteBuffer.position(0);
            byteBuffer = byteBuffer.get(byteArray, 0, byteArray.length);
            byteBuffer.put(byteArray, 0, byteArray.length);
            i *= 2;
        }

        // With a block capacity of 4096, the visible capacity is 1024, which gives 4 full copies
        // of the 256-byte pattern and a remainder of 0.
        int numberOfloops = visibleBlockCapacity / byteBuffer.capacity();
        int remainder = visibleBlockCapacity % byteBuffer.capacity();

        buffer = ByteBuffer.allocate(visibleBlockCapacity);
        buffer = populateByteBuffer(buffer, byteBuffer, numberOfloops, remainder);
    }

    /**
     * Writes the records to file.
     * 
     * @param memoryList
     *            list of records (byte[]) which has to be written to file.
     * @param outputStream
     *            Stream to write data.
     * @return <code>int</code> Number of records written to the file.
     * @throws FileNotFoundException
     * @throws IOException
     */
    int write(List<Object> memoryList, OutputStream outputStream) throws FileNotFoundException, IOException {
        // Records are counted as failed all or nothing, except in blocked output, where each
        // record is counted on its own.
        int totalRecordCount = memoryList.size();
        int failedCount = 0;
        Object writeRecord = null;
        // In ASCII mode the list is expected to hold MapEvent instances; otherwise it must hold
        // byte[] records, and any other type fails with a ClassCastException that is not caught
        // here.
        if (fileProperty.isAsciiEncodingRequired()) {
            try {
                outputStream.write(convertMapToByteArray(memoryList));
            } catch (IOException e) {
                failedCount = memoryList.size();
                myLogger.log(Level.SEVERE, "Failed to write data to file.", e);
            }
        } else {
            failedCount = writeEncodedRecords(outputStream, memoryList);
        }
        int writtenCount = totalRecordCount - failedCount;
        counterHandler.increaseCDRFailureCount(failedCount);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer(totalRecordCount - failedCount + " records written to file.");
        }
        return writtenCount;
    }

    /**
     * Writes encoded records to the output stream.<br>
     * Records are first collected in a {@link ByteArrayOutputStream} and then written to the given stream.<br>
     * In case blocked output is required, data is written in blocks. Refer
     * {@link #writeDataInBlocks(OutputStream, List)} method.<br>
     * 
     * @param outputStream
     *            {@linkplain OutputStream}
     * @return number of records which could not be written.
     */
    private int writeEncodedRecords(OutputStream outputStream, List<Object> recordList) {
        // Blocked output needs the filler buffer, which initialize only builds when blocked output
        // is required.
        if (fileProperty.isBlockedOutputRequired()) {
            return writeDataInBlocks(outputStream, recordList);
        }

        // Records are gathered in memory first so that the stream receives one write, which either
        // succeeds or fails for the whole list.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (Object object : recordList) {
            try {
                baos.write((byte[]) object);
            } catch (IOException e) {
                myLogger.log(Level.SEVERE, "Error : Unable to add records to stream.", e);
                return recordList.size();
            }
        }
        try {
            outputStream.write(baos.toByteArray());
            return 0;
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Error : Unable to write CDR records to file.", e);
            return recordList.size();
        }
    }

    /**
     * Marks the start of a fresh block; it should be called whenever a new output file begins, or
     * padding would follow the previous file's offset.
     */
    public void reset() {
        totalBytesWrittenToBlock = 0;
    }

    /**
     * Writes the data in blocks when blocked output is required.
     * Logic to be remembered :
     * <ol>
     * <li>
     * If a record does not fit in to a block, rest of the block should be filled with filler character and whole record including
     * separator character (if any) ahead should be written to next block.
     * </li>
     * <li>
     * In case a record is bigger than block size, the record will be rejected.
     * <li>
     * Whenever a block is filled, {@link #totalBytesWrittenToBlock} should be set to zero.
     * </ol>
     * 
     * @return number of records which could not be written.
     */
    private int writeDataInBlocks(OutputStream outputStream, List<Object> recordList) {
        byte[] currentRecord = null;
        ByteBuffer cdrBuffer = null;
        int totalBytesToBeWrittenToCurrentBlock;
        int totalFailedCount = 0;
        int blockCapacity = fileProperty.getBlockCapacity();
        int processedCount = 0;
        for (Object object : recordList) {
            currentRecord = (byte[]) object;
            processedCount++;
            // totalBytesWrittenToBlock carries across calls, so a block may span several write
            // invocations into the same stream.
            totalBytesToBeWrittenToCurrentBlock = totalBytesWrittenToBlock + currentRecord.length;
            if (totalBytesToBeWrittenToCurrentBlock < blockCapacity) {
                totalBytesWrittenToBlock += currentRecord.length;
            } else if (totalBytesToBeWrittenToCurrentBlock == blockCapacity) {
                totalBytesWrittenToBlock = 0;
            } else {
                // A record larger than a whole block could never fit, so it is rejected rather
                // than split, and the block offset is left unchanged.
                if (currentRecord.length > blockCapacity) {
                    cdrRejectionHandler.rejectCDR(currentRecord);
                    totalFailedCount++;
                    continue;
                }
                // Pads the rest of the current block. For example, with a capacity of 2048 and
                // 1900 bytes used, 148 filler bytes are written before the record.
                int byteBufferCapacity = blockCapacity - totalBytesWrittenToBlock;
                cdrBuffer = ByteBuffer.allocate(byteBufferCapacity);
                int numberOfloops = byteBufferCapacity / buffer.capacity();
                int remainder = byteBufferCapacity % buffer.capacity();

                cdrBuffer = populateByteBuffer(cdrBuffer, buffer, numberOfloops, remainder);
                try {
                    byte[] byteArray = new byte[byteBufferCapacity];
                    cdrBuffer.position(0);
                    cdrBuffer.get(byteArray, 0, byteArray.length);
                    outputStream.write(byteArray);
                } catch (IOException e) {
                    myLogger.log(Level.SEVERE, "Unable to write CDR records to file. CDR records may be partially written.", e);
                    // The current record and all remaining records are counted as failed.
                    return totalFailedCount + recordList.size() - processedCount + 1;
                }
                // The record that did not fit becomes the first content of the new block.
                totalBytesWrittenToBlock = currentRecord.length;
            }
            try {

                outputStream.write(currentRecord);
            } catch (IOException e) {
                // The offset is rolled back, although the stream may already hold part of the
                // record.
                totalBytesWrittenToBlock -= currentRecord.length;
                totalFailedCount++;
                myLogger.log(Level.SEVERE, "Unable to write CDR records to file. CDR records may be partially written.", e);
            }
        }
        return totalFailedCount;
    }

    /**
     * Converts the list of map events to byte [].
     * 
     * @param memoryList
     *            specific records.
     * @return byte[] list of bytes
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */

    private byte[] convertMapToByteArray(List<Object> memoryList) throws IOException {
        Object[][] eventList = fileProperty.getEventList();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (MapEvent mapEvent : (List<MapEvent>) (List) memoryList) {
            StringBuilder output = new StringBuilder();
            for (int i = 0; i < eventList.length; i++) {

                // An "<empty>" entry emits only the delimiter, leaving an empty field.
                if (String.valueOf(eventList[i][0]).equals("<empty>")) {
                    output.append(fileProperty.getDelimeter());
                } else if (String.valueOf(eventList[i][0]).equals("$DUMP_PARAMS")) {
                    Iterator iter = mapEvent.getParameterContainer().values().iterator();
                    while (iter.hasNext()) {
                        Object obj = iter.next();
                        if (obj != null) {
                            output.append(obj.toString());

                            // The dump entries fall back to "|" when no delimiter is set and place
                            // a delimiter after every value, including the last.
                            if (fileProperty.getDelimeter() != null && !fileProperty.getDelimeter().equals("")) {
                                output.append(fileProperty.getDelimeter());
                            } else {
                                output.append(FIXED_DELIIMITER);
                            }
                        }
                    }
                } else if (String.valueOf(eventList[i][0]).equals("$DUMP_PARAMS_WITH_NAME")) {
                    Iterator iter = mapEvent.getParameterContainer().entrySet().iterator();

                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        if (entry != null) {
                            output.append(entry.toString());
                            if (fileProperty.getDelimeter() != null && !fileProperty.getDelimeter().equals("")) {
                                output.append(fileProperty.getDelimeter());
                            } else {
                                output.append(FIXED_DELIIMITER);
                            }
                        }
                    }
                } else {
                    Object key = mapEvent.getParameter(String.valueOf(eventList[i][0]));
                    String tmp_output = "";
                    if (key == null) {
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Key value (" + String.valueOf(eventList[i][0]) + ") could not be found!");
                        }
                    } else {
                        tmp_output = key.toString();
                    }
                    output.append(tmp_output);
                    // Named fields put the delimiter only between fields, never after the last
                    // one.
                    if (i < eventList.length - 1) {
                        output.append(fileProperty.getDelimeter());
                    }
                }
            }
            output.append("\n");
            try {
                // ISO-8859-1 maps each character to one byte; the platform default is used only if
                // that charset is unsupported.
                byteArrayOutputStream.write(output.toString().getBytes("ISO-8859-1"));
            } catch (UnsupportedEncodingException exp) {
                byteArrayOutputStream.write(output.toString().getBytes());
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * This method basically populates target byteBuffer with data from source byteBuffer.
     * 
     * @param targetBytebuffer
     *            byte buffer which is to be populated.
     * @param sourceByteBuffer
     *            byte buffer which has data.
     * @param numberOfLoops
     *            number of times data has to be copied from source byte buffer to target byte buffer
     * @param remainder
     *            remaining bytes which cannot be copied completely.
     * @return Target byte buffer populated with data from source.
     */
    private ByteBuffer populateByteBuffer(ByteBuffer targetBytebuffer, ByteBuffer sourceByteBuffer, int numberOfLoops,
            int remainder) {
        // Treats the whole capacity of the source as data, whatever its position was, so a full
        // copy is always capacity bytes long.
        sourceByteBuffer.position(sourceByteBuffer.capacity());
        byte[] byteArray = new byte[sourceByteBuffer.position()];
        for (int i = 0; i < numberOfLoops; i++) {
            sourceByteBuffer.position(0);
            sourceByteBuffer = sourceByteBuffer.get(byteArray, 0, byteArray.length);
            targetBytebuffer.put(byteArray, 0, byteArray.length);
        }
        // The remainder comes from the start of the source, so the target ends with a prefix of
        // the pattern.
        if (remainder != 0) {
            byte[] remainderByteArray = new byte[remainder];
            sourceByteBuffer.position(0);
            sourceByteBuffer.get(remainderByteArray, 0, remainderByteArray.length);
            targetBytebuffer.put(remainderByteArray, 0, remainderByteArray.length);
        }
        return targetBytebuffer;
    }
}
