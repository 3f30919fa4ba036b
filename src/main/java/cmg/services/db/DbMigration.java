package cmg.services.db;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

/**
 * Interface for DbMigartion. 
 *
 */
public interface DbMigration {
    /**
     * Will migrate a database. Returns true if it successful and false if not
     * 
     * @return true if the migration succeeded
     */
    boolean migrateDb(ConnectionWrapper pooledConnection);

}
