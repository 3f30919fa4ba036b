/*
 * Builds the OID strings for an SNMP alarm notification from an Alarm. The constructor records the
 * alarm and bumps a static counter. It then derives a module part from the notification category
 * and reuses it in the model-description, active-resource, active-description, event-type and
 * probable-cause OIDs. Each getter wraps one of these in a fresh SnmpOID. Resource objects are
 * cached per category in a static table, and the counter and the resource-ID value are static as
 * well, so every construction updates state shared by all instances.
 */
package cmg.mgmt.alarm.snmp.notification.snf;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmUtilities;
import cmg.mgmt.alarm.snmp.notification.ITUAlarmModelState;
import cmg.mgmt.alarm.snmp.notification.ITUAlarmPerceivedSeverity;
import cmg.mgmt.alarm.snmp.notification.SnmpNotification;
import cmg.mgmt.alarm.snmp.resource.Communication;
import cmg.mgmt.alarm.snmp.resource.Component;
import cmg.mgmt.alarm.snmp.resource.Configuration;
import cmg.mgmt.alarm.snmp.resource.License;
import cmg.mgmt.alarm.snmp.resource.Online;
import cmg.mgmt.alarm.snmp.resource.Other;
import cmg.mgmt.alarm.snmp.resource.Resource;
import cmg.mgmt.alarm.snmp.resource.UserManagement;
import cmg.mgmt.notification.NotificationId;

import com.adventnet.snmp.snmp2.SnmpOID;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * This class represents the SNF Notification
 * 
 */
public class SNFNotification extends SnmpNotification {
	
    // Constants

    private static int activeAlarmIndex = 0;

    // Enterprise ID
    public static final String SNF_ENTERPRISE_OID = ".1.3.6.1.4.1.193.110.2.10.2.0";
    public static final String SNF_ENTERPRISE_OID_RAISE = ".1.3.6.1.4.1.193.110.2.10.2.0.1";
    public static final String SNF_ENTERPRISE_OID_CEASE = ".1.3.6.1.4.1.193.110.2.10.2.0.2";

    // Alarm Model
    private static final String alarmModelDescriptionOID = ".1.3.6.1.4.1.193.110.2.666.1.1.2.1.6";

    // Alarm Active Table
    private static final String alarmActiveResourceIdOID = ".1.3.6.1.4.1.193.110.2.666.1.2.2.1.10";
    private static final String alarmActiveDescriptionOID = ".1.3.6.1.4.1.193.110.2.666.1.2.2.1.11";

    // ITU Alarm Event Type
    private static final String ituAlarmEventTypeOID = ".1.3.6.1.4.1.193.110.2.667.1.1.1.1.2";
    private static final String ituAlarmProbableCauseOID = ".1.3.6.1.4.1.193.110.2.667.1.1.1.1.3";

    private static final String SIGN_PLUS = "43"; // ascii value of '+'
    private static final String SIGN_MINUS = "45"; // ascii value of '-'

    // Hashtable to hold the resource objects
    private static Hashtable<String, Resource> htResourceCategory = new Hashtable<String, Resource>();

    private String alarmModelDescriptionId = null;
    private String alarmActiveResourceId = null;
    private String alarmActiveDescription = null;
    private String ituAlarmEventType = null;
    private String ituAlarmProbableCause = null;
    private String moduleName = null;
    private Alarm alarm = null;
    /**
     * Static, so it holds the resource ID from the most recently constructed notification, which
     * need not be this one.
     */
    private static String resourceIdValue = null;

    /**
     * Constructs a SNF Notification, based on the <CODE>Alarm</CODE> Object
     */
    public SNFNotification(Alarm alarm) {
        // Order matters: init must set alarm before any initializer reads it, and
        // initModelDescription sets moduleName, which the next four initializers read.
        init(alarm);
        alarmModelDescriptionId = initModelDescription();
        alarmActiveResourceId = initActiveResourceId();
        alarmActiveDescription = initActiveDescription();
        ituAlarmEventType = initAlarmEventType();
        ituAlarmProbableCause = initAlarmProbableCause();
    }

    /**
     * Returns the Model Description Id
     * 
     * @return SnmpOID
     */
    public SnmpOID getModelDescriptionId() {
        // Each getter builds a new SnmpOID from the stored string on every call.
        return new SnmpOID(alarmModelDescriptionId);
    }

    /**
     * Returns the description of the Model Description ID
     * 
     * @return String
     */
    public String getModelDescription() {
        return AlarmUtilities.Problem.getText(alarm.getSpecificProblem());
    }

    /**
     * Returns the Alarm Active Resource Id
     * 
     * @return SnmpOID
     */
    public SnmpOID getActiveResourceId() {
        return new SnmpOID(alarmActiveResourceId);
    }

