/*
 * Records and applies runtime changes to four common distributor settings: records per block,
 * distribution interval, working directory and keep directory. saveOldProperties puts a fresh
 * DataTransferProperty holding each current value into aResultMap, and saveNewProperties then
 * fills in the new value on those same entries, so it must run after saveOldProperties.
 * getProfileRestoreObject exposes that map. commitProperties writes the new values into a target
 * set of properties, and rollbackProperties writes the old ones back. Each of the four operations
 * exists twice: once looking properties up by name in a Map, and once reading the fields of a
 * CommonDistributorProfile, which rejects any other Profile type.
 */
package cmg.stdapp.cdrdistributor.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;

import java.util.HashMap;
import java.util.Map;

/**
 * FTPCommonProfileModifier class modifies the common Distributor Configuration parameters at runtime.
 */

public class FTPCommonProfileModifier extends RuntimeProfileModifier {

    private static final long   serialVersionUID        = -184142306511434627L;
    /**
     * These strings are the keys for aResultMap and the transfer maps, and in the Map-based
     * methods also the keys for the property maps, so they must match the property names exactly
     * or the lookups return null.
     */
    private String              MAX_RECORDS             = "Max Records/Block";
    private String              DISTRIBUTION_INTERVAL   = "Distribution Interval";
    private String              DISTRIBUTION_WORKING_DIRECTORY  = "Distributor Working Directory";
    private String              KEEP_DIRECTORY             = "Keep Directory";
       

    /**
     * Holds one old/new value pair per key; saveOldProperties replaces the entries inside this one
     * map instance rather than the map itself, so a reference returned earlier by
     * getProfileRestoreObject sees later saves.
     */
    private Map<String, DataTransferProperty<?>> aResultMap = new HashMap<String, DataTransferProperty<?>>();

    /**
     * Applies new values one key at a time and only where both the target property and its
     * transfer entry exist; for example, a transfer map without "Keep Directory" leaves that
     * property untouched while the other three are still set.
     */
    @Override
    protected void commitProperties( Map<String, Property> appliedProperties,Map<String, DataTransferProperty<?>> dataTransferProperties) {
           
        Property aMaxRecords = appliedProperties.get(MAX_RECORDS);
        // The cast is unchecked, so an entry holding another type fails only when getNewValue's
        // result is used as an Integer, not at this line.
        DataTransferProperty<Integer> dataTransfermaxRecords = (DataTransferProperty<Integer>) dataTransferProperties.get( MAX_RECORDS);
        if( dataTransfermaxRecords != null && aMaxRecords != null ) {
               aMaxRecords.setIntValue(dataTransfermaxRecords.getNewValue());
        }
        
           Property aDISTRIBUTION_INTERVAL = appliedProperties.get(DISTRIBUTION_INTERVAL);
           DataTransferProperty<Integer> dataTransferProperty2 = (DataTransferProperty<Integer>) dataTransferProperties.get( DISTRIBUTION_INTERVAL);
           if( dataTransferProperty2 != null && aDISTRIBUTION_INTERVAL != null ) {
                  aDISTRIBUTION_INTERVAL.setIntValue(dataTransferProperty2.getNewValue());
           }
           
           Property aDISTRIBUTION_WORKING_DIRECTORY = appliedProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
           DataTransferProperty<String> DISTRIBUTION_WORKING_DIRECTORYtransferProperty = (DataTransferProperty<String>) dataTransferProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
           if( DISTRIBUTION_WORKING_DIRECTORYtransferProperty != null && aDISTRIBUTION_WORKING_DIRECTORY != null ) {
                  aDISTRIBUTION_WORKING_DIRECTORY.setTextValue(DISTRIBUTION_WORKING_DIRECTORYtransferProperty.getNewValue());
           }       
        
           Property aKeepDIRECTORY = appliedProperties.get(KEEP_DIRECTORY);
           DataTransferProperty<String> KeepDIRECTORYtransferProperty = (DataTransferProperty<String>) dataTransferProperties.get(KEEP_DIRECTORY);
           if( KeepDIRECTORYtransferProperty != null && aKeepDIRECTORY != null ) {
                  aKeepDIRECTORY.setTextValue(KeepDIRECTORYtransferProperty.getNewValue());
           }       
        
    }

