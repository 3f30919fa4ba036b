package cmg.services.config;

import cmg.services.Activity;
import cmg.services.Services;
import cmg.services.model.Model;
import cmg.services.model.SystemType;
import cmg.util.IniFile;
import cmg.util.RuntimeIniValues;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * One activity of a configuration: its name, its type from the Model, its profiles (one
 * instance of each profile class of the type), its connections (a ConnectionRule of the type's
 * kind) and its place in the configuration's view. It is stored as one section of the
 * configuration's INI file; on a node it creates the Activity that runs it.
 */
public class BaseSystem implements Serializable, Cloneable {

    private static final long serialVersionUID = -2741203542867705453L;

    /** INI keys of a system section */
    private static final String TYPE = "type";
    private static final String VIEWED_AS = "viewedAs";
    private static final String ID = "id";
    private static final String OUT_STREAM = "outStream";
    private static final String ERR_STREAM = "errStream";

    /** Position in the configuration view */
    public int xPosition;
    public int yPosition;
    private int windowHeight;
    private int windowWidth;
    private int windowXPosition;
    private int windowYPosition;

    private String name;
    private String uniqueId;
    private SystemType type;
    private ConnectionRule settings;
    private Configuration config;
    private Profile[] profiles = new Profile[0];
    private String errStream;

    /** The activity running this system on a node; created by createActivity() */
    private transient Activity activity;

    /**
     * Creates a system with a name only; load() gives it its type and profiles.
     */
    public BaseSystem(String name) {
        this.name = name;
    }

    /**
     * Creates a new system of the given type with default profile values.
     */
    public BaseSystem(String name, SystemType type, Configuration config) {
        this.name = name;
        this.config = config;
        // A new system gets a new id. The copy constructor and load keep the existing one.
        this.uniqueId = new UID().toString();
        setType(type);
        this.profiles = createProfiles(type);
    }

    /**
     * Creates a copy of src named name in config: same type, id, layout and profile values; no
     * connections (the caller replicates them).
     */
    public BaseSystem(String name, Configuration config, BaseSystem src) {
        this.name = name;
        this.config = config;
        this.uniqueId = src.uniqueId;
        this.xPosition = src.xPosition;
        this.yPosition = src.yPosition;
        this.windowHeight = src.windowHeight;
        this.windowWidth = src.windowWidth;
        this.windowXPosition = src.windowXPosition;
        this.windowYPosition = src.windowYPosition;
        this.errStream = src.errStream;
        // The type must be set first: setType builds the connection rule and createProfiles needs
        // the type.
        setType(src.type);
        this.profiles = createProfiles(src.type);

        // copy the values through their stored form
        IniFile values = new IniFile();
        // Profiles are written to a temporary IniFile under src's name and read back, so values go
        // through the same conversion as a stored file. A profile that fails to save is logged and
        // the others are still copied.
        try {
            for (Profile profile : src.profiles)
                profile.save(src.name, values, null);
        } catch (SetPropertyValueException e) {
            Configuration.LOGGER.log(Level.WARNING, "Could not copy the profiles of " + src.name, e);
        }
        loadProfiles(src.name, values);
        // onCopy runs only after every profile has its values.
        for (Profile profile : profiles)
            profile.onCopy();
    }

    private void setType(SystemType type) {
        this.type = type;
        // Null when the type or its settings are missing; getOutStream allows for that.
        this.settings = type == null || type.getSettings() == null ? null : type.getSettings().createConnectionRule(this);
    }

    /**
     * One instance of each profile class of the type, created with this system as owner.
     */
    private Profile[] createProfiles(SystemType type) {
        List<Profile> result = new ArrayList<Profile>();
        // Profiles follow the type's class order, and getProfile returns the first match, so the
        // order matters. A class that cannot be created is logged and left out, so the array can
        // be shorter than the class list.
        Class<Profile>[] classes = type == null ? null : type.getProfileClasses();
        if (classes != null) {
            for (Class<Profile> cls : classes) {
                try {
                    result.add(createProfile(cls));
                } catch (Exception e) {
                    Configuration.LOGGER.log(Level.SEVERE, "Could not create profile " + cls.getName() + " for " + name, e);
                }
            }
        }
        return result.toArray(new Profile[result.size()]);
    }

    private Profile createProfile(Class<Profile> cls) throws Exception {
        try {
            // Uses the BaseSystem constructor when there is one. It falls back to the no-argument
            // constructor only when that one does not exist; other failures propagate.
            Constructor<Profile> ctor = cls.getConstructor(BaseSystem.class);
            return ctor.newInstance(this);
        } catch (NoSuchMethodException e) {
            return cls.getConstructor().newInstance();
        }
    }

