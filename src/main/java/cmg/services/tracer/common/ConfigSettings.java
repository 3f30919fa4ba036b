/*
 * Serializable holder for one configuration's id, name, revisions, time, product number, server
 * name, description and raw file bytes. It is filled either all at once by the full constructor,
 * or bit by bit through the no-argument constructor and setters.
 */
package cmg.services.tracer.common;

import java.io.Serializable;

public class ConfigSettings implements Serializable {

	private int configId;
	private String configName;
	private long configRev;
	private long configTime;
	private String prodNo; 
	private int onlineRev;
	private String serverName;
	private String desc;
	/**
	 * The constructor stores the array passed in, and getConfigFile returns that same array, so
	 * changing its bytes changes them for every holder of this object.
	 */
	private byte configFile[];
	
	public ConfigSettings(int id,String configName, long configRev, long configTime, byte config_file[], String prodNo, int onlineRev, String serverName, String desc){
		this.configId = id;
		this.configName = configName;
		this.configRev = configRev;
		this.configTime = configTime;
		this.prodNo = prodNo;
		this.onlineRev = onlineRev;
		this.serverName = serverName;
		this.desc = desc;
		this.configFile = config_file;
	}
	
	/**
	 * Leaves every field at its Java default (0 or null). configRev, configTime, desc and
	 * configFile have no setters, so they stay at their defaults on this path.
	 */
	public ConfigSettings(){

	}

	public synchronized int getConfigId() {
		return configId;
	}

	public void setConfigId(int configId) {
		this.configId = configId;
	}


	public void setProdNo(String prodNo) {
		this.prodNo = prodNo;
	}


	public void setOnlineRev(int onlineRev) {
		this.onlineRev = onlineRev;
	}


	public String getConfigName(){
		return configName;
	}
	
	public long getConfigRev(){
		return configRev;
	}

	public long getConfigTime(){
		return configTime;
	}

	public String getProdNo() {
		return prodNo;
	}
	
	public int getOnlineRev(){
		return onlineRev;
	}
	
	public String getServerName(){
		return serverName;
	}

	public String getDesc(){
		return desc;
	}
	
	public byte[] getConfigFile(){
		return configFile;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}


	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	
}
