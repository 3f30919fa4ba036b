/*
 * Holds the record definition for the DR encoder activity, a field delimiter and a one-column list
 * of parameter names, and validates it against the FTP and common distributor profiles of the same
 * system. check() first runs the inherited checks and then looks up both sibling profiles. The
 * parameter rules apply only to token-separated ASCII output, or when the encoding choice is
 * hidden, outside stand-alone FTP. In that case there must be at least one named parameter, and a
 * delimiter once several are defined.
 */
package cmg.stdapp.distributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.AsciiProperty;
import cmg.services.config.property.MatrixProperty;

/**
 *
 * Profile for DR encoders
 */
public class DREncoderProfile extends ActivityProfile {
    private static final long serialVersionUID = -561045530796833824L;

    /** Parameter name position in matrix */
    public final static short PARAMETER_NAME_POSITION = 0;

    /** Parameter value position in matrix */
    public final static short PARAMETER_VALUE_POSITION = 1;

    /** Command for dumping parameters */
    public final static String DUMP_PARAMS = "$DUMP_PARAMS";

    /** Pattern for dumping parameters */
    public final static String DUMP_PARAMS_WITH_NAME = "$DUMP_PARAMS_WITH_NAME";

    /** Output string for empty parameter */
    public final static String EMPTY_STRING = "<empty>";

    /** End of line character */
    public final static String END_LINE = "\n";

    /**
     * Compared case-insensitively against the FTP profile's ftpType text; a match skips all
     * parameter checks.
     */
    private static final String FTP_TYPE_STANDALONE_FTP = "Stand alone FTP";

    /** Delimiter */
    public AsciiProperty delimiter = new AsciiProperty(this, "", false);
    
    /** List of events */
    public MatrixProperty eventList = new MatrixProperty(this, 10, 1, new String[]{"Name"}, new int[]{2});

    /** @see ActivityProfile#ActivityProfile(BaseSystem) */
    public DREncoderProfile(BaseSystem system) {
        super(system);
    }

    @Override
    public void check() throws SetPropertyValueException {
        super.check();
        // Both sibling profiles come from the owning system, and their values decide whether the
        // parameter rules below apply at all.
        FtpDistributorProfile ftpProfile = getSystem().getProfile(FtpDistributorProfile.class);
        CommonDistributorProfile commonProfile = getSystem().getProfile(CommonDistributorProfile.class);
        if(ftpProfile.ftpType.getValueAsString().compareToIgnoreCase(FTP_TYPE_STANDALONE_FTP) != 0 &&
                (commonProfile.encodingType.getValueAsString().equals("Token separated ASCII") || commonProfile.encodingType.isHidden())) {
            int totalParameters = getTotalParameters();
            if(totalParameters == 0) {
                throw new SetPropertyValueException("No parameters specified in activity for passing as Byte Array to next activity.");
            }
            else if((eventList.getMatrixValue().length > 1) && (totalParameters > 1) && (delimiter.getValueAsString().compareTo("") == 0)){
                throw new SetPropertyValueException("Atleast two parameters are defined therefore it is mandatory to define the delimiter to separate the parameters."); 
            }
        }
    }

    /**
     * Counts rows whose first cell is neither null nor the empty string; a cell holding only
     * spaces still counts.
     */
    private int getTotalParameters() {
        Object[][] matrix = eventList.getMatrixValue();
        int count = 0;
        for (Object[] objects : matrix) {
            if(objects[0] != null && !"".equals(objects[0])){
                ++count;
            }
        }
        return count;
    }
}
