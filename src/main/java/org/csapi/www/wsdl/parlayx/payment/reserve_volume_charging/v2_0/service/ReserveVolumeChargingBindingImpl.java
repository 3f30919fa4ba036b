package org.csapi.www.wsdl.parlayx.payment.reserve_volume_charging.v2_0.service;

import cmg.logging.LoggerFactory;
import cmg.stdapp.wsfe.WebServiceUtils;
import cmg.stdapp.wsfe.parlayx.ParlayXConstants;
import cmg.stdapp.wsfe.parlayx.ParlayXSession;
import cmg.stdapp.wsfe.parlayx.ParlayXSessionHandler;
import cmg.stdapp.wsfe.parlayx.ParlayXSessionImpl;
import cmg.stdapp.wsfe.parlayx.requests.RV_ChargeReservation;
import cmg.stdapp.wsfe.parlayx.requests.RV_GetAmount;
import cmg.stdapp.wsfe.parlayx.requests.RV_ReleaseReservation;
import cmg.stdapp.wsfe.parlayx.requests.RV_ReserveAdditionalVolume;
import cmg.stdapp.wsfe.parlayx.requests.RV_ReserveVolume;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.www.wsdl.parlayx.payment.reserve_volume_charging.v2_0._interface.ReserveVolumeCharging;

/**
 * Parlay X v2 reserve volume charging: each operation becomes a request on a Parlay X session and
 * waits for its answer, like the reserve amount charging binding.
 */
public class ReserveVolumeChargingBindingImpl implements ReserveVolumeCharging
{
    private static final String LOGGER_NAMESPACE = "module.Communication.ParlayX>";
    private static Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

    /**
     * Asks for the amount a volume is rated to. The amount is read from ParlayX_Amount of the answer.
     */
    @Override
	public java.math.BigDecimal getAmount(
    		org.apache.axis.types.URI endUserIdentifier, 
    		long volume, 
    		org.csapi.www.schema.parlayx.payment.v2_0.Property[] parameters) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{
        // Checked before a session exists, so a rejected call registers nothing and sends no
        // request.
        if (null == endUserIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"endUserIdentifier"});

    	// getAmount and reserveVolume each open a new session. The other operations reuse the
    	// session stored for the reservation.
    	ParlayXSession mySession = new ParlayXSessionImpl((short) 2);
    	// A session is pending only while its request is outstanding: it is added before the
    	// request is sent and removed after the wait.
    	ParlayXSessionHandler.addSessionPendingRequest(mySession);
    	mySession.invokeRequest(new RV_GetAmount(endUserIdentifier, volume, parameters));
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	ParlayXSessionHandler.removeSessionPendingRequest(mySession.getSessionID());

