/*
 * Remote reference type that combines the iterator operations with ORB object behaviour.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public interface AlarmInformationIterator
  extends com.inprise.vbroker.CORBA.Object,AlarmInformationIteratorOperations, org.omg.CORBA.portable.IDLEntity {
}
