/*
 * Collects Diameter base-protocol AVP codes as int constants on an interface, so any implementing
 * class can use them unqualified.
 */
package cmg.stdapp.diameter.protocols;

public interface DiameterBaseDefinitions 
{
	

	/*
	 * AVP values from Diameter Base Protocol
	 */    
	
	
	public static int SESSION_ID = 263;
	public static int ORIGIN_STATE_ID = 278;
	public static int ACCOUNTING_INTERIM_INTERVAL_AVP_TYPE = 85;
	public static int RESULT_CODE = 268;
	public static int ACCOUNTING_RECORD_TYPE_AVP_TYPE = 480;
	public static int ACCOUNTING_RECORD_NUMBER_AVP_TYPE = 485;
	public static int ORIGIN_HOST_AVP_TYPE = 264;
	/**
	 * Code 260 is the grouped AVP that RequestHandler unpacks into VendorID and the two
	 * application-ID parameters.
	 */
	public static int VENDOR_SPEC_APPID_AVP_TYPE = 260;
	
	// also from Vendor-specific-application-Id grouped AVP
	public static int AccountingApplicationID = 259;
	public static int AuthApplicationID = 258;
	

}
