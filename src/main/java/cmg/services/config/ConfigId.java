package cmg.services.config;

import java.io.Serializable;

/**
 * Holds a configuration identification without revision, i.e. the plain
 * configuration name. See ConfigRevId for name and revision.
 */
public class ConfigId implements Comparable<ConfigId>, Serializable {
    private static final long serialVersionUID = -3390761245838529873L;

    /**
     * Name of the holded configuration.
     */
    private final String name;

    /**
     * Creates a config identifier from a config name.
     *
     * @param name name of the configuration
     */
    public ConfigId(String name) {
        this.name = name;
    }

    /**
     * Returns the configuration name.
     *
     * @return name of the configuration.
     */
    public String getName() {
        return name;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return name;
    }

    /**
     * Compares by name.
     */
    public int compareTo(ConfigId other) {
        if (other == null)
            return 1;
        // A null name sorts before any other name, and two null names are equal.
        if (name == null)
            return other.name == null ? 0 : -1;
        return other.name == null ? 1 : name.compareTo(other.name);
    }

    /**
     * Equality by name.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Consistent with compareTo and with hashCode, which gives 0 for a null name.
        return obj instanceof ConfigId && compareTo((ConfigId) obj) == 0;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
