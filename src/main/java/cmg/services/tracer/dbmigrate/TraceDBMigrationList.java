package cmg.services.tracer.dbmigrate;

import cmg.services.db.AbstractDbMigration;
import cmg.services.tracer.dbmigrate.v7_0.HN78353Migrator;
import cmg.services.tracer.dbmigrate.v7_0.NIP294Migrator;
import cmg.services.tracer.dbmigrate.v7_0.PMR83bMigrator;
import cmg.services.tracer.dbmigrate.v7_0.TracerOptimizationMigrator;
import cmg.services.tracer.dbmigrate.v7_1.NIP292Migrator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A class for easily adding Migrations in one place.
 */
public class TraceDBMigrationList {
    /**
     * @return The list of migrators to use
     */
    public static List<AbstractDbMigration> getMigratorList() {
        //Store the migrators in a list
        List<AbstractDbMigration> migList = new ArrayList<AbstractDbMigration>();
        //Order of the elements in this list doesn't matter
        // - they will be sorted according to database version
        // number

        //Add the tracer optimization migrator    
        migList.add(new TracerOptimizationMigrator());
        // Add the PMR83b migrator
        migList.add(new PMR83bMigrator());
        // Add the NIP294 migrator
        migList.add(new NIP294Migrator());
        // Add the HN78353 migrator
        migList.add(new HN78353Migrator());
        // Add the NIP292 migrator
        migList.add(new NIP292Migrator());
        // Sort the migrators by database version
        Collections.sort(migList);
        //Return the sorted list
        return migList;

    }
}
