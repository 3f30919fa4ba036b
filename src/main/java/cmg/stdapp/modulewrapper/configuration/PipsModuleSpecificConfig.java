package cmg.stdapp.modulewrapper.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configuration of one PIPS module: its name and its parameters (name to value).
 */
public class PipsModuleSpecificConfig {

	private final String name;

	/**
	 * Keeps document order. A repeated name keeps its first position but takes the last value.
	 */
	private final Map<String, String> config = new LinkedHashMap<String, String>();

	public PipsModuleSpecificConfig(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getConfig() {
		return config;
	}
}
