/*
 * Base class for GTP' message handlers. handleRequest builds the request message from raw bytes or
 * from a parameter map when it is not already built, then checks its version against the gateway.
 * A supported version goes to doHandleRequest; otherwise a version-not-supported reply is built.
 * The reply bytes are stored back on the same GTPRequestMessage. handleResponse parses the
 * response bytes through constructResponse and passes them to doHandleResponse. Subclasses
 * override the construct and do hooks. setGTPPGateway must be called before either handle method,
 * because version checks and error replies use the gateway.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.requests.AbstractGTPSignallingMessage;
import cmg.protocols.gtpp.requests.GTPMessage;
import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractGTPPMessageHandler
{
  protected Logger myLogger;
  /**
   * Null until setGTPPGateway; handleRequest dereferences it.
   */
  protected GTPPGateway gateway;
  protected String name;

  public AbstractGTPPMessageHandler(Logger logger, String handlerName)
  {
    myLogger     = logger;
    name         = handlerName;
  }
  public abstract boolean canHandleRequest();
  public abstract boolean canHandleResponse();
  
  public void setGTPPGateway(GTPPGateway gateway)
  {
    this.gateway = gateway;
  }
  
  public GTPRequestMessage handleRequest(GTPRequestMessage requestMessage)
  {
    myLogger.log(Level.FINER, name + ": request message being processed.");

    byte[] responseData = null;

    try
    {
      GTPMessage request = null;
      request = requestMessage.getRequest();
      // A request that was already built, such as one being resent, is reused and not parsed
      // again. Raw bytes take precedence over the parameter map.
      if (requestMessage.getRequest() == null)
      {
        if (requestMessage.getRequestData() != null)
        {
          request = constructRequest(requestMessage.getRequestData());
        }
        else
        {
          request = constructRequest(requestMessage.getDataMap());
        }
        requestMessage.setRequest(request);
      }
      // The header's first byte is read as an int; isVersionSupported narrows it back to a byte.
      if (isVersionSupported(request.getHeaderPacket().getIncomingHeaderAttributeByName("GTPHeaderFirstByte").getIntValue()))
      {
        responseData = doHandleRequest(requestMessage);
      }
      else
      {
        myLogger.log(Level.FINER, "Response: Version Not Supported. Reason: Request Version higher than supported version.");
        responseData = createVersionNotSupportedResponse(gateway.getHighestSupportedVersion(), requestMessage.getRequestData());
      }
    }
    catch (Exception e)
    {
      // Every exception from construction or handling becomes reply bytes through handleException,
      // so none leaves handleRequest.
      responseData = handleException(requestMessage, e);
    }

    requestMessage.setResponseData(responseData);
    return requestMessage;
  }

  /**
   * Chooses the reply by exception type. A validation error flagged for discard gives an empty
   * array. The version-not-supported description gives a version error reply. Any other validation
   * error goes to handleRequestException. A non-validation exception gives an empty array.
   */
  protected byte[] handleException(GTPRequestMessage requestMessage, Exception e)
  {
    byte[] responseData;
    if (e instanceof GTPValidationException)
    {
      GTPValidationException gex = (GTPValidationException) e;
      if (gex.getErrorAttribute().equals(GTPConstants.DISCARD_MESSAGE))
        responseData = new byte[0];
      else if (gex.getErrorAttribute().equals(GTPConstants.GTPCauseCode_VersionNotSupported_Desc))
      {
        myLogger.log(Level.FINER, "Response: Version Not Supported. Reason: Request Version Unknown.");
        responseData = createVersionNotSupportedResponse(gateway.getHighestSupportedVersion(), requestMessage.getRequestData());
      }
      else
      {
        responseData = handleRequestException(e, requestMessage);
      }
    }
    else
      responseData = new byte[0];
    return responseData;
  }
  
  private boolean isVersionSupported(int version)
  {
    // The cast keeps only the low 8 bits of the value.
    return gateway.isVersionSupported((byte)version);
  }

  protected byte[] createVersionNotSupportedResponse(byte highestSupportedVersion, byte[] request)
  {
    byte[] response = AbstractGTPSignallingMessage.getSignallingVersionError(request);
    // Overwrites the first byte of the generic version error bytes with the gateway's highest
    // supported version.
    response[0] = highestSupportedVersion;
    return response;
  }
  
  public void handleResponse(GTPRequestMessage requestMessage)
  {
    myLogger.log(Level.FINER, name + ": response message Being processed.");
    try
    {
      // The response is parsed only once; an already set response is passed on as it is.
      if (requestMessage.getResponse() == null)
      {
        requestMessage.setResponse(constructResponse(requestMessage.getResponseData()));
      }
      doHandleResponse(requestMessage);
    }
    catch (GTPValidationException e)
    {
      myLogger.log(Level.SEVERE, name + ": Exception occured while parsing/validating response", e);
      handleResponseException(e, requestMessage);
    }
  }

  /**
   * Default reply for subclasses that do not override: an empty byte array.
   */
  protected byte[] doHandleRequest(GTPRequestMessage requestMessage)
  {
    return new byte[0];
  }

  protected byte[] handleRequestException(Exception e, GTPRequestMessage requestMessage)
  {
    return new byte[0];
  }

  protected void handleResponseException(Exception e, GTPRequestMessage requestMessage)
  {
  }

  protected void doHandleResponse(GTPRequestMessage requestMessage)
  {
  }
  
  /**
   * The default throws; handleRequest catches this and replies with an empty array through
   * handleException.
   */
  protected GTPMessage constructRequest(byte[] requestData) throws GTPValidationException
  {
    throw new UnsupportedOperationException();
  }
  
  public GTPMessage constructRequest(Map<String,Object> parameterMap) throws GTPValidationException
  {
    throw new UnsupportedOperationException();
  }
  
  public GTPMessage constructResponse(byte[] responseData) throws GTPValidationException
  {
    throw new UnsupportedOperationException();
  }

}
