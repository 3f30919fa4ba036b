/*
 * Serializable carrier for database connection settings: driver, database name, host address,
 * port, user, password and a maxActive count. Each field is set once in the constructor and only
 * read afterwards, since there are no setters.
 */
package cmg.services.tracer.common;

import java.io.Serializable;

public class DatabaseMessage implements Serializable{

	private String dbDriver;
	private String dbName;
	private String dbIPAddress;
	/**
	 * The port is kept as text, not parsed to a number.
	 */
	private String dbPort;
	private String dbUser;
	private String dbPwd;
	private int maxActive;
	
	public DatabaseMessage(String dbDriver, String dbName , String dbIPAddress, String dbPort, String dbUser, String dbPwd, int maxActive){
		this.dbDriver = dbDriver;
		this.dbName = dbName;
		this.dbIPAddress = dbIPAddress;
		this.dbPort = dbPort;
		this.dbUser = dbUser;
		this.dbPwd = dbPwd;
		this.maxActive = maxActive;
	}

	public String getDbDriver() {
		return dbDriver;
	}

	public String getDbName() {
		return dbName;
	}

	public String getDbIPAddress() {
		return dbIPAddress;
	}

	public String getDbPort() {
		return dbPort;
	}

	public String getDbUser() {
		return dbUser;
	}

	public String getDbPwd() {
		return dbPwd;
	}

	public int getMaxActive() {
		return maxActive;
	}
	
}
