/*
 * Object reference type combining the vendor CORBA object with MappingFilterOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public interface MappingFilter
		extends com.inprise.vbroker.CORBA.Object, MappingFilterOperations,
			org.omg.CORBA.portable.IDLEntity
{
}
