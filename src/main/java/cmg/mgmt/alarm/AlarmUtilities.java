/*
 * Holds the shared vocabulary of the alarm code: string constants for receiver kinds and SNMP
 * security options, integer alarm-type codes, and nested holders for state, raise/cease, specific
 * problem, probable cause, event type and severity, each able to turn a numeric code into display
 * text. Problem, Cause, Type and Severity keep two parallel arrays, ids and strings, where
 * position i in one pairs with position i in the other; getIndex searches ids, getText reads
 * strings at that index, and getValue goes from an index back to a code. Every lookup miss yields
 * "Unknown" or -1 rather than an exception. The one method that changes data, insertInSortedList,
 * keeps a NotificationInfo list in ascending compareTo order without duplicates.
 */
package cmg.mgmt.alarm;

import cmg.mgmt.notification.NotificationInfo;

import java.util.List;
import java.util.ListIterator;

public final class AlarmUtilities {
    /**
     * NO_RECEIVER, SNMP_VERSION_1 and SNMP_VERSION_2C carry the same text as three of the choices
     * in AlarmProfile.alarmImplementation, and ALARM_IRP below carries the fourth, so a chosen
     * value can be compared against them with equals; the match is exact, including case and
     * spaces.
     */
    public static final String NO_RECEIVER = "None";
    public static final String SNMP_VERSION_1 = "SNMPv1";
    public static final String SNMP_VERSION_2C = "SNMPv2c";
    public static final String SNMP_VERSION_3 = "SNMPv3";
    /**
     * The three security-level texts differ only in their prefix and in case ("noAuthNoPriv"
     * starts lower-case, the other two upper-case), so any comparison with them must keep that
     * exact spelling.
     */
    public static final String NO_AUTH_NO_PRIV = "noAuthNoPriv";
    public static final String AUTH_NO_PRIV = "AuthNoPriv";
    public static final String AUTH_PRIV = "AuthPriv";
    public static final String NO_AUTH = "No Auth";
    public static final String MD5_AUTH = "MD5";
    public static final String SHA_AUTH = "SHA";
    public static final String NO_PRIV = "No Priv";
    public static final String CBC_DES = "DES";
    public static final String CFB_AES_128 = "AES";
    public static final String ALARM_IRP = "Alarm IRP R7";
    public static final String ALARM_LOG_FILE = "Alarmlog to file";
    public static final String ALARM_LOG_DATABASE = "Alarmlog to database";
    /**
     * Both separators are the same three characters, a space, a hash and a space, so text joined
     * with one cannot be told apart from text joined with the other by the separator alone.
     */
    public static final String ADDITIONAL_TEXT_SEPARATOR = " # ";
    public static final String PROPOSED_REPAIR_SEPERATOR = " # ";
    
	/**
	 * Integer codes 0, 1 and 2 named after the no-receiver, SNMP and Alarm IRP cases; nothing in
	 * this class converts between them and the receiver strings above.
	 */
	public static final int ALARM_TYPE_NONE = 0;
	public static final int ALARM_TYPE_SNMP = 1;
	public static final int ALARM_TYPE_IRP  = 2;

    private static final String Unknown = "Unknown";

    private AlarmUtilities() {
        // Prevent instantiation through default constructor
    }

    /**
     * Precondition: alarms is already in ascending compareTo order and accepts add at an index.
     * The walk stops at the first element that is not smaller than toInsert, so the cost is linear
     * in the list length. Returns true when toInsert was added and false when an equal element was
     * already present. On an empty list the loop is skipped and toInsert is simply appended.
     */
    public static boolean insertInSortedList(List<NotificationInfo> alarms, NotificationInfo toInsert) {
        ListIterator<NotificationInfo> listIterator = alarms.listIterator();
        while (listIterator.hasNext()) {
            // A positive diff means toInsert belongs after this element, so neither branch fires
            // and the walk moves on to the next one.
            int diff = toInsert.compareTo(listIterator.next());
            if (diff < 0) {
                // After next(), previousIndex() is the index of the element just compared, so
                // adding there puts toInsert directly before the first larger element. Example:
                // for [A(1), C(3)] and B(2), A gives a positive diff, C gives a negative one,
                // previousIndex() is 1, and the list becomes [A, B, C]. Returning right away keeps
                // the iterator from being used after the list changed under it, which on the
                // standard lists would throw ConcurrentModificationException.
                alarms.add(listIterator.previousIndex(), toInsert);
                return true;
            } else if (diff == 0) {
                // An equal element is reached before any larger one in a sorted list, so a
                // duplicate is always caught here and the list is left unchanged.
                return false;
            }
        }
        
        // Reached when every element is smaller than toInsert or the list is empty, so the new
        // entry goes at the end.
        alarms.add(toInsert);
        return true;
    }
    
