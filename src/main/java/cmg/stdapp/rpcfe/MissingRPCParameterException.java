package cmg.stdapp.rpcfe;

/**
 * Customized exception thrown when message does not have mandatory parameters
 */
public class MissingRPCParameterException extends Exception {

	private static final long serialVersionUID = -836353633515948943L;

	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	public MissingRPCParameterException(final String message) {
		super(message);
	}

}
