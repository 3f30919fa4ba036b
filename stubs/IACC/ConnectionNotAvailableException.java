// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public final class ConnectionNotAvailableException extends org.omg.CORBA.UserException
{


  public ConnectionNotAvailableException ()
  {
    super(IACC.ConnectionNotAvailableExceptionHelper.id());
  } // ctor

} // class ConnectionNotAvailableException
