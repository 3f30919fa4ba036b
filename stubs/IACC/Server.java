// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public interface Server extends ServerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface Server
