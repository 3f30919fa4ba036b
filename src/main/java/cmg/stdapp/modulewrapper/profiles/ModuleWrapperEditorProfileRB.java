/*
 * Supplies the display label for the module wrapper editor profile as a single key-value resource
 * pair.
 */
package cmg.stdapp.modulewrapper.profiles;

import java.util.ListResourceBundle;

/**
 * Resourcebundle for the module wrapper editor profile.
 * 
 */
public class ModuleWrapperEditorProfileRB
    extends ListResourceBundle
  {

    @Override
    public Object[][] getContents()
      {
        return contents;
      }

    public static final Object[][] contents = new Object[][]
      {
       //config      
        {"name", "Config"}
      };
  }
