/*
 * Captures and restores four distributor settings around a runtime profile change: the
 * records-per-file limit, the distribution interval, the working directory and the keep directory.
 * saveOldProperties creates one DataTransferProperty per setting holding its current value and
 * stores it in aResultMap. saveNewProperties then fills in the new value of those same entries, so
 * it must run after saveOldProperties. commitProperties writes each new value back and
 * rollbackProperties writes each old value, both reading from the map they are passed, which
 * getProfileRestoreObject can supply. Each operation comes in two forms: one finds properties in a
 * map keyed by display labels, the other reads CommonDistributorProfile fields.
 */
package cmg.stdapp.distributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;

import java.util.HashMap;
import java.util.Map;

public class FTPCommonProfileModifier extends RuntimeProfileModifier
{
    private static final long serialVersionUID = -184142306511434627L;
    /**
     * These labels are the keys of both the property maps and aResultMap. In the profile-based
     * methods this label stands for maxRecordsPerFile, and DISTRIBUTION_INTERVAL stands for
     * schedulingVal.
     */
    private static final String MAX_RECORDS = "Max Records/Block";
    private static final String DISTRIBUTION_INTERVAL = "Distribution Interval";
    private static final String DISTRIBUTION_WORKING_DIRECTORY = "Distributor Working Directory";
    private static final String KEEP_DIRECTORY = "Keep Directory";

    /**
     * saveOldProperties fills this map, saveNewProperties updates it and getProfileRestoreObject
     * hands it out. Each saveOldProperties call replaces all four entries with fresh objects.
     */
    private final Map<String, DataTransferProperty<?>> aResultMap = new HashMap<String, DataTransferProperty<?>>();

    @Override
    protected void commitProperties(Map<String, Property> aProperties, Map<String, DataTransferProperty<?>> aValues)
    {
        Property property = aProperties.get(MAX_RECORDS);
        DataTransferProperty<Integer> changeObject;
        changeObject = (DataTransferProperty<Integer>) aValues.get(MAX_RECORDS);
        if (changeObject != null && property != null)
        {
            property.setIntValue(changeObject.getNewValue());
        }

        property = aProperties.get(DISTRIBUTION_INTERVAL);
        changeObject = (DataTransferProperty<Integer>) aValues.get(DISTRIBUTION_INTERVAL);
        if (changeObject != null && property != null)
        {
            property.setIntValue(changeObject.getNewValue());
        }

        property = aProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
        DataTransferProperty<String> changeObject1 = (DataTransferProperty<String>) aValues.get(DISTRIBUTION_WORKING_DIRECTORY);
        if (changeObject1 != null && property != null)
        {
            property.setTextValue(changeObject1.getNewValue());
        }

        property = aProperties.get(KEEP_DIRECTORY);
        changeObject1 = (DataTransferProperty<String>) aValues.get(KEEP_DIRECTORY);
        if (changeObject1 != null && property != null)
        {
            property.setTextValue(changeObject1.getNewValue());
        }
    }

    @Override
    public Map<String, DataTransferProperty<?>> getProfileRestoreObject()
    {
        // Returns the live map, not a copy, so later save calls change what the caller holds.
        return aResultMap;
    }

    @Override
    protected void rollbackProperties(Map<String, Property> aProperties, Map<String, DataTransferProperty<?>> aValues)
    {
        Property property = aProperties.get(MAX_RECORDS);
        DataTransferProperty<Integer> changeObject;
        changeObject = (DataTransferProperty<Integer>) aValues.get(MAX_RECORDS);
        if (changeObject != null && property != null)
        {
            property.setIntValue(changeObject.getOldValue());
        }

        property = aProperties.get(DISTRIBUTION_INTERVAL);
        changeObject = (DataTransferProperty<Integer>) aValues.get(DISTRIBUTION_INTERVAL);
        if (changeObject != null && property != null)
        {
            property.setIntValue(changeObject.getOldValue());
        }

        property = aProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
        DataTransferProperty<String> changeObject1 = (DataTransferProperty<String>) aValues.get(DISTRIBUTION_WORKING_DIRECTORY);
        if (changeObject1 != null && property != null)
        {
            property.setTextValue(changeObject1.getOldValue());
        }

        property = aProperties.get(KEEP_DIRECTORY);
        changeObject1 = (DataTransferProperty<String>) aValues.get(KEEP_DIRECTORY);
        if (changeObject1 != null && property != null)
        {
            property.setTextValue(changeObject1.getOldValue());
        }
    }

