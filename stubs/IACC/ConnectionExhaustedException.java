// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public final class ConnectionExhaustedException extends org.omg.CORBA.UserException
{


  public ConnectionExhaustedException ()
  {
    super(IACC.ConnectionExhaustedExceptionHelper.id());
  } // ctor

} // class ConnectionExhaustedException