    	Integer errorCode;
    	// Success needs both state 1 and response status 0. A non-zero status is returned as the
    	// error code, and any other state is reported as error code 5.
    	if (mySession.getState() == 1)
    	{
    		if (mySession.getResponse().status == 0)
    		{
    			// The amount is converted through its string form, so "12.50" becomes BigDecimal
    			// 12.50. A non-numeric value makes the BigDecimal constructor throw
    			// NumberFormatException.
    			Object amount = mySession.getResponse().response.getParameter(ParlayXConstants.PARAM_AMOUNT);
    			if (null == amount)
    			{
	    			// A missing amount reports the parameter name in place of a numeric error
	    			// code.
	    			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{ParlayXConstants.PARAM_AMOUNT});
    			}
    			return new java.math.BigDecimal(amount.toString());
    		}
    		errorCode = mySession.getResponse().status;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
        }
    	errorCode = 5;
    	throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    }

    @Override
	public java.lang.String reserveVolume(
    		org.apache.axis.types.URI endUserIdentifier, 
    		long volume, 
    		java.lang.String billingText) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{	
        if (null == endUserIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"endUserIdentifier"});
        
        if (null == billingText)
        {
        	// A null billing text is sent as an empty string; chargeReservation treats
        	// referenceCode the same way.
        	billingText = "";        	
        }
        
    	ParlayXSession mySession = new ParlayXSessionImpl((short) 2);
    	ParlayXSessionHandler.addSessionPendingRequest(mySession);
    	
    	mySession.invokeRequest(new RV_ReserveVolume(endUserIdentifier, volume, billingText));
    	
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	ParlayXSessionHandler.removeSessionPendingRequest(mySession.getSessionID());
    	    	
    	String returnValue = null;
    	Integer errorCode;
    	
    	if (mySession.getState() == 1)
    	{
    		if (mySession.getResponse().status == 0)
    		{
    			// The volume is added to the session total only after the answer succeeds, so a
    			// refused reservation leaves the total unchanged.
    			mySession.appendReservation(volume);
				
				returnValue = mySession.getReservationID();				
				
				if (null == returnValue)
				{
	    			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{"reservationIdentifier"});
				}
				else
				{
	    			// Stored as an active reservation so later calls can find this session by the
	    			// returned identifier. Nothing is stored when no identifier came back.
	    			ParlayXSessionHandler.addParlayXReservationSession(mySession);
				}
    		}
    		else
    		{
    			errorCode = mySession.getResponse().status;
    			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    		}
        }
    	else
    	{
    		errorCode = 5;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    	}
		
		return returnValue;
    }

    @Override
	public void reserveAdditionalVolume(
    		java.lang.String reservationIdentifier, 
    		long volume, 
    		java.lang.String billingText) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{
        if (null == reservationIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"reservationIdentifier"});
        
        if (null == billingText)
        {
        	billingText = "";        	
        }
        
        // An identifier with no active reservation fails with error code 6 before any request is
        // sent.
        ParlayXSession mySession = ParlayXSessionHandler.getActiveReservationSession(reservationIdentifier);
        
        if (null == mySession)
        {
        	Integer errorCode = 6;
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
        }
        
        ParlayXSessionHandler.addSessionPendingRequest(mySession);

    	mySession.invokeRequest(new RV_ReserveAdditionalVolume(reservationIdentifier, volume, billingText));
		
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	ParlayXSessionHandler.removeSessionPendingRequest(mySession.getSessionID());
    	
    	Integer errorCode;
    	if (mySession.getState() == 1)
    	{
    		if (mySession.getResponse().status == 0)
    		{
    			// Adds to the running total. For example, 100 reserved and then 50 more gives 150
    			// for chargeReservation to check against.
    			mySession.appendReservation(volume);
    			ParlayXSessionHandler.addParlayXReservationSession(mySession);
    		}
    		else
    		{
    			errorCode = mySession.getResponse().status;
    			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    		}
        }
    	else
    	{
    		errorCode = 5;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    	}
    }

    @Override
	public void chargeReservation(
    		java.lang.String reservationIdentifier, 
    		long volume, 
    		java.lang.String billingText, 
    		java.lang.String referenceCode) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{
        if (null == reservationIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"reservationIdentifier"});
        
        if (null == billingText)
        {
        	billingText = "";        	
        }
        
        if (null == referenceCode)
        {
        	referenceCode = "";        	
        }
        
    	ParlayXSession mySession = ParlayXSessionHandler.getActiveReservationSession(reservationIdentifier);
    	
        if (null == mySession)
        {
        	Integer errorCode = 6;
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
        }
        
		// a charge larger than the reserved volume is refused with error code 4
		if (mySession.getReservedVolume() - volume < 0)
		{
			// For example, 150 reserved and a charge of 200 gives -50, so no request is sent.
			Integer errorCode = 4;
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
		}
		
    	ParlayXSessionHandler.addSessionPendingRequest(mySession);
    	
        mySession.invokeRequest(new RV_ChargeReservation(reservationIdentifier, volume, billingText, referenceCode));
        
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	ParlayXSessionHandler.removeSessionPendingRequest(mySession.getSessionID());
    	
    	Integer errorCode;
    	if (mySession.getState() == 1)
    	{
    		if (mySession.getResponse().status == 0)
    		{
				// Charged volume leaves the reservation. With 150 reserved, charging 100 leaves 50
				// and the session stays active; charging all 150 leaves 0 and the reservation is
				// removed.
				mySession.subtractReservation(volume);
				
				if (mySession.getReservedVolume() <= 0)
				{
					ParlayXSessionHandler.removeActiveReservation(mySession.getReservationID());
				}
				else
					ParlayXSessionHandler.addParlayXReservationSession(mySession);
    		}
    		else
    		{
				// A refused charge is reported as SVC0270 with the raw status, unlike the SVC0001
				// used by the other operations.
				throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0270", "Charging operation failed, the charge was not applied(resultCode=%1).", new String[]{String.valueOf(mySession.getResponse().status)});	    			    			
    		}
        }
    	else
    	{
    		errorCode = 5;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    	}
	}

    @Override
	public void releaseReservation(
    		java.lang.String reservationIdentifier) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{
        if (null == reservationIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"reservationIdentifier"});   
        
        ParlayXSession mySession = ParlayXSessionHandler.getActiveReservationSession(reservationIdentifier);
        
        if (null == mySession)
        {
        	Integer errorCode = 6;
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
        }
        
        // A reservation charged down to zero is released locally: no request is sent and the call
        // returns normally.
        if (mySession.getReservedVolume() <= 0)
        {
        	if (myLogger.isLoggable(Level.FINER))
        		myLogger.finer("Release reservation is invoked on a fully used reservation on session " + mySession.getSessionID().intValue());
        	cleanContainers(mySession);
        	return;
        }
        
    	ParlayXSessionHandler.addSessionPendingRequest(mySession);
    	
        mySession.invokeRequest(new RV_ReleaseReservation(reservationIdentifier));
        
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	// Containers are cleaned before the result is checked, so the reservation is dropped
    	// whether the release succeeded or not.
    	cleanContainers(mySession);
    	
    	Integer errorCode;
    	if (mySession.getState() == 1)
    	{
    		if (mySession.getResponse().status != 0)
    		{
    			errorCode = mySession.getResponse().status;
    			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    		}
        }
    	else
    	{
    		errorCode = 5;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    	}
    }

    /**
     * Removes the session from the pending and the active reservation containers.
     */
    private static void cleanContainers(ParlayXSession session)
    {
    	// Cleanup errors are only logged, so they never replace the outcome of the release.
    	try
		{
			ParlayXSessionHandler.removeSessionPendingRequest(session.getSessionID());
			ParlayXSessionHandler.removeActiveReservation(session.getReservationID());
		}
		catch (Exception e)
		{
			myLogger.warning("Failed to clean session " + session.getSessionID().intValue() + " from containers. " + e);
		}
    }
}
