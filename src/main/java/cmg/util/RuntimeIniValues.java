package cmg.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The run-time changes of a started configuration: an IniFile image holding only the keys that
 * differ between two images of the configuration, per section, with the configuration's name and
 * revision. The [SYSTEMS] section lists the activities with changes. The old values of the same
 * keys are kept, so rollbackValues() can undo the change.
 * <p>
 * Traffical changes are those the running activities take: the profile values of activities
 * (keys of the form <code>Profile.field</code>) and the traffic control model. Non-traffical
 * changes are the rest of an activity's section that a node does not use (position and window
 * layout). Structural changes (activities added or removed, type, id, connections) are left out
 * of both, since they cannot change in a running configuration.
 */
public class RuntimeIniValues extends IniFile
{
    private static final long serialVersionUID = -4529306437795232406L;

    private static final String SYSTEMS = "SYSTEMS";
    private static final String OVERALL_PROPERTIES = "OVERALL_PROPERTIES";
    private static final String TRAFFIC_CONTROL_MODEL = "TrafficControlModel";

    /** Keys of an activity section that are structure, never run-time changes */
    private static final Set<String> STRUCTURE_KEYS = new HashSet<String>(Arrays.asList(
            "type", "id", "viewedAs", "outStream", "errStream"));

    private String configName;
    private int configRev;
    /** The old values of the keys held here */
    private IniFile oldValues = new IniFile();

    public void setConfigName(String configName)
    {
        this.configName = configName;
    }

    public String getConfigName()
    {
        return configName;
    }

    public void setConfigRev(int configRev)
    {
        this.configRev = configRev;
    }

    public int getConfigRev()
    {
        return configRev;
    }

    /**
     * Fills this object with the traffical changes from orig to changed.
     *
     * @return true if there is any
     */
    public boolean getTrafficalChanges(IniFile orig, IniFile changed)
    {
        return collectChanges(orig, changed, true);
    }

    /**
     * Fills this object with the non-traffical changes from orig to changed.
     *
     * @return true if there is any
     */
    public boolean getNonTrafficalChanges(IniFile orig, IniFile changed)
    {
        return collectChanges(orig, changed, false);
    }

    /**
     * Runs only over activities listed in changed's [SYSTEMS]. An activity listed only in orig is
     * never visited, and one only in changed is skipped.
     */
    private boolean collectChanges(IniFile orig, IniFile changed, boolean traffical)
    {
        boolean found = false;
        Set<String> origSystems = new HashSet<String>(Arrays.asList(orig.getVariables(SYSTEMS)));

        for (String system : changed.getVariables(SYSTEMS))
        {
            if (!origSystems.contains(system))
            {
                continue; // an added activity is no run-time change
            }
            Set<String> keys = new HashSet<String>(Arrays.asList(changed.getVariables(system)));
            // The union of both images' keys, so a key present on one side only counts as changed,
            // with null as its value on the missing side.
            keys.addAll(Arrays.asList(orig.getVariables(system)));

            for (String key : keys)
            {
                // Profile keys belong only to the traffical pass and all other keys only to the
                // non-traffical pass. Structure keys belong to neither.
                if (STRUCTURE_KEYS.contains(key) || isProfileKey(key) != traffical)
                {
                    continue;
                }
                String oldValue = orig.getValue(system, key);
                String newValue = changed.getValue(system, key);
                if (!same(oldValue, newValue))
                {
                    // Lists the activity in [SYSTEMS] with a null value. put ignores it when the
                    // activity is already listed.
                    put(SYSTEMS, system, null, null);
                    put(system, key, newValue, oldValue);
                    found = true;
                }
            }
        }

        // The model lives in OVERALL_PROPERTIES, not in an activity section, so it is checked
        // apart from the loop and only in the traffical pass.
        if (traffical)
        {
            String oldModel = orig.getValue(OVERALL_PROPERTIES, TRAFFIC_CONTROL_MODEL);
            String newModel = changed.getValue(OVERALL_PROPERTIES, TRAFFIC_CONTROL_MODEL);
            if (!same(oldModel, newModel))
            {
                put(OVERALL_PROPERTIES, TRAFFIC_CONTROL_MODEL, newModel, oldModel);
                found = true;
            }
        }
        return found;
    }

    /**
     * @return the values that undo this change: the old values of the keys held here (for the
     *         activities still listed in [SYSTEMS])
     */
    public RuntimeIniValues rollbackValues()
    {
        RuntimeIniValues rollback = new RuntimeIniValues();
        rollback.setConfigName(configName);
        rollback.setConfigRev(configRev);

        for (String system : getVariables(SYSTEMS))
        {
            rollback.put(SYSTEMS, system, null, null);
            for (String key : getVariables(system))
            {
                // Value and old value are swapped, so the rollback of a rollback gives the
                // original change again.
                rollback.put(system, key, oldValues.getValue(system, key), getValue(system, key));
            }
        }
        for (String key : getVariables(OVERALL_PROPERTIES))
        {
            rollback.put(OVERALL_PROPERTIES, key, oldValues.getValue(OVERALL_PROPERTIES, key),
                    getValue(OVERALL_PROPERTIES, key));
        }
        return rollback;
    }

    /**
     * The first put of a key wins. Later puts of the same key, including those from a second
     * collect on this object, are ignored, so the value and old value stay as first recorded.
     */
    private void put(String section, String key, String value, String oldValue)
    {
        if (!Arrays.asList(getVariables(section)).contains(key))
        {
            setValue(section, key, value);
            oldValues.setValue(section, key, oldValue);
        }
    }

    /** Profile values are stored as ShortName.field (nested: Outer.Inner.field) */
    private static boolean isProfileKey(String key)
    {
        // A dot after the first character marks a profile key, e.g. "Profile.timeout" gives index
        // 7. A leading dot, as in ".x", gives 0 and does not count.
        return key.indexOf('.') > 0;
    }

    private static boolean same(String a, String b)
    {
        // Null-safe: null equals only null.
        return a == null ? b == null : a.equals(b);
    }
}
