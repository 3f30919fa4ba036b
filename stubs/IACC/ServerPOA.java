// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public abstract class ServerPOA extends org.omg.PortableServer.Servant
 implements IACC.ServerOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Constructors

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    _methods.put ("isServerUp", new java.lang.Integer (0));
    _methods.put ("getVersion", new java.lang.Integer (1));
    _methods.put ("hasCredit", new java.lang.Integer (2));
    _methods.put ("commitReservation", new java.lang.Integer (3));
    _methods.put ("cancelReservation", new java.lang.Integer (4));
    _methods.put ("makeTopUp", new java.lang.Integer (5));
    _methods.put ("hasCredit2", new java.lang.Integer (6));
    _methods.put ("commitReservation2", new java.lang.Integer (7));
    _methods.put ("cancelReservation2", new java.lang.Integer (8));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // isServerUp
       {
         try {
           String $result = this.isServerUp ();
           out = $rh.createReply();
           out.write_string($result);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // getVersion
       {
         try {
           String $result = this.getVersion ();
           out = $rh.createReply();
           out.write_string($result);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 2:  // hasCredit
       {
         try {
           IACC.OneAttribute[] attribute = IACC.OneAttributeSeqHelper.read(in);
           int operation = in.read_long();
           IACC.OneAttribute[] $result = this.hasCredit (attribute, operation);
           out = $rh.createReply();
           IACC.OneAttributeSeqHelper.write(out, $result);
         }
         catch (IACC.IACCException $ex) {
           out = $rh.createExceptionReply ();
           IACC.IACCExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionExhaustedException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionExhaustedExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionNotAvailableException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionNotAvailableExceptionHelper.write (out, $ex);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         catch (IACC.TimeoutException $ex) {
           out = $rh.createExceptionReply ();
           IACC.TimeoutExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 3:  // commitReservation
       {
         try {
           IACC.OneAttribute[] attribute = IACC.OneAttributeSeqHelper.read(in);
           IACC.OneAttribute[] $result = this.commitReservation (attribute);
           out = $rh.createReply();
           IACC.OneAttributeSeqHelper.write(out, $result);
         }
         catch (IACC.IACCException $ex) {
           out = $rh.createExceptionReply ();
           IACC.IACCExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionExhaustedException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionExhaustedExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionNotAvailableException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionNotAvailableExceptionHelper.write (out, $ex);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         catch (IACC.TimeoutException $ex) {
           out = $rh.createExceptionReply ();
           IACC.TimeoutExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 4:  // cancelReservation
       {
         try {
           IACC.OneAttribute[] attribute = IACC.OneAttributeSeqHelper.read(in);
           IACC.OneAttribute[] $result = this.cancelReservation (attribute);
           out = $rh.createReply();
           IACC.OneAttributeSeqHelper.write(out, $result);
         }
         catch (IACC.IACCException $ex) {
           out = $rh.createExceptionReply ();
           IACC.IACCExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionExhaustedException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionExhaustedExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionNotAvailableException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionNotAvailableExceptionHelper.write (out, $ex);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         catch (IACC.TimeoutException $ex) {
           out = $rh.createExceptionReply ();
           IACC.TimeoutExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 5:  // makeTopUp
       {
         try {
           IACC.OneAttribute[] attribute = IACC.OneAttributeSeqHelper.read(in);
           IACC.OneAttribute[] $result = this.makeTopUp (attribute);
           out = $rh.createReply();
           IACC.OneAttributeSeqHelper.write(out, $result);
         }
         catch (IACC.IACCException $ex) {
           out = $rh.createExceptionReply ();
           IACC.IACCExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionExhaustedException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionExhaustedExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionNotAvailableException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionNotAvailableExceptionHelper.write (out, $ex);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         catch (IACC.TimeoutException $ex) {
           out = $rh.createExceptionReply ();
           IACC.TimeoutExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 6:  // hasCredit2
       {
         try {
           IACC.Subscriber[] subscriber = IACC.SubscriberSeqHelper.read(in);
           int operation = in.read_long();
           IACC.Subscriber[] $result = this.hasCredit2 (subscriber, operation);
           out = $rh.createReply();
           IACC.SubscriberSeqHelper.write(out, $result);
         }
         catch (IACC.IACCException $ex) {
           out = $rh.createExceptionReply ();
           IACC.IACCExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionExhaustedException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionExhaustedExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionNotAvailableException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionNotAvailableExceptionHelper.write (out, $ex);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         catch (IACC.TimeoutException $ex) {
           out = $rh.createExceptionReply ();
           IACC.TimeoutExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 7:  // commitReservation2
       {
         try {
           IACC.Subscriber[] subscriber = IACC.SubscriberSeqHelper.read(in);
           IACC.Subscriber[] $result = this.commitReservation2 (subscriber);
           out = $rh.createReply();
           IACC.SubscriberSeqHelper.write(out, $result);
         }
         catch (IACC.IACCException $ex) {
           out = $rh.createExceptionReply ();
           IACC.IACCExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionExhaustedException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionExhaustedExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionNotAvailableException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionNotAvailableExceptionHelper.write (out, $ex);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         catch (IACC.TimeoutException $ex) {
           out = $rh.createExceptionReply ();
           IACC.TimeoutExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 8:  // cancelReservation2
       {
         try {
           IACC.Subscriber[] subscriber = IACC.SubscriberSeqHelper.read(in);
           IACC.Subscriber[] $result = this.cancelReservation2 (subscriber);
           out = $rh.createReply();
           IACC.SubscriberSeqHelper.write(out, $result);
         }
         catch (IACC.IACCException $ex) {
           out = $rh.createExceptionReply ();
           IACC.IACCExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionExhaustedException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionExhaustedExceptionHelper.write (out, $ex);
         }
         catch (IACC.ConnectionNotAvailableException $ex) {
           out = $rh.createExceptionReply ();
           IACC.ConnectionNotAvailableExceptionHelper.write (out, $ex);
         }
         catch (IACC.RemoteException $ex) {
           out = $rh.createExceptionReply ();
           IACC.RemoteExceptionHelper.write (out, $ex);
         }
         catch (IACC.TimeoutException $ex) {
           out = $rh.createExceptionReply ();
           IACC.TimeoutExceptionHelper.write (out, $ex);
         }
         break;
       }

       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:IACC/Server:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  public IACC.Server _this()
  {
    return IACC.ServerHelper.narrow(
    super._this_object());
  }

  public IACC.Server _this(org.omg.CORBA.ORB orb)
  {
    return IACC.ServerHelper.narrow(
    super._this_object(orb));
  }


} // class ServerPOA