    @Override
    public void saveNewProperties(Map<String, Property> aProperties)
    {
        Property property = aProperties.get(MAX_RECORDS);
        DataTransferProperty<Integer> changeObject;
        changeObject = (DataTransferProperty<Integer>) aResultMap.get(MAX_RECORDS);
        changeObject.setNewValue(property.getIntValue());

        property = aProperties.get(DISTRIBUTION_INTERVAL);
        changeObject = (DataTransferProperty<Integer>) aResultMap.get(DISTRIBUTION_INTERVAL);
        changeObject.setNewValue(property.getIntValue());

        property = aProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
        DataTransferProperty<String> changeObject1 = (DataTransferProperty<String>) aResultMap.get(DISTRIBUTION_WORKING_DIRECTORY);
        changeObject1.setNewValue(property.getValueAsText());

        property = aProperties.get(KEEP_DIRECTORY);
        changeObject1 = (DataTransferProperty<String>) aResultMap.get(KEEP_DIRECTORY);
        changeObject1.setNewValue(property.getValueAsText());
    }

    @Override
    public void saveOldProperties(Map<String, Property> aProperties)
    {
        Property property = aProperties.get(MAX_RECORDS);
        DataTransferProperty<Integer> changeObject;
        changeObject = new DataTransferProperty<Integer>();
        changeObject.setOldValue(property.getIntValue());
        aResultMap.put(MAX_RECORDS, changeObject);

        property = aProperties.get(DISTRIBUTION_INTERVAL);
        changeObject = new DataTransferProperty<Integer>();
        changeObject.setOldValue(property.getIntValue());
        aResultMap.put(DISTRIBUTION_INTERVAL, changeObject);

        property = aProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
        DataTransferProperty<String> changeObject1 = new DataTransferProperty<String>();
        changeObject1.setOldValue(property.getValueAsText());
        aResultMap.put(DISTRIBUTION_WORKING_DIRECTORY, changeObject1);

        property = aProperties.get(KEEP_DIRECTORY);
        changeObject1 = new DataTransferProperty<String>();
        changeObject1.setOldValue(property.getValueAsText());
        aResultMap.put(KEEP_DIRECTORY, changeObject1);
    }
    
	/**
	 * Profile-based commit that writes the same four values to CommonDistributorProfile fields.
	 * Any other profile type throws IllegalArgumentException before anything is written.
	 */
	protected void commitProperties(Profile aProfile, Map<String, DataTransferProperty<?>> aValues) {
		
		if (!(aProfile instanceof CommonDistributorProfile))
            throw new IllegalArgumentException("Only arguments of type CommonDistributorProfile is allowed.");

        CommonDistributorProfile profile = (CommonDistributorProfile) aProfile;
        Property prop = profile.maxRecordsPerFile;

        DataTransferProperty<Integer> transferProp;
        transferProp = (DataTransferProperty<Integer>) aValues.get(MAX_RECORDS);
        if (transferProp != null && prop != null)
        {
            prop.setIntValue(transferProp.getNewValue());
        }

        prop = profile.schedulingVal;
        transferProp = (DataTransferProperty<Integer>) aValues.get(DISTRIBUTION_INTERVAL);
        if (transferProp != null && prop != null)
        {
            prop.setIntValue(transferProp.getNewValue());
        }

        prop = profile.workingDir;
        DataTransferProperty<String> transferProp1 = (DataTransferProperty<String>) aValues.get(DISTRIBUTION_WORKING_DIRECTORY);
        if (transferProp1 != null && prop != null)
        {
            prop.setTextValue(transferProp1.getNewValue());
        }

        prop = profile.diskDir;
        transferProp1 = (DataTransferProperty<String>) aValues.get(KEEP_DIRECTORY);
        if (transferProp1 != null && prop != null)
        {
            prop.setTextValue(transferProp1.getNewValue());
        }	
	}
    
