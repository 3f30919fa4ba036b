package org.csapi.cs;

/**
 * Client-side proxy for IpChargingSession. Every call is synchronous and two-way, and most
 * operations write sessionID as their first field.
 */
public class _IpChargingSessionStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.cs.IpChargingSession
{

  /**
   * Request layout, in order: sessionID, application description, charging parameters as a
   * sequence, preferred price, minimum price, requestNumber. The two prices share one helper, so
   * swapping them still compiles but changes their meaning on the receiving side.
   */
  public void reserveAmountReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpChargingParameter[] chargingParameters, org.csapi.cs.TpChargingPrice preferredAmount, org.csapi.cs.TpChargingPrice minimumAmount, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // true requests a reply. Without it the call would return before any of the
               // declared exceptions could arrive.
               org.omg.CORBA.portable.OutputStream $out = _request ("reserveAmountReq", true);
               // A Java int is sent as a 32-bit IDL long, so the full int range passes unchanged.
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpChargingParameterSetHelper.write($out, chargingParameters);
               org.csapi.cs.TpChargingPriceHelper.write($out, preferredAmount);
               org.csapi.cs.TpChargingPriceHelper.write($out, minimumAmount);
               // requestNumber goes last. A retry after RemarshalException sends the same value
               // again, because the arguments are reused unchanged.
               $out.write_long(requestNumber);
               // A normal return carries no result for this operation. Errors come back as
               // ApplicationException or as a CORBA system exception.
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               // The exception body is read from the exception's own reply stream. That stream
               // also becomes $in, so the finally block releases it.
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_AMOUNT:1.0"))
                  throw org.csapi.P_INVALID_AMOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_CURRENCY:1.0"))
                  throw org.csapi.P_INVALID_CURRENCYHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               // Five user exceptions are declared here. An unmatched repository ID ends as
               // MARSHAL with the ID as its message.
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // Re-enters the method with identical arguments, and each retry builds a new
               // request stream. There is no retry count in this method.
               reserveAmountReq (sessionID, applicationDescription, chargingParameters, preferredAmount, minimumAmount, requestNumber);
               return;
            } finally {
                // Runs on success, on user exceptions and on retries. $in is null when no reply
                // stream was obtained.
                _releaseReply ($in);
            }
  } // reserveAmountReq

  /**
   * Unit counterpart of reserveAmountReq. A volumes sequence replaces the two prices, so
   * P_INVALID_VOLUME is declared instead of the amount and currency errors.
   */
  public void reserveUnitReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpChargingParameter[] chargingParameters, org.csapi.cs.TpVolume[] volumes, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.cs.P_INVALID_VOLUME, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("reserveUnitReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpChargingParameterSetHelper.write($out, chargingParameters);
               // Volumes go after the charging parameters and before requestNumber.
               org.csapi.cs.TpVolumeSetHelper.write($out, volumes);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_VOLUME:1.0"))
                  throw org.csapi.cs.P_INVALID_VOLUMEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               reserveUnitReq (sessionID, applicationDescription, chargingParameters, volumes, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // reserveUnitReq

  /**
   * Layout: sessionID, description, amount, closeReservation flag, requestNumber. No charging
   * parameters are sent.
   */
  public void debitAmountReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpChargingPrice amount, boolean closeReservation, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("debitAmountReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpChargingPriceHelper.write($out, amount);
               // The boolean sits between the price and requestNumber. Moving it shifts every
               // later field on the wire.
               $out.write_boolean(closeReservation);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_AMOUNT:1.0"))
                  throw org.csapi.P_INVALID_AMOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_CURRENCY:1.0"))
                  throw org.csapi.P_INVALID_CURRENCYHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               // The ID checks can run in any order, since each repository ID string matches at
               // most one test.
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               debitAmountReq (sessionID, applicationDescription, amount, closeReservation, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // debitAmountReq

  /**
   * Unit form of debitAmountReq. It keeps the same order, with volumes in place of the price.
   */
  public void debitUnitReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpVolume[] volumes, boolean closeReservation, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.cs.P_INVALID_VOLUME, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("debitUnitReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpVolumeSetHelper.write($out, volumes);
               $out.write_boolean(closeReservation);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_VOLUME:1.0"))
                  throw org.csapi.cs.P_INVALID_VOLUMEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               debitUnitReq (sessionID, applicationDescription, volumes, closeReservation, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // debitUnitReq

  /**
   * Same wire layout and exception set as debitAmountReq, only under the operation name
   * creditAmountReq.
   */
  public void creditAmountReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpChargingPrice amount, boolean closeReservation, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("creditAmountReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpChargingPriceHelper.write($out, amount);
               $out.write_boolean(closeReservation);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_AMOUNT:1.0"))
                  throw org.csapi.P_INVALID_AMOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_CURRENCY:1.0"))
                  throw org.csapi.P_INVALID_CURRENCYHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               creditAmountReq (sessionID, applicationDescription, amount, closeReservation, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // creditAmountReq

  /**
   * Same layout and exceptions as debitUnitReq, only under the operation name creditUnitReq.
   */
  public void creditUnitReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpVolume[] volumes, boolean closeReservation, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.cs.P_INVALID_VOLUME, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("creditUnitReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpVolumeSetHelper.write($out, volumes);
               $out.write_boolean(closeReservation);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_VOLUME:1.0"))
                  throw org.csapi.cs.P_INVALID_VOLUMEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               creditUnitReq (sessionID, applicationDescription, volumes, closeReservation, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // creditUnitReq

  /**
   * Unlike debitAmountReq, this sends charging parameters and has no closeReservation flag.
   */
  public void directDebitAmountReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpChargingParameter[] chargingParameters, org.csapi.cs.TpChargingPrice amount, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directDebitAmountReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpChargingParameterSetHelper.write($out, chargingParameters);
               org.csapi.cs.TpChargingPriceHelper.write($out, amount);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_AMOUNT:1.0"))
                  throw org.csapi.P_INVALID_AMOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_CURRENCY:1.0"))
                  throw org.csapi.P_INVALID_CURRENCYHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directDebitAmountReq (sessionID, applicationDescription, chargingParameters, amount, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directDebitAmountReq

  /**
   * Unit form of directDebitAmountReq. Charging parameters come first, then volumes, then
   * requestNumber.
   */
  public void directDebitUnitReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpChargingParameter[] chargingParameters, org.csapi.cs.TpVolume[] volumes, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.cs.P_INVALID_VOLUME, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directDebitUnitReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpChargingParameterSetHelper.write($out, chargingParameters);
               org.csapi.cs.TpVolumeSetHelper.write($out, volumes);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_VOLUME:1.0"))
                  throw org.csapi.cs.P_INVALID_VOLUMEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directDebitUnitReq (sessionID, applicationDescription, chargingParameters, volumes, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directDebitUnitReq

  /**
   * Same layout and exceptions as directDebitAmountReq, only under the operation name
   * directCreditAmountReq.
   */
  public void directCreditAmountReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpChargingParameter[] chargingParameters, org.csapi.cs.TpChargingPrice amount, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_AMOUNT, org.csapi.P_INVALID_CURRENCY, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directCreditAmountReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpChargingParameterSetHelper.write($out, chargingParameters);
               org.csapi.cs.TpChargingPriceHelper.write($out, amount);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_AMOUNT:1.0"))
                  throw org.csapi.P_INVALID_AMOUNTHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_CURRENCY:1.0"))
                  throw org.csapi.P_INVALID_CURRENCYHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directCreditAmountReq (sessionID, applicationDescription, chargingParameters, amount, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directCreditAmountReq

  /**
   * Same layout and exceptions as directDebitUnitReq, only under the operation name
   * directCreditUnitReq.
   */
  public void directCreditUnitReq (int sessionID, org.csapi.cs.TpApplicationDescription applicationDescription, org.csapi.cs.TpChargingParameter[] chargingParameters, org.csapi.cs.TpVolume[] volumes, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.cs.P_INVALID_VOLUME, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directCreditUnitReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpApplicationDescriptionHelper.write($out, applicationDescription);
               org.csapi.cs.TpChargingParameterSetHelper.write($out, chargingParameters);
               org.csapi.cs.TpVolumeSetHelper.write($out, volumes);
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_VOLUME:1.0"))
                  throw org.csapi.cs.P_INVALID_VOLUMEHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directCreditUnitReq (sessionID, applicationDescription, chargingParameters, volumes, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directCreditUnitReq

  /**
   * Carries no requestNumber, so only the common and session-ID errors are declared.
   */
  public void rateReq (int sessionID, org.csapi.cs.TpChargingParameter[] chargingParameters) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("rateReq", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpChargingParameterSetHelper.write($out, chargingParameters);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               rateReq (sessionID, chargingParameters);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // rateReq

  /**
   * Sends only the session ID and reads no result.
   */
  public void extendLifeTimeReq (int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("extendLifeTimeReq", true);
               $out.write_long(sessionID);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               extendLifeTimeReq (sessionID);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // extendLifeTimeReq

  /**
   * The only reply payload is one TpChargingPrice, read after _invoke returns.
   */
  public org.csapi.cs.TpChargingPrice getAmountLeft (int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("getAmountLeft", true);
               $out.write_long(sessionID);
               $in = _invoke ($out);
               // Read only on a normal reply. On ApplicationException the stream holds the
               // exception body instead.
               org.csapi.cs.TpChargingPrice $result = org.csapi.cs.TpChargingPriceHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // A retry returns whatever the repeated call returns, and no partial result from
               // the first attempt is kept.
               return getAmountLeft (sessionID);
            } finally {
                _releaseReply ($in);
            }
  } // getAmountLeft

  /**
   * Returns the volumes as an array read from a single sequence in the reply.
   */
  public org.csapi.cs.TpVolume[] getUnitLeft (int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("getUnitLeft", true);
               $out.write_long(sessionID);
               $in = _invoke ($out);
               // The whole sequence is read before the return, while $in is still open. The
               // finally block releases $in afterwards.
               org.csapi.cs.TpVolume[] $result = org.csapi.cs.TpVolumeSetHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return getUnitLeft (sessionID);
            } finally {
                _releaseReply ($in);
            }
  } // getUnitLeft

  /**
   * The result is one 32-bit IDL long, read directly from the reply without a helper.
   */
  public int getLifeTimeLeft (int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("getLifeTimeLeft", true);
               $out.write_long(sessionID);
               $in = _invoke ($out);
               int $result = $in.read_long();
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return getLifeTimeLeft (sessionID);
            } finally {
                _releaseReply ($in);
            }
  } // getLifeTimeLeft

  /**
   * Writes sessionID, then requestNumber. Unlike the charging requests, it sends no description,
   * amount or volumes.
   */
  public void release (int sessionID, int requestNumber) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.cs.P_INVALID_REQUEST_NUMBER
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("release", true);
               $out.write_long(sessionID);
               // requestNumber follows sessionID here as well, so both ints are adjacent longs on
               // the wire.
               $out.write_long(requestNumber);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/cs/P_INVALID_REQUEST_NUMBER:1.0"))
                  throw org.csapi.cs.P_INVALID_REQUEST_NUMBERHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               release (sessionID, requestNumber);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // release

  /**
   * Same operation name, argument and exceptions as setCallback on the charging manager proxy.
   */
  public void setCallback (org.csapi.IpInterface appInterface) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("setCallback", true);
               org.csapi.IpInterfaceHelper.write($out, appInterface);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.csapi.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               setCallback (appInterface);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // setCallback

  /**
   * The interface reference goes first, then sessionID. This is the reverse of the other session
   * calls, which lead with sessionID.
   */
  public void setCallbackWithSessionID (org.csapi.IpInterface appInterface, int sessionID) throws org.csapi.TpCommonExceptions, org.csapi.P_INVALID_SESSION_ID, org.csapi.P_INVALID_INTERFACE_TYPE
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("setCallbackWithSessionID", true);
               org.csapi.IpInterfaceHelper.write($out, appInterface);
               $out.write_long(sessionID);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_SESSION_ID:1.0"))
                  throw org.csapi.P_INVALID_SESSION_IDHelper.read ($in);
               if (_id.equals ("IDL:org/csapi/P_INVALID_INTERFACE_TYPE:1.0"))
                  throw org.csapi.P_INVALID_INTERFACE_TYPEHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               setCallbackWithSessionID (appInterface, sessionID);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // setCallbackWithSessionID

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/cs/IpChargingSession:1.0",
    "IDL:org/csapi/IpService:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Copies on every call, which keeps the static array unchanged. The first ID is this interface,
   * and the others are the further types this object lists.
   */
  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpChargingSessionStub
