/*
 * Moves the PersistenceProfile database settings of the first subject other than
 * OVERALL_PROPERTIES into a new "PersistentSessions" row of DatabasePoolProfile.parameterList. It
 * returns false without changes when the pool list or driver is missing or the row already exists.
 * Otherwise it derives the server and port from the JDBC URL and writes the extended matrix back.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.MatrixUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The migrator "ServerIniPersistentSessionDbToPool" moves the persistence database parameters into a new entry of the databasepool parameter.
 */
public class ServerIniPersistentSessionDbToPool extends AbstractJobMigration {

	public static final String PERSITENT_SESSIONS_POOL_NAME = "PersistentSessions";

	public ServerIniPersistentSessionDbToPool() {
		super("CXC_172_8170_R1A229", 473);
	}

	@Override
	public boolean migrateConfig(IniFile iniFile) {
		String mainSubject = "";
		// The first subject in getSubjects order that is not OVERALL_PROPERTIES is taken; later
		// subjects are never examined.
		for (String subject : iniFile.getSubjects()) {
			if (!"OVERALL_PROPERTIES".equals(subject)) {
				mainSubject = subject;
				break;
			}
		}
		if (iniFile.getValue(mainSubject, "DatabasePoolProfile.parameterList") == null
				|| iniFile.getValue(mainSubject, "PersistenceProfile.dbDriver") == null) {
			return false;
		}
		Object[][] databasePools = MatrixUtil.matrixDeserialize(iniFile.getValue(mainSubject,
				"DatabasePoolProfile.parameterList"), -1);
		for (int i = 0; databasePools != null && i < databasePools.length; ++i) {
			// Matching on column 0, the pool name, keeps a rerun from appending a second
			// PersistentSessions row.
			if (PERSITENT_SESSIONS_POOL_NAME.equals(databasePools[i][0])) {
				return false;
			}
		}
		if (iniFile.getValue(mainSubject, "PersistenceProfile.dbDriver") == null
				&& iniFile.getValue(mainSubject, "PersistenceProfile.dbUser") == null
				&& iniFile.getValue(mainSubject, "PersistenceProfile.dbPwd") == null
				&& iniFile.getValue(mainSubject, "PersistenceProfile.dbDialect") == null
				&& iniFile.getValue(mainSubject, "PersistenceProfile.dbURL") == null) {
			return false;
		}

		String dbUrl = "";
		String serverName = "";
		String port = "";
		try {
			// If dbURL is missing, it is parsed as an empty URL, so the defaults below apply.
			dbUrl = iniFile.getValue(mainSubject, "PersistenceProfile.dbURL");
			if (dbUrl == null) {
				dbUrl = "";
			}
			if (dbUrl.startsWith("jdbc:")) {
				dbUrl = dbUrl.substring("jdbc:".length());
			}
			URI dbUri = new URI(dbUrl);
			serverName = dbUri.getHost();
			if (serverName != null) {
				// A host beginning with "<", or no host at all, as with an empty URL, becomes
				// "localhost".
				if (serverName.startsWith("<")) {
					serverName = "localhost";
				}
			} else {
				serverName = "localhost";
			}
			int portInt = dbUri.getPort();
			if (portInt == -1) {
				portInt = 3306;
			}
			port = String.valueOf(portInt);
		} catch (URISyntaxException e) {
			// An unparseable URL still produces the row, with empty server and port strings.
			serverName = "";
			port = "";
		}

		// ("Name", "Driver", "Server", "Port", "Database Name", "User", "Password", "Custom JDBC URL", "Max Number of Connections");
		databasePools = MatrixUtil.appendRow(databasePools, new Object[]{
				PERSITENT_SESSIONS_POOL_NAME,
				iniFile.getValue(mainSubject, "PersistenceProfile.dbDriver"),
				serverName,
				port,
				"mm_persistence",
				iniFile.getValue(mainSubject, "PersistenceProfile.dbUser"),
				iniFile.getValue(mainSubject, "PersistenceProfile.dbPwd"),
				iniFile.getValue(mainSubject, "PersistenceProfile.dbURL"),
				"10"
		});
		// After this, the persistence settings live only in the appended row, where dbURL is kept
		// as the custom JDBC URL.
		iniFile.deleteValue(mainSubject, "PersistenceProfile.dbDriver");
		iniFile.deleteValue(mainSubject, "PersistenceProfile.dbUser");
		iniFile.deleteValue(mainSubject, "PersistenceProfile.dbPwd");
		iniFile.deleteValue(mainSubject, "PersistenceProfile.dbURL");
		iniFile.deleteValue(mainSubject, "PersistenceProfile.dbDialect");
		iniFile.deleteValue(mainSubject, "DatabasePoolProfile.parameterList");
		iniFile.setValue(mainSubject, "DatabasePoolProfile.parameterList", MatrixUtil
				.matrixSerialize(databasePools));
		return true;
	}

}
