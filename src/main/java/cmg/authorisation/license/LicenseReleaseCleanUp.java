package cmg.authorisation.license;

import cmg.logging.LoggerFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thread that releases all the licenses of the applications 
 * from the license server.
 *
 */
public class LicenseReleaseCleanUp extends Thread {

	private static final Logger LOGGER = LoggerFactory.createLogger("module.Online Module"); 
	private final LicenseHandler licHandler;
	
	/**
	 * Constructor with name of the thread.
	 * 
	 * @param licHandler - handler whose licenses are released.
	 * @param name - Thread name.
	 */
	public LicenseReleaseCleanUp(LicenseHandler licHandler, String name) {
		super(name);
		
		this.licHandler = licHandler;
	}
	
	@Override
	public void run() {
		LOGGER.finer("Starting LicenseReleaseCleanUp. ");
		
		try{
			// This is meant to be run as a cleanup thread. It releases every feature in the
			// handler's key map, but only if the server can be reached.
			licHandler.releaseAllLicenses();
		}
		catch (NullPointerException e) {
			LOGGER.log(Level.WARNING, "NullPointerException occured while releasing the licenses.", e);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Exception when trying to release the license.", e);
		}
		
		LOGGER.finer("Finished LicenseReleaseCleanUp.");
	}
}
