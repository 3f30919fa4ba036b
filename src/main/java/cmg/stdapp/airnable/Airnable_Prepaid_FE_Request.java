package cmg.stdapp.airnable;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.stdapp.airnable.protocol.Message;

/**
 * Request created for a received Air'n'Able Invoke message.
 */
public class Airnable_Prepaid_FE_Request implements Request {

  /**
   * Appended to the Invoke signature description.
   */
  private static final String AIRNABLE_PROTOCOL_INVOKE_INFO = "[code=0]";

  /**
   * Signature of the Invoke request.
   */
  public static final SignatureMetaData REQ_SIGNATURE_INVOKE = new BasicRequestSignature("Invoke", "Invoke request. " + AIRNABLE_PROTOCOL_INVOKE_INFO, 100, Integer.valueOf(1), "Request");

  /**
   * The received message.
   */

  private final Message message;

  /**
   * The owning initiator.
   */
  private final ServiceInitiator ownerInitiator;

  /**
   * The Name of the initiator.
   */
  private final String initiatorActivityName;

  /**
   * The DataHolder
   */
  private static final SessionDataHolder sessionData = new SessionDataHolder("N/A", SessionOperationType.EVENT, 0);

  /**
   * Constructor.
   * 
   * @param ownerInitiator
   * @param initiatorActivityName
   *          A String containing the Activity Name initiating the request
   * @param message
   *          the received message
   */
  public Airnable_Prepaid_FE_Request(ServiceInitiator ownerInitiator, String initiatorActivityName, Message message) {
    this.message = message;
    this.ownerInitiator = ownerInitiator;
    this.initiatorActivityName = initiatorActivityName;

  }

  public ServiceInitiator getInitiator() {
    return ownerInitiator;
  }

  /*
   * (non-Javadoc)
   * 
   * @see cmg.runtime.engine.processing.Request#getIdentifier()
   */
  public Integer getIdentifier() {
    // Throws for non-Invoke messages, since the signature is then null.
    return getSignatureMetaData().getIdentifier();
  }

  public Message getData() {
    return message;
  }

  public SignatureMetaData getSignatureMetaData() {
    // Only message type 0 maps to a signature; any other type yields null.
    if (message.getMessageType() == 0)
      return REQ_SIGNATURE_INVOKE;
    else
      return null;

  }

  public String getRequestSessionID() {
    // Requests carry no session id.
    return null;
  }

  public SessionDataHolder getSessionData() {
    return sessionData;

  }

  @Override
  public String getInitiatorActivityName() {
    return initiatorActivityName;
  }

}