    /**
     * Lifecycle codes 0 to 4 with their display words; the words do not all echo the constant
     * names, since RAISED shows as "Active" and FINAL as "Cleared".
     */
    public static final class State {
        public static final int INACTIVE = 0;
        public static final int RAISED = 1;
        public static final int ACKNOWLEDGED = 2;
        public static final int CEASED = 3;
        public static final int FINAL = 4;
        public static final String INACTIVE_STATE_STARING = "Inactive";
        public static final String RAISED_STATE_STRING = "Active";
        public static final String ACKNOWLEDGED_STATE_STRING = "Acknowledged";
        public static final String CEASED_STATE_STRING = "Ceased";
        public static final String FINAL_STATE_STRING = "Cleared";

        // Prevent instantiation through default constructor
        private State() {
        }

        /**
         * Switches directly on the five state codes, so getText(2) gives "Acknowledged", and any
         * value outside 0 to 4, such as -1 or 5, gives "Unknown".
         */
        public static String getText(int id) {
            switch (id) {
            case State.INACTIVE:
                return State.INACTIVE_STATE_STARING;
            case State.RAISED:
                return State.RAISED_STATE_STRING;
            case State.ACKNOWLEDGED:
                return State.ACKNOWLEDGED_STATE_STRING;
            case State.CEASED:
                return State.CEASED_STATE_STRING;
            case State.FINAL:
                return State.FINAL_STATE_STRING;
            default:
                return "Unknown";
            }
        }
    }

    /**
     * Codes 1 and 2 for whether an alarm is being raised or ceased; 0 is not a valid code here.
     */
    public static final class RaiseCease {
        public static final int RAISE_ALARM = 1;
        public static final int CEASE_ALARM = 2;
        public static final String RAISE_ALARM_STRING = "Raise";
        public static final String CEASE_ALARM_STRING = "Cease";

        private RaiseCease() {
            // Prevent instantiation through default constructor
        }

        /**
         * Returns the same texts as RAISE_ALARM_STRING and CEASE_ALARM_STRING, written as
         * literals, so changing one of those constants does not change what this method returns.
         * Example: getText(2) gives "Cease" and getText(0) gives "Unknown".
         */
        public static String getText(int id) {
            String result;
            switch (id) {
            case RaiseCease.RAISE_ALARM:
                result = "Raise";
                break;
            case RaiseCease.CEASE_ALARM:
                result = "Cease";
                break;
            default:
                result = "Unknown";
            }
            return result;
        }
    }

    public static class AdditionalText {
        public static final String Name = "AdditionalText";
    }

