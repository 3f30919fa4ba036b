/*
 * Sets up and runs the alarm SNMP agent from an AlarmProfile. initAdventNetSnmpAgent sets the
 * version, debug level and port, and builds the trap service aimed at the RMI host. It then fills
 * either the v3 or the v1/v2 forwarding table with one manager entry; on V3 it first builds the
 * USM and VACM tables through initializeV3Settings. initSnmpExtensionNodes then registers the EMM,
 * MIB II, system, set, ACL and agent-info handlers. Every handler registers with the one shared
 * requestHandler, and initSnmpExtensionNodes reads the trapListener that initAdventNetSnmpAgent
 * creates, so the init method has to run first.
 */
package cmg.mgmt.alarm.snmp;

import cmg.mgmt.alarm.AlarmProfile;
import cmg.services.Services;

import com.adventnet.snmp.snmp2.agent.AclEntry;
import com.adventnet.snmp.snmp2.agent.AclTable;
import com.adventnet.snmp.snmp2.agent.AclTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.AgentRuntimeException;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentSnmpGroup;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.ForwardingEntry;
import com.adventnet.snmp.snmp2.agent.ForwardingTable;
import com.adventnet.snmp.snmp2.agent.PduRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.snmp.snmp2.agent.SnmpAgentInfoRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgentInitializer;
import com.adventnet.snmp.snmp2.agent.SnmpSetRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpTargetAddrExtTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpTargetAddrTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpTargetObjectsRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpTargetParamsTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpTrapService;
import com.adventnet.snmp.snmp2.agent.SysORTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.SystemGroupInstrument;
import com.adventnet.snmp.snmp2.agent.V3ForwardingEntry;
import com.adventnet.snmp.snmp2.agent.V3ForwardingTable;
import com.adventnet.snmp.snmp2.agent.V3SimpleTrapForwardingTable;
import com.adventnet.snmp.snmp2.agent.community.SnmpCommunityTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyFilterProfileTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyFilterTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.notification.SnmpNotifyTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.usm.UsmUserRequestHandler;
import com.adventnet.snmp.snmp2.agent.usm.UsmUserTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmAccessTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmContextTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmMIBViewsRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmSecurityToGroupTableRequestHandler;
import com.adventnet.snmp.snmp2.agent.vacm.VacmViewTreeFamilyTableRequestHandler;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utilities.common.CommonUtils;
import com.adventnet.utils.agent.RegistrationListenerException;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class AdventNetSnmpAgent extends SnmpAgent {

	private static final long serialVersionUID = 1703012700248301301L;
	// =====================================================================================================
    /* MIBS */
    //=====================================================================================================
    /**The PDU request handler that handles SNMP requests with entries in the MIB.*/
    protected PduRequestHandler                      	requestHandler                  	= new PduRequestHandler();
    /**The trap listener class to be added in the SnmpApi to retrieve the traps.*/
    protected SnmpTrapService                        	trapListener                    	= null;

    // =====================================================================================================
    /* TABLES */
    //=====================================================================================================
    /**This object contains v1/v2 ForwardingTable.*/
    private ForwardingTable forwardingTableV1V2 = null;
    /**This object contains v3 ForwardingTable.*/
    private V3ForwardingTable forwardingTableV3 = null;
    // =====================================================================================================
    /* Request Handlers */
    // =====================================================================================================
    private EmmEventObjectsRequestHandler				emmEventObjectsListener						= null;

    /**
     * Directory passed to AgentUtil.setAgentDir: the Services etc path followed by alarm and snmp,
     * so /opt/app/etc becomes /opt/app/etc/alarm/snmp with the Unix separator; it is computed
     * once, when the class loads.
     */
    private static String agentDir = Services.getEtcPath() + File.separator + "alarm" + File.separator + "snmp";
    /**
     * Trap helper built in initSnmpExtensionNodes from this agent and trapListener; it stays null,
     * and getAdventNetSnmpAgentTrap returns null, until that method has run.
     */
    private AdventNetSnmpAgentTrap 						trapRef 									= null;
    /**
     * Fixed values copied into the v1/v2 and v3 forwarding entries and into the two ACL rows; the
     * get and set ACL rows share the manager string and status and differ only in their access
     * value.
     */
    private static Integer IP_VERSION = 4;
    private static Long   MANAGER_RETRIES = 0L;
    private static Integer MANAGER_STATUS = 1;
    private static Long   MANAGER_TIMEOUT = 5000L;
    private static Integer ACL_GET_ACCESS = 3;
    private static String ACL_GET_MANAGERS = "0:0:0:0";
    private static Integer ACL_GET_STATUS = 1;
    private static Integer ACL_SET_ACCESS = 1;
    private static String ACL_SET_MANAGERS = "0:0:0:0";
    private static Integer ACL_SET_STATUS = 1;
    /**
     * SNMP_ENGINE_IP feeds both the v3 engine ID and the community entry; MAX_TREADS and
     * DEBUG_LEVEL go straight to setMaxThreads and setDebugLevel.
     */
    private static String SNMP_ENGINE_IP = "127.0.0.1";
    private static int MAX_TREADS = 2;
    private static int DEBUG_LEVEL = 3;

    /* V3 Objects */
    private static Integer STORAGE_TYPE = 3;
    /**
     * Passed, together with STORAGE_TYPE, to every USM, VACM and community row that
     * initializeV3Settings creates.
     */
    private static Integer ROW_STATUS = 1;
    private static Integer VACM_SEC_LEVEL = 3;
    private static Integer VACM_SEC_MODEL = 3;
    private static Integer VACM_CONTEXT_MATCH = 1;
    private static Long   USER_SEC_MODEL      = 3L;

    /**
     * Created only on the V3 path, in initializeV3Settings, and read nowhere else; the community,
     * target and notify handlers stay null unless the library reports target/community
     * notification support.
     */
    private UsmUserRequestHandler                    	usmUserListener                 	= null;
    private UsmUserTableRequestHandler               	usmUserTableListener            	= null;
    private VacmMIBViewsRequestHandler               	vacmMIBViewsListener            	= null;
    private VacmContextTableRequestHandler           	vacmContextTableListener        	= null;
    private VacmSecurityToGroupTableRequestHandler   	vacmSecurityToGroupTableListener  	= null;
    private VacmAccessTableRequestHandler            	vacmAccessTableListener         	= null;
    private VacmViewTreeFamilyTableRequestHandler    	vacmviewTreeFamilyTableListener 	= null;
    private SnmpCommunityTableRequestHandler         	snmpCommunityTableListener      	= null;
    private SnmpTargetObjectsRequestHandler          	snmpTargetObjectsListener       	= null;
    private SnmpTargetParamsTableRequestHandler      	snmpTargetParamsTableListener   	= null;
    private SnmpTargetAddrTableRequestHandler        	snmpTargetAddrTableListener     	= null;
    private SnmpTargetAddrExtTableRequestHandler     	snmpTargetAddrExtTableListener  	= null;
    private SnmpNotifyTableRequestHandler            	snmpNotifyTableListener         	= null;
    private SnmpNotifyFilterTableRequestHandler      	snmpNotifyFilterTableListener   	= null;
    private SnmpNotifyFilterProfileTableRequestHandler	snmpNotifyFilterProfileTableListener	= null;

    /**
     * Overridden to do nothing; the agent is set up through initAdventNetSnmpAgent and initSnmpExtensionNodes.
     */
    public void startup() {
    }

    /**
     * The version string from the alarm implementation setting drives the whole setup: it is
     * handed to the agent and, when it equals V3 ignoring case, selects the v3 branch, which also
     * builds the USM and VACM tables.
     */
    public void initAdventNetSnmpAgent(AlarmProfile config) throws AgentRuntimeException, RegistrationListenerException {
    	// A null result here would fall into the v1/v2 branch at the V3 test, because
    	// equalsIgnoreCase is called on the literal.
    	String temp = SnmpAlarmAgent.str2SnmpVersionString(config.alarmImplementation.getValueAsString());
        AgentUtil.setAgentDir(agentDir);
        super.setSnmpVersion(temp,false);
        super.setDebugLevel(DEBUG_LEVEL);
        // initializeV3Settings reads this port back through getPort to build the engine ID, so it
        // has to be set before that call.
        super.setPort(config.snmpAgentPort.getIntValue(), false);

        // Trap service host: the java.rmi.server.hostname property when it is set, otherwise the
        // local host's address; a failed lookup is rethrown as AgentRuntimeException carrying the
        // lookup error's message.
        String rmiServer = System.getProperty("java.rmi.server.hostname");
        if (rmiServer == null) {
	        try{
	        	rmiServer = InetAddress.getLocalHost().getHostAddress();
	        }catch(UnknownHostException e){
	        	throw new AgentRuntimeException(e.getMessage());
	        }
        }

        // Created before either forwarding table, because both table types are built around this
        // trap service, using the profile's trap sending port.
        trapListener = new SnmpTrapService(rmiServer, config.snmpTrapSendingPort.getIntValue());
        // Traps report this agent's local address as the agent address.
        trapListener.setAgentAddr(getLocalAddress());

        // Requests are served asynchronously by at most MAX_TREADS (2) threads.
        super.setAsyncMode(true);
        super.setMaxThreads(MAX_TREADS);
        // Only the table built on the chosen branch is attached to the trap service; the v3 branch
        // also enables v3 compliance and configuration before building its tables.
        if ("V3".equalsIgnoreCase(temp)) {
            super.setSnmpV3Compliance(true);
            super.setV3Configuration(true);
            initializeV3Settings(config);
            updateV3ForwardingTable(config);
            trapListener.setTrapForwardingTable(forwardingTableV3);
        } else {
            updateV1V2ForwardingTable(config);
            trapListener.setTrapForwardingTable(forwardingTableV1V2);
        }
        super.addSnmpPduRequestListener( requestHandler );
        // The trap service, now holding its forwarding table, becomes the agent's trap request
        // listener, and the library's default trap is switched off.
        super.addTrapRequestListener(trapListener);
        super.setDefaultTrap(false);
        CommonUtils.setAgentReference( this );
    }

    //========================================================================
    //initSnmpExtensionNodes - registers the request handlers for the EMM
    //event objects, the MIB II groups, the ACL table and the agent info nodes.
    //========================================================================
    public void initSnmpExtensionNodes(AlarmProfile config)
    {
    	// EMM tree
        emmEventObjectsListener = new EmmEventObjectsRequestHandler(this);
        // Each handler below is built around this agent and then registered with requestHandler,
        // which serves requests for MIB entries; the trap helper created next takes trapListener,
        // which is null unless initAdventNetSnmpAgent has already run.
        emmEventObjectsListener.setEmmEventObjectsInstrument(new EmmEventObjectsInstrument());
        emmEventObjectsListener.addRegistrationListener(requestHandler);

        // Provides references to agent and requestHandler
        trapRef = new AdventNetSnmpAgentTrap(this,trapListener);

        // MIB II tree
        AgentSnmpGroup snmpGroupListener = new AgentSnmpGroup(this);
        snmpGroupListener.addRegistrationListener(requestHandler);
        // Besides registering its nodes, the MIB II group supplies an authentication listener that
        // is added to the agent.
        super.addAuthenticationListener(snmpGroupListener.getAuthenticationListener());

        // sysORTable and the SYSTEM group
        SysORTableRequestHandler sysORTableListener = new SysORTableRequestHandler(this, false);
        sysORTableListener.addRegistrationListener(requestHandler);
        // System group values come from a new SystemGroupInstrument.
        super.addSystemGroupListener(new SystemGroupInstrument());

        // SNMP set group
        super.addSnmpSetGroupListener(new SnmpSetRequestHandler(this));

        // Access control table
        AclTableRequestHandler aclTableListner = new AclTableRequestHandler(this, createAclTable(config.snmpAgentGetCommunity.getValueAsString(), config.snmpAgentSetCommunity.getValueAsString()));
        // The ACL rows are built from the profile's get and set community strings; see
        // createAclTable.
        aclTableListner.addRegistrationListener(requestHandler);

        // Information on loaded MIBS and managed objects
        SnmpAgentInfoRequestHandler agentInfoListener = new SnmpAgentInfoRequestHandler(this);
        // Registers the nodes that describe the loaded MIBs and managed objects.
        agentInfoListener.addRegistrationListener(requestHandler);
    }

	/**
	 * The names used here form one chain: user noAuthUser maps to group noAuthGroup, which is
	 * granted view noAuthView in context noAuth. The v3 forwarding entry and the community entry
	 * refer to the same user and context, so renaming one means renaming them all.
	 */
	public void initializeV3Settings(AlarmProfile config) {
	    // Read once from the library initializer; it decides whether the community, target and
	    // notify tables are created at the end.
	    boolean targetComNotifSupport  = SnmpAgentInitializer.getTargetComNotifSupport();
        //Agent's engine ID
        byte engineId[]=AgentUtil.genEngineID(SNMP_ENGINE_IP,super.getPort());
        // Engine ID is generated from SNMP_ENGINE_IP and the port set earlier in
        // initAdventNetSnmpAgent, then installed on the agent's SNMP API.
        super.getSnmpAPI().setSnmpEngineID(engineId);
		    // Initialize the handlers
        usmUserListener = new UsmUserRequestHandler(this);
        usmUserListener.addRegistrationListener(requestHandler);
        usmUserTableListener = new UsmUserTableRequestHandler(this);
        usmUserTableListener.addRegistrationListener(requestHandler);

        // Adds the one USM user that the group, community and forwarding entries all refer to.
        addV3User(usmUserTableListener);

        vacmMIBViewsListener = new VacmMIBViewsRequestHandler(this);
        vacmMIBViewsListener.addRegistrationListener(requestHandler);

        vacmContextTableListener = new VacmContextTableRequestHandler( this );
        vacmContextTableListener.addRegistrationListener(requestHandler);
        // Context noAuth is the one named by the access entry, the community entry and the v3
        // forwarding entry.
        vacmContextTableListener.createAndAddVacmContextEntry("noAuth");

        vacmSecurityToGroupTableListener = new VacmSecurityToGroupTableRequestHandler( this );
        vacmSecurityToGroupTableListener.addRegistrationListener(requestHandler);
        // Links noAuthUser to noAuthGroup so that the access entry added next applies to it.
        addVacmSecToGroup(vacmSecurityToGroupTableListener);

        vacmAccessTableListener = new VacmAccessTableRequestHandler(this);
        vacmAccessTableListener.addRegistrationListener(requestHandler);
        addVacmAccessTable(vacmAccessTableListener);

        vacmviewTreeFamilyTableListener = new VacmViewTreeFamilyTableRequestHandler(this);
        vacmviewTreeFamilyTableListener.addRegistrationListener(requestHandler);

    	if (targetComNotifSupport) {
            snmpCommunityTableListener = new SnmpCommunityTableRequestHandler(this);
            snmpCommunityTableListener.addRegistrationListener(requestHandler);
            // Only on this branch does the agent get a community entry built from the profile.
            addV3Community(snmpCommunityTableListener, config);

            snmpTargetObjectsListener = new SnmpTargetObjectsRequestHandler(this);
            snmpTargetObjectsListener.addRegistrationListener(requestHandler);

            snmpTargetParamsTableListener = new SnmpTargetParamsTableRequestHandler(this);
            snmpTargetParamsTableListener.addRegistrationListener(requestHandler);

            snmpTargetAddrTableListener = new SnmpTargetAddrTableRequestHandler(this);
            snmpTargetAddrTableListener.addRegistrationListener(requestHandler);

            snmpTargetAddrExtTableListener = new SnmpTargetAddrExtTableRequestHandler(this);
            snmpTargetAddrExtTableListener.addRegistrationListener(requestHandler);

            snmpNotifyTableListener = new SnmpNotifyTableRequestHandler(this);
            snmpNotifyTableListener.addRegistrationListener(requestHandler);

            snmpNotifyFilterTableListener = new SnmpNotifyFilterTableRequestHandler(this);
            snmpNotifyFilterTableListener.addRegistrationListener(requestHandler);

            snmpNotifyFilterProfileTableListener = new SnmpNotifyFilterProfileTableRequestHandler(this);
            snmpNotifyFilterProfileTableListener.addRegistrationListener(requestHandler);
        }
	}

	private void addV3User(UsmUserTableRequestHandler usmUTListener ) {
		// Creates noAuthUser with fixed numeric arguments and two empty strings, using the shared
		// storage type and row status.
		usmUTListener.createAndAddUSMUserEntry("noAuthUser",0,"0.0",20,51, "noAuthUser","","", STORAGE_TYPE, ROW_STATUS);
	}
	
	private void addV3Community(SnmpCommunityTableRequestHandler cListener, AlarmProfile config ) {
		// Fills three string slots with the profile's manager community and links them to
		// noAuthUser and context noAuth; one slot is SNMP_ENGINE_IP followed directly by the
		// manager port number.
		cListener.createAndAddCommunityEntry(config.snmpManagerCommunity.getValueAsString(), 
				config.snmpManagerCommunity.getValueAsString(), "noAuthUser", SNMP_ENGINE_IP + config.snmpManagerPort.getIntValue(), 
				"noAuth", config.snmpManagerCommunity.getValueAsString(), STORAGE_TYPE, ROW_STATUS);
	}

	private void addVacmSecToGroup(VacmSecurityToGroupTableRequestHandler handler ) {
		// Maps noAuthUser to noAuthGroup under security model VACM_SEC_MODEL.
		handler.createAndAddVacmGroupEntry(VACM_SEC_MODEL, "noAuthUser", "noAuthGroup", STORAGE_TYPE, ROW_STATUS);
	}

	private void addVacmAccessTable(VacmAccessTableRequestHandler vATListener) {
		// Grants noAuthGroup in context noAuth the view noAuthView in all three view slots, with
		// level VACM_SEC_LEVEL and context match VACM_CONTEXT_MATCH.
		vATListener.createAndAddVacmAccessEntry("noAuthGroup","noAuth", VACM_SEC_MODEL, VACM_SEC_LEVEL, VACM_CONTEXT_MATCH, "noAuthView", "noAuthView", "noAuthView", STORAGE_TYPE, ROW_STATUS);
	}

    public AdventNetSnmpAgentTrap getAdventNetSnmpAgentTrap(){
        // Null until initSnmpExtensionNodes has run.
        return trapRef;
    }

    public EmmEventObjectsRequestHandler getEmmEventObjects(){
        // Null until initSnmpExtensionNodes has run.
        return emmEventObjectsListener;
    }

    //========================================================================
    //Updates the v1/v2 forwarding table with new configuration information
    //========================================================================
    private void updateV1V2ForwardingTable(AlarmProfile config)
    {
        // The first call creates the table around trapListener; later calls keep the table and
        // clear its rows, so it ends up with just the one entry built below for the profile's
        // manager host, port and community.
        if (forwardingTableV1V2 ==  null) // on first time
            forwardingTableV1V2 = new ForwardingTable(trapListener);
        else
            forwardingTableV1V2.getTableVector().clear();   // remove old vector data
        // If any setter throws AgentSnmpException, the catch drops it and no entry is added, which
        // leaves the table empty after the clear above.
        try {
            ForwardingEntry forwardEntryV1V2 = new ForwardingEntry();
            forwardEntryV1V2.setManagerHostType( IP_VERSION );
            forwardEntryV1V2.setV1v2ManagerCommunity( config.snmpManagerCommunity.getValueAsString() );
            forwardEntryV1V2.setV1v2ManagerHost( config.snmpManagerHost.getValueAsString() );
            forwardEntryV1V2.setV1v2ManagerPort( config.snmpManagerPort.getIntValue().intValue() );
            forwardEntryV1V2.setV1v2ManagerRetries( MANAGER_RETRIES );
            forwardEntryV1V2.setV1v2ManagerStatus( MANAGER_STATUS );
            forwardEntryV1V2.setV1v2ManagerTimeOut( MANAGER_TIMEOUT );
            // The numeric version comes from the same alarm implementation setting that chose this
            // branch.
            forwardEntryV1V2.setV1v2ManagerVersion( SnmpAlarmAgent.str2SnmpVersionInt(config.alarmImplementation.getValueAsString()) );
            forwardingTableV1V2.addForwardingEntry(forwardEntryV1V2);
        }
        catch (AgentSnmpException ae) {
        }
    }

    //========================================================================
    //Updates the v3 forwarding table with new configuration information
    //========================================================================
    private void updateV3ForwardingTable(AlarmProfile config)
    {
        // Same create-or-clear rule as the v1/v2 table.
        if (forwardingTableV3 ==  null) // on first time
            forwardingTableV3 = new V3ForwardingTable(trapListener);
        else
            forwardingTableV3.getTableVector().clear(); // remove old vector data
        try {
            V3ForwardingEntry forwardEntryV3 = new V3ForwardingEntry();
            forwardEntryV3.setV3ManagerHostType( IP_VERSION );
            forwardEntryV3.setV3ManagerCommunity( config.snmpManagerCommunity.getValueAsString() );
            forwardEntryV3.setV3ManagerHost( config.snmpManagerHost.getValueAsString() );
            forwardEntryV3.setV3ManagerPort( config.snmpManagerPort.getIntValue().intValue() );
            forwardEntryV3.setV3ManagerRetries( MANAGER_RETRIES );
            // The shared MANAGER_STATUS value becomes the row status of the v3 entry.
            forwardEntryV3.setV3RowStatus( MANAGER_STATUS );
            forwardEntryV3.setV3ManagerTimeOut( MANAGER_TIMEOUT );
            forwardEntryV3.setV3ManagerVersion( SnmpAlarmAgent.str2SnmpVersionInt(config.alarmImplementation.getValueAsString()) );
            // User noAuthUser and context noAuth must match the rows made in initializeV3Settings.
            forwardEntryV3.setV3ManagerUserName( "noAuthUser" );
            forwardEntryV3.setV3ManagerUserSecModel( USER_SEC_MODEL );
            // secLevelString2Integer maps noAuthNoPriv to 0.
            forwardEntryV3.setV3SecurityLevel( secLevelString2Integer("noAuthNoPriv") );
            forwardEntryV3.setV3ManagerUserContextName( "noAuth" );
            forwardingTableV3.addV3ForwardingEntry(forwardEntryV3);
            // The table is also wrapped in a V3SimpleTrapForwardingTable that becomes the trap
            // service's handler and registers with requestHandler; since this sits inside the try,
            // a setter failure above skips it as well.
            V3SimpleTrapForwardingTable v3Table = new V3SimpleTrapForwardingTable( forwardingTableV3 );
            trapListener.setHandler( v3Table );
            v3Table.addRegistrationListener(requestHandler);
        }
        catch (AgentSnmpException ae) {
       }
    }

    //========================================================================
    //creates the AclTable
    //========================================================================
    private AclTable createAclTable(String getCommunity, String setCommunity)
    {
        // Builds the get row from the ACL_GET_ values and the set row from the ACL_SET_ values. A
        // setter that throws AgentException is ignored and its row is still added with the fields
        // set so far, so the table always holds two rows, the get row first.
        AclEntry entry = new AclEntry();
        try {
            entry.setAclAccess(ACL_GET_ACCESS); // get community entry
            entry.setAclCommunity( getCommunity );
            entry.setAclManagers( ACL_GET_MANAGERS );
            entry.setAclStatus( ACL_GET_STATUS );
        } catch(AgentException ae) {
        }

        AclEntry entry1 = new AclEntry();
        try {
            entry1.setAclAccess(ACL_SET_ACCESS); // set community entry
            entry1.setAclCommunity( setCommunity );
            entry1.setAclManagers( ACL_SET_MANAGERS );
            entry1.setAclStatus( ACL_SET_STATUS );
        } catch(AgentException ae) {
        }

        AclTable table = new AclTable(this);
        table.addAclEntry(entry);
        table.addAclEntry(entry1);
        return table;
    }

    /**
     * Matching is case-sensitive: noAuthNoPriv gives 0, AuthNoPriv 1 and AuthPriv 3, while any
     * other string, null included, falls through to 0.
     */
    private static Integer secLevelString2Integer(String auth) {
    	if ("noAuthNoPriv".equals(auth))
    		return 0;
    	if ("AuthNoPriv".equals(auth))
    		return 1;
    	if ("AuthPriv".equals(auth))
    		return 3;
    	return 0;
     }
}
