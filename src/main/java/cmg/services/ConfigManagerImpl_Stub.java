/*
 * Acts as the client-side proxy for ConfigManager: every interface call is forwarded over Java RMI
 * through the RemoteRef the stub was built with. A static initializer looks up one reflective
 * Method per interface method, and each overload gets its own. While doing so it caches the Class
 * objects for the parameter types in static fields, so each type is loaded once. Each public
 * method packs its arguments into an Object array, boxing primitives. It then calls ref.invoke
 * with the matching Method and a fixed long operation number, and casts or unboxes the reply. Most
 * methods rethrow unchecked and declared exceptions unchanged and wrap any other checked exception
 * in UnexpectedException; the three methods that declare a bare Exception rethrow everything as it
 * is.
 */
package cmg.services;

import cmg.services.at.ActivityTesterResult;
import cmg.services.compiler.java.CompilerException;
import cmg.services.config.ActivityTesterConfiguration;
import cmg.services.config.BaseSystemException;
import cmg.services.config.ConfigRevId;
import cmg.services.config.Configuration;
import cmg.services.config.ConfigurationException;
import cmg.services.config.ConnectionException;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.revision.AllRevs;
import cmg.services.config.revision.ConfigNameException;
import cmg.services.config.revision.ConfigRestoreException;
import cmg.services.config.revision.ConfigurationStateException;
import cmg.services.config.revision.NoSuchConfigurationException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.events.ResourceLock;
import cmg.services.remotefs.FileServer;
import cmg.services.state.ConfigState;
import cmg.services.trace.Trace;
import cmg.stdapp.javaformatter.exceptions.ReflectException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedClassException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedMethodException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedPackageException;
import cmg.stdapp.webservices.common.exceptions.WSGeneratorException;
import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.rmi.server.ServerNotActiveException;
import java.util.List;
import java.util.TreeMap;

import javax.xml.transform.stream.StreamSource;

/**
 * A ConfigManagerImpl_Stub is used by client-side programs to contact the service.
 * This implementation is based on RMI to communicate with other hosts
 */
public final class ConfigManagerImpl_Stub extends RemoteStub implements ConfigManager {

    // Method descriptor for dynamic stubs
    private static Method $method_addAsNewRevision_0;
    /**
     * Each $method_ field holds the Method handed to ref.invoke for one ConfigManager operation
     * and is assigned once in the static initializer. The numeric suffix keeps overloads apart. A
     * field left null by a missing assignment would reach ref.invoke as a null Method for that
     * operation.
     */
    private static Method $method_assign_1;
    private static Method $method_assignConfig_2;
    private static Method $method_checkIn_3;
    private static Method $method_checkOut_4;
    private static Method $method_clearSessions_5;
    private static Method $method_configExists_6;
    private static Method $method_deleteConfig_7;
    private static Method $method_downloadWsdl_8;
    private static Method $method_drainConfig_9;
    private static Method $method_emptyTrash_10;
    private static Method $method_executeActivityTester_11;
    private static Method $method_exportConfiguration_12;
    private static Method $method_exportConfigurations_13;
    private static Method $method_generateWebService_14;
    private static Method $method_generateWebServiceClient_15;
    private static Method $method_getAllRevs_16;
    private static Method $method_getCoRevision_17;
    private static Method $method_getConfigDirectory_18;
    private static Method $method_getConfigState_19;
    /**
     * The two getConfigState overloads need separate fields because a Method is bound to its
     * parameter types. Field _19 is resolved with ConfigRevId and field _20 with String, and each
     * is paired with its own operation number below.
     */
    private static Method $method_getConfigState_20;
    /**
     * The three getConfiguration overloads are resolved in the static initializer with IniFile,
     * File and String as the single parameter, in that order of suffixes 21, 22 and 23. The
     * matching public methods must pass the field whose parameter type equals their own.
     */
    private static Method $method_getConfiguration_21;
    private static Method $method_getConfiguration_22;
    private static Method $method_getConfiguration_23;
    private static Method $method_getConfigurations_24;
    private static Method $method_getConfigurations_25;
    private static Method $method_getDeletedConfigurations_26;
    private static Method $method_getFileServer_27;
    private static Method $method_getFileSystemView_28;
    private static Method $method_getIniFile_29;
    private static Method $method_getIniFilesFromConfigurationArchive_30;
    private static Method $method_getLastRevision_31;
    private static Method $method_getLatestConfig_32;
    private static Method $method_getOldConfigurationList_33;
    private static Method $method_getResourceLock_34;
    private static Method $method_getRevisionArray_35;
    private static Method $method_getServerName_36;
    private static Method $method_getServerNames_37;
    private static Method $method_getSessionsCount_38;
    private static Method $method_getSystemProperty_39;
    private static Method $method_getTrace_40;
    private static Method $method_importAllOldConfigurations_41;
    /**
     * The two importConfiguration overloads differ only in their first parameter: IniFile for _42
     * and String for _43. Both take a String and a primitive boolean after it, so the lookups must
     * use Boolean.TYPE for the last parameter.
     */
    private static Method $method_importConfiguration_42;
    private static Method $method_importConfiguration_43;
    private static Method $method_isAssigned_44;
    private static Method $method_isLocked_45;
    private static Method $method_isProtected_46;
    private static Method $method_lock_47;
    private static Method $method_parseAsnFile_48;
    private static Method $method_parseRemoteWsdlToTreeStructure_49;
    private static Method $method_parseWSDL_50;
    private static Method $method_registerAssignedConfiguration_51;
    private static Method $method_registerUnassignedConfiguration_52;
    private static Method $method_restoreConfig_53;
    private static Method $method_runtimeUpdate_54;
    private static Method $method_saveConfig_55;
    private static Method $method_saveConfigAs_56;
    /**
     * The setConfigState overloads differ by arity: (String, long) for _57, (String, long, long)
     * for _58 and (String, long, long, String) for _59. Each public overload boxes its longs
     * before invoking with its own field.
     */
    private static Method $method_setConfigState_57;
    private static Method $method_setConfigState_58;
    private static Method $method_setConfigState_59;
    private static Method $method_setProtected_60;
    private static Method $method_startConfig_61;
    private static Method $method_stopConfig_62;
    private static Method $method_syncAssignments_63;
    private static Method $method_unAssignConfig_64;
    private static Method $method_unCheckOut_65;
    private static Method $method_unassign_66;
    private static Method $method_unlock_67;
    private static Method $method_unlockAllLocks_68;
    private static Method $method_unlockAllResourceLocks_69;
    private static Method $method_validateJavaFormatterClassCode_70;
    private static Method $method_validateValueRouterClassCode_71;
    private static Method $method_writeConfig_72;

    /**
     * Fixes the serialization identity of this stub, which is Serializable through RemoteStub.
     * Stubs that travel in serialized form only deserialize against a class declaring the same
     * value.
     */
    private static final long serialVersionUID = 2;

    /**
     * Lazily filled cache for the ConfigManager interface's Class. Every lookup in the static
     * initializer first tests it for null and otherwise loads and stores it, so the interface is
     * loaded once and all later getMethod calls reuse that one Class object.
     */
    static Class class$cmg$services$ConfigManager; 

