package cmg.stdapp.abm;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.abm.messages.AbmMessage;
import cmg.protocols.abm.messages.AbmMessageFactory;
import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.abm.debug.AbstractDebug;
import cmg.stdapp.abm.debug.DebugDummy;
import cmg.stdapp.abm.debug.DebugTask;
import cmg.stdapp.abm.profiles.AbmProfile;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.ExpiryListener;
import cmg.util.expirywatcher.ExpiryWatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Asynchronous proxy activity: sends ABM messages over pooled connections, parks the transaction,
 * and resumes it on the matching response or on timeout.
 */
public class 
    Abm 
extends 
    AbstractAsynchronousActivity 
implements 
    MessageProcessor, 
    MapInput, 
    MapOutput, 
    ExpiryListener
{

    /**
     * Static, so all Abm instances in the process share one message id sequence.
     */
    private static AtomicLong mapEventCounter = new AtomicLong(0);
    private AbstractConnectionManager connectionManager = null;
    private Logger myLogger;
    private List<String> myCustomParameters;
    public static final String READING_ERROR_RESPONSE = "ReadingError";
    public static final String WRITING_ERROR_RESPONSE = "WritingError";
    public static final String TIMEOUT_RESPONSE = "Timeout";
    
    // Internal Error Response Codes
    private static final String CODE_OK = "0";
    
    /**
     * Written to ErrorCode by createResponse; 800 also covers a response without an end tag.
     */
    private static final String CODE_CONNECTION_LOST = "800";
    private static final String CODE_SENDING_FAILED = "810";
    private static final String CODE_TIMEOUT = "900";
    
    public static final String ABM_START_TAG = "<ABM>";
    public static final String ABM_END_TAG = "</ABM>";
    
    private static final String TID_EVENT_KEY = "ABM_TID";
    private static final String TID_START_TAG = "<TID>";
    private static final int TID_START_TAG_LENGTH = TID_START_TAG.length(); 
    private static final String TID_END_TAG = "</TID>";
    
    private static final String MSG_TYPE_START_TAG = "<MSG_TYPE>";
    private static final String MSG_TYPE_END_TAG = "</MSG_TYPE>";
    
    // message tags in the order to be presented in command->response of MapEvent
    public static final String[] MESSAGE_TAGS = 
    {
        "MSG_TYPE",
        "TID",
        "AMOUNT",
        "APPL_DISC",
        "DISC_DESC",
        "PM",
        "PID",
        "EP",
        "ERROR_MSG",
        "OUT_PARAMS",
        "ERROR_TYPE",
        "DOUBLE_BOOKED"        
    };

    private final AbmXmlParser xmlParser = new AbmXmlParser(MESSAGE_TAGS);
    /**
     * Keyed by the ABM_TID event parameter; entries leave on response, send failure or expiry,
     * whichever removes first.
     */
    private final Map<String, OutstandingAbmRequestInfo> myCorrelationMap 
    = new ConcurrentHashMap<String, OutstandingAbmRequestInfo>();
    
    // Used to expire requests that don't get an answer within the allowed period.
    private ExpiryWatcher<OutstandingAbmRequestInfo> myWatcher;
    private long transactionTimeout = 0L;
    private long myReconnectTimer = 0L;
    
    private AbstractDebug debugTask;
    private Timer debugTimer = new Timer();
    
    private int allowedRetries = 0;
    private long waitBetweenRetries = 0;

    /**
     * Called once the activity is initialized. Allows the activity to set up the
     * internal objects needed.
     *
     */
    @Override
    protected void localInitialize()
    throws ActivitySetupException
    {
        this.myLogger = this.getLogger();
        this.myWatcher = new ExpiryWatcher<OutstandingAbmRequestInfo>();

        AbmProfile profile = (AbmProfile)this.getProfile();
        
        // transactionTimeout is in milliseconds
        this.transactionTimeout = profile.timeout.getIntValue() * 1000;
        this.myReconnectTimer = profile.reconnectTextBox.getIntValue() * 1000;
        
        this.allowedRetries = profile.retryLimit.getIntValue();
        // The cast before multiplying keeps large intervals from overflowing int.
        this.waitBetweenRetries = (long)profile.retryAttemptInterval.getIntValue() * 1000;
        
        this.myCustomParameters = new ArrayList<String>();
        // Loop the Custom Parameter table and add non-empty and non-null
        // custom parameters to the list of custom parameters
        // could get a NULL in the cell if user added a line and then removed it
        // will give a NPE if trying to getParameter
        for(int i = 0; i < profile.customParameters.getMatrixValue().length; ++i)
        {
            try 
            {
                // Blank rows may hold null or a non-String cell; both are skipped rather than
                // failing setup.
                String s = (String) profile.customParameters.getMatrixValue()[i][0];
                
                if (null != s && !s.isEmpty())
                {
                    this.myCustomParameters.add(s);
                }
            }
            catch (ClassCastException cce)
            {
                // Do nothing
            }
        }    
        
        if (profile.loadBalancing.getBooleanValue())
        {
            this.connectionManager = new LoadBalancingConnectionManager
            (
                this, 
                profile.serverTable.getMatrixValue(), 
                this.transactionTimeout, 
                this.myReconnectTimer, 
                this.myLogger, getName()
            );
        }
        else
        {
            this.connectionManager = new FailOverConnectionManager
            (
                this, 
                profile.serverTable.getMatrixValue(), 
                this.transactionTimeout, 
                this.myReconnectTimer, 
                this.myLogger, getName()
            );
        }
        // The watcher is started after the connection manager, and timeouts are only reported once
        // the listener is registered.
        this.connectionManager.start(this.getAlarmSourceName());
        this.myWatcher.addListener(this);
        this.myWatcher.start();
        
        // Debug/test
        if (null != System.getProperty("cmg.abm.debug"))
        {
            // Debug tracking runs every 10 s and uses twice the transaction timeout as its limit.
            this.debugTask = new DebugTask(this.transactionTimeout * 2);
            this.debugTimer.schedule(this.debugTask, 10000L, 10000L);
        }
        else
        {
            this.debugTask = new DebugDummy();
        }
               
    }

    /**
     * Called whenever the activity must process an event. Can perform some action using
     * the event/transaction content or using other engine entities.
     *
     * @param txn the transaction to process
     */
    @Override
    protected ProcessingResults localProcess
    (
        final Transaction txn
    )
    {
        MapEvent ev = txn.getEvent();

        // First use seeds the counter from the clock; the synchronized re-check in
        // resetEventCounter stops two threads seeding it twice.
        if ( mapEventCounter.get() == 0 )
        {
            resetEventCounter();
        }
        
        //create an ABM message object from the mapped event
        AbmMessage msg = AbmMessageFactory.getMessage
        (
            ev, 
            mapEventCounter.incrementAndGet(),
            this.myCustomParameters
        );

        if (null == msg)
        {
            myLogger.warning
            (
                "Could not create message. " + 
                "Parameter ABM_TT has incorrect value or missing." + 
                " ABM_TT=" + ev.getParameter("ABM_TT")
            );
            // Null means the factory could not build a message, reported as a missing or bad
            // ABM_TT.
            return ProcessingResults.CRITICAL;
        }

        
        //get connection
        AbmConnection connection = 
            connectionManager.getConnection();
        
        // Return ERROR
        if (null == connection)
        {
            myLogger.severe("There is no connection towards the ABM available.");
            createResponse(WRITING_ERROR_RESPONSE, ev);
            return ProcessingResults.DISCARD;
        }
        

        // A missing or duplicate ABM_TID would break correlation: ConcurrentHashMap rejects a null
        // key, and a repeated one replaces the outstanding entry.
        String correlationId = (String)ev.getParameter(TID_EVENT_KEY);
        
        //create correlation info.
        OutstandingAbmRequestInfo correlationInfo = new OutstandingAbmRequestInfo
        (
                correlationId,
                System.currentTimeMillis() + this.transactionTimeout,
                msg,
                txn.getFQId()  
        );

        //add to correlation table
        myCorrelationMap.put(correlationId,correlationInfo);
        
        //synchronized to make sure the response can't be processed while the message is being sent.
        synchronized (correlationInfo)
        {
            //send message
            boolean result = send(connection, msg);
            
            // Set in error state and reconnect
            if ( !result )
            {
                myLogger.severe
                (
                    "Failed to send the ABM message. [Id: " 
                        + msg.getId()
                        + "], [Type: "
                        + msg.getType()
                        + "]. Will reconnect with the ABM server."
                );
            
                //Retry connection
                connection.reconnect();
            }
            
            this.connectionManager.returnConnection
            (
                connection
            );
            
            //return with failure if sending failed
            if(!result)
            {
                // Removed inside the lock so neither a late response nor the watcher can act on a
                // request that was never sent.
                this.myCorrelationMap.remove(correlationId);
                this.createResponse(WRITING_ERROR_RESPONSE, ev);
                return ProcessingResults.FAIL;
            }
            
            // Add sent message to the Debug Task
            this.debugTask.addMessage(msg);
            // Registered with the watcher only after a successful send, still under the lock, so
            // expiry and response handling wait for this block.
            this.myWatcher.add(correlationInfo);
            return ProcessingResults.SUCCESS;
            
        } // end sync

    }

    /**
     * When the engine restarts with X failed events, we still want to keep track of the previous X events, since receiving
     * a response won't be expected and create confusion at the connections. We'll do this by setting a sequence number that does not risk
     * conflicting with the messages generated during a restart.
     */
    private synchronized static void resetEventCounter()
    {
        if (0 == mapEventCounter.get())
        {
            // Seconds since epoch in the upper 32 bits, e.g. 1,000,000,000 s gives 1,000,000,000
            // << 32, so ids after a restart start above earlier ones as long as fewer than 2^32
            // were sent.
            long timestamp = System.currentTimeMillis() / 1000;
            //shift 32 steps and set as first part of 64 bit long.
            mapEventCounter.set(timestamp << 32);
        }
    }
    
    /**
     * Error keywords map to fixed codes; anything starting with '<' is treated as an ABM XML
     * answer. An empty string would throw on charAt(0).
     */
    private void createResponse
    (
        final String response, 
        final MapEvent ev
    )
    {
        // No XML in string, so some error occured        
        if ( response.charAt(0) != '<' )
        {
            if ( response.equals(READING_ERROR_RESPONSE) )
            {
                ev.addParameter("ErrorCode", CODE_CONNECTION_LOST);
                ev.addParameter("ErrorText", "Connection lost.");
            }
            else if ( response.equals(WRITING_ERROR_RESPONSE) )
            {
                ev.addParameter("ErrorCode", CODE_SENDING_FAILED);
                ev.addParameter("ErrorText", "Failed to send message.");
            }
            else if ( response.equals(TIMEOUT_RESPONSE) )
            {
                ev.addParameter("ErrorCode", CODE_TIMEOUT);
                ev.addParameter("ErrorText", "Timeout.");
            }
        }
        else
        {
            //here we know that we'll get a string starting with <ABM>. lets check the end tag...
            
            // Check if end tag found
            if ( response.indexOf(ABM_END_TAG) < 0 )
            {
                myLogger.warning
                (
                    "No endtag found, unable to read the complete message, " + response
                );
                
                // A truncated answer is reported as connection lost rather than parsed.
                ev.addParameter("ErrorCode", CODE_CONNECTION_LOST);
                ev.addParameter("ErrorText", "Connection lost.");
            }
                            
            else
            {
                //Set Error Code to OK, no check on content to determine if it was
                //there that the error occured (e.g. answer was ERRORMSG)
                ev.addParameter("ErrorCode", CODE_OK);
                
                // Answer read OK, continue
                this.xmlParser.xmlToMapEvent(response, ev);
                
                // WARN about ERRORMSG
                if ( "ERRORMSG".equals(getMessageType(response)) )
                {
                    myLogger.warning
                    (
                        "ABM responded with an ERRORMSG "
                            + response
                    );
                }
                
            }
        }
    }
    
    /**
     * Gets the Message Type
     */
    private static String getMessageType(final String aResponse)
    {
        // Assumes both tags are present; a missing tag makes substring throw.
        int start = aResponse.indexOf(MSG_TYPE_START_TAG);
        int end = aResponse.indexOf(MSG_TYPE_END_TAG);
        
        return aResponse.substring
        (
            start + MSG_TYPE_START_TAG.length(),
            end
        );
    }

    /**
     * Called whenever the activity must cleanup itself, before discarding.
     *
     */
    @Override
    protected void
    localCleanup()
    {
        // The debug task is set to null, so it must not be used after cleanup.
        this.debugTimer.cancel();
        this.debugTask.cleanup();
        this.debugTask = null;
        
        this.connectionManager.stop();
        
        if(this.myLogger.isLoggable(Level.FINER))
        {
            this.myLogger.finer(this.getName() + " is stopped.");
        }

        this.myWatcher.terminate();
    }    
    
    
    /**
     * Process the callback from Abm connections
     * @param msg message from Abm
     */
    @Override
    public void processMessage(String msg)
    {
        if (null == msg)
        {
            myLogger.severe("Callback for ABM responses was called with null");
            return;
        }
        
        // locate transaction id
        int pos = msg.indexOf(TID_START_TAG);
        if (pos > -1)
        {
            // The TID end tag must follow the start tag, or substring throws.
            String correlationId = msg.substring(pos + TID_START_TAG_LENGTH, msg.indexOf(TID_END_TAG));
            // Removing atomically means only one of response handling and expiry can claim the
            // request.
            OutstandingAbmRequestInfo correlationInfo = this.myCorrelationMap.remove(correlationId);
            
            if (null == correlationInfo)
            {
                myLogger.warning
                (
                    "Received response from ABM with no matching outstanding transaction, " + 
                        "probably removed due to time out. Response was " + msg                	
                );
                return;
            }
            
            Transaction txn;
            
            //Safe replacement of object, synching to make sure that the correlationMap 
            // is not altered while trying to process the message. (e.g. timeout).
            synchronized(correlationInfo)
            {
                this.debugTask.removeMessage(correlationId);
                //try to remove
                if(!this.myWatcher.remove(correlationInfo)){
                    myLogger.warning
                    (
                       String.format
                       (
                           "Failed to remove watcher for ABM transaction with id='%s'", correlationId
                       )
                    );
                }
                
                if(correlationInfo.getTransactionFQId() == null || 
                        correlationInfo.getTransactionFQId().length() <= 0){
                    myLogger.warning
                    (
                        "Answer to nonexisting abm request recieved, probable cause would be timeout." +
                        " ABM transaction id in request is: " + correlationId
                    );
                    return;
                }
                
                // The transaction is resumed outside the lock after the response is written into
                // its event.
                txn = super.getTransaction(correlationInfo.getTransactionFQId());
                this.createResponse(msg,txn.getEvent());
            }
            
            super.resumeTransaction(txn);

        } // if pos
        
        else if (msg.equals(READING_ERROR_RESPONSE))
        {
            // Didn't get a message back. Can't correlate it to
            // any transaction. We don't know and can't send
            // response to the correct error.
            myLogger.warning
            (
                "Reading error on the connection towards ABM, unable to identify originating request."
            );
        }
        else
        {
            myLogger.warning
            (
                "Unable to parse transaction id from ABM respose, received response: " + msg
            );
        }
    }
    
    /**
     * implements the expiry method from expiry listener.
     * Answers the requesting transaction with a timeout response.
     */
    @Override
    public void 
    expires
    (
        final Expirable aTransaction
    )
    {
        
        OutstandingAbmRequestInfo correlationInfo = (OutstandingAbmRequestInfo) aTransaction;
        
        synchronized(correlationInfo)
        {
            
            // A null result means the response path already claimed this request, so no timeout is
            // reported.
            if(null == this.myCorrelationMap.remove(correlationInfo.getAbmTransactionId()))
            {
                // If so, a response arrived while we were expiring.. just leave then..
                if(this.myLogger.isLoggable(Level.FINER))
                {
                    this.myLogger.finer
                    (
                       String.format
                       (
                          "Expired request with id %s already removed, probably got the " + 
                                  "response at the same time as the expiry", 
                          correlationInfo.getAbmTransactionId()
                       )
                    );
                }
                return;
                
            }

            String transacFQId = correlationInfo.getTransactionFQId();
            
            this.debugTask.expireMessage(correlationInfo.getAbmTransactionId());
            
            if (transacFQId != null)
            {
                Transaction txn = super.getTransaction(transacFQId);
                
                if (txn != null)
                {
                    this.createResponse(Abm.TIMEOUT_RESPONSE, txn.getEvent());
                    
                    super.resumeTransaction(txn);
                    
                }
                else
                {
                    // COULD NOT FIND THE REQUESTING TRANSACTION
                    if(this.myLogger.isLoggable(Level.FINER))
                    {
                        this.myLogger.finer
                        (
                         "No master transaction for expired ABM transaction. Transaction FQId: " + 
                             transacFQId
                        );
                    }
                }
            }
            
        }
        
        //log error that message timed out
        myLogger.severe
        (
                "Message to ABM with ABM_TID " + 
                        correlationInfo.getAbmTransactionId() + 
                        " timed out. Sent message " + 
                        correlationInfo.getAbmMessage().getMessage()
        );
        
    }

    /**
     * Tries to deliver the specified message using the specified connection.
     * Attempts to resend the message if any of the previous attempts have failed.
     * 
     * The specified connection is used for all resending attempts.
     * 
     * @param aConnection the connection that should be used for delivering
     * @param aMessage the message to deliver
     * @return TRUE if the message was successfully delivered
     */
    private boolean 
    send
    (
        final AbmConnection aConnection,
        final AbmMessage aMessage
    )
    {
        boolean result = false;

        // Starting at -1 gives allowedRetries + 1 attempts; e.g. a limit of 2 tries three times.
        int count = -1;
        
        while ( !result && count < this.allowedRetries )
        {
            result = aConnection.deliverMessage(aMessage);
            
            count++;
            
            // Attempt resending upon failure
            if ( !result && count < this.allowedRetries )
            {
                try
                {
                    this.myLogger.severe
                    (
                        "Failed to send the message [Id: " 
                            + aMessage.getId()
                            + "], [Type: "
                            + aMessage.getType()
                            + "]. Will attempt resending after "
                            + this.waitBetweenRetries / 1000L
                            + " seconds."
                    );
                    
                    // Blocks the calling thread; an interrupt just cuts the wait short.
                    Thread.sleep(this.waitBetweenRetries);
                }
                catch (InterruptedException ie)
                {
                    // Proceed with next run in loop
                }
            }
        }
        
        return result;
    }
    
    @Override
    public Collection<SignatureMetaData> listSupportedSignatures()
    {
        return AbmMessageFactory.listSupportedSignatures();
    }

    @Override
    public SignatureMetaData getSignature(Transaction txn)
    {
        // Without a numeric ABM_TT no signature applies and null is returned.
        if (!txn.getEvent().containsKey("ABM_TT")) return null;

        try
        {
            return AbmMessageFactory.getSignature(Integer.parseInt(String.valueOf(txn.getEvent().getParameter("ABM_TT"))));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    @ActivityInfo
    (
        name = "ABM B-E", 
        category = "PROXY", 
        activity = "cmg.stdapp.abm.Abm", 
        settings = "cmg.stdapp.abm.profiles.AbmConnection", 
        profiles = {
          "cmg.stdapp.abm.profiles.AbmProfile",
          "cmg.util.editor.NoteBookProfile"
        }, displaytype = "", 
        licInfo = @LicenseInfo
        (
            lkeyser = "CXC4010200/64", 
            name = ""
        )
    )
    public void getInfo()
    {
    }
}
