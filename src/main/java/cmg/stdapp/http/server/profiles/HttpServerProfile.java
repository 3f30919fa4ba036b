/*
 * Holds the configurable settings of the HTTP server activity (port, keep-alive and thread limits,
 * parser choice, header forwarding and an optional HTTPS keystore) and validates them together.
 * The keystore file and password are enabled only while https is true, and check() requires both
 * once it is.
 */
package cmg.stdapp.http.server.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.NodeSpecific;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.RelativeFileNameProperty;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.ChoiceProperty;

public class HttpServerProfile extends ActivityProfile {

	private static final long serialVersionUID = 1908039909372728376L;
    @NodeSpecific
    public Property tomcatPort =new Property(this, 1090, "", 1, 60000);
    /**
     * Per the help text in the resource bundle, -1 means unlimited and 1 disables keep-alive.
     */
    public Property connectorMaxKeepAliveRequests =new Property(this, 100, "requests", -1, 3600);
    public Property connectorMaxThreads=new Property(this, 1000, "threads", 1, 99999);
    public Property sendHttpHeader = new Property(this, false);
    public ChoiceProperty myprotocol = new ChoiceProperty(this, "HTTP params", "HTTP params,PlainText",false);
    
    @DependeeInfo
    public Property https = new Property(this, false);
    
    @DependentInfo(dependee = "https", enableOnMatch = true, values="true")
    public RelativeFileNameProperty httpsKeystoreFile = new RelativeFileNameProperty(this);
    
    @DependentInfo(dependee = "https", enableOnMatch = true, values="true")
    public Property httpsKeystorePassword = new Property(this,"", false, true);

    
	public HttpServerProfile(BaseSystem sys) {
		super(sys);
	}
    
	@Override
    public void check() throws SetPropertyValueException {
        super.check();
        // The base checks run first, and the HTTPS checks run only when HTTPS is on, so a blank
        // path or password is accepted while it is off.
        if (https.getBooleanValue()) {
            String certPath = httpsKeystoreFile.getAbsolutPath();
            // The path is trimmed, so a path of only spaces counts as missing; the password is not
            // trimmed, so a password of only spaces passes.
            if (certPath.trim().length() == 0)
                throw new SetPropertyValueException("Certificate location must be configured.");
            if (httpsKeystorePassword.getValueAsString().length() == 0)
                throw new SetPropertyValueException("Certificate password must be configured.");
        }
    }
	
}
