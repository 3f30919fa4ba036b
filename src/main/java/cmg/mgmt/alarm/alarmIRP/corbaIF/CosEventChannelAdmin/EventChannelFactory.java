/*
 * CORBA object reference type for EventChannelFactory, combining the vendor object base with its
 * operations interface.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.portable.IDLEntity;

public interface EventChannelFactory
	extends com.inprise.vbroker.CORBA.Object, EventChannelFactoryOperations, IDLEntity {

}
