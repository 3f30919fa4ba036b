package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.portable.IDLEntity;

// filter object
public interface Filter extends com.inprise.vbroker.CORBA.Object, FilterOperations, IDLEntity 
{ 
}
