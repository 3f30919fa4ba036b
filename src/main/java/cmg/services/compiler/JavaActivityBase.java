package cmg.services.compiler;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.services.config.nsbroker.NameSpaceBroker;
import cmg.services.parameterDirectoryService.ParameterDirectoryException;
import cmg.stdapp.container.ContainerManager;
import cmg.stdapp.container.EntityException;
import cmg.stdapp.routers.valuerouter.Entity;
import cmg.stdapp.routers.valuerouter.ValueRouterEntityImpl;

import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for Java activities, java value readers
 * and java formatters inherit some of the helper methods
 * defined here
 */
public class JavaActivityBase {
	/**
	 *  Random instance intended for use by
	 *  the java formatters implementations. The instance is not
	 *  re-seeded each time.
	 */
	protected final Random rand = new Random(System.nanoTime());
	
	/**
	 * The logger of this activity; may be null.
	 */
	protected Logger myLogger;
	/**
	 * The configuration name of the configuration 
	 * to which the value router belongs.
	 */
	protected String configName;
	/**
	 * The container can be used to retrieve entity references.
	 */
	
	protected ContainerManager container;
	
	/**
	 * Reference to the name space broker used to read parameter directory values
	 */
	protected NameSpaceBroker broker;
	
	/**
	 * This must be called before any logging, notify or lookup helper is used; broker and
	 * container stay null until then, and notify assumes the logger is set.
	 */
	public final void initInternals(Logger myLogger, NameSpaceBroker broker,ContainerManager container) {
		this.myLogger = myLogger;
		this.container = container;
		this.broker = broker;
	}

	/**
	 * Logs the warning message assembled from the passed objects.
	 * @param inString 
	 */
	protected final void warning(Object... inString) {
			// Every logging facade checks the level first, so assemble runs only when the message
			// will actually be written, and a null logger silently drops it.
			if (warning()) {
				myLogger.warning(assemble(inString));
			}
	}

	/**
	 * Facade for isLoggable() method.
	 * 
	 * @return whether or not this logger deals with warning messages
	 */
	protected final boolean warning() {
		return isLoggable(Level.WARNING);
	}
	
	/**
	 * Concatenates the string values of the passed objects.
	 * A null argument array yields an empty string.
	 * 
	 * @param items 
	 * @return <b>Return:</b> <tt>String</tt> The concatenated message string with each 
	 * object's string value appended to the string.
	 */
	private String assemble(Object... items) {
		// Each object is appended through its string value, so a null element appears as "null".
		// Example: ("x=", 3) gives "x=3".
		StringBuilder message = new StringBuilder();
		if(items != null) {
			for (Object s : items) {
				message.append(s);
			}
		} 
		return message.toString();
	}

	/**
	 * Facade for info() logging method
	 * @param inString 
	 */
	protected final void info(Object... inString) {
	
			if (info()) {
				myLogger.info(assemble(inString));
			}
	}

	/**
	 * Facade for isLoggable() method.
	 *
	 * @return whether or not this logger deals with informational messages
	 */
	protected final boolean info() {
		return isLoggable(Level.INFO);
	}

	/**
	 * Does exactly the same thing as {@link #error(Object...)}
	 * @param inString 
	 */
	@Deprecated
	protected final void severe(Object... inString) {
		error(inString);
	}
	
	/**
	 * Logs the severe message assembled from the passed objects.
	 * @param inString 
	 */
	protected final void error(Object... inString) {
		
			if (error()) {
				myLogger.severe(assemble(inString));
			}
	}

	/**
	 * Facade for isLoggable() method.
	 *
	 * @return whether or not this logger deals with severe messages
	 */
	protected final boolean error() {
		return isLoggable(Level.SEVERE);
	}
	
