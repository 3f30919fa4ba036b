// Stand-in for the SMPP client toolkit's LicenseException (ie.ncl.util.bin).
package ie.ncl.util.bin;

public class LicenseException extends Exception {
	private static final long serialVersionUID = 1L;

	public LicenseException(String message) {
		super(message);
	}
}
