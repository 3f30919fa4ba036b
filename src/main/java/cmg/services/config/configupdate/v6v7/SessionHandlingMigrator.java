/*
 * Adds session-container settings to a job's ini configuration, driven by each subject's "type"
 * value. Diameter Charging F-E and SCAP handlers that name no container are linked to one shared
 * "Session Container", which is created on first need. A Diameter Charging F-E handler in
 * stateless mode is given "None" instead. Old persistent containers become plain containers with
 * their database settings repacked, and plain containers get PersistentContainerProfile defaults
 * in place of their ExtendedContainerProfile values. The containerExists flag is shared across the
 * loop, and the method returns true when any handler changed.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.MatrixUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * Migration task for the persistent session handling feature that is included as a part of the new persistent container
 * concept.
 *
 */
public class SessionHandlingMigrator extends AbstractJobMigration {

    // P-values
    public static final String JOB_PERSISTENT_SESSION = "JobProfile.persistentSessions";

    // Handler type values
    public static final String TYPE_CHRG_DIAMETER_FE = "Diameter Charging F-E";
    public static final String TYPE_SCAP_DIAMETER_FE = "SCAP Diameter";

    // Container values
    public static final String CONTAINER_NAME = "Session Container";
    public static final String POOL_ID = "Persistent Session";

    // Property names
    public static final String CHRG_DIAM_FE_SESSION_PROFILE = "DiameterSessionProfile";
    /**
     * These suffixes are appended to a profile prefix; for example, CHRG_DIAM_FE_SESSION_PROFILE +
     * PROP_CONTAINER_NAME gives DiameterSessionProfile.containerName.
     */
    public static final String PROP_CONTAINER_NAME = ".containerName";
    public static final String PROP_STATELESS_MODE = ".statelessModeEnabled";

    // Handler type values
    public static final String TYPE_PERSISTENT_CONTAINER = "Persistent Container";
    public static final String TYPE_CONTAINER = "Container";
    public static final String TYPE_PARAMETER_HANDLER = "Parameter Handler";
    public static final String SCAP_DIAM_FE_PROFILE = "SCAPDiameterActivityProfile";


    public SessionHandlingMigrator() {
        super("CXC_172_8170_R1A262", 527);
    }

