package ericsson.services.mms.common.ler;

import ericsson.services.mms.common.ler.interfaces.Loggable;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The LERAgent provides the logging API for alarm, traffic, operator, event,
 * subscriber profile and billing information. Only event logging of a Loggable is
 * written to the wrapped Logger; the other operations have no effect.
 */
public class LERAgent
{
	/**
	 * Returned unchanged by getVersion; the placeholders are not filled in here.
	 */
	private String VERSION= "<emxver><ln>LER Business Package</ln>"+
	"<vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";

	/**
	 * Each level family is a multiple of this factor, so alarm levels (80001–80006) always sort
	 * above the plain levels (10000–50000).
	 */
	private static final int factor = 10000;
	/**
	 * <p>
	 * The integer value (80006) identifies that this alarm priority
	 *  is of a critical level.
	 * </p> 
	*/
	public static final int LEVEL_ALARM_CRITICAL = 8 * factor + 6;
	/**
	 * <p>
	 * The integer value (80005) identifies that this alarm priority
	 * is of a major level.
	 * </p> 
	*/	
	public static final int LEVEL_ALARM_MAJOR = 8 * factor + 5;
	/**
	 * <p>
	 * The integer value (80004) identifies that this alarm priority
	 * is of a minor level.
	 * </p>
	 */
	public static final int LEVEL_ALARM_MINOR = 8 * factor + 4;
	/**
	 * <p>
	 * The integer value (80003) identifies that this alarm priority
	 * is of a warn level.
	 * </p>
	 */
	public static final int LEVEL_ALARM_WARN = 8 * factor + 3;
	/**
	 * <p>
	 * The integer value (80002) identifies that this alarm priority
	 * is of a cleared level.
	 * </p>
	 */
	public static final int LEVEL_ALARM_CLEARED = 8 * factor + 2;
	/**
	 * <p>
	 * The integer value (80001) identifies that this alarm priority
	 * is of an undetermined level.
	 * </p> 
	*/
	public static final int LEVEL_ALARM_UNDETERMINED = 8 * factor + 1;
	/**
	 * <p>
	 * The integer value (50000) identifies that this alarm priority
	 * is of a fatal level.
	 * </p>
	 */
	public static final int LEVEL_FATAL = 5 * factor;
	/**
	 * <p>
	 * The integer value (40000) identifies that this alarm priority
	 * is of an error level.
	 * </p>
	 */
	public static final int LEVEL_ERROR = 4 * factor;
	/**
	 * <p>
	 * The integer value (30000) identifies that this alarm priority
	 * is of a warn level.
	 * </p>
	 */
	public static final int LEVEL_WARN = 3 * factor;
	/**
	 * <p>
	 * The integer value (20000) identifies that this alarm priority
	 * is of an info level.
	 * </p>
	 */
	public static final int LEVEL_INFO = 2 * factor;
	/**
	 * <p>
	 * The integer value (10000) identifies that this alarm priority
	 * is of a debug level.
	 * </p>
	 */
	public static final int LEVEL_DEBUG = 1 * factor;
	/**
	 * Never assigned, so it always reads false because setNetwork ignores its argument.
	 */
	private boolean networkOn;
	private boolean consoleOut;
	/**
	 * Only logEvent(Loggable, int) writes to this logger; if it is null, that call throws
	 * NullPointerException.
	 */
	private Logger myLogger;

	/**
	 * @return Returns the myLogger.
	 */
	public Logger getMyLogger()
	{
		return myLogger;
	}
	/**
	 * @param myLogger The myLogger to set.
	 */
	public void setMyLogger(Logger myLogger)
	{
		this.myLogger = myLogger;
	}

	/**
	 * Constructor for LERAgent.
	 * @param namer an Object that is a java.util.logging.Logger
	 */
	public LERAgent(Object namer)
	{
		// The cast throws ClassCastException at construction if namer is not a
		// java.util.logging.Logger; null is accepted and fails later.
		myLogger = (Logger) namer;
	}



