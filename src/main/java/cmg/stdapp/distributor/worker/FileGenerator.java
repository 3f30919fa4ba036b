/*
 * Creates output files one at a time in the temporary directory, naming each from a configured
 * structure of fixed text, date patterns and a rolling index. getFileHandle opens a file on first
 * request and returns the same stream until closeFile clears it, so the next request after a close
 * starts a new file. Unless reset at start, the index is saved to the ini file under a fixed
 * section after every use, so numbering continues across restarts. The counter handler counts a
 * file when it is opened and uncounts it when it is deleted.
 */
package cmg.stdapp.distributor.worker;

import cmg.stdapp.distributor.counter.DistributorCounterHandler;
import cmg.stdapp.distributor.worker.helper.FileUtils;
import cmg.util.IniFile;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileGenerator {

	static final String INDEX_VALUE = "index";
	static final String ACTIVITY_NAME = "CDR Distributor";
	
	private int sequenceNumber;
	
	private IniFile iniFile = null;

	private static final String SEMICOLON = ";";
	private static final String EQUALS = "=";

	private Logger myLogger;
	private FileProperty fileProperty;
	private OutputStream fileHandle;
	private String fileName;

	private final DistributorCounterHandler counterHandler;
	
	public FileGenerator(FileProperty fileProperty, Logger myLogger, IniFile iniFile, DistributorCounterHandler counterHandler) {
		this.fileProperty = fileProperty;
		this.myLogger = myLogger;
		this.iniFile = iniFile;
		this.counterHandler = counterHandler;
		initialize();
	}

	private void initialize() {
		counterHandler.initializeFilesCreatedCounter(fileProperty);
		retrieveSequenceNumber();

	}
	
	/**
	 * With reset-at-start the configured start is used. Otherwise the stored value is read, and if
	 * it is absent the start value is written back first. A non-numeric stored value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void retrieveSequenceNumber() {
		if (fileProperty.isResetIndexAtStart()) {
			sequenceNumber = fileProperty.getIndexStart();
		} else {
			String indexString = iniFile.getValue(ACTIVITY_NAME, INDEX_VALUE);
			if (indexString == null) {
				indexString = String.valueOf(fileProperty.getIndexStart());
				iniFile.setValue(ACTIVITY_NAME, INDEX_VALUE, indexString);
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("SeqNo for Index is expected to be persisted, but was not found in the inifile therefore initializing it.");
			} else {
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("Found the persisted value in the iniFile for the Sequence numbers as :" + indexString);
			} 
			sequenceNumber = Integer.parseInt(indexString);
		}
	}
	
	/**
	 * Without a structure, the name is the stamp's milliseconds followed by an underscore.
	 * Otherwise parts such as 'Fixed=CDR_;Date=yyyyMMdd;Index' are joined: Fixed and Separator
	 * values literally, Date formatted from stamp, and Index from getNextIndex, which advances the
	 * index even when the name is prefixed later. A name already present in the working directory
	 * gets the millisecond prefix.
	 */
	String getFileName(FileUtils fileUtils, Date stamp) {
		String newFileName = "";
		if (fileProperty.getFileNameStructure() == null) {
			newFileName = stamp.getTime() + "_" + newFileName;
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Creating file name [" + newFileName + "] by application.");
			return newFileName;
		}
		StringTokenizer processFileName = new StringTokenizer(fileProperty.getFileNameStructure(), SEMICOLON, false);
		StringTokenizer fileNameComponent = null;

		while (processFileName.hasMoreTokens()) {
			fileNameComponent = new StringTokenizer(processFileName.nextToken(),
					EQUALS, false);

			while (fileNameComponent.hasMoreTokens()) {
				String token = fileNameComponent.nextToken();

				if ("Fixed".equalsIgnoreCase(token.trim())
						|| "Separator".equalsIgnoreCase(token
								.trim())) {
					newFileName += fileNameComponent.nextToken();
					break;
				} else if ("Date"
						.equalsIgnoreCase(token.trim())) {
					String nextSToken = fileNameComponent.nextToken();
					newFileName += getDate(nextSToken, stamp);
					break;
				} else if ("Index"
						.equalsIgnoreCase(token.trim())) {
					newFileName += getNextIndex();
					break;
				}
			}

		}

		// just in case, same file exists, otherwise we could just overwrite
		// file if file name structure were wrongly configured.
		if (fileUtils.checkIfFileExists(fileProperty.getWorkingDirectory(),
				newFileName)) {
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("File name [" + newFileName
						+ "] already exists.");

			newFileName = stamp.getTime() + "_" + newFileName;

			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Creating file name [" + newFileName
						+ "] by application.");

		} else {
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("New File name based on configuration is ["
						+ newFileName + "] ");
		}

		return newFileName;

	}

	/**
	 * Returns the current index zero-padded to the digit count of the end value, then advances it,
	 * wrapping to the start value when the end value has just been used. With start 1 and end 999,
	 * index 7 returns '007' and stores 8, and index 999 returns '999' and stores 1.
	 */
	private String getNextIndex() {
		int currentIndex = sequenceNumber;
		DecimalFormat df = new DecimalFormat();

		String s = "";

		int tempEndValue = fileProperty.getIndexEnd();
		String endValue = Integer.toString(tempEndValue);

		for (int i = 0; i < endValue.length(); i++) {
			s += "0";
		}

		df.applyPattern('#' + s);

		if (currentIndex == tempEndValue) {
			sequenceNumber = fileProperty.getIndexStart();
		} else {
			sequenceNumber++;
		}
		
		// if resetOnApplicationStart has been selected, then no value needs to be persisted.
		if (!fileProperty.isResetIndexAtStart()) {
			iniFile.setValue(ACTIVITY_NAME, INDEX_VALUE, String.valueOf(sequenceNumber));
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Stored the indexValue="+sequenceNumber+" into the activity persistent file for use the next time.");
		}
		return df.format(currentIndex);
	}

	private String getDate(String format, Date stamp) {
		return new SimpleDateFormat(format).format(stamp);
	}

	/**
	 * The index is consumed before the stream opens, so a FileNotFoundException from a missing or
	 * unwritable temporary directory leaves the counter unchanged but the index advanced. Data is
	 * buffered and reaches disk only on flush or closeFile.
	 */
	public OutputStream getFileHandle() throws FileNotFoundException {
		if (fileHandle == null) {
			FileUtils fileUtils = new FileUtils(myLogger);
			fileName = getFileName(fileUtils, new Date());

			fileHandle = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(fileProperty.getTemporaryDir() + File.separator
							+ fileName)));
			counterHandler.increaseFilesCreatedCount();
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer(fileName + " opened for writing");

		}
		return fileHandle;
	}

	/**
	 * The finally block clears the handle even when close fails, so the next getFileHandle opens a
	 * new file. The failure is rethrown as IllegalStateException.
	 */
	public void closeFile() {
		try {
			if (fileHandle != null)
				fileHandle.close();
		} catch (IOException e) {
			myLogger.log(Level.SEVERE, "Could not complete writing of file " + fileName, e);
			throw new IllegalStateException("Could not complete writing of file " + fileName, e);
		} finally {
			fileHandle = null;
		}
	}

	public String getFilePath() {
		return fileProperty.getTemporaryDir();
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Uses the last generated name, which stays set after closeFile, so this still refers to the
	 * file just closed.
	 */
	public File getCurrentFile() {
		return new File(fileProperty.getTemporaryDir() + File.separator + fileName);
	}

	public boolean hasOpenFile() {
		if (fileHandle == null) {
			return false;
		}
		return true;
	}

	/**
	 * The counter goes down whether or not File.delete succeeds, since its result isn't checked.
	 */
	public void deleteFile() {
		File removeThisFile = getCurrentFile();
		removeThisFile.delete();
		counterHandler.decreaseFilesCreatedCount();
	}
}
