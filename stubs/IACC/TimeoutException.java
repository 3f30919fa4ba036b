// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public final class TimeoutException extends org.omg.CORBA.UserException
{
  public String reason = null;

  public TimeoutException ()
  {
    super(IACC.TimeoutExceptionHelper.id());
  } // ctor

  public TimeoutException (String _reason)
  {
    super(IACC.TimeoutExceptionHelper.id());
    reason = _reason;
  } // ctor

  public TimeoutException (String $reason, String _reason)
  {
    super(IACC.TimeoutExceptionHelper.id() + "  " + $reason);
    reason = _reason;
  } // ctor

} // class TimeoutException
