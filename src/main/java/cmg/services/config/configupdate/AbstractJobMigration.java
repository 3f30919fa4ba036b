package cmg.services.config.configupdate;

import cmg.logging.LoggerFactory;
import cmg.services.config.Revision;
import cmg.util.IniFile;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class providing basic functionality for migrators.
 */
public abstract class AbstractJobMigration implements JobMigration, Comparable<AbstractJobMigration>
{
    /**
     * Revision of software this migrator migrates config TO. (Not from.)
     */
    protected Revision myRevision = null;
    
    /**
     * Constructor taking a revision String and a build number.
     * @param version Version of software this migrator migrates config TO. (Not from.)
     * @param buildnumber Build number of software this migrator migrates config TO. (Not from.)
     */
    protected AbstractJobMigration(String version, int buildnumber)
    {
        // The target revision is fixed at construction; ConfigUpdater sorts and filters migrators
        // by it.
        myRevision = new Revision(version, buildnumber);
    }

    /**
     * Constructor with version String only. Build number will be 0.
     * @param version Version of software this migrator migrates config TO. (Not from.)
     */
    protected AbstractJobMigration(String version)
    {
        this(version, 0);
    }
    
    /** @return Revision. */
    public Revision getRevision()
    {
        return myRevision;
    }

    /**
     * Migrators order by target revision only, so two migrators aiming at the same revision
     * compare as equal; Collections.sort is stable and keeps their listed order.
     */
    @Override
    public int compareTo(AbstractJobMigration o)
    {
        return myRevision.compareTo(o.getRevision());
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality follows compareTo, so two different migrators with the same target revision are
        // equal; keep this in mind before putting migrators into a Set or using them as map keys.
        if(o instanceof AbstractJobMigration)
            return compareTo((AbstractJobMigration)o) == 0;
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes only the revision so that objects equal by revision also share a hash code,
        // matching equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + myRevision.hashCode();
        return result;
    }

    private static final String LOGGER_NAMESPACE = "module.Online Module";

    /** A properly named logger. All instances of this class use the same logger. */
    public static final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

    /**
     * Delete the specified <code>property</code> from <code>section</code>
     * in file <code>iniFile</code>.
     * Should be used when deleting obsolete properties. The caller should then check
     * for existence of the property and give it a default value.
     * @param property The name of the property.
     * @param iniFile The ini file to delete the property from.
     * @param section The section to delete the property from.
     */
    public static void deleteProperty(
                                      final String property,
                                      final IniFile iniFile,
                                      final String section)
    {
        // The log line is written before deletion, so it appears even if deleteValue then fails.
        informChange(iniFile.fileName, section, "Removing property=" + property + "");
        iniFile.deleteValue(section, property);
    }

    /**
     * Change the name of the specified <code>oldProperty</code> from <code>section</code>
     * to <code>newProperty</code> in file <code>iniFile</code>. Gets old
     * value from oldProperty and copies that to the new property.
     * Should be used when renaming a property to another but preserving its value.
     * @param oldProperty The old name of the property.
     * @param newProperty The new name of the property.
     * @param iniFile The ini file to rename the property in.
     * @param section The section to rename the property in.
     */
    public static void changePropertyName(final String oldProperty,
                                          final String newProperty,
                                          final IniFile iniFile,
                                          final String section)
    {
        // The new key is written before the old one is removed, so a failure in between leaves
        // both keys rather than losing the value. If oldProperty is absent, whatever getValue
        // returns for a missing key is what gets copied.
        iniFile.setValue(section, newProperty, iniFile.getValue(section, oldProperty));
        informChange(iniFile.fileName,
                     section,
                     "Copying property=" + oldProperty + " to new property=" + newProperty);
        iniFile.deleteValue(section, oldProperty);
        informChange(iniFile.fileName, section, "Removing property=" + oldProperty);
    }

    /**
     * Change the value of the specified <code>property</code> in <code>section</code>
     * in file <code>iniFile</code>. Gets old
     * value from property and writes <code>newValue</code> value to it.
     * Should be used when changing the value of a property.
     * @param property The name of the property.
     * @param newValue The new value of the property.
     * @param iniFile The ini file to change the property in.
     * @param section The section to change the property in.
     */
    public static void changeProperty(final String property,
                                      final String newValue,
                                      final IniFile iniFile,
                                      final String section)
    {
        // The old value is read before deletion so it can be logged; the order read, delete, set
        // must be kept.
        final String oldValue = iniFile.getValue(section, property);
        iniFile.deleteValue(section, property);
        iniFile.setValue(section, property, newValue);
        informChange(iniFile.fileName,
                     section,
                     "Changing property=" + property + " from value=" + oldValue + " to new value=" + newValue);
    }

    /**
     * Inform in the log file of a change.
     * @param fileName The name of the file changed.
     * @param section The section changed.
     * @param change Description of the change.
     */
    public static void informChange(final String fileName,
                              final String section,
                              final String change)
    {
        // The guard skips building the string concatenation when FINER is off.
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("ConfigUpdater: "
                            + change
                            + " in file="
                            + fileName
                            + " section="
                            + section
                            + '.');
        }
    }
    
}