	/**
	 * <p>
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return always true
	 */
	public synchronized boolean rmiHandShake()
	{
		/* dummy */
		return true;
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param newName the new name (ignored)
	 */
	public void resetName(String newName)
	{
		/* dummy */
	}

	String getVersion()
	{
		return(this.VERSION);
	}


	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * 
	 * @param network  value of the network (ignored)
	 */
	public void setNetwork(boolean network)
	{
		/* dummy */
	}

	/**
	 * Returns the network state of the system.
	 * This method is part of the public API.
	 * <p>
	 * @return returns the online state of the System. 
	 */
	public boolean isNetworkOn()
	{
		// Always false in this class.
		return networkOn;
	}

	/**
	 * Sets the consoleOut to be online.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param console  value of the console output
	 */
	public void setConsoleOut(boolean console)
	{
		// Stored and reported back only; no output in this class depends on it.
		consoleOut = console;
	}

	/**
	 * Returns whether the console out is online.
	 * This method is part of the public API.
	 * </p>
	 * @return true if consoleOut is online, otherwise returns false.
	 */
	public boolean isConsoleOn()
	{
		return consoleOut;
	}

	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * <p>
	 * @param alarmTurnedOn ignored
	 */
	public void setAlarmOn(boolean alarmTurnedOn)
	{
		/* dummy */
	}

	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * <p>
	 * @param charger ignored
	 */
	public void setBillingOn(boolean charger)
	{
		/* dummy */
	}

	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param eventLog ignored
	 */
	public void setEventOn(boolean eventLog)
	{
		/* dummy */
	}

	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * <p>
	 * 
	 * @param operator ignored
	 */
	public void setOperatorOn(boolean operator)
	{
		/* dummy */
	}

	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * <p>
	 *  
	 * @param subscriberProfile ignored
	 */
	public void setSubProfileOn(boolean subscriberProfile)
	{
		/* dummy */
	}

	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * </p> 
	 * @param trafficOutput ignored
	 */
	public void setTrafficOn(boolean trafficOutput)
	{
		/* dummy */
	}

	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * <p>
	 * @param alarmLevel Alarm logging level (ignored)
	 */

	public void setAlarmLogLevel(int alarmLevel)
	{
		/* dummy */
	}


	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * <p> 
	 *  
	 * @param alarmLevel Alarm logging level (ignored)
	 */
	public void setAlarmLogLevel(String alarmLevel)
	{
		/* dummy */
	}

	/**
	 * Returns the level of Alarm logging.
	 * This method is part of the public API.
	 * <p>
	 * @return the Alarm Log Level
	 */
	public int getAlarmLogLevel()
	{
		// Reports java.util.logging SEVERE (1000), not one of the LEVEL_ constants, and does not
		// reflect any setter.
		return Level.SEVERE.intValue();
	}

	/**
	 * Has no effect.
	 * This method is part of the public API
	 * <p> 	
	 * @param billingLevel level of billing logging (ignored)
	 */
	public void setBillingLogLevel(int billingLevel)
	{
		/* dummy */
	}

	/**
	 * Has no effect.
	 * This method is part of the public API
	 * </p>
	 * @param billingLevel level of billing logging (ignored)
	 */
	public void setBillingLogLevel(String billingLevel)
	{
		/* dummy */
	}

	/**
	 * <p> 
	 * Returns the level of billing logging.
	 * This method is part of the public API
	 * </p>
	 * @return the int value specifying the level of Billing logging
	 */	
	public int getBillingLogLevel()
	{
		// Fixed at SEVERE's int value no matter what was set.
		return Level.SEVERE.intValue();
	}

	/**
	 * <p> 
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * @param eventLevel represents the event logging level (ignored)
	 */	
	public void setEventLogLevel(int eventLevel)
	{
		/* dummy */
	}

	/**
	 * <p> 
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * @param eventLevel represents the event logging level (ignored)
	 */
	public void setEventLogLevel(String eventLevel)
	{
		/* dummy */
	}

	/**
	 * <p> 
	 * Gets the event logging levels
	 * This method is part of the public API.
	 * <p>
	 * @return This returns the state of the event logging level
	*/
	public int getEventLogLevel()
	{
		// Unlike the other getters, this returns LEVEL_DEBUG (10000), a value on the agent's own
		// scale rather than a java.util.logging value.
		return LEVEL_DEBUG;
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * @param operatorLevel the log level for the operator (ignored)
	 */				
	public void setOperatorLogLevel(int operatorLevel)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * @param operatorLevel the log level for the operator (ignored)
	 */
	public void setOperatorLogLevel(String operatorLevel)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Gets the operator logging level
	 * This method is part of the public API.
	 * </p> 
	 * @return This returns the state of operator logging level
	 */
	public int getOperatorLogLevel()
	{
		// Fixed at SEVERE's int value.
		return Level.SEVERE.intValue();
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * @param subscriberLevel the level of subscriber logging (ignored)
	 */				
	public void setSubscriberLogLevel(int subscriberLevel)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * </p>
	 * @param subscriberLevel the level of subscriber logging (ignored)
	 */	
	public void setSubscriberLogLevel(String subscriberLevel)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Gets the subscriber log level.
	 * This method is part of the public API.
	 * </p>
	 * @return the int value specifying the subscriber log level
	 */
	public int getSubscriberLogLevel()
	{
		// Fixed at SEVERE's int value.
		return Level.SEVERE.intValue();
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * @param trafficLevel  the traffic log level (ignored)
	 */		
	public void setTrafficLogLevel(int trafficLevel)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * </p>
	 * @param trafficLevel the traffic log level (ignored)
	 */				
	public void setTrafficLogLevel(String trafficLevel)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Gets the traffic log level.
	 * This method is part of the public API.
	 * </p>
	 * @return This returns the traffic level logging.
	 */				
	public int getTrafficLogLevel()
	{
		// Fixed at SEVERE's int value.
		return Level.SEVERE.intValue();
	}

	/**
	 * <p>
	 * Returns a new alarm logging container.
	 * This method is part of the public API.
	 * </p>
	 * @return the alarm info with default values
	 */		
	public AlarmInfo getAlarmLoggable()
	{
		// Each call returns a new container timestamped at creation; callers can fill it and pass
		// it to a log method.
		return new AlarmInfo();
	}

	/**
	 * <p>
	 * Returns a new event logging container.
	 * This method is part of the public API.
	 * </p>
	 *@return the Event information 
	 */
	public EventInfo getEventLoggable()
	{
		return new EventInfo(); 
	}

	/**
	 * <p>
	 * Returns a new billing logging container.
	 * This method is part of the public API.
	 * </p>
	 * @return This returns the Billing Information
	 */
	public BillingInfo getBillingLoggable()
	{
		// Filled with sentinel defaults until the caller sets its fields.
		return new BillingInfo();
	}

	/**
	 * <p>
	 * Returns a new operator logging container.
	 * This method is part of the public API.
	 * </p>
	 * @return This returns the Operator Information
	 */		
	public OperatorInfo getOperatorLoggable()
	{
		return new OperatorInfo();
	}

	/**
	 * <p>
	 * Returns a new subscriber profile logging container.
	 * This method is part of the public API.
	 * </p>
	 * @return This returns the Subscriber information
	 */
	public SubProfileInfo getSubProfileLoggable()
	{
		return new SubProfileInfo();
	}

	/**
	 * <p>
	 * Returns a new traffic logging container.
	 * This method is part of the public API.
	 * </p>
	 * @return This returns the Traffic Information
	 */		
	public TrafficInfo getTrafficLoggable()
	{
		return new TrafficInfo();
	}



	/**
	 * Has no effect.
	 * This method is part of the public API.
	 * <p>
	 * @param numOfWorkers the number of workers (ignored)
	 */
	public void setNumOfWorkerPerLogType(int numOfWorkers)
	{	
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param log Container for the alarm information. 
	 * @param id the log priority
	 */
	public void logAlarm(Loggable log, int id)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param logText String container for the alarm information. 
	 * @param id the log priority
	 */
	public void logAlarm(String logText, int id)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param log Container for the Traffic information. 
	 * @param id the log priority
	 */	
	public void logTraffic(Loggable log, int id)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 *
	 * @param logText String container for the traffic information.
	 * @param id the log priority
	 */	
	public void logTraffic(String logText, int id)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p> 
	 *  
	 * @param log the corresponding object container for storing messages
	 *        about an operator.
	 * @param id the log priority
	 */	
	public void logOperator(Loggable log, int id)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param logText the operator message.
	 * @param id the log priority
	 */				
	public void logOperator(String logText, int id)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Writes the event information to the logger at FINER level.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param log corresponding object container for storing messages
	 *        about an event.
	 * @param id the log priority (ignored)
	 */		
	public void logEvent(Loggable log, int id)
	{
		// Logged at FINER whatever the id is, so nothing shows unless the logger and its handlers
		// allow FINER; a null log throws NullPointerException.
		myLogger.finer(log.toString());
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 
	 * @param logText information
	 * @param id the log priority
	 */	
	public void logEvent(String logText, int id)
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param log a corresponding object container for storing messages
	 *        about a subscriber profile.
	 * @param id the log priority
	 */	
	public void logSubProfile(Loggable log, int id )
	{
		/* dummy */
	}

	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param logText the string containing the subscriber profile.
	 * @param id the log priority
	 */
	public void logSubProfile(String logText, int id )
	{
		/* dummy */
	}


	/**
	 * <p>
	 * Has no effect.
	 * This method is part of the public API.
	 * </p>
	 * @param log the corresponding object container for storing billing messages.
	 * @param id the log priority
	 */
	public void logBilling(Loggable log, int id )
	{
		/* dummy */
	}

	/**
	 * Has no effect.
	 * This method is part of the public API.
 
	 * @param logText represents the billing message.
	 * @param id the log priority
	 */	
	public void logBilling(String logText, int id )
	{
		/* dummy */
	}


	/**
	 * <p>
	 * Has no effect.
	 * </p>
	 * 
	 * @param numOfWorkers the number of workers (ignored)
	 */	
	protected void hire(int numOfWorkers)
	{
		/* dummy */
	}
}