	/**
	 * Restores old values onto the profile fields; as in the commit, entries absent from aValues
	 * leave their field unchanged.
	 */
	protected void rollbackProperties(Profile aProfile, Map<String, DataTransferProperty<?>> aValues) {

		if (!(aProfile instanceof CommonDistributorProfile))
            throw new IllegalArgumentException("Only arguments of type CommonDistributorProfile is allowed.");

        CommonDistributorProfile profile = (CommonDistributorProfile) aProfile;
        Property prop = profile.maxRecordsPerFile;

        DataTransferProperty<Integer> transferProp;
        transferProp = (DataTransferProperty<Integer>) aValues.get(MAX_RECORDS);
        if (transferProp != null && prop != null)
        {
            prop.setIntValue(transferProp.getOldValue());
        }

        prop = profile.schedulingVal;
        transferProp = (DataTransferProperty<Integer>) aValues.get(DISTRIBUTION_INTERVAL);
        if (transferProp != null && prop != null)
        {
            prop.setIntValue(transferProp.getOldValue());
        }

        prop = profile.workingDir;
        DataTransferProperty<String> transferProp1 = (DataTransferProperty<String>) aValues.get(DISTRIBUTION_WORKING_DIRECTORY);
        if (transferProp1 != null && prop != null)
        {
            prop.setTextValue(transferProp1.getOldValue());
        }

        prop = profile.diskDir;
        transferProp1 = (DataTransferProperty<String>) aValues.get(KEEP_DIRECTORY);
        if (transferProp1 != null && prop != null)
        {
            prop.setTextValue(transferProp1.getOldValue());
        }
		
	}
    
	/**
	 * Records the profile's current field values as the new values. It needs the entries
	 * saveOldProperties created, otherwise get returns null and this throws NullPointerException.
	 */
	public void saveNewProperties(Profile aProfile) {	
	
		if (!(aProfile instanceof CommonDistributorProfile))
            throw new IllegalArgumentException("Only arguments of type CommonDistributorProfile is allowed.");

        CommonDistributorProfile profile = (CommonDistributorProfile) aProfile;
        Property prop = profile.maxRecordsPerFile;

        DataTransferProperty<Integer> transferProp;
        transferProp = (DataTransferProperty<Integer>) aResultMap.get(MAX_RECORDS);
        transferProp.setNewValue(prop.getIntValue());

        prop = profile.schedulingVal;
        transferProp = (DataTransferProperty<Integer>) aResultMap.get(DISTRIBUTION_INTERVAL);
        transferProp.setNewValue(prop.getIntValue());

        prop = profile.workingDir;
        DataTransferProperty<String> transferProp1 = (DataTransferProperty<String>) aResultMap.get(DISTRIBUTION_WORKING_DIRECTORY);
        transferProp1.setNewValue(prop.getValueAsText());

        prop = profile.diskDir;
        transferProp1 = (DataTransferProperty<String>) aResultMap.get(KEEP_DIRECTORY);
        transferProp1.setNewValue(prop.getValueAsText());
		
	}
    
	/**
	 * Captures the four field values as old values and replaces any entries already in aResultMap.
	 * The type check runs first, so a wrong profile type leaves the map unchanged.
	 */
	public void saveOldProperties(Profile aProfile) {
		
		if (!(aProfile instanceof CommonDistributorProfile))
            throw new IllegalArgumentException("Only arguments of type CommonDistributorProfile is allowed.");

        CommonDistributorProfile profile = (CommonDistributorProfile) aProfile;
        Property prop = profile.maxRecordsPerFile;

        DataTransferProperty<Integer> transferProp;
        transferProp = new DataTransferProperty<Integer>();
        transferProp.setOldValue(prop.getIntValue());
        aResultMap.put(MAX_RECORDS, transferProp);

        prop = profile.schedulingVal;
        transferProp = new DataTransferProperty<Integer>();
        transferProp.setOldValue(prop.getIntValue());
        aResultMap.put(DISTRIBUTION_INTERVAL, transferProp);

        prop = profile.workingDir;
        DataTransferProperty<String> transferProp1;
        transferProp1 = new DataTransferProperty<String>();
        transferProp1.setOldValue(prop.getValueAsText());
        aResultMap.put(DISTRIBUTION_WORKING_DIRECTORY, transferProp1);

        prop = profile.diskDir;
        transferProp1 = new DataTransferProperty<String>();
        transferProp1.setOldValue(prop.getValueAsText());
        aResultMap.put(KEEP_DIRECTORY, transferProp1);
		
	}
    
    @Override
	public void saveNewValues(ActivityProfile profile) {		
	}
    
    @Override
	public void saveOldValues(ActivityProfile profile) {
	} 
}
