package cmg.services.config.configupdate;

import cmg.services.config.Revision;
import cmg.util.IniFile;

/**
 * A base class for configuration updaters.
 * The class is never instantiated, instead it provides static methods that read
 * revision information from configuration files saved as ini files.
 * @see IniFile
 */
public abstract class AbstractUpdater
{
 
    protected static int buildNumber(IniFile iniFile, String section, String key)
    {
        final String build = iniFile.getValue(section, key);
        // Missing (null) or non-numeric values give 0, the same build number as the one-argument
        // migrator constructor, so such files sort before any build of their revision.
        int buildNumber = 0;
        try {
            buildNumber = Integer.parseInt(build);
        } catch(NumberFormatException nfe) {
            // do nothing, keep default
        } catch(NullPointerException npe) {
            // null
        }
        return buildNumber;
    }

    /**
     * Helper method that gets the revision String from the named section. If it is missing or
     * does not match the version, a revision is derived from the version instead.
     * @param iniFile The file to read from.
     * @param section The section to look in.
     * @param revisionKey The key holding the version.
     * @param buildKey The key holding the revision String.
     * @return The revision.
     */
    protected static String revisionString(final IniFile iniFile, final String section, final String revisionKey, final String buildKey)
    {
        String version = iniFile.getValue(section, revisionKey);
        String build = iniFile.getValue(section, buildKey);
        
        // An empty or missing revision, or one whose product number disagrees with the version
        // key, is replaced by a revision derived from the version alone. For example, version
        // "6.1" with no revision gives "CXC_172_3982_P2A".
        if (build == null || build.equals(""))
        // No fancy revision string?
        {
            build = revisionFromVersion(version);
        }
        else
        // Got revision string, but does it match version number?
        {
            final Revision revision = new Revision(build);
            if (!revision.getProductNumericString().equals(version))
            {
                build = revisionFromVersion(version);
            }
        }
        return build;
    }
    
    protected static String revisionFromVersion(final String revision)
    {
        // This is the default for a null, empty or unrecognised version, so any such file is
        // treated as the oldest known product.
        String fancyVersion = Revision.Product.CXP_901_0272.name() + "_P1A";
        if (revision != null && !revision.equals(""))
        {
            if (revision.equals("4.0"))
            {
                fancyVersion = Revision.Product.CAA_901_1413.name() + "_P1A";
            }
            else if (revision.equals("5.0"))
            {
                fancyVersion = Revision.Product.CXC_132_9680.name() + "_P1A";
            }
            else if (revision.equals("6.0"))
            {
                fancyVersion = Revision.Product.CXC_172_3982.name() + "_P1A";
            }
            else if (revision.equals("6.1"))
            {
                // 6.1 shares the 6.0 product and differs only in the suffix, P2A instead of P1A.
                fancyVersion = Revision.Product.CXC_172_3982.name() + "_P2A";
            }
            else if (revision.equals("7.0"))
            {
                fancyVersion = Revision.Product.CXC_172_8170.name() + "_P1A";
            }
        }
        return fancyVersion;
    }
}
