/*
 * Renames five File Distributor keys whose names begin with a capital letter to their
 * lower-camel-case forms: ResetIndexAtStart, IndexStart, IndexEnd and DiskDir under
 * CommonDistributorProfile, and EventList under DREncoderProfile. Each rename is an independent
 * block that reuses the same local variables, and the method returns true if any key in any job
 * was moved.
 */
package cmg.services.config.configupdate.v6v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class FileDistributorProfileMigrator extends AbstractJobMigration {

	public FileDistributorProfileMigrator() {
		super("CXC_172_8170_R1A97", 365);
	}

	@Override
	public boolean migrateConfig(IniFile param) {
		String type = null;
		String oldValueParam = null;
		String newValueParam = null;
		String oldValue = null;
		boolean ret = false;
		String[] subjects = param.getSubjects();
		for (String job : subjects) {
			// Jobs of any other type, or with no type, pass through untouched.
			type = param.getValue(job, "type");
			// only modify file distributor jobs
			if ("File Distributor".equals(type)) {
				// CommonDistributorProfile.ResetIndexAtStart
				oldValueParam = "CommonDistributorProfile.ResetIndexAtStart";
				newValueParam = "CommonDistributorProfile.resetIndexAtStart";
				// A key moves only when the old name exists and the new name does not, so a job
				// holding both keeps both, and an already-set new value is never overwritten.
				if (param.getValue(job, oldValueParam) != null
						&& param.getValue(job, newValueParam) == null) {
					// Example: ResetIndexAtStart=true with no resetIndexAtStart ends as
					// resetIndexAtStart=true, with the capitalized key removed.
					oldValue = param.getValue(job, oldValueParam);
					param.deleteValue(job, oldValueParam);
					param.setAndSaveValue(job, newValueParam, oldValue);
					ret = true;
				}

				// CommonDistributorProfile.IndexStart
				oldValueParam = "CommonDistributorProfile.IndexStart";
				newValueParam = "CommonDistributorProfile.indexStart";
				if (param.getValue(job, oldValueParam) != null
						&& param.getValue(job, newValueParam) == null) {
					oldValue = param.getValue(job, oldValueParam);
					param.deleteValue(job, oldValueParam);
					param.setAndSaveValue(job, newValueParam, oldValue);
					ret = true;
				}

				// CommonDistributorProfile.IndexEnd
				oldValueParam = "CommonDistributorProfile.IndexEnd";
				newValueParam = "CommonDistributorProfile.indexEnd";
				if (param.getValue(job, oldValueParam) != null
						&& param.getValue(job, newValueParam) == null) {
					oldValue = param.getValue(job, oldValueParam);
					param.deleteValue(job, oldValueParam);
					param.setAndSaveValue(job, newValueParam, oldValue);
					ret = true;
				}

				// CommonDistributorProfile.DiskDir
				oldValueParam = "CommonDistributorProfile.DiskDir";
				// The value is copied verbatim, so a directory path keeps its separators and
				// letter case.
				newValueParam = "CommonDistributorProfile.diskDir";
				if (param.getValue(job, oldValueParam) != null
						&& param.getValue(job, newValueParam) == null) {
					oldValue = param.getValue(job, oldValueParam);
					param.deleteValue(job, oldValueParam);
					param.setAndSaveValue(job, newValueParam, oldValue);
					ret = true;
				}

				// DREncoderProfile.EventList
				oldValueParam = "DREncoderProfile.EventList";
				newValueParam = "DREncoderProfile.eventList";
				if (param.getValue(job, oldValueParam) != null
						&& param.getValue(job, newValueParam) == null) {
					oldValue = param.getValue(job, oldValueParam);
					param.deleteValue(job, oldValueParam);
					param.setAndSaveValue(job, newValueParam, oldValue);
					ret = true;
				}
			}
		}
		return ret;
	}

}