    @Override
    public boolean migrateConfig(IniFile iniFile) {
        boolean modified = false;

        // The flag starts from the SYSTEMS section, so a session container from the existing
        // config is not created again. It turns true after the first addSessionContainer call, so
        // at most one container is added per run.
        boolean containerExists = iniFile.getValue("SYSTEMS", CONTAINER_NAME) != null;

        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // other value leaves persistentSession false. A false value later picks the non-persistent
        // table and pool in addSessionContainer.
        String v = iniFile.getValue("OVERALL_PROPERTIES", JOB_PERSISTENT_SESSION);
        boolean persistentSession = false;
        try {
            persistentSession = Boolean.parseBoolean(v);
        } catch (Exception e) { }


        String[] subjects = iniFile.getSubjects();
        for (int i = 0; i < subjects.length; i++) {
            String type = iniFile.getValue(subjects[i], "type");
            if (TYPE_CHRG_DIAMETER_FE.equals(type)) {
                v = iniFile.getValue(subjects[i], CHRG_DIAM_FE_SESSION_PROFILE + PROP_CONTAINER_NAME);
                // Handlers that already name a container, even "None", are left alone, so repeated
                // runs do not rewrite them.
                if (v == null || "".equals(v)) {
                    String ho = subjects[i];
                    boolean isStateless = true;
                    v = iniFile.getValue(ho, CHRG_DIAM_FE_SESSION_PROFILE + PROP_STATELESS_MODE);
                    try {
                        // A missing statelessModeEnabled value parses as false here, so such a
                        // handler is treated as stateful and linked to the session container; only
                        // an explicit "true" yields "None".
                        isStateless = Boolean.parseBoolean(v);
                    } catch (Exception e) { }
                    if (!isStateless) {
                        if (!containerExists) {
                            addSessionContainer(iniFile, persistentSession);
                            containerExists = true;
                        }
                        iniFile.setValue(ho, CHRG_DIAM_FE_SESSION_PROFILE + PROP_CONTAINER_NAME, CONTAINER_NAME);
                    } else {
                        iniFile.setValue(ho, CHRG_DIAM_FE_SESSION_PROFILE + PROP_CONTAINER_NAME, "None");
                    }
                    modified = true;
                }
            } else if (TYPE_SCAP_DIAMETER_FE.equals(type)) {
                v = iniFile.getValue(subjects[i], SCAP_DIAM_FE_PROFILE + PROP_CONTAINER_NAME);
                // Unlike the F-E branch, there is no stateless check here: every SCAP handler
                // without a container name is linked to the session container.
                if (v == null || "".equals(v)) {
                    String ho = subjects[i];
                    if (!containerExists) {
                        addSessionContainer(iniFile, persistentSession);
                        containerExists = true;
                    }
                    iniFile.setValue(ho, SCAP_DIAM_FE_PROFILE + PROP_CONTAINER_NAME, CONTAINER_NAME);
                    modified = true;
                }
            } else if (TYPE_PERSISTENT_CONTAINER.equals(type)) {
                // Writing the container name on F-E and SCAP handlers also sets this flag, as do
                // changes to container handlers.
                modified = migratePersistentContainers(iniFile, subjects[i]) ? true : modified;
            } else if (TYPE_CONTAINER.equals(type)) {
                // A container converted by migratePersistentContainers on an earlier run lands
                // here on a later run. Its isMigrated and isPersistent values are already present,
                // so it is left unchanged.
                modified = migrateContainers(iniFile, subjects[i]) ? true : modified;
            }
        }

        return modified;
    }

    /**
     * If this container not been previously migrated, add the necessary properties here.
     */
    private boolean migrateContainers(IniFile iniFile, String handlerName) {
        // Either key being absent triggers the migration. Once both are written the container
        // counts as done, so a second run returns false.
        if (iniFile.getValue(handlerName, "PersistentContainerProfile.isMigrated") == null ||
                iniFile.getValue(handlerName, "PersistentContainerProfile.isPersistent") == null) {
            // From now on, the container profile will be responsible. So if a migration is performed here, delete
            // container profile.
            iniFile.setValue(handlerName, "PersistentContainerProfile.isPersistent", "false");
            iniFile.setValue(handlerName, "PersistentContainerProfile.isMigrated", "true");
            iniFile.setValue(handlerName, "PersistentContainerProfile.onRestart", "Remove & Send MapEvent");
            // Life and onExpire are copied before the ExtendedContainerProfile keys are deleted
            // below; in the reverse order the copied values would be missing.
            iniFile.setValue(handlerName, "PersistentContainerProfile.life",
                    iniFile.getValue(handlerName, "ExtendedContainerProfile.life"));
            iniFile.setValue(handlerName, "PersistentContainerProfile.onExpire",
                    iniFile.getValue(handlerName, "ExtendedContainerProfile.onExpire"));
            iniFile.deleteValue(handlerName, "ExtendedContainerProfile.life");
            iniFile.deleteValue(handlerName, "ExtendedContainerProfile.onExpire");

            return true;
        }

        return false;
    }

