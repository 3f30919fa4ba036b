/*
 * Log record that carries a MasterTransaction in place of message text, at the level the caller
 * chooses.
 */
package cmg.logging.records;

import cmg.runtime.engine.transaction.MasterTransaction;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public class TransactionRecord extends LogRecord 
{
    private static final long serialVersionUID = 1L;
    private MasterTransaction mTransaction = null;
    
    public TransactionRecord(MasterTransaction transaction,Level level) {
        super(level, "");
        mTransaction = transaction; 
    }	
    
    /**
     * Returns null if the record was built with a null transaction.
     */
    public MasterTransaction getMTransaction() {
        return mTransaction;
    }
}
