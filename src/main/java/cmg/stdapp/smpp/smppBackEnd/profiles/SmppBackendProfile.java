/*
 * Holds the settings of an SMPP back-end activity as property fields of an ActivityProfile: SMSC
 * address, bind parameters, fragmentation, timers, limits and encoding. Fields marked
 * DependentInfo name a dependee field and the dependee values they match, such as fragmentSize
 * with UDH or SAR. The constructor and the encoding choice list both call checkEnhancedSmppLicense
 * to hide the fragmentation settings and the UCS-2 choice. check adds rules that relate fields to
 * each other, after the base class checks.
 */
package cmg.stdapp.smpp.smppBackEnd.profiles;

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
import cmg.util.propertyvalidation.Validator;

public class SmppBackendProfile extends ActivityProfile
{
	private static final long serialVersionUID = -1752490387979582108L;

	public StringProperty host = new StringProperty(this, "", true, new Validator[] {});

	/**
	 * The same argument pattern as the other integer properties: default, unit, then the two range
	 * limits, here 2775 within 0 to 65535.
	 */
	public IntegerProperty port = new IntegerProperty(this, 2775, "", 0, 65535);

	public ChoiceProperty bindMode = new ChoiceProperty(this, "Transceiver", "Transceiver,Transmitter", false);

	public StringProperty sysId = new StringProperty(this, "", true, new Validator[] {});

	public PasswordProperty password = new PasswordProperty(this, "", true);

	public StringProperty sysType = new StringProperty(this, "", false, new Validator[] {});

	/**
	 * Each choice starts with its numeric code, so "2 - National" carries code 2, and the first
	 * argument names the default choice.
	 */
	public ChoiceProperty typeOfNumber = new ChoiceProperty(this, "2 - National", "2 - National,"
			+ "1 - International," + "3 - Network Specific," + "4 - Subscriber number," + "5 - Alphanumeric,"
			+ "6 - Abbreviated," + "0 - Unknown", false);

	public ChoiceProperty numericPlanIndicator = new ChoiceProperty(this, "1 - ISDN (E163/E164)", "1 - ISDN (E163/E164),"
			+ "3 - Data (X.121)," + "4 - Telex (F.69)," + "6 - Land Mobile (E.212)," + "8 - National,"
			+ "9 - Private," + "10 - ERMES," + "14 - Internet (IP)," + "0 - Unknown", false);

	public StringProperty sourceNumber = new StringProperty(this, "", false, new Validator[] {});

	@DependeeInfo
	public ChoiceProperty fragmentationType = new ChoiceProperty(this, "None", "None,SAR,UDH", false);

	@DependentInfo(dependee = "fragmentationType", enableOnMatch = true, values = { "UDH", "SAR" })
	public IntegerProperty fragmentSize = new IntegerProperty(this, 140, "octets", 0, 65535);

	public IntegerProperty automaticLinkCheckTimeout = new IntegerProperty(this, 30, "s", 1, 65000);

	/**
	 * The default of 35 is above the 30 s link check period, which check requires.
	 */
	public IntegerProperty smscResponseTimeout = new IntegerProperty(this, 35, "s", 1, 65000);

	public IntegerProperty smscReconnectionTimer = new IntegerProperty(this, 60, "s", 1, 65000);

	public IntegerProperty smscRetryLimit = new IntegerProperty(this, 5, "", 0, 65535);

	public IntegerProperty smscUnackRequests = new IntegerProperty(this, 1000, "", 0, 65535);

	public IntegerProperty responseThreads = new IntegerProperty(this, 60, "", 2, 200);

	public IntegerProperty validtyPeriod = new IntegerProperty(this, 0, "s", 0, 65000);

	public BooleanProperty devReciept = new BooleanProperty(this, false);

	@DependeeInfo
	public ChoiceProperty encodingType = new ChoiceProperty(this, "GSM", "GSM,ISO-LATIN-1,US-ASCII,UCS-2", false)
	{
		private static final long serialVersionUID = 1L;

		// The choices are computed again on each call, so a licence lookup decides whether UCS-2
		// is offered at that moment.
		public String[] getChoiceValues()
		{
			if (checkEnhancedSmppLicense() == true)
			{
				return new String[] { "GSM", "ISO-LATIN-1", "US-ASCII", "UCS-2" };
			}
			else
			{
				return new String[] { "GSM", "ISO-LATIN-1", "US-ASCII" };
			}

		}
	};

	@DependentInfo(dependee = "encodingType", enableOnMatch = true, values = { "GSM" })
	public BooleanProperty sevenbitPacking = new BooleanProperty(this, false);

	/**
	 * Creates an SmppBackendActivity profile with default values
	 */
	public SmppBackendProfile(BaseSystem sys)
	{
		super(sys);
		// Java runs the field initialisers after super returns, so fragmentationType and
		// fragmentSize already exist when checkLicense hides them.
		checkLicense();
	}

	/**
	 * Validates the attribute values of SmppBackendActivityProfile
	 * 
	 * @throws SetPropertyValueException
	 *             the exception to be thrown if a value is wrong.
	 */
	public void check() throws SetPropertyValueException
	{
		super.check();

		// Equal values fail too: 30 and 30 throws, while the defaults 35 and 30 pass.
		if (smscResponseTimeout.getIntValue().intValue() <= automaticLinkCheckTimeout.getIntValue().intValue())
		{
			throw new SetPropertyValueException("The 'SMSC Response Timeout' must be greater than 'Link Check Period'.");
		}
		// The lower limit of 7 applies only to UDH; SAR and None are bounded only by the
		// property's own range, and the default 140 passes.
		if (("UDH").equals(fragmentationType.getValueAsString()))
		{
			if (fragmentSize.getIntValue().intValue() < 7)
			{
				throw new SetPropertyValueException("Fragment Size must be greater than 6 in case of UDH.");
			}
		}

	}

	/**
	 * Hides the fragmentation settings when the enhanced licence is absent; the constructor is the
	 * only caller here, so visibility is set when the profile is created.
	 */
	public void checkLicense()
	{
		boolean flag = SmppBackendProfile.checkEnhancedSmppLicense();
		fragmentationType.setHidden(!flag);
		fragmentSize.setHidden(!flag);
	}

	/**
	 * Static so that the anonymous encodingType subclass can call it as well.
	 */
	public static boolean checkEnhancedSmppLicense()
	{
		boolean licensed;
		try
		{
			licensed = Services.isLicensedItem("CXC4010200/168");
		}
		catch (ServiceNotAvailableException e)
		{
			// A licence service that is not available counts as no licence, so the enhanced
			// options are hidden rather than the exception reaching the caller.
			licensed = false;
		}
		return licensed;
	}

}
