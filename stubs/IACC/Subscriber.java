// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public final class Subscriber implements org.omg.CORBA.portable.IDLEntity
{
  public IACC.OneAttribute[] info = null;
  public int request_id = 0;

  public Subscriber ()
  {
  } // ctor

  public Subscriber (IACC.OneAttribute[] _info,
    int _request_id)
  {
    info = _info;
    request_id = _request_id;
  } // ctor

} // class Subscriber