    /**
     * Cached Class for IniFile, used as a parameter type in the lookups for addAsNewRevision,
     * getConfiguration(IniFile) and importConfiguration(IniFile, ...).
     */
    static Class class$cmg$util$IniFile; 

    /**
     * Cached Class for String, the parameter type that appears in most of the lookups. Caching it
     * spares a Class.forName call for each of those many occurrences.
     */
    static Class class$java$lang$String; 

    /**
     * Cached Class for Configuration, the parameter type for executeActivityTester, runtimeUpdate,
     * saveConfig, saveConfigAs and writeConfig.
     */
    static Class class$cmg$services$config$Configuration; 

    /**
     * Cached Class for ActivityTesterConfiguration, needed only as the third parameter type of
     * executeActivityTester.
     */
    static Class class$cmg$services$config$ActivityTesterConfiguration; 

    /**
     * Cached Class for the List interface. It is the declared parameter type of
     * exportConfigurations and of both parameters of parseAsnFile, so the lookup must use List and
     * not a concrete list class.
     */
    static Class class$java$util$List; 

    /**
     * Cached Class for ConfigRevId, used by getConfigState(ConfigRevId) and
     * registerAssignedConfiguration.
     */
    static Class class$cmg$services$config$ConfigRevId; 

    /**
     * Cached Class for java.io.File, the parameter type of getConfiguration(File), getIniFile and
     * getIniFilesFromConfigurationArchive.
     */
    static Class class$java$io$File; 

    /**
     * Cached Class for StreamSource, the third parameter type of getTrace.
     */
    static Class class$javax$xml$transform$stream$StreamSource; 

    /**
     * Cached Class for String[]. It is loaded through the binary array name "[Ljava.lang.String;"
     * because Class.forName does not accept source syntax such as "String[]".
     */
    static Class class$java$lang$String$array; 

    /**
     * Cached Class for ConfigurableNode, needed only for the syncAssignments lookup.
     */
    static Class class$cmg$services$ConfigurableNode; 