    @Override
    public Object clone() {
        try {
            // A shallow copy: profiles, settings, config and activity are shared with the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SystemType getType() {
        return type;
    }

    /**
     * @return the connection rule of this system (its in and out connections)
     */
    public ConnectionRule getSettings() {
        return settings;
    }

    public Configuration getConfig() {
        return config;
    }

    public void setConfig(Configuration config) {
        this.config = config;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Profile[] getProfiles() {
        return profiles;
    }

    /**
     * @return the first profile that is an instance of the class (or a subclass), or null
     */
    public <T extends Profile> T getProfile(Class<T> profileClass) {
        for (Profile profile : profiles) {
            if (profileClass.isInstance(profile))
                return profileClass.cast(profile);
        }
        return null;
    }

    /**
     * @return the first ActivityProfile of this system, or null
     */
    public ActivityProfile getMainProfile() {
        return getProfile(ActivityProfile.class);
    }

    /**
     * Creates the activity of this system's type, through the services' class loader.
     */
    public void createActivity() throws Exception {
        // Needs a type. The class comes from the services' class loader, not this class's own.
        Class<?> cls = Services.getClassLoader().loadClass(type.getActivity());
        activity = (Activity) cls.getDeclaredConstructor().newInstance();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Loads this system from its section of the IniFile: the type from the model (for the
     * configuration's product, if any), the layout and every profile of the type.
     *
     * @throws BaseSystemException if the section has no type or the model has no such type
     */
    public void load(IniFile ini, Model model) throws BaseSystemException {
        String typeName = ini.getValue(name, TYPE);
        if (typeName == null) {
            throw new BaseSystemException("No type given for activity " + name);
        }
        String product = config == null ? null : config.getProductNumber();
        // A missing product is passed as "".
        SystemType sysType = model.getSysType(typeName, product == null ? "" : product);
        if (sysType == null) {
            throw new BaseSystemException("Unknown or unlicensed activity type '" + typeName + "' of activity " + name);
        }
        setType(sysType);

        uniqueId = ini.getValue(name, ID);
        // A section without an id gets a new one, which changes on every load until it is saved.
        if (uniqueId == null) {
            uniqueId = new UID().toString();
        }
        // A missing or non-numeric value gives 0.
        xPosition = getInt(ini, "xPosition");
        yPosition = getInt(ini, "yPosition");
        windowHeight = getInt(ini, "windowHeight");
        windowWidth = getInt(ini, "windowWidth");
        windowXPosition = getInt(ini, "windowXPosition");
        windowYPosition = getInt(ini, "windowYPosition");
        errStream = ini.getValue(name, ERR_STREAM);

        // New profiles replace the old ones, so earlier values are dropped before the section is
        // read.
        profiles = createProfiles(sysType);
        loadProfiles(name, ini);
    }

    private void loadProfiles(String section, IniFile ini) {
        for (Profile profile : profiles) {
            try {
                profile.load(section, ini, null);
            } catch (SetPropertyValueException e) {
                // A bad value is logged and the other profiles still load.
                Configuration.LOGGER.warning("Activity " + name + ": " + e.getMessage());
            }
        }
    }

    private int getInt(IniFile ini, String key) {
        String value = ini.getValue(name, key);
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Saves this system as its section of the IniFile.
     */
    public void save(IniFile ini) throws SetPropertyValueException {
        // Needs a type; a system made with a name only must be loaded first.
        ini.setValue(name, TYPE, type.getName());
        ini.setValue(name, VIEWED_AS, getViewedAs());
        ini.setValue(name, ID, uniqueId);
        ini.setValue(name, "xPosition", String.valueOf(xPosition));
        ini.setValue(name, "yPosition", String.valueOf(yPosition));
        ini.setValue(name, "windowHeight", String.valueOf(windowHeight));
        ini.setValue(name, "windowWidth", String.valueOf(windowWidth));
        ini.setValue(name, "windowXPosition", String.valueOf(windowXPosition));
        ini.setValue(name, "windowYPosition", String.valueOf(windowYPosition));
        // Written for the stored file; load does not read it back.
        ini.setValue(name, OUT_STREAM, getOutStream());
        ini.setValue(name, ERR_STREAM, errStream);
        for (Profile profile : profiles) {
            profile.save(name, ini, null);
        }
    }

    /**
     * Other categories give null.
     */
    private String getViewedAs() {
        switch (type.getCategory()) {
            case SystemType.PROCESSING_SYSTEM:
                return "PROCESSING";
            case SystemType.PROXY_SYSTEM:
                return "PROXY";
            case SystemType.INFO_SYSTEM:
                return "INFO";
            default:
                return null;
        }
    }

    /**
     * @return the names of the out connections, sorted, comma separated; null if none
     */
    private String getOutStream() {
        if (settings == null)
            return null;
        BaseSystem[] out = settings.getOutConnections();
        if (out.length == 0)
            return null;
        String[] names = new String[out.length];
        for (int i = 0; i < out.length; i++)
            names[i] = out[i].getName();
        // Sorted, so the stored text does not depend on connection order. Out connections B and A
        // are saved as "A,B".
        Arrays.sort(names);
        return String.join(",", names);
    }

    /**
     * Loads the run-time editable values of this system's profiles (and its layout) from the
     * run-time changes.
     *
     * @param rollback true when the values undo an earlier change
     * @return true if any value changed
     */
    public boolean loadRuntimeSettings(RuntimeIniValues values, boolean rollback) throws SetPropertyValueException, BaseSystemException {
        // rollback only changes the log here; the values are loaded the same way.
        if (rollback) {
            Configuration.LOGGER.info("Rolling back run-time settings of " + name);
        }
        boolean changed = false;
        for (Profile profile : profiles) {
            // |= makes every profile load even after one has reported a change.
            changed |= profile.loadRuntimeSettings(name, values, null);
        }
        // Only keys present in the changes are applied; the rest keep their values. Layout changes
        // do not count towards the result.
        List<String> keys = Arrays.asList(values.getVariables(name));
        xPosition = keys.contains("xPosition") ? getInt(values, "xPosition") : xPosition;
        yPosition = keys.contains("yPosition") ? getInt(values, "yPosition") : yPosition;
        windowHeight = keys.contains("windowHeight") ? getInt(values, "windowHeight") : windowHeight;
        windowWidth = keys.contains("windowWidth") ? getInt(values, "windowWidth") : windowWidth;
        windowXPosition = keys.contains("windowXPosition") ? getInt(values, "windowXPosition") : windowXPosition;
        windowYPosition = keys.contains("windowYPosition") ? getInt(values, "windowYPosition") : windowYPosition;
        return changed;
    }

    @Override
    public String toString() {
        return name;
    }
}
