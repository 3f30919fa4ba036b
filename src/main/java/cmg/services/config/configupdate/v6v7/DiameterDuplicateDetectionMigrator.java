/*
 * Copies DiameterSessionProfile.duplicateRequestDetection into recordNumberSequenceCheck for
 * "Diameter Charging F-E" jobs that have the first key but not the second, returning true if any
 * job changed.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class DiameterDuplicateDetectionMigrator extends AbstractJobMigration {

	public DiameterDuplicateDetectionMigrator() {
		super("CXC_172_8170_R1A137", 349);
	}
	
	@Override
	public boolean migrateConfig(IniFile param) {
		String[] subjects = param.getSubjects();
		boolean ret = false;
		for(String subject : subjects) {
			String type = param.getValue(subject, "type");
			if(type != null && type.equals("Diameter Charging F-E")) {
				String duplicateDetectionValue = param.getValue(subject, "DiameterSessionProfile.duplicateRequestDetection");
				String seqCheckValue = param.getValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck");
				// The source key is kept and an existing sequence-check value is never
				// overwritten; a copied "true" or "false" is what DiameterSeqCheckMigrator
				// converts to a policy name.
				if(duplicateDetectionValue != null && seqCheckValue == null) {
					param.setValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck", duplicateDetectionValue);
					ret = true;
				}
			}
		}
		return ret;
	}

}
