/*
 * CORBA object reference type for EventChannel, combining the vendor object base with
 * EventChannelOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.portable.IDLEntity;

public interface EventChannel extends com.inprise.vbroker.CORBA.Object, EventChannelOperations, IDLEntity {

}
