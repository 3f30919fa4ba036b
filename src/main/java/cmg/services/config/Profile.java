package cmg.services.config;

import annotations.DependentInfo;
import annotations.Licensed;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.User;
import cmg.services.parameterDirectoryService.Parameter;
import cmg.util.IniFile;
import cmg.util.RuntimeIniValues;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Profiles are collections of parameters. Parameters are public fields of concrete
 * subclasses holding Property instances; public fields holding Profile instances are
 * treated as subprofiles. Concrete subclasses should have proper values in resource bundles.
 */
public abstract class Profile implements Serializable {

    private static final long serialVersionUID = 3771019738938337563L;

    private transient List<ProfileChangedListener> listeners = new ArrayList<ProfileChangedListener>();
    /**
     * Not serialized; rebuilt on first getHintsList after deserialization.
     */
    private transient List<String> hintsCache = null;


    /** The extension of the key in a resource bundle, used to retrieve the name of a profile. */
    public static final String RES_BUNDLE_EXTENSION = "RB";

    private final BaseSystem esys;
    private int rights = 1;
    private boolean resInit = false;
    private String name; // initialized lazily by initResource()

    public int getRights() {
        return rights;
    }

    protected void setRights(int r) {
        rights = r;
    }

    /**
     * Checks if the given user has the necessary rights to access this
     * profile.
     *
     * @param user
     *            a User object, representing the current user
     * @return <code>true</code> if the user has the necessary rights,
     *         <code>false</code> otherwise
     */
    public boolean hasAccess(User user) {
        // Access is granted when the profile's required rights do not exceed the user's; the
        // default requirement is 1.
        return rights <= user.getRights();
    }

// the system to which this Profile instance belongs
    public BaseSystem getSystem() {
        return esys;
    }

    public Profile() {
        this.esys = null;
    }
// constructor, accessible only to subclasses
    public Profile(BaseSystem esys) {
        this.esys = esys;
    }

// returns the className of this profile's most concrete subclass (without the packagename.part).
    public String getClassShortName() {
        String cln = this.getClass().getName();
        // With no package, lastIndexOf returns -1 and the full name is returned.
        return cln.substring(cln.lastIndexOf(".") + 1);
    }

    /**
     * return a property list for iteration.
     * @param includeProfiles if true, subprofiles are iterated too
     */
    public List<Property> getProperties(boolean includeProfiles) throws IllegalArgumentException, IllegalAccessException{
        List<Property> result = new ArrayList<Property>();

        for (Field f : getClass().getFields()) {
            if (Property.class.isAssignableFrom(f.getType())) {
                // Null Property fields are added as null entries; a null subprofile field throws
                // NullPointerException.
                result.add((Property) f.get(this));
            } else if (includeProfiles && Profile.class.isAssignableFrom(f.getType())) {
                result.addAll(((Profile) f.get(this)).getProperties(includeProfiles));
            }
        }
        return result;
    }

    public final String getName() {
        initResource();
        return name;
    }

    /**
     * Recursively calls <code>check()</code> on child properties and profiles.
     * Can be overridden.
     */
    public void check() throws SetPropertyValueException {
        Field[] af = this.getClass().getFields();
        for (int i = 0; i < af.length; i++) {
            Object x = null;
            try {
                x = af[i].get(this);
            } catch (IllegalAccessException ex) {
                // getFields returns only public fields, so this is reached only for a public field
                // not accessible to this class.
                throw new SetPropertyValueException("Non public attribute in profile.");
            }
            if (x instanceof Property) {
                // Only Property fields carry a DependentInfo check; disabled properties are not
                // validated.
                if (checkEnabled(af[i])) {
                    ((Property) x).check();
                }
            } else if (x instanceof Profile) {
                ((Profile) x).check();
            }
        }
    }

