/*
 * Sends data record transfer requests to CGF nodes chosen by the gateway, retrying and failing
 * over, and writes the CDRs to disk when no CGF can take them. doHandleRequest picks a CGF when
 * none is held, then send loops over sendOrRetry. A ConnectException moves to the next CGF, and a
 * CGFNotFoundException leads to file persistence. doHandleResponse uses the response type and
 * cause value to drop acknowledged requests, resend through gateway.processRequest, or persist
 * with an alarm. cgf, retryCount and the duplicate flag live on the handler instance, so they
 * carry over between requests handled by the same instance.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.requests.GTPDataTransferRequest;
import cmg.protocols.gtpp.requests.GTPMessage;
import cmg.protocols.gtpp.responses.GTPDataRecordTransferResponse;
import cmg.protocols.gtpp.responses.GTPPVersionNotSupportedResponse;
import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;
import cmg.stdapp.gtp.gtpprime.backend.GTPBackendAlarms;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGF;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFNotFoundException;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFStatus;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFStatusChangeReason;
import cmg.stdapp.gtp.gtpprime.transport.ConnectException;
import cmg.stdapp.gtp.gtpprime.transport.MessageReceiverException;
import cmg.util.distribution.worker.FileWorker;
import cmg.util.distribution.worker.QueueingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GTPPDataTransferMessageHandler extends AbstractGTPPMessageHandler
{
  /**
   * Current CGF. It is null before the first request and after being marked out of order, and
   * later requests reuse it.
   */
  private CGF cgf;
  /**
   * Attempts left on the current CGF; reset to the gateway's configured count on each CGF switch.
   */
  private int retryCount;
  /**
   * Set after a receive failure, when the request may already have reached a CGF. No line in this
   * class sets it back to false.
   */
  private boolean isEligibleForMarkingAsDuplicate;

  public GTPPDataTransferMessageHandler(Logger logger)
  {
    super(logger, "Data Record Transfer Message");
  }
  
  public boolean canHandleRequest()
  {
    return true;
  }
  public boolean canHandleResponse()
  {
    return true;
  }
  public GTPMessage constructResponse(byte[] responseData) throws GTPValidationException
  {
    myLogger.log(Level.FINER, name + " Constructing response");
    GTPMessage response = new GTPDataRecordTransferResponse(myLogger);
    response.getInstance(responseData);
    return response;
  }
  
  /**
   * A response that cannot be parsed may mean the CGF already got the request, so it is resent
   * marked as a duplicate.
   */
  protected void handleResponseException(Exception e, GTPRequestMessage requestMessage)
  {
    myLogger.log(Level.FINER, name + " Exception occured while parsing response. Retrying to send request");
    markRequestAsDuplicate(requestMessage.getRequest());
    gateway.processRequest(this, requestMessage);
  }
  
  public void setGTPPGateway(GTPPGateway gateway)
  {
    super.setGTPPGateway(gateway);
    // Seeds the retry budget. Without it retryCount stays 0, and the first sendOrRetry throws
    // ConnectException, which forces an immediate failover.
    retryCount = gateway.getDataTransferRetries();
  }
  
  protected byte[] doHandleRequest(GTPRequestMessage requestMessage)
  {
    byte[] responseData = null;
    // Read before sending so the CDR count is known in the finally block.
    List encodedCDRList = requestMessage.getEncodedCDRListFromMap("GTPPacketTransferPayloadRecord");
    int listSize = encodedCDRList.size();
    try
    {
      if (cgf == null)
      {
        // A CGF is chosen only when none is held; otherwise the one from earlier requests is kept.
        cgf = gateway.getNextCGF(cgf);
      }
      responseData = send(requestMessage);
    }
    catch (CGFNotFoundException e)
    {
      myLogger.log(Level.SEVERE, "Unable to send DRTR to any registered CGFs. Hence, persisting CDRs to file system");
      try
      {
        writeToFile(requestMessage, encodedCDRList, "Reason:Unable to send DRTR to any registered CGFs.");
      }
      catch (QueueingException e1)
      {
        myLogger.log(Level.SEVERE, "Persisting CDRs to file system failed.");
      }
    }
    finally
    {
      // Counts only when send returned bytes. For example, 5 CDRs with a reply add 5. A null
      // result, such as after persisting to file, adds nothing.
      if (responseData != null && listSize > 0)
        gateway.getCounterHandler().increaseCDRSuccessfulTransmittedCount(listSize);
    }
    return responseData;
  }

  private void writeToFile(GTPRequestMessage message, String reason)
    throws QueueingException
  {
    writeToFile(message,message.getEncodedCDRListFromMap("GTPPacketTransferPayloadRecord"),reason);
  }
  
  private void writeToFile(GTPRequestMessage message, List recordList, String reason)
    throws QueueingException
  {
    GTPBackendAlarms gtpBackEndAlarmHandler = gateway.getGTPBackendAlarmHandler();
    FileWorker fw = gateway.getFileWorker();
    // The alarm text includes the FileWorker working directory where the CDRs go.
    gtpBackEndAlarmHandler.raiseAlarmForCDRWritingToFile(gateway.getActivityName(), reason + " Path:" + fw.getWorkingDirectory());
    // The records are copied into a new list before being handed to the FileWorker.
    List errorList = new ArrayList();
    errorList.addAll(recordList);
    fw.processData(errorList, 0);
    // Removing the request from the gateway buffer stops later isRequestInInternalBuffer checks
    // from resending it.
    gateway.removeRequest(message.getRequest().getHeaderSequenceNumber());
  }

  /**
   * Loops until sendOrRetry returns, switching CGF on each ConnectException. The loop breaks only
   * when no CGF is left, after persisting, and then returns null.
   */
  private byte[] send(GTPRequestMessage requestMessage)
  {
    while (true)
    {
      try
      {
        return sendOrRetry(requestMessage.getRequest());
      }
      catch (ConnectException e)
      {
        try
        {
          if(gateway.isCGFStatusHandlingEnabled())
          {
            // With status handling on, the failed CGF is marked out of order and cgf is cleared,
            // so getNextCGF receives null and not the failed node.
            gateway.setCGFStatus(cgf.getNodeAddress(), CGFStatus.OUT_OF_ORDER, CGFStatusChangeReason.DRTR_SENDING_FAILED);
            cgf = null;
          }
          cgf = gateway.getNextCGF(cgf);
          retryCount = gateway.getDataTransferRetries();
          // Duplicate marking is applied only after a receive failure, because the previous CGF
          // may have received the request.
          if (isEligibleForMarkingAsDuplicate)
          {
            markRequestAsDuplicate(requestMessage.getRequest());
          }
        }
        catch (CGFNotFoundException e1)
        {
          myLogger.log(Level.SEVERE, "Unable to send DRTR to any registered CGFs. Hence, persisting CDRs to file system");
          try
          {
            writeToFile(requestMessage, "Reason:Unable to send DRTR to any registered CGFs.");
          }
          catch (QueueingException e2)
          {
            myLogger.log(Level.SEVERE, "Persisting CDRs to file system failed.");
          }
          break;
        }
      }
    }
    return null;
  }
  
  /**
   * Throws ConnectException when the CGF is inactive or its retries are spent, which makes send
   * fail over. retryCount is decremented before each dispatch. For example, with 3 retries the
   * attempts run with 2, 1 and 0 left, and the fourth call throws.
   */
  private byte[] sendOrRetry(GTPMessage request) throws ConnectException
  {
    if(!cgf.isActive())
      throw new ConnectException("CGF is Inactive");
    if (retryCount > 0)
    {
      try
      {
        retryCount--;
        myLogger.log(Level.FINER, "Data Record Transfer Request sent to " + cgf.getDestinationKey() + ".");
        return gateway.dispatchRequest(cgf, request);
      }
      catch (MessageReceiverException e)
      {
        isEligibleForMarkingAsDuplicate = true;
        myLogger.log(Level.FINER, name + " Exception occured while sending request. Retrying with retry count: " + retryCount);
        // Retries only while the gateway still buffers the request. If it is gone, null is
        // returned with no failover.
        if (gateway.isRequestInInternalBuffer(request.getHeaderSequenceNumber()))
          return sendOrRetry(request);
        return null;
      }
      catch (ConnectException e)
      {
        myLogger.log(Level.FINER, name + " Exception occured while sending request. Retrying with retry count: " + retryCount);
        if (gateway.isRequestInInternalBuffer(request.getHeaderSequenceNumber()))
          return sendOrRetry(request);
        return null;
      }
    }
    throw new ConnectException();
  }

  private void markRequestAsDuplicate(GTPMessage request)
  {
    // Applies only when the gateway supports duplicates. The cast requires a data transfer
    // request, and a request already marked is left as it is.
    if (gateway.isDuplicateRequestSupported())
    {
      GTPDataTransferRequest dataTransferRequest = (GTPDataTransferRequest) request;
      if (!dataTransferRequest.isRequestMarkedDuplicate())
      {
        dataTransferRequest.markAsDuplicate();
      }
    }
  }
  
  public GTPMessage constructRequest(Map<String, Object> parameterMap) throws GTPValidationException
  {
    myLogger.log(Level.FINER, name + " Constructing request");
    GTPMessage request = new GTPDataTransferRequest(myLogger);
    request.getInstance(parameterMap);
    return request;
  }
  
  /**
   * Data transfer responses are routed by cause value, and version-not-supported responses are
   * persisted with an alarm. Any other response type whose request is still buffered is resent as
   * a duplicate.
   */
  protected void doHandleResponse(GTPRequestMessage requestMessage)
  {
    GTPMessage response = requestMessage.getResponse();
    if (response instanceof GTPDataRecordTransferResponse)
    {
      performCauseValueOperations(requestMessage);
    }
    else if (response instanceof GTPPVersionNotSupportedResponse)
    {
      myLogger.log(Level.FINER, name + " Version not supported message received.");
      try
      {
        // The CGF text is appended only when a CGF is held.
        writeToFile(requestMessage, "Reason:Version not supported message received." + ((cgf == null) ? "" : cgf.toString()) + ".");
      }
      catch (QueueingException e1)
      {
        myLogger.log(Level.SEVERE, "Persisting CDRs to file system failed.");
      }
      gateway.getGTPBackendAlarmHandler().raiseAlarmForVersionNotSupported(gateway.getActivityName() + ((cgf == null) ? "" : cgf.toString()),
      "Version:" + gateway.getVersionChosen() + ","
      + "RequestType:" + "DataTransferRequest");
    }
    else if (gateway.isRequestInInternalBuffer(requestMessage.getRequest().getHeaderSequenceNumber()))
    {
      markRequestAsDuplicate(requestMessage.getRequest());
      gateway.processRequest(this, requestMessage);
    }
  }
  
  private void performCauseValueOperations(GTPRequestMessage requestMessage)
  {
    GTPDataRecordTransferResponse drtr = (GTPDataRecordTransferResponse) requestMessage.getResponse();
    myLogger.log(Level.FINER, name + " Response with cause code: " + drtr.getCauseValue() + " received from " + ((cgf == null) ? "" : cgf.toString()) + ".");
    switch (drtr.getCauseValue())
    {
      case GTPConstants.GTPCauseCode_RequestAccepted_Val:
      case GTPConstants.GTPCauseCode_RequestDuplicatedPacketsAlreadyFulfilled_Val:
      case GTPConstants.GTPCauseCode_RequestAlreadyFulfilled_Val:
      {
        // Drops every sequence number this response acknowledges. If this request is still
        // buffered afterwards, it is resent.
        gateway.removeRequests(drtr.getSequenceNumbers());
        if (gateway.isRequestInInternalBuffer(requestMessage.getRequest().getHeaderSequenceNumber()))
        {
          try
          {
            // Zero means the current CGF's attempts are used up, so the resend moves to the next
            // CGF as a duplicate with a fresh budget.
            if (retryCount == 0)
            {
              retryCount = gateway.getDataTransferRetries();
              cgf = gateway.getNextCGF(cgf);
              markRequestAsDuplicate(requestMessage.getRequest());
            }
            gateway.processRequest(this, requestMessage);
          }
          catch (CGFNotFoundException e)
          {
            myLogger.log(Level.SEVERE, "Unable to send DRTR to any registered CGFs. Hence, persisting CDRs to file system");
            try
            {
              writeToFile(requestMessage, "Reason:Unable to send DRTR to any registered CGFs.");
            }
            catch (QueueingException e1)
            {
              myLogger.log(Level.SEVERE, "Persisting CDRs to file system failed.");
            }
          }
        }
        break;
      }
      case GTPConstants.GTPCauseCode_Response_SYSTEM_FAILURE_VAL:
      case GTPConstants.GTPCauseCode_NoResourceAvailable_Val:
      case GTPConstants.GTPCauseCode_ServiceNotSupported_Val:
      case GTPConstants.GTPCauseCode_RequestNotFullfilled_Val:
      {
        // Resend the request to the next CGF
        try
        {
          // For these failure causes, a buffered request always moves to the next CGF with full
          // retries and is marked as a duplicate.
          if (gateway.isRequestInInternalBuffer(requestMessage.getRequest().getHeaderSequenceNumber()))
          {
            cgf = gateway.getNextCGF(cgf);
            retryCount = gateway.getDataTransferRetries();
            markRequestAsDuplicate(requestMessage.getRequest());
            gateway.processRequest(this, requestMessage);
          }
        }
        catch (CGFNotFoundException e)
        {
          myLogger.log(Level.SEVERE, "Unable to send DRTR to any registered CGFs. Hence, persisting CDRs to file system");
          try
          {
            writeToFile(requestMessage, "Reason:Unable to send DRTR to any registered CGFs.");
          }
          catch (QueueingException e1)
          {
            myLogger.log(Level.SEVERE, "Persisting CDRs to file system failed.");
          }
        }
        break;
      }
      case GTPConstants.GTPCauseCode_CDRDecodingError_Val:
      {
        // For this cause and the ones below, the request is not resent; its CDRs are persisted
        // with the cause as the reason. Cause values not listed in the switch lead to no action.
        raiseAlarmForIncorrectResponseAndWriteToFile(requestMessage, "GTPCauseCode_CDR_Decoding_Error");
        break;
      }
      case GTPConstants.GTPPCauseCode_Sequence_Numbers_Of_Cancelled_Or_Released_Packets_IE_Incorrect_Val:
      {
        raiseAlarmForIncorrectResponseAndWriteToFile(requestMessage, "Sequence_Numbers_Of_Cancelled_Or_Released_Packets_IE_Incorrect");
        break;
      }
      case GTPConstants.GTPCauseCode_InvalidMessageFormat_Val:
      {
        raiseAlarmForIncorrectResponseAndWriteToFile(requestMessage, "Invalid Message Format");
        break;
      }
      case GTPConstants.GTPCauseCode_FormatVersionNotSupported_Val:
      {
        raiseAlarmForIncorrectResponseAndWriteToFile(requestMessage, "Version Not Supported");
        break;
      }
      case GTPConstants.GTPCauseCode_MandatoryIEIncorrect_Val:
      {
        raiseAlarmForIncorrectResponseAndWriteToFile(requestMessage, "Mandatory IE Incorrect");
        break;
      }
      case GTPConstants.GTPCauseCode_MandatoryIEMissing_Val:
      {
        raiseAlarmForIncorrectResponseAndWriteToFile(requestMessage, "Mandatory IE Missing");
        break;
      }
      case GTPConstants.GTPCauseCode_OptionalIEIncorrect_Val:
      {
        raiseAlarmForIncorrectResponseAndWriteToFile(requestMessage, "Optional IE Incorrect");
        break;
      }
    }
  }

  /**
   * Logs the reason, then persists. A QueueingException is only logged.
   */
  private void raiseAlarmForIncorrectResponseAndWriteToFile(GTPRequestMessage requestMessage, String reason)
  {
    myLogger.log(Level.SEVERE, "Persisting CDRs to file system. Reason :" + reason);
    try
    {
      writeToFile(requestMessage, reason);
    }
    catch (QueueingException e1)
    {
      myLogger.log(Level.SEVERE, "Persisting CDRs to file system failed.");
    }
  }
  
  /**
   * Replaces the base handling: any exception while building or handling the request persists its
   * CDRs and leaves null response data.
   */
  protected byte[] handleException(GTPRequestMessage requestMessage, Exception unexepectedException)
  {
    myLogger.log(Level.SEVERE, "Unexepected error occured while creating DRTR message", unexepectedException);
    try
    {
      writeToFile(requestMessage, "Reason:Unexepected error occured while creating DRTR message");
    }
    catch (QueueingException e1)
    {
      myLogger.log(Level.SEVERE, "Persisting CDRs to file system failed.");
    }
    return null;
  }
}
