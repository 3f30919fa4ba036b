/*
 * Renames outdated job type values to their current names in every subject of the configuration
 * and reports whether any subject was changed.
 */
package cmg.services.config.configupdate.v5v5.b159;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

public class ConfigurationMigrator extends AbstractJobMigration {


  public ConfigurationMigrator() {
    super("CXC_132_9680_P1A", 159);
  }

  public boolean migrateConfig(IniFile config) {
    String[] jobs = config.getSubjects();
    boolean updated = false;
    for (int i = 0; i < jobs.length; i++) {
      String type = config.getValue(jobs[i],"type");
      // Matching is exact and case-sensitive; a subject with no type or any other type falls
      // through all nine branches untouched.
      if(type != null && "Parlay Charging SCF".equals(type)){
        this.changeProperty("type", "Parlay Charging", config, jobs[i]);
        updated = true;
      } else if ("SNMPCollector".equals(type)){
        this.changeProperty("type", "SNMP", config, jobs[i]);
        updated = true;
      } else if ("SCAP-Diameter".equals(type)){
        this.changeProperty("type", "SCAP Diameter", config, jobs[i]);
        updated = true;
      } else if ("SCAP-Radius".equals(type)){
        this.changeProperty("type", "SCAP Radius", config, jobs[i]);
        updated = true;
      } else if ("Combined FTP Distributor".equals(type)){
        this.changeProperty("type", "FTP Distributor", config, jobs[i]);
        updated = true;
      } else if ("SFTP".equals(type)){
        // For example, a subject of type "SFTP" leaves with type "SFTP Distributor".
        this.changeProperty("type", "SFTP Distributor", config, jobs[i]);
        updated = true;
      } else if ("Charging Data Record Preparer".equals(type)){
        this.changeProperty("type", "CDR Preparer", config, jobs[i]);
        updated = true;
      } else if ("Smpp Backend".equals(type)){
        this.changeProperty("type", "SMPP B-E", config, jobs[i]);
        updated = true;
      } else if ("Smpp Frontend".equals(type)){
        this.changeProperty("type", "SMPP F-E", config, jobs[i]);
        updated = true;
      }
    }
    // True only if some subject matched an old name; since no new name equals an old one, a second
    // run over the same configuration changes nothing and returns false.
    return updated;

  }

}
