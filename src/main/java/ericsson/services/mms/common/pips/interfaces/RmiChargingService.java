package ericsson.services.mms.common.pips.interfaces;

import ericsson.services.mms.common.pips.exceptions.PipsException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Like the ChargingService interface, but adds the RemoteExceptions
 * for use over RMI
 *
 */
public interface RmiChargingService
extends Remote {
   /**
    * Check if there's some money.
    * @param accountID Unique identifier of Billable account
    * @param itemCode Unique identifier of Billable item
    * @param userID Account holder identification
    * @param siteCode ID of calling receiving a check request
    * @return result object (subclass of {@link PipsResult})
    * @throws PipsException when can't even build the object
    * @throws RemoteException in case of RMI problems
    */
    public PipsResult check(String accountID, String itemCode, String userID, String siteCode)
    throws PipsException, RemoteException;

   /**
    * Check if there's some money.
    * @param accountID Unique identifier of Billable account
    * @param itemCode Unique identifier of Billable item
    * @param userID Account holder identification
    * @param siteCode ID of calling receiving a check request
    * @param info additional information
    * @return result object (subclass of {@link PipsResult})
    * @throws PipsException when can't even build the object
    * @throws RemoteException in case of RMI problems
    */
    public PipsResult check(String accountID, String itemCode, String userID, String siteCode, Map info)
    throws PipsException, RemoteException;

    /**
     * Take some money.
     * @param accountID Unique identifier of Billable account
     * @param itemCode Unique identifier of Billable item
     * @param userID Account holder identification
     * @param siteCode ID of calling receiving a check request
     * @return result object (subclass of {@link PipsResult})
     * @throws PipsException when can't even build the object
     * @throws RemoteException in case of RMI problems
     */
     public PipsResult charge(String accountID, String itemCode, String userID, String siteCode)
     throws PipsException, RemoteException;

    /**
     * Take some money.
     * @param accountID Unique identifier of Billable account
     * @param itemCode Unique identifier of Billable item
     * @param userID Account holder identification
     * @param siteCode ID of calling receiving a check request
     * @param info additional information
     * @return result object (subclass of {@link PipsResult})
     * @throws PipsException when can't even build the object
     * @throws RemoteException in case of RMI problems
     */
     public PipsResult charge(String accountID, String itemCode, String userID, String siteCode, Map info)
     throws PipsException, RemoteException;

    /**
     * Give some money back.
     * @param accountID Unique identifier of Billable account
     * @param itemCode Unique identifier of Billable item
     * @param userID Account holder identification
     * @param siteCode ID of calling receiving a check request
     * @return result object (subclass of {@link PipsResult})
     * @throws PipsException when can't even build the object
     * @throws RemoteException in case of RMI problems
     */
     public PipsResult refund(String accountID, String itemCode, String userID, String siteCode)
     throws PipsException, RemoteException;

    /**
     * Give some money back.
     * @param accountID Unique identifier of Billable account
     * @param itemCode Unique identifier of Billable item
     * @param userID Account holder identification
     * @param siteCode ID of calling receiving a check request
     * @param info additional information
     * @return result object (subclass of {@link PipsResult})
     * @throws PipsException when can't even build the object
     * @throws RemoteException in case of RMI problems
     */
     public PipsResult refund(String accountID, String itemCode, String userID, String siteCode, Map info)
     throws PipsException, RemoteException;
}
