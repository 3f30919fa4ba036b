/*
 * Remote object type that joins ORB object behaviour with the declared operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public interface  _AlarmIRPOperations
    extends com.inprise.vbroker.CORBA.Object, _AlarmIRPOperationsOperations, org.omg.CORBA.portable.IDLEntity
{
}
