package cmg.stdapp.http.backend;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.connectionpool.ConnectionPoolManager;
import cmg.connectionpool.PoolActivity;
import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.backend.connection.Callback;
import cmg.stdapp.http.backend.connection.Connection;
import cmg.stdapp.http.backend.connection.ConnectionRowException;
import cmg.stdapp.http.backend.connection.Executor;
import cmg.stdapp.http.backend.connection.HttpMasterConnectionPool;
import cmg.stdapp.http.backend.connection.Preparable;
import cmg.stdapp.http.backend.connection.Preparator;
import cmg.stdapp.http.backend.connection.http.HttpCallback;
import cmg.stdapp.http.backend.connection.xmlrpc.HttpXmlRpcRequest;
import cmg.stdapp.http.backend.connection.xmlrpc.HttpXmlRpcSpecificationFactory;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcCallback;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcMethodMissmatchException;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcSpecification;
import cmg.stdapp.http.backend.connection.xmlrpc.type.ArrayParamType;
import cmg.stdapp.http.backend.connection.xmlrpc.type.ParamType;
import cmg.stdapp.http.backend.profiles.HttpBackendEditorProfile;
import cmg.stdapp.http.backend.profiles.HttpBackendEditorProfileRB;
import cmg.stdapp.http.backend.profiles.HttpBackendProfile;
import cmg.stdapp.http.validation.HttpXML_RPC_ProtocolDefinitionParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A concrete HTTP back-end activity, and an implementation of a HTTP client
 * implemented as an asynchronous mapping service.
 *
 * The HttpBackend does not maintain the connection to the external server.
 * It is dependent upon the HttpMasterConnectionPool for managing the connection to
 * the server and for executing the requests.
 *
 * Initialization of the Http BE reads an Editor profile containing the XML-RPC
 * protocol definition, which is used to build the XML-RPC specification.
 */
