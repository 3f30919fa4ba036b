/*
 * Defines the SMPP front end's configurable settings as property objects built in the constructor,
 * and validates them together in check(). Each property is created with this profile as owner and
 * a default value, and integer properties also get a unit and an allowed range. The encoding list
 * offered depends on checkEnhancedSmppLicense, and the annotations on the fields tie the seven-bit
 * packing flag to the chosen encoding.
 */
package cmg.stdapp.smpp.smppFrontEnd.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.PasswordProperty;
import cmg.services.config.property.StringProperty;

public class SmppFrontendProfile extends ActivityProfile {

    private static final long serialVersionUID = 7411799105091438967L;

    public SmppFrontendProfile(BaseSystem parent) {
	super(parent);

	// Values
	host = new StringProperty(this, "", true);

	// Port defaults to 2775 and accepts 0 to 65535, the full 16-bit TCP port range.
	port = new IntegerProperty(this, 2775, "", 0, 65535);

	sysId = new StringProperty(this, "", true);

	sysType = new StringProperty(this, "", true);

	password = new PasswordProperty(this, "", true);

	typeOfNumber = new ChoiceProperty(this, "1 - International", "1 - International,2 - National,3 - Network Specific,4 - Subscriber number,5 - Alphanumeric,6 - Abbreviated,0 - Unknown", false);

	numericPlanIndicator = new ChoiceProperty(this, "1 - ISDN (E163/E164)", "1 - ISDN (E163/E164),3 - Data (X.121),4 - Telex (F.69),6 - Land Mobile (E.212),8 - National,9 - Private,10 - ERMES,14 - Internet (IP),0 - Unknown", false);

	sourceNumber = new StringProperty(this, "", true);

	// All three timers are in seconds and range from 1 to 65000. check() also requires the
	// response timeout to exceed the link check period, which the defaults of 35 and 30 satisfy.
	automaticLinkCheckTimeout = new IntegerProperty(this, 30, "s", 1, 65000);

	smscResponseTimeout = new IntegerProperty(this, 35, "s", 1, 65000);

	smscReconnectionTimer = new IntegerProperty(this, 60, "s", 1, 65000);

	encodingType = new ChoiceProperty(this, "GSM", "GSM,ISO-LATIN-1,US-ASCII,UCS-2", false) {
			private static final long serialVersionUID = 1L;

			// Narrows the offered choices: UCS-2 appears only when the licensed item is available.
			// Otherwise only the other three remain, and the default GSM is in both lists.
			public String[] getChoiceValues() {
			    String[] lst = null;
			    if (checkEnhancedSmppLicense())
				lst = new String[]{"GSM", "ISO-LATIN-1", "US-ASCII", "UCS-2"};
			    else
				lst = new String[]{"GSM", "ISO-LATIN-1", "US-ASCII"};
			    return lst;
			}
		    };

	sevenbitPacking = new BooleanProperty(this, false);
    }



    public void check() throws SetPropertyValueException {
	super.check();

	// Equal values are rejected too. With a link check period of 30, a response timeout of 30
	// throws and 31 passes.
	if (smscResponseTimeout.getIntValue().intValue() <= automaticLinkCheckTimeout.getIntValue().intValue()) 
	    throw new SetPropertyValueException("The 'SMSC Response Timeout' must be greater than 'Link Check Period'.");	
    }

    /**
     * Method to check the availability of optional licensed item.
     * @return boolean
     */
    public static boolean checkEnhancedSmppLicense(){
	// A ServiceNotAvailableException leaves result false, so an unreachable licensing service
	// counts as unlicensed.
	boolean result = false;
	try {
	    result = Services.isLicensedItem("CXC4010200/168");
	} catch (ServiceNotAvailableException e) {

	}
	return result;
    }



    @DependeeInfo
    public ChoiceProperty encodingType;

    /**
     * Enabled only while encodingType matches GSM, as the annotation's values and enableOnMatch
     * specify.
     */
    @DependentInfo(dependee="encodingType", values="GSM", enableOnMatch=true)
    public BooleanProperty                     sevenbitPacking;

    public IntegerProperty smscReconnectionTimer;

    public IntegerProperty                     smscResponseTimeout;

    public IntegerProperty                     automaticLinkCheckTimeout;

    public StringProperty                      sourceNumber;

    public ChoiceProperty                      numericPlanIndicator;

    public ChoiceProperty                      typeOfNumber;

    public PasswordProperty                    password;

    public StringProperty                      sysId;

    public StringProperty                      sysType;

    public IntegerProperty                     port;

    public StringProperty                      host;
}
