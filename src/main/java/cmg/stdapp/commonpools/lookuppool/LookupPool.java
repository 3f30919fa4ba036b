/*
 * Sets up a pool of JNDI directory contexts for one configured connection id. readProfile finds
 * that connection's row in the system's lookup pool profile. getPool turns the row into a JNDI
 * environment (provider URL, ldap or dns context factory, timeout settings) and wraps it in a
 * LookupPoolObjectFactory. It then obtains the pool from LookupPoolManager, initializes it with
 * the row's maximum active connections and subscribes the caller's key.
 */
package cmg.stdapp.commonpools.lookuppool;

import cmg.commonpool.CommonPool;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.Services;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;

public class LookupPool extends CommonPool
{
	public static final String LOOKUP_POOL_CONNECTION_ID = "LookupConnectionId";

	/**
	 * Row ids are trimmed and compared ignoring case, and the first matching row is returned; for
	 * example, id LDAP1 finds a row stored as " ldap1 ". Throws when the profile is absent or no
	 * row matches.
	 */
	public static Object[] readProfile(String connectionId) throws ActivitySetupException {
		LookupPoolProfile poolConfig = ((ConfigurableNodeImpl) Services.getLocalNode()).getSystemSettings().getConnectionPoolProfile(LookupPoolProfile.class);
		if (poolConfig != null) {
			Object[][] configTable = poolConfig.parameterList.getMatrixValue();
			for (int i = 0; i < configTable.length; i++) {
				Object connectionIdObject = configTable[i][LookupPoolProfile.COLUMN_INDEX_CONNECTION_ID];
				if (connectionIdObject == null) // Ignore empty rows.
					continue;
				if (connectionIdObject.toString().trim().equalsIgnoreCase(connectionId))
					return configTable[i];
			}
		}
		throw new ActivitySetupException("Connection ID does not exist in the LookupPool Profile.");
	}
	
	/**
	 * Get the pool with unique id.
	 * @param key          Registrar for messages on the pool.
	 * @param connectionId Unique id to get the reference of pool from pool manager.
	 * @param mylogger     Logger to be used for debugging purpose.
	 * @return Reference to the pool.
	 * @throws ActivitySetupException   In case of any errors.
	 */
	public static LookupPool getPool(String key, String connectionId, Logger mylogger) throws ActivitySetupException {
		
		Object[] poolConfigRow = readProfile(connectionId);

		LookupPool pool;
		String serviceName = null;
		String serviceUrl = null;
		int maxActive = 10;
		if (poolConfigRow[LookupPoolProfile.COLUMN_INDEX_CONNECTION_ID].toString().trim().equalsIgnoreCase(connectionId)) {
			serviceName = (String) poolConfigRow[LookupPoolProfile.COLUMN_INDEX_SERVICE];
			serviceUrl = (String) poolConfigRow[LookupPoolProfile.COLUMN_INDEX_URL];
			// The cell must hold a numeric string or parseInt throws; checkMatrix limits saved
			// values to 1..10.
			maxActive = Integer.parseInt((String) poolConfigRow[LookupPoolProfile.COLUMN_INDEX_ACTIVE_CONN]);
		}

		String factoryName;
		Hashtable<String, String> theEnv = new Hashtable<String, String>();
		if ((null != serviceUrl) && (serviceUrl.toLowerCase().startsWith(serviceName.toLowerCase()))) {
			theEnv.put(Context.PROVIDER_URL, serviceUrl);
		} else {
			throw new ActivitySetupException(
					"Provide correct URL. Service name and URL starting name does not match.");
		}

		// For a service other than ldap or dns, no context factory or timeout entries are added to
		// the environment.
		if (serviceName.trim().equalsIgnoreCase("ldap")) {
			factoryName = "com.sun.jndi.ldap.LdapCtxFactory";
			theEnv.put(Context.INITIAL_CONTEXT_FACTORY, factoryName);

			// Add LDAP specific extra attributes.
			String connectTimeout = (String) poolConfigRow[LookupPoolProfile.COLUMN_INDEX_TIMEOUT_INITIAL];
			// One cell value sets both the LDAP connect and read timeout; an empty or null cell
			// adds neither entry.
			if ((connectTimeout != null) && (connectTimeout.length() > 0)) {
				theEnv.put("com.sun.jndi.ldap.connect.timeout", connectTimeout);
				theEnv.put("com.sun.jndi.ldap.read.timeout", connectTimeout);
			}
		} else if (serviceName.trim().equalsIgnoreCase("dns")) {
			factoryName = "com.sun.jndi.dns.DnsContextFactory";
			theEnv.put(Context.INITIAL_CONTEXT_FACTORY, factoryName);

			// Add DNS specific extra attributes.
			String connectTimeout = (String) poolConfigRow[LookupPoolProfile.COLUMN_INDEX_TIMEOUT_INITIAL];
			if ((connectTimeout != null) && (connectTimeout.length() > 0))
				theEnv.put("com.sun.jndi.dns.timeout.initial", connectTimeout);

			// The retries column is read only for dns; ldap rows ignore it.
			String connectRetries = (String) poolConfigRow[LookupPoolProfile.COLUMN_INDEX_TIMEOUT_RETRIES];
			if ((connectRetries != null) && (connectRetries.length() > 0))
				theEnv.put("com.sun.jndi.dns.timeout.retries", connectRetries);
		}

		if (mylogger.isLoggable(Level.FINER))
			mylogger.finer(theEnv.toString());

		LookupPoolObjectFactory factory = new LookupPoolObjectFactory(theEnv, mylogger);

		if (mylogger.isLoggable(Level.FINER))
			mylogger.finer("Environment initialized with values = " + theEnv);

		pool = LookupPoolManager.getInstance().getNewPool(connectionId, factory, LookupPool.class);
		
		// On a failed initialize the connection id is removed from the manager before rethrowing,
		// so the failed pool is not left registered under that id.
		try {
			pool.initialize(connectionId, maxActive);
		} catch (ActivitySetupException ase) {
			LookupPoolManager.getInstance().remove(connectionId);
			throw ase;
		}
		pool.subscribe(key);
		return pool;
	}
}