    /**
     * Checks if a property declaring DependentInfo is enabled or disabled.
     *
    **/
    private boolean checkEnabled(Field property) {
        DependentInfo anno = property.getAnnotation(DependentInfo.class);

        boolean enable = true;

        if (anno != null) {
            try {

                /*
                 * try to get the field with which property is dependent.
                 * if this field does not exist an exception will be thrown
                 */

                Property depProp = (Property) this.getClass().getField(anno.dependee()).get(this);

                /*
                 * Retrieve the dependent field respectively it's value as string.
                 */

                String s = depProp.getValueAsString();

                // A null dependee value skips the comparison, so the property stays enabled.
                if (s != null) {
                    for (String value : anno.values()) {
                        // The first matching value in values() decides the outcome; without any
                        // match, the last value sets enable.
                        if (s.equals(value) && anno.enableOnMatch()) {
                            enable = true;
                            break;
                        } else if (s.equals(value) && !anno.enableOnMatch()) {
                            enable = false;
                            break;
                        } else if (!s.equals(value) && !anno.enableOnMatch()) {
                            enable = true;
                        } else if (!s.equals(value) && anno.enableOnMatch()) {
                            enable = false;
                        }
                    }
                }
            } catch (Exception ex) { /* do nothing here */
            }
        }

        return enable;
    }

    /**
     * Initializes: profile's name, property's names, help, fields
     */
    synchronized void initResource() {
        // Resource lookup runs once per instance; later calls return at once. Synchronized so
        // concurrent getName calls do not initialize twice.
        if (this.resInit) {
            return;
        }
        try {
            // The bundle name is the fully qualified class name plus "RB"; without a "name" entry
            // the short class name is used.
            this.name = ResourceBundle.getBundle(
                this.getClass().getName() + RES_BUNDLE_EXTENSION,
                Locale.getDefault(),
                Services.getClassLoader()).getString("name");
        } catch (MissingResourceException mre) {
            this.name = this.getClassShortName();
        }

        Field[] af = this.getClass().getFields(); // enumerate public attributes
        for (int i = 0; i < af.length; i++) {
            Object x = null;
            try {
                x = af[i].get(this);
            } catch (IllegalAccessException ex) {
                /* do nothing */
            }
            if (x instanceof Property) {
                Property p = (Property) x;

                p._field = af[i].getName();

                try {
                    // Field texts come from the bundle of the declaring class, so inherited fields
                    // use their superclass bundle, not the subclass one.
                    ResourceBundle rb = ResourceBundle.getBundle(
                                    af[i].getDeclaringClass().getName() + RES_BUNDLE_EXTENSION,
                                    Locale.getDefault(),
                                    Services.getClassLoader());
                    p._name = rb.getString(af[i].getName() + ".name");
                    p._help = rb.getString(af[i].getName() + ".help");
                } catch (MissingResourceException mre) {
                    p._name = af[i].getName();
                    p._help = "";
                }
            }
        }
        this.resInit = true;
    }

    /**
     * Forwards the given IniFile to the Property attributes of this profile.
     *
     * @param activity the section name in the INI file.
     * @param prefix this prefix is prepended to the name (key) used in the INI file.
     * @return true if at least one property value has been set
     */
    public boolean load(String activity, IniFile ini, String prefix) throws SetPropertyValueException {
        boolean somethinghasbeenset=false;
        Field[] af = this.getClass().getFields(); // enumerate public attributes
        // Keys look like "prefix" + "ShortName." + field, e.g. prefix "A." on class Foo gives
        // "A.Foo.speed".
        String sPrefix = this.createKeyPrefix(prefix);
        List<Exception> exceptions = new LinkedList<Exception>();
        for (int i = 0; i < af.length; i++) {
            try {
                Object x = null;
                try {
                    x = af[i].get(this);
                } catch (IllegalAccessException ex) {
                    continue;
                }

                if (x instanceof Property) {
                    Property p = (Property) x;
                    String key = sPrefix + af[i].getName();
                    String s = ini.getValue(activity, key, p.getType());
                    try {
                        // Sets the value from the given ini file        
                        p.deserialize(s);
                        // Set even when the INI had no value, as long as deserialize accepted it.
                        somethinghasbeenset=true;
                    } catch (SetPropertyValueException ex) {
                        throw new SetPropertyValueException("No value for " + activity + "." + key + " property : " + ex.getMessage() + "\nThe default value " + p.getValueAsString() + " will be used.");
                    }
                } else if (x instanceof Profile) {
                    ((Profile) x).load(activity, ini, sPrefix);
                }

                /* Is a licensed annotation assigned to the property field
                 * and the profile has already property field
                 */
                if (x instanceof Property && af[i].isAnnotationPresent(Licensed.class)) {
                    try {
                        String featureName = af[i].getAnnotation(Licensed.class).featureName();

                        if (!Services.isLicensedFeatureEnabled(featureName) && Services.getLicenceKeyValue(featureName)==null) {
                            ((Property) x).setHidden(true);
                            ((Property) x).setValueAsString(af[i].getAnnotation(Licensed.class).defaultValue());
                        }
                    } catch (ServiceNotAvailableException ex) {
                        throw new SetPropertyValueException("Could not set value for property: " + af[i].getName() + " in profile " + this.getName() + " for activity: " + activity + ". " + ex.getMessage());
                    }
                }
            } catch (SetPropertyValueException ex) {
                exceptions.add(ex);
            }
        }
        if (exceptions.size() > 0) {
            throw createPropertyValueException(exceptions);
        }
        return somethinghasbeenset;
    }

