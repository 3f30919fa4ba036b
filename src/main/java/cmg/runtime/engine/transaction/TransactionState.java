package cmg.runtime.engine.transaction;

/**
 * The state of transactions is defined in a fixed enum:
 * 
 *
 */
public enum TransactionState {

    /**
     * The boolean marks the terminal states. Once a transaction is in one of these,
     * TransactionImpl ignores every further state change.
     */
    FAILED("FailedTransactionState", true),
    FINAL ("FinalTransactionState", true),
    INITIAL("InitialTransactionState", false),
    PROCESSING ("ProcessingTransactionState", false),
    QUEUED("QueuedTransactionState", false),
    TIMEOUT("TimeoutTransactionState", true),
    WAITING("WaitingTransactionState", false);

    private final boolean myIsFinal;
    private final String myName;

    private TransactionState(String aName, boolean isFinal) {
        myName = aName;
        myIsFinal= isFinal;
    }
    
    /**
     * Will "finished" transactions reach one of the states FINAL, FAILED or TIMEOUT.
     * @return boolean  true if the (current) state is one of the final/completed transaction state.
     */
    public boolean isFinal() {
        return myIsFinal;
    }
    
    /**
     * This returns the descriptive name, not the constant name, so valueOf(toString()) does not
     * round-trip.
     */
    public String toString() { 
        return myName; 
    }

}
