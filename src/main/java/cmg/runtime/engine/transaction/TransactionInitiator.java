package cmg.runtime.engine.transaction;

import cmg.runtime.engine.activity.ControllableActivity;
import cmg.runtime.engine.activity.Countable;
import cmg.services.Activity;

/**
 * The TransactionInitiator interface is implemented by the initiating activities (e.g. 
 * protocol adapters and adapters) that instantiates a MasterTransaction.
 * 
 */

public interface TransactionInitiator extends ControllableActivity, Countable {
        
    /**
     * Method that is called when the initiated transactions have finished.
     * The actual MasterTransaction that was finished is passed as a parameter.
     * @param aMaster the MasterTransaction that has finished.
     */
    public void transactionFinished(Transaction aMaster);
    
    /**
     * Method that is called if the initiated transactions has timeouted
     * @param aMaster the MasterTransaction that has timedout.
     */
    public void transactionTimeout(Transaction aMaster);
    
    /**
     * Method that is called if the initiated transactions has failed
     * @param aMaster the MasterTransaction that has failed.
     */
    public void transactionFailed(Transaction aMaster);
    
    /**
     * Method for identifying the initiator.
     * @return String the name of the initiator.
     */
    public String getName();
    
    /**
     * Method for getting the short name for this initiator activity
     */
    public String getShortName();
    
    /**
     * Method for retreiving this as an worker activity (maybe same as this)
     */
    public Activity getActivity();
}
