package ericsson.services.mms.common.ler;

import ericsson.services.mms.common.ler.interfaces.Loggable;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote service interface to the log handler.
 */
public interface LogService extends Remote
{
	/**
	 * <p>
	 * The alarmLog() method sends the alarm information to the log handler.
	 * This method is part of the public API.
	 * </p>	 
	 * 
	 * @param alarmInfo Container for the alarm information to be sent.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void alarmLog(Loggable alarmInfo) throws RemoteException;

	/**
	 * <p>
	 * The alarmLog() method sends the alarm information to 
	 * the appropriate log handler.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param component the component triggering the logging.
	 * @param priority the priority of the alarm.
	 * @param logText the actual message describing the alarm.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void alarmLog(String component, String priority, String logText) throws RemoteException;

	/**
	 * < p>
	 * The trafficLog() method sends the traffic information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param trafficInfo Container for the traffic information to be sent.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void trafficLog(Loggable trafficInfo) throws RemoteException;

	/**
	 * < p>
	 * The trafficLog() method sends the traffic information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param component the component triggering the logging.
	 * @param priority the priority of the message.
	 * @param logText the actual message.
	 */
	void trafficLog(String component, String priority, String logText) throws RemoteException;

	/**
	 * < p>
	 * The operatorLog() method sends the operator information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p>
	 * @param operatorInfo Container for the operator information to be sent.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void operatorLog(Loggable operatorInfo) throws RemoteException ;

	/**
	 * < p>
	 * The operatorLog() method sends the operator information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p>
	 * @param component the component triggering the logging.
	 * @param priority the priority of the message.
	 * @param logText the actual message.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void operatorLog(String component, String priority, String logText) throws RemoteException;

	/**
	 * < p>
	 * The eventLog() method sends the event information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p>
	 * @param eventInfo Container for the event information to be sent.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void eventLog(Loggable eventInfo) throws RemoteException;

	/**
	 * < p>
	 * The eventLog() method sends the event information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p>
	 * @param component the component triggering the logging.
	 * @param priority the priority of the message.
	 * @param logText the actual message.	 
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void eventLog(String component, String priority, String logText) throws RemoteException;

	/**
	 * < p>
	 * The subProfileLog() method sends the user profile information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p>	 
	 * @param subProfileInfo Container for the  information to be sent.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void subProfileLog(Loggable subProfileInfo) throws RemoteException;

	/**	 
	 * < p>
	 * The subProfileLog() method sends the user profile information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p> 
	 * @param component the component triggering the logging.
	 * @param priority the priority of the message.
	 * @param logText the actual message.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void subProfileLog(String component, String priority, String logText) throws RemoteException;

	/**
	 * < p>
	 * The billingLog() method sends the billing information to the appropriate log handler.
	 * This method is part of the public API.
	 * </p>	 
	 * @param billingInfo Container for the billing information to be sent.
	 * 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void billingLog(Loggable billingInfo) throws RemoteException;

	/**
	 * < p>
	 * The billingLog() method sends the billing information to the appropriate log handler.
	 * This method is part of the public API.
	 * 
	 * @param component the component triggering the logging.
	 * @param priority the priority of the message.
	 * @param logText the actual message.
	 * </p> 
	 * @throws RemoteException is thrown when there is a network error.
	 */
	void billingLog(String component, String priority, String logText) throws RemoteException;
}
