/*
 * Checked exception deriving from IOException, with no-argument and message constructors.
 */
package cmg.services.security;

import java.io.IOException;

public class SecurityException extends IOException {
	private static final long serialVersionUID = -6071995759723915960L;
	
	public SecurityException() {
		super();
	}
	
	public SecurityException(String msg) {
		super(msg);
	}
}
