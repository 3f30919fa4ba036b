/*
 * Handles echo messages: it builds an EchoRequest from a parameter map and an EchoResponse from
 * received bytes. Version checks and the default hooks come from the base class, so a request gets
 * an empty reply and a response needs no further action. A request given as raw bytes reaches the
 * base constructRequest, which throws, and the reply becomes an empty array.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.requests.EchoRequest;
import cmg.protocols.gtpp.requests.GTPMessage;
import cmg.protocols.gtpp.responses.EchoResponse;

import java.util.Map;
import java.util.logging.Logger;

public class GTPPEchoMessageHandler extends AbstractGTPPMessageHandler
{
  private static final String HANDLER_NAME = "Echo Message";

  public GTPPEchoMessageHandler(Logger logger)
  {
    super(logger, HANDLER_NAME);
  }

  public boolean canHandleRequest()
  {
    return true;
  }
  public boolean canHandleResponse()
  {
    return true;
  }
  public GTPMessage constructRequest(Map<String, Object> parameterMap) throws GTPValidationException
  {
    GTPMessage request = new EchoRequest(myLogger);
    request.getInstance(parameterMap);
    return request;
  }
  
  public GTPMessage constructResponse(byte[] responseData) throws GTPValidationException
  {
    GTPMessage response = new EchoResponse(myLogger);
    response.getInstance(responseData);
    return response;
  }
}
