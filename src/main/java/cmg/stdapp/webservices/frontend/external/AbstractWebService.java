package cmg.stdapp.webservices.frontend.external;

import cmg.stdapp.webservices.frontend.mapper.WebServiceFEMapper;
import cmg.stdapp.webservices.frontend.request.WebServiceRequest;

import java.util.HashMap;
import java.util.logging.Level;

/**
 * Abstract class that should be extended to be able to process requests
 * from an existing web service framework
 *
 */
public abstract class AbstractWebService {

	/**
	 * The request is finished ok
	 */
	public static final int FINISHED = 0;
	
	/**
	 * The request failed
	 */
	public static final int FAILED = 1;
	
	/**
	 * The request has been timed out
	 */
	public static final int TIMEOUT = 2;
	
	/**
	 * The request was not able to enter the system due to congestion
	 */
	public static final int CONGESTION = 3;
	
	/**
	 * A unique id that identifies the front end in this service
	 * The id is used to look up the executor registered for this front end
	 */
	protected String serviceId;
	
	/**
	 * The executor that will process all requests for this web service
	 */
	private WebServiceExecutor myExecutor;
	
	/**
	 * Sets the frontend id and looks up the executor registered for it.
	 */
	public AbstractWebService() {
		// setFrontendId runs before any subclass field initializers, so it must assign serviceId
		// without relying on subclass fields.
		setFrontendId();
		// The executor must already be registered under serviceId when this constructor runs;
		// otherwise myExecutor is null and every later call fails.
		myExecutor = WebServiceFEMapper.getFrontEnd(serviceId);
	}
	
	/**
	 * Implement to set the unique frontend id in {@code serviceId}
	 */
	protected abstract void setFrontendId();
	
	/**
	 * Logs a debug message
	 * @param message The message to be logged
	 */
	protected final void debug(String message) {
		// FINER is the level used for debug output; guard costly message building with
		// isLoggable(Level.FINER).
		myExecutor.logMessage(Level.FINER, message);
	}
	
	/**
	 * Logs a error message
	 * @param message The message to be logged
	 */
	protected final void error(String message) {
		myExecutor.logMessage(Level.SEVERE, message);
	}

	/**
	 * Logs a warning message
	 * @param message The message to be logged
	 */
	protected final void warning(String message) {
		myExecutor.logMessage(Level.WARNING, message);
	}

	/**
	 * Logs a info message
	 * @param message The message to be logged
	 */
	protected final void info(String message) {
		myExecutor.logMessage(Level.INFO, message);
	}
	
	/**
	 * Checks if the the logger is logging at the specified level
	 * @param level The level to be checked
	 * @return {@code true} the logger is logging at the specified level, {@code false} otherwise
	 */
	protected final boolean isLoggable(Level level) {
		return myExecutor.isLoggable(level);
	}
	
	/**
	 * Processes a request through the service frontend
	 * @param params The Web Service parameters that makes up the request.
	 * @return The Parameter object that is returned wrapped in the WebServiceRequest
	 */
	protected final HashMap<String, Object> processRequest(HashMap<String, Object> params) {
		//Send request to executor and wait for result
		WebServiceRequest req = this.myExecutor.processWebServiceRequest(params);
		//Map the request state to a result code
		if(req.getState() == WebServiceRequest.RequestState.TIMEDOUT) {
			//Set result code to timeout if request timed out
			req.getMyParameters().put("WS_resultCode", TIMEOUT);
		} else if(req.getState() == WebServiceRequest.RequestState.FINISHED) {
			//Set result code to finished only if request finished
			req.getMyParameters().put("WS_resultCode", FINISHED);
		} else if(req.getState() == WebServiceRequest.RequestState.CONGESTION) {
			//Set result code to congestion if request is due to congestion
			req.getMyParameters().put("WS_resultCode", CONGESTION);
		} else {
			//Set result code to failed for any other state
			req.getMyParameters().put("WS_resultCode", FAILED);
		}
		// The result code is written into the request's own parameter map, so the returned map
		// holds both the executor's output and "WS_resultCode".
		return req.getMyParameters();
	}
}