    static {
        // A single try covers all lookups, so the first NoSuchMethodException aborts the whole
        // initializer and no later field is assigned. Every getMethod call here must name a method
        // that ConfigManager declares with exactly the listed parameter types, in order.
        try {
            // Pattern repeated for every field: the conditional uses the cached Class if it is
            // already set and otherwise loads and stores it. getMethod then resolves the named
            // public method by exact parameter types, here IniFile followed by String, matching
            // addAsNewRevision(IniFile, String).
            $method_addAsNewRevision_0 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("addAsNewRevision", (class$cmg$util$IniFile != null ? class$cmg$util$IniFile : (class$cmg$util$IniFile = classForName("cmg.util.IniFile"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_assign_1 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("assign", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_assignConfig_2 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("assignConfig", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_checkIn_3 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("checkIn", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_checkOut_4 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("checkOut", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_clearSessions_5 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("clearSessions", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_configExists_6 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("configExists", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_deleteConfig_7 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("deleteConfig", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_downloadWsdl_8 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("downloadWsdl", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_drainConfig_9 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("drainConfig", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            // emptyTrash takes no arguments, so it is resolved with an empty Class array. The
            // public method correspondingly passes null as its params array to ref.invoke.
            $method_emptyTrash_10 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("emptyTrash", new Class<?>[0]);
            $method_executeActivityTester_11 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("executeActivityTester", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$cmg$services$config$Configuration != null ? class$cmg$services$config$Configuration : (class$cmg$services$config$Configuration = classForName("cmg.services.config.Configuration"))), (class$cmg$services$config$ActivityTesterConfiguration != null ? class$cmg$services$config$ActivityTesterConfiguration : (class$cmg$services$config$ActivityTesterConfiguration = classForName("cmg.services.config.ActivityTesterConfiguration"))));
            // The third parameter is the primitive boolean, so it is looked up with Boolean.TYPE.
            // Using Boolean.class would make getMethod fail for exportConfiguration(String,
            // String, boolean) and abort initialization.
            $method_exportConfiguration_12 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("exportConfiguration", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Boolean.TYPE);
            $method_exportConfigurations_13 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("exportConfigurations", (class$java$util$List != null ? class$java$util$List : (class$java$util$List = classForName("java.util.List"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_generateWebService_14 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("generateWebService", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_generateWebServiceClient_15 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("generateWebServiceClient", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getAllRevs_16 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getAllRevs", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getCoRevision_17 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getCoRevision", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getConfigDirectory_18 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getConfigDirectory", new Class<?>[0]);
            // Resolves the ConfigRevId overload of getConfigState. The next lookup resolves the
            // String overload; the name alone would not tell the two apart.
            $method_getConfigState_19 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getConfigState", (class$cmg$services$config$ConfigRevId != null ? class$cmg$services$config$ConfigRevId : (class$cmg$services$config$ConfigRevId = classForName("cmg.services.config.ConfigRevId"))));
            $method_getConfigState_20 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getConfigState", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getConfiguration_21 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getConfiguration", (class$cmg$util$IniFile != null ? class$cmg$util$IniFile : (class$cmg$util$IniFile = classForName("cmg.util.IniFile"))));
            $method_getConfiguration_22 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getConfiguration", (class$java$io$File != null ? class$java$io$File : (class$java$io$File = classForName("java.io.File"))));
            $method_getConfiguration_23 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getConfiguration", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getConfigurations_24 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getConfigurations", new Class<?>[0]);
            // The two-flag overload of getConfigurations is told apart from the no-argument one
            // just above only by its two Boolean.TYPE parameters.
            $method_getConfigurations_25 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getConfigurations", Boolean.TYPE, Boolean.TYPE);
            $method_getDeletedConfigurations_26 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getDeletedConfigurations", new Class<?>[0]);
            $method_getFileServer_27 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getFileServer", new Class<?>[0]);
            $method_getFileSystemView_28 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getFileSystemView", new Class<?>[0]);
            $method_getIniFile_29 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getIniFile", (class$java$io$File != null ? class$java$io$File : (class$java$io$File = classForName("java.io.File"))));
            $method_getIniFilesFromConfigurationArchive_30 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getIniFilesFromConfigurationArchive", (class$java$io$File != null ? class$java$io$File : (class$java$io$File = classForName("java.io.File"))));
            $method_getLastRevision_31 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getLastRevision", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getLatestConfig_32 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getLatestConfig", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getOldConfigurationList_33 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getOldConfigurationList", new Class<?>[0]);
            $method_getResourceLock_34 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getResourceLock", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getRevisionArray_35 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getRevisionArray", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getServerName_36 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getServerName", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getServerNames_37 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getServerNames", new Class<?>[0]);
            $method_getSessionsCount_38 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getSessionsCount", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getSystemProperty_39 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getSystemProperty", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_getTrace_40 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("getTrace", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$javax$xml$transform$stream$StreamSource != null ? class$javax$xml$transform$stream$StreamSource : (class$javax$xml$transform$stream$StreamSource = classForName("javax.xml.transform.stream.StreamSource"))));
            $method_importAllOldConfigurations_41 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("importAllOldConfigurations", Boolean.TYPE);
            $method_importConfiguration_42 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("importConfiguration", (class$cmg$util$IniFile != null ? class$cmg$util$IniFile : (class$cmg$util$IniFile = classForName("cmg.util.IniFile"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Boolean.TYPE);
            $method_importConfiguration_43 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("importConfiguration", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Boolean.TYPE);
            $method_isAssigned_44 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("isAssigned", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_isLocked_45 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("isLocked", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_isProtected_46 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("isProtected", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_lock_47 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("lock", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_parseAsnFile_48 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("parseAsnFile", (class$java$util$List != null ? class$java$util$List : (class$java$util$List = classForName("java.util.List"))), (class$java$util$List != null ? class$java$util$List : (class$java$util$List = classForName("java.util.List"))));
            $method_parseRemoteWsdlToTreeStructure_49 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("parseRemoteWsdlToTreeStructure", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            // parseWSDL takes String[], String and String[]. Both array parameters share the one
            // cached String[] Class, which is loaded on its first use and reused for the third
            // parameter.
            $method_parseWSDL_50 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("parseWSDL", (class$java$lang$String$array != null ? class$java$lang$String$array : (class$java$lang$String$array = classForName("[Ljava.lang.String;"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String$array != null ? class$java$lang$String$array : (class$java$lang$String$array = classForName("[Ljava.lang.String;"))));
            $method_registerAssignedConfiguration_51 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("registerAssignedConfiguration", (class$cmg$services$config$ConfigRevId != null ? class$cmg$services$config$ConfigRevId : (class$cmg$services$config$ConfigRevId = classForName("cmg.services.config.ConfigRevId"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_registerUnassignedConfiguration_52 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("registerUnassignedConfiguration", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_restoreConfig_53 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("restoreConfig", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_runtimeUpdate_54 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("runtimeUpdate", (class$cmg$services$config$Configuration != null ? class$cmg$services$config$Configuration : (class$cmg$services$config$Configuration = classForName("cmg.services.config.Configuration"))));
            $method_saveConfig_55 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("saveConfig", (class$cmg$services$config$Configuration != null ? class$cmg$services$config$Configuration : (class$cmg$services$config$Configuration = classForName("cmg.services.config.Configuration"))));
            $method_saveConfigAs_56 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("saveConfigAs", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$cmg$services$config$Configuration != null ? class$cmg$services$config$Configuration : (class$cmg$services$config$Configuration = classForName("cmg.services.config.Configuration"))));
            // Primitive long parameters resolve through Long.TYPE. The three setConfigState
            // lookups that start here differ only in how many long and trailing String parameters
            // they list.
            $method_setConfigState_57 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("setConfigState", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Long.TYPE);
            $method_setConfigState_58 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("setConfigState", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Long.TYPE, Long.TYPE);
            $method_setConfigState_59 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("setConfigState", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Long.TYPE, Long.TYPE, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_setProtected_60 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("setProtected", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), Boolean.TYPE);
            $method_startConfig_61 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("startConfig", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_stopConfig_62 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("stopConfig", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            // syncAssignments is resolved with the ConfigurableNode type, whose Class is loaded on
            // this first and only use.
            $method_syncAssignments_63 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("syncAssignments", (class$cmg$services$ConfigurableNode != null ? class$cmg$services$ConfigurableNode : (class$cmg$services$ConfigurableNode = classForName("cmg.services.ConfigurableNode"))));
            $method_unAssignConfig_64 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("unAssignConfig", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_unCheckOut_65 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("unCheckOut", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_unassign_66 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("unassign", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_unlock_67 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("unlock", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_unlockAllLocks_68 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("unlockAllLocks", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_unlockAllResourceLocks_69 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("unlockAllResourceLocks", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_validateJavaFormatterClassCode_70 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("validateJavaFormatterClassCode", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_validateValueRouterClassCode_71 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("validateValueRouterClassCode", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))));
            $method_writeConfig_72 = (class$cmg$services$ConfigManager != null ?
                    class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = classForName("cmg.services.ConfigManager"))
            ).getMethod("writeConfig", (class$cmg$services$config$Configuration != null ? class$cmg$services$config$Configuration : (class$cmg$services$config$Configuration = classForName("cmg.services.config.Configuration"))));
        } catch (NoSuchMethodException e) {
            // A static initializer cannot throw a checked exception, so the lookup failure becomes
            // NoSuchMethodError. That Error aborts class initialization, and later attempts to use
            // the class then raise NoClassDefFoundError. The original NoSuchMethodException is not
            // attached as a cause.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // Constructors
    public ConfigManagerImpl_Stub(RemoteRef ref) {
        // RemoteStub keeps the reference in its protected field ref, which every method below
        // calls. The stub keeps no other per-instance state, so all calls on one instance go
        // through this one reference and the shared static Method table.
        super(ref);
    }

    /**
     * Add the given IniFile to the configuration manager.
     * @param iniFile an ini file containing the data for the new configuration
     * @param name the configuration name
     * @return a new Configuration object
     */
    public Configuration addAsNewRevision(IniFile iniFile, String name) throws PermissionException, ServiceNotAvailableException, ConnectionException, SetPropertyValueException, ConfigurationStateException, NoSuchConfigurationException, IOException, IllegalArgumentException, RemoteException {
        try {
            // Arguments go into the params array in declared order. The long is the operation
            // number that RemoteRef.invoke sends to identify the method, and it must stay paired
            // with $method_addAsNewRevision_0, since both have to denote the same interface
            // method.
            Object $result = ref.invoke(this, $method_addAsNewRevision_0, new Object[]{iniFile, name}, 9021447129585269628L);
            // The reply arrives as Object and is cast to Configuration. A reply of any other type
            // raises ClassCastException, which the RuntimeException clause passes through
            // unchanged.
            return ((Configuration) $result);
        } catch (RuntimeException e) {
            // RuntimeException is caught first, so unchecked failures reach the caller unwrapped.
            // This includes the IllegalArgumentException that this method declares; without this
            // clause, the final catch would wrap them in UnexpectedException.
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (SetPropertyValueException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (IOException e) {
            // This method has no separate RemoteException clause. RemoteException extends
            // IOException, so transport failures from invoke are rethrown unchanged here.
            throw e;
        } catch (Exception e) {
            // Only checked exceptions that this method does not declare reach this point. They are
            // wrapped in UnexpectedException, itself a RemoteException, so the caller still sees
            // an exception covered by the throws clause, with the original as its cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards one name and returns the server's boolean. Only RemoteException and unchecked
     * exceptions come through unchanged; any other checked exception arrives wrapped in
     * UnexpectedException.
     */
    public boolean assign(String name) throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_assign_1, new Object[]{name}, -2648142822581550408L);
            // A primitive return travels boxed, so the Object reply is cast to Boolean and
            // unboxed. A reply that is not a Boolean fails with ClassCastException.
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Assign the named configuration to the given server node.
     * @param configName the name of the configuration to be transmitted to the given node
     * @param targetNode the name of the node, where the configuration should be assigned to
     * @return <code>true</code> if assignment set successfully
     */
    public boolean assignConfig(String configName, String targetNode) throws PermissionException, IllegalConfigurationException, ConfigNameException, ConfigurationStateException, IllegalStateException, RemoteException {
        try {
            // Both arguments are Strings, so swapping configName and targetNode would still
            // compile but would hand the values to the wrong server parameters. Order in the array
            // must follow the interface signature.
            Object $result = ref.invoke(this, $method_assignConfig_2, new Object[]{configName, targetNode}, -1577740380236416065L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            // The IllegalStateException in the throws clause is unchecked, so it leaves through
            // this clause rather than through a dedicated catch.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (IllegalConfigurationException e) {
            throw e;
        } catch (ConfigNameException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the int produced by the server. Besides RemoteException, three checked configuration
     * exceptions pass unchanged; anything else checked is wrapped.
     */
    public int checkIn(String configName) throws ServiceNotAvailableException, ConfigurationStateException, NoSuchConfigurationException, RemoteException {
        try {
            Object $result = ref.invoke(this, $method_checkIn_3, new Object[]{configName}, -2923228120987000537L);
            // The int arrives as an Integer and is unboxed here, so a non-Integer reply surfaces
            // as ClassCastException through the RuntimeException clause.
            return ((Integer) $result).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards a configuration name and returns the Configuration sent back. Eight declared
     * checked exceptions are each rethrown. RemoteException surfaces through the IOException
     * clause, since it has no catch of its own.
     */
    public Configuration checkOut(String configName) throws PermissionException, ServiceNotAvailableException, ConnectionException, SetPropertyValueException, ConfigNameException, ConfigurationStateException, NoSuchConfigurationException, IOException, RemoteException {
        try {
            // A single argument, configName, is packed. The operation number is specific to
            // checkOut and must not be reused for unCheckOut or checkIn, which take the same
            // parameter type.
            Object $result = ref.invoke(this, $method_checkOut_4, new Object[]{configName}, 4230323232272407239L);
            return ((Configuration) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (SetPropertyValueException e) {
            throw e;
        } catch (ConfigNameException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Loads the named class.
     * @param className name of the class to load
     * @return the loaded class
     */
    static Class classForName(String className) {
        // Called from the static initializer, which may not throw ClassNotFoundException. Turning
        // it into NoClassDefFoundError, an Error, lets a missing parameter type abort class
        // initialization instead.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is carried into the Error; the
            // exception itself is not attached as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Void remote call with two String arguments, serverName first. The call returns only once the
     * server has replied; a failure there surfaces as one of the declared exceptions or as a
     * wrapped UnexpectedException.
     */
    public void clearSessions(String serverName, String configName) throws PermissionException, IllegalConfigurationException, RemoteException {
        try {
            // The return value of invoke is ignored because clearSessions returns nothing. The
            // array order serverName, configName must match the interface declaration.
            ref.invoke(this, $method_clearSessions_5, new Object[]{serverName, configName}, -2974074254719582069L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (IllegalConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Test whether the configPathName exists in the configuration tree
     * @param configPathName the path name of the configuration relative to the configuration root
     * @return <code>true</code> if config exists.
     */
    public boolean configExists(String configPathName) throws ServiceNotAvailableException, RemoteException {
        try {
            // The path name is forwarded unchanged and the Boolean reply is unboxed.
            // ServiceNotAvailableException is the only checked domain exception rethrown as it is.
            Object $result = ref.invoke(this, $method_configExists_6, new Object[]{configPathName}, 7844464742279456829L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Void call that forwards a configuration name. RemoteException has no clause of its own and
     * is rethrown by the IOException clause together with other I/O failures.
     */
    public void deleteConfig(String configName) throws PermissionException, ServiceNotAvailableException, ConfigurationStateException, NoSuchConfigurationException, IOException, RemoteException {
        try {
            // The operation number for deleteConfig differs from those of the other single-String
            // operations, and it is this number that tells the server which method to run.
            ref.invoke(this, $method_deleteConfig_7, new Object[]{configName}, -6493031530463268360L);
        } catch (RuntimeException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The method declares a bare Exception. Its catch clauses therefore rethrow everything
     * unchanged, and nothing here is ever wrapped in UnexpectedException; callers must handle a
     * plain Exception.
     */
    public String downloadWsdl(String location) throws Exception {
        try {
            Object $result = ref.invoke(this, $method_downloadWsdl_8, new Object[]{location}, -4653234216654844501L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Because the throws clause already admits any Exception, this clause rethrows
            // directly instead of wrapping, unlike most methods in this class.
            throw e;
        }
    }

    /**
     * Forwards serverName then configName and returns the boolean reply. The checked exceptions
     * rethrown as they are include ConfigNameException and ConfigurationStateException; any other
     * checked exception is wrapped.
     */
    public boolean drainConfig(String serverName, String configName) throws PermissionException, ConfigNameException, ConfigurationStateException, RemoteException {
        try {
            // Same argument order as clearSessions and startConfig, namely server first and
            // configuration second, but with its own Method and operation number.
            Object $result = ref.invoke(this, $method_drainConfig_9, new Object[]{serverName, configName}, 3099960823815691133L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ConfigNameException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The operation has no parameters, so null stands in for the params array. The call returns
     * nothing and ends once the server has replied.
     */
    public void emptyTrash() throws ServiceNotAvailableException, RemoteException {
        try {
            // null rather than an empty array is passed as params. The lookup used an empty Class
            // array, which matches this no-argument call.
            ref.invoke(this, $method_emptyTrash_10, null, 2050311097311618527L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Declares Exception among its throws, which already covers PermissionException and
     * RemoteException. As in downloadWsdl, every exception is rethrown unchanged.
     */
    public ActivityTesterResult executeActivityTester(String name, Configuration configuration, ActivityTesterConfiguration testerConfiguration) throws PermissionException, Exception, RemoteException {
        try {
            Object $result = ref.invoke(this, $method_executeActivityTester_11, new Object[]{name, configuration, testerConfiguration}, -5493978555042502946L);
            return ((ActivityTesterResult) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // No wrapping occurs here: any checked exception from the server is allowed by the
            // throws Exception clause and is passed on as it is.
            throw e;
        }
    }

    /**
     * The primitive flag cannot go into an Object array directly, so it is boxed.
     * ServerNotActiveException, a checked RMI exception, is rethrown like the domain exceptions;
     * RemoteException passes through the IOException clause.
     */
    public void exportConfiguration(String configName, String targetPath, boolean flag) throws PermissionException, ServiceNotAvailableException, ConfigurationStateException, NoSuchConfigurationException, IOException, RemoteException, ServerNotActiveException {
        try {
            // Boolean.TRUE or Boolean.FALSE is chosen from the flag. For example, false sends
            // Boolean.FALSE as the third element, which the server side unboxes for the boolean
            // parameter.
            ref.invoke(this, $method_exportConfiguration_12, new Object[]{configName, targetPath, (flag ? Boolean.TRUE : Boolean.FALSE)}, -4995512625723307666L);
        } catch (RuntimeException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (ServerNotActiveException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a raw List together with a target path. Only SetPropertyValueException and IOException
     * are rethrown by name, and RemoteException arrives through the IOException clause.
     */
    public void exportConfigurations(List configNames, String targetPath) throws SetPropertyValueException, IOException, RemoteException {
        try {
            // The list object itself is placed in the params array; the stub neither inspects nor
            // converts its elements.
            ref.invoke(this, $method_exportConfigurations_13, new Object[]{configNames, targetPath}, -3343187077884658053L);
        } catch (RuntimeException e) {
            throw e;
        } catch (SetPropertyValueException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards three Strings in the order serviceName, wsdlPath, outputDir. WSGeneratorException
     * and RemoteException pass unchanged, and other checked exceptions are wrapped.
     */
    public void generateWebService(String serviceName, String wsdlPath, String outputDir) throws WSGeneratorException, RemoteException {
        try {
            ref.invoke(this, $method_generateWebService_14, new Object[]{serviceName, wsdlPath, outputDir}, -5605090537717808716L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (WSGeneratorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void generateWebServiceClient(String serviceName, String wsdlPath, String outputDir) throws WSGeneratorException, RemoteException {
        try {
            // generateWebServiceClient has the same parameter list as generateWebService, so only
            // the Method field and the operation number distinguish the two calls. Both must
            // belong to the same interface method.
            ref.invoke(this, $method_generateWebServiceClient_15, new Object[]{serviceName, wsdlPath, outputDir}, -6339991680148291838L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (WSGeneratorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns all revisions for a given configuration.
     * @param name the name of the configuration
     * @return an allrevs object.
     */
    public AllRevs getAllRevs(String name) throws NoSuchConfigurationException, RemoteException {
        try {
            // The AllRevs reply is cast directly. NoSuchConfigurationException is the only checked
            // domain exception rethrown as it is.
            Object $result = ref.invoke(this, $method_getAllRevs_16, new Object[]{name}, -6955046505380777384L);
            return ((AllRevs) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int getCoRevision(String configName) throws ConfigurationStateException, NoSuchConfigurationException, RemoteException {
        try {
            // The server's int reply is cast to Integer and unboxed. ConfigurationStateException
            // and NoSuchConfigurationException are rethrown unchanged.
            Object $result = ref.invoke(this, $method_getCoRevision_17, new Object[]{configName}, -8250782108317559861L);
            return ((Integer) $result).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String getConfigDirectory() throws RemoteException {
        try {
            // No arguments are sent, so params is null. The String reply is returned without
            // checks.
            Object $result = ref.invoke(this, $method_getConfigDirectory_18, null, -5636021292332270139L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public ConfigState getConfigState(ConfigRevId revId) throws RemoteException {
        try {
            // This overload sends the ConfigRevId object. Only RemoteException and unchecked
            // exceptions pass unwrapped, so a checked failure from the server reaches the caller
            // as UnexpectedException.
            Object $result = ref.invoke(this, $method_getConfigState_19, new Object[]{revId}, -212755172965407265L);
            return ((ConfigState) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the state of the given configuration.
     * @param configPathName the name of the requested configuration including the path from the configuration root
     * @return the current configuration state
     */
    public ConfigState getConfigState(String configPathName) throws RemoteException {
        try {
            // The String overload shares the method name with the one above but uses
            // $method_getConfigState_20 and its own operation number. Pairing it with the wrong
            // field would call the ConfigRevId variant.
            Object $result = ref.invoke(this, $method_getConfigState_20, new Object[]{configPathName}, 1492780191057890373L);
            return ((ConfigState) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The throws clause omits RemoteException, but IOException covers both RemoteException and the
     * UnexpectedException wrap at the end. Transport failures therefore still fit the declared
     * types.
     */
    public Configuration getConfiguration(IniFile iniFile) throws ServiceNotAvailableException, ConfigurationException, ConnectionException, IOException {
        try {
            Object $result = ref.invoke(this, $method_getConfiguration_21, new Object[]{iniFile}, 7544478297836746386L);
            return ((Configuration) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // UnexpectedException is an IOException through RemoteException, so this wrap stays
            // within the declared IOException even though RemoteException is not listed.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a Configuration object for an ini file.
     */
    public Configuration getConfiguration(File file) throws ServiceNotAvailableException, BaseSystemException, ConfigurationException, ConnectionException, IOException, RemoteException {
        try {
            // The File object is forwarded unchanged. BaseSystemException is rethrown alongside
            // the other declared configuration and I/O exceptions.
            Object $result = ref.invoke(this, $method_getConfiguration_22, new Object[]{file}, -5517768364027990012L);
            return ((Configuration) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (BaseSystemException e) {
            throw e;
        } catch (ConfigurationException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The String overload of getConfiguration forwards the name with $method_getConfiguration_23.
     * Its checked exceptions differ from those of the IniFile and File overloads, so each keeps
     * its own catch list.
     */
    public Configuration getConfiguration(String configName) throws ServiceNotAvailableException, ConnectionException, ConfigurationStateException, IOException, RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getConfiguration_23, new Object[]{configName}, -7534019771248697944L);
            return ((Configuration) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the raw List the server sends back, with no arguments sent. Only RemoteException and
     * unchecked exceptions escape unwrapped.
     */
    public List getConfigurations() throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getConfigurations_24, null, -2111420687525380070L);
            return ((List) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public List getConfigurations(boolean firstFlag, boolean secondFlag) throws RemoteException {
        try {
            // Both flags are boxed in declared order, firstFlag then secondFlag. For example,
            // (true, false) sends {Boolean.TRUE, Boolean.FALSE}.
            Object $result = ref.invoke(this, $method_getConfigurations_25, new Object[]{(firstFlag ? Boolean.TRUE : Boolean.FALSE), (secondFlag ? Boolean.TRUE : Boolean.FALSE)}, 8322687025821549490L);
            return ((List) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No-argument call returning a raw List. It has the same exception handling as
     * getConfigurations().
     */
    public List getDeletedConfigurations() throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getDeletedConfigurations_26, null, 6206868415980764659L);
            return ((List) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a FileServer object, which can be used to read and write files from the server
     * side configuration directory.
     */
    public FileServer getFileServer() throws RemoteException {
        try {
            // The reply is cast to FileServer. A mismatch between the server's reply and this type
            // fails with ClassCastException through the RuntimeException clause.
            Object $result = ref.invoke(this, $method_getFileServer_27, null, 104424867470059244L);
            return ((FileServer) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a FileSystemView object, which can be used to browse the file system.
     */
    public RemoteFileSystemView getFileSystemView() throws RemoteException {
        try {
            // Cast to RemoteFileSystemView, the return type this interface declares for
            // getFileSystemView; no parameters are sent.
            Object $result = ref.invoke(this, $method_getFileSystemView_28, null, -1937484101877630907L);
            return ((RemoteFileSystemView) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Get the Ini file corresponding to the server side Ini file.
     * @param file name of the file to retrieve
     * @return ini file including the complete content
     */
    public IniFile getIniFile(File file) throws RemoteException {
        try {
            // Forwards the File and casts the reply to IniFile. Any checked exception other than
            // RemoteException comes back wrapped in UnexpectedException.
            Object $result = ref.invoke(this, $method_getIniFile_29, new Object[]{file}, -9001002290406950030L);
            return ((IniFile) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards the archive File and returns the server's raw List. RemoteException is covered by
     * the IOException clause rather than having a catch of its own.
     */
    public List getIniFilesFromConfigurationArchive(File archive) throws ServiceNotAvailableException, ConfigurationException, ConnectionException, IOException, RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getIniFilesFromConfigurationArchive_30, new Object[]{archive}, 712387975235232983L);
            return ((List) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the last revision of one named configuration. The configuration is
     * identified with the given name.
     * @param name the name of the configuration
     * @return the last revision
     */
    public int getLastRevision(String name) throws RemoteException {
        try {
            // The revision number arrives boxed as an Integer and is unboxed for the int return.
            Object $result = ref.invoke(this, $method_getLastRevision_31, new Object[]{name}, -7152236014733589585L);
            return ((Integer) $result).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the highest revision of one named config. The configuration is
     * identified with the given name.
     * @param name the name of the configuration
     * @return the latest configuration
     */
    public Configuration getLatestConfig(String name) throws ServiceNotAvailableException, ConnectionException, ConfigurationStateException, NoSuchConfigurationException, IOException, RemoteException {
        try {
            // Forwards the name and casts the reply to Configuration. Five declared checked
            // exceptions are rethrown, with RemoteException passing through the IOException
            // clause.
            Object $result = ref.invoke(this, $method_getLatestConfig_32, new Object[]{name}, 7183815378130509290L);
            return ((Configuration) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No-argument call returning a String array. ServiceNotAvailableException is rethrown as it
     * is, besides RemoteException.
     */
    public String[] getOldConfigurationList() throws ServiceNotAvailableException, RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getOldConfigurationList_33, null, -5158089369542359253L);
            // The reply must be a String[] for this cast to succeed; an Object[] of Strings would
            // raise ClassCastException.
            return ((String[]) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Get the lock object for a resource.
     * @param resourceName the name of a resource
     * @return the Lock object for this resource
     */
    public ResourceLock getResourceLock(String resourceName) throws RemoteException {
        try {
            // The resource name is forwarded and the reply cast to ResourceLock. Only
            // RemoteException and unchecked exceptions pass unwrapped.
            Object $result = ref.invoke(this, $method_getResourceLock_34, new Object[]{resourceName}, 8794982926017190090L);
            return ((ResourceLock) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a String array of revisions for a given configuration.
     * The configuration is identified with the given name.
     * @return an array of revision strings
     */
    public String[] getRevisionArray(String name) throws ServiceNotAvailableException, RemoteException {
        try {
            // Same single-name form as getAllRevs, but the reply is a String[] and
            // ServiceNotAvailableException is the extra checked exception rethrown.
            Object $result = ref.invoke(this, $method_getRevisionArray_35, new Object[]{name}, -7831957482800994907L);
            return ((String[]) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Get the name of the server configured with the configPathName.
     * @param configPathName the path name of the configuration to check
     * @return the name of the assigned server
     */
    public String getServerName(String configPathName) throws RemoteException {
        try {
            // The path name is forwarded and the String reply returned as it is.
            Object $result = ref.invoke(this, $method_getServerName_36, new Object[]{configPathName}, -5398197321451660037L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Get a list of the server names currently available.
     * @return List of server names
     */
    public List getServerNames() throws RemoteException {
        try {
            // No arguments are sent, so params is null; the raw List reply is returned.
            Object $result = ref.invoke(this, $method_getServerNames_37, null, -2803776511555359024L);
            return ((List) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a boxed Long rather than a primitive, so the reply is only cast, never unboxed. A
     * null reply therefore reaches the caller as null instead of failing here.
     */
    public Long getSessionsCount(String serverName, String configName) throws IllegalConfigurationException, RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getSessionsCount_38, new Object[]{serverName, configName}, 7122372479736278398L);
            // Unlike the boolean and int methods, there is no call to longValue here, which keeps
            // the Long return type intact.
            return ((Long) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (IllegalConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Get a system property for a given key
     * @param systemPropertyKey Key of the system property
     * @return Value of the system property
     */
    public String getSystemProperty(String systemPropertyKey) throws RemoteException {
        try {
            // The key is forwarded unchanged and the String reply returned. Any checked failure
            // other than RemoteException comes back as UnexpectedException.
            Object $result = ref.invoke(this, $method_getSystemProperty_39, new Object[]{systemPropertyKey}, -5872984669594290235L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Get a trace of one config revision.
     * @param traceCommand the command to be executed
     * @param targetNodeName the name of the node to monitor
     * @param xsltSource the xslt used to transform the resulting XML Document
     * @return a trace holding the log of the selected node
     */
    public Trace getTrace(String traceCommand, String targetNodeName, StreamSource xsltSource) throws RemoteException {
        try {
            // All three arguments, including the StreamSource, are placed in the params array in
            // declared order. The reply is cast to Trace.
            Object $result = ref.invoke(this, $method_getTrace_40, new Object[]{traceCommand, targetNodeName, xsltSource}, 4836945347130693271L);
            return ((Trace) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Import all old configurations.
     * @param newIfExist set to <code>true</code> if the new IniFile should be created when the old config exists.
     * @return list of Configurations
     */
    public List importAllOldConfigurations(boolean newIfExist) throws PermissionException, ServiceNotAvailableException, ConfigurationStateException, RemoteException, ServerNotActiveException {
        try {
            // The single boolean is boxed as Boolean.TRUE or Boolean.FALSE. The List reply is
            // returned raw, and ServerNotActiveException is rethrown with the other declared
            // exceptions.
            Object $result = ref.invoke(this, $method_importAllOldConfigurations_41, new Object[]{(newIfExist ? Boolean.TRUE : Boolean.FALSE)}, -4649590274241610233L);
            return ((List) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (ServerNotActiveException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Import a configuration from an ini file
     * @param config the ini file
     * @param configName the name of the configuration
     * @param newIfExist set to <code>true</code> if the new IniFile should be created when the old config exists.
     */
    public void importConfiguration(IniFile config, String configName, boolean newIfExist) throws PermissionException, ServiceNotAvailableException, ConfigurationStateException, IOException, ServerNotActiveException {
        try {
            // The IniFile overload returns nothing, so the reply is ignored. Its throws clause
            // lacks RemoteException, and transport failures pass through the IOException clause.
            ref.invoke(this, $method_importConfiguration_42, new Object[]{config, configName, (newIfExist ? Boolean.TRUE : Boolean.FALSE)}, -3451189021708064438L);
        } catch (RuntimeException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (ServerNotActiveException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Import a configuration with a given name.
     * @param configName the name of the configuration
     * @param targetName the second name argument of the import
     * @param newIfExist the policy set
     * @return list of Configurations
     */
    public List importConfiguration(String configName, String targetName, boolean newIfExist) throws PermissionException, ServiceNotAvailableException, ConfigurationStateException, RemoteException, ServerNotActiveException {
        try {
            // The String overload returns a List and has its own operation number. Both overloads
            // box newIfExist the same way.
            Object $result = ref.invoke(this, $method_importConfiguration_43, new Object[]{configName, targetName, (newIfExist ? Boolean.TRUE : Boolean.FALSE)}, 2399371567459186290L);
            return ((List) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (ServerNotActiveException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns <code>true</code> if the configuration identified with configPathName is
     * assigned to a server node.
     * @param configPathName the path name of the configuration node
     * @return true if assigned
     */
    public boolean isAssigned(String configPathName) throws RemoteException {
        try {
            // The path name is forwarded and the Boolean reply unboxed. Unchecked exceptions,
            // including ClassCastException from an unexpected reply type, pass through.
            Object $result = ref.invoke(this, $method_isAssigned_44, new Object[]{configPathName}, -1243182737854458670L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns <code>true</code> if the configuration is locked. The configuration is
     * identified with the given name.
     * @param name the name of the configuration
     * @return true if locked
     */
    public boolean isLocked(String name) throws RemoteException {
        try {
            // Same boolean pattern as isAssigned, with its own Method and operation number.
            Object $result = ref.invoke(this, $method_isLocked_45, new Object[]{name}, 589674586130297547L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Check if service node or its subnodes are protected
     * @param nodePathName the path name of the node
     * @return <code>true</code> if the node or one of its children is protected
     */
    public boolean isProtected(String nodePathName) throws RemoteException {
        try {
            // Forwards the node path name; the unboxed reply reflects the server's answer for that
            // node.
            Object $result = ref.invoke(this, $method_isProtected_46, new Object[]{nodePathName}, -6795560671955239436L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Lock a configuration identified with the given name.
     * @param name the name of the configuration
     * @return <code>true</code> if configuration has been locked successfully
     */
    public boolean lock(String name) throws RemoteException {
        try {
            // Returns the server's boolean for the lock request. No checked domain exceptions are
            // declared, so any that the server raises come back wrapped in UnexpectedException.
            Object $result = ref.invoke(this, $method_lock_47, new Object[]{name}, -1882877195950802124L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Parse a set of ASN.1 files; the result is packed into a TreeMap.
     * @param dscNames the files to parse
     * @param pathNames list of paths to search the files in
     * @return packed result.
     */
    public TreeMap parseAsnFile(List dscNames, List pathNames) throws ConfigurationException, RemoteException {
        try {
            // Both Lists are passed in order, dscNames then pathNames. Swapping them would still
            // type-check, because both parameters are raw List.
            Object $result = ref.invoke(this, $method_parseAsnFile_48, new Object[]{dscNames, pathNames}, 6794167150115369221L);
            // The cast requires a TreeMap or a subclass of it; a reply holding another Map
            // implementation would raise ClassCastException.
            return ((TreeMap) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Declares a bare Exception, so, as with downloadWsdl, the catch clauses rethrow every
     * exception unchanged and never wrap.
     */
    public String parseRemoteWsdlToTreeStructure(String location, String serviceName) throws Exception {
        try {
            Object $result = ref.invoke(this, $method_parseRemoteWsdlToTreeStructure_49, new Object[]{location, serviceName}, -4939798316694029915L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    public String parseWSDL(String[] sources, String target, String[] options) throws WSGeneratorException, RemoteException {
        try {
            // The two arrays and the target String are packed in order sources, target, options.
            // WSGeneratorException is rethrown unchanged, and the String reply is returned.
            Object $result = ref.invoke(this, $method_parseWSDL_50, new Object[]{sources, target, options}, -6613842096301184247L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (WSGeneratorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Registers an assigned configuration.
     * @param revId the configuration name and revision number
     * @param address the network address of the node
     */
    public void registerAssignedConfiguration(ConfigRevId revId, String address) throws ServiceNotAvailableException, ConnectionException, ConfigurationStateException, NoSuchConfigurationException, IOException, RemoteException {
        try {
            // The ConfigRevId and the address String are forwarded; the call returns nothing.
            // RemoteException passes through the IOException clause.
            ref.invoke(this, $method_registerAssignedConfiguration_51, new Object[]{revId, address}, 6374208921026690306L);
        } catch (RuntimeException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Registers an unassigned configuration.
     * @param configName the name of the configuration to register
     */
    public void registerUnassignedConfiguration(String configName) throws RemoteException {
        try {
            // Void call with a single name. Only RemoteException and unchecked exceptions pass
            // unwrapped.
            ref.invoke(this, $method_registerUnassignedConfiguration_52, new Object[]{configName}, -6039151411588384696L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Restore the given configuration.
     * @param configName is the name of the configuration with its revision number
     */
    public void restoreConfig(String configName) throws ConfigRestoreException, NoSuchConfigurationException, RemoteException {
        try {
            // Forwards the name and ignores the reply. ConfigRestoreException and
            // NoSuchConfigurationException are rethrown unchanged.
            ref.invoke(this, $method_restoreConfig_53, new Object[]{configName}, 7959341198560122427L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ConfigRestoreException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Updates the run time state of a given configuration.
     * @param config the configuration with updated states
     */
    public void runtimeUpdate(Configuration config) throws PermissionException, ConfigNameException, ConfigurationStateException, NoSuchConfigurationException, IllegalStateException, RemoteException {
        try {
            // Sends the Configuration object and ignores the reply. The declared
            // IllegalStateException is unchecked and leaves through the RuntimeException clause.
            ref.invoke(this, $method_runtimeUpdate_54, new Object[]{config}, -3438989997939709677L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ConfigNameException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Save the given configuration.
     * @param config the new configuration
     */
    public void saveConfig(Configuration config) throws PermissionException, ServiceNotAvailableException, ConnectionException, IllegalConfigurationException, SetPropertyValueException, ConfigNameException, ConfigurationStateException, RuntimeProfileChangedException, IOException, IllegalArgumentException, RemoteException {
        try {
            // Void call with ten declared types besides RuntimeException; each checked one has its
            // own rethrowing clause. RemoteException is handled through IOException, and
            // IllegalArgumentException through RuntimeException.
            ref.invoke(this, $method_saveConfig_55, new Object[]{config}, 4033085536059247933L);
        } catch (RuntimeException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (IllegalConfigurationException e) {
            throw e;
        } catch (SetPropertyValueException e) {
            throw e;
        } catch (ConfigNameException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (RuntimeProfileChangedException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Save the given configuration under a new name. The method returns the new configuration
     * @param newName the new configuration name
     * @param config the configuration to save
     */
    public Configuration saveConfigAs(String newName, Configuration config) throws PermissionException, ServiceNotAvailableException, ConnectionException, SetPropertyValueException, ConfigurationStateException, NoSuchConfigurationException, IOException, IllegalStateException, RemoteException {
        try {
            // newName comes before config in the params array, matching saveConfigAs(String,
            // Configuration). The Configuration reply is cast and returned.
            Object $result = ref.invoke(this, $method_saveConfigAs_56, new Object[]{newName, config}, 2443731469044894248L);
            return ((Configuration) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConnectionException e) {
            throw e;
        } catch (SetPropertyValueException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sets the state of a configuration.
     * @param name name of the configuration
     * @param state state to set
     */
    public void setConfigState(String name, long state) throws RemoteException {
        try {
            // Long.valueOf boxes the primitive state for the Object array, and the server side
            // unboxes it for the long parameter.
            ref.invoke(this, $method_setConfigState_57, new Object[]{name, Long.valueOf(state)}, 3924338646652321924L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void setConfigState(String name, long state, long mask) throws RemoteException {
        try {
            // The two-long overload boxes state and mask in that order. Swapping them would
            // silently exchange the two values, since both are long.
            ref.invoke(this, $method_setConfigState_58, new Object[]{name, Long.valueOf(state), Long.valueOf(mask)}, -3831165555407765326L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void setConfigState(String name, long state, long mask, String info) throws RemoteException {
        try {
            // The four-argument overload appends the info String after the two boxed longs, in the
            // order the lookup for $method_setConfigState_59 declared.
            ref.invoke(this, $method_setConfigState_59, new Object[]{name, Long.valueOf(state), Long.valueOf(mask), info}, -3707974389895787198L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Set service node subtree protection flag.
     * @param configPathName the path name of node subtree
     * @param isProtected flag to set
     */
    public void setProtected(String configPathName, boolean isProtected) throws RemoteException {
        try {
            // The flag is boxed as Boolean.TRUE or Boolean.FALSE before sending, and the call
            // returns nothing.
            ref.invoke(this, $method_setProtected_60, new Object[]{configPathName, (isProtected ? Boolean.TRUE : Boolean.FALSE)}, -3202851963884271960L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Starts a configuration on the given server node.
     * @param serverName the name of one existing service node
     * @param configName the name of the assigned configuration
     * @return <code>true</code> if config started successfully
     */
    public boolean startConfig(String serverName, String configName) throws PermissionException, ConfigNameException, ConfigurationStateException, RemoteException {
        try {
            // Sends serverName then configName and unboxes the Boolean reply. PermissionException,
            // ConfigNameException and ConfigurationStateException are rethrown unchanged.
            Object $result = ref.invoke(this, $method_startConfig_61, new Object[]{serverName, configName}, -8713749957040588837L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ConfigNameException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Stops a configuration on the given server node.
     * @param serverName the name of one existing service node
     * @param configName the name of the assigned configuration
     * @return <code>true</code> if config stopped successfully
     */
    public boolean stopConfig(String serverName, String configName) throws PermissionException, ConfigurationStateException, IllegalStateException, RemoteException {
        try {
            // Same argument order as startConfig. Here ConfigNameException is not declared, so a
            // ConfigNameException from the server would come back wrapped in UnexpectedException.
            Object $result = ref.invoke(this, $method_stopConfig_62, new Object[]{serverName, configName}, -2742038514178868163L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sync assignment state of the subtree
     * @param node service node or root of the subtree
     */
    public void syncAssignments(ConfigurableNode node) throws ServiceNotAvailableException, RemoteException {
        try {
            // Sends the ConfigurableNode as the only argument and ignores the reply.
            // ServiceNotAvailableException is rethrown unchanged.
            ref.invoke(this, $method_syncAssignments_63, new Object[]{node}, -5068417750544693823L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Mirrors assignConfig's argument order, configName then targetNode, but rethrows only
     * PermissionException and ConfigurationStateException by name.
     */
    public boolean unAssignConfig(String configName, String targetNode) throws PermissionException, ConfigurationStateException, RemoteException {
        try {
            Object $result = ref.invoke(this, $method_unAssignConfig_64, new Object[]{configName, targetNode}, -7983988230932377809L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PermissionException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Void call with one name. Its four declared checked exceptions are rethrown, and
     * RemoteException passes through the IOException clause.
     */
    public void unCheckOut(String configName) throws ServiceNotAvailableException, ConfigurationStateException, NoSuchConfigurationException, IOException, RemoteException {
        try {
            ref.invoke(this, $method_unCheckOut_65, new Object[]{configName}, -603967115832258409L);
        } catch (RuntimeException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            throw e;
        } catch (ConfigurationStateException e) {
            throw e;
        } catch (NoSuchConfigurationException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Single-name boolean call, with the same pattern as assign but its own Method and operation
     * number.
     */
    public boolean unassign(String name) throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_unassign_66, new Object[]{name}, -9200703293634319853L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Unlock a configuration identified with the given name.
     * @param name the name of the configuration
     * @return <code>true</code> if configuration has been unlocked successfully
     */
    public boolean unlock(String name) throws RemoteException {
        try {
            // Forwards the name and unboxes the reply, matching lock's handling.
            Object $result = ref.invoke(this, $method_unlock_67, new Object[]{name}, -5253480162659839899L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Unlock all locks which are from this user.
     * @param userName the name of the user
     */
    public void unlockAllLocks(String userName) throws RemoteException {
        try {
            // The user name is forwarded and the reply ignored; only RemoteException and unchecked
            // exceptions pass unwrapped.
            ref.invoke(this, $method_unlockAllLocks_68, new Object[]{userName}, -3806447831664583763L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same form as unlockAllLocks, but tied to $method_unlockAllResourceLocks_69 and a different
     * operation number, so the two calls stay distinct on the server.
     */
    public void unlockAllResourceLocks(String userName) throws RemoteException {
        try {
            ref.invoke(this, $method_unlockAllResourceLocks_69, new Object[]{userName}, -2655378062753841710L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends the class code as one String and returns nothing. Seven declared checked types are
     * each rethrown; RemoteException, which has no clause of its own, is covered by the
     * IOException clause.
     */
    public void validateJavaFormatterClassCode(String classCode) throws CompilerException, ReflectException, UnsupportedClassException, UnsupportedMethodException, UnsupportedPackageException, IOException, InstantiationException, RemoteException {
        try {
            ref.invoke(this, $method_validateJavaFormatterClassCode_70, new Object[]{classCode}, -7635572120614827018L);
        } catch (RuntimeException e) {
            throw e;
        } catch (CompilerException e) {
            throw e;
        } catch (ReflectException e) {
            throw e;
        } catch (UnsupportedClassException e) {
            throw e;
        } catch (UnsupportedMethodException e) {
            throw e;
        } catch (UnsupportedPackageException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (InstantiationException e) {
            // InstantiationException is a checked reflection exception, so it needs this explicit
            // clause to avoid being wrapped by the final catch.
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The throws clause lacks RemoteException, but IOException covers transport failures.
     * NullPointerException is unchecked and passes through the RuntimeException clause.
     */
    public void validateValueRouterClassCode(String classCode) throws CompilerException, IOException, InstantiationException, NullPointerException {
        try {
            ref.invoke(this, $method_validateValueRouterClassCode_71, new Object[]{classCode}, 5532119477334116065L);
        } catch (RuntimeException e) {
            throw e;
        } catch (CompilerException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (InstantiationException e) {
            throw e;
        } catch (Exception e) {
            // The wrap in UnexpectedException stays within the declared IOException, because
            // UnexpectedException extends RemoteException, which extends IOException.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends the Configuration and ignores the reply. Only RemoteException and unchecked exceptions
     * pass unwrapped; other checked exceptions become UnexpectedException.
     */
    public void writeConfig(Configuration config) throws RemoteException {
        try {
            ref.invoke(this, $method_writeConfig_72, new Object[]{config}, 1655619020716452194L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
