package cmg.services.config.configupdate.propertyfilemigration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rule Definitions
 *
 * A note on the rules. By setting up a rule one tells me (coder) that a
 * property should not ever be updated by the propertymigrator & migratestategy.
 * That is because it either is a generated, bootstrapping or if it is a org
 * option that the user shouldn't have to worry about.
 */
public class Rules
{
    /**
     * Section names matched exactly and case-sensitively against Section.getName().
     */
    public static final List<String> IgnoreSections =
        Arrays.asList("UFSBACKUP", "VXBACKUP");

    /**
     * KeyValue keys left at the new template's value. Duplicate entries are harmless because only
     * contains() is used.
     */
    public static final List<String> IgnoreKeyValues =
        Arrays.asList(
            // paths and binaries
            "ogw_path_etc", "ogw_path_var", "ogw_path_run", "ogw_mainclass",
            "ogw_path_bin", "ogw_path_help", "ogw_path_tmp", "javabin",
            // ports
            "alarmmon_port", "heartbeat_port", "alarmmgr_port", "eventmgr_port",
            "usermgr_port", "configmgr_port", "node_port", "fileserver_port",
            "filebrowser_port", "alarmmon_port", "tpmon_port", "tpresmon_port",
            "heartbeat_port", "regheartbeat_port", "performance_port");

    /* hosts, ports and installation dependent directories */
    public static final List<String> IgnoreJavaOpts =
        Arrays.asList("-Djava.rmi.server.hostname", "-Dborland.enterprise.licenseDir",
                      "-Dborland.enterprise.licenseDefaultDir",
                      "-Dvbroker.orb.admDir", "-Djava.endorsed.dirs",
                      "-Dvbroker.se.iiop_tp.proxyHost",
                      "-Dvbroker.se.iiop_tp.host",
                      "-Dvbroker.se.iiop_tp.scm.iiop_tp.listener.proxyPort",
                      "-Dvbroker.se.iiop_tp.scm.iiop_tp.listener.port",
                      "-Dvbroker.ce.iiop.host", "-Dvbroker.orb.topLevelTCIndirection=3",
                      "-Dcmg.licenseserver.name");

    /**
     * AppendToClasspath keys matched by exact path string.
     */
    public static final List<String> IgnoreAppendClasspaths =
        Arrays.asList(
            "/opt/Borland/BDP/lib/lm.jar",
            "/opt/Borland/BDP/lib/vbsec.jar",
            "/opt/Borland/BDP/lib/vbjorb.jar",
            "/opt/Borland/BDP/lib/sanct4.jar",
            "/opt/Borland/BDP/lib/sanctuary.jar"
        );

    /* maps a property class to the keys to be omitted during the
       update process. */
    public static Map<Class<?>, List<String>> IgnoresByClass =
        new HashMap<Class<?>, List<String>>();

    static {
        // Every PairedProperty class handled by migrateProperties needs an entry here, or the
        // lookup returns null.
        IgnoresByClass.put(KeyValue.class, Rules.IgnoreKeyValues);
        IgnoresByClass.put(JavaOpt.class, Rules.IgnoreJavaOpts);
        IgnoresByClass.put(AppendToClasspath.class, Rules.IgnoreAppendClasspaths);
    }
}
