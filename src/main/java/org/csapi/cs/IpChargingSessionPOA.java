package org.csapi.cs;

/**
 * Servant base for the service side of a charging session. The reserve, debit and credit requests
 * return nothing here. IpAppChargingSessionPOA declares matching ...Res and ...Err operations that
 * carry the same session ID and request number.
 */
public abstract class IpChargingSessionPOA extends org.omg.PortableServer.Servant
 implements org.csapi.cs.IpChargingSessionOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Maps operation names to case numbers. Entries 16 and 17 come from IpService. Names and numbers
   * must stay in step with the switch, or a request is decoded with another operation's layout.
   */
  static
  {
    _methods.put ("reserveAmountReq", new java.lang.Integer (0));
    _methods.put ("reserveUnitReq", new java.lang.Integer (1));
    _methods.put ("debitAmountReq", new java.lang.Integer (2));
    _methods.put ("debitUnitReq", new java.lang.Integer (3));
    _methods.put ("creditAmountReq", new java.lang.Integer (4));
    _methods.put ("creditUnitReq", new java.lang.Integer (5));
    _methods.put ("directDebitAmountReq", new java.lang.Integer (6));
    _methods.put ("directDebitUnitReq", new java.lang.Integer (7));
    _methods.put ("directCreditAmountReq", new java.lang.Integer (8));
    _methods.put ("directCreditUnitReq", new java.lang.Integer (9));
    _methods.put ("rateReq", new java.lang.Integer (10));
    _methods.put ("extendLifeTimeReq", new java.lang.Integer (11));
    _methods.put ("getAmountLeft", new java.lang.Integer (12));
    _methods.put ("getUnitLeft", new java.lang.Integer (13));
    _methods.put ("getLifeTimeLeft", new java.lang.Integer (14));
    _methods.put ("release", new java.lang.Integer (15));
    _methods.put ("setCallback", new java.lang.Integer (16));
    _methods.put ("setCallbackWithSessionID", new java.lang.Integer (17));
  }

  /**
   * Each case reads the arguments, calls the implementation, and either writes a normal reply with
   * any result or writes the declared exception. Exceptions that are not declared are not caught
   * here.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An unknown operation name is refused before any argument is read, with minor code 0 and
    // COMPLETED_MAYBE.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // reserveAmountReq
       {
         try {
           // The order is session ID, application description, charging parameters, preferred
           // amount, minimum amount, request number. It must match the caller's writes exactly.
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           org.csapi.cs.TpChargingParameter[] chargingParameters = org.csapi.cs.TpChargingParameterSetHelper.read(in);
           org.csapi.cs.TpChargingPrice preferredAmount = org.csapi.cs.TpChargingPriceHelper.read(in);
           // The preferred and minimum amounts are both TpChargingPrice. Reading them in swapped
           // order would raise no error but would exchange the limits.
           org.csapi.cs.TpChargingPrice minimumAmount = org.csapi.cs.TpChargingPriceHelper.read(in);
           int requestNumber = in.read_long();
           this.reserveAmountReq (sessionID, applicationDescription, chargingParameters, preferredAmount, minimumAmount, requestNumber);
           // A normal reply is only created after the call returns. An exception replaces it with
           // an exception reply.
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           // Each declared exception is written with its own helper, so the caller can identify it
           // by repository id.
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_AMOUNT $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_AMOUNTHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_CURRENCY $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_CURRENCYHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // reserveUnitReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           org.csapi.cs.TpChargingParameter[] chargingParameters = org.csapi.cs.TpChargingParameterSetHelper.read(in);
           // The unit variant has one volume set where the amount variant has two prices. It
           // declares P_INVALID_VOLUME instead of the amount and currency exceptions.
           org.csapi.cs.TpVolume[] volumes = org.csapi.cs.TpVolumeSetHelper.read(in);
           int requestNumber = in.read_long();
           this.reserveUnitReq (sessionID, applicationDescription, chargingParameters, volumes, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_VOLUME $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_VOLUMEHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 2:  // debitAmountReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           // Debit and credit carry no charging parameters. Instead a closeReservation flag sits
           // between the amount and the request number.
           org.csapi.cs.TpChargingPrice amount = org.csapi.cs.TpChargingPriceHelper.read(in);
           boolean closeReservation = in.read_boolean();
           int requestNumber = in.read_long();
           this.debitAmountReq (sessionID, applicationDescription, amount, closeReservation, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_AMOUNT $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_AMOUNTHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_CURRENCY $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_CURRENCYHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 3:  // debitUnitReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           // Same layout as debitAmountReq, with a volume set in place of the price.
           org.csapi.cs.TpVolume[] volumes = org.csapi.cs.TpVolumeSetHelper.read(in);
           boolean closeReservation = in.read_boolean();
           int requestNumber = in.read_long();
           this.debitUnitReq (sessionID, applicationDescription, volumes, closeReservation, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_VOLUME $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_VOLUMEHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 4:  // creditAmountReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           // Same layout as debitAmountReq: amount, closeReservation, request number.
           org.csapi.cs.TpChargingPrice amount = org.csapi.cs.TpChargingPriceHelper.read(in);
           boolean closeReservation = in.read_boolean();
           int requestNumber = in.read_long();
           this.creditAmountReq (sessionID, applicationDescription, amount, closeReservation, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_AMOUNT $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_AMOUNTHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_CURRENCY $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_CURRENCYHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 5:  // creditUnitReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           // Same layout as debitUnitReq: volumes, closeReservation, request number.
           org.csapi.cs.TpVolume[] volumes = org.csapi.cs.TpVolumeSetHelper.read(in);
           boolean closeReservation = in.read_boolean();
           int requestNumber = in.read_long();
           this.creditUnitReq (sessionID, applicationDescription, volumes, closeReservation, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_VOLUME $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_VOLUMEHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 6:  // directDebitAmountReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           // The direct operations carry charging parameters but no closeReservation flag. Their
           // layout differs from debit and credit, so a case cannot be copied across.
           org.csapi.cs.TpChargingParameter[] chargingParameters = org.csapi.cs.TpChargingParameterSetHelper.read(in);
           org.csapi.cs.TpChargingPrice amount = org.csapi.cs.TpChargingPriceHelper.read(in);
           int requestNumber = in.read_long();
           this.directDebitAmountReq (sessionID, applicationDescription, chargingParameters, amount, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_AMOUNT $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_AMOUNTHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_CURRENCY $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_CURRENCYHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 7:  // directDebitUnitReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           org.csapi.cs.TpChargingParameter[] chargingParameters = org.csapi.cs.TpChargingParameterSetHelper.read(in);
           // Same layout as directDebitAmountReq, with a volume set in place of the price.
           org.csapi.cs.TpVolume[] volumes = org.csapi.cs.TpVolumeSetHelper.read(in);
           int requestNumber = in.read_long();
           this.directDebitUnitReq (sessionID, applicationDescription, chargingParameters, volumes, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_VOLUME $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_VOLUMEHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 8:  // directCreditAmountReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           // Same layout as directDebitAmountReq: charging parameters, amount, request number.
           org.csapi.cs.TpChargingParameter[] chargingParameters = org.csapi.cs.TpChargingParameterSetHelper.read(in);
           org.csapi.cs.TpChargingPrice amount = org.csapi.cs.TpChargingPriceHelper.read(in);
           int requestNumber = in.read_long();
           this.directCreditAmountReq (sessionID, applicationDescription, chargingParameters, amount, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_AMOUNT $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_AMOUNTHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_CURRENCY $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_CURRENCYHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 9:  // directCreditUnitReq
       {
         try {
           int sessionID = in.read_long();
           org.csapi.cs.TpApplicationDescription applicationDescription = org.csapi.cs.TpApplicationDescriptionHelper.read(in);
           // Same layout as directDebitUnitReq: charging parameters, volumes, request number.
           org.csapi.cs.TpChargingParameter[] chargingParameters = org.csapi.cs.TpChargingParameterSetHelper.read(in);
           org.csapi.cs.TpVolume[] volumes = org.csapi.cs.TpVolumeSetHelper.read(in);
           int requestNumber = in.read_long();
           this.directCreditUnitReq (sessionID, applicationDescription, chargingParameters, volumes, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_VOLUME $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_VOLUMEHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 10:  // rateReq
       {
         try {
           // rateReq has no request number. It declares only the common exceptions and the invalid
           // session ID.
           int sessionID = in.read_long();
           org.csapi.cs.TpChargingParameter[] chargingParameters = org.csapi.cs.TpChargingParameterSetHelper.read(in);
           this.rateReq (sessionID, chargingParameters);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         break;
       }

       case 11:  // extendLifeTimeReq
       {
         try {
           // The session ID is the only argument.
           int sessionID = in.read_long();
           this.extendLifeTimeReq (sessionID);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         break;
       }

       case 12:  // getAmountLeft
       {
         try {
           int sessionID = in.read_long();
           // The result is written into the reply after it has been created. If the call throws,
           // the reply carries the exception instead.
           org.csapi.cs.TpChargingPrice $result = this.getAmountLeft (sessionID);
           out = $rh.createReply();
           org.csapi.cs.TpChargingPriceHelper.write(out, $result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         break;
       }

       case 13:  // getUnitLeft
       {
         try {
           int sessionID = in.read_long();
           // The result goes out as a counted sequence, which may be empty.
           org.csapi.cs.TpVolume[] $result = this.getUnitLeft (sessionID);
           out = $rh.createReply();
           org.csapi.cs.TpVolumeSetHelper.write(out, $result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         break;
       }

       case 14:  // getLifeTimeLeft
       {
         try {
           int sessionID = in.read_long();
           int $result = this.getLifeTimeLeft (sessionID);
           out = $rh.createReply();
           // The remaining lifetime is sent as one 32-bit IDL long.
           out.write_long($result);
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         break;
       }

       case 15:  // release
       {
         try {
           int sessionID = in.read_long();
           // release takes a request number, like the reserve, debit and credit requests.
           int requestNumber = in.read_long();
           this.release (sessionID, requestNumber);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.cs.P_INVALID_REQUEST_NUMBER $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.write (out, $ex);
         }
         break;
       }

       case 16:  // setCallback
       {
         try {
           // This is an inherited IpService operation. It takes only the callback interface.
           org.csapi.IpInterface appInterface = org.csapi.IpInterfaceHelper.read(in);
           this.setCallback (appInterface);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_INTERFACE_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_INTERFACE_TYPEHelper.write (out, $ex);
         }
         break;
       }

       case 17:  // setCallbackWithSessionID
       {
         try {
           // The interface is read before the session ID. This operation also declares
           // P_INVALID_SESSION_ID.
           org.csapi.IpInterface appInterface = org.csapi.IpInterfaceHelper.read(in);
           int sessionID = in.read_long();
           this.setCallbackWithSessionID (appInterface, sessionID);
           out = $rh.createReply();
         }
         catch (org.csapi.TpCommonExceptions $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.TpCommonExceptionsHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_SESSION_ID $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_SESSION_IDHelper.write (out, $ex);
         }
         catch (org.csapi.P_INVALID_INTERFACE_TYPE $ex) {
           out = $rh.createExceptionReply ();
           org.csapi.P_INVALID_INTERFACE_TYPEHelper.write (out, $ex);
         }
         break;
       }

       default:
         // Reached only if the table holds a number that has no case here.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/cs/IpChargingSession:1.0",
    "IDL:org/csapi/IpService:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns a copy of the id list, most derived first, so callers cannot change the shared
    // array.
    return (String[])__ids.clone ();
  }

  public org.csapi.cs.IpChargingSession _this()
  {
    // Returns this servant's reference narrowed to IpChargingSession. narrow throws BAD_PARAM on a
    // type mismatch.
    return org.csapi.cs.IpChargingSessionHelper.narrow(
    super._this_object());
  }

  public org.csapi.cs.IpChargingSession _this(org.omg.CORBA.ORB orb)
  {
    // Same as _this(), with the ORB given explicitly.
    return org.csapi.cs.IpChargingSessionHelper.narrow(
    super._this_object(orb));
  }


} // class IpChargingSessionPOA
