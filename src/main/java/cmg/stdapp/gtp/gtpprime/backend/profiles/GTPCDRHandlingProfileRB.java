/*
 * Supplies the display labels and help texts for the CDR handling profile as a static key/value
 * table, served through the standard ListResourceBundle lookup. Each key is either "name", the
 * profile title, or a property field name of GTPCDRHandlingProfile followed by ".name" or ".help".
 * Every property field declared there has both entries, so renaming a field means renaming its two
 * keys here too.
 */
package cmg.stdapp.gtp.gtpprime.backend.profiles;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the GTP CDR Handling profile.
 *
 *
 */
public class GTPCDRHandlingProfileRB extends ListResourceBundle {

	/**
	 * The contents of this resource bundle.
	 */
	static private final Object[][] contents = {
		{"name", "CGF Node Definition"},
		{"supportMultipleCDRs.name" , "Support Multiple CDRs"},
		{"supportMultipleCDRs.help" , "Indicates if multiple CDRs in a DRTR are supported or not."},
		{"maxCDRsInMemory.name", "Max CDRs in Buffer"},
		{"maxCDRsInMemory.help", "Limits the number of CDRs in buffer. At this limit the data is transferred to the CGF wrapped in a DRTR."},
		{"maxTimeInMemory.name", "Max Time in Buffer"},
		{"maxTimeInMemory.help", "Limits the time CDRs can be stored in buffer. At this limit data is transferred to the CGF wrapped in a DRTR."},

		{"maxCDRsInFile.name", "Max Records in File"},
		{"maxCDRsInFile.help", "Specifies the maximum number of CDRs written in file before next output file is opened."},
		{"keepDir.name", "Keep Directory"},
		{"keepDir.help", "Indicates directory path on local server where activity stores file for further processing. " +
				"Relative paths: " +
				"$ETC - default path /mediation/online/<product no.>_<version>/etc/, $BIN - /mediation/online/<product no.>_<version>/bin/, " +
				"$VAR - /mediation/online/var, $OPT - /mediation/online/<product no.>_<version>/, $TMP - /tmp, " +
				"$BASE - /mediation/online/<product no.>_<version>/ can be used."},

		{"name", "CGF Node Definition"},
		{"cgfList.name", "CGF Nodes"},
		{"cgfList.help", "Prioritized list of CGF nodes that the activity will communicate with."},
		{"encodingType.name", "Encoding Type"},
		{"encodingType.help", "Specifies Encoding Type to be used."},
		{"validateEachRequest.name" , "Validate Each Request"},
		{"validateEachRequest.help" , "Indicates if Validation of each Request is required during ASN.1 encoding."},
		{"indefiniteLengthEncoding.name" , "Indefinite Length Encoding"},
		{"indefiniteLengthEncoding.help", "Indicates if Indefinite Length Encoding is required during ASN.1 encoding."},
	};

	/**
	 * ListResourceBundle reads this array when it builds its key map, so each row must be a
	 * two-element pair of a String key and its text. When a key appears in more than one row, the
	 * map keeps only one value for it.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