    /**
     * Returns the live field rather than a copy, so callers see and can alter the pairs the save
     * methods build.
     */
    @Override
    public Map<String, DataTransferProperty<?>> getProfileRestoreObject() {
        return aResultMap;
    }

    /**
     * Mirrors commitProperties but restores getOldValue for each key, with the same skip when
     * either side is missing, so a rollback after a partial commit still restores every key that
     * has a transfer entry.
     */
    @Override
    protected void rollbackProperties( Map<String, Property> appliedProperties,
          Map<String, DataTransferProperty<?>> dataTransferProperties) {
    	
        Property aMaxRecords = appliedProperties.get(MAX_RECORDS);
        DataTransferProperty<Integer> mBytesdataTransferProperty = (DataTransferProperty<Integer>) dataTransferProperties.get( MAX_RECORDS);
        if( mBytesdataTransferProperty != null && aMaxRecords != null ) {
               aMaxRecords.setIntValue(mBytesdataTransferProperty.getOldValue());
        }
 
           Property aDISTRIBUTION_INTERVAL = appliedProperties.get(DISTRIBUTION_INTERVAL);
           DataTransferProperty<Integer> dataTransferProperty2 = (DataTransferProperty<Integer>) dataTransferProperties.get( DISTRIBUTION_INTERVAL);
           if( dataTransferProperty2 != null && aDISTRIBUTION_INTERVAL != null ) {
                  aDISTRIBUTION_INTERVAL.setIntValue(dataTransferProperty2.getOldValue());
            }
      
           Property aDISTRIBUTION_WORKING_DIRECTORY = appliedProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
           DataTransferProperty<String> DISTRIBUTION_WORKING_DIRECTORYtransferProperty = (DataTransferProperty<String>) dataTransferProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
           if( DISTRIBUTION_WORKING_DIRECTORYtransferProperty != null && aDISTRIBUTION_WORKING_DIRECTORY != null ) {
                  aDISTRIBUTION_WORKING_DIRECTORY.setTextValue(DISTRIBUTION_WORKING_DIRECTORYtransferProperty.getOldValue());
           }       
        
        
           Property aKeepDIRECTORY = appliedProperties.get(KEEP_DIRECTORY);
           DataTransferProperty<String> KeepDIRECTORYtransferProperty = (DataTransferProperty<String>) dataTransferProperties.get(KEEP_DIRECTORY);
           if( KeepDIRECTORYtransferProperty != null && aKeepDIRECTORY != null ) {
                  aKeepDIRECTORY.setTextValue(KeepDIRECTORYtransferProperty.getOldValue());
           }
          
    }

    
    /**
     * Needs saveOldProperties to have run first: each aResultMap.get here is cast and dereferenced
     * directly, so a missing entry, or a missing property in the map, throws NullPointerException
     * partway through and leaves earlier keys already updated.
     */
    @Override
    public void saveNewProperties( Map<String, Property> properties) {
      
           Property MaxRecords = properties.get(MAX_RECORDS);
           ((DataTransferProperty<Integer>) aResultMap.get(MAX_RECORDS)).setNewValue(MaxRecords.getIntValue().intValue());
 
           Property aDISTRIBUTION_INTERVAL = properties.get(DISTRIBUTION_INTERVAL);
           ((DataTransferProperty<Integer>) aResultMap.get(DISTRIBUTION_INTERVAL)).setNewValue(aDISTRIBUTION_INTERVAL.getIntValue().intValue());
           
           Property aDISTRIBUTION_WORKING_DIRECTORY = properties.get(DISTRIBUTION_WORKING_DIRECTORY);
           ((DataTransferProperty<String>) aResultMap.get(DISTRIBUTION_WORKING_DIRECTORY)).setNewValue(aDISTRIBUTION_WORKING_DIRECTORY.getValueAsText());


           Property aKeepDIRECTORY = properties.get(KEEP_DIRECTORY);
           ((DataTransferProperty<String>) aResultMap.get(KEEP_DIRECTORY)).setNewValue(aKeepDIRECTORY.getValueAsText());

           
    }

