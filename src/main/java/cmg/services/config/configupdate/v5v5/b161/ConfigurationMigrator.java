/*
 * Moves the contents of external editor files into the configuration itself. For Formatter,
 * RADIUS, Diameter Charging F-E/B-E and PIPS Module Wrapper subjects, the file named by the old
 * configFile property is read, encoded into a textEditorString property, and the old property is
 * then deleted. An unreadable file is replaced by an encoded explanatory message, so the new
 * property is set whenever a path exists.
 */
package cmg.services.config.configupdate.v5v5.b161;

import cmg.services.config.TextEditorProperty;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.FileLoader;
import cmg.util.FilePathResolver;
import cmg.util.IniFile;

import java.io.IOException;

public class ConfigurationMigrator extends AbstractJobMigration {


  public ConfigurationMigrator() {
    super("CXC_132_9680_P1A", 161);
  }

  public boolean migrateConfig(IniFile config) {
    String[] subjects = config.getSubjects();
    boolean changed = false;
    for (int i = 0; i < subjects.length; i++) {
      String type = config.getValue(subjects[i],"type");
      if (type != null){
        if("Formatter".equals(type)){
          String property = "FormatterEditorProfile.configFile";
          String newPropertyName = "FormatterEditorProfile.textEditorString";
          String path = config.getValue(subjects[i],property);
          // Only a missing property is skipped; an empty path is not filtered out and is still
          // resolved and read.
          if( path != null ){
            changed = true;
            this.transformFileContent(config, subjects[i], newPropertyName, path);
            // The old property goes only after transformFileContent has written the new one, which
            // it does on success and on failure alike, so the file reference is never dropped
            // without a replacement.
            this.deleteProperty(property, config, subjects[i]);
          }
          //remove this non needed property
          this.deleteProperty("FormatterEditorProfile.lastVisitedDirectory", config, subjects[i]);
        }else if("RADIUS".equals(type)){
          String property = "RadiusEditorProfile.configFile";
          String newPropertyName = "RadiusEditorProfile.textEditorString";
          String path = config.getValue(subjects[i],property);
          if( path != null ){
            changed = true;
            this.transformFileContent(config, subjects[i], newPropertyName, path);
            this.deleteProperty(property, config, subjects[i]);
          }
          //remove this non needed property
          this.deleteProperty("RadiusEditorProfile.lastVisitedDirectory", config, subjects[i]);
        }else if("Diameter Charging F-E".equals(type) || "Diameter Charging B-E".equals(type)){
          String property = "DiameterEditorProfile.configFile";
          String newPropertyName = "DiameterEditorProfile.textEditorString";
          String path = config.getValue(subjects[i],property);
          if( path != null ){
            changed = true;
            this.transformFileContent(config, subjects[i], newPropertyName, path);
            this.deleteProperty(property, config, subjects[i]);
          }
          //remove this non needed property
          this.deleteProperty("DiameterEditorProfile.lastVisitedDirectory", config, subjects[i]);
        }else if("PIPS Module Wrapper".equals(type)){
          // Unlike the other branches, this one deletes no lastVisitedDirectory property.
          String property = "ModuleWrapperProfile.configFile";
          String newPropertyName = "ModuleWrapperEditorProfile.textEditorString";
          String path = config.getValue(subjects[i],property);
          if( path != null ){
            changed = true;
            this.transformFileContent(config, subjects[i], newPropertyName, path);
            this.deleteProperty(property, config, subjects[i]);
          }
        }
      }
    }

    // True when any handled subject had a configFile property; deleting lastVisitedDirectory alone
    // does not set it.
    return changed;
  }

  /**
   * Resolves the stored path, loads the whole file, encodes it with TextEditorProperty and stores
   * it under the new name on the given subject; an IOException is logged and an encoded notice is
   * stored instead.
   */
  private void transformFileContent(IniFile config, String jobName, String newPropertyName, String path){
    String filePath = FilePathResolver.getPath(path);
    String fileData;
    try {
      fileData = TextEditorProperty.encodeValueAsString(FileLoader.loadFile(filePath));
      config.setValue(jobName, newPropertyName, fileData);
    } catch (IOException e1) {
      myLogger.severe("Cannot open/read file= "+filePath);
      // The notice names the resolved path and asks the user to paste the file content into the
      // editor and press Migrate.
      config.setValue(jobName, newPropertyName, TextEditorProperty.encodeValueAsString(includeErrorMessage(filePath)));
    }
    // Reported in both cases, because the property is added whether the read succeeded or not.
    this.informChange(config.fileName, jobName, "Added new property: "+ newPropertyName);
  }
  /**
   * Builds a multi-line notice whose breaks are always "\n", whatever the platform's line
   * separator.
   */
  private static String includeErrorMessage (String filePath){
    StringBuffer buffer = new StringBuffer();
    buffer.append("The file '");
    buffer.append(filePath);
    buffer.append("'\n");
    buffer.append("could not be opened during the migration process. ");
    buffer.append("\n");
    buffer.append("Please locate the file to paste the content into the editor ");
    buffer.append("and press the 'Migrate' button.");
    return buffer.toString();
  }
}
