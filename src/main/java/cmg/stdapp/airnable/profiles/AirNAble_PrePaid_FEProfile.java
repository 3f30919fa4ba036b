/*
 * Declares the settings of an activity profile for the Air'n'Able pre-paid front end. These cover
 * the listening address and TCP port, an optional request-rate limit with its peak buffer, a list
 * of allowed hosts with an allow-any switch, and retransmission detection with its retention
 * period. Each property is built with this profile as owner and a default value; numeric ones also
 * get a unit, a minimum and a maximum.
 */
package cmg.stdapp.airnable.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.FloatProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

public class AirNAble_PrePaid_FEProfile extends ActivityProfile {
	private static final long serialVersionUID = -3933382322882822589L;

	/**
	 * Dimensions of the allowed-host table: four rows of one column.
	 */
	public static final int   NO_OF_ROWS       = 4;
	public static final int   NO_OF_COLS       = 1;

	/**
	 * One heading and one column width per column, so both arrays need NO_OF_COLS entries.
	 */
	private final String hostTableHeadings[] = { "Hosts" };
	int hostTableSizes[] = { 400 };

	private static final String LOCALADDRESS           = "127.0.0.1";
	private static final int    DEFAULTPORT            = 3107;
	private static final int    MINPORT                = 1024;
	private static final int    MAXPORT                = 65535;
	
	private static final float DEFAULTREQUESTRATE      = 100.0f;
	private static final float MINREQUESTRATE         = 0.1f;
	private static final float MAXREQUESTRATE         = 10000.0f;

	private static final int   DEFAULTPEAK             = 100;
    private static final int   MINPEAK                 = 0;
    private static final int   MAXPEAK                 = 3000000;
	
	private static final float DEFAULTDUPLICATEPERIOD  = 20.0f;
	private static final float MINDUPLICATEPERIOD      = 0.5f;
	private static final float MAXDUPLICATEPERIOD      = 600.0f;

	public final StringProperty  localAddress        = new StringProperty(this, LOCALADDRESS, true, new Validator[0]);
	
	/**
	 * Limited to 1024 through 65535, which leaves out the ports below 1024; defaults to 3107.
	 */
	public final IntegerProperty port                = new IntegerProperty(this, DEFAULTPORT, "", MINPORT, MAXPORT);

	/**
	 * Switch that the two rate properties below depend on; by their annotation they are enabled
	 * only while its value is true.
	 */
	@DependeeInfo
    public final BooleanProperty setRequestRate      = new BooleanProperty(this, false);
	@DependentInfo(dependee="setRequestRate", enableOnMatch=true, values={"true"})
	public final FloatProperty   maxRequestRate      = new FloatProperty(this, DEFAULTREQUESTRATE,"requests/s",MINREQUESTRATE,MAXREQUESTRATE);

	/**
	 * Zero is within range, from 0 up to 3,000,000 buffered requests, default 100.
	 */
	@DependentInfo(dependee="setRequestRate", enableOnMatch=true, values={"true"})	
	public final IntegerProperty maxPeakBuffer       = new IntegerProperty(this, DEFAULTPEAK,"requests",MINPEAK,MAXPEAK);

	public MatrixProperty        hostList            = new MatrixProperty ( this, NO_OF_ROWS, NO_OF_COLS, hostTableHeadings, hostTableSizes, 
																			new Object[0]);
	public BooleanProperty       allowAnyHost        = new BooleanProperty(this, true);
	
	/**
	 * Seconds, from 0.5 to 600, default 20; by the help text it applies only when
	 * retransmissionDetection is checked.
	 */
	public final FloatProperty   retransmissionPeriod     = new FloatProperty(this, DEFAULTDUPLICATEPERIOD,"s",MINDUPLICATEPERIOD,MAXDUPLICATEPERIOD);
	public final BooleanProperty retransmissionDetection  = new BooleanProperty(this, false);

	public AirNAble_PrePaid_FEProfile(BaseSystem baseSystem) {
		super(baseSystem);
	}
}
