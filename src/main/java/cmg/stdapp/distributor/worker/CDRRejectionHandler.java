/*
 * Writes the raw bytes of a rejected record to a per-day file under the configured directory, then
 * sends a rejection notification. File errors are logged and swallowed, so the caller carries on.
 */
package cmg.stdapp.distributor.worker;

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
 * Class responsible for handling the rejected record
 * 
 *
 */
class CDRRejectionHandler
{
	private String rejectedRecordsFilePath ;
	
	private Logger myLogger = null;
	private static final String REJECTED_CDRFILE_DATE_FORMAT = "yyyy_MM_dd";
	
	public CDRRejectionHandler(String rejectedRecordFilePath, Logger myLogger)
	{
		this.myLogger = myLogger;
		this.rejectedRecordsFilePath = rejectedRecordFilePath;
	}
	
	void rejectCDR(byte []cdrBytes)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(REJECTED_CDRFILE_DATE_FORMAT);
		// The pattern gives year, month and day joined by underscores, so every record rejected on
		// the same calendar day lands in one file with no separator between records.
		String fileDate = dateFormat.format(Long.valueOf(new Date().getTime()));
		DataOutputStream os;
		try 
		{
			// one rejected records file per day, appended to
			os = new DataOutputStream(new FileOutputStream(rejectedRecordsFilePath + File.separator + fileDate, true));
			os.write(cdrBytes);
			os.flush(); 
			os.close();
			// The notification is reached only after the write and close succeed.
			Services.notify(NotificationId.REJECTED_CDR_NOTIFICATION, "CDR Rejected");
		} 
		catch (FileNotFoundException e) 
		{
			// Raised when the directory is missing or the file cannot be opened; the record is not
			// saved.
			myLogger.log(Level.SEVERE, "Error : Could not find rejected CDR file. Rejected CDR could not be saved", e);
		} 
		catch (IOException e) 
		{
			myLogger.log(Level.SEVERE, "Error : Could not write to rejected CDR file. Rejected CDR could not be saved", e);
		}
	}
}
