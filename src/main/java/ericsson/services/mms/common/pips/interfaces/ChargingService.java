package ericsson.services.mms.common.pips.interfaces;

import ericsson.services.mms.common.pips.exceptions.PipsException;

import java.util.Map;

/**
 *  Interface to CMG component
 */

public interface ChargingService {

   /**
    * Check if there's some money.
    * @param accountID Unique identifier of Billable account
    * @param itemCode Unique identifier of Billable item
    * @param userID Account holder identification
    * @param siteCode ID of calling receiving a check request
    * @return result object (subclass of {@link PipsResult})
    * @throws PipsException when can't even build the object
    */
    public PipsResult check(String accountID, String itemCode, String userID, String siteCode) throws PipsException;

   /**
    * Check if there's some money.
    * @param accountID Unique identifier of Billable account
    * @param itemCode Unique identifier of Billable item
    * @param userID Account holder identification
    * @param siteCode ID of calling receiving a check request
    * @param info additional information
    * @return result object (subclass of {@link PipsResult})
    * @throws PipsException when can't even build the object
    */
    public PipsResult check(String accountID, String itemCode, String userID, String siteCode, Map info) throws PipsException;

    /**
     * Take some money.
     * @param accountID Unique identifier of Billable account
     * @param itemCode Unique identifier of Billable item
     * @param userID Account holder identification
     * @param siteCode ID of calling receiving a check request
     * @return result object (subclass of {@link PipsResult})
     * @throws PipsException when can't even build the object
     */
     public PipsResult charge(String accountID, String itemCode, String userID, String siteCode) throws PipsException;

    /**
     * Take some money.
     * @param accountID Unique identifier of Billable account
     * @param itemCode Unique identifier of Billable item
     * @param userID Account holder identification
     * @param siteCode ID of calling receiving a check request
     * @param info additional information
     * @return result object (subclass of {@link PipsResult})
     * @throws PipsException when can't even build the object
     */
     public PipsResult charge(String accountID, String itemCode, String userID, String siteCode, Map info) throws PipsException;

    /**
     * Give some money back.
     * @param accountID Unique identifier of Billable account
     * @param itemCode Unique identifier of Billable item
     * @param userID Account holder identification
     * @param siteCode ID of calling receiving a check request
     * @return result object (subclass of {@link PipsResult})
     * @throws PipsException when can't even build the object
     */
     public PipsResult refund(String accountID, String itemCode, String userID, String siteCode) throws PipsException;

    /**
     * Give some money back.
     * @param accountID Unique identifier of Billable account
     * @param itemCode Unique identifier of Billable item
     * @param userID Account holder identification
     * @param siteCode ID of calling receiving a check request
     * @param info additional information
     * @return result object (subclass of {@link PipsResult})
     * @throws PipsException when can't even build the object
     */
     public PipsResult refund(String accountID, String itemCode, String userID, String siteCode, Map info) throws PipsException;
}
