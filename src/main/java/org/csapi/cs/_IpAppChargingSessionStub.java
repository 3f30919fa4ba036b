package org.csapi.cs;

/**
 * Client-side proxy for IpAppChargingSession. Every operation has the same shape: marshal the
 * arguments in signature order, invoke and wait for the reply, map failures, release the reply
 * stream. The write order must match the order the servant reads, or every later field is misread.
 */
public class _IpAppChargingSessionStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.cs.IpAppChargingSession
{

  public void reserveAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice reservedAmount, int sessionTimeLeft, int requestNumberNextRequest)
  {
            // Stays null if _invoke throws before a reply arrives; the finally block receives it
            // either way.
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               // The second argument asks for a reply, so the call blocks until the servant
               // finishes even though nothing is returned.
               org.omg.CORBA.portable.OutputStream $out = _request ("reserveAmountRes", true);
               // Four longs and one price struct go out in signature order; reservedAmount sits
               // between requestNumber and sessionTimeLeft.
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingPriceHelper.write($out, reservedAmount);
               $out.write_long(sessionTimeLeft);
               $out.write_long(requestNumberNextRequest);
               // There is no return value, so the reply stream is only kept for release.
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               // These methods declare no user exceptions, so any application exception reply is
               // rethrown as MARSHAL carrying its repository id; the reply stream is kept in $in
               // so finally still releases it.
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // The ORB asked for the request to be marshalled again; the whole call repeats with
               // the same arguments, and repeats again each time this exception recurs.
               reserveAmountRes (sessionID, requestNumber, reservedAmount, sessionTimeLeft, requestNumberNextRequest);
               return;
            } finally {
                // Runs on success, failure and retry alike, so every reply stream goes back to the
                // ORB.
                _releaseReply ($in);
            }
  } // reserveAmountRes

  /**
   * Same protocol as reserveAmountRes; reservedUnits goes on the wire as a length-prefixed
   * TpVolume sequence.
   */
  public void reserveUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] reservedUnits, int sessionTimeLeft, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("reserveUnitRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               // A null array throws NullPointerException here, before the request is invoked.
               org.csapi.cs.TpVolumeSetHelper.write($out, reservedUnits);
               $out.write_long(sessionTimeLeft);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               reserveUnitRes (sessionID, requestNumber, reservedUnits, sessionTimeLeft, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // reserveUnitRes

  /**
   * Two price structs go back to back, debitedAmount first and reservedAmountLeft second; swapping
   * the writes swaps their meaning on the receiving side.
   */
  public void debitAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice debitedAmount, org.csapi.cs.TpChargingPrice reservedAmountLeft, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("debitAmountRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingPriceHelper.write($out, debitedAmount);
               org.csapi.cs.TpChargingPriceHelper.write($out, reservedAmountLeft);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               debitAmountRes (sessionID, requestNumber, debitedAmount, reservedAmountLeft, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // debitAmountRes

  /**
   * Two volume sequences, each with its own count; for example one debited volume and an empty
   * remainder write 1, one TpVolume, then 0.
   */
  public void debitUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] debitedVolumes, org.csapi.cs.TpVolume[] reservedUnitsLeft, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("debitUnitRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpVolumeSetHelper.write($out, debitedVolumes);
               org.csapi.cs.TpVolumeSetHelper.write($out, reservedUnitsLeft);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               debitUnitRes (sessionID, requestNumber, debitedVolumes, reservedUnitsLeft, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // debitUnitRes

  /**
   * Same layout as debitAmountRes with creditedAmount in first position.
   */
  public void creditAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice creditedAmount, org.csapi.cs.TpChargingPrice reservedAmountLeft, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("creditAmountRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingPriceHelper.write($out, creditedAmount);
               org.csapi.cs.TpChargingPriceHelper.write($out, reservedAmountLeft);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               creditAmountRes (sessionID, requestNumber, creditedAmount, reservedAmountLeft, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // creditAmountRes

  /**
   * Same layout as debitUnitRes with creditedVolumes as the first sequence.
   */
  public void creditUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] creditedVolumes, org.csapi.cs.TpVolume[] reservedUnitsLeft, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("creditUnitRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpVolumeSetHelper.write($out, creditedVolumes);
               org.csapi.cs.TpVolumeSetHelper.write($out, reservedUnitsLeft);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               creditUnitRes (sessionID, requestNumber, creditedVolumes, reservedUnitsLeft, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // creditUnitRes

  /**
   * No remainder is sent: the body is sessionID, requestNumber, the price, then
   * requestNumberNextRequest.
   */
  public void directDebitAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice amount, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directDebitAmountRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingPriceHelper.write($out, amount);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directDebitAmountRes (sessionID, requestNumber, amount, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directDebitAmountRes

  /**
   * Same layout as directDebitAmountRes with a volume sequence in place of the price.
   */
  public void directDebitUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] volumes, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directDebitUnitRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               // A null volumes array throws NullPointerException before the request is invoked.
               org.csapi.cs.TpVolumeSetHelper.write($out, volumes);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directDebitUnitRes (sessionID, requestNumber, volumes, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directDebitUnitRes

  /**
   * Same wire layout as directDebitAmountRes; only the operation name differs.
   */
  public void directCreditAmountRes (int sessionID, int requestNumber, org.csapi.cs.TpChargingPrice amount, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directCreditAmountRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingPriceHelper.write($out, amount);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directCreditAmountRes (sessionID, requestNumber, amount, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directCreditAmountRes

  /**
   * Same wire layout as directDebitUnitRes; only the operation name differs.
   */
  public void directCreditUnitRes (int sessionID, int requestNumber, org.csapi.cs.TpVolume[] volumes, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directCreditUnitRes", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpVolumeSetHelper.write($out, volumes);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directCreditUnitRes (sessionID, requestNumber, volumes, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directCreditUnitRes

  /**
   * The error operations share one layout: sessionID, requestNumber, a TpChargingError struct,
   * requestNumberNextRequest. Only the operation name tells the servant which kind of request it
   * concerns.
   */
  public void reserveAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("reserveAmountErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               reserveAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // reserveAmountErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void reserveUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("reserveUnitErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               reserveUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // reserveUnitErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void debitAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("debitAmountErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               debitAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // debitAmountErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void debitUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("debitUnitErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               debitUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // debitUnitErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void creditAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("creditAmountErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               creditAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // creditAmountErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void creditUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("creditUnitErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               creditUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // creditUnitErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void directDebitAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directDebitAmountErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directDebitAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directDebitAmountErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void directDebitUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directDebitUnitErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directDebitUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directDebitUnitErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void directCreditAmountErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directCreditAmountErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directCreditAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directCreditAmountErr

  /**
   * Same layout as reserveAmountErr under its own operation name.
   */
  public void directCreditUnitErr (int sessionID, int requestNumber, org.csapi.cs.TpChargingError error, int requestNumberNextRequest)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("directCreditUnitErr", true);
               $out.write_long(sessionID);
               $out.write_long(requestNumber);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $out.write_long(requestNumberNextRequest);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               directCreditUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // directCreditUnitErr

  /**
   * Carries no request numbers, only sessionID and sessionTimeLeft as two longs.
   */
  public void extendLifeTimeRes (int sessionID, int sessionTimeLeft)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("extendLifeTimeRes", true);
               $out.write_long(sessionID);
               $out.write_long(sessionTimeLeft);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               extendLifeTimeRes (sessionID, sessionTimeLeft);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // extendLifeTimeRes

  /**
   * sessionID followed by the error struct; unlike the other error operations, no request numbers
   * are sent.
   */
  public void extendLifeTimeErr (int sessionID, org.csapi.cs.TpChargingError error)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("extendLifeTimeErr", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               extendLifeTimeErr (sessionID, error);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // extendLifeTimeErr

  /**
   * rates is a length-prefixed TpPriceVolume sequence written between sessionID and
   * validityTimeLeft.
   */
  public void rateRes (int sessionID, org.csapi.cs.TpPriceVolume[] rates, int validityTimeLeft)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("rateRes", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpPriceVolumeSetHelper.write($out, rates);
               $out.write_long(validityTimeLeft);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               rateRes (sessionID, rates, validityTimeLeft);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // rateRes

  /**
   * Same layout as extendLifeTimeErr under its own operation name.
   */
  public void rateErr (int sessionID, org.csapi.cs.TpChargingError error)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("rateErr", true);
               $out.write_long(sessionID);
               org.csapi.cs.TpChargingErrorHelper.write($out, error);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               rateErr (sessionID, error);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // rateErr

  /**
   * reason goes on the wire as its integer value, 0 or 1 for the two defined causes.
   */
  public void sessionEnded (int sessionID, org.csapi.cs.TpSessionEndedCause reason)
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("sessionEnded", true);
               $out.write_long(sessionID);
               // A null reason throws NullPointerException here, before the request is invoked.
               org.csapi.cs.TpSessionEndedCauseHelper.write($out, reason);
               $in = _invoke ($out);
               return;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               sessionEnded (sessionID, reason);
               return;
            } finally {
                _releaseReply ($in);
            }
  } // sessionEnded

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/cs/IpAppChargingSession:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  /**
   * Repository ids this proxy answers for, most derived first.
   */
  public String[] _ids ()
  {
    // A copy is returned so callers cannot alter the shared static array.
    return (String[])__ids.clone ();
  }

} // class _IpAppChargingSessionStub
