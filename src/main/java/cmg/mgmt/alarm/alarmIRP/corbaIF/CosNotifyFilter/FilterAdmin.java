package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.portable.IDLEntity;

//interface to do add/remove for filter objects
public interface FilterAdmin extends com.inprise.vbroker.CORBA.Object, FilterAdminOperations, IDLEntity 
{ 
}
