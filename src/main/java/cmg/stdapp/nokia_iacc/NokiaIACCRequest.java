/*
 * Carries one request from the IACC front end into the processing engine. Its signature metadata
 * selects the operation, and the initiator and activity name identify the sender. The public data
 * and state fields are filled in during processing. The state starts as pending and is set to
 * finished by the front end once the transaction is processed. The failure and timeout handlers
 * check this state before they mark the event. Session data is created on first use as an event
 * session.
 */
package cmg.stdapp.nokia_iacc;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

/**
 * Implements the <code>Request</code> interface and is the internal command/request of the Nokia Adapter.
 */
public class NokiaIACCRequest implements Request
{
   private final ServiceInitiator serviceInitiator;
   private final String mInitiatorActivityName;

   /**
    * getIdentifier returns this Integer, so the values 1 to 4 tell the four operations apart.
    */
   public static final SignatureMetaData HASCREDIT_REQ_SIGNATURE = new BasicRequestSignature("hasCredit", "Credit query and reservation. ", 0, Integer.valueOf(1), "Has_Credit");
   public static final SignatureMetaData CANCELRESERVATION_REQ_SIGNATURE = new BasicRequestSignature("cancelReservation", "Cancel a reservation. ", 0, Integer.valueOf(2), "Cancel_Reservation");
   public static final SignatureMetaData COMMITRESERVATION_REQ_SIGNATURE = new BasicRequestSignature("commitReservation", "Commit a reservation. ", 0, Integer.valueOf(3), "Commit_Reservation");
   public static final SignatureMetaData ISSERVERUP_REQ_SIGNATURE = new BasicRequestSignature("isServerUp", "Check if prepaid system is up. ", 0, Integer.valueOf(4), "Is_Server_Up");

   public final static short STATE_PENDING = 0;
   public final static short STATE_FINISHED = 1;

   //Public attribute which will be used to hold the data required in response to the request.
   public Object data;
   /**
    * The front end writes STATE_FINISHED here directly when it processes the transaction.
    */
   public short state = STATE_PENDING;
   private final SignatureMetaData metaData;
   private SessionDataHolder sessionData;

   /**
    *
    * @param requestMetaData controlling <code>SignatureMetaData</code>
    */
   public NokiaIACCRequest(ServiceInitiator serviceInitiator, String initiatorActivity, SignatureMetaData requestMetaData)
   {
      this.serviceInitiator = serviceInitiator;
      this.metaData = requestMetaData;
      mInitiatorActivityName = initiatorActivity;
   }

   /*
    * (non-Javadoc)
    * @see cmg.runtime.engine.processing.Request#getData()
    */
   public Object getData()
   {
      return data;
   }

   /*
    * (non-Javadoc)
    * @see cmg.runtime.engine.processing.Request#getInitiator()
    */
   public ServiceInitiator getInitiator()
   {
      return serviceInitiator;
   }

   public String getRequestSessionID()
   {
      // No per-request session id is kept, so callers always get null.
      return null;
   }

   /*
    * (non-Javadoc)
    * @see cmg.runtime.engine.processing.Request#getSignatureMetaData()
    */
   public SignatureMetaData getSignatureMetaData()
   {
      return metaData;
   }

   public Integer getIdentifier()
   {
      return getSignatureMetaData().getIdentifier();
   }

   /*
    * (non-Javadoc)
    * @see cmg.runtime.engine.processing.Request#getSessionData()
    */
   public SessionDataHolder getSessionData()
   {
      //All requests are treated as event requests by this activity.
      if (null == sessionData)
      {
         // Built on the first call and reused afterwards, with a null first argument, the EVENT
         // operation type and 0.
         sessionData = new SessionDataHolder(null, SessionOperationType.EVENT, 0);
      }
      return sessionData;
   }

   /*
    * (non-Javadoc)
    * @see cmg.runtime.engine.processing.Request#getInitiatorActivityName()
    */
   public String getInitiatorActivityName()
   {
      return mInitiatorActivityName;
   }

}
