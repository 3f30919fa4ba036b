/*
 * Contract for a component that lets profile properties change at runtime. It adjusts and
 * validates rows of Property arrays, snapshots old and new values from those rows or from an
 * ActivityProfile, and reports the changed pairs keyed by string. It then commits or rolls back
 * those changes on a Profile.
 */
package cmg.services.config.runtimeprofile;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Profile;
import cmg.services.config.Property;

import java.util.List;
import java.util.Map;

public interface RuntimeProfileModifiable {

    List<Property[]> generateRuntimeProfileProperties(List<Property[]> aRunTimeProfileProperties);

    void postValidateRunTimeChanges(List<Property[]> aRunTimeProfileProperties) throws RuntimeProfileModifierException;

    void saveOldValues(List<Property[]> aRunTimeProfileProperties) throws RuntimeProfileModifierException;

    Map<String, DataTransferProperty<?>> getChangedProperties();

    void commitProfile(Profile aProfile, Map<String, DataTransferProperty<?>> aChangedPropMap);

    void rollbackProfile(Profile aProfile, Map<String, DataTransferProperty<?>> aChangedPropMap);

    boolean compareValues();

    void saveNewValues(List<Property[]> aRunTimeProfileProperties)
            throws RuntimeProfileModifierException;

    void saveOldValues(ActivityProfile aActivityProfile);

    void saveNewValues(ActivityProfile aActivityProfile);
}
