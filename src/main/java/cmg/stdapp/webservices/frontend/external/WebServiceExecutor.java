package cmg.stdapp.webservices.frontend.external;

import cmg.stdapp.webservices.frontend.request.WebServiceRequest;

import java.util.HashMap;
import java.util.logging.Level;

/**
 * Interface to be implemented by all activities that wishes to handle Web Service requests
 * 
 *
 */
public interface WebServiceExecutor {

	/**
	 * Should return the result of the processed request
	 * @param params The parameters of the inbound Web Service request
	 * @return The processed request
	 */
	public WebServiceRequest processWebServiceRequest(HashMap<String, Object> params);
	
	/**
	 * Logs a message with the logger of this executor
	 * @param level The level of this logging message 
	 * @param message The message to be logged
	 */
	public void logMessage(Level level, String message);
	
	/**
	 * Checks if the logger of this Activity is logging with a specified level
	 * @param level To be checked
	 * @return {@code true} if the logger is logging with the specified level
	 */
	public boolean isLoggable(Level level);
}
