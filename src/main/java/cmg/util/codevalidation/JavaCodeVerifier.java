/*
 * Checks user-supplied Java formatter code in two stages: text scans of the source for blocked
 * class names, packages, method calls and a setParameter key, and reflection checks on an instance
 * of the compiled class. Each text scan gathers every blocked key that occurs as a substring and
 * reports them together in one specific exception. codeReflectInspection runs the structural
 * checks in a fixed order (inner classes, methods, constructors, superclass, interfaces) and stops
 * at the first violation. The allowed interface and superclass names are fixed at construction,
 * and the block lists are protected fields that a subclass can replace.
 */
package cmg.util.codevalidation;

import cmg.stdapp.javaformatter.exceptions.ReflectException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedClassException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedMethodException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedPackageException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This helper class is used to parse java code for
 * disallowed code constructs and classes.
 *
 */
public class JavaCodeVerifier {

    /**
     * Fully qualified name that the single directly declared interface of the inspected class must
     * equal.
     */
    private final String allowedInterface;
    private final String allowedSuperClass;
    protected boolean allowInnerClasses = false;                        // disallowed by default
    /**
     * Both qualified and simple names are listed because matching is plain substring search, so a
     * simple name also matches any text that contains it; for example, an identifier myThreadCount
     * hits "Thread".
     */
    protected String[] blockedClasses = {
            "java.lang.Thread", "java.io.Socket", "java.lang.ClassLoader", "java.lang.Runtime",
            "java.lang.Process", "java.lang.Compiler", "Thread", "Socket", "ClassLoader",
            "Runtime", "Process", "Compiler"};
    /**
     * These are package prefixes matched as substrings, so "java.io" also matches "java.io.File"
     * and "javax" matches any javax reference.
     */
    protected String[] blockedPackages = {
            "java.io", "java.lang.reflect", "java.net", "java.rmi", "javax"};
    protected String[] blockedMethods = {"System.exit"};
    /**
     * The entry is the call prefix including the quoted key, so it is reported when the source
     * passes this key literal as the first argument to setParameter.
     */
    protected String[] blockedSetParameters = {"setParameter(\"Config.State\""};

    public JavaCodeVerifier() {
        this("cmg.stdapp.javaformatter.definition.JavaFormatterInterface",
             "cmg.stdapp.javaformatter.definition.JavaFormatterBase");
    }

    public JavaCodeVerifier(String theInterface, String theSuperClass) {
        allowedInterface = theInterface;
        allowedSuperClass = theSuperClass;
        // Boolean.getBoolean reads a JVM system property and yields true only when the property
        // equals "true", ignoring case; an absent property or any other value keeps inner classes
        // disallowed.
        allowInnerClasses = Boolean.getBoolean("cmg.server.allowInnerClasses");
    }

    /**
     * For example, code containing Runtime.getRuntime() but not the qualified name yields
     * "Runtime, " in the message.
     */
    public void blockedClassInspection(String theCode) throws UnsupportedClassException {
        StringBuilder illegals = getUnsupportedStringOccurences(theCode,
                                                                blockedClasses, ", ");
        if (illegals.length() > 0) {
            throw new UnsupportedClassException("Possible use of unsupported classes in custom code: "
                    + illegals.toString() + " If used as a name or pure text, please rephrase.");

        }
    }

    /**
     * Each package found is shown with ".*, " appended, for example "java.net.*, ".
     */
    public void blockedPackagesInspection(String theCode) throws UnsupportedPackageException {
        StringBuilder illegals =
                getUnsupportedStringOccurences(theCode, blockedPackages, ".*, ");
        if (illegals.length() > 0) {
            throw new UnsupportedPackageException("Possible use of unsupported packages in custom code: "
                    + illegals.toString() + " If used as a name or pure text, please rephrase.");

        }
    }

    /**
     * Each method found is shown with "(...), " appended, for example "System.exit(...), ".
     */
    public void blockedMethodsInspection(String theCode) throws UnsupportedMethodException {
        StringBuilder illegals =
                getUnsupportedStringOccurences(theCode, blockedMethods, "(...), ");
        if (illegals.length() > 0) {
            throw new UnsupportedMethodException("Possible use of unsupported methods in custom code: "
                    + illegals.toString() + " If used as a name or pure text, please rephrase.");

        }
    }

    public void blockedSetParametersInspection(String theCode) throws UnsupportedMethodException {
        StringBuilder illegals =
                getUnsupportedStringOccurences(theCode, blockedSetParameters, "), ");
        if (illegals.length() > 0) {
            throw new UnsupportedMethodException("Possible use of unsupported parameters in custom code: "
                    + illegals.toString() + " If used as a name or pure text, please rephrase.");

        }
    }

    /**
     * Calls indexOf for each key and appends the key plus the closure for every hit, in array
     * order; an empty builder means that no key occurred, and a null theCode throws
     * NullPointerException.
     */
    private StringBuilder getUnsupportedStringOccurences(String theCode,
                                                         String[] blockedKeys,
                                                         String closure) {
        StringBuilder illegalBuilder = new StringBuilder();
        for (String blockedKey : blockedKeys) {
            if (theCode.indexOf(blockedKey) > -1) {
                illegalBuilder.append(blockedKey).append(closure);
            }
        }
        return illegalBuilder;
    }

