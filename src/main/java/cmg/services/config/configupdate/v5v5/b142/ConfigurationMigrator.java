/*
 * Walks each subject of the INI configuration and, for each Formatter subject naming a non-empty
 * config file, rewrites that XML file in place through FormatterXMLMigrator, reporting whether any
 * such file was found.
 */
package cmg.services.config.configupdate.v5v5.b142;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.FilePathResolver;
import cmg.util.IniFile;

import org.xml.sax.SAXException;

public class ConfigurationMigrator extends AbstractJobMigration {


  public ConfigurationMigrator() {
    super("CXC_132_9680_P1A", 142);
  }

  public boolean migrateConfig(IniFile config) {
    boolean converted = false;
    String[] names = config.getSubjects();
    for (int i = 0; i < names.length; i++) {
      String type = config.getValue(names[i], "type");
      if (type != null && type.equals("Formatter")) {
        String fileName = config.getValue(names[i],"FormatterEditorProfile.configFile");
        try {
          if (fileName != null && fileName.length() > 0){
            // Set before the call, so the result is true even when the migration below fails.
            converted = true;
            FormatterXMLMigrator.migrate(FilePathResolver.getPath(fileName));
          }
        }catch (SAXException sae) {
          // A failure is only logged, and the loop goes on with the remaining subjects.
          myLogger.severe("Failed to migrate Formatter XML file, " + fileName + " : "+ sae);
        }
      }
    }


    return converted;    
  }

}
