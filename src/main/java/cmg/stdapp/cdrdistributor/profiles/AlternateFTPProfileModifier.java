/*
 * Carries the FTP password's old and new values across a runtime profile edit through one shared
 * map, aResultMap. saveOldProperties must run first: it creates the DataTransferProperty entry
 * holding the current text of the "Password" property. saveNewProperties then stores the edited
 * text on that same entry, and getProfileRestoreObject hands out the map. commitProperties writes
 * the new value back into "Password", and rollbackProperties writes the old one. The
 * ActivityProfile-based save hooks are empty.
 */
package cmg.stdapp.cdrdistributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Property;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;

import java.util.HashMap;
import java.util.Map;

/*
 * Class : AlternateFTPProfileModifier
 *
 * Purpose : Saves the old value of the password field when a profile editor opens
 * and the new value when the commit happens.
 */
public class AlternateFTPProfileModifier extends RuntimeProfileModifier{

	private static final long       serialVersionUID           = 2058340686635773559L;
	
	/**
	 * Key of the password property in the property maps passed to every method.
	 */
	private String ACTUAL_FTP_PASSWORD = "Password";
	/**
	 * Key of the old/new pair, both in aResultMap and in the data map given to commit and
	 * rollback.
	 */
	private String ALTERNATE_FTP_PASSWORD = "Alternate Password";
	
	/**
	 * Holds at most one entry, under ALTERNATE_FTP_PASSWORD, shared by the save and restore steps.
	 */
	private Map<String, DataTransferProperty<?>> aResultMap = new HashMap<String, DataTransferProperty<?>>();
	
	@Override
	protected void commitProperties(Map<String, Property> aProperties,
			Map<String, DataTransferProperty<?>> data) {
		
		Property actualFtpPassword = aProperties.get(ACTUAL_FTP_PASSWORD);
		// Unchecked cast; the stored new value must be a String or the cast below throws
		// ClassCastException.
		DataTransferProperty<Object> alternateFtpPassword = (DataTransferProperty<Object>) data.get(ALTERNATE_FTP_PASSWORD);
		
		// If either the data entry or the password property is missing, nothing is changed.
		if (alternateFtpPassword != null && actualFtpPassword != null) 
		{
			String ftpActualPassword = (String) alternateFtpPassword.getNewValue();
			actualFtpPassword.setTextValue(ftpActualPassword);
		}
		
	}

	@Override
	public Map<String, DataTransferProperty<?>> getProfileRestoreObject() {
		return aResultMap;
	}

	@Override
	protected void rollbackProperties(Map<String, Property> aProperties,
			Map<String, DataTransferProperty<?>> data) {
		
		Property actualFtpPassword = aProperties.get(ACTUAL_FTP_PASSWORD);
		DataTransferProperty<Object> alternateFtpPassword =  (DataTransferProperty<Object>) data.get(ALTERNATE_FTP_PASSWORD);
		
		if (alternateFtpPassword != null && actualFtpPassword != null) 
		{
			String ftpActualPassword = (String) alternateFtpPassword.getOldValue();
			actualFtpPassword.setTextValue(ftpActualPassword);
		}
	}

	@Override
	public void saveNewProperties(Map<String, Property> aProperties) {
		Property actualFtpPassword = aProperties.get(ACTUAL_FTP_PASSWORD);
		// We shall save only new value as the old value was saved in memory before calling profile editor.
		DataTransferProperty<Object> alternateFtpPassword =  (DataTransferProperty<Object>) aResultMap.get(ALTERNATE_FTP_PASSWORD);
		// Throws NullPointerException unless saveOldProperties ran first, because the entry is
		// created only there.
		alternateFtpPassword.setNewValue(actualFtpPassword.getValueAsText());
	}

	@Override
	public void saveNewValues(ActivityProfile aProfile) {
		
	}

	@Override
	public void saveOldValues(ActivityProfile aProfile) {
		
	}
	
	@Override
	public void saveOldProperties(Map<String, Property> aProperties) {
		Property actualFtpPassword = aProperties.get(ACTUAL_FTP_PASSWORD);
		DataTransferProperty<Object> alternateFtpPassword = new DataTransferProperty<Object>();
		alternateFtpPassword.setOldValue(actualFtpPassword.getValueAsText());
		// Replaces any entry from an earlier edit, so each edit starts with a fresh old value and
		// no new value.
		aResultMap.put(ALTERNATE_FTP_PASSWORD, alternateFtpPassword);
	}
}
