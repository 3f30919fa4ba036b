package cmg.services.config.configupdate.v6v6;

import cmg.services.config.MatrixUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 
 * Rewrites the realm routing tree of the Diameter B-E activities so that all
 * rows with the same value in the second column share the third column value
 * of the first such row.
 */
public class DiamBEPeerRealmToGroupRealm extends AbstractJobMigration {

	/**
	 * Constructor that tells the migrator from which item it is migrating
	 * and the build status it has to reach in order to mark the migration as
	 * successful.
	 * 
	 */
	public DiamBEPeerRealmToGroupRealm() {
		super("CXC_172_3982_R3D01", 950);
	}

	@Override
	public boolean migrateConfig(IniFile iniFile) {
		boolean isModified = false;
 		String[] sections = iniFile.getSubjects();
		for (String section : sections){
			if ("Diameter Charging B-E".equals(iniFile.getValue(section, "type"))) {
				// Every B-E activity is rewritten and reported as modified, even if no row
				// changes.
				Object[][] tree = MatrixUtil.matrixDeserialize(
						iniFile.getValue(section, "DiameterProfile.realmRoutingTree")
						, -1
				);
				ConcurrentMap<Object, Object> cMap = new ConcurrentHashMap<Object, Object>();
				for (int i = 0; i < tree.length; i++) {
					// The first row for each second-column value fixes the third-column value used
					// by all later rows with the same key.
					cMap.putIfAbsent(tree[i][1], tree[i][2]);
					tree[i][2] = cMap.get(tree[i][1]);
				}
				iniFile.setAndSaveValue(section,
						"DiameterProfile.realmRoutingTree",
						MatrixUtil.matrixSerialize(tree)
				);
				isModified = true;
			}
		}
		return isModified;
	}
}
