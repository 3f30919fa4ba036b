package cmg.stdapp.abm50;

import cmg.protocols.abm.messages.AbmMessage;
import cmg.runtime.engine.transaction.Transaction;

/**
 * Keeps an outgoing message together with the transaction it belongs to, so both can be passed
 * along as one item.
 */
public class AbmMessageHolder {

    /* private members */
    private AbmMessage myMessage;
    
    /**
     * Stored as passed, with no null check on either argument.
     */
    private Transaction myTransaction;
    
    /* constructors */
    
    public AbmMessageHolder(AbmMessage message, Transaction transaction) {
        
        myMessage = message;
        myTransaction = transaction;
    }

    /* public methods */

    /** returns abmMessage
     * 
     * @return Message to be send, of type AbmMessage
     */
    public AbmMessage getMessage() {
        return myMessage;
    }//end getMessage()


    /** returns transaction.
     * 
     * @return Transaction of this message
     */
    public Transaction getTransaction() {
        return myTransaction;
    }//end getTransaction()

}//end class AbmMessageHolder
