/*
 * Base for one database migration step, identified by a product revision string and build number.
 * The constructor builds a Revision from those two values, and compareTo, equals and hashCode all
 * go through it, so DbMigrator can sort a list of steps into revision order with Collections.sort.
 * Subclasses supply migrateDb.
 */
package cmg.services.db;

import cmg.logging.LoggerFactory;
import cmg.services.config.Revision;

import java.util.logging.Logger;

/**
 * Abstract class for DbMigration. 
 *
 */
public abstract class AbstractDbMigration implements DbMigration,
		Comparable<AbstractDbMigration> {

    /**
     * Set once in the constructor from the same two values kept below; ordering, equality and
     * hashing depend only on this field.
     */
    protected Revision myRevision = null;
    private String productRevStr = null;
    private int buildNum = 0;

    private final static String LOGGER_NAMESPACE = "module.Online Module";
    public  final static Logger myLogger =  
        LoggerFactory.createLogger(LOGGER_NAMESPACE);

    
    protected AbstractDbMigration(String productRevStr, int buildNum) {
            myRevision = new Revision(productRevStr, buildNum);
            this.productRevStr = productRevStr;
            this.buildNum = buildNum;
    }

    public Revision getRevision() {
        return myRevision;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(AbstractDbMigration anObject) {
        // Order is the Revision order; a null argument throws NullPointerException here.
        return this.myRevision.compareTo(anObject.getRevision());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object anObject) {
        if (anObject instanceof AbstractDbMigration) {
            // Two migrations are equal exactly when compareTo reports 0, so equality stays
            // consistent with sorting.
            return this.compareTo((AbstractDbMigration) anObject) == 0;
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        int hash = 31;
        // Only the revision feeds the hash, matching equals, which also looks only at the
        // revision.
        hash += this.myRevision.hashCode();
        return hash;
    }

    public String getRevisionString() {
	return productRevStr;
    }

    public int getBuildNum() {
	return buildNum;
    }


}
