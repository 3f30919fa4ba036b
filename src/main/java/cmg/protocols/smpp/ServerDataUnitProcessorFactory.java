package cmg.protocols.smpp;

import cmg.stdapp.smsserver.SmsServer;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * This class is implementation of the PDUProcessorFactory interface.
 * It just creates new instance of DataUnitHandler class.
 */
public class ServerDataUnitProcessorFactory implements PDUProcessorFactory {

	
    /**
     * The pool of PDU implementations of PDUProcessor.
     */
    
    private PDUProcessorGroup procGroup; 
    
    /** object based user password look-up hash table **/
    private HashMap<String, String> esmeUserPasswordTable;
        
    /** The logger */
	private Logger myLogger;
	private String encodingType; 
	private boolean sevenBitPacking; 
	private boolean passAsFragments; 
	private SmsServer smsServer;
	
	/**
    * The constructor.
    * Creates this implementation.
    * @param group the pool of PDU QUEUE implementations.
    */
    

	public ServerDataUnitProcessorFactory(PDUProcessorGroup group, HashMap<String, String> esmeUserPasswordTable, String encodingType, boolean sevenBitPacking, boolean passAsFragments, SmsServer smsServer,
	 Logger myLogger) 
     {
        procGroup = group; 
        this.esmeUserPasswordTable = esmeUserPasswordTable;
        this.myLogger = myLogger;
        this.encodingType = encodingType;
        this.sevenBitPacking = sevenBitPacking;
        this.passAsFragments = passAsFragments;
        this.smsServer = smsServer;
    }


    /**
     * The cast is safe only because the processor is created as a DataUnitHandler just above.
     * Every processor gets the same group, password table and encoding settings. Only the session
     * and queue count differ per call.
     */
    public PDUProcessor createPDUProcessor(SMSCSession session, int qPersistenceCount)
    {
        PDUProcessor proc =  new DataUnitHandler(session, esmeUserPasswordTable, 
        										qPersistenceCount, 
        										this.encodingType, 
        										this.sevenBitPacking, 
        										this.passAsFragments, smsServer,
        										this.myLogger );
        DataUnitHandler dataUnitHandler = (DataUnitHandler) proc;
        dataUnitHandler.setGroup(procGroup);
    
        return proc;
    }
}
