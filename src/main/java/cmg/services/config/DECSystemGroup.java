/*
 * Fixed set of system groups, each carrying the readable type name that getSystemTypeName returns.
 */
package cmg.services.config;

public enum DECSystemGroup {
    FILE_DISTRIBUTOR("File Distributor"),
    INTERCOM_B_E("Intercom B-E");

    private String systemTypeName;

    DECSystemGroup(String systemTypeName) {
        this.systemTypeName = systemTypeName;
    }

    public String getSystemTypeName() {
        return systemTypeName;
    }

}
