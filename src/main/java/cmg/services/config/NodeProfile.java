package cmg.services.config;

/**
 * the abstract super class of system administration profile classes
 */
public abstract class NodeProfile extends Profile {
	/**
	 * The system may be null, as NodeConfiguration builds profiles that way.
	 */
	public NodeProfile(BaseSystem system) {
		super(system);
	}
}
