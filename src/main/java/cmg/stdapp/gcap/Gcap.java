/*
 * Gcap is an asynchronous proxy activity that turns each transaction's event into a GAP message,
 * sends it through a pool of clients and later resumes the transaction with the matching response.
 * A sent transaction is parked in correlationTable under the message's correlation id.
 * ResponseThread polls the pool every few milliseconds, removes the matching entry, copies the
 * response parameters onto the event and resumes the transaction. localInitialize must run before
 * localProcess, because it creates the pool and the polling thread that the other methods rely on.
 */
package cmg.stdapp.gcap;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.gap.messages.GapMessage;
import cmg.protocols.gap.messages.MessageFactory;
import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.gcap.client.ClientPool;
import cmg.stdapp.gcap.client.UndeliveredMessageException;
import cmg.stdapp.gcap.profiles.GcapProfile;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Gcap extends AbstractAsynchronousActivity implements MapInput,MapOutput {

    //Internal Error 
    public static final Integer INTERNAL_ERROR = 800;
    
    /**
     * Created and started in localInitialize and stopped in localCleanup, so it is null before
     * initialization.
     */
    private ClientPool clientPool;
    //Correlates incoming responses with requests containing the same correlation id.
    //Transactions are only stored during external processing time ie time between sent and received message
    
    private Map<String,Transaction> correlationTable = Collections.synchronizedMap(new HashMap<String,Transaction>());
    
//  Logger
    private Logger myLogger;
    
    /**
     * Background poller that repeatedly calls sendResponses until terminate is called.
     */
    private ResponseThread responseThread;
    
    private String hostName; 
    private Integer port;
    
    //=======================================================================
    //
    // Signatures
    //
    //=======================================================================

    private static final SignatureMetaData BALANCE_QUERY =  new BasicRequestSignature(
            "Balance Query",
            "Balance Query Request. ",
            Integer.valueOf(1),
            "BalanceQuery");

    /**
     * getSignature returns this only when the request operation is exactly "RatingInvoke"; every
     * other request, including one without the parameter, maps to BALANCE_QUERY.
     */
    private static final SignatureMetaData RATING_INVOKE =  new BasicRequestSignature(
            "Rating Invoke",
            "Rating Invoke Request. ",
            Integer.valueOf(0),
            "RatingInvoke");

    // ==============================================================================
    //
    // Constructors and initializers =======================================================
    //
    // ==============================================================================

    /**
     * Overriden method for initializing the activity.
     *
     */
    
    protected void localInitialize() throws ActivitySetupException {

        myLogger = getLogger();
        
        // getLevel returns only a level set directly on this logger, so this message is written
        // only when the logger itself is set to FINER, not when that level is inherited from a
        // parent.
        if(myLogger.getLevel() == Level.FINER)
        {
            myLogger.finer("Initiates the " + getName());
        }

        // The host, port, client count, outstanding-response limit and timeout all come from this
        // profile, so the cast assumes the activity was configured with a GcapProfile.
        GcapProfile prof = (GcapProfile) this.getProfile();
        
        hostName = prof.hostName.getValueAsString();
        port = prof.port.getIntValue();
        
        //Starts the different components required for the activity to run
        clientPool = new ClientPool(hostName,//Remote system address 
                port,//Remote system port 
                prof.clients.getIntValue(),//Number of used clients 
                prof.outStandingResponses.getIntValue(),//Number of responses to handle 
                prof.messageTimeout.getIntValue(),//Timeout period 
                myLogger);
        
        // The pool connects its clients before the response thread starts, so the first poll
        // already sees the full client list.
        clientPool.start(getAlarmSourceName());
        
        responseThread = new ResponseThread();
        responseThread.start();
    }

    /**
     * The pool is stopped before the poller, and transactions still waiting in correlationTable
     * are not resumed here.
     */
    protected void localCleanup() {
        clientPool.stop();
        responseThread.terminate();
        myLogger.info(getName() + " is stopped.");
    }

    
    /**
     * A null event returns SUCCESS without sending anything. A message that cannot be built
     * returns CRITICAL with ErrorCode 800. If no client accepts the message, the result is still
     * SUCCESS, but the transaction is not stored for correlation.
     */
    protected ProcessingResults localProcess(Transaction tns) {
        
        MapEvent event = tns.getEvent();

        if(event != null)
        {
        
            GapMessage msg = getGapMessage(event);
            
            if(msg == null)//Make sure that message could be built
            {
                // These literal keys have the same values as INTERNAL_ERROR_CODE and
                // INTERNAL_ERROR_CODE_DESCRIPTION in ActivityKeysDeclaration.
                event.addParameter("ErrorCode", INTERNAL_ERROR);
                event.addParameter("ErrorText", "Could not build the message.");
                return ProcessingResults.CRITICAL;
            }
        
            try {
                
                // The correlation id is set by the send, so the transaction is stored after a
                // successful send. Both run under the table's lock, which sendResponses' remove also
                // takes, so a response that arrives before the put waits for it.
                synchronized(correlationTable)
                {
                    // The pool tries at most as many clients as it holds, in round-robin order,
                    // and returns false when each one tried is over its outstanding-response
                    // limit.
                    boolean msgSent = clientPool.sendMessage(msg);
                            
                    if(msgSent)
                    {
                        //Add correlation id with corresponding transaction for response correlation
                        correlationTable.put(msg.getCorrelationId(),tns);
                    }
                    else if(myLogger.isLoggable(Level.FINER))
                        myLogger.finer("Could not send message, the clients are to busy. Retry will be done next time.");
                }
                    
            }
            //thrown when a client could not reconnect to the remote system
            catch(UndeliveredMessageException e)
            {
                myLogger.severe(e.getMessage());
                event.addParameter("ErrorCode", INTERNAL_ERROR);
                // Because hostName is a String, the ':' character is appended as text; for host
                // "gw" and port 4000 the text ends "gw:4000".
                event.addParameter("ErrorText", "Not connected to remote system " + hostName+':'+port);
                return ProcessingResults.CRITICAL;
            }
            
        }
        return ProcessingResults.SUCCESS;
    }
    
    /*
     * Builds the GAP message matching the requested operation, or null if it can not be built
     */
    private GapMessage getGapMessage(MapEvent event)
    {
        // Returns null in three cases: the parameter is missing, the operation is not supported,
        // or the factory throws. The value is turned into text with String.valueOf, so the match
        // is exact and case-sensitive against "RatingInvoke" or "BalanceQuery".
        Object requestOperation = event.getParameter(ActivityKeysDeclaration.GAP_REQUEST_OPERATION);
        if (requestOperation != null) 
        {
            String operationKey = String.valueOf(requestOperation);
            try {
                GapMessage gapTansportMessage = null;
                
                if (operationKey.equals("RatingInvoke")) 
                {
                    gapTansportMessage = MessageFactory.createRatingInvokeMessage(event);
                } 
                else if (operationKey.equals("BalanceQuery")) 
                {
                    gapTansportMessage = MessageFactory.createBalanceQueryMessage(event);
                }
                else
                {
                    myLogger.severe("Message " + operationKey + " is not supported. ");
                    return null;
                }
                return gapTansportMessage;
            } 
            catch (Exception e) 
            {
                myLogger.severe("Error when trying to build message " + operationKey + ". " + e.getMessage());
            }
        }
        else
        {
            myLogger.severe("Missing parameter or invalid value for '" + ActivityKeysDeclaration.GAP_REQUEST_OPERATION + "' value is : " + requestOperation);
            return null;
        }
        
        // Reached only after the catch block above has logged a factory exception.
        return null;
    }


    //============================================================
    //Request-Response dispatch
    //============================================================
    
    
    /*
     * Drains the responses received by the client pool, correlates each one with
     * its request transaction and resumes that transaction.
     */
    public void sendResponses() {


        // Each call builds a new list of the responses gathered from every active client.
        Iterator<GapMessage> it = clientPool.getResponses().iterator();
        
        Transaction tr;

        //sends response events to handler
        while (it.hasNext() && !shallStopExecute()) 
        {
            GapMessage msg = it.next();
            
            // Removing the entry, rather than reading it, means each transaction is resumed at
            // most once. A second response with the same id, or a response with an unknown id,
            // finds null and is only logged.
            tr = correlationTable.remove(msg.getCorrelationId());
            MapEvent e = tr != null ? tr.getEvent() : null;
            
            if(e != null)
            {
                e.addParameters(msg.getParameters());
                e.addParameter(ActivityKeysDeclaration.GAP_RESPONSE_OPERATION,msg.getOperationName());
        
                if (myLogger.isLoggable(Level.FINER)) 
                    myLogger.finer("Processing the response : " + msg.getOperationName() + " with number=" + msg.getNumber());
                
                // The event now carries both the response parameters and the response operation
                // name for the next activity.
                this.resumeTransaction(tr);
            }
            else
                myLogger.severe("Could not get correlated mapevent. ");
        }
    }

    class ResponseThread extends Thread 
    {
        /**
         * Cleared by terminate; the loop checks it once per cycle.
         */
        boolean isAlive = true;

        public void run() 
        {
            while (isAlive) 
            {
                sendResponses();

                try {
                    // A 5 ms pause between polls. An interrupt from terminate ends the sleep
                    // early, and the loop then sees the cleared flag.
                    Thread.sleep(5);
                } catch (Exception e) {
                    if (myLogger.isLoggable(Level.FINER))
                        myLogger.finer(" Thread interrupted " + e.getMessage());
                }
            }
        }

        public void terminate() 
        {
            isAlive = false;
            this.interrupt();
        }
    }


    /**
     * String.valueOf turns a missing parameter into "null", so a request without an operation gets
     * the BALANCE_QUERY signature. The literal key matches GAP_REQUEST_OPERATION.
     */
    public SignatureMetaData getSignature(Transaction tns) {
        MapEvent request = tns.getEvent();

        if ("RatingInvoke".equals(String.valueOf(request.getParameter("GAP-Request-Operation")))) {
            return RATING_INVOKE;
        } else {
            return BALANCE_QUERY;
        }

    }

    /**
     * Lists both signatures that getSignature can return.
     */
    public java.util.Collection<SignatureMetaData> listSupportedSignatures() {
        
        return Arrays.asList(new SignatureMetaData[]{BALANCE_QUERY,RATING_INVOKE});
    }//listSupportedSignatures
    
    /**
     * The method body is empty; it exists only to carry the activity registration metadata in this
     * annotation.
     */
    @ActivityInfo(name = "GCAP", category = "PROXY", activity = "cmg.stdapp.gcap.Gcap",
                        settings = "cmg.stdapp.gcap.profiles.GcapConnection",
                        profiles = {"cmg.stdapp.gcap.profiles.GcapProfile","cmg.util.editor.NoteBookProfile"},
                        displaytype = "",
                        licInfo = @LicenseInfo(lkeyser = "CXC4010200/57",name=""))
    public void getInfo(){}

}//Gcap
