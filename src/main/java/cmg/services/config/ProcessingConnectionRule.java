/*
 * Connection rule of the Processing group; createConnectionRule returns a fresh rule associated
 * with the given system and leaves this instance untouched.
 */
package cmg.services.config;

public class ProcessingConnectionRule extends ConnectionRule {
	private static final long serialVersionUID = -5809023762131439428L;

	public ProcessingConnectionRule() {
	}

	@Override
	public SystemGroup getGroup() {
		return SystemGroup.Processing;
	}

	@Override
	public ConnectionRule createConnectionRule(BaseSystem processingSystem) {
		ConnectionRule rule = new ProcessingConnectionRule();
		rule.associate(processingSystem);
		return rule;
	}
}