    private SetPropertyValueException createPropertyValueException(List<Exception> exceptions) {
        StringBuilder sb = new StringBuilder().append(exceptions.size()).append(" exceptions occured:\n");
        for (Exception exception : exceptions) {
            sb.append(exception.getMessage()).append("\n");
        }
        return new SetPropertyValueException(sb.toString());
    }

    /**
     * Stores this profile into the given IniFile.
     */
    public void save(String activity, IniFile ini, String prefix) throws SetPropertyValueException {
        Field[] af = this.getClass().getFields(); // enumerate public attributes
        String sPrefix = null;
        // Builds the same key prefix as createKeyPrefix, so save and load address the same INI
        // keys.
        if (prefix == null) {
            sPrefix = getClassShortName() + ".";
        } else {
            sPrefix = prefix + getClassShortName() + "."; // uses prefix
        }

        for (int i = 0; i < af.length; i++) {
            Object x = null;
            try {
                x = af[i].get(this);
            } catch (IllegalAccessException ex) {
                continue;
            }
            if (x instanceof Property) {
                Property p = (Property) x;
                String s = p.serialize();
                ini.setValue(activity, sPrefix + af[i].getName(), s);

            } else if (x instanceof Profile) {
                ((Profile) x).save(activity, ini, sPrefix);
            } // af[i] is a subprofile
        }
    }

    /**
     * Returns the fully qualified name of a class that implements the UIComponent interface.
     * If the UI requires data from this profile, it must implement the UIComponent interface (see).
     *
     * @return the name of the class that implements this interface with default constructor and the following
     * 	public method:
     * <code>
     *	  public UIComponent createUIComponent(Profile p);
     * </code>
     * <code>null</code> vetos the UI
     */
    public String getUIComponentClass() {
        // Returning null instead vetoes the UI for this profile.
        return "cmg.gui.dialog.property.ProfilePanel";
    }

