/*
 * Holds one protocol's name, key and deployment descriptor path; the undeployment descriptor path
 * is optional and set separately after construction.
 */
package cmg.stdapp.wsfe;

/**
 * This class holds the protocol name and deploy/undeploy file
 * for the protocols.
 */
public class ProtocolInfo {

	private String deploymentFile;
	/**
	 * Stays null until setUndeployFile is called, which is what hasUndeployInfo reports.
	 */
	private String undeploymentFile;
	private String name;
	/**
	 * The empty default is always overwritten by the constructor, so passing null leaves the key
	 * null.
	 */
	private String key = "";
	
	
	public ProtocolInfo(String name_in, String deployment_file_in, String key_in){
		deploymentFile = deployment_file_in;
		name = name_in;
		key = key_in;
	
	}

	public void setKey(String key_in){
		this.key = key_in;
	}
	
	public String getKey(){
		return this.key;
	}
	
	public void setUndeployFile(String undeployfile_in){
		undeploymentFile = undeployfile_in;
	}
	
	public String getName(){
		return name;
	}
	
	public String getDeployFilePath(){
		return deploymentFile;
	}
	
	public String getUndeployFilePath(){
		return undeploymentFile;
	}
	
	public boolean hasUndeployInfo(){
		if(undeploymentFile != null)
			return true;
		else
			return false;
	}

}
