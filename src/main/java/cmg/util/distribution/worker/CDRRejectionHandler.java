package cmg.util.distribution.worker;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Appends rejected CDRs to a per-day file.
 */
class CDRRejectionHandler {
     /**
     * rejectedRecordsFilePath - Path to file in which rejected records are to be written.
     */
    private String rejectedRecordsFilePath;
    
    /**
     * myLogger - Logger
     */
    private Logger myLogger;

    private static final String REJECTED_CDRFILE_DATE_FORMAT = "yyyy_MM_dd";

    /**
     * @param rejectedRecordsFilePath - Path to file in which rejected records are to be written.
     * @param myLogger - Logger
     */
    public CDRRejectionHandler(String rejectedRecordsFilePath,Logger myLogger) {
        this.myLogger = myLogger;
        this.rejectedRecordsFilePath = rejectedRecordsFilePath;
    }

    /**
     * Writes CDR to Rejected CDR file.
     * @param data CDR
     */
    void rejectCDR(byte[] data) {
        // A new formatter per call, since SimpleDateFormat is not thread safe.
        SimpleDateFormat sdf = new SimpleDateFormat(REJECTED_CDRFILE_DATE_FORMAT);
        // File name is the current day, e.g. 2-digit month and day giving one file per calendar
        // day in local time.
        String timeNow = sdf.format(new Date().getTime());
        DataOutputStream rejectedWriteStream;
        try {
            // Opens in append mode so rejected records from the same day accumulate in one file.
            rejectedWriteStream = new DataOutputStream(new FileOutputStream(rejectedRecordsFilePath+File.separator+timeNow,
                                                                            true));
            rejectedWriteStream.write(data);
            rejectedWriteStream.flush();
            // If write or flush throws, this close is skipped and the stream is left open.
            rejectedWriteStream.close();
            // Notification is sent only after a successful write; on failure only a log entry is
            // made.
            Services.notify(NotificationId.REJECTED_CDR_NOTIFICATION, "CDR Rejected");
        } catch (FileNotFoundException e) {
            myLogger.log(Level.SEVERE, "Error : Could not find rejected CDR file. Rejected CDR could not be saved", e);
        } catch (IOException e) {
            myLogger.log(Level.SEVERE, "Error : Could not write to rejected CDR file. Rejected CDR could not be saved", e);
        }
    }

}
