/*
 * Defines the SCTP settings profile: eleven integer properties and a one-column matrix of extra
 * host IP addresses. Each integer property gets an initial value, a unit label ("ms" or blank), a
 * min–max range and a MinMaxValidator. For example, the INIT timeout starts at 60000 and must lie
 * between 1001 and 180000. The matrix's heading, tooltip and validator column come from the enum
 * in DiameterSctpProfileRB, and the field names match the .name/.help keys of that bundle.
 */
package cmg.stdapp.diameter.common.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.StringIntegerProperty;
import cmg.util.propertyvalidation.MatrixPropertyValidator;
import cmg.util.propertyvalidation.MinMaxValidator;
import cmg.util.propertyvalidation.Validator;

public class DiameterSctpProfile extends ActivityProfile {

	
	 
	 
	 /**
	  * Fixed serialization id; changing it makes profiles serialized earlier fail to deserialize.
	  */
	 private static final long serialVersionUID = -7860872289208848580L;

	 /**
	  * One heading per matrix column; the enum has a single constant, so the table has one column
	  * headed "Host-IP-Address".
	  */
	 private static final String[] myHostIPAddressHeading = {DiameterSctpProfileRB.HostIPAddressColumnNames.DIAMETER_IDENTITY.getText()};
	 private static final String[] myHostIPAddressTips = {DiameterSctpProfileRB.HostIPAddressColumnNames.DIAMETER_IDENTITY.getToolTip()};	    
	 /**
	  * The validator targets column DIAMETER_IDENTITY.ordinal(), which is 0 because it is the
	  * enum's only constant; adding a constant before it would shift the index.
	  */
	 public static final Validator[] hostIPAddressValidators = {
	        new MatrixPropertyValidator(DiameterSctpProfileRB.HostIPAddressColumnNames.DIAMETER_IDENTITY.ordinal(),1)};
	    /**
	     * Each per-column array must keep one entry per heading: here a null option and a size of
	     * 100 for the single column.
	     */
	    private Object[] hostIPAddressColumnOptions = {null};
	    int[] hostIPAddressSize = {100};
	    
	    
	    /* Define profile values as public variables */
	    
	    //Number of SCTP Out-streams
	    public StringIntegerProperty sctpNumOutstreams = new StringIntegerProperty(this, 1, true, "", 1, 1000, new MinMaxValidator());
	    
	    //Max. SCTP In-streams
	    public StringIntegerProperty sctpMaxInstreams = new StringIntegerProperty(this, 1, true, "", 1, 1000, new MinMaxValidator());
	    
	    //Max. Initialization Attempts
	    public StringIntegerProperty sctpMaxInitAttempts = new StringIntegerProperty(this, 8, true, "", 1, 100, new MinMaxValidator());
	    
	    //INIT timeout
	    public StringIntegerProperty sctpMaxInitTimeout = new StringIntegerProperty(this, 60000, true, "ms", 1001, 180000, new MinMaxValidator());
	    
	    //SCTP Retransmission Timeout Initial(RTO)
	    public StringIntegerProperty sctpRtoInitial = new StringIntegerProperty(this, 3000, true, "ms", 1, 10000, new MinMaxValidator());
	    
	    //SCTP Retransmission Timeout Max(RTO)
	    public StringIntegerProperty sctpRtoMax = new StringIntegerProperty(this, 60000, true, "ms", 1, 180000, new MinMaxValidator());
	    
	    //SCTP Retransmission Timeout Min(RTO)
	    public StringIntegerProperty sctpRtoMin = new StringIntegerProperty(this, 1000, true, "ms", 1, 3000, new MinMaxValidator());
	    
	    //Max. Retrans for Association
	    public StringIntegerProperty sctpAsocMaxRxt = new StringIntegerProperty(this, 10, true, "", 1, 30, new MinMaxValidator());
	    
	    //Association Cookie Lifetime
	    public StringIntegerProperty sctpValidCookieLife = new StringIntegerProperty(this, 60000, true, "ms", 30000, 180000, new MinMaxValidator());
	    
	    //SCTP Heartbeat Interval
	    public StringIntegerProperty sctpHbInterval = new StringIntegerProperty(this, 30000, true, "ms", 10000, 90000, new MinMaxValidator());
	    
	    //Max. Retrans for Destination Address (Per Path)
	    public StringIntegerProperty sctpPathMaxRxt = new StringIntegerProperty(this,5, true, "", 1, 10, new MinMaxValidator());
	    
	    
	    /* Addition of Host Ip Addresses. */
	    public MatrixProperty hostIPAddressTable =
	        new MatrixProperty(this, 3, 1, myHostIPAddressHeading,
	                hostIPAddressSize, hostIPAddressColumnOptions, myHostIPAddressTips, hostIPAddressValidators);

	  
	 

	
	/**
	 * Field initializers that pass this run only after super(sut) returns, so the ActivityProfile
	 * constructor cannot see these properties.
	 */
	public DiameterSctpProfile(BaseSystem sut) {
		super(sut);
	}

}
