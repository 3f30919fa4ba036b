package cmg.mgmt.alarm.alarmIRP;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.IRPTimeHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;

/**
 * Some helper methods for the Alarm IRP needed for converting between
 * {@link cmg.mgmt.alarm.Alarm} and the corba struct
 * {@link cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent}.
 */
final class AlarmIRPHelper {
    private AlarmIRPHelper() {
    }

    /**
     * Translates the eventType parameter to a corresponding OSS event type.<BR>
     * <UL>
     * <LI>1 - AlarmIRP::EventTypes: The event type of the Alarm notification.
     * Valid values are:
     * <UL>
     * <LI>x1: Corresponds to an alarm notification.</LI>
     * <LI>x2: Corresponds to an alarm update notification.</LI>
     * <LI>x3: Corresponds to a notification change notification to represent
     * acknowledged alarms.</LI>
     * <LI>x4: Corresponds to an alarm clear notification.</LI>
     * </UL>
     * </UL>
     *
     * @param type the event type.
     * @return the corresponding OSS event type.
     */
    static String getEventType(int type) {
        // Only notification types 1 and 2 are mapped; any other value gives an empty type name.
        switch (type) {
            case 1:
                return "x1";
            case 2:
                return "x2";
            default:
                return "";
        }
    }

    /**
     * Translates the probableCause to a corresponding OSS probable cause.<BR>
     * <UL>
     * <LI>probableCause (8) - the related alarm probable cause.</LI>
     * </UL>
     *
     * @param probableCause the probable cause.
     * @return the corresponding OSS probable cause.
     */
    static short getProbableCause(int probableCause) {
        // Unknown internal causes map to 0.
        switch (probableCause) {
            case 101:
                return 305;
            case 102:
                return 306;
            case 103:
                return 325;
            case 201:
                return 151;
            case 202:
                return 357;
            case 203:
                return 153;
            case 204:
                return 310;
            case 205:
                return 346;
            case 206:
                return 348;
            case 207:
                return 347;
            case 208:
                return 317;
            case 209:
                return 332;
            case 210:
                return 356;
            case 211:
                return 302;
            case 212:
                return 307;
            default:
                return 0;
        }
    }

    /**
     * Translates the severityOfPerceivedEvent to a corresponding OSS severity of
     * perceived event (see ITU-T X.733).
     *
     * @param severityOfPerceivedEvent the severity of perceived event.
     * @param state the alarm state.
     * @return the corresponding OSS severity of perceived event.
     */
    static short getPerceivedSeverity(int severityOfPerceivedEvent, int state) {
    	// State 3 (cleared) takes precedence over the alarm's own severity. Otherwise the order is
    	// reversed: internal 1 (warning) maps to 5, and 4 (critical) maps to 2. Internal 5 maps to
    	// 6, and unknown values map to 1.
    	if (state == 3) {
    		// A cleared alarm is always reported with severity 6, whatever its own severity.
        	return 6;
    	}
        switch (severityOfPerceivedEvent) {
            case 1:
                return 5;
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 2;
            case 5:
                return 6;
            default:
                return 1;
        }
    }

    /**
     * Translates an internal alarm state to an OSS event name.
     *
     * @param state the alarm state.
     * @return the corresponding OSS name of an event (x1, x3, x4).
     */
    static String getEventName(int state) {
        // Unknown states are reported as x1, the same as a new alarm.
        switch (state) {
            case 1:
                return "x1";
            case 2:
                return "x3";
            case 3:
                return "x4";
            default:
                return "x1";
        }
    }

    /**
     * Gets the AckState enumerated value of the event that corresponds to a
     * state where the status of an alarm may be acknowledged or unacknowledged.<BR>
     * <UL>
     * <LI>o - The ackState is used to acknowledge or unacknowledge an
     * alarm.
     * <UL>
     * <LI>1 - acknowledged</LI>
     * <LI>2 - unacknowledged</LI>
     * </UL>
     * </LI>
     * </UL>
     *
     * @param acknowledged true if the alarm is acknowledged.
     * @return the corresponding OSS name of the event (1 - acknowledged, 2 -
     *         unacknowledged).
     */
    static short getAckState(boolean acknowledged) {
        if (acknowledged) {
            return 1;
        }
        return 2;
    }

    /**
     * Converts a local time in millisecs since the epoch to utc time format.<BR>
     *
     * @param localTimeMillis the local time in millisecs since the epoch.
     * @return the utc time corresponding to the local time.
     */
    static UtcT time2UtcT(long localTimeMillis) {
        // UtcT time counts 100 ns units from the Gregorian calendar change instant (1582-10-15
        // UTC), with an inaccuracy of 10000000 units (1 s). For example, 1 ms after that instant
        // gives 10000. The result overflows only for times far beyond any plausible alarm time.
        TimeZone tz = TimeZone.getTimeZone("GMT");
        GregorianCalendar gc = new GregorianCalendar(tz);
        long changeDate = gc.getGregorianChange().getTime();
        long diff = localTimeMillis - changeDate;
        return new UtcT(diff * 10000L, 10000000, (short) 0, (short) 0);
    }

    /**
     * Builds a String represenation of a StructuredEvent.
     *
     * @param se
     *            the StructuredEvent.
     * @return A String representation of the StructuredEvent.
     */
    static String structuredEvent2String(StructuredEvent se) {
        StringBuilder string = new StringBuilder("StructuredEvent ");
        string.append(se.header.fixed_header.event_name + ", "
                + se.header.fixed_header.event_type.type_name + ", "
                + se.header.fixed_header.event_type.domain_name);
        for (int i = 0; i < se.header.variable_header.length; i++) {
            string.append(", " + se.header.variable_header[i].name + "="
                    + se.header.variable_header[i].value);
        }
        string.append(" Filterable Data {");
        for (int i = 0; i < se.filterable_data.length; i++) {
            if (i > 0) {
                string.append(", ");
            }
            String value;
            // The timestamp fields "c" and "m" carry a UtcT, which Any.toString would not show
            // readably, so they are decoded.
            if ("c".equals(se.filterable_data[i].name)) {
            	// Timestamp
                value = utcT2String(se.filterable_data[i].value);
            } else if ("m".equals(se.filterable_data[i].name)) {
            	// Time of acknowledge
                value = utcT2String(se.filterable_data[i].value);
            } else {
                value = se.filterable_data[i].value.toString();
            }
            string.append(se.filterable_data[i].name + "=" + value);
        }
        string.append("} ");
        string.append(" Remainder {");
        string.append(se.remainder_of_body.toString());
        string.append("}");
        return string.toString();
    }

    private static String utcT2String(Any anAny) {
        try {
            UtcT utcT = IRPTimeHelper.extract(anAny);
            // Reverses time2UtcT: divide by 10000 to get milliseconds, then add the Gregorian
            // change instant. A default-zone calendar is used here, but the change instant is the
            // same absolute time in every zone.
            long millis = utcT.time / 10000L + new GregorianCalendar().getGregorianChange().getTime();
            String stringTime = String.valueOf(new Date(millis).toString() + " (" + utcT.time + ")");
            return stringTime;
        } catch (BAD_OPERATION e) {
            // An Any that does not hold a UtcT is shown as a marker instead of failing the whole
            // log line.
            return "BAD_OPERATION";
        }
    }
}