    /**
     * Inspects the runtime class of theObject, so the class must already be loaded and
     * instantiated, and a null argument throws NullPointerException. NoClassDefFoundError is
     * declared because reflecting on declared members can require loading the types they refer to.
     */
    public void codeReflectInspection(Object theObject) throws ReflectException, NoClassDefFoundError {

        // check for inner classes
        reflectInnerClasses(theObject.getClass().getClasses());

        // check for modified methods
        reflectMethods(theObject.getClass().getDeclaredMethods());

        // only one version of the constructor is allowed, the default constructor,
        // check the number of the declared constructors and the number of arguments
        reflectConstructor(theObject.getClass().getDeclaredConstructors());

        // check the super class
        reflectSuperClass(theObject.getClass().getSuperclass());

        // check the implemented interfaces
        reflectInterfaces(theObject.getClass().getInterfaces());
    }

    /**
     * Overloads of format or initialize are checked one by one, so a second format with a
     * different parameter list fails the parameter check. Every other declared method, of any
     * name, must be private, so a protected or package-private helper is rejected.
     */
    protected void reflectMethods(Method[] theMethods) throws ReflectException {
        for (Method method : theMethods) {
            // is it one of the public entry points?
            if (method.getName().equals("format") || method.getName().equals("initialize")) {
                // check if modifier allows accessor method to be called.
                if (!Modifier.isPublic(method.getModifiers())) {
                    throw new ReflectException("Modifier for method " + method.getName() + " altered, must be public.");
                }
                // format takes exactly one DataObject, initialize takes no parameters.
                if (method.getName().equals("format")) {
                    // The parameter is compared by fully qualified name rather than by Class
                    // identity, so a DataObject loaded by a different class loader still matches.
                    Class[] allParameters = method.getParameterTypes();
                    if (allParameters.length != 1 ||
                            !allParameters[0].getName().equals("cmg.stdapp.javaformatter.DataObject")) {
                        throw new ReflectException(
                                "Parameters for method format() altered or more than one implementation added, " +
                                        "only one version of format is allowed with parameter of type cmg.stdapp.javaformatter.DataObject.");
                    }
                } else {
                    if (method.getName().equals("initialize")) {
                        if (method.getParameterTypes().length > 0) {
                            throw new ReflectException("Method initialize() altered, no parameters allowed");
                        }
                    }
                }
            } else {
                // All other methods must be private.
                if (!Modifier.isPrivate(method.getModifiers())) {
                    throw new ReflectException("Error for method " + method.getName() +
                            ", modifier for all methods besides format() and initialize() must be private.");
                }
            }
        }
    }

    /**
     * getDeclaredConstructors includes non-public constructors, so exactly one constructor of any
     * visibility is accepted if it takes no parameters; a class with no explicit constructor
     * passes through its implicit one.
     */
    protected void reflectConstructor(Constructor<?>[] theConstructors) throws ReflectException {
        // only one version is allowed
        if (theConstructors.length != 1) {
            throw new ReflectException("Constructors added, only default constructor allowed.");
        } else { // one constructor defined!
            // it must be the parameter free default constructor
            if (theConstructors[0].getParameterTypes().length > 0) {
                throw new ReflectException(
                        "Parameters added to constructor, only default parameter free constructor allowed.");
            }
        }
    }

    /**
     * An empty interface array is reported as a ReflectException.
     */
    protected void reflectInterfaces(Class<?>[] theInterfaces) throws ReflectException {
        // must only implement the allowed interface
        if (theInterfaces.length > 1) {
            throw new ReflectException("Interfaces added, only " + allowedInterface + " allowed.");
        } else if (theInterfaces.length == 0) {
            throw new ReflectException("Interface missing, " + allowedInterface + " required.");
        } else {
            // only one interface defined. Check if it is the allowed interface
            if (!theInterfaces[0].getName().equals(allowedInterface)) {
                // getInterfaces lists only interfaces declared directly by this class, so one
                // inherited through the superclass does not count toward the single required
                // entry.
                throw new ReflectException("Interface changed, only " + allowedInterface + " allowed.");
            }
        }
    }

    /**
     * Only the direct superclass is compared, so a class that extends a subclass of the allowed
     * base is rejected.
     */
    protected void reflectSuperClass(Class<?> theSuperClass) throws ReflectException {
        if (!theSuperClass.getName().equals(allowedSuperClass)) {
            throw new ReflectException("SuperClass changed, only " + allowedSuperClass + " allowed.");

        }
    }

    /**
     * The array comes from getClasses(), which lists public member classes and interfaces,
     * including inherited public ones; any entry fails unless the system property enabled inner
     * classes.
     */
    private void reflectInnerClasses(Class<?>[] theInnerClasses) throws ReflectException {
        if (theInnerClasses.length > 0) {
            if (!allowInnerClasses) {
                throw new ReflectException("Inner class added, that is not allowed.");
            }
        }
    }
}
