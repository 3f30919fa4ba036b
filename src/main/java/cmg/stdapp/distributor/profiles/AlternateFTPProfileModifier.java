/*
 * Carries a password value through a runtime profile change. saveOldProperties snapshots the
 * current value of the settable property keyed "Password" into a new DataTransferProperty stored
 * under "Alternate Password". saveNewProperties later records the edited value into that same
 * entry, so it must be called after saveOldProperties. getProfileRestoreObject hands out that map
 * itself. commitProperties writes the new value back to the "Password" property and
 * rollbackProperties writes the old one, while the profile-level save hooks do nothing.
 */
package cmg.stdapp.distributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Property;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;

import java.util.HashMap;
import java.util.Map;

public class AlternateFTPProfileModifier extends RuntimeProfileModifier {

	private static final long serialVersionUID = 2058340686635773559L;
	private String ACTUAL_FTP_PASSWORD="Password";
	private String ALTERNATE_FTP_PASSWORD="Alternate Password";
	/**
	 * Holds at most the one "Alternate Password" entry; each saveOldProperties call replaces it.
	 */
	private Map<String, DataTransferProperty<?>> aResultMap = new HashMap<String,DataTransferProperty<?>>();
	
	@Override
	protected void commitProperties(Map<String, Property> settableProperties,
			Map<String, DataTransferProperty<?>> newValues) {
		  
		Property property = settableProperties.get(ACTUAL_FTP_PASSWORD) ;
		@SuppressWarnings("unchecked")
		DataTransferProperty<String> value = (DataTransferProperty<String>) newValues.get(ALTERNATE_FTP_PASSWORD) ;
		// Nothing is written when either the password property or its saved entry is absent.
		if ((value != null) && (property != null)) {
			property.setTextValue(value.getNewValue());
		}
	}

	@Override
	public Map<String, DataTransferProperty<?>> getProfileRestoreObject() {
	return aResultMap;			
	}

	@Override
	protected void rollbackProperties(Map<String, Property> settableProperties,
			Map<String, DataTransferProperty<?>> oldValues) {
		Property property = settableProperties.get(ACTUAL_FTP_PASSWORD) ;
		@SuppressWarnings("unchecked")
		DataTransferProperty<String> value = (DataTransferProperty<String>) oldValues.get(ALTERNATE_FTP_PASSWORD) ;
		if ((value != null) && (property != null)) {
			property.setTextValue(value.getOldValue());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void saveNewProperties(Map<String, Property> settableProperties) {
		// Fetches the entry created by saveOldProperties; without that earlier call the lookup
		// yields null.
		Property property = settableProperties.get(ACTUAL_FTP_PASSWORD);
		((DataTransferProperty<String>) aResultMap.get(ALTERNATE_FTP_PASSWORD)).setNewValue(property.getValueAsText());
	}

	@Override
	public void saveNewValues(ActivityProfile newProfile) {		
	}

	@Override
	public void saveOldProperties(Map<String, Property> settableProperties) {
		Property property = settableProperties.get(ACTUAL_FTP_PASSWORD);
		// A fresh transfer object per call, so no new value from an earlier snapshot is carried
		// over.
		DataTransferProperty<String> password = new DataTransferProperty<String>();
		password.setOldValue(property.getValueAsText());
		aResultMap.put(ALTERNATE_FTP_PASSWORD,password);		
	}
	@Override
	public void saveOldValues(ActivityProfile oldProfile) {		
	}
}
