package cmg.services.config.configupdate;

import cmg.services.config.MatrixUtil;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * Moves the own node description table of Diameter Charging B-E activities into separate
 * own realm, vendor id and Diameter identity properties.
 */
public class DiameterChargingBEMigration extends AbstractJobMigration
{
    public DiameterChargingBEMigration()
    {
        // The build number 361 becomes part of the revision used both for sorting and for the
        // decision whether to run.
        super("CXC_172_8170_R1A145", 361);
    }
    
    @Override
    public boolean migrateConfig(IniFile iniFile)
    {
        // Every section is scanned; only those whose type equals "Diameter Charging B-E" are
        // changed.
        final String[] sections = iniFile.getSubjects();
        boolean modified = false;
        for(String section: sections)
        {
            String wantedType = "Diameter Charging B-E";
            if(wantedType.equals(iniFile.getValue(section, "type")))
            {
                // Found charging BE section, read ownNodeDescriptionTable
                String matrix = iniFile.getValue(section, "DiameterProfile.ownNodeDescriptionTable");
                // Sections without the table are skipped; later sections are still scanned and
                // the modified flag set by earlier sections is kept.
                if(matrix == null) continue;
                
                // Each row overwrites the values, so the last row wins
                for (Object[] row : MatrixUtil.matrixDeserialize(matrix, -1))
                {
                    // Each row is expected to hold at least three String cells, in the order
                    // realm, vendor id, node description.
                    String  ownRealm = (String)       row[0],
                            ownVendor = (String)      row[1],
                            ownNodeDescription = (String) row[2];
                            
                    try
                    {
                        // Remove, not used anymore
                        iniFile.deleteValue(section, "DiameterProfile.ownNodeDescriptionTable");
                        // Save needed realm data into separate properties
                        if(ownRealm == null) ownRealm = "";
                        // modified holds only the result of the last setValue call, not a combined
                        // value of all of them.
                        modified = iniFile.setValue(section, "DiameterProfile.ownRealm", ownRealm);
                        if(ownVendor == null) ownVendor = "";
                        modified = iniFile.setValue(section, "DiameterProfile.ownVendorId", ownVendor);
                        // Null cells become empty strings so that every target property is always
                        // written.
                        if(ownNodeDescription == null) ownNodeDescription = "";
                        modified = iniFile.setValue(section, "DiameterProfile.ownDiameterIdentity", ownNodeDescription);
                    }
                    catch (Exception e)
                    {
                        if (myLogger.isLoggable(Level.FINE))
                        {
                            myLogger.log(Level.FINE, "Error migrating Diameter Charging B-E activity", e);
                        }
                    }
                }
            }
        }
        return modified;
    }
}
