package cmg.stdapp.gtp.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.AsciiProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

/**
 * GTPProfile class is used to create a specific configuration profile that can be used with GTP Prime protocol related actions and stdapps.
 * 
 *
 */

public class GTPProfile extends ActivityProfile {
	private static final long serialVersionUID = -738260288377101595L;

	/**
	 * Specify the Ip address of the server where the stdapp runs.
	 */
	public StringProperty ownIPAddress = new StringProperty(this
			, "127.0.0.1"
			, true
			, new Validator[0]);
	/**
	 * Port on which this stdapp will be listening for incoming GTP messages.
	 */
	public IntegerProperty ownPort = new IntegerProperty(this
			, 3386
			, ""
			, 1025
			, 65000);
	/**
	 * Fully qualified name of a class that extracts and does processing of the received GTPv1 packet. 
	 * If other QMPPayLoadHandler required/developed, then user should specify here fully qualified name of the class otherwise default QMPPayLoadHandler will be used.
	 * Default: ericsson.services.mms.gtp.quota.QMPPayloadHandler
	 */
	public AsciiProperty className = new AsciiProperty(this 
			, "ericsson.services.mms.gtp.quota.QMPPayloadHandler"
			, false);
	/**
	 * Specifies the buffer of UDP stack for receivers/senders.
	 */
	public IntegerProperty stackBuffer = new IntegerProperty(this
			, 50000
			, ""
			, 1025
			, 65000);
	
	/**
	 * Constructor
	 */
	public GTPProfile(BaseSystem baseSystem)
	{
		super(baseSystem);
	}

}
