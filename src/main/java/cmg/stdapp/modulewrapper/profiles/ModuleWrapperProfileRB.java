/*
 * Supplies display names and help texts for the module wrapper profile. Each key is a property
 * name followed by ".name" or ".help", and a bare "name" key labels the profile itself.
 */
package cmg.stdapp.modulewrapper.profiles;

import java.util.ListResourceBundle;

/**
 * Resourcebundle for the module wrapper profile.
 * 
 */
public class ModuleWrapperProfileRB
    extends ListResourceBundle
  {

    @Override
    public Object[][] getContents()
      {
        return contents;
      }

    /**
     * The key prefixes follow the profile's field names, so "instances.name" pairs with the
     * instances field.
     */
    public static final Object[][] contents = new Object[][]
      {
        {"name", "General"},
        {"className.name", "Class"},
        {"className.help", "The classname of the module."},
        {"instances.name", "Number of workers"},
        {"instances.help", "Number of worker threads."},
        {"sharedModule.name", "Shared module"},
        {"sharedModule.help", "Check this to share one module instance between worker threads."},
        {"configFile.name", "Config file"},
        {"configFile.help", "Config file."},
        {"config.name", "Config"},
        {"config.help", "Module config."}
      };
  }
