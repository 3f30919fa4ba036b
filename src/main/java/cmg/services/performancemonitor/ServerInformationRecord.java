/*
 * Serializable value holding a server name, instance id and two-level map of server information;
 * the getters return the stored fields, including the map reference given to the constructor.
 */
package cmg.services.performancemonitor;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ServerInformationRecord implements Serializable {
	private static final long serialVersionUID = 3313272631930508194L;

	private String serverName;
	private String serverInstanceId;
	
	/**
	 * Outer keys map to inner key/value maps, both kept in insertion order.
	 */
	private LinkedHashMap<String , LinkedHashMap<String, String>> serverInformation = null;

	public ServerInformationRecord(String serverName, String serverInstanceId , LinkedHashMap<String , LinkedHashMap<String, String>> serverInformation){
		this.serverInformation = serverInformation;
		this.serverInstanceId = serverInstanceId;
		this.serverName = serverName;
	}
	
	public LinkedHashMap<String , LinkedHashMap<String, String>> getServerInformation(){
		return this.serverInformation;
	}
	
	public String getServerName(){
		return this.serverName;
	}
	
	public String getServerInstanceId(){
		return this.serverInstanceId;
	}

}
