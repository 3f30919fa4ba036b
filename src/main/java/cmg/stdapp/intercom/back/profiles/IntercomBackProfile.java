package cmg.stdapp.intercom.back.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.AsciiProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.distribution.SchedulerTimesProperty;
import cmg.util.propertyvalidation.Validator;

/**
 * Profile for B/E intercom activity.
 *
 **/
public class IntercomBackProfile extends ActivityProfile {

	private static final long serialVersionUID = -8094913220120694701L;
	
	/**
	 * Block size caps records per output file; 0 disables count-based distribution, and the range
	 * is 0 to 50000000.
	 */
	public IntegerProperty maxIpdrPerBlock = new IntegerProperty(this, 5000, "", 0, 50000000);
	/**
	 * Interval in seconds, 0 to 86400 (one day); 0 disables interval-based distribution.
	 */
	public IntegerProperty schedulingVal = new IntegerProperty(this, 600, "seconds", 0, 86400);
	public SchedulerTimesProperty distTimes = new SchedulerTimesProperty(this, "", false);
	public AsciiProperty delimiter = new AsciiProperty(this, ";", true);	
	public StringProperty  filePrefix    = new StringProperty(this, "intercom", true, new Validator[] {} );
	
	public static final String COLUMN_1 = "Name";
	private static final String[] headings = { COLUMN_1 };
	private int[] sizes     = { 100 };
	private Object[] columnOptions={null};
	/**
	 * Eight rows of one "Name" column; the row order is the order parameters are written to the
	 * file.
	 */
	public MatrixProperty parameterList    = new MatrixProperty(this, 8, 1, headings, sizes, columnOptions);
	
	public IntercomBackProfile(BaseSystem Parent) { super(Parent);}
	
	/**
	 * In check() we do the following:
	 *  I. Check that parameterList has content. This prerequisites
	 *      the parameterList matrix property and without we can't continue.
	 **/
	public void check() throws SetPropertyValueException  {
		// Parent checks run first, so their errors are reported before the parameter check.
		super.check();
		// Any parameters to work with?
		if(parameterList.getMatrixValue()[0][0]==null) throw new SetPropertyValueException ("No parameters specified in Intercom Back End Activity for writing to file.");
	}

} // End main class
