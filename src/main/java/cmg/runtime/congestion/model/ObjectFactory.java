package cmg.runtime.congestion.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Creates the classes of the congestion model; JAXBContext.newInstance("cmg.runtime.congestion.model")
 * finds the model through this registry.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * JAXB needs a public no-argument constructor for the registry; the factory holds no state, so
	 * creating one per call changes nothing.
	 */
	public ObjectFactory() {
	}

	public CongestionModel createCongestionModel() {
		return new CongestionModel();
	}

	public CongestionLevel createCongestionLevel() {
		return new CongestionLevel();
	}

	public TriggerLevel createTriggerLevel() {
		return new TriggerLevel();
	}

	public Argument createArgument() {
		return new Argument();
	}

	public Activity createActivity() {
		return new Activity();
	}

	public Signature createSignature() {
		return new Signature();
	}
}
