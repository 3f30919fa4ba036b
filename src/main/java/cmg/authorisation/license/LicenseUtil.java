package cmg.authorisation.license;

import cmg.util.IniFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers on the license function definitions (Function.ini on the class path).
 */
public class LicenseUtil implements LicenseConstants {

	/** Location of the function definitions on the class path */
	public static final String FUNCTION_INI_LOCATION = "cmg/authorisation/Function.ini";

	/** Prefix of the sections that list the license server features of one version */
	public static final String LICENSE_FEATURES = "LicenseFeatures_";

	/**
	 * Set once by getFunctionIni and read only under the class lock.
	 */
	private static IniFile functionIni = null;

	private static Map<String, String> licensedFeatureMap = null;

	/**
	 * Answers the function definitions, read once from the class path.
	 * 
	 * @return the ini file, empty if it cannot be read
	 */
	public static synchronized IniFile getFunctionIni() {
		if (functionIni == null) {
			// A missing resource yields an empty ini that is cached, so callers never see null and
			// the lookup is not retried.
			InputStream in = LicenseUtil.class.getClassLoader().getResourceAsStream(FUNCTION_INI_LOCATION);
			if (in == null) {
				functionIni = new IniFile();
			} else {
				try {
					// If parsing throws, the field stays null and the next call tries again; the
					// stream is closed either way.
					functionIni = new IniFile(in);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						// Ignore
					}
				}
			}
		}
		return functionIni;
	}

	/**
	 * Answers the display name of each licensed feature, by license key.
	 * 
	 * @return license key -> feature name
	 */
	public static synchronized Map<String, String> getLicensedFeatureMap() {
		if (licensedFeatureMap == null) {
			Map<String, String> map = new HashMap<String, String>();
			String[][] names = getFunctionIni().getAssignments(FEATURE_NAMES);
			// Reads names[0] as keys and names[1] as the values at the same index; a repeated key
			// keeps its last value.
			for (int i = 0; i < names[0].length; i++) {
				map.put(names[0][i], names[1][i]);
			}
			licensedFeatureMap = map;
		}
		return licensedFeatureMap;
	}

	/**
	 * Answers the features the license server is asked for: version -> feature -> the license keys
	 * the feature grants.
	 * 
	 * @return the key map
	 */
	public static Map<String, Map<String, String[]>> getKeyMap() {
		// Built afresh on every call and not cached, unlike the feature map.
		Map<String, Map<String, String[]>> keyMap = new HashMap<String, Map<String, String[]>>();
		IniFile ini = getFunctionIni();
		for (String subject : ini.getSubjects()) {
			if (!subject.startsWith(LICENSE_FEATURES)) {
				continue;
			}
			// For a section "LicenseFeatures_5" the version key is "5".
			String version = subject.substring(LICENSE_FEATURES.length());
			Map<String, String[]> features = new HashMap<String, String[]>();
			String[][] assignments = ini.getAssignments(subject);
			for (int i = 0; i < assignments[0].length; i++) {
				// A missing value becomes one empty key; "A , B" gives {"A", "B"}, since the split
				// swallows blanks around each comma.
				String keys = assignments[1][i] == null ? "" : assignments[1][i];
				features.put(assignments[0][i], keys.trim().split("\\s*,\\s*"));
			}
			keyMap.put(version, features);
		}
		return keyMap;
	}
}
