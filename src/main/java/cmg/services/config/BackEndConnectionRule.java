package cmg.services.config;

/**
 * Connection rule for back-end systems
 */
public class BackEndConnectionRule extends ConnectionRule {
	/**
	 * Serial version id; keep it stable for serialized rules.
	 */
	private static final long serialVersionUID = -2186468713340542870L;

	/**
     * Returns the SystemGroup handled by this connection rule.
     *
     * @return The handled SystemGroup
     */
    @Override
	public SystemGroup getGroup() {
        return SystemGroup.BackEnd;
    }

    /**
     * Create a new ConnectionRule of the same type as the receiver; subclasses inherit this, so
     * the new rule is an instance of the receiver's own class.
     */
    @Override
	public ConnectionRule createConnectionRule(BaseSystem activity) {
        ConnectionRule cr;
        try {
            // The receiver's class needs an accessible no-argument constructor, or this throws
            // IllegalStateException.
            cr = getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Could not create connection rule " + getClass().getName() + ": " + e, e);
        }
        // Ties the new rule to the given activity before it is returned.
        cr.associate(activity);
        return cr;
    }

}
