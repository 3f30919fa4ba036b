/*
 * Supplies, for each database product, the SQL type names to use for five generic column types and
 * a suffix for locking reads.
 */
package cmg.stdapp.database;

/**
 * Which db type.
 */
public enum DbType {

    MYSQL("LONGTEXT", "VARBINARY(4096)", "BIGINT", "VARCHAR", 
            "TINYINT", " for update"),

    SOLIDDB("CLOB", "LONG VARBINARY", "BIGINT", "VARCHAR",
            "TINYINT", " for update"),

    HSQLDB("LONGVARCHAR", "LONGVARBINARY", "BIGINT", "VARCHAR", 
            "TINYINT", ""),

    TIMESTEN("VARCHAR2(4096)", "VARBINARY(4096)", "TT_BIGINT", "VARCHAR", 
            "TT_TINYINT", " for update"),
    
    UNKNOWN("UNKNOWN", "UNKNOWN", "UNKNOWN", "UNKNOWN",
            "UNKNOWN", "");

    public final String CLOB;
    public final String BLOB;
    public final String BIGINT;
    public final String TINYINT;
    public final String VARCHAR;

    /**
     * Has a leading space so it can be appended straight onto a query; it is empty for HSQLDB and
     * UNKNOWN.
     */
    public final String FOR_UPDATE;

    DbType(String clob, String blob, String bigint, String varchar,  String tinyint, String forUpdate) {
        CLOB=clob;
        BLOB=blob;
        BIGINT=bigint;
        VARCHAR=varchar;
        TINYINT = tinyint;

        FOR_UPDATE=forUpdate;
    }

    /**
     * Matches the generic name case-insensitively, so TIMESTEN.specificTypeName("bigint") returns
     * "TT_BIGINT"; an unmatched name, or null, yields the literal "UNKNOWN".
     */
    public String specificTypeName(String genericTypeName) {
        if ("CLOB".equalsIgnoreCase(genericTypeName)) {
            return CLOB;
        }
        if ("BLOB".equalsIgnoreCase(genericTypeName)) {
            return BLOB;
        }
        if ("BIGINT".equalsIgnoreCase(genericTypeName)) {
            return BIGINT;
        }
        if ("TINYINT".equalsIgnoreCase(genericTypeName)) {
            return TINYINT;
        }
        if ("VARCHAR".equalsIgnoreCase(genericTypeName)) {
            return VARCHAR;
        }
        return "UNKNOWN";
    }
}
