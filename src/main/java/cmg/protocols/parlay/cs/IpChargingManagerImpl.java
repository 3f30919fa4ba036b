/*
 * Creates Parlay charging sessions on behalf of CORBA clients. Both create methods run the same
 * steps in order: check the caller's right, refuse while the handler is not ready or the callback
 * is null, take the next id from SessionIdManager, build an IpChargingSessionImpl, give it the
 * handler's amount limits and the unit-limit maps, activate it on the POA and return a
 * TpChargingSessionID holding the narrowed reference. The unit-limit maps are filled once in the
 * constructor, and the same map objects go to every session. Both callback setters are refused
 * with an exception.
 */
package cmg.protocols.parlay.cs;

import cmg.logging.LoggerFactory;
import cmg.services.mapevent.EventFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpCommonExceptions;
import org.csapi.cs.IpAppChargingSession;
import org.csapi.cs.IpChargingManagerPOA;
import org.csapi.cs.IpChargingSession;
import org.csapi.cs.IpChargingSessionHelper;
import org.csapi.cs.P_INVALID_ACCOUNT;
import org.csapi.cs.P_INVALID_USER;
import org.csapi.cs.TpChargingSessionID;
import org.csapi.cs.TpCorrelationID;
import org.csapi.cs.TpMerchantAccountID;
import org.omg.CORBA.INTERNAL;
import org.omg.PortableServer.POA;

/* The ChargingManager interface is used for EMM, with map event handling.
 */
public class IpChargingManagerImpl extends IpChargingManagerPOA
{
	/**
	 * Returned by _default_POA, so it is handed to every new session and used to turn each
	 * activated object id into a reference.
	 */
	private final POA poa;
	
	// Manager needs to check client rights.
	private final ChargingAccess chargingAccess;
	/**
	 * Source of the readiness flag, the amount limits, the matching flags and the unit-limit
	 * tables read in the constructor.
	 */
	private final ParlayChargingRequestHandler handler;
	// Processing max limits.
	private final Map<Integer,Double> maxDebitUnits = new Hashtable<Integer,Double>(); 
	/**
	 * Like maxDebitUnits, maps a unit type to its maximum number of units; both maps are written
	 * only in the constructor and passed by reference to each session.
	 */
	private final Map<Integer,Double> maxCreditUnits = new Hashtable<Integer,Double>();
	
	/**
	 * Static, so it totals sessions from every manager instance. It is incremented once the checks
	 * pass and before activation, so a session whose activation fails is still counted.
	 */
	private static long createdParlaySessions = 0;
	
	private final EventFactory eventFactory;
	
	
	// Logging.
	private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
	private final Logger myLogger;
	
