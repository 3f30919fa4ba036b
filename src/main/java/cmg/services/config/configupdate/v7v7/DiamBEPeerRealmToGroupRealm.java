/*
 * Makes the group realm consistent per peer realm in the realm routing tree of every "Diameter
 * B-E" subject. The first group realm seen for a peer realm is copied into each later row with the
 * same peer realm, and the table is written back.
 */
package cmg.services.config.configupdate.v7v7;

import cmg.services.config.MatrixUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class
DiamBEPeerRealmToGroupRealm
extends
AbstractJobMigration
{



  public
  DiamBEPeerRealmToGroupRealm()
  {
    super ( "CXC_172_8170_R2G09", 3232 );

  }



  @Override
  public
  boolean
  migrateConfig(IniFile iniFile)
  {
    boolean isChanged = false;

    String[] subjects = iniFile.getSubjects();
    for(String subject : subjects) {

      if ("Diameter B-E".equals(iniFile.getValue(subject, "type"))) {

        Object[][] array = MatrixUtil.matrixDeserialize(iniFile.getValue(subject, "DiameterProfile.realmRoutingTree"), -1);
        ConcurrentMap<Object, Object> map = new ConcurrentHashMap<Object, Object>();

        // column 1 holds the peer realm, column 2 the group realm
        for (int i = 0; i < array.length; i++) {
          // putIfAbsent keeps the first pairing, so rows (r1, g1) then (r1, g2) both end up with
          // g1. ConcurrentHashMap rejects nulls, so a null cell here throws NullPointerException.
          map.putIfAbsent(array[i][1],
                          array[i][2]);

          array[i][2] =  map.get(array[i][1]);
        }
        iniFile.setAndSaveValue(subject, "DiameterProfile.realmRoutingTree", MatrixUtil.matrixSerialize(array));

        isChanged = true;

      }
    }
    return isChanged;
  }




}
