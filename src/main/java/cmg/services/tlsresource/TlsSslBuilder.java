/*
 * Holds one process-wide truststore path and password and passes them to the shared TlsSslFactory
 * only when they have changed. setTlsSslSettings stores the values and sets a dirty flag, and
 * activate rebuilds the socket factory from them. Null inputs are stored as empty strings.
 */
package cmg.services.tlsresource;

import cmg.runtime.engine.activity.ActivitySetupException;

import java.util.logging.Logger;

public class TlsSslBuilder {
	private String theTrustStore=null;
	private String theTSPassword=null;
	private boolean theSettingsUpdated=false;
	private static TlsSslBuilder instance = null;
	private Logger myLogger;
	
	private TlsSslBuilder(Logger pLogger) {
		this.myLogger=pLogger;
	}
	
	public static TlsSslBuilder getInstance(Logger pLogger) {
		if (null==instance) { 
			instance = new TlsSslBuilder(pLogger);
		}
		return instance;
	}
	
	public void setTlsSslSettings(String pTrustStore, String pTSPassword) {
		if (null==pTrustStore) {
			pTrustStore="";
		}
		if (null==pTSPassword) {
			pTSPassword="";
		}
		// The field is null only before the first call, so the first call always marks the
		// settings as updated.
		if (null==this.theTrustStore || !pTrustStore.equals(theTrustStore) || !pTSPassword.equals(theTSPassword)) {
			theTrustStore=pTrustStore;
			theTSPassword=pTSPassword;
			theSettingsUpdated=true;
		}
	}
	
	/**
	 * Sets up the SSL socket factory if any of the settings has been updated.
	 * @throws ActivitySetupException
	 */
    public void activate() throws ActivitySetupException {
		if (theSettingsUpdated) {
			TlsSslFactory.getInstance(myLogger).setupSSLSocketFactory(theTrustStore, theTSPassword);
			// The flag is cleared only after setup returns, so if setup throws, the next activate
			// call tries again.
			theSettingsUpdated=false;
		}
    }
}