    /**
     * Builds a new pair for every key on each call, replacing any earlier pair, so the new value
     * of each pair stays unset until saveNewProperties runs.
     */
    @Override
    public void saveOldProperties( Map<String, Property> properties) {
        Property aMaxRecords = properties.get(MAX_RECORDS);
        DataTransferProperty<Integer> dataTransfermaxRecords = new DataTransferProperty<Integer>();
        // intValue() unboxes the stored Integer, so a property with no integer value throws here
        // before anything is put into the map.
        dataTransfermaxRecords.setOldValue( aMaxRecords.getIntValue().intValue());
        aResultMap.put( MAX_RECORDS, dataTransfermaxRecords);
        
           
           Property adist_interval = properties.get(DISTRIBUTION_INTERVAL);
           DataTransferProperty<Integer> dataTransferProperty2 = new DataTransferProperty<Integer>();
           dataTransferProperty2.setOldValue( adist_interval.getIntValue().intValue());
           aResultMap.put( DISTRIBUTION_INTERVAL, dataTransferProperty2);

           
           
           Property aDISTRIBUTION_WORKING_DIRECTORY = properties.get(DISTRIBUTION_WORKING_DIRECTORY);
           DataTransferProperty<String> DISTRIBUTION_WORKING_DIRECTORYtransferProperty = new DataTransferProperty<String>();
           // Directory settings are kept as text through getValueAsText and later restored with
           // setTextValue, whereas the two numeric settings use the int getters and setters.
           DISTRIBUTION_WORKING_DIRECTORYtransferProperty.setOldValue( aDISTRIBUTION_WORKING_DIRECTORY.getValueAsText());
           aResultMap.put( DISTRIBUTION_WORKING_DIRECTORY, DISTRIBUTION_WORKING_DIRECTORYtransferProperty);

           Property aKeepDIRECTORY = properties.get(KEEP_DIRECTORY);
           DataTransferProperty<String> KeepDIRECTORYtransferProperty = new DataTransferProperty<String>();
           KeepDIRECTORYtransferProperty.setOldValue( aKeepDIRECTORY.getValueAsText());
           aResultMap.put( KEEP_DIRECTORY, KeepDIRECTORYtransferProperty);
     
    }