    /**
     * If this persistent container has not already been migrated, perform the migration. Returns true if the container
     * has been modified; otherwise returns false.
     */
    private boolean migratePersistentContainers(IniFile iniFile, String handlerName) {
        boolean modified = false;

        /* First change the type, then migrate the remaining properties. */
        iniFile.deleteValue(handlerName, "type");
        // The type is replaced on every call, even for an already migrated container, but the
        // method reports a change only when poolId was missing.
        iniFile.setValue(handlerName, "type", TYPE_CONTAINER);

        // poolId serves as the done marker. The new pool id is the handler name with spaces turned
        // into underscores, so "Old Sessions" gives "Old_Sessions".
        if (iniFile.getValue(handlerName, "PersistentContainerProfile.poolId") == null) {
            iniFile.setValue(handlerName, "PersistentContainerProfile.poolId", handlerName.replace(" ", "_"));
            iniFile.setValue(handlerName, "PersistentContainerProfile.isPersistent", "true");
            // isMigrated is false while isPersistent is true. Because both keys are present,
            // migrateContainers leaves this handler alone on later runs, once its type reads
            // Container.
            iniFile.setValue(handlerName, "PersistentContainerProfile.isMigrated", "false");
            iniFile.setValue(handlerName, "PersistentContainerProfile.tableName",
                    iniFile.getValue(handlerName, "PersistentContainerSubManagerProfile.tableName"));
            // The SubManager connection values are packed into one serialized single-row matrix
            // with the pool id in the first column. They must be read here, before the deletions
            // that follow.
            iniFile.setValue(handlerName, "PersistentContainerProfile.dbSettings", MatrixUtil.matrixSerialize(
                    new Object[][] {
                        {
                            handlerName.replace(" ", "_"),
                            "com.mysql.jdbc.Driver",
                            iniFile.getValue(handlerName, "PersistentContainerSubManagerProfile.databaseAddress"),
                            iniFile.getValue(handlerName, "PersistentContainerSubManagerProfile.databasePort"),
                            iniFile.getValue(handlerName, "PersistentContainerSubManagerProfile.databaseName"),
                            iniFile.getValue(handlerName, "PersistentContainerSubManagerProfile.databaseUser"),
                            iniFile.getValue(handlerName, "PersistentContainerSubManagerProfile.databasePassword"),
                            "jdbc:mysql://<host>:<port>/<name>",
                            "8"
                        }
                    }));
            iniFile.deleteValue(handlerName, "PersistentContainerSubManagerProfile.tableName");
            iniFile.deleteValue(handlerName, "PersistentContainerSubManagerProfile.databaseAddress");
            iniFile.deleteValue(handlerName, "PersistentContainerSubManagerProfile.databasePort");
            iniFile.deleteValue(handlerName, "PersistentContainerSubManagerProfile.databaseName");
            iniFile.deleteValue(handlerName, "PersistentContainerSubManagerProfile.databaseUser");
            iniFile.deleteValue(handlerName, "PersistentContainerSubManagerProfile.databasePassword");
            modified = true;
        }

        return modified;
    }

    /**
     * Add a container for the session handling, either persistent or non-persistent.
     */
    private void addSessionContainer(IniFile iniFile, boolean isPersistent) {
        // If the section already has a type, the container exists and nothing is overwritten;
        // migrateConfig's containerExists flag normally prevents this call anyway.
        if (iniFile.getValue(CONTAINER_NAME, "type") != null) {
            return;
        }

        iniFile.setValue(CONTAINER_NAME, "type", TYPE_CONTAINER);
        iniFile.setValue(CONTAINER_NAME, "xPosition", "50");
        iniFile.setValue(CONTAINER_NAME, "yPosition", "50");
        iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.isPersistent", String.valueOf(isPersistent));
        iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.onRestart", "No action");
        iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.onExpire", "Remove");
        // The life value is stored as the string "60".
        iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.life", String.valueOf(60));
        // The persistent flag picks the table and pool: true gives SessionData and
        // PersistentSessions, false gives PersistentContainer and default_id.
        if (isPersistent) {
            iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.tableName", "SessionData");
            iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.poolId",
                    "PersistentSessions");
        } else {
            iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.tableName", "PersistentContainer");
            iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.poolId", "default_id");
        }
        iniFile.setValue(CONTAINER_NAME, "PersistentContainerProfile.isMigrated", "true");
        // Registering the name in SYSTEMS is what the containerExists check in migrateConfig looks
        // for on later runs.
        iniFile.setValue("SYSTEMS", CONTAINER_NAME, "");
    }

}