    /**
     * Returns the Alarm Active Description
     * 
     * @return SnmpOID
     */
    public SnmpOID getActiveDescription() {
        return new SnmpOID(alarmActiveDescription);
    }

    /**
     * Returns the Alarm Event Type
     * 
     * @return SnmpOID
     */
    public SnmpOID getAlarmEventType() {
        return new SnmpOID(ituAlarmEventType);
    }

    /**
     * Returns the Alarm Probable Cause
     * 
     * @return SnmpOID
     */
    public SnmpOID getAlarmProbableCause() {
        return new SnmpOID(ituAlarmProbableCause);
    }

    /**
     * Initialize the <CODE>Alarm</CODE> object
     * 
     * @param alarm
     */
    private void init(Alarm alarm) {
        this.alarm = alarm;
        // The incremented value is shared across instances and becomes the last arc of both the
        // active-resource and active-description OIDs of this notification.
        ++activeAlarmIndex;
    }

    /**
     * Initialize the Model Description Id
     */
    private String initModelDescription() {
        // The Category of the Notification Id to classify the Notification
        moduleName = getModuleName(NotificationId.getNotificationInfo(
                alarm.getNotificationId()).getCategory());

		// get all values for creating get the model description ID
		String alarmActiveIndex = String.valueOf(alarm.getAlarmId());
		String alarmPerceivedSeverity = null;
		// When the alarm's ITU model state equals 2, the severity arc is forced to 1 instead of
		// the mapped severity; initAlarmEventType and initAlarmProbableCause repeat the same
		// choice.
		int singResourceModelState = 2;
		if(singResourceModelState == ITUAlarmModelState.getITUModelState(alarm.getState())) {
			alarmPerceivedSeverity = String.valueOf(1);
		} else {
			alarmPerceivedSeverity = String.valueOf(ITUAlarmPerceivedSeverity
					.getITUSeverity(alarm.getSeverity()));
		}
		// Result is base OID, module octet string, alarm id and severity arc; the field is also
		// set here, and the constructor then assigns the same value again.
		alarmModelDescriptionId = alarmModelDescriptionOID + "." + moduleName + "."
				+ alarmActiveIndex + "." + alarmPerceivedSeverity;
        return alarmModelDescriptionId;
    }

    /**
     * Returns the module name of the resource category
     * 
     * @param category
     *            - category information for the Notification
     */
    private static String getModuleName(String category) {
        // Lookup uses the exact category string while the matching below ignores case, so
        // differently cased categories get separate cached instances of the same class.
        Resource resource = htResourceCategory.get(category);

        if (resource == null) {
            // An unmatched category leaves resource null, and Hashtable.put then throws
            // NullPointerException; a null category already fails at the get above.
            if (category.equalsIgnoreCase(Communication.NAME))
                resource = new Communication();
            else if (category.equalsIgnoreCase(Component.NAME))
                resource = new Component();
            else if (category.equalsIgnoreCase(Configuration.NAME))
                resource = new Configuration();
            else if (category.equalsIgnoreCase(License.NAME))
                resource = new License();
            else if (category.equalsIgnoreCase(Online.NAME))
                resource = new Online();
            else if (category.equalsIgnoreCase(Other.NAME))
                resource = new Other();
            else if (category.equalsIgnoreCase(UserManagement.NAME))
                resource = new UserManagement();
            htResourceCategory.put(category, resource);
        }
        // Side effect: overwrites the static resourceIdValue that getResourceIdValue returns for
        // every instance.
        resourceIdValue = resource.getResourceID();
        return resource.getModuleOctetString();
    }

    /**
     * Initialize the SNF Alarm Active Resource Id
     */
    private String initActiveResourceId() {
        String alarmActiveModuleId = null;
        String alarmActiveDate = null;

        alarmActiveModuleId = moduleName;
        // getDateTime depends only on the alarm's raise time and the default time zone, so this
        // method and initActiveDescription get the same date arcs.
        alarmActiveDate = getDateTime();

        // Shape: base OID, module octet string, date arcs, then the counter value taken in init.
        return new StringBuilder().append(alarmActiveResourceIdOID)
                .append(".").append(alarmActiveModuleId).append(".").append(
                        alarmActiveDate).append(".").append(activeAlarmIndex)
                .toString();
    }

    /**
     * Initialize the SNF Alarm Active Description
     */
    private String initActiveDescription() {
        String alarmDescriptionModuleId = null;
        String alarmDescriptionDate = null;

        alarmDescriptionModuleId = moduleName;
        alarmDescriptionDate = getDateTime();

        return new StringBuilder().append(alarmActiveDescriptionOID).append(".")
                .append(alarmDescriptionModuleId).append(".").append(
                        alarmDescriptionDate).append(".").append(activeAlarmIndex)
                .toString();
    }

