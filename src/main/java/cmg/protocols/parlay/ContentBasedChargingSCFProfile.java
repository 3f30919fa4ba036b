/*
 * Declares the configuration settings for content-based charging. It holds address plans and unit
 * types chosen from framework constant lists, a list of currencies, and three switches for unit,
 * amount and split charging. It also holds integer limits for reservation lifetimes and session
 * counts, and each property is created with this profile as its owner.
 */
package cmg.protocols.parlay;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.property.ChoiceProperty;

public class ContentBasedChargingSCFProfile extends Profile
{
    private static final long serialVersionUID = 2770462243041555564L;
    public ChoiceProperty addressPlan;

    public ChoiceProperty supportedUnits;

    public Property supportedCurrencies;

    public Property unitCharging;

    public Property amountCharging;

    public Property splitCharging;

    public Property defaultLifetime;

    public Property lifetimeIncrement;

    public Property maxLifetime;

    public Property parallelSession;

    public Property sessionsHour;

    public ContentBasedChargingSCFProfile(BaseSystem baseSystem)
    {
        super(baseSystem);

        // "E164" is the initial choice among the address plan names supplied by
        // FrameworkConstants.
        addressPlan = new ChoiceProperty(this, "E164", FrameworkConstants.getTpAdressPlansAsString(), true);
        // Starts with an empty selection among the charging unit names.
        supportedUnits = new ChoiceProperty(this, "", FrameworkConstants.getChargingUnitsAsString(), true);

        supportedCurrencies = new Property(this, 5, 1, new String[] {"Currency" }, new int[] {70});
        unitCharging = new Property(this, true);
        amountCharging = new Property(this, true);
        splitCharging = new Property(this, true);

        // Each integer setting gets an initial value, a unit label and two further integers; here
        // the default lifetime is 1800 seconds, with 1 and 1000000.
        defaultLifetime = new Property(this, Integer.valueOf(1800), "seconds", Integer.valueOf(1), Integer.valueOf(1000000));
        lifetimeIncrement = new Property(this, Integer.valueOf(300), "seconds", Integer.valueOf(1), Integer.valueOf(10000));
        maxLifetime = new Property(this, Integer.valueOf(1800), "seconds", Integer.valueOf(1), Integer.valueOf(1000000));

        // The session limits carry an empty unit label, since they count sessions rather than
        // time.
        parallelSession = new Property(this, Integer.valueOf(100), "", Integer.valueOf(1), Integer.valueOf(1000000));
        sessionsHour = new Property(this, Integer.valueOf(100), "", Integer.valueOf(1), Integer.valueOf(1000000));
    }

}