    /**
     * Specific-problem codes grouped by hundreds (1xx user, 2xx quality of service, 3xx licensing,
     * 4xx communication, 5xx business logic and storage, 6xx technical and resource), each with a
     * display text.
     */
    public static final class Problem {
        public static final String Name = "SpecificProblem";
        // CMG-Specific
        public static final int UserLoggedIn = 101;
        public static final int UserDatabaseUpdated = 102;
        public static final String UserLoggedInString = "User Logged In";
        public static final String UserDatabaseUpdatedString = "User Database Updated";
        // Quality Of Service Alarms
        public static final int PerformanceMeasurementFailure = 201;
        public static final String PerformanceMeasurementFailureString = "Performance Measurement Failure";
        // Processing Error Alarms
        // License commands errors
        public static final int LicenseExpired = 301;
        public static final int LicenseAboutToExpire = 302;
        public static final int LicenseUpdated = 303;
        public static final int ThroughputLicenseExceeded = 304;
        public static final int LicenseNotAvailable = 305;
        public static final int ContactWithSentinelFailed = 306;
        public static final String LicenseExpiredString = "License Expired";
        public static final String LicenseAboutToExpireString = "License About To Expire";
        public static final String LicenseUpdatedString = "License Updated";
        public static final String ThroughputLicenseExceededString = "Throughput License Exceeded";
        public static final String LicenseNotAvailableString = "License Not Available";
        public static final String ContactWithSentinelFailedString = "Contact With License Server Failed";
        // Communication errors
        public static final int NotPossibleToEstablishConnection = 401;
        public static final int ConnectionLost = 402;
        public static final int ProtocolError = 403;
        public static final String NotPossibleToEstablishConnectionString = "Not Possible To Establish Connection";
        public static final String ConnectionLostString = "Connection Lost";
        public static final String ProtocolErrorString = "Protocol Error";
        // ITM-specific errors
        public static final int BusinessLogicParameterError = 501;
        public static final int BusinessLogicUpdated = 502;
        public static final int BusinessLogicNotRunning = 503;
        public static final int RecoveryDatabaseAlmostFull = 504;
        public static final int PersistentStorageError = 505;
        public static final String BusinessLogicParameterErrorString = "Business Logic Parameter Error";
        public static final String BusinessLogicUpdatedString = "Business Logic Updated";
        public static final String BusinessLogicNotRunningString = "Business Logic Not Running";
        public static final String RecoveryDatabaseAlmostFullString = "Recovery Database Almost Full";
        public static final String PersistentStorageErrorString = "Persistent Storage Error";
        // Technical and Resource Errors
        public static final int ComponentRestarted = 601;
        public static final int ProcessingError = 602;
        public static final int InternalCommunication = 603;
        public static final int NotPossibleToAccessFile = 604;
        public static final int DiskDirectorySizeWarning = 605;
        public static final int DiskDirectoryFull = 606;
        public static final int TrafficControlActive = 607;
        public static final int LowMemoryWarning = 608;
        public static final int OutofMemory = 609;
        public static final int ConfigurationErrorValue = 610;
        public static final int TracerActive = 611;
        public static final int ComponentTerminated = 612;
        public static final int ServiceAffecting = 613;
        public static final int FileTampering = 614;
        public static final String ComponentRestartedString = "Component Restarted";
        public static final String ProcessingErrorString = "Processing Error";
        public static final String InternalCommunicationString = "Internal Communication Error";
        public static final String NotPossibleToAccessFileString = "Not Possible To Access File";
        public static final String DiskDirectorySizeWarningString = "Disk Directory Size Warning";
        public static final String DiskDirectoryFullString = "Disk Directory Full";
        public static final String TrafficControlActiveString = "Traffic Control Active";
        public static final String LowMemoryWarningString = "Memory Size Warning";
        public static final String OutofMemoryString = "Memory Full";
        public static final String ConfigurationError = "Configuration error";
        public static final String TracerActiveString = "Tracer Logging Active";
        public static final String ComponentTerminatedString = "Component Terminated";
        public static final String ServiceAffectingString = "Service Affecting Function Active";
        public static final String FileTamperingString = "Suspected File Tampering";

        /**
         * Must stay the same length as ids and in the same order, because getText reads strings at
         * the index that getIndex finds in ids; a new problem needs an entry in both arrays at the
         * same position, or getText returns the wrong text or throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final String strings[] = { Problem.UserLoggedInString, Problem.UserDatabaseUpdatedString,
                Problem.PerformanceMeasurementFailureString, Problem.LicenseExpiredString, Problem.LicenseAboutToExpireString,
                Problem.LicenseUpdatedString, Problem.ThroughputLicenseExceededString, Problem.LicenseNotAvailableString,
                Problem.ContactWithSentinelFailedString, Problem.NotPossibleToEstablishConnectionString,
                Problem.ConnectionLostString, Problem.ProtocolErrorString, Problem.BusinessLogicParameterErrorString,
                Problem.BusinessLogicUpdatedString, Problem.BusinessLogicNotRunningString, Problem.RecoveryDatabaseAlmostFullString,
                Problem.PersistentStorageErrorString, Problem.ComponentRestartedString, Problem.ComponentTerminatedString,
                Problem.ProcessingErrorString, Problem.InternalCommunicationString, Problem.NotPossibleToAccessFileString,
                Problem.DiskDirectorySizeWarningString, Problem.DiskDirectoryFullString, Problem.TrafficControlActiveString,
                Problem.LowMemoryWarningString, Problem.OutofMemoryString, Problem.ConfigurationError, Problem.TracerActiveString,
                Problem.ServiceAffectingString, Problem.FileTamperingString };
        /**
         * The order is not numeric: ComponentTerminated (612) sits at index 18, between
         * ComponentRestarted (601) and ProcessingError (602), so an index says nothing about code
         * size. Example: getText(602) finds 602 at index 19 and returns strings[19], "Processing
         * Error", while getValue(18) returns 612.
         */
        public static final int ids[] = { Problem.UserLoggedIn, Problem.UserDatabaseUpdated, Problem.PerformanceMeasurementFailure,
                Problem.LicenseExpired, Problem.LicenseAboutToExpire, Problem.LicenseUpdated, Problem.ThroughputLicenseExceeded,
                Problem.LicenseNotAvailable, Problem.ContactWithSentinelFailed, Problem.NotPossibleToEstablishConnection,
                Problem.ConnectionLost, Problem.ProtocolError, Problem.BusinessLogicParameterError, Problem.BusinessLogicUpdated,
                Problem.BusinessLogicNotRunning, Problem.RecoveryDatabaseAlmostFull, Problem.PersistentStorageError,
                Problem.ComponentRestarted, Problem.ComponentTerminated, Problem.ProcessingError, Problem.InternalCommunication,
                Problem.NotPossibleToAccessFile, Problem.DiskDirectorySizeWarning, Problem.DiskDirectoryFull,
                Problem.TrafficControlActive, Problem.LowMemoryWarning, Problem.OutofMemory, Problem.ConfigurationErrorValue,
                Problem.TracerActive, Problem.ServiceAffecting, Problem.FileTampering };

