package cmg.stdapp.rmicharging;

/**
 * A transaction to track a charging or rating request.
 */
public class Transaction {
	
	// just the most common states
    public static final short STATE_PENDING = 0;
    /**
     * A new transaction starts pending. Because the fields are public, this class does not enforce
     * any move to finished.
     */
    public static final short STATE_FINISHED = 1;
    
	/** The current state of the transaction. Default is pending. */
    public short state = STATE_PENDING;
    
    /** The identity of the transaction. */
    public Object id;
    
    /** The action performed. */
    public String action;
    
    /** The data of the transaction. */
    public Object data;
    
}
