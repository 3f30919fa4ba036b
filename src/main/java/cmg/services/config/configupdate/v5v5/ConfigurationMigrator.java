/*
 * Runs the build-specific migrators in a fixed ascending order, each one only when the config's
 * buildnumber is at or below its threshold; the b142 step alone requires the number to be strictly
 * below. All of them modify the same IniFile, so each step sees the results of the earlier ones.
 * The result is true if any step whose result is checked reported a change. For example,
 * buildnumber 300 skips every step up to the 283 threshold and then runs the b332, AbmBE, b400 and
 * b401 steps.
 */
package cmg.services.config.configupdate.v5v5;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.services.config.configupdate.v5v5.b384.AbmBEMigrator;
import cmg.services.config.configupdate.v5v5.b400.DiameterFEConfigurationMigrator;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration
{
    public ConfigurationMigrator()
    {
        super("CXC_132_9680_R", 400);
    }

    @Override
    public boolean migrateConfig(IniFile aConfig)
    {
    	 boolean migrationOccured = false;
    	 
    	 // Without a build number all migrations are run.
    	 int buildNum = 0;
         String buildVersion =
             aConfig.getValue("OVERALL_PROPERTIES", "buildnumber");
         
         if (buildVersion != null) {
           // Integer.parseInt throws NumberFormatException on a value such as "12a", and nothing
           // here catches it.
           buildNum = Integer.parseInt(buildVersion);
         }
    	
    	
    	if(buildNum<142)
    	{
	    	// The return value is discarded, so changes made by this step alone do not make the
	    	// method return true.
	    	cmg.services.config.configupdate.v5v5.b142.ConfigurationMigrator migratorB142 = new cmg.services.config.configupdate.v5v5.b142.ConfigurationMigrator();
	    	migratorB142.migrateConfig(aConfig);
    	}
        
    	if(buildNum<=159)
    	{
	    	cmg.services.config.configupdate.v5v5.b159.ConfigurationMigrator migratorB159 = new cmg.services.config.configupdate.v5v5.b159.ConfigurationMigrator();
	    	if(migratorB159.migrateConfig(aConfig))
	    	{
	    	    migrationOccured = true;
	    	}
    	}

    	if(buildNum<=161)
    	{
	    	cmg.services.config.configupdate.v5v5.b161.ConfigurationMigrator migratorB161 = new cmg.services.config.configupdate.v5v5.b161.ConfigurationMigrator();
	    	if(migratorB161.migrateConfig(aConfig))
	    	{
	    	    migrationOccured = true;
	    	}
    	}
    	
    	if(buildNum<=169)
    	{
	    	cmg.services.config.configupdate.v5v5.b169.ConfigurationMigrator migratorB169 = new cmg.services.config.configupdate.v5v5.b169.ConfigurationMigrator();
	    	if(migratorB169.migrateConfig(aConfig))
	    	{
	    	    migrationOccured = true;
	    	}
    	}
    	
    	if(buildNum<=229)
    	{
	    	cmg.services.config.configupdate.v5v5.b218.ConfigurationMigrator migratorB218 = new cmg.services.config.configupdate.v5v5.b218.ConfigurationMigrator();
	    	if(migratorB218.migrateConfig(aConfig))
	    	{
	    	    migrationOccured = true;
	    	}
			}
    	
    	if(buildNum<=283)
    	{
	    	cmg.services.config.configupdate.v5v5.b219.ConfigurationMigrator migratorB219 = new cmg.services.config.configupdate.v5v5.b219.ConfigurationMigrator();
	    	if(migratorB219.migrateConfig(aConfig))
	    	{
	    	    migrationOccured = true;
	    	}
			}
    	
    	
    	if(buildNum<=332)
    	{
	    	cmg.services.config.configupdate.v5v5.b332.ConfigurationMigrator migratorB332 = new cmg.services.config.configupdate.v5v5.b332.ConfigurationMigrator();
	    	if(migratorB332.migrateConfig(aConfig))
	    	{
	    	    migrationOccured = true;
	    	}
        }
    	
    	if(buildNum <= 384)
		{
    		AbmBEMigrator migratorCxp102016 = new AbmBEMigrator();
    		if(migratorCxp102016.migrateConfig(aConfig))
			{
	    	    migrationOccured = true;
			}
    	}
    	
    	if(buildNum <= 400)
		{
            // Both b400 migrators are always run, each independently of the other's result; their
            // two flags are combined below.
            boolean multipleDiameterFE = false;
            boolean diameterConfigMigrated = false;
            
            cmg.services.config.configupdate.v5v5.b400.ConfigurationMigrator migratorb400 = new cmg.services.config.configupdate.v5v5.b400.ConfigurationMigrator();
            if(migratorb400.migrateConfig(aConfig))
            {
                multipleDiameterFE = true;
            }
            DiameterFEConfigurationMigrator diameterFEmigrator = new DiameterFEConfigurationMigrator();
            if(diameterFEmigrator.migrateConfig(aConfig))
            {
                diameterConfigMigrated = true;
            }
            
            if(diameterConfigMigrated || multipleDiameterFE)
            {
                migrationOccured = true;    
            }
		}
    	
        if(buildNum <= 401)
        {
            cmg.services.config.configupdate.v5v5.b401.ConfigurationMigrator migratorb401 = new cmg.services.config.configupdate.v5v5.b401.ConfigurationMigrator();
            if(migratorb401.migrateConfig(aConfig))
            {
                migrationOccured = true;
            }
        }
    	
        return migrationOccured;
    }
}
