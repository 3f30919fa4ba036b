/*
 * Names for several standard RADIUS accounting attributes, plus the Acct-Status-Type codes with
 * lowercase labels for use as keys or in text.
 */
package cmg.stdapp.scapr;

public class RadiusAttrTypeKeys {
	public final static String ACCT_STATUS_TYPE__STRING = "Acct-Status-Type";//attr 40
	public final static String ACCT_SESSION_ID__STRING = "Acct-Session-Id"; //attr 44
	public final static String NAS_IP_ADDRESS__STRING = "NAS-IP-address";	//attr 4
	public final static String CALLED_STATION_ID__STRING = "Called-Station-Id";	//attr 30
	
	//attr 40
	public final static int ACCT_STATUS_TYPE_START   = 1;
	public final static int ACCT_STATUS_TYPE_STOP    = 2;
	public final static int ACCT_STATUS_TYPE_INTERIM = 3;
	
	/**
	 * The labels pair with the codes above by position: start is 1, stop 2, interim 3.
	 */
	public final static String ACCT_STATUS_TYPE_START__STRING   = "start";
	public final static String ACCT_STATUS_TYPE_STOP__STRING    = "stop";
	public final static String ACCT_STATUS_TYPE_INTERIM__STRING = "interim";
}