        // Prevent instantiation through default constructor
        private Problem() {
        }

        /**
         * A code missing from ids, such as 999, gives index -1 and therefore "Unknown".
         */
        public static String getText(int id) {
            int index = getIndex(id);
            if (index >= 0) {
                return strings[index];
            }
            return "Unknown";
        }

        /**
         * Linear scan returning the position of the first matching code, or -1 when none matches.
         */
        public static int getIndex(int value) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == value) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Inverse of getIndex for valid positions; any index below 0 or at or past ids.length (31
         * here) gives -1 instead of an exception.
         */
        public static int getValue(int index) {
            if ((index > -1) && (index < ids.length)) {
                return ids[index];
            }
            return -1;
        }
    }

    /**
     * Probable-cause codes, 1xx for communication and 2xx for processing, kept in the same
     * parallel ids and strings layout as Problem, with 15 entries in each array.
     */
    public static final class Cause {
        public static final String Name = "ProbableCause";
        // ITM-specific
        // Communication Alarms
        public static final int CommunicationProtocolError = 101;
        public static final int CommunicationSubsystemFailure = 102;
        public static final int LanError = 103;
        public static final String CommunicationProtocolErrorString = "Communication Protocol Error";
        public static final String CommunicationSubsystemFailureString = "Communication Subsystem Failure";
        public static final String LanErrorString = "Lan Error";
        // Processing Errors
        public static final int StorageCapacityProblem = 201;
        public static final int VersionMismatch = 202;
        public static final int CorruptData = 203;
        public static final int CpuCyclesLimitExceeded = 204;
        public static final int SoftwareError = 205;
        public static final int SoftwareProgramError = 206;
        public static final int SoftwareProgramAbnormallyTerminated = 207;
        public static final int FileError = 208;
        public static final int OutOfMemory = 209;
        public static final int UnderlyingResourceUnavailable = 210;
        public static final int ApplicationSubsystemFailure = 211;
        public static final int ConfigurationOrCustomizationError = 212;
        public static final String StorageCapacityProblemString = "Storage Capacity Problem";
        public static final String VersionMismatchString = "Version Mismatch";
        public static final String CorruptDataString = "Corrupt Data";
        public static final String CpuCyclesLimitExceededString = "CPU Cycles Limit Exceeded";
        public static final String SoftwareErrorString = "Software Error";
        public static final String SoftwareProgramErrorString = "Software Program Error";
        public static final String SoftwareProgramAbnormallyTerminatedString = "Software Program Abnormally Terminated";
        public static final String FileErrorString = "File Error";
        public static final String OutOfMemoryString = "Out Of Memory";
        public static final String UnderlyingResourceUnavailableString = "Underlaying Resource Unavailable";
        public static final String ApplicationSubsystemFailureString = "Application Subsystem Failure";
        public static final String ConfigurationOrCustomizationErrorString = "Configuration Or Customization Error";

        /**
         * Order must match ids position by position; here it also follows numeric order, so index
         * 0 is 101 and index 14 is 212.
         */
        public static final String strings[] = { Cause.CommunicationProtocolErrorString,
                Cause.CommunicationSubsystemFailureString, Cause.LanErrorString, Cause.StorageCapacityProblemString,
                Cause.VersionMismatchString, Cause.CorruptDataString, Cause.CpuCyclesLimitExceededString, Cause.SoftwareErrorString,
                Cause.SoftwareProgramErrorString, Cause.SoftwareProgramAbnormallyTerminatedString, Cause.FileErrorString,
                Cause.OutOfMemoryString, Cause.UnderlyingResourceUnavailableString, Cause.ApplicationSubsystemFailureString,
                Cause.ConfigurationOrCustomizationErrorString };
        public static final int ids[] = { Cause.CommunicationProtocolError, Cause.CommunicationSubsystemFailure, Cause.LanError,
                Cause.StorageCapacityProblem, Cause.VersionMismatch, Cause.CorruptData, Cause.CpuCyclesLimitExceeded,
                Cause.SoftwareError, Cause.SoftwareProgramError, Cause.SoftwareProgramAbnormallyTerminated, Cause.FileError,
                Cause.OutOfMemory, Cause.UnderlyingResourceUnavailable, Cause.ApplicationSubsystemFailure,
                Cause.ConfigurationOrCustomizationError };

        // Prevent instantiation through default constructor
        private Cause() {
        }

        /**
         * Example: getText(103) finds 103 at index 2 and returns "Lan Error"; getText(300) is not
         * in ids and returns "Unknown".
         */
        public static String getText(int id) {
            int index = getIndex(id);
            if (index >= 0) {
                return strings[index];
            }
            return "Unknown";
        }

        public static int getIndex(int value) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == value) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Valid indices run from 0 to 14; getValue(11) gives 209 and getValue(15) gives -1.
         */
        public static int getValue(int index) {
            if ((index > -1) && (index < ids.length)) {
                return ids[index];
            }
            return -1;
        }
    }

    /**
     * Event-type codes 1 and 2 with their texts, looked up through the same parallel-array scheme
     * as Problem and Cause.
     */
    public static final class Type {
        public static final String Name = "EventType";
        public static final int Communication = 1;
        public static final int Processing = 2;
        public static final String CommunicationString = "Communication";
        public static final String ProcessingString = "Processing";

        public static final String strings[] = { Type.CommunicationString, Type.ProcessingString };
        public static final int ids[] = { Type.Communication, Type.Processing };

        // Prevent instantiation through default constructor
        private Type() {
        }

        /**
         * Example: getText(2) finds index 1 and returns "Processing"; getText(0) returns
         * "Unknown", because 0 is not one of the ids.
         */
        public static String getText(int id) {
            int index = getIndex(id);
            if (index >= 0) {
                return strings[index];
            }
            return "Unknown";
        }

        public static int getIndex(int value) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == value) {
                    return i;
                }
            }
            return -1;
        }

        public static int getValue(int index) {
            if ((index > -1) && (index < ids.length)) {
                return ids[index];
            }
            return -1;
        }
    }

    /**
     * Severity codes run from 0 (Information) to 4 (Critical). Cleared (5) and Acknowledge (6) are
     * declared as codes but have no entries in ids or strings, so getText(5) and getText(6) return
     * "Unknown".
     */
    public static final class Severity {
        public static final String Name = "PerceivedSeverity";
        public static final int Information = 0;
        public static final int Warning = 1;
        public static final int Minor = 2;
        public static final int Major = 3;
        public static final int Critical = 4;
        public static final int Cleared = 5;
        public static final int Acknowledge = 6;
        public static final String InformationString = "Information";
        public static final String WarningString = "Warning";
        public static final String MinorString = "Minor";
        public static final String MajorString = "Major";
        public static final String CriticalString = "Critical";

        /**
         * Five texts paired with the five codes 0 to 4, so here an index equals its code:
         * getText(3) reads strings[3], "Major".
         */
        public static final String strings[] = { Severity.InformationString, Severity.WarningString, Severity.MinorString,
                Severity.MajorString, Severity.CriticalString };
        public static final int ids[] = { Severity.Information, Severity.Warning, Severity.Minor, Severity.Major, Severity.Critical };

        // Prevent instantiation through default constructor
        private Severity() {
        }

        public static String getText(int id) {
            int index = getIndex(id);
            if (index >= 0) {
                return strings[index];
            }
            return "Unknown";
        }

        /**
         * Private, unlike the getIndex methods of the other holders; outside callers reach a
         * severity only through getText, getValue and isRaised.
         */
        private static int getIndex(int value) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == value) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Because ids holds 0 to 4 in order, this returns index itself for 0 to 4, and -1 for
         * anything else, including 5 and 6.
         */
        public static int getValue(int index) {
            if ((index > -1) && (index < ids.length)) {
                return ids[index];
            }
            return -1;
        }

        /**
         * Only Minor, Major and Critical (2, 3 and 4) count as raised; Information, Warning,
         * Cleared, Acknowledge and any out-of-range value return false.
         */
        public static boolean isRaised(int severity) {
            if (severity < Severity.Minor || severity > Severity.Critical) {
                return false;
            }
            return true;
        }
    }
}
