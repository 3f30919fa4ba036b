// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public interface ServerOperations 
{
  String isServerUp () throws IACC.RemoteException;
  String getVersion () throws IACC.RemoteException;
  IACC.OneAttribute[] hasCredit (IACC.OneAttribute[] attribute, int operation) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException;
  IACC.OneAttribute[] commitReservation (IACC.OneAttribute[] attribute) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException;
  IACC.OneAttribute[] cancelReservation (IACC.OneAttribute[] attribute) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException;
  IACC.OneAttribute[] makeTopUp (IACC.OneAttribute[] attribute) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException;
  IACC.Subscriber[] hasCredit2 (IACC.Subscriber[] subscriber, int operation) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException;
  IACC.Subscriber[] commitReservation2 (IACC.Subscriber[] subscriber) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException;
  IACC.Subscriber[] cancelReservation2 (IACC.Subscriber[] subscriber) throws IACC.IACCException, IACC.ConnectionExhaustedException, IACC.ConnectionNotAvailableException, IACC.RemoteException, IACC.TimeoutException;
} // interface ServerOperations
