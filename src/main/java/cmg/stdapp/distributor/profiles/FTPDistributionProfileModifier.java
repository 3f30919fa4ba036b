/*
 * Carries the FTP binary-mode flag and password through a run-time profile change as old/new value
 * pairs. saveOldProperties must run first: it creates one DataTransferProperty per key in
 * resultMap holding the current value. saveNewProperties then sets the new value on those same
 * objects. getProfileRestoreObject hands that map out, and commitProperties or rollbackProperties
 * later write the new or old values back onto the properties.
 */
package cmg.stdapp.distributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Property;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime modifier for the FTP specific distribution profile parameters
 * (binary mode and password).
 */
public class FTPDistributionProfileModifier extends RuntimeProfileModifier {

	private static final long serialVersionUID = -2488572819586309894L;
	/**
	 * These keys equal the labels FtpDistributorProfileRB gives to mode and loginPassWord, and
	 * both the property map and resultMap are looked up by them.
	 */
	private String BINARY_MODE = "Binary Mode";
	private String FTP_PASSWORD = "Password";
	/**
	 * Filled by saveOldProperties and reused by saveNewProperties; put replaces per key, so it
	 * holds at most two entries.
	 */
	private Map<String, DataTransferProperty<?>> resultMap = new HashMap<String, DataTransferProperty<?>>();

	public FTPDistributionProfileModifier() {
		super();
	}

	@Override
	protected void commitProperties(Map<String, Property> properties,
	                                Map<String, DataTransferProperty<?>> result) {
		Property property = null;
		DataTransferProperty<?> DPT = null;

		property = properties.get(BINARY_MODE);
		DPT = result.get(BINARY_MODE);
		// A key missing from either map is skipped, so a partial result map commits only what it
		// holds; rollbackProperties follows the same rule with the old values.
		if (DPT != null && property != null) {
			property.setBooleanValue((Boolean) DPT.getNewValue());
		}
		
		property = properties.get(FTP_PASSWORD);
		DPT = result.get(FTP_PASSWORD);
		if (DPT != null && property != null) {
			property.setTextValue((String) DPT.getNewValue());
		}

	}

	@Override
	public Map<String, DataTransferProperty<?>> getProfileRestoreObject() {
		return resultMap;
	}

	@Override
	protected void rollbackProperties(Map<String, Property> properties,
	                                  Map<String, DataTransferProperty<?>> result) {

		Property property = null;
		DataTransferProperty<?> DPT = null;

		property = properties.get(BINARY_MODE);
		DPT = result.get(BINARY_MODE);
		if (DPT != null && property != null) {
			property.setBooleanValue((Boolean) DPT.getOldValue());
		}
		
		property = properties.get(FTP_PASSWORD);
		DPT = result.get(FTP_PASSWORD);
		if (DPT != null && property != null) {
			property.setTextValue((String) DPT.getOldValue());
		}

	}

	@Override
	public void saveNewProperties(Map<String, Property> properties) {
		Property property = null;
		property = properties.get(BINARY_MODE);
		((DataTransferProperty) resultMap.get(BINARY_MODE)).setNewValue(property.getBooleanValue());
		property = properties.get(FTP_PASSWORD);
		((DataTransferProperty) resultMap.get(FTP_PASSWORD)).setNewValue(property.getValueAsText());

	}

	@Override
	public void saveNewValues(ActivityProfile profile) {
	}

	@Override
	public void saveOldProperties(Map<String, Property> properties) {
		Property property = null;
		DataTransferProperty DPT = null;

		// Unlike commit and rollback, both keys must be present in properties here, because the
		// result of get is used without a null check.
		property = properties.get(BINARY_MODE);
		// A fresh object on each call replaces any earlier entry, so a new value left over from a
		// previous change is dropped.
		DPT = new DataTransferProperty<Boolean>();
		DPT.setOldValue(property.getBooleanValue());
		resultMap.put(BINARY_MODE, DPT);
		
		property = properties.get(FTP_PASSWORD);
		DPT = new DataTransferProperty<String>();
		DPT.setOldValue(property.getValueAsText());
		resultMap.put(FTP_PASSWORD, DPT);


	}

	@Override
	public void saveOldValues(ActivityProfile profile) {
	}
}
