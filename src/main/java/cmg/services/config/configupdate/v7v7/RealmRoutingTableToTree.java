/*
 * Builds DiameterProfile.realmRoutingTree for each "Diameter B-E" subject that has no tree yet. It
 * combines the old realm routing table, the first row of the application routing table, the
 * transport protocol and the fallback flag. Subjects that already have a non-empty tree are left
 * alone, so a second run changes nothing.
 */
package cmg.services.config.configupdate.v7v7;

import cmg.services.config.MatrixUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class
RealmRoutingTableToTree
extends
AbstractJobMigration {



  private static final String
  TCP = "TCP";
  
  private static final String
  FAILOVER = "FAILOVER";
  
  private static final String
  FALLBACK = "FALLBACK";
  

  
  
  
  public
  RealmRoutingTableToTree()
  {
    super ( "CXC_172_8170_R2F29", 3187 );

  }


  @Override
  public
  boolean
  migrateConfig(IniFile iniFile)
  {
    boolean isChanged = false;

    String[] subjects = iniFile.getSubjects();
    for (String subject : subjects) {

      if ("Diameter B-E".equals(iniFile.getValue(subject, "type"))) {
        String tree = iniFile.getValue(subject, "DiameterProfile.realmRoutingTree");
        if (tree == null ||
            "".equals(tree) ) {

          String protocol = iniFile.getValue(subject, "DiameterProfile.transportProtocol");
          if ( protocol == null ) {
            protocol = TCP;
          }



          final String realmtable = iniFile.getValue(subject, "DiameterProfile.routingTableRealm");
          final String apptable   = iniFile.getValue(subject, "DiameterProfile.routingTableApplication");


          Object[][] tablerealm = MatrixUtil.matrixDeserialize(realmtable, -1);
          // Only the width of the first row is checked. A table that fails the check is replaced
          // by two example rows for realm.example, on ports 3869 and 3870.
          if ( tablerealm == null ||
               tablerealm.length <= 0 ||
              (tablerealm[0] == null) ||
               tablerealm[0].length != 3 ) {
            tablerealm = new Object[][] { {"realm.example",  "127.0.0.1", "3869"},
                                          {"realm.example",  "localhost", "3870"}
            };
          }

          Object[][] tableapp = MatrixUtil.matrixDeserialize(apptable, -1);
          if ( tableapp == null ||
               tableapp.length <= 0 ||
               tableapp[0] == null ||
               tableapp[0].length != 3 ) {
            // Default application row, used when the stored table is missing, empty or not three
            // columns wide.
            tableapp = new Object[][] { { 0, 3, 0 } };
          }

          // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing or
          // any other value gives FAILOVER.
          String routingType = Boolean.parseBoolean(iniFile.getValue(subject,"DiameterProfile.primaryFallbackEnabled") ) ? FALLBACK : FAILOVER;



          // realm table columns: realm, host, port; application table columns: three application values
          Object[][] newtable = new Object[tablerealm.length][];
          for(int i = 0; i<tablerealm.length; i++) {

            // Each realm row yields one 9-column tree row, and every tree row takes the first
            // application row. For example, realm row (r.ex, hostA, 3868), application row (0, 3,
            // 0), fallback off and no protocol give (FAILOVER, 1, r.ex, 0, 3, 0, hostA, 3868,
            // TCP).
            newtable[i] = new Object[] { routingType,
                                         "1",
                                         tablerealm[i][0],
                                         tableapp[0][0],
                                         tableapp[0][1],
                                         tableapp[0][2],
                                         tablerealm[i][1],
                                         tablerealm[i][2],
                                         protocol
            };
          }
          iniFile.setAndSaveValue(subject, "DiameterProfile.realmRoutingTree", MatrixUtil.matrixSerialize(newtable));
          isChanged = true;
        }
      }
    }

    return isChanged;
  }





}
