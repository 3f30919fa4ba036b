package org.csapi.cs;

/**
 * Servant base for the application side of a charging session. Subclasses implement the
 * operations. _invoke reads each incoming request, calls the matching method and sends back an
 * empty reply.
 */
public abstract class IpAppChargingSessionPOA extends org.omg.PortableServer.Servant
 implements org.csapi.cs.IpAppChargingSessionOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Maps each operation name to its case number in _invoke. Names and numbers must stay in step
   * with the switch. A name missing here is answered with BAD_OPERATION, and a wrong number runs
   * another operation's decoding on the stream.
   */
  static
  {
    _methods.put ("reserveAmountRes", new java.lang.Integer (0));
    _methods.put ("reserveUnitRes", new java.lang.Integer (1));
    _methods.put ("debitAmountRes", new java.lang.Integer (2));
    _methods.put ("debitUnitRes", new java.lang.Integer (3));
    _methods.put ("creditAmountRes", new java.lang.Integer (4));
    _methods.put ("creditUnitRes", new java.lang.Integer (5));
    _methods.put ("directDebitAmountRes", new java.lang.Integer (6));
    _methods.put ("directDebitUnitRes", new java.lang.Integer (7));
    _methods.put ("directCreditAmountRes", new java.lang.Integer (8));
    _methods.put ("directCreditUnitRes", new java.lang.Integer (9));
    _methods.put ("reserveAmountErr", new java.lang.Integer (10));
    _methods.put ("reserveUnitErr", new java.lang.Integer (11));
    _methods.put ("debitAmountErr", new java.lang.Integer (12));
    _methods.put ("debitUnitErr", new java.lang.Integer (13));
    _methods.put ("creditAmountErr", new java.lang.Integer (14));
    _methods.put ("creditUnitErr", new java.lang.Integer (15));
    _methods.put ("directDebitAmountErr", new java.lang.Integer (16));
    _methods.put ("directDebitUnitErr", new java.lang.Integer (17));
    _methods.put ("directCreditAmountErr", new java.lang.Integer (18));
    _methods.put ("directCreditUnitErr", new java.lang.Integer (19));
    _methods.put ("extendLifeTimeRes", new java.lang.Integer (20));
    _methods.put ("extendLifeTimeErr", new java.lang.Integer (21));
    _methods.put ("rateRes", new java.lang.Integer (22));
    _methods.put ("rateErr", new java.lang.Integer (23));
    _methods.put ("sessionEnded", new java.lang.Integer (24));
  }

  /**
   * None of these operations returns a value or declares a user exception, so every case ends with
   * an empty normal reply. A runtime exception thrown by the implementation is not caught here,
   * and this method then produces no reply.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An operation name not in the table is refused before any argument is read, with minor code 0
    // and COMPLETED_MAYBE.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // reserveAmountRes
       {
         // Arguments are read in the exact order and types the sender wrote them. Swapping two
         // reads of the same type raises no error but mixes the values up. Each read_long takes
         // one 32-bit IDL long into an int.
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingPrice reservedAmount = org.csapi.cs.TpChargingPriceHelper.read(in);
         int sessionTimeLeft = in.read_long();
         int requestNumberNextRequest = in.read_long();
         this.reserveAmountRes (sessionID, requestNumber, reservedAmount, sessionTimeLeft, requestNumberNextRequest);
         // The reply is created only after the implementation has returned.
         out = $rh.createReply();
         break;
       }

       case 1:  // reserveUnitRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         // The volume set arrives as a counted sequence and is passed on as an array, which may be
         // empty.
         org.csapi.cs.TpVolume[] reservedUnits = org.csapi.cs.TpVolumeSetHelper.read(in);
         int sessionTimeLeft = in.read_long();
         int requestNumberNextRequest = in.read_long();
         this.reserveUnitRes (sessionID, requestNumber, reservedUnits, sessionTimeLeft, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 2:  // debitAmountRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         // The debited amount comes before the reserved amount left. Both are TpChargingPrice, so
         // a swapped order would not be detected.
         org.csapi.cs.TpChargingPrice debitedAmount = org.csapi.cs.TpChargingPriceHelper.read(in);
         org.csapi.cs.TpChargingPrice reservedAmountLeft = org.csapi.cs.TpChargingPriceHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.debitAmountRes (sessionID, requestNumber, debitedAmount, reservedAmountLeft, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 3:  // debitUnitRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         // Same layout as debitAmountRes, with volume sets in place of prices.
         org.csapi.cs.TpVolume[] debitedVolumes = org.csapi.cs.TpVolumeSetHelper.read(in);
         org.csapi.cs.TpVolume[] reservedUnitsLeft = org.csapi.cs.TpVolumeSetHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.debitUnitRes (sessionID, requestNumber, debitedVolumes, reservedUnitsLeft, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 4:  // creditAmountRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         // Same layout as debitAmountRes: credited amount, then the reserved amount left.
         org.csapi.cs.TpChargingPrice creditedAmount = org.csapi.cs.TpChargingPriceHelper.read(in);
         org.csapi.cs.TpChargingPrice reservedAmountLeft = org.csapi.cs.TpChargingPriceHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.creditAmountRes (sessionID, requestNumber, creditedAmount, reservedAmountLeft, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 5:  // creditUnitRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpVolume[] creditedVolumes = org.csapi.cs.TpVolumeSetHelper.read(in);
         org.csapi.cs.TpVolume[] reservedUnitsLeft = org.csapi.cs.TpVolumeSetHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.creditUnitRes (sessionID, requestNumber, creditedVolumes, reservedUnitsLeft, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 6:  // directDebitAmountRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         // The direct results carry no reservation left and no time left, only the amount and the
         // next request number.
         org.csapi.cs.TpChargingPrice amount = org.csapi.cs.TpChargingPriceHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.directDebitAmountRes (sessionID, requestNumber, amount, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 7:  // directDebitUnitRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         // Same layout as directDebitAmountRes, with a volume set in place of the price.
         org.csapi.cs.TpVolume[] volumes = org.csapi.cs.TpVolumeSetHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.directDebitUnitRes (sessionID, requestNumber, volumes, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 8:  // directCreditAmountRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingPrice amount = org.csapi.cs.TpChargingPriceHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.directCreditAmountRes (sessionID, requestNumber, amount, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 9:  // directCreditUnitRes
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpVolume[] volumes = org.csapi.cs.TpVolumeSetHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.directCreditUnitRes (sessionID, requestNumber, volumes, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 10:  // reserveAmountErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         // Every ...Err case from here to 19 has one layout: session ID, request number, error,
         // next request number.
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.reserveAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 11:  // reserveUnitErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.reserveUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 12:  // debitAmountErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.debitAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 13:  // debitUnitErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.debitUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 14:  // creditAmountErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.creditAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 15:  // creditUnitErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.creditUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 16:  // directDebitAmountErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.directDebitAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 17:  // directDebitUnitErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.directDebitUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 18:  // directCreditAmountErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.directCreditAmountErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 19:  // directCreditUnitErr
       {
         int sessionID = in.read_long();
         int requestNumber = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         int requestNumberNextRequest = in.read_long();
         this.directCreditUnitErr (sessionID, requestNumber, error, requestNumberNextRequest);
         out = $rh.createReply();
         break;
       }

       case 20:  // extendLifeTimeRes
       {
         // Unlike the other results, extendLifeTimeRes carries no request number.
         int sessionID = in.read_long();
         int sessionTimeLeft = in.read_long();
         this.extendLifeTimeRes (sessionID, sessionTimeLeft);
         out = $rh.createReply();
         break;
       }

       case 21:  // extendLifeTimeErr
       {
         // extendLifeTimeErr and rateErr carry only the session ID and the error.
         int sessionID = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         this.extendLifeTimeErr (sessionID, error);
         out = $rh.createReply();
         break;
       }

       case 22:  // rateRes
       {
         int sessionID = in.read_long();
         // The rates are a sequence of TpPriceVolume and are read before the validity time.
         org.csapi.cs.TpPriceVolume[] rates = org.csapi.cs.TpPriceVolumeSetHelper.read(in);
         int validityTimeLeft = in.read_long();
         this.rateRes (sessionID, rates, validityTimeLeft);
         out = $rh.createReply();
         break;
       }

       case 23:  // rateErr
       {
         int sessionID = in.read_long();
         org.csapi.cs.TpChargingError error = org.csapi.cs.TpChargingErrorHelper.read(in);
         this.rateErr (sessionID, error);
         out = $rh.createReply();
         break;
       }

       case 24:  // sessionEnded
       {
         int sessionID = in.read_long();
         // The end cause is the last field. No request number accompanies it.
         org.csapi.cs.TpSessionEndedCause reason = org.csapi.cs.TpSessionEndedCauseHelper.read(in);
         this.sessionEnded (sessionID, reason);
         out = $rh.createReply();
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
    "IDL:org/csapi/cs/IpAppChargingSession:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns a copy so that a caller cannot alter the shared list. The most derived interface
    // comes first.
    return (String[])__ids.clone ();
  }

  public org.csapi.cs.IpAppChargingSession _this()
  {
    // Returns this servant's object reference narrowed to IpAppChargingSession. narrow throws
    // BAD_PARAM if the reference is of another type.
    return org.csapi.cs.IpAppChargingSessionHelper.narrow(
    super._this_object());
  }

  public org.csapi.cs.IpAppChargingSession _this(org.omg.CORBA.ORB orb)
  {
    // Same as _this(), with the ORB given explicitly.
    return org.csapi.cs.IpAppChargingSessionHelper.narrow(
    super._this_object(orb));
  }


} // class IpAppChargingSessionPOA
