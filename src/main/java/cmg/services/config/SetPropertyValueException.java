/*
 * Checked exception reporting that a property value could not be set, optionally wrapping the
 * underlying cause.
 */
package cmg.services.config;

public class SetPropertyValueException extends Exception {

	private static final long serialVersionUID = -6388090457257026975L;

	public SetPropertyValueException(String string) {
		super(string);
	}

	public SetPropertyValueException(String string, Throwable e) {
		super(string, e);
	}
}
