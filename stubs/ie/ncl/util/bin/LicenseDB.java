// Stand-in for the SMPP client toolkit's licence database (ie.ncl.util.bin.LicenseDB): no licence of
// the toolkit is present, so every request for one is refused.
package ie.ncl.util.bin;

public class LicenseDB {

	public static void getLicense(String name, String version) throws LicenseException {
		throw new LicenseException("No licence for " + name + " " + version + " is installed");
	}
}