    /**
     * Same logic as the Map-based commit, but the targets come from the CommonDistributorProfile
     * fields maxIpdrPerBlock, schedulingVal, workingDir and DiskDir; the transfer entries are
     * still looked up by the name strings.
     */
    protected void commitProperties(Profile aProfile,
            Map<String, DataTransferProperty<?>> dataTransferProperties) {
        // The type check runs before any property is touched, so a wrong profile type changes
        // nothing.
        if( !(aProfile instanceof CommonDistributorProfile))
            throw new IllegalArgumentException("Only arguments of type CommonDistributorProfile is allowed.");

        CommonDistributorProfile appliedProperties = (CommonDistributorProfile) aProfile;
        Property aMaxRecords = appliedProperties.maxIpdrPerBlock;
        DataTransferProperty<Integer> dataTransfermaxRecords = (DataTransferProperty<Integer>) dataTransferProperties.get( MAX_RECORDS);
        if( dataTransfermaxRecords != null && aMaxRecords != null ) {
               aMaxRecords.setIntValue(dataTransfermaxRecords.getNewValue());
        }
        
           Property aDISTRIBUTION_INTERVAL = appliedProperties.schedulingVal;
           DataTransferProperty<Integer> dataTransferProperty2 = (DataTransferProperty<Integer>) dataTransferProperties.get( DISTRIBUTION_INTERVAL);
           if( dataTransferProperty2 != null && aDISTRIBUTION_INTERVAL != null ) {
                  aDISTRIBUTION_INTERVAL.setIntValue(dataTransferProperty2.getNewValue());
           }
           
           Property aDISTRIBUTION_WORKING_DIRECTORY = appliedProperties.workingDir;
           DataTransferProperty<String> DISTRIBUTION_WORKING_DIRECTORYtransferProperty = (DataTransferProperty<String>) dataTransferProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
           if( DISTRIBUTION_WORKING_DIRECTORYtransferProperty != null && aDISTRIBUTION_WORKING_DIRECTORY != null ) {
                  aDISTRIBUTION_WORKING_DIRECTORY.setTextValue(DISTRIBUTION_WORKING_DIRECTORYtransferProperty.getNewValue());
           }       
        
           
           
           Property aKeepDIRECTORY = appliedProperties.DiskDir;
           DataTransferProperty<String> KeepDIRECTORYtransferProperty = (DataTransferProperty<String>) dataTransferProperties.get(KEEP_DIRECTORY);
           if( KeepDIRECTORYtransferProperty != null && aKeepDIRECTORY != null ) {
                  aKeepDIRECTORY.setTextValue(KeepDIRECTORYtransferProperty.getNewValue());
           }       
        
    }

    /**
     * Field-based counterpart of the Map-based rollback; it writes each old value back where both
     * the field and its transfer entry are non-null.
     */
    protected void rollbackProperties(Profile aProfile,
            Map<String, DataTransferProperty<?>> dataTransferProperties) {
        if( !(aProfile instanceof CommonDistributorProfile))
            throw new IllegalArgumentException("Only arguments of type CommonDistributorProfile is allowed.");
        CommonDistributorProfile appliedProperties = (CommonDistributorProfile) aProfile;


        Property aMaxRecords = appliedProperties.maxIpdrPerBlock;
        DataTransferProperty<Integer> mBytesdataTransferProperty = (DataTransferProperty<Integer>) dataTransferProperties.get( MAX_RECORDS);
        if( mBytesdataTransferProperty != null && aMaxRecords != null ) {
               aMaxRecords.setIntValue(mBytesdataTransferProperty.getOldValue());
        }
 
           Property aDISTRIBUTION_INTERVAL = appliedProperties.schedulingVal;
           DataTransferProperty<Integer> dataTransferProperty2 = (DataTransferProperty<Integer>) dataTransferProperties.get( DISTRIBUTION_INTERVAL);
           if( dataTransferProperty2 != null && aDISTRIBUTION_INTERVAL != null ) {
                  aDISTRIBUTION_INTERVAL.setIntValue(dataTransferProperty2.getOldValue());
            }
      
           
           Property aDISTRIBUTION_WORKING_DIRECTORY = appliedProperties.workingDir;
           DataTransferProperty<String> DISTRIBUTION_WORKING_DIRECTORYtransferProperty = (DataTransferProperty<String>) dataTransferProperties.get(DISTRIBUTION_WORKING_DIRECTORY);
           if( DISTRIBUTION_WORKING_DIRECTORYtransferProperty != null && aDISTRIBUTION_WORKING_DIRECTORY != null ) {
                  aDISTRIBUTION_WORKING_DIRECTORY.setTextValue(DISTRIBUTION_WORKING_DIRECTORYtransferProperty.getOldValue());
           }       
        
           Property aKeepDIRECTORY = appliedProperties.DiskDir;
           DataTransferProperty<String> KeepDIRECTORYtransferProperty = (DataTransferProperty<String>) dataTransferProperties.get(KEEP_DIRECTORY);
           if( KeepDIRECTORYtransferProperty != null && aKeepDIRECTORY != null ) {
                  aKeepDIRECTORY.setTextValue(KeepDIRECTORYtransferProperty.getOldValue());
           }
             
    }

