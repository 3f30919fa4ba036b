/*
 * Acts as the client-side Java RMI proxy for a remote node. Each public method packs its arguments
 * into an Object array and passes them to the inherited RemoteRef, along with a reflected Method
 * and a fixed 64-bit method hash, then casts or unboxes the reply. The static initializer resolves
 * the reflected Method objects once, from the ConfigurableNode, Node, SystemComponent and Hardware
 * interfaces, using Class handles that are cached on first use. Apart from the RemoteRef given to
 * the constructor, no per-call or per-instance state is kept. In most methods, runtime, remote and
 * declared checked exceptions pass through unchanged, and any other checked exception is wrapped
 * in UnexpectedException.
 */
package cmg.services;

import cmg.authorisation.license.LicenseKeyValue;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.at.ActivityTesterResult;
import cmg.services.config.ActivityTesterConfiguration;
import cmg.services.config.Configuration;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.NodeConfiguration;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.performance.PerformanceDataException;
import cmg.services.performancemonitor.MonitoringProgramVO;
import cmg.services.performancemonitor.PerformanceMonitorController;
import cmg.services.trace.Trace;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.exception.ConnectionException;
import cmg.util.RuntimeIniValues;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.stream.StreamSource;

/**
 * Declared final, so its set of remote operations cannot be widened by a subclass. It implements
 * all four remote interfaces, so a caller can cast one stub instance to whichever of them it needs
 * and reach the same remote object.
 */
