/*
 * Builds a DiameterProfile.realmRoutingTree value for each "Diameter Charging B-E" section that
 * has no tree or an empty one. The tree comes from that section's realm routing table, application
 * routing table, fallback flag and own port settings. Each realm table row becomes one nine-column
 * tree row, and every row shares the first application table row, one routing mode and one
 * transport. Missing or malformed tables are replaced by fixed example rows, and the old table
 * keys are left in place.
 */
package cmg.services.config.configupdate.v6v6;

import cmg.services.config.MatrixUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * Migrates the diameter realm and application routing tables to the realm
 * routing tree
 */
public class RealmRoutingTableToTree extends AbstractJobMigration
{
    /**
     * Routing mode and transport strings, written into column 0 and column 8 of every tree row.
     */
    private static final String FAILOVER = "FAILOVER";
    private static final String FALLBACK = "FALLBACK";
    private static final String TCP = "TCP";
    private static final String SCTP = "SCTP";
    
    public RealmRoutingTableToTree()
    {
        super("CXC_172_3982_R3A",900);
    }

    /**
     * The main method of the class
     * 
     * @see cmg.services.config.configupdate.ConfigurationMigrator#migrateConfig(cmg.util.IniFile)
     * @param iniFile
     *            The IniFile to migrate.
     * @return <code>true</code> if changes have been done, otherwise
     *         <code>false</code>.
     */
    public boolean migrateConfig(IniFile iniFile)
    {
        boolean wasMigrated = false;
        String[] subjects = iniFile.getSubjects();
        for (String subject : subjects)
        {
            String type = iniFile.getValue(subject, "type");

            if ("Diameter Charging B-E".equals(type))
            {
                String routingTree = iniFile.getValue(subject,
                        "DiameterProfile.realmRoutingTree");

              
                // A non-empty tree marks the section as already migrated, so running the migrator
                // again changes nothing there.
                if ( (routingTree == null) || ("".equals(routingTree))) 
                {
                    String transport = TCP;
                    
                    String ownTcpPort = iniFile.getValue(subject,
                            "DiameterProfile.ownTCPPort");
                    String ownSctpPort = iniFile.getValue(subject,
                            "DiameterProfile.ownSCTPPort");
                    
                    int i_ownTcpPort = 0;
                    int i_ownSctpPort = 0;
                    
                    // A missing (null) or non-numeric port throws here and leaves the value at 0,
                    // which then counts as no port.
                    try
                    {
                        i_ownTcpPort = Integer.parseInt(ownTcpPort);
                    }
                    catch (Exception e)
                    {
                    }
                    
                    try
                    {
                        i_ownSctpPort = Integer.parseInt(ownSctpPort);
                    }
                    catch (Exception e)
                    {
                    }
                    
                    // SCTP is chosen only when there is no usable TCP port but there is a non-zero
                    // SCTP port. For example, TCP "0" with SCTP "3868" gives SCTP, while having
                    // both ports set keeps TCP.
                    if (i_ownTcpPort == 0 && i_ownSctpPort != 0)
                    {
                        transport = SCTP;
                    }
                    
                    String realmTable = iniFile.getValue(subject,
                                    "DiameterProfile.routingTableRealm");
                    String applicationTable = iniFile.getValue(subject,
                                    "DiameterProfile.routingTableApplication");

                    Object[][] realmRoutingTable=MatrixUtil.matrixDeserialize(realmTable, -1);
                    // Falls back to two example rows when the table is absent or empty, or when
                    // its first row does not have exactly three columns (realm, host, port). Later
                    // rows are not checked.
                    if (realmRoutingTable == null || realmRoutingTable.length<=0 || realmRoutingTable[0]==null) {
                        realmRoutingTable = new Object[][] { { "realm.example", "127.0.0.1", "3869" },
                                             { "realm.example", "localhost", "3870" } };
                    } else {
                        if (realmRoutingTable[0].length!=3) {
                            realmRoutingTable = new Object[][] { { "realm.example", "127.0.0.1", "3869" },
                                             { "realm.example", "localhost", "3870" } };
                        }
                    }

                    Object[][] applRoutingTable=MatrixUtil.matrixDeserialize(applicationTable, -1);
                    // Only the first application row is used, so the same three values go into
                    // every tree row. The default row is 0, 3, 0.
                    if (applRoutingTable == null || applRoutingTable.length<=0 || applRoutingTable[0]==null) {
                        applRoutingTable = new Object[][] { { 0, 3, 0 } }; 
                    } else {
                        if (applRoutingTable[0].length!=3) {
                            applRoutingTable = new Object[][] { { 0, 3, 0 } };
                        }
                    }
                    
                    String primaryFallbackEnabled = iniFile.getValue(subject,
                            "DiameterProfile.primaryFallbackEnabled");

                    // Boolean.parseBoolean gives false for null or for any text other than "true"
                    // in any case, so a missing flag yields FAILOVER.
                    String routingMode = Boolean.parseBoolean(primaryFallbackEnabled) ? FALLBACK : FAILOVER;
                    
                    // One tree row per realm routing entry
                    Object[][] tree = new Object[realmRoutingTable.length][9];
                    for (int i=0; i< realmRoutingTable.length; i++)
                    {
                        Object[] x = tree[i];
                        x[0] = routingMode;
                        x[1] = "1";
                        x[2] = realmRoutingTable[i][0];
                        x[3] = applRoutingTable[0][0];
                        x[4] = applRoutingTable[0][1];
                        x[5] = applRoutingTable[0][2];
                        x[6] = realmRoutingTable[i][1];
                        x[7] = realmRoutingTable[i][2];
                        x[8] = transport;
                    }
                    

                    iniFile.setAndSaveValue(subject, "DiameterProfile.realmRoutingTree", 
                            MatrixUtil.matrixSerialize(tree));

                    wasMigrated = true;
                }
            }
        }

        return wasMigrated;
    }

}
