/*
 * Supplies display names and help texts for WebServicesFEGeneralProfile. Keys are a property's
 * field name plus ".name" or ".help", so renaming a field in the profile also means renaming its
 * keys here. The key "name" on its own holds the profile's title.
 */
package cmg.stdapp.webservices.frontend.profile;

import java.util.ListResourceBundle;

public class WebServicesFEGeneralProfileRB extends ListResourceBundle {

    /**
     * applicationName has no entries, which matches its hidden property. The help text for
     * connectorMaxKeepAliveRequests documents -1 as unlimited and 1 as keep-alive off.
     */
    static final Object[][] contents = {
        {"name", "General"},
        {"https.name", "Use HTTPS"},
        {"https.help", "Specifies if HTTP over SSL should be used."},
        {"httpsKeystoreFile.name", "Certificate location"},
        {"httpsKeystoreFile.help", "Specifies path and filename of HTTPS certificate for web server (when using HTTPS).\n"
        + " Note: If an SSL server is used in same JVM, this property must match same certificate directory as the server."},
        {"httpsKeystorePassword.name", "Certificate password"},
        {"httpsKeystorePassword.help", "Specifies password for HTTPS certificate."},
        {"listenPort.name", "Server port"},
        {"listenPort.help", "The listen port for incoming requests"},
        {"deployContext.name", "Deploy context"},
        {"deployContext.help", "The context used for deploy, i.e. http://<host>:<port>/<context>/"},
        {"connectorMaxKeepAliveRequests.name", "Max keep alive requests"},
        {"connectorMaxKeepAliveRequests.help", "The maximum number of requests on the same connection before the connection is renegotiated. -1 is equal to unlimited, 1 disables keep-alive."},
        {"connectorMaxThreads.name", "Max number of threads"},
        {"connectorMaxThreads.help", "The maximum number of threads used to handle connections in the connector used in this activity."},};

    /**
     * @return the contents
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