	// Getting the created sessions number. May be called always when interface running, in a thread safe manner.
	public static long getNumberOfCreatedParlaySessions(){
		try{
			return createdParlaySessions;
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	public void stopManager(){
	}
	
	public IpChargingManagerImpl(POA poa, ChargingAccess chargingAccess, ParlayChargingRequestHandler handler, EventFactory eventFactory){
    	myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
		this.eventFactory = eventFactory;
		if (myLogger.isLoggable(Level.FINER)) {
	    	myLogger.finer("IpChargingManager supporting MapEvents (for EMM) is used.");
		}
    	
		this.poa = poa;
		this.chargingAccess = chargingAccess;
		this.handler = handler;
		
		// Each row is read as {unit type, maximum} strings and parsed into the map, e.g. {"2",
		// "50.5"} becomes 2 -> 50.5. Rows whose type is null are skipped, and a non-numeric string
		// throws NumberFormatException out of the constructor.
		Object[][] maxDebitUnitsStrings=handler.getMaxDebitUnits();
	    for (int i=0; i<maxDebitUnitsStrings.length; i++) {
	    	if (maxDebitUnitsStrings[i][0] != null) this.maxDebitUnits.put(new Integer((String)maxDebitUnitsStrings[i][0]),new Double((String)maxDebitUnitsStrings[i][1]));
	    }
		Object[][] maxCreditUnitsStrings=handler.getMaxCreditUnits();
	    for (int i=0; i<maxCreditUnitsStrings.length; i++) {
	    	if (maxCreditUnitsStrings[i][0] != null) this.maxCreditUnits.put(new Integer((String)maxCreditUnitsStrings[i][0]),new Double((String)maxCreditUnitsStrings[i][1]));
	    }
	    
	    
	}
	
	public POA _default_POA(){
		return poa;
	}
	
	/**
	 * The rights check runs first, so a caller without the right gets its exception even while the
	 * service is paused. Code 13 is thrown when the handler is not ready and 17 for a null
	 * callback, all before an id is taken.
	 */
	public TpChargingSessionID createChargingSession(IpAppChargingSession callback, String serviceID, TpMerchantAccountID merchantAccountID, TpAddress subscriberID, TpCorrelationID correlationID) 
		throws TpCommonExceptions, P_INVALID_USER, P_INVALID_ACCOUNT{
		
    	// Check session.
    	chargingAccess.check(ChargingAccess.CREATE_CHARGING_SESSION);
    	
		// Check if engine is in service.
		if(!handler.isReady()){
			throw new TpCommonExceptions(13, "Service is paused, try again later");
		}
    	
		// Check callback interface.
		if(callback == null){
			throw new TpCommonExceptions(17, "Callback is null" );
		}
		
		// Ids come from the process-wide SessionIdManager, counting up from 0 and wrapping to 0
		// after Integer.MAX_VALUE.
		int id = SessionIdManager.instance().getNextSessionID();
		IpChargingSessionImpl session = new IpChargingSessionImpl(_default_POA(), chargingAccess, id, callback, serviceID, merchantAccountID, 
																subscriberID, correlationID, handler, null, eventFactory);

		// Limits are set before activation, so the session has them before any client can reach it
		// through the returned reference.
		session.initControlValues(handler.getMaxDebitAmount(), handler.matchingDebitRequired(), maxDebitUnits, 
								  		handler.getMaxCreditAmount(), handler.matchingCreditRequired(), maxCreditUnits);
		
		TpChargingSessionID sessionID = null;
		
		createdParlaySessions ++;
		
		// Activate new session object.
		try{
			byte [] oid = session._default_POA().activate_object(session);
			// The POA assigns the object id only at activation, so it is handed to the session
			// here.
			session.setCorbaOID(oid);
			
			// The narrowed reference, the id and a 0 form the result the client uses to call the
			// session.
			IpChargingSession cSession = IpChargingSessionHelper.narrow(this._default_POA().id_to_reference(oid));
			sessionID = new TpChargingSessionID(cSession, id, 0);
		}
		catch(Throwable e){
			final ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(4096);
			final PrintWriter out = new PrintWriter(byteOutStream);
			e.printStackTrace(out);
			out.flush();
			myLogger.severe("Unable to activate Charging Session servant : " + byteOutStream.toString());
			throw new INTERNAL("Unable to activate Charging Session servant");
		}
		
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Creating charging session with id " + id);
		}

		return sessionID;
	
	}
	
	/**
	 * Follows createChargingSession step for step, but takes an array of subscriber addresses and
	 * checks the separate CREATE_SPLIT_CHARGING_SESSION right.
	 */
	public TpChargingSessionID createSplitChargingSession(IpAppChargingSession callback, String serviceID, TpMerchantAccountID merchantAccountID, TpAddress[] subscriberID, TpCorrelationID correlationID) 
		throws TpCommonExceptions, P_INVALID_USER, P_INVALID_ACCOUNT{
	
		// Check session
		chargingAccess.check(ChargingAccess.CREATE_SPLIT_CHARGING_SESSION);
    	
		// Check if engine is in service.
		if(!handler.isReady()){
			throw new TpCommonExceptions(13, "Service is paused, try again later");
		}
    	
		// Check callback interface.
		if(callback == null){
			throw new TpCommonExceptions(17, "Callback is null" );
		}
		
		int id = SessionIdManager.instance().getNextSessionID();
		IpChargingSessionImpl session = new IpChargingSessionImpl(_default_POA(), chargingAccess, id, callback, serviceID, merchantAccountID, 
		        subscriberID, correlationID, handler, null, eventFactory);
		
		session.initControlValues(handler.getMaxDebitAmount(), handler.matchingDebitRequired(), maxDebitUnits, 
								  		handler.getMaxCreditAmount(), handler.matchingCreditRequired(), maxCreditUnits);
		
		TpChargingSessionID sessionID = null;
		
		createdParlaySessions ++;
		
		// Activate new session object.
		try{
			byte [] oid = session._default_POA().activate_object(session);
			session.setCorbaOID(oid);
			
			IpChargingSession cSession = IpChargingSessionHelper.narrow(this._default_POA().id_to_reference(oid));
			sessionID = new TpChargingSessionID(cSession, id, 0);
		}
		catch(Throwable e){
			final ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(4096);
			final PrintWriter out = new PrintWriter(byteOutStream);
			e.printStackTrace(out);
			out.flush();
			myLogger.severe("Unable to activate split Charging Session servant : " + byteOutStream.toString());
			throw new INTERNAL("Unable to activate split Charging Session servant");
		}
		
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Creating split charging session with id " + id);
		}
		
		return sessionID;
	
	}
	
	/**  Not supported on ChargingManager; always throws. */
	public void setCallback(IpInterface callback) throws TpCommonExceptions
    {
        myLogger.warning("Client is trying to set callback interface");
		throw new TpCommonExceptions(22, "Method is not useful here");
    }

	/**  Not supported on ChargingManager; always throws. */
	public void setCallbackWithSessionID(IpInterface callback, int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID
    {
    	// The session id is only logged; no session is looked up.
    	myLogger.warning("Client is trying to set callback interface for session " + sessionID);
    	throw new TpCommonExceptions(22, "Method is not useful here");
    }
	
	
	
}
