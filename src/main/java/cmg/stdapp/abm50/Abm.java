package cmg.stdapp.abm50;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.abm.messages.AbmMessage;
import cmg.protocols.abm.messages.AbmMessageFactory;
import cmg.runtime.engine.activity.AbstractSynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.abm.AbmXmlParser;
import cmg.stdapp.abm50.profiles.AbmProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

    /**
     * The Abm activity is used for creating connection to ABM master and sending a message to the ABM master.<br>
     * It uses Abm profile settings to establish connections by creating a list of Abm connectors using Abm profile settings.<br>
     * The Abm channel creates a new connection for each server mentioned in the server table of its profile.<br>
     * When a message comes on its input port an {@link AbmConnection} is picked from the list of connectors and the message sent to ABM master.
     * @see cmg.stdapp.abm50.profiles.AbmProfile
     * @see AbmConnection
     * 
     */
public class Abm extends AbstractSynchronousActivity implements MapInput, MapOutput {
    
    /**
     * Shared across all Abm instances so message ids stay unique within the process.
     */
    private static AtomicLong mapEventCounter =  new AtomicLong(0L);
	private List<String> myCustomParameters;

    private ConnectionPool connectionPool = null;
    private Logger logger;
    
    public static final String READING_ERROR_RESPONSE = "ReadingError";
    public static final String WRITING_ERROR_RESPONSE = "WritingError";
    public static final String TIMEOUT_RESPONSE = "Timeout";

    private static final String RESPONSE_PREFIX = "RESPONSE_", CODE_OK = "0",
    CODE_CONNECTION_LOST = "800", CODE_SENDING_FAILED = "810", CODE_TIMEOUT = "900";
    
    private static final String[] MESSAGE_TAGS = new String[] {
    	"MSG_TYPE",//0
    	"TID",//1
    	"AMOUNT",//2
    	"APPL_DISC",//3
    	"DISC_DESC",//4
    	"PM",//5
    	"PID",//6
    	"EP",//7
    	"ERROR_MSG",//8
    	"OUT_PARAMS",//9
    	"ERROR_TYPE"//10
    };

    /** Instance of the xml parser used for parsing messages from ABM */
    private final AbmXmlParser xmlParser = new AbmXmlParser(MESSAGE_TAGS);
    
    @Override
	protected void localInitialize()  throws ActivitySetupException {
        logger = getLogger();
        AbmProfile profile = (AbmProfile) getProfile();
        
        myCustomParameters = new ArrayList<String>();
        // Non-string and empty entries are dropped, so myCustomParameters can be shorter than the
        // table.
        for(int i = 0; i < profile.customParameters.getMatrixValue().length;i++) {
        	try {
        		String tmp = (String) profile.customParameters.getMatrixValue()[i][0];
        		if(null != tmp && !tmp.isEmpty()) {
        			myCustomParameters.add(tmp);
        		}
        	} catch (ClassCastException e) {
        		// Entries that are not strings are skipped
        	}
        }

        connectionPool = new ConnectionPool(
        		profile.serverTable.getMatrixValue(),
        		profile.loadBalancing.getBooleanValue(),
        		profile.reconnectTextBox.getIntValue(), logger);
        // The pool must exist before initialize, which is sized to the number of clients it
        // created.
        super.initialize(connectionPool.getAmountOfClients());
        
        // Started last, after the superclass is initialized with the client count.
        connectionPool.start(this.getAlarmSourceName());
	}

	@Override 
    protected ProcessingResults localProcess(Transaction aTransaction) {
        
        MapEvent event = aTransaction.getEvent();
        
        // Seed the counter when it is 0, i.e. on first use
        if (mapEventCounter.get() == 0){
        	resetEventCounter();
        }
        
        AbmMessage message = AbmMessageFactory.getMessage(event, mapEventCounter.incrementAndGet(), myCustomParameters);
        
        if (null == message) {            
            logger.severe("Could not create message. Parameter ABM_TT has incorrect value or missing. ABM_TT=" + event.getParameter("ABM_TT"));            
            return ProcessingResults.CRITICAL;        
        }
        String response = attemptSendMessage(message);
        createResponse(response, event);
        
        // SUCCESS is returned even on transport errors; the outcome is carried in the ErrorCode
        // parameter.
        return ProcessingResults.SUCCESS;
    }
    /**
     * @param message
     * Tries to deliver the message as long as there is time left
     * @return the response from the abm
     */
    private String attemptSendMessage(AbmMessage message) {
    	String response = "";
    	long timeNow = System.currentTimeMillis();
    	// Starts at MAX_VALUE so the loop condition is meaningful before any delivery.
    	long timeout = Long.MAX_VALUE;
    	boolean firstAttempt = true;
    	do {
    		ConnectionPool tmpConnectionPool;
    		tmpConnectionPool = connectionPool;
    		AbmConnection abmConnection = tmpConnectionPool.getNextConnection();
    		// Remaining time is the connection's own timeout minus time already spent on earlier
    		// attempts across all connections.
    		timeout = abmConnection.getMyTimeout() - (System.currentTimeMillis() - timeNow);
    		if (timeout > 0) {
    			response = abmConnection.deliverMessage(message, timeout);
    			firstAttempt = false;
    		}
    		// Every borrowed connection is returned, including when no delivery was attempted.
    		tmpConnectionPool.returnConnection(abmConnection);
    	} while((response.equals(WRITING_ERROR_RESPONSE) || response.equals(READING_ERROR_RESPONSE)) && timeout > 0);
    	// An empty response with no attempt made means the budget ran out before the first
    	// delivery.
    	if("".equals(response) && firstAttempt) {
    		response = TIMEOUT_RESPONSE;
    	}
    	
        return response;
    }

