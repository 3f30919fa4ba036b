package cmg.stdapp.http.backend.connection.xmlrpc.type;

/**
 * An exception generated from the <code>ParamTypeFactory</code> if The
 * Structure name that is associated with this Exception causes a loop in the
 * creation of the Structure in question. That is, what would be otherwise an
 * infinite loop while recursively creating Param.
 * <p>
 * Thrown when the <code>ParamTypeFactory</code> detects that a
 * <code>Param</code> name has already been previously defined in the hierarchy
 * of parents <code>Param</code> tree, or put differently, that a param was
 * included in a structure that it is a part of it self.
 */
public class StructureLoopException extends Exception {

	/**
	 * Fixed serial identifier, so serialized instances stay compatible while it remains unchanged.
	 */
	private static final long serialVersionUID = 8555404243926790240L;

	/**
	 * Creates a <code>StructureLoopException</code>.
	 * 
	 * @param structName
	 *            The name of the Structure that keeps looping.
	 */
	public StructureLoopException(String structName) {
		// Only the structure name is stored; getMessage adds the surrounding text.
		super(structName);
	}

	/**
	 * Get the message describing that the previously named Structure is found
	 * to be a loop.
	 * 
	 * @return (String) The exception message / reason.
	 */
	@Override
	public String getMessage() {
		// Prefixes the stored name, so a structure named "Foo" yields "...Structure name: Foo".
		return "Found loop in structure definition used by the method. Structure name: "
				+ super.getMessage();
	}
}
