package cmg.stdapp.webservices.frontend;

import java.io.File;

public class WebServicesFEConstants {
	// Web service request parameter names
	public static final String WS_REQUESTID = "WS_requestID";
	public static final String WS_RESULT = "WS_resultCode";

	// Common configuration parameters for code generation
	public static final String DIRECTORY = "directory";

	public static final String FILE = "file";

	// Directory taken from the cmg.path.var system property
	public static final String VAR_DIRECTORY = System.getProperty("cmg.path.var");
	/**
	 * Begins with a separator so it can be added straight onto a base directory.
	 */
	public static final String WS_GENERATE_WORK_DIR = File.separator + "ws_gen";
	public static final String WS_GENERATED = File.separator + "generated";

}
