package cmg.services.config;

/**
 * Connection rule for front-end systems
 */
public class FrontEndConnectionRule extends ConnectionRule {
	/**
	 * Serial version id; keep it stable for serialized rules.
	 */
	private static final long serialVersionUID = 3899487832927114364L;
	
	/**
     * Returns the SystemGroup handled by this connection rule.
     *
     * @return The handled SystemGroup
     */
    @Override
	public SystemGroup getGroup() {
        return SystemGroup.FrontEnd;
    }

    /**
     * Method indicating wheather the input param activity is accepted or not
     * for input to this Connection rule system.
     *
     * @param activity   System to be input/connected to the receiver
     * @param streamType Type of connection stream, IN or OUT stream.
     * @return true if accepted
     */
    @Override
	public boolean acceptIn(BaseSystem activity, int streamType) {
        // Skips the base class's in-limit check, so front-end inputs are limited only by
        // controlIn.
        return controlIn(activity);
    }

    /**
     * Method which enable controlling the acceptance of activities
     * for output from this system.
     *
     * @param activity System to be output/connected from the receiver
     * @return true if accepted
     */
    @Override
	public boolean controlOut(BaseSystem activity) {
        // Interfaces are compared by fully qualified class name, so renaming or moving MapInput
        // stops every match.
        for (String interfaceName : activity.getType().getInterfaces()) {
            if (MapInput.class.getName().equals(interfaceName))
                return true;
        }
        return false;
    }

    /**
     * Method which enable controlling the acceptance of activities
     * for input to this system.
     *
     * @param activity System to be input/connected to the receiver
     * @return true if accepted
     */
    @Override
	public boolean controlIn(BaseSystem activity) {
        for (String interfaceName : activity.getType().getInterfaces()) {
            // Only systems whose type lists MapOutput may feed a front end.
            if (MapOutput.class.getName().equals(interfaceName))
                return true;
        }
        return false;
    }


    /**
     * Create a new ConnectionRule of the same type as the receiver
     */
    @Override
	public ConnectionRule createConnectionRule(BaseSystem activity) {
        // The new rule knows its system only through associate, which must run before connect or
        // remove calls.
        ConnectionRule cr = new FrontEndConnectionRule();
        cr.associate(activity);
        return cr;
    }

}
