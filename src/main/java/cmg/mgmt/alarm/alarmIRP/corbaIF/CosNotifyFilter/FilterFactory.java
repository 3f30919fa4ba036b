/*
 * Remote filter factory type, combining the broker's object base with FilterFactoryOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.portable.IDLEntity;

public interface FilterFactory extends com.inprise.vbroker.CORBA.Object, FilterFactoryOperations, IDLEntity 
{ 
}
