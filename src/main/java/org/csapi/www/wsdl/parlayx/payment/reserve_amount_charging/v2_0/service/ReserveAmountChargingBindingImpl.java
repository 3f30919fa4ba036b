package org.csapi.www.wsdl.parlayx.payment.reserve_amount_charging.v2_0.service;

import cmg.logging.LoggerFactory;
import cmg.stdapp.wsfe.WebServiceUtils;
import cmg.stdapp.wsfe.parlayx.ParlayXSession;
import cmg.stdapp.wsfe.parlayx.ParlayXSessionHandler;
import cmg.stdapp.wsfe.parlayx.ParlayXSessionImpl;
import cmg.stdapp.wsfe.parlayx.requests.RA_ChargeReservedAmount;
import cmg.stdapp.wsfe.parlayx.requests.RA_Release;
import cmg.stdapp.wsfe.parlayx.requests.RA_ReserveAdditionalAmount;
import cmg.stdapp.wsfe.parlayx.requests.RA_ReserveAmount;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.www.wsdl.parlayx.payment.reserve_amount_charging.v2_0._interface.ReserveAmountCharging;

/**
 * Reserve Amount and Charge service implementation class.
 * Used for ParlayX v2 version.
 *
 */
public class ReserveAmountChargingBindingImpl implements ReserveAmountCharging
{
    /**
     * Every operation in this binding logs under this namespace, including the waits in
     * WebServiceUtils.
     */
    private static final String LOGGER_NAMESPACE = "module.Communication.ParlayX>";
    private static Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

    /**
     * Creates reservation of a given amount on the account of the specified subscriber.
     * Used for ParlayX v2 version.
     
     * @param endUserIdentifier
     * @param amount
     * @param billingText
    	
     */
    @Override
	public java.lang.String reserveAmount(
    		org.apache.axis.types.URI endUserIdentifier, 
    		java.math.BigDecimal amount, 
    		java.lang.String billingText) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{	
    	// Validate input parameters
        if (null == endUserIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"endUserIdentifier"});
        