public class HttpBackend extends AbstractAsynchronousActivity
  implements MapInput, MapOutput, Preparable, HttpCallback, XmlRpcCallback, PoolActivity
{
  // The Logger used by this activity. Set during initialization.
  private Logger myLogger;

  // Preferred Connection parameter from profile.
  private String myPreferredConnection;

  /**
   * The purpose of this is to store the ongoing transactions handled by the pool
   * due to the fact that the MapEvent must be added to the transaction
   * object for the map event results to be handled and the profile will only be able to handle
   * the initial mapping.
   */
  private ConcurrentHashMap<String, Transaction> myOutstandingTransactions =
    new ConcurrentHashMap<String, Transaction>();

  /*
   * The master connection pool used to get connections.
   * and send transactions for this activity.
  */
  private HttpMasterConnectionPool myMasterPool;

  /*
   * Prepares the executors that are handed to the master connection pool.
   */
   private Preparator myPreparator;

   // If the specification is not null, then it describes all the XML-RPC commands
   // which can be executed.
   private XmlRpcSpecification xmlRpcSpecification;

   private HttpXmlRpcSpecificationFactory xmlrpc_specFactory;


  /**
   *  A non-functioning signature, which is required as it is mandatory
   *  by mapping services to provide a signature.
   */
  private static final SignatureMetaData SIGNATURE =
    new BasicRequestSignature("HTTP Request",
                               "HTTP B-E request.",
                               Integer.valueOf(1),
                               "HTTP_Request");

  /**
   * Method called when the activity is starting up. Initializes the
   * logger, gets the master connection pool, reads the preferred connection
   * from the profile, prepares the XML-RPC specification and subscribes to the pool.
   *
   * @exception ActivitySetupException if the Processor cannot be initialized
   */
  @Override
  protected void localInitialize() throws ActivitySetupException
  {
    myLogger = getLogger();
    if (myLogger.isLoggable(Level.FINER))
    {
      myLogger.finer("Initializing Http-Backend Client");
    }


    try
    {
      myMasterPool = ConnectionPoolManager.getInstance().getPool(HttpMasterConnectionPool.class);
    }
    catch(Exception e)
    {
      if (myLogger.isLoggable(Level.WARNING))
      {
        myLogger.warning("Fail to initialize: " + e.getMessage());
      }
      myMasterPool = null;
    }

    if (null == myMasterPool)
    {
      throw new ActivitySetupException("HttpBackend::localInitialize()." +
        " Problem contacting HTTP Back-End Connection Pool cause initialization failure.");
    }

    HttpBackendProfile profile = (HttpBackendProfile) this.getProfile();
    myPreferredConnection = profile.myConnectionIdentifier.getValueAsString();

    // Must run after myMasterPool is set, because it asks the pool for the connection type, and
    // before subscribe, so a failing activity never stays subscribed.
    verifyPreferredConnection(); //This method will unsubscribe HttpBackend if verification fails.

    // The Editor Profile contains the properties collection of Editor's String.
    HttpBackendEditorProfile eProfile = getSystem().getProfile(
      HttpBackendEditorProfile.class );

    // Get the contents of the protocol definition.
    String protocolText = eProfile.textEditorString.getValueAsString();

    // Unmarshall the protocol to a Document format.
    Document protocolDefinition = getProtocolDefinition(protocolText);

    if ( null != protocolDefinition )
    {
      // The factory is created once and reset before each prepare, so state from an earlier
      // initialization does not leak into the new specification.
      if ( xmlrpc_specFactory == null ) xmlrpc_specFactory = new HttpXmlRpcSpecificationFactory( myLogger );
      xmlrpc_specFactory.reset();
      this.xmlRpcSpecification = xmlrpc_specFactory.prepare( protocolDefinition );
    }
   else
   {
     if ( myLogger.isLoggable( Level.WARNING ) )
     {
       StringBuilder message = new StringBuilder( "Http B-E (" );
       message.append( getShortName() );
       message.append( ") failed to initialize " );
       message.append( HttpBackendEditorProfileRB.contents[0][1] );
       message.append( ". Ignore this warning if XML-RPC connections are not going to be used." );

      myLogger.warning( message.toString() );
     }
   }

   myPreparator = new Preparator( myLogger );

   myMasterPool.subscribe(this);

    if (myLogger.isLoggable(Level.FINER))
    {
      myLogger.finer("Http B-E (" + this.getShortName() + ") initialized.");
    }
  }

  /**
    * Using the file as stored in the protocol profile (i.e. entered by the administrator)
    * produce a Document object, for use by the HTTP XML RPC protocol reader to cast
    * outgoing parameters and so on.
    *
    * @param protocolText the protocol definition used by the protocol reader
    * for casting parameters and so on.
    * @return the Document object, or null if not object could be
    * obtained.
    */
  private Document getProtocolDefinition(String protocolText)
  {
    if (protocolText != null)
    {
      try
      {
        // The protocol text is encoded as UTF-8 before parsing, independent of the platform
        // default charset.
        return HttpXML_RPC_ProtocolDefinitionParser.parseFile( protocolText.getBytes( "UTF-8" ), myLogger );
      }
      catch ( ParserConfigurationException e )
      {
        if ( myLogger.isLoggable( Level.WARNING ) )
        {
          myLogger.warning( "Error while parsing the " + HttpBackendEditorProfileRB.contents[0][1] );
        }

        return null;
      }
      catch ( UnsupportedEncodingException e )
      {
        if ( myLogger.isLoggable( Level.WARNING ) )
        {
          myLogger.warning( "The Character Encoding selected in the " + HttpBackendEditorProfileRB.contents[0][1]
                                + " is not supported " );
        }

        return null;
      }
      catch ( IOException e )
      {
        if ( myLogger.isLoggable( Level.WARNING ) )
        {
          myLogger.warning( "Error reading the " + HttpBackendEditorProfileRB.contents[0][1] );
        }

        return null;
      }
      catch ( SAXException e )
      {
        if ( myLogger.isLoggable( Level.WARNING ) )
        {
          myLogger.warning( "Can not parse the xml defined in " + HttpBackendEditorProfileRB.contents[0][1] +
                                ". Ignore this warning if XML-RPC connections are not going to be used." );
        }

      return null;
      }
    }
    else
    {
      if ( myLogger.isLoggable( Level.WARNING ) )
      {
        myLogger.warning( "Content of " + HttpBackendEditorProfileRB.contents[0][1] + " is empty." );
      }
    }
    return null;
  }


  /**
  * Verifies that the connection named on startup exists, is valid
  * and contains no errors. 
  * @throws ActivitySetupException if a connection cannot be used.
  */
  private void verifyPreferredConnection() throws ActivitySetupException
  {
    // "Undefined" disables the default connection, so the check is skipped and every MapEvent must
    // then carry HTTPBEConnectionId; isValidId enforces that per transaction.
    if (!"Undefined".toLowerCase().equals(myPreferredConnection.toLowerCase()))
    {
      try
      {
        myMasterPool.getConnectionType(myPreferredConnection);
      }
      catch (ConnectionRowException cre)
      {
        // Unsubscribing and clearing the pool here leaves localCleanup with nothing to release,
        // since initialization aborts with the exception below.
        myMasterPool.unsubscribe(this);
        myMasterPool = null;

        StringBuilder message = new StringBuilder("Warning! ");
        // Add activity name.
        message.append("Activity: ").append(getName()).append("\n");

        // Close initial part of error message
        message.append("The connection identifier (").append(myPreferredConnection);
        message.append(") set as default contains errors and can not be used. Problem description:\n");

        // Add the message of the connection exception.
        message.append(cre.getMessage());

        throw new ActivitySetupException(message.toString());
      }//End catch
    } // End if valid connection pool
  } // End verifyPreferredConnection


  /**
   * Tries processing the request by handing an executor for it to the
   * master connection pool. The transaction is resumed from the callbacks.
   *
   * @param transaction the transaction to process
   * @return the ProcessingResults object containing status of processing.
   */
  @Override
  protected ProcessingResults localProcess(Transaction transaction)
  {
    if (myLogger.isLoggable(Level.FINER))
    {
      myLogger.finer("Inside localProcess() of HTTP BE Activity");
    }

    MapEvent event = transaction.getEvent();

    if ( null != event )
    {
      String connectionIdentifier = getConnectionId( transaction , event );

      if ( !isValidId( transaction, connectionIdentifier ) )
      {
        //resume the transaction and override the processing results sent by the activity.
        super.resumeTransaction(transaction);
        // The failure is reported through the MapEvent parameters set by isValidId, and the
        // transaction is resumed here, so the result is SUCCESS to keep the caller from resuming
        // it again.
        return ProcessingResults.SUCCESS;
      }

      if ( myLogger.isLoggable( Level.FINE ) )
      {
        myLogger.finest( "Using connection " + connectionIdentifier + "." );
      }

      // Compares references, not contents; an identifier built at run time that is empty but a
      // different object still passes.
      if ( "" != connectionIdentifier )
      {

        String fullHttpTransactionId = transaction.getFQId();

        Executor executor = null;
        Connection.ConnectionEnum connectionType = null;

        try
        {
          connectionType = myMasterPool.getConnectionType( connectionIdentifier );
        }
        catch (ConnectionRowException cre)
        {

          String errorMessage = getAndLogMissingConnectionErrorString(connectionIdentifier, fullHttpTransactionId , cre);
          setFailureParameters(transaction, errorMessage);
          //resume the transaction and override the processing results sent by the activity.
          super.resumeTransaction(transaction);
          return ProcessingResults.SUCCESS;
        }

        if ( null == connectionType )
        {
          String errorMessage = getAndLogMissingConnectionTypeErrorString(connectionIdentifier , fullHttpTransactionId);
          setFailureParameters(transaction, errorMessage);
          //resume the transaction and override the processing results sent by the activity.
          super.resumeTransaction(transaction);
          // Unlike the other failure paths this one returns CRITICAL, although the transaction has
          // already been resumed.
          return ProcessingResults.CRITICAL;
        }

        // The pool timeout is in seconds and the executor takes milliseconds, for example 30
        // seconds becomes 30000.
        int timeoutSeconds = myMasterPool.getTimeoutTime( connectionIdentifier );

        // The transaction is registered before the executor is built or handed to the pool, so a
        // callback arriving on another thread can always find it; the failure branches below
        // remove this entry before resuming the transaction.
        myOutstandingTransactions.put(fullHttpTransactionId, transaction);

        //Create the executor
        try
        {
          executor = myPreparator
            .prepareExecutor(this, connectionType, fullHttpTransactionId, timeoutSeconds * 1000);
        }
        catch(ActivitySetupException ase )
        {
          StringBuilder message = new StringBuilder( "Failed to prepare executor." );
          message.append( ase.getMessage() );
          String errorMessage = message.toString();
          logFine( errorMessage );
          myOutstandingTransactions.remove( fullHttpTransactionId );
          setFailureParameters( transaction, errorMessage );
          //resume the transaction and override the processing results sent by the activity.
          super.resumeTransaction( transaction );
          return ProcessingResults.SUCCESS;
        }
        catch(XmlRpcMethodMissmatchException e)
        {
          logFine( e.getMessage() );
          myOutstandingTransactions.remove( fullHttpTransactionId );
          setFailureParameters( transaction, e.getMessage() );
          //resume the transaction and override the processing results sent by the activity.
          super.resumeTransaction( transaction );
          return ProcessingResults.SUCCESS;
        }

        // From here the transaction is resumed only by one of the callbacks, which look it up by
        // the fully qualified transaction id.
        myMasterPool.execute(connectionIdentifier, executor);

        return ProcessingResults.SUCCESS;
      }//end check if has connectionId
    }

    // Reached when the event is null or the resolved identifier is the same "" reference;
    // the failure parameters are set only when there is an event to carry them.
    String errorMessage = "Failed handle transaction.";
    if (null != event)
    {
      setFailureParameters(transaction, errorMessage);
    }
    super.resumeTransaction(transaction);
    return ProcessingResults.CRITICAL;

  } // end localProcess


private void logFine( String message )
{
  // Logs only when the level is exactly FINE, not when a finer level such as FINEST is set.
  if ( myLogger.getLevel() == Level.FINE ) {myLogger.fine( message );}
}


/**
* Creates and logs the error message for not able to find a connection type.
* 
* @param connectionIdentifier the connection identifier got from the map event.
* @param transFQId the full transaction id.
* @return the error message string for resuming the transaction.
*/
private String getAndLogMissingConnectionTypeErrorString(String connectionIdentifier, String transFQId)
{
  StringBuilder errorString = new StringBuilder();
  errorString.append("Internal: Failed to find connection type: ");
  errorString.append("Connection id: ").append(connectionIdentifier).append(": ");
  errorString.append("FAILED Transaction: ").append(transFQId);
  String errorMsg = errorString.toString();

  if (myLogger.isLoggable(Level.SEVERE))
  {
    myLogger.severe(errorMsg);
  }
  return errorMsg;
}

/**
* Creates and logs the error if failed to find the connection id requested.
*
* @param connectionIdentifier the id of the conneciton. Gotten from the map event params or current default's value.
* @param transFQId the fully qualified id of the transaction.
* @param cre the ConnectionRowException thrown when processing the transaction.
* @return the error message string for resuming the transaction.
*/
private String getAndLogMissingConnectionErrorString(String connectionIdentifier, String transFQId
  , ConnectionRowException cre)
{
  StringBuilder errorString = new StringBuilder();

  if (connectionIdentifier.equals("Undefined"))
  {//if connection identifier equals undefined, then we know this is related.
    errorString.append("Parameter ");
    errorString.append("HTTPBEConnectionId");
    errorString.append(" was missing in MapEvent.");
    errorString.append(" Transaction ").append(transFQId).append(" failed!");
    errorString.append(" The parameter must be set when default value set to ").append("Undefined").append(".");
  }
  else
  {
    errorString.append(cre.getPreparedMessage());
    errorString.append(" Transaction ").append(transFQId).append(" failed!");
  }

  String errorMsg = errorString.toString();

  if (myLogger.isLoggable(Level.SEVERE))
  {
    myLogger.severe(errorMsg);
  }
  return errorMsg;
}

/**
* Gets the connection if to use either default from pool or from the map event params of not Undefined.
*
* @param transaction the transaction currently being process.
* @param event the map event parameters.
* @return the actual id of the connection.
*/
private String getConnectionId(Transaction transaction, MapEvent event)
{
  String connId = "";
  String eventConnectionIdentifier = getConnectionIdFromMapEvent(event);

  // An absent or empty HTTPBEConnectionId in the event falls back to the profile default.
  if (null != eventConnectionIdentifier && !"".equals(eventConnectionIdentifier))
  {
    if (myLogger.isLoggable(Level.FINER))
    {
      myLogger.finer("Getting connection id from MapEvent (" + eventConnectionIdentifier + ").");
    }
    connId = eventConnectionIdentifier;
  }
  else
  {
    if (myLogger.isLoggable(Level.FINER))
    {
      myLogger.finer("Using default connection id (" + myPreferredConnection + ").");
    }
    connId = myPreferredConnection;
  }
  return connId;
}

/**
* Verifies if a connection identifier is valid. I.e. that it has been set. A log is added to system.
*
* @param transaction the transction with regarding to.
* @param connectionIdentifier the connection identifier got from the map event or the pools default value.
* @return true if valid, else false.
*/
  private boolean isValidId(Transaction transaction, String connectionIdentifier )
  {
    // Case is ignored, so "UNDEFINED" or "undefined" is rejected the same way.
    if ("Undefined".toLowerCase().equals( connectionIdentifier.toLowerCase() ) )
    {
      // Failed to get connectionId. Resume transaction with error message.
      StringBuilder errorString = new StringBuilder("Failed to get connection id from MapEvent.");
      errorString.append(" You need to set connection id in the MapEvent");
      errorString.append(" with the parameter: ");
      errorString.append( "HTTPBEConnectionId" );
      errorString.append( ": Transaction FAILED!" );

      if (myLogger.isLoggable(Level.SEVERE))
      {
        myLogger.severe(errorString.toString());
      }

      setFailureParameters(transaction, errorString.toString());

      return false;
    }

    return true;

  }//end isValidId



  /**
  * Sets the default failure parameters, be it thrown Preparable repsonsible
  * or otherwise.
  *
  * @param transaction the transaction.
  * @param errorMessage the errormessage
  */
  private void setFailureParameters(Transaction transaction, String errorMessage)
  {
    MapEvent event = transaction.getEvent();
    // Result code 2 marks a failure, 1 a timeout in handleError, and 0 success in the callbacks.
    event.addParameter("HttpResultCode", String.valueOf(2));
    event.addParameter("HttpResultMessage", errorMessage);
    event.addParameter("HttpResponse", "");
  }//end setFailureParameters


  /**
   * Retrieves the connection id from the map event. This id should match
   * a configured connection.
   *
   * @param m the MapEvent to retrieve the id from.
   * @return a String containing the connection identity.
   */
  private String getConnectionIdFromMapEvent(MapEvent m)
  {
    return (String) m.getParameter("HTTPBEConnectionId");
  } // end getConnectionIdFromMapEvent

  /**
   * Method called when the activity is being shut down. Unsubscribes from
   * the master connection pool and releases the reference to it.
   */
  @Override
  protected void localCleanup()
  {
    if (myLogger.isLoggable(Level.FINER))
    {
      myLogger.finer("Http B-E (" + this.getShortName() + ") local cleanup.");
    }

    if(myMasterPool != null)
    {
      myMasterPool.unsubscribe(this);
      myMasterPool = null;
    }
  } // end localCleanup



  /**
  * Gets the MapEvent for a specific outstanding transaction.
  * @param transactionId is the transaction's ID.
  * @return the mapevent that is outstanding, as registered.
  */
  @Override
  public MapEvent getMapEvent(String transactionId){
    // Throws NullPointerException if the id is not outstanding, for example after a callback has
    // already removed and resumed it.
    return myOutstandingTransactions.get(transactionId).getEvent();
  }


  /**
   * Returns the callback used by the connection pool to return results,
   * which is this HttpBackend.
   *
   * @return the HttpBackend which implements callback (that is, this class).
   */
  @Override
  public Callback getCallback(){
    return this;
  }

  /**
   * Delivers the specification  which was used  to initialize this activity.
   *
   * @return  The HttpXmlRpcSpecification used to initilize this activity.
   */
  @Override
  public XmlRpcSpecification getSpecification()
  {
    if ( null == xmlRpcSpecification )
    {
      if ( myLogger.isLoggable( Level.INFO ) )
      {
        myLogger.info( "HttpBackend::getSpecification called when protocol is null." );
      }
    }

    return xmlRpcSpecification;
  }

  /**
   * Handles succesful callbacks. The map event parameter "HttpResultCode"
   * is set to indicate success. Then the corresponding transaction is resumed.
   *
   * @param response the response
   * @param transactionId ID of this transaction
   * @param statusCode the HTTP status code of the response
   */
  @Override
  public void handleHttpCallback( String response, String transactionId, int statusCode )
  {

    if ( transactionId != null && response != null )
    { // Init

      // Removing, rather than reading, the entry makes each transaction resume at most once:
      // whichever callback removes it first wins, and any later callback for the same id finds
      // null and only logs.
      Transaction transaction = myOutstandingTransactions.remove(transactionId);

      if ( null != transaction )
      { // OK
        if ( myLogger.isLoggable( Level.INFO ) )
        {
          myLogger.info("Response (Answer: " + response + ") was handled OK.");
        }
        if ( myLogger.isLoggable( Level.FINER ) )
        {
          myLogger.finer( "Transaction (ID: " + transactionId +
              ") was handled OK." );
        }


        // Initialize and set MapEvent parameter to a value that
        // shows the response store data.

        MapEvent event = transaction.getEvent();
        // Here the result code is stored as an Integer, whereas setFailureParameters stores it as
        // the String "2".
        event.addParameter( "HttpResultCode", Integer.valueOf( 0 ) );
        event.addParameter( "HttpResultMessage", "Call to remote server was successful." );
        event.addParameter( "HttpResponse", response );
        event.addParameter( "HttpStatusCode", Integer.valueOf( statusCode ) );

        super.resumeTransaction( transaction );
      }
      else
      {
        if ( myLogger.isLoggable( Level.WARNING ) )
        {
          myLogger.warning( "Transaction (ID: " + transactionId +
              ") was handled, but was not found in outstanding transactions. Probable cause: " +
              "Transaction timed out before it was returned." );
        }
      } // ELSE
    } // IF

    else
    {
      if ( myLogger.isLoggable( Level.SEVERE ) )
      {
        StringBuilder error = new StringBuilder(
          "A handleHttpCallback(Http Response, Transaction ID) was recieved missing the following: " );

        if ( null == response )
        {
          error.append( "[Http Response] " );
        }

        if ( null == transactionId )
        {
          error.append( "[Transaction ID]" );
        }

        myLogger.severe( error.toString() );
      }      
    }
  } // end handleHttpCallback


  /**
   * Handles a failed callback. Every entry of the error map is added as a
   * parameter to the MapEvent of the transaction, which is then resumed.
   *
   * @param errorMap the Map containing the error data.
   * @param transactionId the fully qualified transaction Identity.
   */
  @Override
  public void handleFailedCallback( Map<String,String> errorMap, String transactionId ){

    if(errorMap != null&& transactionId != null){
      Transaction failedTransaction =  myOutstandingTransactions.remove(transactionId);

      if( null != failedTransaction ){
        if ( myLogger.isLoggable(Level.WARNING) ){
          StringBuffer  failureMessage =  new StringBuffer();
          failureMessage.append( "Transaction (ID: " ).append( transactionId ).append( ") failed. Info: " );

          for(Map.Entry<String, String> currMapEvent: errorMap.entrySet()){
            failureMessage.append(" The key: ").append(currMapEvent.getKey());
            failureMessage.append(" The value: ").append(currMapEvent.getValue());
          }

          myLogger.warning(failureMessage.toString());
        }

        // An empty error map still resumes the transaction, but adds no parameters to the event.
        if(null != errorMap && errorMap.size() > 0){
          MapEvent event = failedTransaction.getEvent();
          for(Map.Entry<String, String> currMapEvent: errorMap.entrySet()){
            event.addParameter(currMapEvent.getKey(), currMapEvent.getValue());
          }
        }
        super.resumeTransaction( failedTransaction );
      }
      else{
        if ( myLogger.isLoggable( Level.WARNING ) ){
          myLogger.warning( "Transaction (ID: " + transactionId +
              ") failed but was not found in outstanding transactions. Probable cause: " +
              "Timeout while being handled." );
        }
      }
    }
    else{
      if ( myLogger.isLoggable( Level.SEVERE ) )
      {
        StringBuilder error = new StringBuilder(
          "A handleFailedCallback( Map<String, String>, String ) was recieved missing the following: " );

        if ( null == errorMap )
        {
          error.append( "[Map<String, String>] " );
        }

        if ( null == transactionId )
        {
          error.append( "[String]" );
        }

        myLogger.severe( error.toString() );
      }
    }
  } // end handleFailedCallback

  /**
   * Handles the errors reported by the XmlRpcClient. Sets the result code and
   * message of the MapEvent and resumes the transaction.
   *
   * @param request the http xml request issued in the first place that error occured.
   * @param t the Throwable cause or such.
   */
  @Override
  public void handleError(XmlRpcRequest request, Throwable t)
  {
    if ( myLogger.isLoggable( Level.INFO ) )
    {
      myLogger.info( "Got response handleError(XmlRpcRequest,Throwable)" );
    }

    if ( request != null && t != null )
    {

      // Get the object corresping to the request.
      if ( request instanceof HttpXmlRpcRequest )
      {
        HttpXmlRpcRequest nonCachedRequest = (HttpXmlRpcRequest) request;
        // The fully qualified transaction id carried by the request is the key under which
        // localProcess stored the transaction.
        Transaction transaction = myOutstandingTransactions.remove(nonCachedRequest.getTransactionFQId());

        if ( null == transaction )
        {
          if ( myLogger.isLoggable( Level.WARNING ) )
          {
            myLogger.warning( "Transaction (ID: " + nonCachedRequest.getTransactionFQId() +
                ") failed but was not found in outstanding transactions. Probable cause: " +
                "Timeout while being handled." );
          }
          return;
        }

        MapEvent event = transaction.getEvent();

        StringBuilder errorDescription = new StringBuilder();

        // For XmlRpc exceptions messages are slightly different.
        if ( t instanceof XmlRpcException )
        {
          XmlRpcException xmlExc = (XmlRpcException) t;

          // timeout scenario
          if ( xmlExc.linkedException instanceof SocketTimeoutException )
          {
            event.addParameter( "HttpResultCode", Integer.valueOf( 1 ) );
            errorDescription.append( "Request failed: " );
            errorDescription.append( xmlExc.linkedException.getMessage() );
          }
          // other exceptions scenario
          else
          {
            event.addParameter( "HttpResultCode", Integer.valueOf( 2 ) );
            errorDescription.append( "faultCode" );
            errorDescription.append( " : " );
            errorDescription.append( xmlExc.code );
            errorDescription.append( " , " );
            errorDescription.append( "faultString" );
            errorDescription.append( " : " );
            errorDescription.append( t.getMessage() );
          }
        }
        // Catches all other exceptions
        else
        {
          event.addParameter( "HttpResultCode", Integer.valueOf( 2 ) );
          errorDescription.append( t.getMessage() );
        }
        event.addParameter( "HttpResultMessage", errorDescription.toString() );

        if ( myLogger.isLoggable( Level.WARNING ) )
        {
          myLogger.warning( t.getMessage() );
        }
        super.resumeTransaction( transaction );
      } // End HttpXmlRpcRequest
      else
      { // Request type was not HttpXmlRpcRequest
        if ( myLogger.isLoggable( Level.SEVERE ) )
        {
          myLogger.severe( "Request object in handleError(XmlRpcRequest,Throwable)" +
              " is not instance of " + HttpXmlRpcRequest.class.getName() );
        }
      }
    } else { // The arguments were null return.
      if ( myLogger.isLoggable( Level.SEVERE ) )
      {
        StringBuilder error = new StringBuilder(
          "A handleHttpCallback(XmlRpcRequest, Throwable) was recieved missing the following: " );

        if ( null == request )
        {
          error.append( "[XmlRpcRequest] " );
        }

        if ( null == t )
        {
          error.append( "[Throwable]" );
        }

        myLogger.severe( error.toString() );
      }
     }
  } // end handleError


  /**
   * Handles the result object recived from the XmlRpcClient. The result is
   * added to the MapEvent as parameters and the transaction is resumed.
   *
   * @param request the http xml request issued in the first place.
   * @param result the returned result.
   */
  @Override
  public void handleResult( XmlRpcRequest request, Object result )
  {
    if ( myLogger.isLoggable( Level.INFO ) )
    {
      myLogger.info( "Got response handleResult(XmlRpcRequest,Object)" );
    }

    if ( request != null && result != null )
    {

      if ( request instanceof HttpXmlRpcRequest )
      {
        HttpXmlRpcRequest nonCachedRequest = (HttpXmlRpcRequest) request;
        Transaction transaction = myOutstandingTransactions.remove(nonCachedRequest.getTransactionFQId());

        if ( null != transaction )
        { // OK
          // Get the response type of the called method.
          ParamType parameter = getSpecification().getMethodStruct( nonCachedRequest.getMethodName() ).getResponse();

          // Initialize and set MapEvent parameter to a value that
          // shows the response store data.
          MapEvent event = transaction.getEvent();
          event.addParameter( "HttpResultCode", Integer.valueOf( 0 ) );
          event.addParameter( "HttpResultMessage", "Call to remote server was successful." );
          event.addParameter( "HttpResponse", "" );
          addReturnParameter( result, parameter, event );

          super.resumeTransaction( transaction );
        }
        else
        {
          if ( myLogger.isLoggable( Level.WARNING ) )
          {
            myLogger.warning( "Transaction (ID: " + nonCachedRequest.getTransactionFQId() +
                ") was handled, but was not found in outstanding transactions. Probable cause: " +
                "Transaction timed out before it was returned." );
          }
        }// else
      }// end HttpXmlRpcRequest
      else
      {// Request type was not HttpXmlRpcRequest
        if ( myLogger.isLoggable( Level.SEVERE ) )
        {
          myLogger.severe( "Got response that does not contain a HttpXmlRpcRequest. Can not get " +
              "the transaction ID and are not able to resume transaction. Bailing out..." );
        }

      }
    } else { // The arguments were null.
      if ( myLogger.isLoggable( Level.SEVERE ) )
      {
        StringBuilder error = new StringBuilder(
          "A handleResult( XmlRpcRequest, Object ) was recieved missing the following: " );

        if ( null == request )
        {
          error.append( "[XmlRpcRequest] " );
        }

        if ( null == result )
        {
          error.append( "[Object]" );
        }

        myLogger.severe( error.toString() );
      }
    }
  } // end handleResult


  /**
   * Adds the returned data to the MapEvent, recursing into arrays and
   * structures so that every simple value becomes its own parameter.
   *
   * @param object the returned data
   * @param parameter the type describing the data
   * @param event the MapEvent to add the parameters to
   */
  private void addReturnParameter( Object object, ParamType parameter, MapEvent event )
  {
    // Get the initialized data.
    Object initializedObject = parameter.initialize( object );

    // An initialized ArrayList holds one ParamType per array element, and the raw result is read
    // as an Object[] indexed in the same order, so both must have matching length.
    if ( initializedObject instanceof ArrayList)
    { // Handle data list
      ArrayList arrayList = (ArrayList) initializedObject;

      // There is always only ONE array parameter, which acts
      // as the "complex type". Since one complex type array is used
      // while in the mapEvent it is not wanted. Then we create all of
      // the individual parameters indexed by number.
      Object[] unrearrangedData = (Object[]) object;
      int index = 0;

      for ( ParamType returnedType: (ArrayList<ParamType>) arrayList )
      {
        // Set the parameter name to contain all the complex structure infor,
        // which is handled as one element to the object corresponding to this
        // ParamType when we recurisvly call addReturnParameter
        returnedType.setMapEventParameterName( ((ArrayParamType) parameter).getElementAndIndex( index ) );

        // Now we can add the parameter.
        addReturnParameter( unrearrangedData[index], returnedType, event );
        index++;
      }
    }
    else if( initializedObject instanceof Map )
    {
      Map unreorderedData = (Map) object;
      Map parameterList = (Map) initializedObject;

      // Prefix the member names with the name of the structure.
      String prefix = parameter.getMapEventParamName() + "_";

      // Iterate through the ParamType objects in the list.
      for ( String key : (Set<String>) parameterList.keySet() )
      {
        // Get the object of the specific key.
        ParamType currentParameter = (ParamType) parameterList.get( key );
        currentParameter.setMapEventParameterName( prefix + currentParameter.getParamName() );

        // Now we can add the parameter.
        addReturnParameter( unreorderedData.get( key ), currentParameter, event );
      }


    } else {
      // The parameter name already carries the names of the enclosing
      // structures, for example: "bookType_Mystery".
      String identifier = parameter.getMapEventParamName();


      // Only leaf values reach the MapEvent; arrays and structures are flattened into them by the
      // recursion above.
      event.addParameter(identifier, initializedObject);
    }

  }

  /**
   *  A mapping method required by interface MapProcessor. However, this class is
   *  itself a mapping service so we never want any clients to be interested in
   *  it. Thus this method returns false.
   */
  @Override
  public boolean isInterested(String systemName)
  {
    // Returning false keeps any client from being routed to this activity as a map processor.
    return false;
  }

  /**
   * Method required to handle the fact that this mapping service presents
   * as a MapProcessor. Always returns the static signature.
   *
   * @param transaction the transaction object that has completed
   * @return the signature of this activity.
   */
  @Override
  public SignatureMetaData getSignature(Transaction transaction)
  {
    return SIGNATURE;
  }

  /**
   * Method required to handle the fact that this mapping service presents
   * as a MapProcessor. As a mapping service, a MapProcessor is required
   * to provide a signature, so it can be registered by a MapProcessorLink.
   *
   * @return the static signature as a collection
   */
  @Override
  public Collection<SignatureMetaData> listSupportedSignatures()
  {
    return Arrays.asList(SIGNATURE);
  }

  /**
    * The info method for plugin activity. Represents the whole
    * plugin in an annotated and parsable way.
   */
  @ActivityInfo(name = "HTTP B-E",
                category = "PROXY",
                activity = "cmg.stdapp.http.backend.HttpBackend",
                settings = "cmg.stdapp.http.backend.profiles.HttpBackendConnection",
                profiles = { "cmg.stdapp.http.backend.profiles.HttpBackendProfile",
                             "cmg.stdapp.http.backend.profiles.HttpBackendEditorProfile",
                             "cmg.util.editor.NoteBookProfile" },
                displaytype = "",
                licInfo = @LicenseInfo(lkeyser = "CXC4010200/58", name = "")
                )
  public void getInfo()
  {
    // Do nothing. It is a trick to store annotated information about the plugin.
  }
} // end class HttpBackend
