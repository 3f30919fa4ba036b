package cmg.stdapp.modulewrapper.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

/**
 * Profile for the module wrapper
 *
 */
public class ModuleWrapperProfile
    extends ActivityProfile
  {
    private static final long serialVersionUID = 4627853819883453180L;

    /**
     * The class name of the module
     */
    public StringProperty className = new StringProperty(this, "", true, new Validator[0]);

    /**
     * Number of threads in the thread pool.
     */
    public IntegerProperty instances = new IntegerProperty(this, 5, "instances", 0, 1000);
  
    /**
     * Whether one module instance is shared between the worker threads.
     */
    public BooleanProperty sharedModule = new BooleanProperty(this, false);
    
    /**
     * Create a new profile
     * 
     * @param parent the system this profile belongs to
     */
    public ModuleWrapperProfile(BaseSystem parent)
      {
        // Property fields above are initialised before this constructor body runs, each registered
        // against this profile.
        super(parent);
      }  
  }
