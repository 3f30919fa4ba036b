/*
 * Tracks runtime changes to two FTP settings, binary mode as a Boolean and the login password as
 * text, using the same pattern as the common-settings modifier. saveOldProperties stores a new
 * pair per key in aResultMap, saveNewProperties fills in the new values, and commitProperties or
 * rollbackProperties writes the new or old value into the target properties. Only the Map-based
 * forms are implemented, and the ActivityProfile hooks are empty.
 */
package cmg.stdapp.cdrdistributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Property;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;

import java.util.HashMap;
import java.util.Map;

/**
 * FTPDistributionProfileModifier class modifies the FTP Distributor Configuration parameters at runtime.
 */

public class FTPDistributionProfileModifier extends RuntimeProfileModifier {

    private static final long   serialVersionUID        = -2488572819586309894L;
    /**
     * Both keys equal the display names that FtpDistributorProfileRB gives to the mode and
     * loginPassWord properties, which are the two properties FtpDistributorProfile marks as
     * editable at runtime.
     */
    private String              BINARY_MODE             = "Binary Mode";
    private String              FTP_PASSWORD            = "Password";
       
    private Map<String, DataTransferProperty<?>> aResultMap = new HashMap<String, DataTransferProperty<?>>();

    /**
     * Commit takes effect per key only when both the property and its transfer entry are present,
     * so either setting can change without the other.
     */
    @Override
    protected void commitProperties( Map<String, Property> appliedProperties,Map<String, DataTransferProperty<?>> dataTransferProperties) {
               
        Property aBINARY_MODE = appliedProperties.get(BINARY_MODE);
        DataTransferProperty<Boolean> dataTransferProperty = (DataTransferProperty<Boolean>) dataTransferProperties.get( BINARY_MODE);
        if( dataTransferProperty != null && aBINARY_MODE != null ) {
               aBINARY_MODE.setBooleanValue(dataTransferProperty.getNewValue());
        }
        
        Property aFTP_PASSWORD  = appliedProperties.get(FTP_PASSWORD);
        DataTransferProperty<String> dataTransferProperty2 = (DataTransferProperty<String>) dataTransferProperties.get( FTP_PASSWORD);
        if( dataTransferProperty2 != null && aFTP_PASSWORD != null ) {
               aFTP_PASSWORD.setTextValue(dataTransferProperty2.getNewValue());
        }
    }

    @Override
    public Map<String, DataTransferProperty<?>> getProfileRestoreObject() {
        return aResultMap;
    }

    /**
     * Restores getOldValue through the same null-guarded steps as commit, using setBooleanValue
     * for the mode and setTextValue for the password.
     */
    @Override
    protected void rollbackProperties( Map<String, Property> appliedProperties,
          Map<String, DataTransferProperty<?>> dataTransferProperties) {
    	
        Property aBINARY_MODE = appliedProperties.get(BINARY_MODE);
        DataTransferProperty<Boolean> dataTransferProperty = (DataTransferProperty<Boolean>) dataTransferProperties.get( BINARY_MODE);
        if( dataTransferProperty != null && aBINARY_MODE != null ) {
               aBINARY_MODE.setBooleanValue(dataTransferProperty.getOldValue());
        }
 
        Property aFTP_PASSWORD  = appliedProperties.get(FTP_PASSWORD);
        DataTransferProperty<String> dataTransferProperty2 = (DataTransferProperty<String>) dataTransferProperties.get( FTP_PASSWORD);
        if( dataTransferProperty2 != null && aFTP_PASSWORD != null ) {
               aFTP_PASSWORD.setTextValue(dataTransferProperty2.getOldValue());
        }
    }

    
    /**
     * Calls get on aResultMap without a null check, so saveOldProperties must come first or this
     * throws NullPointerException.
     */
    @Override
    public void saveNewProperties( Map<String, Property> properties) {
      
           Property hftp_binary_mode = properties.get(BINARY_MODE);
           ((DataTransferProperty<Boolean>) aResultMap.get(BINARY_MODE)).setNewValue(hftp_binary_mode.getBooleanValue());
           
           Property FTPPassWord = properties.get(FTP_PASSWORD);
           ((DataTransferProperty<String>) aResultMap.get(FTP_PASSWORD)).setNewValue(FTPPassWord.getValueAsText());

           
    }

    /**
     * Records the current values as new pairs, replacing any earlier ones; the password is
     * captured through getValueAsText.
     */
    @Override
    public void saveOldProperties( Map<String, Property> properties) {
        Property hftp_binary_mode = properties.get(BINARY_MODE);
        DataTransferProperty<Boolean> dataTransferProperty = new DataTransferProperty<Boolean>();
        dataTransferProperty.setOldValue( hftp_binary_mode.getBooleanValue());
        aResultMap.put( BINARY_MODE, dataTransferProperty);
           
           Property FTPPassWord = properties.get(FTP_PASSWORD);
           DataTransferProperty<String> dataTransferProperty2 = new DataTransferProperty<String>();
           dataTransferProperty2.setOldValue( FTPPassWord.getValueAsText());
           aResultMap.put( FTP_PASSWORD, dataTransferProperty2);

    }


	/**
	 * No-op hook; changes go through the property-based methods instead.
	 */
	@Override
	public void saveNewValues(ActivityProfile aProfile) {
	}


	@Override
	public void saveOldValues(ActivityProfile aProfile) {
	}
}
