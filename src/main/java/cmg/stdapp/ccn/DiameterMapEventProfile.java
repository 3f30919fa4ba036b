/*
 * Declares the configurable properties of a Diameter activity profile: client and server URIs and
 * realms, three timer values, a one-column table of service parameters and a migration flag. The
 * constructor hides every property except serverURI, serverRealm and parameterInfo. Setting
 * serverURI to the word passive, in any letter case, makes isPassive report true.
 */
package cmg.stdapp.ccn;

import cmg.services.config.BaseSystem;
import cmg.services.config.PassiveAbleActivityProfile;
import cmg.services.config.Property;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

public class DiameterMapEventProfile
    extends PassiveAbleActivityProfile
{
    private static final long serialVersionUID = 1896256058054040318L;
	public Property clientURI =  new StringProperty(this, "aaa://localhost:1813;transport=tcp", false, new Validator[0]);
	public Property clientRealm =  new StringProperty(this, "realm.com", false, new Validator[0]);
	public Property serverURI =  new StringProperty(this, "aaa://localhost:1812;transport=tcp", true, new Validator[0]);
	public Property serverRealm =  new StringProperty(this, "realm.com", false, new Validator[0]);
	public Property timeOut = new IntegerProperty(this, 10000, "Milliseconds", 1, 60000);
	public Property reconnectTime = new IntegerProperty(this, 10000, "Milliseconds", 1, 60000);
	public Property watchDogTimer = new IntegerProperty(this, 30000, "Milliseconds", 1, 60000);
	/**
	 * sizes and headings describe the single column of the parameterInfo table and must be
	 * initialised before it, since field initializers run in order.
	 */
	private int[] sizes =  {70};
	private static final String[] headings = {"Service Parameter Info"};
    public Property  parameterInfo = new MatrixProperty(this, 3, 1, headings, sizes);
    public Property isMigrated = new BooleanProperty(this, true);
    
	public DiameterMapEventProfile(BaseSystem baseSystem)
    {
        super(baseSystem);
        clientURI.setHidden(true);
        clientRealm.setHidden(true);
        timeOut.setHidden(true);
        reconnectTime.setHidden(true);
        watchDogTimer.setHidden(true);
        isMigrated.setHidden(true);
     }

    public boolean isPassive()
    {
        // The literal is the receiver, so a null value string gives false instead of throwing.
        return "passive".equalsIgnoreCase(serverURI.getValueAsString());
    }
}
