package cmg.services.tlsresource;

import cmg.logging.LoggerFactory;
import cmg.services.Services;

import java.io.File;
import java.util.logging.Logger;

/**
 * The directory that holds the TLS resources (keystores and truststores with the certificates) of
 * a server: $ETC/tls.
 */
public class TlsCertPath {

	private static final String TLS_DIRECTORY = "tls";

	private static final Logger myLogger = LoggerFactory.createLogger("module.Services.TLS");

	private TlsCertPath() {
	}

	/**
	 * @return the path of the TLS directory.
	 */
	private static String getPath() {
		// With an etc path of "etc", this gives "etc/tls" on Unix and "etc\tls" on Windows.
		return Services.getEtcPath() + File.separator + TLS_DIRECTORY;
	}

	/**
	 * Makes sure the TLS directory exists, creating it when it does not.
	 */
	public static void checkPath() {
		File dir = new File(getPath());
		// If a plain file has this name, it is not a directory, so mkdirs fails and only the
		// severe message is logged.
		if (dir.isDirectory()) {
			return;
		}
		if (dir.mkdirs()) {
			myLogger.info("Created the directory for TLS certificates: " + dir.getPath());
		} else {
			// The failure is only logged. Callers get no exception when the directory is missing.
			myLogger.severe("The directory for TLS certificates does not exist and cannot be created: " + dir.getPath());
		}
	}
}
