package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public interface CONFIGURATION_IRP_VERSION_1_1
{

  // Constant defining the version of the IRP.
  String value = "1c1";
}
