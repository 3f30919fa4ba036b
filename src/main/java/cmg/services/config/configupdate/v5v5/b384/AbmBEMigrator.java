/*
 * Converts sections of type ABM B-E into ABM Sync B-E sections. The four separate connection
 * settings are read, removed and folded into a single serverTable entry, load balancing is set to
 * false and the reconnect value to 30. migrateConfig returns true when any section was converted.
 */
package cmg.services.config.configupdate.v5v5.b384;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class AbmBEMigrator extends AbstractJobMigration
{
    
    
    /**
     * Old and new type names; a section with no type never matches, because equals is called on
     * the constant.
     */
    private static String ABM_BE_KEY_OLD = "ABM B-E";
    private static String ABM_BE_KEY_NEW = "ABM Sync B-E";

    public AbmBEMigrator()
    {
        super("CXC_132_9680_A1_R1A", 384);
    }

    /* (non-Javadoc)
     * @see cmg.services.config.configupdate.AbstractJobMigration#migrateConfig(cmg.util.IniFile)
     */
    public boolean migrateConfig(IniFile iniFile)
    {
        boolean changed = false;
        String[] subjects = iniFile.getSubjects();
        String subject_;
        String value_;
        String host;
        String port;
        String clients;
        String timeout_;

        for (int i = 0; i < subjects.length; i++)
        {
            subject_ = subjects[i];
            value_ = iniFile.getValue(subject_, "type");
            if (ABM_BE_KEY_OLD.equals(value_))
            {
                changed = true;
                iniFile.setValue(subject_, "type", ABM_BE_KEY_NEW);
                // Each setting is read before it is deleted, since its value is needed afterwards
                // for the server table.
                host = iniFile.getValue(subject_, "AbmProfile.host");
                iniFile.deleteValue(subject_, "AbmProfile.host");
                port = iniFile.getValue(subject_, "AbmProfile.port");
                iniFile.deleteValue(subject_, "AbmProfile.port");
                clients = iniFile.getValue(subject_, "AbmProfile.clients");
                iniFile.deleteValue(subject_, "AbmProfile.clients");
                timeout_ = iniFile.getValue(subject_, "AbmProfile.timeout");
                iniFile.deleteValue(subject_, "AbmProfile.timeout");
                // Host h1, port 1234, clients 5 and timeout 10 give "Primary# h1# 1234# 5# 10"; a
                // setting that was absent shows up as the text null.
                iniFile.setValue(subject_, "AbmProfile.serverTable", "Primary# " + host + "# " + port + "# "
                        + clients + "# " + timeout_);
                iniFile.setValue(subject_, "AbmProfile.loadBalancing", "false");
                iniFile.setValue(subject_, "AbmProfile.reconnectTextBox", "30");
            }

        }

        return changed;
    }

}
