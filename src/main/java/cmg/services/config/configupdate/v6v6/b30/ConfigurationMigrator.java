/*
 * Walks every section of the INI file and, for three section types, adds an isMigrated key under a
 * type-specific profile prefix with the value false, but only when that key is missing, so
 * existing values are never overwritten. It returns true if at least one key was added; a file
 * whose matching sections all carry the key already returns false, so a second run over the same
 * file reports no change.
 */
package cmg.services.config.configupdate.v6v6.b30;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration
{
	public ConfigurationMigrator()
	{
		super("CXC_172_3982_R1A", 30);
	}

	public boolean migrateConfig(IniFile iniFile)
	{
		boolean dirty = false;

		for (String subject : iniFile.getSubjects())
		{
			String type = iniFile.getValue(subject, "type");
			
			if (type != null)
			{
				if ("CCN Diameter".equals(type))
				{
					String property = "DiameterMapEventProfile.isMigrated";
					
					if (iniFile.getValue(subject, property) == null)
					{
						iniFile.setValue(subject, property, "false");
						dirty = true;
					}
				} // CCN Diameter
				else if ("SCAP Diameter".equals(type))
				{
					String property = "SCAPDiameterActivityProfile.isMigrated";
					
					if (iniFile.getValue(subject, property) == null)
					{
						iniFile.setValue(subject, property, "false");
						dirty = true;
					}
				} // SCAP Diameter
				else if ("Ericsson Rating".equals(type))
				{
					String property = "EreLibProfile.isMigrated";
					
					if (iniFile.getValue(subject, property) == null)
					{
						iniFile.setValue(subject, property, "false");
						dirty = true;
					}
				} // Rating
			} // Not null
		} // for (String subject : iniFile.getSubjects())

		return dirty;
	} // migrateConfig(IniFile)
}
