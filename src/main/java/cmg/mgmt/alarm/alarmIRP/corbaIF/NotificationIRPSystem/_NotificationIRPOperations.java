/*
 * Object reference type joining the VisiBroker CORBA object base with the methods of
 * _NotificationIRPOperationsOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.portable.IDLEntity;

public interface _NotificationIRPOperations extends com.inprise.vbroker.CORBA.Object, _NotificationIRPOperationsOperations, IDLEntity {
}
