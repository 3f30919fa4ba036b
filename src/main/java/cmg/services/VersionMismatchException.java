/*
 * Reports that this component's software version differs from the manager's; since it extends
 * ServiceNotAvailableException, any handler for that type also catches it.
 */
package cmg.services;

public class VersionMismatchException extends ServiceNotAvailableException {

	private static final long serialVersionUID = 7701519920611302487L;

	private static final String MESSAGE = "The current software version %s differs from the software version used by the manager %s. Please check the version of all installed components";

	private final String current;

	private final String expected;

	public VersionMismatchException(String current, String expected) {

		this.current = current;
		this.expected = expected;
	}

	@Override
	public String getMessage() {

		// current fills the first %s and expected the second; String.format prints a null argument
		// as null.
		return String.format(MESSAGE, current, expected);
	}

	public String getCurrent() {

		return this.current;
	}

	public String getExpected() {

		return this.expected;
	}
}
