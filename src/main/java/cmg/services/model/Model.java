/*
 * Builds the catalogue of activity systems, node profiles and licences from the model description
 * that ModelHelper supplies. read() collects everything into lists through the static read
 * overload and copies the lists into the arrays of a new Model. For each activity, the static read
 * loads the named classes, turns the category into a code and checks the licence key, filing the
 * system as valid, discarded or both. Throughput and node licence data comes from two static maps
 * that must be set first. getSysType later finds systems by name.
 */
package cmg.services.model;

import annotations.ModelType;

import cmg.authorisation.license.LicenseKeyValue;
import cmg.authorisation.license.LicenseUtil;
import cmg.logging.LoggerFactory;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.ConnectionRule;
import cmg.services.config.Profile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Model implements Serializable, ModelConstants {
    private static final long serialVersionUID = -2270683556195831567L;

    /**
     * Valid systems filled by read(), which getSysType searches first.
     */
    public SystemType[] systemDefinitions;
    /**
     * Systems that read set aside for licence reasons, which getSysType falls back to. The static
     * read decides when an entry lands here.
     */
    public SystemType[] discardedSystemDefinitions;
    public String[] alarmProfiles;
    public String[] tracerProfiles;
    public String[] managerProfiles;
    public String[] serverProfiles;
    public LicenseKeyValue[] functionAndPCLicenses;
    /**
     * Filled from the licensedItems list in read() and exposed only through getLicences.
     */
    private LicenseKeyValue[] licences;
    public String[] connectionPools;
    private static Logger myLogger = LoggerFactory.createLogger("module.Online Module");
    /**
     * Static and shared by every Model. It stays null until setThruPutKeyMap is called, and read
     * skips licence collection while it is null.
     */
    private static Map<String, String> thruPutKeyMap=null;
    /**
     * Also static. read iterates it whenever thruPutKeyMap is set, so it must be set too, or
     * iterating its keys throws NullPointerException.
     */
    private static Map<String, String> nodeKeyMap=null;
    /**
     * Holds the last key value labelled as a node licence by readNodeAndThruputLicenses. Because
     * it is static, every Model instance sees the same one.
     */
    private static LicenseKeyValue nodeLicKeyValue = null;
    public final LicenseKeyValue[] getLicences() {
        // Returns the array itself, so changes a caller makes are seen by this Model.
        return this.licences;
    }

	/**
	 * Return a system type with the corresponding name.
	 *
	 * @param systemName the name whose system type should be returned
	 * @param parentProduct the name of the product that contains the system type
	 * @return a <code>SystemType</code> with the given name. <code>null</code> is returned
	 *         if no such system can be found.
	 */

    public final SystemType getSysType(final String systemName, final String parentProduct) {
        //first look in valid SystemType
        for (SystemType sysType : this.systemDefinitions) {
            // A valid system wins over a discarded one with the same name, and names are compared
            // exactly, including case.
            if (sysType.getName().equals(systemName)) {
                return sysType;
            }
        }
        //If we are looking for a system type belonging to a configuration product, then
        //the activity must be belonging to that licenceKey
        boolean useConfigurationLicenceKey = !parentProduct.isEmpty();
        // parentProduct must not be null because isEmpty is called on it. An empty string means
        // there is no configuration product, which ends the search with null.
        if (useConfigurationLicenceKey) {
            for (SystemType sysType : this.discardedSystemDefinitions) {
                try {
                    if (sysType.getName().equals(systemName)) {

                        myLogger.finer("Activity without license found in a protected configuration, try using the configuration license instead. Activity=" + systemName + " Configuration product=" + parentProduct);
                        // The licence comes from the parent product, not from the discarded
                        // system. The rest of the definition is copied into a new SystemType, and
                        // the stored discarded entry is left unchanged.
                        LicenseKeyValue protectedLicenceKey = Services.getLicenceKeyValue(parentProduct);
                        SystemType protectedSysType;

                        //Create a new SystemType, using the product license instead of the SystemType one
                        protectedSysType = new SystemType(systemName,
                                                          sysType.getCategory(),
                                                          sysType.getProfileClasses(),
                                                          sysType.getSettings(),
                                                          sysType.getActivity(),
                                                          sysType.getInterfaces(),
                                                          protectedLicenceKey,
                                                          sysType.getDisplayType());
                        return protectedSysType;
                    }
                } catch (ServiceNotAvailableException snae) {
                    // A failed lookup is logged and the loop moves on to the next discarded
                    // system, so a later entry with the same name can still match. If none
                    // matches, null is returned.
                    myLogger.severe("Failed to get license for " + parentProduct + " caught " + snae);
                } catch (Exception e) {
                    myLogger.severe("Failed to get license for " + parentProduct + " caught " + e);
                }
            }
        }
        return null;
    }


    /**
     * Get all valid system types
     * @return an array containing the relevant system types
     */
    public final SystemType[] getAllSysType() {
        // Returns the live array, not a copy.
        return this.systemDefinitions;
    }


    /**
     * Get all system types which has been disabled due to license issues
     * @return an array containing the relevant system types
     */
    public final SystemType[] getAllDiscardedSysType() {
        return this.discardedSystemDefinitions;
    }

    /**
     * Collects into temporary lists through the static overload, without extra licences, then
     * copies each list into the matching array. A list left empty becomes a zero-length array, not
     * null.
     */
    public static final Model read() throws Exception, cmg.services.security.SecurityException {
        Model model = new Model();
        List<SystemType> systemTypes = new LinkedList<>();
        List<String> alarmProfile = new LinkedList<>();
        List<String> managerProfile = new LinkedList<>();
        List<String> serverProfile = new LinkedList<>();
        List<String> tracerProfile = new LinkedList<>();
        List<Class<?>> profileClasses = new LinkedList<>();
        List<SystemType> disabledSystemTypes = new LinkedList<>();
        List<LicenseKeyValue> licensedItems = new LinkedList<>();
        List<String> connectionPoolList = new LinkedList<>();
        List<LicenseKeyValue> extraLicensedItems = new LinkedList<>();

        read(alarmProfile, 
             managerProfile, 
             serverProfile, 
             systemTypes,
             tracerProfile, 
             profileClasses, 
             disabledSystemTypes, 
             licensedItems, 
             connectionPoolList, 
             extraLicensedItems, false);
        // toArray fills the pre-sized array in list order, so array order matches the order in
        // which systems were found.
        model.systemDefinitions = new SystemType[systemTypes.size()];
        systemTypes.toArray(model.systemDefinitions);

        model.discardedSystemDefinitions = new SystemType[disabledSystemTypes.size()];
        disabledSystemTypes.toArray(model.discardedSystemDefinitions);

        model.alarmProfiles = new String[alarmProfile.size()];
        alarmProfile.toArray(model.alarmProfiles);

        model.managerProfiles = new String[managerProfile.size()];
        managerProfile.toArray(model.managerProfiles);

        model.serverProfiles = new String[serverProfile.size()];
        serverProfile.toArray(model.serverProfiles);

        model.licences = new LicenseKeyValue[licensedItems.size()];
        licensedItems.toArray(model.licences);

        model.connectionPools = new String[connectionPoolList.size()];
        connectionPoolList.toArray(model.connectionPools);

        model.tracerProfiles = new String[tracerProfile.size()];
        tracerProfile.toArray(model.tracerProfiles);

        return model;
    }

    public static final void read(final Collection<String> alarmProfiles, 
                                  final Collection<String> managerProfiles, 
                                  final Collection<String> serverProfiles,
                                  final Collection<SystemType> systemTypes, 
                                  final Collection<String> tracerProfiles, 
                                  final Collection<Class<?>> profileClasses, 
                                  final Collection<SystemType> 
                                      disabledSystemTypes, 
                                  final Collection<LicenseKeyValue> licensedItems, 
                                  final Collection<String> cPoolList, 
                                  final Collection<LicenseKeyValue> extraLicensedItems, 
                                  final boolean getExtraLicenses) throws Exception {
        // Get all modules
        final Map<String, String[][]> allActivities = ModelHelper.getActivityModelMap();
        // A missing activity map is fatal: it is logged and turned into an exception before any
        // collection is touched.
        if (allActivities == null) {
            myLogger.severe("No Model defined for the activities");
            throw new Exception("Model not defined for the activities");
        }

        // For each module
        for (String system : allActivities.keySet()) {
            // init default values
            String category = "";
            // Per-system defaults. Any key missing from the description leaves its value null,
            // except category, which starts empty and then fails the category check below.
            Class<?> activityClass = null;
            ConnectionRule settings = null;
            String lKeySvc = null;

            String displayType = null;
            String deprecated = null;
            List<Class<?>> profiles = new LinkedList<>();

            // Row 0 holds attribute names and row 1 holds the values at the same index, for
            // example {{"category","activity"},{"PROXY","x.Y"}}. Row 1 must be at least as long as
            // row 0.
            String[][] moduleAttributes = allActivities.get(system);
            for (int j = 0; j < moduleAttributes[0].length; j++) {
                String key = moduleAttributes[0][j];
                String val = moduleAttributes[1][j];

                // Unknown names are ignored. A repeated name overwrites the earlier value, except
                // profile, which adds one class per occurrence.
                if (key.equals("category")) {
                    category = val;

                } else if (key.equals("profile")) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Loading class " + val);
                    }
                    try {
                        // A missing profile class is logged and skipped. A class that is not a
                        // Profile throws ClassCastException, which is not caught here and ends the
                        // whole read.
                        Class profileCls = Services.getClassLoader().loadClass(val);
                        if (Profile.class.isAssignableFrom(profileCls)) {
                            profiles.add(profileCls);
                        } else {
                            throw new ClassCastException("Illegal profiles class " + val + ". " + "It must be of type cmg.services.config.Profile");
                        }
                    } catch (ClassNotFoundException cnfe) {
                        myLogger.severe("Unable to find class " + val);
                    }
                } else if (key.equals("activity")) {
                    // Unlike profiles, a failure to load the activity or settings class is not
                    // caught and propagates out of read.
                    activityClass = Services.getClassLoader().loadClass(val);
                } else if (key.equals("settings")) {
                    Class settingsCls = Services.getClassLoader().loadClass(val);
                    // The settings class needs an accessible no-argument constructor and must
                    // implement ConnectionRule, or read fails.
                    settings = (ConnectionRule)settingsCls.newInstance();
                } else if (key.equals("lKeySvc")) {
                    lKeySvc = val;
                } else if (key.equals("displaytype")) {
                    displayType = val;
                } else if (key.equals("deprecated")) {
                    deprecated = val;
                }
            }
            // One array of this system's profile classes, passed to every SystemType built for it
            // below.
            Class<Profile>[] profileCls = new Class[profiles.size()];
            profiles.toArray(profileCls);

            // A system without an activity class, or whose activity class is already in
            // profileClasses, is logged and left out of every list.
            if (activityClass == null) {
                myLogger.severe("No activity specified for system " + system);
            } else if (profileClasses.contains(activityClass)) {
                myLogger.severe("Class already used: " + activityClass);
            } else {
                LicenseKeyValue systemLicenseKeyValue;

                int iCategory = 0;
                // Category names map to codes: PROCESSING is 1, PROXY is 2 and INFO is 3. Any
                // other value, including the empty default when no category was given, throws and
                // stops the whole read, not just this system.
                if ("PROXY".equals(category)) {
                    iCategory = 2;
                } else if ("PROCESSING".equals(category)) {
                    iCategory = 1;
                } else if ("INFO".equals(category)) {
                    iCategory = 3;
                } else {
                    throw new Exception("Illegal category: " + category + " for system " + system);
                }

                systemLicenseKeyValue = null;

                // Without an lKeySvc entry the system needs no licence and is added below as valid
                // with a null licence key value.
                if (lKeySvc != null) {
                    try {
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer(system + " associated with [" + lKeySvc + "] license key item");
                        }
                        systemLicenseKeyValue = Services.getLicenceKeyValue(lKeySvc);
                        if (systemLicenseKeyValue != null) {
                            // Appends this system to the key's service name. A key already naming
                            // "A" and used by system "B" becomes "A, B", and a key with no name
                            // becomes just "B". Several systems sharing one key build up one
                            // comma-separated string.
                            StringBuilder serviceName = new StringBuilder();
                            String svcName = systemLicenseKeyValue.getCompleteServiceName();
                            if (svcName == null) {
                                systemLicenseKeyValue.setCompleteServiceName(system);
                            } else {
                                serviceName = serviceName.append(svcName).append(", ");
                                serviceName.append(system);
                                systemLicenseKeyValue.setCompleteServiceName(serviceName.toString());
                            }
                            serviceName.delete(0, serviceName.length());
                        }
                    } catch (Exception e) {
                    }
                    // Exceptions from the lookup or the renaming above are ignored, and only
                    // whether a key value was obtained decides what follows. With none, the system
                    // goes only to the discarded list, and continue keeps it out of the valid
                    // list.
                    if (systemLicenseKeyValue == null) {
                        SystemType disabledSystem = new SystemType(system, iCategory, profileCls, settings, activityClass.getName(), getInterfaces(activityClass), systemLicenseKeyValue, displayType);
                        disabledSystemTypes.add(disabledSystem);
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer(system + " discarded due to license key");
                        }
                        continue;
                    }
                    // Setting the kind keeps this key out of readFunctionAndPCLicenses, which only
                    // collects keys whose kind is still null.
                    systemLicenseKeyValue.setLicenseKind("Activity");
                    // A key reporting 102 puts the system in the discarded list. There is no
                    // continue, so the next step still adds it as valid and it appears in both
                    // lists.
                    if (102 == systemLicenseKeyValue.getValid()) {
                        SystemType disabledSystem = new SystemType(system, iCategory, profileCls, settings, activityClass.getName(), getInterfaces(activityClass), systemLicenseKeyValue, displayType, deprecated);
                        disabledSystemTypes.add(disabledSystem);
                    }
                }
                systemTypes.add(new SystemType(system, iCategory, profileCls, settings, activityClass.getName(), getInterfaces(activityClass), systemLicenseKeyValue, displayType, deprecated));


            }
        }

        // Licence collection runs only after setThruPutKeyMap has been called. Order matters:
        // thruput and node keys get their kind first, so the following function and PC pass, which
        // takes only keys with no kind, leaves them out along with the activity keys marked above.
        if(thruPutKeyMap != null){
            readNodeAndThruputLicenses(licensedItems,thruPutKeyMap,"THRUPUT LICENSE");
            readNodeAndThruputLicenses(licensedItems,nodeKeyMap,"NODE LICENSE");
            readFunctionAndPCLicenses(licensedItems);
        }
       
        // Each node type adds the profile names from the component model stored under its class
        // name. A missing model only logs and leaves that collection unchanged.
        setNodeProfiles("cmg.services.TracerNodeImpl", tracerProfiles, "TRACER NODE");
        setNodeProfiles("cmg.services.AlarmManagerImpl", alarmProfiles, "ALARM NODE");
        setNodeProfiles("cmg.services.RegistryImpl", managerProfiles, "MANAGER NODE");
        setNodeProfiles("cmg.services.ConfigurableNodeImpl", serverProfiles, "SERVER NODE");
        setNodeProfiles("cmg.connectionpool.ConnectionPoolManager", cPoolList, "CONNECTION POOLS");
    }
    
    private static void readFunctionAndPCLicenses(final Collection<LicenseKeyValue> licensedItems) throws ServiceNotAvailableException{
        //get the licensekeymap from Services
        Map<String, LicenseKeyValue> licensekeyMap = Services.getIndividualLicenseMap();
        // A null or empty map adds nothing.
        if (licensekeyMap == null || licensekeyMap.size() == 0) return;
        Iterator<?> licensekeyMapIter = licensekeyMap.keySet().iterator();
        LicenseKeyValue keyItem = null;
        while(licensekeyMapIter.hasNext()){
            String mapKey = (String)licensekeyMapIter.next();
            keyItem = licensekeyMap.get(mapKey);
            // Only keys with no licence kind set, such as the kinds set earlier in read, and not
            // reporting 102 are collected.
            if (keyItem != null && null == keyItem.getLicenseKind() && 
                102 != keyItem.getValid()){
                if (keyItem.getCompleteServiceName() == null) {
                    // A key without a service name takes its name from the licensed feature map
                    // entry under the same key, which can be null if that map has no such entry.
                    keyItem.setCompleteServiceName((String)LicenseUtil.getLicensedFeatureMap().get(mapKey));
                }
                licensedItems.add(keyItem);
            }
        }
    }

    /**
     * Lists only the interfaces the class itself declares, by fully qualified name and in
     * declaration order. Interfaces that come from superclasses or from other interfaces are not
     * included.
     */
    private static final List<String> getInterfaces(Class<?> activityClass) {
        List<String> result = new ArrayList<>();
        Class[] interfaces = activityClass.getInterfaces();
        for (Class clazz : interfaces) {
            String name = clazz.getName();
            result.add(name);
        }
        return result;
    }

    private static final void setNodeProfiles(final String logicalName, final Collection<String> profileCollection, final String prettyName) {
        // As in the activity map, row 0 holds variable names and row 1 their values.
        String[][] nodeModel = ModelHelper.getComponentModel(logicalName);
        if (nodeModel == null) {
            myLogger.severe("No profile found for [" + prettyName + "]in model description (" + logicalName + ").");
        } else {
            for (int i = 0; i < nodeModel[0].length; i++) {
                // Only "profile" entries count, in any letter case. Other names draw a warning,
                // and a null value is logged as an empty profile instead of being added.
                if (nodeModel[0][i].equalsIgnoreCase("profile")) {
                    if (nodeModel[1][i] == null) {
                        myLogger.severe("Empty profile for " + prettyName + " found in model description (" + logicalName + ").");
                    } else {
                        profileCollection.add(nodeModel[1][i]);
                    }
                } else {
                    myLogger.warning("Ignoring variable " + nodeModel[0][i] + " found. Expected value is profile");
                }
            }
        }
    }            

    /**
     * This is static, so it affects every later call to read, not just one Model.
     */
    public static void setThruPutKeyMap(Map<String, String > keyMap){
        thruPutKeyMap = keyMap;
    }

    public static void setNodeKeyMap(Map<String, String > keyMap){
        nodeKeyMap = keyMap;
    }
   
    private static void readNodeAndThruputLicenses(final Collection<LicenseKeyValue> licensedItems,Map<String, String> keyMap, 
                                                      final String licenseKind) throws ServiceNotAvailableException{
        Iterator<?> it = keyMap.keySet().iterator();
        String keyRefString = null;
        LicenseKeyValue throPutKey = null;
        while(it.hasNext()){
            keyRefString = (String)it.next();
            // A key reference with no licence key value is skipped without logging.
            throPutKey = Services.getLicenceKeyValue(keyRefString);
            if(throPutKey != null){
                try {
                    // The map value becomes the service name and licenseKind becomes the kind.
                    // Nothing is added to licensedItems here: the method only labels existing key
                    // values.
                    throPutKey.setCompleteServiceName(keyMap.get(keyRefString));
                    throPutKey.setLicenseKind(licenseKind);
                    // The kind is read back from the key value. Each node licence replaces the
                    // previous one, so with several node keys the last one in the map's iteration
                    // order is kept.
                    if ("NODE LICENSE".equals(throPutKey.getLicenseKind()))
                    nodeLicKeyValue = throPutKey;                
                } catch (NumberFormatException nfe) {
                    myLogger.severe(nfe.getMessage());
                }
            }
        }
    }
    
    public LicenseKeyValue getNodeLicense(){
    // An instance method over a static field, so it returns the same value on every Model. It is
    // null until a read has processed a node licence.
    return this.nodeLicKeyValue;  
    }
    
    /**
     * The empty method only carries the ModelType annotation, whose activityClasses lists fully
     * qualified activity class names.
     */
    @ModelType(activityClasses = { "cmg.stdapp.http.server.HttpServer", "cmg.stdapp.http.backend.HttpBackend", "cmg.stdapp.ccn.DiameterProxy", "cmg.stdapp.container.ContainerManagerImpl", "cmg.stdapp.database.DatabaseDistributor", "cmg.stdapp.parlay.cs.ChargingInterface", "cmg.stdapp.modulewrapper.ModuleWrapper", "cmg.stdapp.formatter.Formatter", "cmg.stdapp.rmicharging.PipsRmiCharging", "cmg.stdapp.diameterscap.SCAPDiameterActivity", "cmg.stdapp.scapr.SCAPRadiusCollector", "cmg.stdapp.routers.valuerouter.ValueRouter", "cmg.stdapp.parameterhandler.ParameterHandler", "cmg.stdapp.lookups.lookup.LookUp", "cmg.stdapp.rpc.ChargingSystemRPC", "cmg.stdapp.ere.EreLib", "cmg.stdapp.snmp.SNMPCollector", "cmg.stdapp.radius.RadiusActivity", "cmg.stdapp.netflow.NetflowCollector", "cmg.stdapp.webservices.frontend.WebServicesFE", "cmg.stdapp.wsfe.WebServicesMain", "cmg.stdapp.gcap.Gcap", "cmg.stdapp.diameter.frontend.DiameterActivity", "cmg.stdapp.diameter.backend.DiameterActivity", "cmg.stdapp.lookups.databaselookup.DatabaseLookup", "cmg.stdapp.smpp.smppBackEnd.SmppBackend", "cmg.stdapp.smpp.smppFrontEnd.SmppFrontend", "cmg.stdapp.intercom.front.IntercomFront", "cmg.stdapp.intercom.back.IntercomBack", "cmg.stdapp.abm50.Abm", "cmg.stdapp.abm.Abm", "cmg.stdapp.rpcfe.RPCFrontEnd", "cmg.stdapp.distributor.Distributor", "cmg.stdapp.cdrdistributor.Distributor", "cmg.stdapp.javaformatter.JavaFormatter", "cmg.stdapp.nokia_iacc.Nokia_IACC_FE", "cmg.stdapp.generic.Generic", "cmg.stdapp.airnable.AirNAble_PrePaid_FE", "cmg.stdapp.gtp.GTPActivity", "cmg.stdapp.smsserver.SmsServer", "cmg.stdapp.connector.ConnectorActivity", "cmg.stdapp.webservices.backend.WebServiceBE", "cmg.stdapp.gtp.gtpprime.backend.GTPBackend" })
    public static void activities() {}

}