        // Missing mandatory parts are rejected with SVC0002, naming the part, before any session
        // is created.
        if (null == amount)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"amount"});
        
        // A missing billing text is sent as an empty string rather than rejected.
        if (null == billingText)
        {
        	billingText = "";        	
        }
        
        // Create SI session
    	ParlayXSession mySession = new ParlayXSessionImpl((short) 2);
    	// The session is listed as pending before the request goes out. It is removed once
    	// waitForResult returns.
    	ParlayXSessionHandler.addSessionPendingRequest(mySession);
    	
    	// Issue request to SI through the session
    	mySession.invokeRequest(new RA_ReserveAmount(endUserIdentifier, amount, billingText));
    	
    	// Wait for response
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	ParlayXSessionHandler.removeSessionPendingRequest(mySession.getSessionID());
    	    	
    	// Manage result
    	String returnValue = null;
    	Integer errorCode;
    	
    	// Only state 1 counts as a completed exchange. Any other state is reported as error code
    	// 5, whatever the response holds.
    	if (mySession.getState() == 1)
    	{
    		// Success operation
    		if (mySession.getResponse().status == 0)
    		{
    			// Append new amount to the total reserved in the session
    			mySession.appendReservation(amount);
				
    			// Retrieve reservationId returned by SI and add into response object
				returnValue = mySession.getReservationID();				
				
				// The amount is already appended to the session before this check, but a success
				// without a reservation ID still fails. In that case the session is not added to
				// the active reservations.
				if (null == returnValue)
				{
	    			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{"reservationIdentifier"});
				}
				else
				{
	    			// Add Parlay X reservation session into active sessions container
	    			ParlayXSessionHandler.addParlayXReservationSession(mySession);
				}
    		}
    		else
    		{
    			// A non-zero status is passed back as the %1 variable of SVC0001.
    			errorCode = mySession.getResponse().status;
    			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    		}
        }
    	else
    	{
    		// Session did not end in the OK state
    		errorCode = 5;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    	}
		
		// Reached only with a non-null reservation ID.
		return returnValue;
    }

	/**
     * Allows operator to make additional reservations without having to require to release the previous reservation and re-create a new one.
     * Used for ParlayX v2 version.
      
     * @param reservationIdentifier
     * @param amount
     * @param billingText
    	
     */
    @Override
	public void reserveAdditionalAmount(
    		java.lang.String reservationIdentifier, 
    		java.math.BigDecimal amount, 
    		java.lang.String billingText) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{
    	// Validate input parameters
        if (null == reservationIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"reservationIdentifier"});
        
        if (null == amount)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"amount"});
        
        if (null == billingText)
        {
        	billingText = "";        	
        }
        
        // An unknown identifier yields error code 6 without any request being sent.
        ParlayXSession mySession = ParlayXSessionHandler.getActiveReservationSession(reservationIdentifier);
        
        // validate reservationIdentifier content with the list of reservations
        if (null == mySession)
        {
        	Integer errorCode = 6;
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
        }
        
        // Add session into the pending requests container
        ParlayXSessionHandler.addSessionPendingRequest(mySession);

    	// Send reserve additional amount request through the session
    	mySession.invokeRequest(new RA_ReserveAdditionalAmount(reservationIdentifier, amount, billingText));
		
    	// Wait for response
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	ParlayXSessionHandler.removeSessionPendingRequest(mySession.getSessionID());
    	
    	Integer errorCode;
	    	
    	// Only state 1 counts as a completed exchange. Any other state is reported as error code
    	// 5.
    	if (mySession.getState() == 1)
    	{
    		// Success operation
    		if (mySession.getResponse().status == 0)
    		{
    			// Append new amount to the total reserved per reservation in the session
    			mySession.appendReservation(amount);
    			
    			// Update Parlay X reservation session into active sessions container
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
    		// Session did not end in the OK state
    		errorCode = 5;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    	}
    }

    /**
     * Charges the specified amount from the reserved amount.
     * Used for ParlayX v2 version.
     
     * @param reservationIdentifier
     * @param amount
     * @param billingText
     * @param referenceCode
    	
     */
    @Override
	public void chargeReservation(
    		java.lang.String reservationIdentifier, 
    		java.math.BigDecimal amount, 
    		java.lang.String billingText, 
    		java.lang.String referenceCode) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{
    	// Validate input parameters
        if (null == reservationIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"reservationIdentifier"});
        
        if (null == amount)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"amount"});
        
        if (null == billingText)
        {
        	billingText = "";        	
        }
        
        if (null == referenceCode)
        {
        	referenceCode = "";        	
        }
        
    	ParlayXSession mySession = ParlayXSessionHandler.getActiveReservationSession(reservationIdentifier);
    	
    	// validate reservationIdentifier content with the list of reservations
        if (null == mySession)
        {
        	Integer errorCode = 6;
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
        }
		
		// A charge is allowed while amount ≤ reserved. With 10.00 reserved, a charge of 10.00
		// leaves 0 and passes. A charge of 10.01 leaves -0.01 and fails with code 4 before any
		// request is sent.
		boolean hasEnoughAmount = (mySession.getReservedAmount().subtract(amount).signum() >= 0);
		
		// return a 0x0004 error code in case of invalid charge amount value
		if (!hasEnoughAmount)
		{
			Integer errorCode = 4;
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
		}
		
		// Add session into the pending requests container
    	ParlayXSessionHandler.addSessionPendingRequest(mySession);
    	
    	// Send charge reserved amount request through the session
        mySession.invokeRequest(new RA_ChargeReservedAmount(reservationIdentifier, amount, billingText, referenceCode));

        // Wait for response
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	ParlayXSessionHandler.removeSessionPendingRequest(mySession.getSessionID());
    	
    	Integer errorCode;
    	
    	if (mySession.getState() == 1)
    	{
    		// Success operation
    		if (mySession.getResponse().status == 0)
    		{
				// Subtract charged amount to the total reserved per reservation in the session
				mySession.subtractReservation(amount);
				                 
				// A remaining amount of zero or less drops the reservation. With 10 reserved and
				// 10 charged it is removed; with 4 charged, 6 remain and the session is stored
				// again.
				if (mySession.getReservedAmount().signum() <= 0)
				{
					// Full amount has been used to charge. Remove reservation and session entities
					ParlayXSessionHandler.removeActiveReservation(mySession.getReservationID());
				}
				else
					ParlayXSessionHandler.addParlayXReservationSession(mySession);
    		}
    		else
    		{
				// A failed charge reports SVC0270 with the raw status, unlike the SVC0001 used by
				// the other operations.
				throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0270", "Charging operation failed, the charge was not applied(resultCode=%1).", new String[]{String.valueOf(mySession.getResponse().status)});	    			    			
    		}
        }
    	else
    	{
    		// Session did not end in the OK state
    		errorCode = 5;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    	}
	}

    /**
     * Releases (cancels) a reservation of units.
     * Used for ParlayX v2 version.
     
     * @param reservationIdentifier
    	
     */
    @Override
	public void releaseReservation(
    		java.lang.String reservationIdentifier) throws java.rmi.RemoteException, 
		org.csapi.www.schema.parlayx.common.v2_0.PolicyException, 
		org.csapi.www.schema.parlayx.common.v2_0.ServiceException 
	{
    	// Validate input parameters
        if (null == reservationIdentifier)
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0002", "Invalid input value for message part %1", new String[]{"reservationIdentifier"});   
        
        ParlayXSession mySession = ParlayXSessionHandler.getActiveReservationSession(reservationIdentifier);
        
        // validate reservationIdentifier content with the list of reservations
        if (null == mySession)
        {
        	Integer errorCode = 6;
			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
        }
        
        // For a fully used reservation the release only clears local containers and returns
        // normally. No request is sent.
        if (mySession.getReservedAmount().signum() <= 0)
        {
        	if (myLogger.isLoggable(Level.FINER))
        		myLogger.finer("Release reservation is invoked on a fully used reservation on session " + mySession.getSessionID().intValue());
        	
        	cleanContainers(mySession);
        	return;
        }
       
        // Add session into the pending requests container
    	ParlayXSessionHandler.addSessionPendingRequest(mySession);
    	
    	// Send Release Request through the session
        mySession.invokeRequest(new RA_Release(reservationIdentifier));
		
    	// Wait for response
    	WebServiceUtils.waitForResult(mySession, myLogger, getClass().getName());
    	
    	// The containers are cleared before the result is checked, so the reservation is dropped
    	// even when the response reports failure. A later call with the same identifier gets code
    	// 6.
    	cleanContainers(mySession);
    	
    	Integer errorCode;
    	
    	if (mySession.getState() == 1)
    	{
    		// Success operation
    		if (mySession.getResponse().status != 0)
    		{
    			errorCode = mySession.getResponse().status;
    			throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    		}
        }
    	else
    	{
    		// Session did not end in the OK state
    		errorCode = 5;
    		throw new org.csapi.www.schema.parlayx.common.v2_0.ServiceException("SVC0001", "A service error occurred. Error code is %1", new String[]{errorCode.toString()});
    	}
    }
    
    /**
     * Removes referred session from all active lists.
     * Used for ParlayX v2 version.
     
     * @param session
     
     */
    private static void cleanContainers(ParlayXSession session)
    {
    	// Cleanup errors are logged and swallowed, so the caller still gets the release result or
    	// its fault.
    	try
		{
			ParlayXSessionHandler.removeSessionPendingRequest(session.getSessionID());
			// Removal is keyed by the session's own reservation ID, not by the identifier the
			// caller passed.
			ParlayXSessionHandler.removeActiveReservation(session.getReservationID());
		}
		catch (Exception e)
		{
			myLogger.warning("Failed to clean session " + session.getSessionID().intValue() + " from containers. " + e);
		}
    }

}