    /**
     * loads runtime editable values for all contained parameter from a RuntimeIniValues (only the flagged values are looked for)
     * @param activity used to look for the values
     * @param prefix may be null. If prefix is null, loads settings for the ProfileName of current profile
     * @return true, iff settings where changed for at least one property of this profile
     */
    public boolean loadRuntimeSettings(String activity, RuntimeIniValues rtvalues, String prefix) throws SetPropertyValueException {
        // retrieve preferences for this combination of activity and profile
        String[][] as = rtvalues.getAssignments(activity);

        if (null == as) {
            return false; // no settings for this activity at all!
        }
        boolean result = false;
        String sPrefix = createKeyPrefix(prefix);

        // Only the first row of the assignment table is scanned for keys.
        for (String t : as[0]) {
            int idx = t.indexOf('.');

            // Only assignments of the form "ShortName.field" for this profile's class are handled;
            // idx > 0 rejects keys that start with a dot or have none.
            if (idx > 0 && t.substring(0, idx).equals(getClassShortName())) { // assignment is for this profile!
                t = t.substring(idx + 1);

                Field field = null;
                Object x = null;
                try {
                    field = this.getClass().getField(t);
                    x = field.get(this);
                } catch (Exception ex) {
                    // Unknown or non-public field names are skipped, not reported.
                    continue; // do not accept field name if not exists or is not public
                }
                if (x instanceof Property) {
                    Property p = (Property) x;
                    String key = sPrefix + field.getName();
                    String s = rtvalues.getValue(activity, key, p.getType());

                    try {
                        if (p.isRunTimeEditable()) {
                            String ss = p.serialize();

                            // Deserializes when the stored and runtime values differ.
                            if (ss == null ? s != null : !ss.equals(s)) {
                                p.deserialize(s);
                                result = true;
                            }
                        }
                    } catch (SetPropertyValueException ex) {
                        throw new SetPropertyValueException("No value for " + p.getName() + " in profile " + this.getName() + " for activity: " + activity + " :\n " + ex.getMessage());
                    }
                } else if (x instanceof Profile) {
                    ((Profile) x).loadRuntimeSettings(activity, rtvalues, sPrefix);
                } // if x is instanceof Profile
            }
        }
        return result;

    }

    // constructs prefix for keys looked up in an IniFile
    private String createKeyPrefix(String prefix) {
        StringBuilder result = new StringBuilder();

        if (null != prefix) {
            result.append(prefix);
        }
        result.append(getClassShortName()).append(".");
        return result.toString();
    }

	/**
	 * Unchecked method for system profiles on which a license check must happen during initialization of services.
	 */
	public void checkLicense() {
		// default: no check
	}


    /**
     * Returns the string value of a nested Property object.
     *
     * @param fieldName
     *            the name of the (public) field holding the Property object
     * @return string representation of the property
     * @throws IllegalProfileException
     *            if the value could not be retrieved
     */
    public String getValueAsString(String fieldName) throws IllegalProfileException {
    	Property prop = null;
    	try {
	        prop = (Property) getClass().getField(fieldName).get(this);
	        return prop.getValueAsString();
	    } catch (Exception e) {
	    	String absoluteName = (prop != null) ? prop.getAbsoluteFieldName() : getName()+"#"+fieldName;
	    	// Keeps the part from the last dot on, then turns '#' into '.', so "Prof#speed"
	    	// becomes ".speed"-style names only after a dot.
	    	absoluteName = absoluteName.substring(Math.max(0, absoluteName.lastIndexOf('.'))).replace('#', '.');
	        throw new IllegalProfileException("Failed to get string value from property " + absoluteName + "\n" + e.getMessage(), e);
	    }
	}

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // listeners is transient and would be null after deserialization; subscribe and
        // notifyChanged rely on it being non-null.
        listeners = new ArrayList<ProfileChangedListener>();
    }

    public Parameter<?> resolveParameter(String path) {
        // Returns null when no system or no configuration is attached.
        Configuration c = null != esys ? esys.getConfig() : null;

        if (null != c) {
            return c.resolveParameter(path);
        } else {
            return null;
        }
    }

    public List<String> getHintsList() {
        // Once filled from the configuration, the list is kept for this instance even if the
        // configuration changes; with no configuration the empty list is not cached.
        if (null != hintsCache) {
            return hintsCache;
        }

        Configuration c = null != esys ? esys.getConfig() : null;

        if (null != c) {
            hintsCache = c.getHintsList();
            return hintsCache;
        }
        return Collections.emptyList();
    }

    public void subscribe(ProfileChangedListener listener) {
        listeners.add(listener); 
    }

    public void notifyChanged() {
        // Listeners are called in subscription order; a listener added twice is notified twice.
        for (ProfileChangedListener l : listeners) {
            l.notifyChanged(this);
        }
    }

    /**
     * Callback method that is invoked when this object is copied; optional implementation
     */
    public void onCopy() {}

    public boolean isPassive() {
        return false;
    }
}