    private static synchronized void resetEventCounter() {
    	// Re-checked under the lock because another thread may have seeded between the caller's
    	// check and this one.
    	if (mapEventCounter.get() == 0){
    		long currentSecondsSinceEpoch = System.currentTimeMillis()/1000;
    		// Puts epoch seconds in the upper 32 bits, e.g. 1,000,000 seconds gives 1,000,000 <<
    		// 32, with the lower bits counting events since start.
    		mapEventCounter.set(currentSecondsSinceEpoch << 32);
    		
    	}    	
	}
    
    /**
     * @param response Response from the ABM. When XML string, it will be parsed to mapEvent
     * When error response, the response is described in error parameter set for the mapEvent.
     * @param event
     */
    private void createResponse(String response, MapEvent event) {
        // Assumes a non-empty response; an empty string here throws
        // StringIndexOutOfBoundsException.
        if (response.charAt(0) == '<') {        	
        	
        	//  <ABM>...</ABM> expected
            if (response.indexOf("</ABM>") < 0) {
				logger.severe("No endtag found, unable to read the complete message");
    			event.addParameter("ErrorCode", CODE_CONNECTION_LOST);
    			event.addParameter("ErrorText", "Connection lost.");
				return;
			}

			// ErrorCode 0 is set before parsing, so any ErrorCode in the XML will be applied after
			// it.
			event.addParameter("ErrorCode", CODE_OK);
			xmlParser.xmlToMapEvent(response, event);

			// if we receive an error message, it is logged.

			if ("ERRORMSG".equals(getMessageType(response))) {
				logger.severe("ABM sent an " + "ERRORMSG " + response);
			}

        } else if (response.equals(READING_ERROR_RESPONSE)) {
            event.addParameter("ErrorCode", CODE_CONNECTION_LOST);
            event.addParameter("ErrorText", "Connection lost.");
            
        } else if (response.equals(WRITING_ERROR_RESPONSE)) {
            event.addParameter("ErrorCode", CODE_SENDING_FAILED);
            event.addParameter("ErrorText", "Failed to send message.");
        } else if (response.equals(TIMEOUT_RESPONSE)) {
        	event.addParameter("ErrorCode", CODE_TIMEOUT);
            event.addParameter("ErrorText", "Timeout.");        	
        }
    }

    /**
     * Searches the received xml message for information about the message type
     * @param response the xml message from ABM
     * @return Message type of the received xml
     */
	private static String getMessageType(String response) {
		final String TRANSACTION_TAG = "<MSG_TYPE>";
		final String TRANSACTION_TAG_END = "</MSG_TYPE>";

		int startPositionOfValue = response.indexOf(TRANSACTION_TAG);
		int endPostionOfTag = response.indexOf(TRANSACTION_TAG_END);
		return response.substring(startPositionOfValue
				+ TRANSACTION_TAG.length(), endPostionOfTag);
	}
    
    @Override
	protected void localCleanup() {
        // Assumes localInitialize ran; otherwise connectionPool is null here.
        connectionPool.stop();

        if (logger.isLoggable(java.util.logging.Level.FINER)) {                
            logger.finer(getName() + " is stopped.");
        }    
		
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return AbmMessageFactory.listSupportedSignatures();
	}
	
	@Override
	public SignatureMetaData getSignature(Transaction aTransaction) {
		if (! aTransaction.getEvent().containsKey("ABM_TT")) {
			return null;
		} else {
			try {
				// Non-numeric ABM_TT yields no signature, same as a missing one.
				return AbmMessageFactory.getSignature(Integer.parseInt(String.valueOf(aTransaction.getEvent().getParameter("ABM_TT"))));
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}
    
	@ActivityInfo (
		activity 		=	"cmg.stdapp.abm50.Abm",
		profiles 		=	{"cmg.stdapp.abm50.profiles.AbmProfile", "cmg.util.editor.NoteBookProfile"},
		settings 		=	"cmg.stdapp.abm50.profiles.AbmConnection",
		licInfo 		=	@LicenseInfo (
		lkeyser			=	"CXC4010200/67",
		name			=	""
		),
		displaytype 	=	"RPC",
		category 		=	"PROXY",
		name 			=	"ABM Sync B-E"
	)
	public void getInfo() {}
}
