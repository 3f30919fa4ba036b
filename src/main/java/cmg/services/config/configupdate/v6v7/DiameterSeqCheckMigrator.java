/*
 * Normalizes DiameterSessionProfile.recordNumberSequenceCheck on "Diameter F-E" jobs to a
 * sequence-check policy name. Boolean values are mapped to SequenceChecker.Policies constants, and
 * a job with no value gets one derived from duplicateRequestDetection.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.stdapp.diameter.common.sequencecheck.SequenceChecker;
import cmg.util.IniFile;

public class DiameterSeqCheckMigrator extends AbstractJobMigration {

	public DiameterSeqCheckMigrator() {
		super("CXC_172_8170_R1A281", 600);
	}
	
	@Override
	public boolean migrateConfig(IniFile param) {
		String[] subjects = param.getSubjects();
		boolean ret = false;
		for(String subject : subjects) {
			String type = param.getValue(subject, "type");
			if(type != null && type.equals("Diameter F-E")) {
				String seqCheckValue = param.getValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck");
				if(seqCheckValue != null) {
					// Only the exact strings "false" and "true" are converted, to NONE and
					// NEXT_DIFFERENT; any other stored value, such as a policy name written
					// earlier, is left as is and does not set the result flag.
					if(seqCheckValue.equals("false")) {
						param.deleteValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck");
						param.setValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck", SequenceChecker.Policies.NONE.toString());
						ret = true;
					} else if(seqCheckValue.equals("true")) {
						param.deleteValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck");
						param.setValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck", SequenceChecker.Policies.NEXT_DIFFERENT.toString());
						ret = true;
					}
				} else {
					String duplicateDetection = param.getValue(subject, "DiameterSessionProfile.duplicateRequestDetection");
					// A duplicateRequestDetection of "true", or any value other than "false",
					// gives "Next different"; "false" or no value gives "None". This branch always
					// reports a change.
					if(duplicateDetection != null && !duplicateDetection.equals("false")) {
						param.setValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck", "Next different");
					} else {
						param.setValue(subject, "DiameterSessionProfile.recordNumberSequenceCheck", "None");
					}
					ret = true;
				}
			}
		}
		return ret;
	}

}
