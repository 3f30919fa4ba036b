/*
 * Holds the general settings of the web service frontend: listen port, connector limits, HTTPS
 * options, deploy context and a hidden application name. check requires complete HTTPS settings
 * when HTTPS is on, and onCopy gives a copied profile its own application name.
 */
package cmg.stdapp.webservices.frontend.profile;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.NodeSpecific;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.RelativeFileNameProperty;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.PasswordProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

import java.util.UUID;

public class WebServicesFEGeneralProfile extends ActivityProfile {

    private static final long serialVersionUID = -1932933435523145155L;

    @NodeSpecific
    public IntegerProperty listenPort = new IntegerProperty(this, 1090, "", 1, 60000);
    public IntegerProperty connectorMaxKeepAliveRequests = new IntegerProperty(this, 100, "requests", -1, 3600);
    public IntegerProperty connectorMaxThreads = new IntegerProperty(this, 200, "threads", 1, 3600);

    @DependeeInfo
    public BooleanProperty https = new BooleanProperty(this, false);

    /**
     * The keystore file and its password depend on https and are enabled only while its value
     * matches "true".
     */
    @DependentInfo(dependee = "https", enableOnMatch = true, values = {
        "true"
    })
    public RelativeFileNameProperty httpsKeystoreFile = new RelativeFileNameProperty(this);

    @DependentInfo(dependee = "https", enableOnMatch = true, values = {
        "true"
    })
    public PasswordProperty httpsKeystorePassword = new PasswordProperty(this, "", false);

    public StringProperty deployContext = new StringProperty(this, "/service", true, new Validator[0]);

    /**
     * Each new profile gets a random UUID as its application name, and the constructor hides it
     * from the user.
     */
    public StringProperty applicationName = new StringProperty(this, UUID.randomUUID().toString(), true, new Validator[0]);

    public WebServicesFEGeneralProfile(BaseSystem node) {
        super(node);
        applicationName.setHidden(true);
    }

    @Override
    public void check() throws SetPropertyValueException {
        super.check();
        // Only when HTTPS is on: the keystore path must not be blank after trimming, and the
        // password must not be empty. The first missing value stops the check with its message.
        if (https.getBooleanValue()) {
            if (httpsKeystoreFile.getAbsolutPath().trim().length() == 0) {
                throw new SetPropertyValueException("Certificate location must be configured.");
            }
            // The password is not trimmed the way the path is, so a password made only of spaces
            // passes.
            if (httpsKeystorePassword.getValueAsString().length() == 0) {
                throw new SetPropertyValueException("Certificate password must be configured.");
            }
        }
    }

    @Override
    public void onCopy() {
        // Without this, a copy would keep the original's UUID; the new property gives it a fresh
        // one.
        applicationName = new StringProperty(this, UUID.randomUUID().toString(), true, new Validator[0]);
    }

}
