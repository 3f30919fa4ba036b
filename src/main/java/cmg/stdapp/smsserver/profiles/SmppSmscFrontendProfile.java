/*
 * Holds the settings of an SMPP SMSC front end as property fields: port, own system ID, ESME
 * authentication and its allowed list, fragmentation, timers, delivery receipts and encoding. The
 * Dependee and Dependent annotations tie some fields to the value of another field. check adds
 * ESME list validation on top of the base profile check.
 */
package cmg.stdapp.smsserver.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;

public class SmppSmscFrontendProfile extends ActivityProfile {

	private static final long serialVersionUID = 7411799105091438967L;

	public IntegerProperty port = new IntegerProperty(this, 2775, "", 0, 65535);

	public StringProperty sysId = new StringProperty(this, "", true);

	@DependeeInfo
	public BooleanProperty authenticateEsme = new BooleanProperty(this, true);

	/**
	 * esmeList is linked to authenticateEsme with enableOnMatch false for the value false.
	 */
	@DependentInfo(dependee = "authenticateEsme", enableOnMatch = false, values = { "false" })
	public EsmeListProperty esmeList = new EsmeListProperty(this, 10);

	public BooleanProperty passAsFragments = new BooleanProperty(this, false);

	@DependeeInfo
	public ChoiceProperty fragmentationType = new ChoiceProperty(this, "None", "None,SAR,UDH", false);

	@DependentInfo(dependee = "fragmentationType", enableOnMatch = true, values = { "UDH", "SAR" })
	public IntegerProperty fragmentSize = new IntegerProperty(this, 140, "octets", 0, 65535);

	public IntegerProperty sessionInitTimer = new IntegerProperty(this, 60, "s", 1, 65000);

	/**
	 * Defaults to 3600 s (1*60*60), which falls inside the 1 to 65000 range.
	 */
	public IntegerProperty sessionInactivityTimer = new IntegerProperty(this, 1 * 60 * 60, "s", 1, 65000);

	public IntegerProperty smscResponseTimer = new IntegerProperty(this, 60, "s", 1, 65000);

	public BooleanProperty sendDeliveryReceipt = new BooleanProperty(this, false);

	@DependeeInfo
	public ChoiceProperty encodingType = new ChoiceProperty(this, "GSM", "GSM,ISO-LATIN-1,US-ASCII,UCS-2", false);
	
	@DependentInfo(dependee = "encodingType", enableOnMatch = true, values = { "GSM" })
	public BooleanProperty sevenbitPacking = new BooleanProperty(this, false);

	public SmppSmscFrontendProfile(BaseSystem system) {
		super(system);
	}

	/**
	 * Runs the base checks first. With authentication off, the ESME list is not verified at all,
	 * so an empty or partly filled list passes.
	 */
	public void check() throws SetPropertyValueException {
		super.check();

		if (authenticateEsme.getBooleanValue())
			esmeList.verifyInputs();
	}
}
