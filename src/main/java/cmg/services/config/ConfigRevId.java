package cmg.services.config;

import cmg.services.config.revision.ConfigName;

import java.io.Serializable;

/**
 * Holds a configuration identification.
 * Which contains both name and revision.
 *
 */
public class ConfigRevId implements Comparable<Object>, Serializable {
    private static final long serialVersionUID = 6709185005677373271L;
	
	/**
     * Name of the holded configuration.
     */
    private final String name;
    /**
     * Revision of the holded configuration.
     */
    private final Integer rev;
    private final Integer org;
    private final String displayName;
    private final boolean isCO;

    /**
     * Creates a config revision identifier from a config name and revision.
     * A revision value of Integer.MAX_VALUE will construct a revision for a checked out config.
     *
     * @param name     name of the configuration
     * @param revision revision number
     */
    public ConfigRevId(String name, int revision) {
        // Integer.MAX_VALUE is the checked-out marker, so passing it implies a checkout with no
        // known original revision.
        this(name, revision, revision == Integer.MAX_VALUE);
    }

    /**
     * Creates a config revision identifier from a config name and revision.
     * For a checked out config the revision is kept as the original revision.
     *
     * @param name     name of the configuration
     * @param revision revision number
     * @param isCo     if true then isCheckedOut()=true
     */
    public ConfigRevId(String name, int revision, boolean isCo) {
        // The name is normalised through ConfigName, so any revision suffix in the argument is
        // dropped.
        this.name = ConfigName.getConfigName(name);
        this.isCO = isCo;
        if (isCo) {
            // A checked-out id always stores Integer.MAX_VALUE as its revision; the real revision
            // moves to org.
            this.rev = Integer.MAX_VALUE;
            // Integer.MIN_VALUE means "original revision unknown", which gotOrgRev() tests for.
            this.org = (revision == Integer.MAX_VALUE ? Integer.MIN_VALUE : revision);
            this.displayName = ConfigName.getDisplayName(name, revision);
        } else {
            // Without isCo, MAX_VALUE would make an id that looks checked out but reports
            // isCheckedOut() false.
            if (revision == Integer.MAX_VALUE)
                throw new IllegalArgumentException("Revision may not indicate checkout if isCo argument does not");
            this.rev = revision;
            this.org = Integer.MIN_VALUE;
            this.displayName = ConfigName.getConfigNameRev(name, revision);
        }
    }

    /**
     * Creates a config revision identifier from a display name.
     *
     * @param display_name configuration name and revision, ex. Jobrouter.cfg[1]
     */
    public ConfigRevId(String display_name) {

        // Rejecting here means every ConfigRevId built from text holds a parsable name, revision
        // and original revision.
        if (!ConfigName.isValidConfigName(display_name))
            throw new IllegalArgumentException("'" + display_name + "' is not a valid configuration revision identifier");

        name = ConfigName.getConfigName(display_name);
        rev = ConfigName.getRev(display_name);
        org = ConfigName.getOrgRev(display_name);
        // Checkout is derived only from the parsed revision equalling Integer.MAX_VALUE.
        isCO = (rev == Integer.MAX_VALUE);
        this.displayName = display_name;
    }

    /**
     * Returns the configuration name.
     *
     * @return name of the revisioned configuration.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the revisionless config identification
     *
     * @return configuration name with no revision
     */
    public ConfigId getConfigId() {
        return new ConfigId(name);
    }


    /**
     * Returns the revision number.
     * This is the revision number, which indicates the version of the
     * holded configuration.
     *
     * @return the revision number. Returns an integer with max value if the configuration is checked out.
     */
    public int getRev() {
        return rev.intValue();
    }

    /**
     * Returns the original revision number from which this checked out configuration was created.
     *
     * @return The original revision, ex. 1 for cfg[1].
     * For not checked out configs this is undefined.
     */
    public int getOrgRev() {
        return org.intValue();
    }

    /**
     * Tells whether this identifier has knowledge about original revision or not.
     *
     * @return true if this identifier has info about original revision. (and the underlying cfg is checked out).
     */
    public boolean gotOrgRev() {
        // For ids that are not checked out, org is MIN_VALUE, so this is false for them.
        return isCO && org != Integer.MIN_VALUE;
    }

    /**
     * True if configuration is checked out.
     *
     * @return true if configuration is a checked out configuration.
     */
    public boolean isCheckedOut() {
        return isCO;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return displayName;
    }


    /**
     * Equality by name and revision.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Equality ignores isCO and org, so a checked-out id equals another checked-out id of the
        // same name.
        return compareTo(obj) == 0;
    }

    /**
     * Compares by name, then by revision.
     *
     * @see java.lang.Comparable#compareTo(Object)
     */
    public int compareTo(Object obj) {
        // Null sorts before any id; any object that is not a ConfigRevId also compares as smaller.
        if (obj == null)
            return 1;
        if (obj instanceof ConfigRevId) {
            int cmp = name.compareTo(((ConfigRevId) obj).name);
            if (cmp == 0)
                cmp = rev.compareTo(((ConfigRevId) obj).rev);
            return cmp;
        }

        // Returning 1 for other types makes equals false for them, but the comparison is not
        // symmetric.
        return 1;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes name and revision, the same fields that equals compares.
        return 31 * name.hashCode() + rev.hashCode();
    }

}
