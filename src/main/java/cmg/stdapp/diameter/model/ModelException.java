package cmg.stdapp.diameter.model;

/**
 * The base exception class for all model package exceptions. This is the exception
 * which can be thrown/caught/handled when user is using all model
 * related functionalities.
 * 
 */
public class ModelException extends Exception {
	
	private static final long serialVersionUID = 1128465230660568355L;
	
	/**
	 * The name of the model from which this exception is thrown.
	 */
	private String m_modelName;
	
	/**
	 * A prefix message used for getMessage. Normally we can't modify the message of an exception after
	 * creation, but sometimes we want to add some additional information to a problem message.
	 */
	private String m_prefix = "";
	
	/**
	 * Empty default constructor
	 */
	public ModelException() {
		super();
	}
	
	/**
	 * @param message the detail message.
	 */
	public ModelException(final String message) {
		super(message);
	}
	
	/**
	 * @param cause the cause.
	 */
	public ModelException(final Throwable cause) {
		super(cause);
	}

	/**
	 * @param message the detail message.
	 * @param cause the cause.
	 */
	public ModelException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @return the name of the model from which this exception is thrown (this will be
	 * the referenced model name for recursive calls).
	 */
	public String getModelName() {
		return m_modelName;
	}

	/**
	 * @param modelName the name of the model from which this exception is thrown.
	 */
	public void setModelName(final String modelName) {
		m_modelName = modelName;
	}

	/**
	 * @return the prefix of the exception message.
	 */
	public String getPrefix() {
		return m_prefix;
	}

	/**
	 * Adds a prefix to the exception message (will be prepended before the original message).
	 * 
	 * @param prefix the prefix.
	 */
	public void prefix(final String prefix) {
		if (prefix == null) {
			return;
		} else {
			// Each new prefix is placed in front of earlier ones: prefix("b") then prefix("a")
			// gives "ab".
			m_prefix = prefix + m_prefix;
		}
	}

	@Override
	public String getMessage() {
		// With model name "m", prefix "p: " and message "x", this returns "[m] p: x".
		String name = (m_modelName != null) ? '[' + m_modelName + "] " : "";
		return name + m_prefix + super.getMessage();
	}
}
