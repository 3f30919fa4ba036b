package ericsson.services.mms.common.subsystem;

/**
 * The manageable interface specifies a set of methods which every subsystem
 * needs to implement to be manageable
 */
public interface Manageable {
	/** Version information string */
	static final String ver = "<emxver><ln>subsystem</ln><vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";

	/**
	 * Log type values passed as logType to setLogLevel.
	 */
	static final byte MMS_LOGTYPE_ALARM = 1;
	static final byte MMS_LOGTYPE_EVENT = 2;
	static final byte MMS_LOGTYPE_TRAFFIC = 3;
	static final byte MMS_LOGTYPE_SUBSCRIBER = 4;
	static final byte MMS_LOGTYPE_OPERATOR = 5;
	static final byte MMS_LOGTYPE_BILLING = 6;

	/**
	 * Administrative states of a subsystem.
	 */
	static final byte ADMINSTATE_UNLOCKED = 1;
	static final byte ADMINSTATE_LOCKED = 2;
	static final byte ADMINSTATE_SHUTDOWN = 3;

	/**
	 * Alarm codes come in pairs: an even error code, and the clear code is that value plus one,
	 * e.g. 260 and 261.
	 */
	static final short ALARM_RMI_ERR = 256;
	static final short ALARM_RMI_CLEAR = 257;
	static final short ALARM_LOG_ERR = 258;
	static final short ALARM_LOG_CLEAR = 259;
	static final short ALARM_CHARGING_ERR = 260;
	static final short ALARM_CHARGING_CLEAR = 261;
	static final short ALARM_SERVER_ERR = 262;
	static final short ALARM_SERVER_CLEAR = 263;
	static final short ALARM_RELAY_ERR = 264;
	static final short ALARM_RELAY_CLEAR = 265;
	static final short ALARM_SOS_ERR = 266;
	static final short ALARM_SOS_CLEAR = 267;
	static final short ALARM_TOPOLOGY_ERR = 268;
	static final short ALARM_TOPOLOGY_CLEAR = 269;
	static final short ALARM_DATABASE_ERR = 270;
	static final short ALARM_DATABASE_CLEAR = 271;
	static final short ALARM_EXTERNALSYS_ERR = 272;
	static final short ALARM_EXTERNALSYS_CLEAR = 273;

	/**
	 * These codes stay within the 256-based block, continuing the even-error, odd-clear numbering.
	 */
	static final short ALARM_ROUTE_ERR = 274;
	static final short ALARM_ROUTE_CLEAR = 275;

	static final short ALARM_SSMG_ERR = 276;
	static final short ALARM_SSMG_CLEAR = 277;

	static final short ALARM_PIPS_ERR = 278;
	static final short ALARM_PIPS_CLEAR = 279;


	static final short ALARM_MNR_ERR = 280;
	static final short ALARM_MNR_CLEAR = 281;

	static final short ALARM_RATE_ERR = 282;
	static final short ALARM_RATE_CLEAR = 283;

	static final short ALARM_SS7_ERR = 284;
	static final short ALARM_SS7_ERR_CLEAR = 285;

	/**
	 * The name does not follow the ERR suffix, but the code keeps the same even-raise, odd-clear
	 * pattern.
	 */
	static final short ALARM_PERF_COLLECTION = 286;
	static final short ALARM_PERF_COLLECT_CLEAR = 287;



	/**
	 * These four codes, with the charging and external-system pairs, are the only codes
	 * AlarmKeeper.sendFault maps to named notifications.
	 */
	static final short ALARM_CONFIG_ERR = 1024;
	static final short ALARM_CONFIG_CLEAR = 1025;
	static final short ALARM_GENERAL_ERR = 1026;
	static final short ALARM_GENERAL_CLEAR = 1027;


	/**
	 * Lifecycle events in their own block; they do not pair an error with a clear.
	 */
	static final short ALARM_SHUTDOWN = 1280;
	static final short ALARM_STARTUP = 1281;
	static final short ALARM_LOCK = 1282;
	static final short ALARM_UNLOCK = 1283;


	/**
	 * Limit alarms still pair an even raise code with the next odd clear code.
	 */
	static final short ALARM_SUBSCRLIMIT_ERR = 1284;	// subscriber over data limit
	static final short ALARM_SUBSCRLIMIT_CLEAR = 1285;	// subscriber below data limit
	static final short ALARM_MSGTHRUPUT_ERR = 1286;		// over throughput limit
	static final short ALARM_MSGTHRUPUT_CLEAR = 1287;	// below throughput limit
	static final short ALARM_LICENSELIMIT_ERR = 1288;   // license usage exceeded
	static final short ALARM_LICENSELIMIT_CLEAR = 1289; // license usage below limit
	static final short ALARM_RESOURCEUTILIZATION_ERR = 1290;   // Resource Utilization exceeded
	static final short ALARM_RESOURCEUTILIZATION_CLEAR = 1291; // Resource Utilization below threshold
	static final short ALARM_FEATUREEXPIRE_ERR = 1292;   // Feature will expire
	static final short ALARM_FEATUREEXPIRE_CLEAR = 1293; // Feature expiry cleared
	static final short ALARM_THRUPUTLICUSAGE_ERR = 1294;   // throughput license usage exceeded
	static final short ALARM_THRUPUTLICUSAGE_CLEAR = 1295; // throughput license usage below
/**
	 * Lock the subsystem.
	 * 
	 * @return <code>true</code> if successful, otherwise
	 *         <code>false</code>
	 */
	public boolean lock();

	/**
	 * Unlock the subsystem.
	 * 
	 * @return <code>true</code> if successful, otherwise
	 *         <code>false</code>
	 */
	public boolean unlock();

	/**
	 * Reload the configuration.
	 * 
	 * @return <code>true</code> if successful, otherwise
	 *         <code>false</code>
	 */

	public boolean refreshConfig();

	/**
	 * Get subsystem name.
	 * 
	 * @return subsystem name
	 */

	public String getSubsysName();

	/**
	 * Get version
	 * 
	 * @return version
	 */

	public String getVersion();

	/**
	 * Set logging level
	 * 
	 * @param logType
	 * @param newLevel
	 */

	public void setLogLevel(byte logType, int newLevel);

}