	/**
	 * If this Formatter or Advisor was assigned a log,
	 * returns the value of {@link Logger#isLoggable(java.util.logging.Level)} 
	 * for the parameter evaluated against this activity's logger.
	 * Otherwise returns <tt>false</tt>.
	 * 
	 * @param level as in {@link Logger#isLoggable(java.util.logging.Level)}
	 * @return <tt>true</tt> if this activity has a logger registered and isLoggable()
	 * returns <tt>true</tt> for this log's log level.
	 */
	private boolean isLoggable(final Level level) {
		return ((myLogger == null) ? false : myLogger.isLoggable(level));

	}
	
	/**
	 * Facade for finer() logging method.
	 * @param inString 
	 */
	protected final void debug(Object... inString) {
	
			if (debug()) {
				myLogger.finer(assemble(inString));
			}
	}

	/**
	 * Facade for isLoggable() method.
	 *
	 * @return whether or not this logger deals with finer-level messages
	 */
	protected final boolean debug() {
		return isLoggable(Level.FINER);
	}
		
	/**
	 * Informs the client that some event has occurred; the pre-defined
	 * Notification Configuration is invoked based on the passed notification id.
	 * Only custom ids from 90000 to 99999 that are in the notification list are accepted.
	 * @param notificationId - notificationId of the notification.
	 * @param inString - the text of the notification.
	 */
	protected final void notify(int notificationId, String inString) {	
		// Ids outside 90000 to 99999 and ids missing from the notification list are logged instead
		// of sent. Both paths call myLogger directly, so a null logger throws NullPointerException
		// here.
		if (notificationId  >= 90000 && notificationId <= 99999) {	
			if (NotificationId.getNotificationInfo(notificationId) == null) {
		    myLogger.log(Level.SEVERE, "Invalid Custom Notification value .Custom Notification Id  "+ notificationId+" Not added in the customize notification list ");
			} else {
				Services.notify(this.configName, notificationId, inString); 
			}
		} else {
			myLogger.log(Level.SEVERE, "Custom Notification id value : " + notificationId + " out of custom notification Range, Valid Range from 90000 to 99999)");	
		}
	}
	/**
	 * Looks up the entity in the container and wraps it.
	 * @param keyObjectName
	 * @return ValueRouterEntityImpl, a representative of Entity, or null if the container
	 * has no such entity
	 * @throws EntityException if the container fails to provide the entity
	 * @throws IllegalStateException if there is no container reference
	 */
	public Entity getEntity(String keyObjectName) throws EntityException {
		ValueRouterEntityImpl vre = null;
		// A missing entity returns null, but a missing container is treated as a setup error and
		// throws.
		if (this.container != null) {
			cmg.stdapp.container.Entity fullEntity = container.getEntity(keyObjectName);
			if (fullEntity != null) {
				vre = new ValueRouterEntityImpl(fullEntity);
			} 
		} else {
			throw new IllegalStateException("No container reference. Can't call getEntity(" + keyObjectName +")");
		}
		return vre;
	}
	
	/**
	 * Allows the java activity to retrieve the value of 
	 * a parameter directory entry. 
	 *
	 * @param objectKey - the key of the configured object
	 * @param name              - the name of the parameter
	 * @throws             ParameterDirectoryException if the value cannot be retrieved
	 * @return Object - the object retrieved from the Parameter Directory
	 */
	public final Object getValueFromParameterDirectory(String objectKey, String name) throws ParameterDirectoryException {
		// Throws NullPointerException if initInternals was not called or was given a null broker.
		return broker.get(objectKey, name);
	 }
	
	/**
	 * Allows the java activity to retrieve the value of 
	 * a parameter directory entry. 
	 *
	 * @param key - the fully formed parameter name
	 * @throws             ParameterDirectoryException if the value cannot be retrieved
	 * @return Object - the object retrieved from the Parameter Directory
	 */
	public final Object getValueFromParameterDirectory(String key) throws ParameterDirectoryException {
		return broker.get(key);
	 }
	
	/**
	 * Checks to see if the named item (metric, value router) is licensed
	 * 
	 * @param itemName 
	 * @return A boolean where true means a license is available
	 */
	public final boolean hasLicense(String itemName) {
			return Services.isLicensedItemOk(itemName);
	}
}