    /**
     * Field-based form of saveNewProperties, with the same need for a prior saveOldProperties call
     * on this instance.
     */
    public void saveNewProperties(Profile aProfile) {
        if( !(aProfile instanceof CommonDistributorProfile))
            throw new IllegalArgumentException("Only arguments of type CommonDistributorProfile is allowed.");
        CommonDistributorProfile properties = (CommonDistributorProfile) aProfile;
        
        Property MaxRecords = properties.maxIpdrPerBlock;
        ((DataTransferProperty<Integer>) aResultMap.get(MAX_RECORDS)).setNewValue(MaxRecords.getIntValue().intValue());
 
           Property aDISTRIBUTION_INTERVAL = properties.schedulingVal;
           ((DataTransferProperty<Integer>) aResultMap.get(DISTRIBUTION_INTERVAL)).setNewValue(aDISTRIBUTION_INTERVAL.getIntValue().intValue());
           
           Property aDISTRIBUTION_WORKING_DIRECTORY = properties.workingDir;
           ((DataTransferProperty<String>) aResultMap.get(DISTRIBUTION_WORKING_DIRECTORY)).setNewValue(aDISTRIBUTION_WORKING_DIRECTORY.getValueAsText());
      
           Property aKeepDIRECTORY = properties.DiskDir;
           ((DataTransferProperty<String>) aResultMap.get(KEEP_DIRECTORY)).setNewValue(aKeepDIRECTORY.getValueAsText());      
        
    }

    /**
     * Field-based form of saveOldProperties: it stores each field's current value under the same
     * name keys, so either save form can be followed by either commit form.
     */
    public void saveOldProperties(Profile aProfile) {
        if( !(aProfile instanceof CommonDistributorProfile))
            throw new IllegalArgumentException("Only arguments of type CommonDistributorProfile is allowed.");

        CommonDistributorProfile properties = (CommonDistributorProfile) aProfile;
        Property aMaxRecords = properties.maxIpdrPerBlock;
        DataTransferProperty<Integer> dataTransfermaxRecords = new DataTransferProperty<Integer>();
        dataTransfermaxRecords.setOldValue( aMaxRecords.getIntValue().intValue());
        aResultMap.put( MAX_RECORDS, dataTransfermaxRecords);
        
           
           Property adist_interval = properties.schedulingVal;
           DataTransferProperty<Integer> dataTransferProperty2 = new DataTransferProperty<Integer>();
           dataTransferProperty2.setOldValue( adist_interval.getIntValue().intValue());
           aResultMap.put( DISTRIBUTION_INTERVAL, dataTransferProperty2);

           
           
           Property aDISTRIBUTION_WORKING_DIRECTORY = properties.workingDir;
           DataTransferProperty<String> DISTRIBUTION_WORKING_DIRECTORYtransferProperty = new DataTransferProperty<String>();
           DISTRIBUTION_WORKING_DIRECTORYtransferProperty.setOldValue( aDISTRIBUTION_WORKING_DIRECTORY.getValueAsText());
           aResultMap.put( DISTRIBUTION_WORKING_DIRECTORY, DISTRIBUTION_WORKING_DIRECTORYtransferProperty);

           Property aKeepDIRECTORY = properties.DiskDir;
           DataTransferProperty<String> KeepDIRECTORYtransferProperty = new DataTransferProperty<String>();
           KeepDIRECTORYtransferProperty.setOldValue( aKeepDIRECTORY.getValueAsText());
           aResultMap.put( KEEP_DIRECTORY, KeepDIRECTORYtransferProperty);
        
    }

    /**
     * Empty; this class handles its changes only through the property-based methods above.
     */
    @Override
    public void saveNewValues(ActivityProfile aProfile) {
    }

    @Override
    public void saveOldValues(ActivityProfile aProfile) {
    }
}