    /**
     * Returns the Date and Time string, in required format
     */
    private String getDateTime() {
        // Dots between fields make each date and time field its own arc.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy.MM.dd.HH.mm.ss.SSS");
        String tempDate = dateFormat.format(alarm.getRaiseTime());
        String firstTwoDigits = tempDate.substring(0, 4);

        // The year is split into two byte-sized arcs through its hex form: 2024 is 7e8, so
        // firstOct is 7 and secondOct is e8 = 232, since 7*256+232 = 2024. This needs a hex form
        // longer than two digits, which every four-digit year has.
        firstTwoDigits = Integer.toHexString(Integer.parseInt(firstTwoDigits));

        String firstOct = firstTwoDigits.substring(0, (firstTwoDigits.length() - 2));
        String secondOct = firstTwoDigits.substring(firstTwoDigits.length() - 2);

        firstOct = String.valueOf(Integer.parseInt(firstOct, 16));
        secondOct = String.valueOf(Integer.parseInt(secondOct, 16));
        firstTwoDigits = firstOct + "." + secondOct;

        // substring(5) drops the year and its dot, leaving month, day, hour, minute, second and
        // milliseconds. For example, 2024-03-15 10:20:30.123 at GMT+1 gives
        // 11.7.232.03.15.10.20.30.123.43.1.0.
        return String.valueOf(11) + "." + firstTwoDigits + "."
                + tempDate.substring(5) + "." + getFormattedUTCDifference();
    }

    /**
     * Initialize the Event Type of the ITU Notification
     */
    private String initAlarmEventType() {
        String alarmEventModuleId = null;
        String alarmEventId = null;
        String alarmEventPerceivedSeverity = null;
        int singResourceModelState = 2;

        // Same severity choice as initModelDescription; the result is base OID, module part, alarm
        // id and severity arc.
        if (singResourceModelState == ITUAlarmModelState
                .getITUModelState(alarm.getState()))
            alarmEventPerceivedSeverity = String.valueOf(1);
        else
            alarmEventPerceivedSeverity = String
                    .valueOf(ITUAlarmPerceivedSeverity.getITUSeverity(alarm
                            .getSeverity()));

        alarmEventModuleId = moduleName;
        alarmEventId = String.valueOf(alarm.getAlarmId());

        return new StringBuilder().append(ituAlarmEventTypeOID).append(".")
                .append(alarmEventModuleId).append(".").append(alarmEventId)
                .append(".").append(alarmEventPerceivedSeverity).toString();
    }

    /**
     * Initialize the Alarm Probable Cause of the ITU Notification
     */
    private String initAlarmProbableCause() {
        String alarmProbableCauseModuleId = null;
        String alarmProbableCauseId = null;
        String alarmProbableCausePerceivedSeverity = null;
        int singResourceModelState = 2;
        // Same severity rule again, so the event-type and probable-cause OIDs carry identical
        // suffixes and differ only in their base OID.
        if (singResourceModelState == ITUAlarmModelState
                .getITUModelState(alarm.getState()))
            alarmProbableCausePerceivedSeverity = String.valueOf(1);
        else
            alarmProbableCausePerceivedSeverity = String
                    .valueOf(ITUAlarmPerceivedSeverity.getITUSeverity(alarm
                            .getSeverity()));

        alarmProbableCauseModuleId = moduleName;
        alarmProbableCauseId = String.valueOf(alarm.getAlarmId());

        return new StringBuilder().append(ituAlarmProbableCauseOID).append(".")
                .append(alarmProbableCauseModuleId).append(".").append(
                        alarmProbableCauseId).append(".").append(
                        alarmProbableCausePerceivedSeverity).toString();
    }

    /**
     * Returns The Resource ID value
     * 
     * @return String
     */
    public String getResourceIdValue() {
        // Returns whatever the latest getModuleName call stored, regardless of which instance made
        // it.
        return resourceIdValue;
    }

    /**
     * Returns a String containing differenc of Timezone relative to GMT
     * 
     * @return String
     */
    private String getFormattedUTCDifference() {
        // getRawOffset excludes daylight saving, so these arcs always reflect standard time; the
        // absolute value is split into parts here and the sign is chosen separately below.
        long offsetInMilliSecond = Math.abs(TimeZone.getDefault().getRawOffset());

        long hour = offsetInMilliSecond / (1000 * 60 * 60);
        // Example: +05:30 is 19800000 ms, giving hour 5 and minute 30, so the result is 43.5.30;
        // -08:00 gives 45.8.0.
        long minute = (offsetInMilliSecond / (1000 * 60)) % 60;

        if (0 <= TimeZone.getDefault().getRawOffset()) {
            // + GMT
            return SIGN_PLUS + "." + hour + "." + minute;
        } else {
            // - GMT
            return SIGN_MINUS + "." + hour + "." + minute;
        }
    }
}
