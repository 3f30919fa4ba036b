// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public final class RemoteException extends org.omg.CORBA.UserException
{
  public String reason = null;

  public RemoteException ()
  {
    super(IACC.RemoteExceptionHelper.id());
  } // ctor

  public RemoteException (String _reason)
  {
    super(IACC.RemoteExceptionHelper.id());
    reason = _reason;
  } // ctor

  public RemoteException (String $reason, String _reason)
  {
    super(IACC.RemoteExceptionHelper.id() + "  " + $reason);
    reason = _reason;
  } // ctor

} // class RemoteException