public final class ConfigurableNodeImpl_Stub
    extends RemoteStub
    implements ConfigurableNode, Node, SystemComponent, Hardware
{
    /**
     * Stubs travel by Java serialization when a remote reference is passed or looked up. A fixed
     * UID keeps the serial form of this class stable, and the copies on both ends must carry the
     * same value, otherwise deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * There is one reflected interface method per remote operation, 46 in all. The static
     * initializer fills them once and after that they are only read. The numeric suffix is a
     * running index in alphabetical order of method name. Each Method is handed to
     * RemoteRef.invoke, which uses it to marshal the arguments and read back the declared return
     * type.
     */
    private static java.lang.reflect.Method $method_clearSessions_0;
    private static java.lang.reflect.Method $method_createPM_1;
    private static java.lang.reflect.Method $method_drain_2;
    private static java.lang.reflect.Method $method_executeActivityTester_3;
    private static java.lang.reflect.Method $method_generateNotification_4;
    private static java.lang.reflect.Method $method_getActiveTriggerLevels_5;
    private static java.lang.reflect.Method $method_getActivityNames_6;
    private static java.lang.reflect.Method $method_getConfiguration_7;
    private static java.lang.reflect.Method $method_getConfigurations_8;
    private static java.lang.reflect.Method $method_getCounters_9;
    private static java.lang.reflect.Method $method_getCurrentCongestionState_10;
    private static java.lang.reflect.Method $method_getFileContents_11;
    private static java.lang.reflect.Method $method_getHardwareStatistics_12;
    private static java.lang.reflect.Method $method_getHost_13;
    private static java.lang.reflect.Method $method_getHostAddress_14;
    private static java.lang.reflect.Method $method_getIdentifier_15;
    private static java.lang.reflect.Method $method_getMetersByOwner_16;
    private static java.lang.reflect.Method $method_getName_17;
    private static java.lang.reflect.Method $method_getPerformanceMonitorController_18;
    private static java.lang.reflect.Method $method_getPoolState_19;
    private static java.lang.reflect.Method $method_getRunTimeProperties_20;
    private static java.lang.reflect.Method $method_getServerList_21;
    private static java.lang.reflect.Method $method_getSessionsCount_22;
    private static java.lang.reflect.Method $method_getSystemComponent_23;
    private static java.lang.reflect.Method $method_getSystemSettings_24;
    private static java.lang.reflect.Method $method_getThroughputCounterValue_25;
    private static java.lang.reflect.Method $method_getTrace_26;
    private static java.lang.reflect.Method $method_getUnprotectedConfigurations_27;
    private static java.lang.reflect.Method $method_initialize_28;
    private static java.lang.reflect.Method $method_notifyUpdate_29;
    private static java.lang.reflect.Method $method_removeConfiguration_30;
    private static java.lang.reflect.Method $method_removePM_31;
    private static java.lang.reflect.Method $method_setConfiguration_32;
    private static java.lang.reflect.Method $method_setConfigurationForActivityTester_33;
    private static java.lang.reflect.Method $method_setConnectionLost_34;
    private static java.lang.reflect.Method $method_setLoggerProfileChangedString_35;
    private static java.lang.reflect.Method $method_setNodeLicense_36;
    private static java.lang.reflect.Method $method_setSystemSettings_37;
    private static java.lang.reflect.Method $method_start_38;
    private static java.lang.reflect.Method $method_startTrace_39;
    private static java.lang.reflect.Method $method_stop_40;
    private static java.lang.reflect.Method $method_stopAll_41;
    private static java.lang.reflect.Method $method_stopTrace_42;
    private static java.lang.reflect.Method $method_terminate_43;
    private static java.lang.reflect.Method $method_updateConfiguration_44;
    private static java.lang.reflect.Method $method_writeFileContents_45;

    /**
     * Each of these fields caches a Class object and is filled on first use by the ternary lookups
     * in the static initializer, through class$. A type that appears in many signatures, such as
     * String, is therefore loaded by name only once.
     */
    static Class class$cmg$services$ConfigurableNode;
    static Class class$java$lang$String;
    static Class class$cmg$services$performancemonitor$MonitoringProgramVO;
    static Class class$cmg$services$config$ActivityTesterConfiguration;
    static Class class$cmg$services$SystemComponent;
    static Class class$java$util$Map;
    static Class class$cmg$services$Hardware;
    static Class class$java$util$Date;
    static Class class$cmg$services$Node;
    static Class class$javax$xml$transform$stream$StreamSource;
    static Class class$cmg$services$config$Configuration;
    static Class class$cmg$authorisation$license$LicenseKeyValue;
    static Class class$cmg$services$config$NodeConfiguration;
    static Class class$cmg$services$tracer$common$FilterSettings;
    static Class class$cmg$util$RuntimeIniValues;
    /**
     * Holds the Class for byte[], resolved from the JVM binary name "[B". It is used only in the
     * writeFileContents lookup.
     */
    static Class byteArrayClass;

    static {
	// Every lookup must match an interface method by exact name and exact parameter types,
	// including Boolean.TYPE and Integer.TYPE for primitive boolean and int parameters. If any
	// single lookup fails, the whole class fails to initialize and no stub of this type can be
	// built.
	try {
	    // The caching pattern works like this: on this first line
	    // class$cmg$services$ConfigurableNode is still null, so class$ loads it and the assignment
	    // stores it. Every later line that names ConfigurableNode then reuses the stored Class
	    // without another Class.forName.
	    $method_clearSessions_0 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("clearSessions", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_createPM_1 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("createPM", new Class[] {class$cmg$services$performancemonitor$MonitoringProgramVO == null ? class$cmg$services$performancemonitor$MonitoringProgramVO = class$("cmg.services.performancemonitor.MonitoringProgramVO") : class$cmg$services$performancemonitor$MonitoringProgramVO});
	    $method_drain_2 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("drain", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_executeActivityTester_3 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("executeActivityTester", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, class$cmg$services$config$ActivityTesterConfiguration == null ? class$cmg$services$config$ActivityTesterConfiguration = class$("cmg.services.config.ActivityTesterConfiguration") : class$cmg$services$config$ActivityTesterConfiguration});
	    // generateNotification is looked up on SystemComponent, not ConfigurableNode. Each lookup
	    // names one of the four interfaces, and the parameter array given to getMethod must list
	    // the same types in the same order as that interface's declaration.
	    $method_generateNotification_4 = (class$cmg$services$SystemComponent == null ? class$cmg$services$SystemComponent = class$("cmg.services.SystemComponent") : class$cmg$services$SystemComponent).getMethod("generateNotification", new Class[] {class$java$util$Map == null ? class$java$util$Map = class$("java.util.Map") : class$java$util$Map});
	    $method_getActiveTriggerLevels_5 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getActiveTriggerLevels", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_getActivityNames_6 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getActivityNames", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_getConfiguration_7 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getConfiguration", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_getConfigurations_8 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getConfigurations", new Class[] {});
	    $method_getCounters_9 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getCounters", new Class[] {});
	    $method_getCurrentCongestionState_10 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getCurrentCongestionState", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_getFileContents_11 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getFileContents", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    // getHardwareStatistics has seven parameters in this order: two Date, three String, one
	    // primitive boolean, then one String. A change to the interface's parameter order or types
	    // has to be reflected both here and in the argument array built by the matching method
	    // below.
	    $method_getHardwareStatistics_12 = (class$cmg$services$Hardware == null ? class$cmg$services$Hardware = class$("cmg.services.Hardware") : class$cmg$services$Hardware).getMethod("getHardwareStatistics", new Class[] {class$java$util$Date == null ? class$java$util$Date = class$("java.util.Date") : class$java$util$Date, class$java$util$Date == null ? class$java$util$Date = class$("java.util.Date") : class$java$util$Date, class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, Boolean.TYPE, class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_getHost_13 = (class$cmg$services$Node == null ? class$cmg$services$Node = class$("cmg.services.Node") : class$cmg$services$Node).getMethod("getHost", new Class[] {});
	    $method_getHostAddress_14 = (class$cmg$services$Node == null ? class$cmg$services$Node = class$("cmg.services.Node") : class$cmg$services$Node).getMethod("getHostAddress", new Class[] {});
	    $method_getIdentifier_15 = (class$cmg$services$SystemComponent == null ? class$cmg$services$SystemComponent = class$("cmg.services.SystemComponent") : class$cmg$services$SystemComponent).getMethod("getIdentifier", new Class[] {});
	    $method_getMetersByOwner_16 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getMetersByOwner", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_getName_17 = (class$cmg$services$SystemComponent == null ? class$cmg$services$SystemComponent = class$("cmg.services.SystemComponent") : class$cmg$services$SystemComponent).getMethod("getName", new Class[] {});
	    $method_getPerformanceMonitorController_18 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getPerformanceMonitorController", new Class[] {});
	    $method_getPoolState_19 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getPoolState", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_getRunTimeProperties_20 = (class$cmg$services$SystemComponent == null ? class$cmg$services$SystemComponent = class$("cmg.services.SystemComponent") : class$cmg$services$SystemComponent).getMethod("getRunTimeProperties", new Class[] {});
	    $method_getServerList_21 = (class$cmg$services$Hardware == null ? class$cmg$services$Hardware = class$("cmg.services.Hardware") : class$cmg$services$Hardware).getMethod("getServerList", new Class[] {});
	    $method_getSessionsCount_22 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getSessionsCount", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_getSystemComponent_23 = (class$cmg$services$Node == null ? class$cmg$services$Node = class$("cmg.services.Node") : class$cmg$services$Node).getMethod("getSystemComponent", new Class[] {});
	    $method_getSystemSettings_24 = (class$cmg$services$SystemComponent == null ? class$cmg$services$SystemComponent = class$("cmg.services.SystemComponent") : class$cmg$services$SystemComponent).getMethod("getSystemSettings", new Class[] {});
	    $method_getThroughputCounterValue_25 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getThroughputCounterValue", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, class$java$util$Map == null ? class$java$util$Map = class$("java.util.Map") : class$java$util$Map});
	    $method_getTrace_26 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getTrace", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, class$javax$xml$transform$stream$StreamSource == null ? class$javax$xml$transform$stream$StreamSource = class$("javax.xml.transform.stream.StreamSource") : class$javax$xml$transform$stream$StreamSource});
	    $method_getUnprotectedConfigurations_27 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("getUnprotectedConfigurations", new Class[] {});
	    $method_initialize_28 = (class$cmg$services$Node == null ? class$cmg$services$Node = class$("cmg.services.Node") : class$cmg$services$Node).getMethod("initialize", new Class[] {});
	    $method_notifyUpdate_29 = (class$cmg$services$SystemComponent == null ? class$cmg$services$SystemComponent = class$("cmg.services.SystemComponent") : class$cmg$services$SystemComponent).getMethod("notifyUpdate", new Class[] {});
	    $method_removeConfiguration_30 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("removeConfiguration", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_removePM_31 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("removePM", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_setConfiguration_32 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("setConfiguration", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_setConfigurationForActivityTester_33 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("setConfigurationForActivityTester", new Class[] {class$cmg$services$config$Configuration == null ? class$cmg$services$config$Configuration = class$("cmg.services.config.Configuration") : class$cmg$services$config$Configuration});
	    // A primitive boolean parameter is matched with Boolean.TYPE and not Boolean.class.
	    // getMethod treats the two as different types, so the wrapper class would not find the
	    // method.
	    $method_setConnectionLost_34 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("setConnectionLost", new Class[] {Boolean.TYPE});
	    $method_setLoggerProfileChangedString_35 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("setLoggerProfileChangedString", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_setNodeLicense_36 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("setNodeLicense", new Class[] {class$cmg$authorisation$license$LicenseKeyValue == null ? class$cmg$authorisation$license$LicenseKeyValue = class$("cmg.authorisation.license.LicenseKeyValue") : class$cmg$authorisation$license$LicenseKeyValue});
	    $method_setSystemSettings_37 = (class$cmg$services$SystemComponent == null ? class$cmg$services$SystemComponent = class$("cmg.services.SystemComponent") : class$cmg$services$SystemComponent).getMethod("setSystemSettings", new Class[] {class$cmg$services$config$NodeConfiguration == null ? class$cmg$services$config$NodeConfiguration = class$("cmg.services.config.NodeConfiguration") : class$cmg$services$config$NodeConfiguration});
	    $method_start_38 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("start", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    // startTrace ends with two primitive int parameters, so they are matched with
	    // Integer.TYPE, following the same rule as Boolean.TYPE above.
	    $method_startTrace_39 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("startTrace", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, class$cmg$services$tracer$common$FilterSettings == null ? class$cmg$services$tracer$common$FilterSettings = class$("cmg.services.tracer.common.FilterSettings") : class$cmg$services$tracer$common$FilterSettings, Integer.TYPE, Integer.TYPE});
	    $method_stop_40 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("stop", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, Boolean.TYPE});
	    $method_stopAll_41 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("stopAll", new Class[] {Boolean.TYPE});
	    $method_stopTrace_42 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("stopTrace", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String});
	    $method_terminate_43 = (class$cmg$services$SystemComponent == null ? class$cmg$services$SystemComponent = class$("cmg.services.SystemComponent") : class$cmg$services$SystemComponent).getMethod("terminate", new Class[] {Boolean.TYPE});
	    $method_updateConfiguration_44 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("updateConfiguration", new Class[] {class$cmg$util$RuntimeIniValues == null ? class$cmg$util$RuntimeIniValues = class$("cmg.util.RuntimeIniValues") : class$cmg$util$RuntimeIniValues});
	    // This is the only lookup that uses byteArrayClass, because writeFileContents is the only
	    // operation that takes a byte array.
	    $method_writeFileContents_45 = (class$cmg$services$ConfigurableNode == null ? class$cmg$services$ConfigurableNode = class$("cmg.services.ConfigurableNode") : class$cmg$services$ConfigurableNode).getMethod("writeFileContents", new Class[] {class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String, byteArrayClass == null ? byteArrayClass = class$("[B") : byteArrayClass});
	} catch (NoSuchMethodException e) {
	    // A static initializer cannot throw a checked exception, so the failure is turned into an
	    // Error. The NoSuchMethodError propagates out of class initialization, and any later
	    // attempt to use this class fails with NoClassDefFoundError.
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }

    /**
     * The RemoteRef carries the server endpoint and the remote object's identity. RemoteStub keeps
     * it in the inherited ref field, which every method below uses for its call.
     */
    public ConfigurableNodeImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * Loads a class by name and turns a missing class into NoClassDefFoundError, which is
     * unchecked. That lets the ternary expressions in the static initializer call it inside a try
     * block that catches only NoSuchMethodException.
     */
    static Class class$(String x0) {
	try {
	    return Class.forName(x0);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Sends the single String to the remote clearSessions and returns nothing. The long literal is
     * the method hash sent with the call. The server must compute the same hash for the same
     * signature, or it rejects the call as an unrecognized method.
     */
    public void clearSessions(String x0)
	throws PermissionException, IllegalConfigurationException,
	       RemoteException
    {
	try {
	    // invoke is synchronous. It blocks until the server has replied or the call has failed,
	    // and it rethrows here whatever exception the remote method threw.
	    ref.invoke(this, $method_clearSessions_0,
		       new Object[] {x0},
		       -440211428994786803L);
	} catch (RuntimeException e) {
	    // The order of the catch clauses matters. RuntimeException and RemoteException come first,
	    // so they are rethrown untouched before the broad Exception clause at the end can wrap
	    // them.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (PermissionException e) {
	    // PermissionException and IllegalConfigurationException are declared by the interface, so
	    // each gets its own clause and reaches the caller as the exception object the server
	    // threw.
	    throw e;
	} catch (IllegalConfigurationException e) {
	    throw e;
	} catch (Exception e) {
	    // A checked exception outside the throws clause cannot be rethrown directly. It is wrapped
	    // instead, so the caller receives UnexpectedException, a RemoteException subclass, with
	    // the original exception as its cause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends the MonitoringProgramVO as the only argument. RMI marshalling requires it to be
     * serializable or remote. Only RemoteException is declared, so any other checked failure from
     * the server arrives wrapped in UnexpectedException.
     */
    public void createPM(MonitoringProgramVO x0)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_createPM_1,
		       new Object[] {x0},
		       8371525830022716247L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Forwards one String. Besides RemoteException, three checked exceptions are declared, and
     * each has its own clause so it reaches the caller unwrapped. If the interface adds a declared
     * exception, it needs a matching clause here, or it would arrive as UnexpectedException.
     */
    public void drain(String x0)
	throws PermissionException, ServiceNotAvailableException,
	       IllegalConfigurationException, RemoteException
    {
	try {
	    ref.invoke(this, $method_drain_2,
		       new Object[] {x0},
		       -58464397999727835L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (PermissionException e) {
	    throw e;
	} catch (ServiceNotAvailableException e) {
	    throw e;
	} catch (IllegalConfigurationException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends both arguments in declaration order and casts the reply to ActivityTesterResult. A
     * null reply is returned as null. A reply of some other type makes the cast throw
     * ClassCastException, and because the cast sits inside the try, the RuntimeException clause
     * passes that exception straight to the caller.
     */
    public ActivityTesterResult executeActivityTester(String x0, ActivityTesterConfiguration x1)
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_executeActivityTester_3,
					new Object[] {x0, x1},
					-6645571749478528059L);
	    return ((ActivityTesterResult) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Forwards one Map and returns nothing. This operation comes from SystemComponent, and
     * RemoteException is the only checked exception it declares.
     */
    public void generateNotification(Map x0)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_generateNotification_4, new Object[] {x0}, -786163103223433664L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The reply is returned as a raw List, and element types are not checked here. A wrong element
     * type surfaces only when the caller reads and casts an element.
     */
    public List getActiveTriggerLevels(String x0)
	throws IllegalConfigurationException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getActiveTriggerLevels_5,
					    new Object[] {x0},
					    6760309518185431194L);
	    return ((List) $result);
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
     * The reply is cast to String[]. Array casts check the runtime component type, so an Object[]
     * that happens to hold only Strings would still fail with ClassCastException.
     */
    public String[] getActivityNames(String x0)
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getActivityNames_6,
					    new Object[] {x0},
					    -7570463589077037893L);
	    return ((String[]) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Fetches one Configuration selected by the String argument. An IllegalConfigurationException
     * thrown on the server is rethrown to the caller unchanged.
     */
    public Configuration getConfiguration(String x0)
	throws IllegalConfigurationException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getConfiguration_7,
					    new Object[] {x0},
					    -7534019771248697944L);
	    return ((Configuration) $result);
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
     * Takes no arguments, so null is passed in place of an argument array, and the method hash
     * alone identifies the operation. The reply is cast to Configuration[].
     */
    public Configuration[] getConfigurations()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getConfigurations_8,
					    null,
					    -3306673715032007328L);
	    return ((Configuration[]) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Uses the same zero-argument pattern as getConfigurations. The reply is a raw List with
     * unchecked element types.
     */
    public List getCounters()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getCounters_9,
					    null,
					    5239831119139283373L);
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
     * Forwards one String and returns a raw List. IllegalConfigurationException is the only
     * declared checked exception besides RemoteException.
     */
    public List getCurrentCongestionState(String x0)
	throws IllegalConfigurationException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getCurrentCongestionState_10,
					    new Object[] {x0},
					    -8097252985804574716L);
	    return ((List) $result);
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
     * RemoteException extends IOException, so the IOException clause covers both, and there is no
     * separate RemoteException clause. Both reach the caller unwrapped. The reply is returned as
     * the byte array received.
     */
    public byte[] getFileContents(String x0)
	throws IOException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getFileContents_11, new Object[] {x0}, 8217588933740059257L);
	    return ((byte[]) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The Object array cannot hold a primitive, so the boolean x5 is boxed to Boolean.TRUE or
     * Boolean.FALSE and the server unboxes it against the boolean parameter in the reflected
     * signature. Example: a call with x5 false sends Boolean.FALSE as the sixth element. The reply
     * is cast to a two-dimensional long array.
     */
    public long[][] getHardwareStatistics(Date x0, Date x1, String x2, String x3, String x4, boolean x5, String x6)
	throws PerformanceDataException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getHardwareStatistics_12,
					    new Object[] {x0, x1, x2, x3, x4, (x5 ? Boolean.TRUE : Boolean.FALSE), x6},
					    -4791592886090827683L);
	    return ((long[][]) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * A zero-argument call declared on Node. The reply is cast to String, and a null reply is
     * returned as null.
     */
    public String getHost()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getHost_13,
					    null,
					    6303500972804249791L);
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
     * A zero-argument call declared on Node that returns the reply cast to String, in the same way
     * as getHost.
     */
    public String getHostAddress()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getHostAddress_14,
					    null,
					    -7817755302055589917L);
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
     * A zero-argument call declared on SystemComponent that returns the reply cast to String.
     */
    public String getIdentifier()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getIdentifier_15,
					    null,
					    -8978735495292764410L);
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
     * Forwards one String and returns a raw Map. Key and value types are not checked in this stub.
     */
    public Map getMetersByOwner(String x0)
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getMetersByOwner_16,
					    new Object[] {x0},
					    -6086566197510536671L);
	    return ((Map) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * A zero-argument call declared on SystemComponent that returns the reply cast to String.
     */
    public String getName()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getName_17,
					    null,
					    6317137956467216454L);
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
     * The cast succeeds for any returned object that implements PerformanceMonitorController. If
     * the server returns an exported remote object, the caller receives another stub for it rather
     * than a serialized copy.
     */
    public PerformanceMonitorController getPerformanceMonitorController()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getPerformanceMonitorController_18,
					    null,
					    -5177490602119351364L);
	    return ((PerformanceMonitorController) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The reply arrives as a Boolean and is unboxed. A null reply would make booleanValue throw
     * NullPointerException, which the RuntimeException clause then rethrows.
     */
    public boolean getPoolState(String x0)
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getPoolState_19,
					    new Object[] {x0},
					    -45197621903859933L);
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
     * A zero-argument call declared on SystemComponent. The reply is cast to Properties.
     */
    public Properties getRunTimeProperties()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getRunTimeProperties_20,
					    null,
					    1626100162510528660L);
	    return ((Properties) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * A zero-argument call declared on Hardware that returns a raw List.
     */
    public List getServerList()
	throws PerformanceDataException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getServerList_21,
					    null,
					    7696191017631557174L);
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
     * Unlike getThroughputCounterValue, this method returns the boxed Long as it is, so a null
     * reply reaches the caller as null instead of failing on unboxing.
     */
    public Long getSessionsCount(String x0)
	throws IllegalConfigurationException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getSessionsCount_22,
					    new Object[] {x0},
					    4861353006753572714L);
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
     * A zero-argument call declared on Node. The reply is cast to the SystemComponent interface.
     */
    public SystemComponent getSystemComponent()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getSystemComponent_23,
					    null,
					    3661431902066068438L);
	    return ((SystemComponent) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Returns the NodeConfiguration sent by the server. setSystemSettings below sends a
     * NodeConfiguration in the other direction.
     */
    public NodeConfiguration getSystemSettings()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getSystemSettings_24,
					    null,
					    5887930936637299609L);
	    return ((NodeConfiguration) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends two Strings and a Map in declaration order, then unboxes the reply from Long to a
     * primitive long. Example: a reply of Long 42 returns 42, while a null reply throws
     * NullPointerException from longValue, which the RuntimeException clause passes on.
     */
    public long getThroughputCounterValue(String x0, String x1, Map x2)
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getThroughputCounterValue_25,
					    new Object[] {x0, x1, x2},
					    -6818184223210536832L);
	    return ((Long) $result).longValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The StreamSource goes into the argument array like any other argument and must be
     * marshallable for the call to be sent. A marshalling failure surfaces as a RemoteException
     * subtype through the second clause.
     */
    public Trace getTrace(String x0, StreamSource x1)
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getTrace_26,
					    new Object[] {x0, x1},
					    -5451774212526746542L);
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
     * A zero-argument call that returns the reply cast to Configuration[], following the same
     * pattern as getConfigurations.
     */
    public Configuration[] getUnprotectedConfigurations()
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_getUnprotectedConfigurations_27,
					    null,
					    5319720486412180000L);
	    return ((Configuration[]) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * There is no try block here. The method declares Exception, so everything ref.invoke throws,
     * checked or unchecked, propagates unchanged and nothing is wrapped in UnexpectedException.
     */
    public void initialize()
	throws RemoteException, ServiceNotAvailableException, Exception
    {
	ref.invoke(this, $method_initialize_28,
		   null,
		   -2436598305033942517L);
    }

    /**
     * Follows the same unwrapped pattern as initialize. Only Exception is declared, so a caller
     * that wants to handle a RemoteException from this call must catch Exception.
     */
    public void notifyUpdate()
	throws Exception
    {
	ref.invoke(this, $method_notifyUpdate_29,
		   null,
		   -2164108772101106261L);
    }

    /**
     * Forwards one String and returns nothing. IllegalConfigurationException is rethrown unwrapped
     * through its own clause.
     */
    public void removeConfiguration(String x0)
	throws IllegalConfigurationException, RemoteException
    {
	try {
	    ref.invoke(this, $method_removeConfiguration_30,
		       new Object[] {x0},
		       -4896918483584833192L);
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
     * Forwards one String and returns nothing. RemoteException is the only declared checked
     * exception, so any other checked failure arrives wrapped.
     */
    public void removePM(String x0)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_removePM_31, new Object[] {x0}, 49133760968607401L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Forwards one String. The clauses ahead of the final Exception keep PermissionException,
     * ServiceNotAvailableException and IllegalConfigurationException unwrapped, in the same way as
     * drain.
     */
    public void setConfiguration(String x0)
	throws PermissionException, ServiceNotAvailableException,
	       IllegalConfigurationException, RemoteException
    {
	try {
	    ref.invoke(this, $method_setConfiguration_32,
		       new Object[] {x0},
		       5527308377877909795L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (PermissionException e) {
	    throw e;
	} catch (ServiceNotAvailableException e) {
	    throw e;
	} catch (IllegalConfigurationException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends a whole Configuration object as the argument, where setConfiguration sends only a
     * String. The object must be marshallable for the call to be sent.
     */
    public void setConfigurationForActivityTester(Configuration x0)
	throws IllegalConfigurationException, RemoteException
    {
	try {
	    ref.invoke(this, $method_setConfigurationForActivityTester_33, new Object[] {x0}, -7522554845626225944L);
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
     * Boxes the boolean to Boolean.TRUE or Boolean.FALSE so it fits the Object array, matching the
     * Boolean.TYPE parameter looked up for this operation.
     */
    public void setConnectionLost(boolean x0)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_setConnectionLost_34,
		       new Object[] {(x0 ? Boolean.TRUE : Boolean.FALSE)},
		       8451157708340895102L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Forwards one String and returns nothing. RemoteException is the only declared checked
     * exception.
     */
    public void setLoggerProfileChangedString(String x0)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_setLoggerProfileChangedString_35,
		       new Object[] {x0}, -5507166699692186243L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends the LicenseKeyValue as the only argument and returns nothing. RemoteException is the
     * only declared checked exception.
     */
    public void setNodeLicense(LicenseKeyValue x0)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_setNodeLicense_36,
		       new Object[] {x0},
		       -2526937335353924036L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * ConnectionException is the one declared checked exception besides RemoteException, and it
     * has its own clause so it reaches the caller unwrapped.
     */
    public void setSystemSettings(NodeConfiguration x0)
	throws ConnectionException, RemoteException
    {
	try {
	    ref.invoke(this, $method_setSystemSettings_37, new Object[] {x0}, -5145567583145067708L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ConnectionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Forwards one String. ServiceNotAvailableException, IllegalConfigurationException and
     * SetPropertyValueException each have their own clause and are rethrown unwrapped.
     */
    public void start(String x0)
	throws ServiceNotAvailableException, IllegalConfigurationException,
	       SetPropertyValueException, RemoteException
    {
	try {
	    ref.invoke(this, $method_start_38, new Object[] {x0}, 696568821267113965L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ServiceNotAvailableException e) {
	    throw e;
	} catch (IllegalConfigurationException e) {
	    throw e;
	} catch (SetPropertyValueException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The two int arguments are boxed with new Integer so they fit the Object array, and they are
     * matched on the server against the Integer.TYPE parameters from the lookup.
     * ActivitySetupException is rethrown unwrapped.
     */
    public void startTrace(String x0, String x1, FilterSettings x2, int x3, int x4)
	throws ActivitySetupException, RemoteException
    {
	try {
	    ref.invoke(this, $method_startTrace_39,
		       new Object[] {x0, x1, x2, new Integer(x3), new Integer(x4)},
		       7450188829712863500L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ActivitySetupException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Example: stop("x", true) sends the array {"x", Boolean.TRUE}. Each value's position in the
     * array must match its position in the reflected signature.
     */
    public void stop(String x0, boolean x1)
	throws PermissionException, IllegalConfigurationException,
	       RemoteException
    {
	try {
	    ref.invoke(this, $method_stop_40,
		       new Object[] {x0, (x1 ? Boolean.TRUE : Boolean.FALSE)},
		       -1880520936987857921L);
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
     * Boxes its single boolean before sending. PermissionException is rethrown unwrapped through
     * its own clause.
     */
    public void stopAll(boolean x0)
	throws PermissionException, RemoteException
    {
	try {
	    ref.invoke(this, $method_stopAll_41,
		       new Object[] {(x0 ? Boolean.TRUE : Boolean.FALSE)},
		       -6860608517302883264L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (PermissionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Forwards one String and returns nothing. RemoteException is the only declared checked
     * exception.
     */
    public void stopTrace(String x0)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_stopTrace_42, new Object[] {x0}, 6094648602676738141L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Declared on SystemComponent. Boxes the boolean like stopAll, and rethrows
     * PermissionException unwrapped.
     */
    public void terminate(boolean x0)
	throws PermissionException, RemoteException
    {
	try {
	    ref.invoke(this, $method_terminate_43, new Object[] {(x0 ? Boolean.TRUE : Boolean.FALSE)}, -4566978888329464033L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (PermissionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Has the longest throws clause in this class. Four checked exceptions besides RemoteException
     * each get their own clause, so all of them, including RuntimeProfileChangedException, reach
     * the caller unwrapped.
     */
    public void updateConfiguration(RuntimeIniValues x0)
	throws PermissionException, ServiceNotAvailableException,
	       IllegalConfigurationException, RuntimeProfileChangedException,
	       RemoteException
    {
	try {
	    ref.invoke(this, $method_updateConfiguration_44, new Object[] {x0}, 590595551097212499L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (PermissionException e) {
	    throw e;
	} catch (ServiceNotAvailableException e) {
	    throw e;
	} catch (IllegalConfigurationException e) {
	    throw e;
	} catch (RuntimeProfileChangedException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends the String and the byte array together and returns nothing. As in getFileContents, the
     * IOException clause also covers RemoteException.
     */
    public void writeFileContents(String x0, byte[] x1)
	throws IOException, RemoteException
    {
	try {
	    ref.invoke(this, $method_writeFileContents_45,
		       new Object[] {x0, x1},
		       2343263137420207930L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

}
