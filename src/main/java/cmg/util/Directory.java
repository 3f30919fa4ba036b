package cmg.util;

import cmg.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Directory {

	private static final Logger myLogger = LoggerFactory.createLogger("module.Online Module");

	/**
	 * Construct a Directory.
	 * 
	 * It is not meant to be instantiated.
	 */
	private Directory() {
		// No instantiation required.
	}

	/**
	 * Check if the Directory exists, optionally creating it.
	 * 
	 * @param dirname
	 *            the directory name.
	 * @param createIfNecessary
	 *            whether a missing directory is created.
	 * @return true if the directory exists or was created.
	 * @throws IOException
	 *             in case of failure.
	 */
	public static boolean validate(final String dirname, final boolean createIfNecessary) throws IOException {
		final File existingDir = new File(dirname);
		// An existing file that is not a directory also counts as existing here.
		if (existingDir.exists()) {
			return true;
		} else if (!createIfNecessary) {
			return false;
		}
		try {
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Attempting to create directory: " + dirname + ".");
			}

			// mkdirs also creates missing parents; a false result means nothing usable was
			// created.
			if (!existingDir.mkdirs()) {
				throw new IOException("Could not create directory " + dirname + ".");
			} else {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Directory: " + dirname + " has just been created.");
				}
			}
		} catch (Exception e) {
			// Wraps every failure, including the IOException thrown just above and
			// SecurityException, into one IOException carrying the cause text.
			throw new IOException("Could not create directory " + dirname + " [" + e + "]");
		}
		return true;
	}
}
