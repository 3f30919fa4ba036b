package cmg.runtime.congestion.model;

/**
 * Factory for creating instances of various configurations instances of the
 * congestion model.
 */
public class CongestionModelFactory {

	/**
	 * Hiding the default constructor.
	 */
	private CongestionModelFactory() {}

	/**
	 * Creates a default congestion model accommodating no triggers or
	 * activities.
	 * It contains a default congestion level.
	 * @return a new instance of a default congestion model
	 */
	public static CongestionModel createDefaultCM() {
		// The model starts with exactly one level, named "Default", which has no triggers and no
		// activities.
		final ObjectFactory factory = new ObjectFactory();
		final CongestionModel cm = factory.createCongestionModel();

		final CongestionLevel cl = factory.createCongestionLevel();
		// Code that looks levels up by name will find this default level as "Default".
		cl.setName("Default");
		cm.getCongestionLevel().add(cl);
		
		return cm;
	}

}
