package cmg.services.counter;

import cmg.util.IniFile;

import java.util.HashMap;

/**
 * The ThroughPutCounterHandler class holds the throughput counter definitions read from an ini file. It stores the
 * counter name against its license key and the counter definition against the counter name in hashmaps for easy
 * retrieval.
 * 
 */
public class ThroughPutCounterHandler {

	private static String counterName = null;
	private static String counterDefinition = null;
	private static String licKey = null;
	/**
	 * Both maps are null until setValues has run, so the getters can return null.
	 */
	private static HashMap < String, String > throughPutCounterLicense = null;
	private static HashMap < String, String > throughPutCounterDefinition = null;

	private static String throughPutCounters[] = null;

	/**
	 * @return the counter names keyed by license key
	 */
	public static HashMap < String, String > getThroughPutCounterLicense () {
		return throughPutCounterLicense;
	}

	/**
	 * @return the counter definitions keyed by counter name
	 */
	public static HashMap < String, String > getThroughPutCounterDefinition () {
		return throughPutCounterDefinition;
	}

	/**
	 * Reads the THROUGHPUTCOUNTERS section of the given ini file and stores the counter name against its license key
	 * and the counter definition against the counter name. Only the first call has an effect.
	 * 
	 * @param iniFile
	 */
	public static void setValues (IniFile iniFile) {

		// Loads only once per process; later files are ignored even if they differ.
		if (throughPutCounterDefinition == null && throughPutCounterLicense == null) {
			throughPutCounterDefinition = new HashMap < String, String > ();
			throughPutCounterLicense = new HashMap < String, String > ();
			// Each variable of the section names a counter whose own section holds its Description
			// and lkeyser entries.
			throughPutCounters = iniFile.getVariables ("THROUGHPUTCOUNTERS");
			int size = throughPutCounters.length;
			for (int i = 0; i < size; i++) {

				counterName = throughPutCounters[i];
				counterDefinition = iniFile.getValue (throughPutCounters[i], "Description");
				licKey = iniFile.getValue (throughPutCounters[i], "lkeyser");
				// A repeated license key keeps only the last counter name read for it.
				throughPutCounterLicense.put (licKey, counterName);
				throughPutCounterDefinition.put (counterName, counterDefinition);

			}
		}
	}
}
