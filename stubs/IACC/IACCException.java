// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public final class IACCException extends org.omg.CORBA.UserException
{
  public String reason = null;

  public IACCException ()
  {
    super(IACC.IACCExceptionHelper.id());
  } // ctor

  public IACCException (String _reason)
  {
    super(IACC.IACCExceptionHelper.id());
    reason = _reason;
  } // ctor

  public IACCException (String $reason, String _reason)
  {
    super(IACC.IACCExceptionHelper.id() + "  " + $reason);
    reason = _reason;
  } // ctor

} // class IACCException
