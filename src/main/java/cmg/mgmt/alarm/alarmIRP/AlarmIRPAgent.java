package cmg.mgmt.alarm.alarmIRP;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmAgent;
import cmg.mgmt.alarm.AlarmAgentException;
import cmg.mgmt.alarm.AlarmHandler;
import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.alarm.AlarmUtilities;
import cmg.mgmt.alarm.LocalAlarmProperties;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.IRPTimeHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventHeader;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.FixedEventHeader;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminLimitExceeded;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ClientType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannel;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactory;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushConsumerHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;

/**
 * The agent that enables the Alarm IRP functionality. An instance of this class listens to the
 * AlarmHandler and converts the incoming alarms to Alarm IRP events that are sent to the consumer.
 */
public class AlarmIRPAgent extends Thread implements AlarmAgent {
    /**
     * Set once in the constructor; the handler owns the active alarm list and performs acknowledge
     * and cease requests arriving from the IRP.
     */
    private final AlarmHandler myAlarmHandler;
    private SequenceProxyPushConsumer myPushConsumer;
    private EventChannel myChannel;
    private NotificationIRPOperationsImpl notificationIRPOperations;
    /**
     * Replaced by the profile value in init; this default only applies if an alarm is pushed or
     * listed before init has run.
     */
    private String mySystemDN = "SubNetwork=ONRM_RootMo,ManagedElement=BGw";
    private String myMODN = "SubNetwork=ONRM_RootMo,ManagedElement=BGw";
    private ORB myOrb;
    private final Logger myLogger;

    /**
     * Connects this AlarmIRPAgent to the alarm handler.
     *
     * @param alarmHandler   the alarm handler to connect to.
     * @param logger         the local logger.
     */
    public AlarmIRPAgent(AlarmHandler alarmHandler, Logger logger) {
        super("AlarmIRP Agent");
        myAlarmHandler = alarmHandler;
        myLogger = logger;
    }

    /*
     * This method is called when the alarm IRP starts.
     *
     * @param alarmProfile the alarm profile.
     * @exception AlarmAgentException if initialization failed.
     */
    public void init(AlarmProfile alarmProfile) throws AlarmAgentException {
        // The managed object DN gets a trailing "OnlineRef=" so that buildEvent can append the
        // source address. For example, "A=1" becomes "A=1,OnlineRef=" and then
        // "A=1,OnlineRef=<source>". An empty profile value yields "OnlineRef=" with no leading
        // comma.
        mySystemDN = alarmProfile.irpSystemDN.getValueAsString();
        myMODN = alarmProfile.irpMODN.getValueAsString();
        if (myMODN.length() > 0) {
            myMODN += ',';
        }
        myMODN += "OnlineRef=";

        // Init ORB.
        myOrb = initOrb(alarmProfile);

        // Every failure below is reported as AlarmAgentException. A null narrow result is checked
        // explicitly because narrow returns null when given a null reference.
        NamingContextExt namingService;
        POA rootPoa;
        if (null != myOrb) {
            // orb could be initialized - Resolve Naming Service.
            try {
                namingService = NamingContextExtHelper.narrow(myOrb.resolve_initial_references("NameService"));
                if (null == namingService) {
                    myLogger.severe("Failed to resolve root context (NameService");
                    throw new AlarmAgentException("Could not resolve NameService.");
                }

                // Resolve the reference to the root POA.
                rootPoa = POAHelper.narrow(myOrb.resolve_initial_references("RootPOA"));
                if (null == rootPoa) {
                    myLogger.severe("Failed to resolve reference to RootPOA");
                    throw new AlarmAgentException("Could not resolve RootPOA.");
                }
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("RootPOA resolved");
                }
            } catch (InvalidName e) {
                throw new AlarmAgentException("Could not resolve NameService.", e);
            }
        } else {
            throw new AlarmAgentException("ORB initialization failed");
        }

        // Create a poa with persistent lifespan to hold AlarmIRPOperations objects
        final Policy[] persistentPolicy = new Policy[2];
        // A PERSISTENT lifespan, together with the fixed object ids used below, keeps the object
        // references bound in naming valid across restarts of this agent.
        persistentPolicy[0] = rootPoa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT);
        persistentPolicy[1] = rootPoa.create_id_assignment_policy(IdAssignmentPolicyValue.USER_ID);

        try {
            // Both child POAs share the root POA manager, so the single activate call further down
            // also starts dispatching for them.
            POA alarmIRPOperationsPOA = rootPoa.create_POA("AlarmIRP_POA", rootPoa.the_POAManager(),
                    persistentPolicy);
            AlarmIRPOperationsImpl irpOperations = new AlarmIRPOperationsImpl(this);
            // The fixed id "AlarmIRPOperations" gives the same object key on every start; the
            // default platform charset is used for the bytes.
            alarmIRPOperationsPOA.activate_object_with_id("AlarmIRPOperations".getBytes(), irpOperations);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Alarm POA created and AlarmIRPOperations CORBA object activated on it.");
            }

            // Bind the object reference in naming
            NameComponent nc[] = namingService.to_name("AlarmIRPOperations");
            // rebind, unlike bind, replaces any binding left over from an earlier run instead of
            // failing.
            namingService.rebind(nc, alarmIRPOperationsPOA
                    .servant_to_reference(irpOperations));
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("AlarmIRPOperations CORBA object bound in root context.");
            }

        } catch (UserException e) {
            throw new AlarmAgentException("Could not initialize the AlarmIRPOperations POA.", e);
        }

        // Do the same trick for the NotificationIRPOperations
        notificationIRPOperations = new NotificationIRPOperationsImpl();

        try {
            POA notificationIRPOperationsPOA = rootPoa.create_POA("NotificationIRP_POA",
                    rootPoa.the_POAManager(), persistentPolicy);
            notificationIRPOperationsPOA.activate_object_with_id("NotificationIRPOperations".getBytes(),
                    notificationIRPOperations);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Notification POA created and NotificationIRPOperations CORBA object activated on it.");
            }

            // Bind the object reference in naming
            NameComponent nc[] = namingService.to_name("NotificationIRPOperations");
            namingService.rebind(nc,
                    notificationIRPOperationsPOA
                            .servant_to_reference(notificationIRPOperations));
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("NotificationIRPOperations CORBA object bound in root context.");
            }
        } catch (UserException e) {
            throw new AlarmAgentException("Could not initialize the NotificationIRPOperations POA.", e);
        }

        // Activate the POA manager
        try {
            // Activation comes after both servants are bound, so requests are only dispatched once
            // both objects exist.
            rootPoa.the_POAManager().activate();
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("POA manager activated.");
            }
        } catch (AdapterInactive e) {
            throw new AlarmAgentException("Could not activate the POA manager.", e);
        }

        try {
            // Remote invokation of Notification Service
            org.omg.CORBA.Object ref = myOrb.resolve_initial_references("NotificationService");
            EventChannelFactory eventChannelFactory = EventChannelFactoryHelper.narrow(ref);
            if (null == eventChannelFactory) {
                myLogger.severe("Failed to resolve reference to NotificationService");
                throw new AlarmAgentException("Could not resolve NotificationService.");
            }


            // Create or resume channel
            boolean channelResumed = false;
            // The channel, supplier admin and proxy consumer ids are stored in
            // LocalAlarmProperties. A restarted agent therefore resumes the same channel, and
            // consumers connected to it are kept. ChannelNotFound only means nothing exists to
            // resume.
            try {
                int channelId = LocalAlarmProperties.getInstance().getAlarmIrpChannelId();
                myChannel = eventChannelFactory.get_event_channel(channelId);
                channelResumed = true;
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Resumed channel with id=" + channelId);
                }
            } catch (ChannelNotFound e) {
                // OK, will be created below
            }

            if (!channelResumed) {
                // Every newly created channel asks for ConnectionReliability 1. Its id is stored
                // right away so that the next start can resume it.
                Any con_rel_any = myOrb.create_any();
                con_rel_any.insert_short((short) 1);
                Property[] qos = {new Property("ConnectionReliability", con_rel_any)};
                Property[] admin = new Property[0];

                IntHolder channelIdHolder = new IntHolder();
                myChannel = eventChannelFactory.create_channel(qos, admin, channelIdHolder);
                LocalAlarmProperties.getInstance().setAlarmIrpChannelId(channelIdHolder.value);
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Created channel with id=" + channelIdHolder.value);
                }
            }


            // Avoid creating another supplier admin if we resume a channel where the supplier admin
            // already exists
            SupplierAdmin supplierAdmin;
            try {
                // On AdminNotFound the channel's default supplier admin is taken and its id is
                // stored for later resumes.
                supplierAdmin = myChannel
                        .get_supplieradmin(LocalAlarmProperties.getInstance().getAlarmIrpSupplierAdmin());
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Resumed supplier admin with id=" + supplierAdmin.MyID());
                }

            } catch (AdminNotFound e) {
                // Create
                supplierAdmin = myChannel.default_supplier_admin();
                LocalAlarmProperties.getInstance().setAlarmIrpSupplierAdmin(supplierAdmin.MyID());
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Received supplier admin from channel with id=" + supplierAdmin.MyID());
                }
            }

            // Create or resume consumer proxy. Don't do anything if already connected.
            ProxyConsumer proxyConsumer;
            // On ProxyNotFound a SEQUENCE_EVENT push consumer is obtained, because pushAlarm sends
            // events as sequences. Its new id is stored.
            try {
                int proxyConsumerId = LocalAlarmProperties.getInstance().getAlarmIrpProxyConsumer();
                proxyConsumer = supplierAdmin.get_proxy_consumer(proxyConsumerId);
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Resumed proxy consumer with id = " + proxyConsumerId);
                }

            } catch (ProxyNotFound e) {
                IntHolder proxyConsumerId = new IntHolder();
                proxyConsumer = supplierAdmin.obtain_notification_push_consumer(ClientType.SEQUENCE_EVENT,
                        proxyConsumerId);
                LocalAlarmProperties.getInstance().setAlarmIrpProxyConsumer(proxyConsumerId.value);
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Received proxy consumer from admin with id = " + proxyConsumerId.value);
                }

            }
            try {
                myPushConsumer = SequenceProxyPushConsumerHelper.narrow(proxyConsumer);
                // A null supplier is passed, so the channel gets no callback to this agent.
                // AlreadyConnected occurs on a resumed proxy and only produces a warning.
                myPushConsumer.connect_sequence_push_supplier(null);
            } catch (AlreadyConnected e) {
                myLogger.warning("SequencePushSupplier already connected to the NotificationService." + e);
            }
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("ProxyConsumer connected.");
            }

            ConsumerAdmin consumerAdmin = myChannel.default_consumer_admin();
            // The notification IRP receives the channel's default consumer admin so that consumers
            // can subscribe to the events pushed here.
            notificationIRPOperations.init(consumerAdmin);
        } catch (InvalidName e) {
            throw new AlarmAgentException("Could not resolve NotificationService.", e);
        } catch (AdminLimitExceeded e) {
            throw new AlarmAgentException("Could not get hold of a consumer and supplier proxy to the" +
                    " NotificationService.", e);
        } catch (UnsupportedQoS e) {
            throw new AlarmAgentException("Could not create channel due to unsupported QoS property.", e);
        } catch (UnsupportedAdmin e) {
            throw new AlarmAgentException("Could not create channel due to unsupported admin property.", e);
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Alarm IRP agent initialized.");
        }
    }

    /**
     * The naming and notification services are located through corbaloc references built from the
     * profile host and port, for example "NameService=corbaloc::host:port/NameService". The ORB
     * implementation class is fixed by the properties below. A null result is logged here and
     * turned into an exception by init.
     */
    private ORB initOrb(AlarmProfile profile) {
        String nsHost = profile.namingServiceHost.getValueAsString();
        String nsPort = profile.namingServicePort.getValueAsString();
        String notificationServiceHost = profile.notificationServiceHost.getValueAsString();
        String notificationServicePort = profile.notificationServicePort.getValueAsString();
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.inprise.vbroker.orb.ORB");
        props.put("org.omg.CORBA.ORBSingletonClass", "com.inprise.vbroker.orb.ORB");
        props.put("SVCnameroot", "NameService");
        ORB orb = ORB.init(new String[]{"-ORBInitRef",
                "NameService=corbaloc::"
                        + nsHost + ":" + nsPort + "/NameService",
                "-ORBInitRef",
                "NotificationService=corbaloc::"
                        + notificationServiceHost + ":" + notificationServicePort + "/NotificationService"
        }, props);

        if (null == orb) {
            myLogger.severe("Failed to initialize ORB with "
                    + ", NameService=corbaloc::"
                    + nsHost + ":" + nsPort + "/NameService"
                    + " , NotificationService=corbaloc::"
                    + notificationServiceHost + ":" + notificationServicePort + "/NotificationService");
        } else {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("ORB initialized, "
                        + "NameService=corbaloc::"
                        + nsHost + ":" + nsPort + "/NameService"
                        + " , NotificationService=corbaloc::"
                        + notificationServiceHost + ":" + notificationServicePort + "/NotificationService");
            }
        }
        return orb;
    }

    /*
     * This method is called when the alarm IRP is started.
     */
    public void startup() {
        // Creates and starts a thread that runs the ORB.run() method.
        start();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Alarm IRP agent started.");
        }
    }

    /*
     * This method is called when the alarm IRP is shutdown.
     *
     * @param force true teminate must be executed immediately, false graceful.
     */
    public void terminate(boolean force) {
        // Teardown order: disconnect the proxy, then destroy the channel, then shut down the ORB,
        // because the first two need a working ORB. Destroying the channel discards the persisted
        // ids, so the next init's get calls fail with not-found and new objects are created.
        if (null != myPushConsumer) {
            myPushConsumer.disconnect_sequence_push_consumer();
        }
        if (null != myChannel) {
            // This will destroy the EventChannel and all the ProxySuppliers and ProxyConsumers
            // created on it.
            myChannel.destroy();
        }

        // Shutdown ORB.
        if (null != myOrb) {
            myOrb.shutdown(force);
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Alarm IRP agent terminated.");
        }
    }

    /*
     * Tells this agent to reconfigure when the AlarmProfile has changed.
     *
     * @param alarmProfile the new profile.
     */
    public void reconfigure(AlarmProfile alarmProfile) {
    }

    /*
     * Returns the type of this alarm agent.
     *
     * @return The type of this alarm agent.
     */
    public String getType() {
        return "Alarm IRP R7";
    }

    /*
     * This method is called when a new alarm is reported.
     *
     * @param alarm the new alarm.
     */
    public void raiseAlarm(Alarm alarm) {
        // States 1, 2 and 3 select the event names x1, x3 and x4 through
        // AlarmIRPHelper.getEventName.
        pushAlarm(buildEvent(alarm, 1, myOrb, mySystemDN, myMODN));
    }

    /*
     * This method is called when an alarm is acknowledged.
     *
     * @param alarm The acknowledged alarm.
     */
    public void acknowledgeAlarm(Alarm alarm) {
        pushAlarm(buildEvent(alarm, 2, myOrb, mySystemDN, myMODN));
    }

    /*
     * This method is called when an alarm is cleared.
     *
     * @param alarm The cleared alarm.
     */
    public void clearAlarm(Alarm alarm) {
        pushAlarm(buildEvent(alarm, 3, myOrb, mySystemDN, myMODN));
    }

    /*
     * Called from AlarmIRP to acknowledge an alarm. This kind of acknowledge therfore differs from
     * the method {@link #acknowledgeAlarm(Alarm)} by the fact that is is in fact originating from an
     * event coming from outside this node as opposed to just indicating that an alarm has been
     * acknowledged, that may have been acknowledge from the IRP.
     *
     * @param alarmReference alarm reference as a string on the format alarmId@sourceAddress.
     * @param ackUser Identifying information related to the user of the operator system.
     * @param ackSystemId Identifying information related to the operator system.
     * @return <CODE>true</CODE> if the alarm can be acknowledged, <CODE>false</CODE>
     *         if this agent cannot ack the alarm, for example if the alarm is already acknowledged.
     */
    public boolean acknowledgeAlarm(String alarmReference, String ackUser, String ackSystemId) {
        // The reference must have the form "id@source", as built for filterable field "k". A
        // missing '@' makes substring throw StringIndexOutOfBoundsException, and a non-numeric id
        // throws NumberFormatException.
        final int indexOf = alarmReference.indexOf('@');
        String alarmIdString = alarmReference.substring(0, indexOf);
        int alarmId = Integer.valueOf(alarmIdString).intValue();
        String sourceAddress = alarmReference.substring(indexOf + 1);
        return myAlarmHandler.acknowledge(alarmId, sourceAddress, ackUser, ackSystemId);
    }

    /*
     * Builds the structured event that reports the given alarm.
     *
     * @param alarm the alarm to report.
     * @param state the state that selects the event name.
     * @return the structured event.
     */
    private static StructuredEvent buildEvent(Alarm alarm, int state, ORB orb, String systemDN, String MODN) {

        // Build the structured event
        StructuredEvent se = new StructuredEvent();
        se.header = new EventHeader();
        se.header.fixed_header = new FixedEventHeader();
        se.header.fixed_header.event_type = new EventType();
        se.header.fixed_header.event_type.domain_name = "1f1";
        se.header.fixed_header.event_type.type_name = AlarmIRPHelper.getEventType(alarm
                .getNotificationType());
        se.header.fixed_header.event_name = AlarmIRPHelper.getEventName(state);
        se.header.variable_header = new Property[0];

        se.filterable_data = new Property[13];
        int i = 0;
        Any anAny = orb.create_any();
        se.filterable_data[i] = new Property();
        se.filterable_data[i].name = "a";
        anAny.insert_long(alarm.getAlarmSeqNo());
        se.filterable_data[i++].value = anAny;

        anAny = orb.create_any();
        UtcT aUtcT = AlarmIRPHelper.time2UtcT(alarm.getEventTime());
        IRPTimeHelper.insert(anAny, aUtcT);
        se.filterable_data[i++] = new Property("c", anAny);

        anAny = orb.create_any();
        anAny.insert_string(systemDN);
        se.filterable_data[i++] = new Property("d", anAny);

        anAny = orb.create_any();
        // Produces, for example, "...,OnlineRef=" followed by the alarm's source address.
        anAny.insert_string(MODN + alarm.getSourceAddress());
        se.filterable_data[i++] = new Property("f", anAny);

        anAny = orb.create_any();
        anAny.insert_short(AlarmIRPHelper.getProbableCause(alarm.getProbableCause()));
        se.filterable_data[i++] = new Property("g", anAny);

        anAny = orb.create_any();
        anAny.insert_short(AlarmIRPHelper.getPerceivedSeverity(alarm.getSeverity(), alarm
                .getState()));
        se.filterable_data[i++] = new Property("h", anAny);

        anAny = orb.create_any();
        anAny.insert_string(AlarmUtilities.Problem.getText(alarm.getSpecificProblem()));
        se.filterable_data[i++] = new Property("i", anAny);

        anAny = orb.create_any();
        anAny.insert_string(alarm.getAdditionalText());
        se.filterable_data[i++] = new Property("j", anAny);

        anAny = orb.create_any();
        // Uses the same "alarmId@sourceAddress" format that acknowledgeAlarm and clearAlarm parse.
        anAny.insert_string(String.valueOf(alarm.getAlarmId()) + '@'
                + alarm.getSourceAddress());
        se.filterable_data[i++] = new Property("k", anAny);

        anAny = orb.create_any();
        anAny.insert_string(alarm.getAckUser());
        se.filterable_data[i++] = new Property("l", anAny);

        anAny = orb.create_any();
        UtcT timeAckUtcT = AlarmIRPHelper.time2UtcT(alarm.getAckTime());
        IRPTimeHelper.insert(anAny, timeAckUtcT);
        se.filterable_data[i++] = new Property("m", anAny);

        anAny = orb.create_any();
        anAny.insert_string(alarm.getAckSystem());
        se.filterable_data[i++] = new Property("n", anAny);

        anAny = orb.create_any();
        anAny.insert_short(AlarmIRPHelper.getAckState(alarm.isAcknowledged()));
        se.filterable_data[i] = new Property("o", anAny);

        se.remainder_of_body = orb.create_any();

        return se;
    }

    /*
     * Builds the list of alarm events from all the active alarms of the AlarmHandler.
     *
     * @return the list of alarm events.
     */
    public StructuredEvent[] getAlarmList() {
        List alarmList = myAlarmHandler.getActiveAlarmList();

        // Convert the alarm list to a 'structured event' array. The same conversion is used
        // when a single alarm notification is pushed.
        StructuredEvent[] seta = new StructuredEvent[alarmList.size()];
        for (int i = 0; i < alarmList.size(); i++) {
            final Alarm alarm = (Alarm) alarmList.get(i);
            // Here the alarm's own state selects the event name, so a listed acknowledged alarm
            // appears as x3 and a cleared one as x4.
            seta[i] = buildEvent(alarm, alarm.getState(), myOrb, mySystemDN, myMODN);
        }
        return seta;
    }

    /*
     * Pushes an alarm event to the consumer proxy.
     *
     * @param se the event to push.
     */
    public void pushAlarm(StructuredEvent se) {
        try {
            // The proxy is a sequence consumer, so the single event is wrapped in a one-element
            // array. It throws NullPointerException if init did not connect a proxy. A
            // Disconnected proxy is logged and the event is lost.
            StructuredEvent seta[] = new StructuredEvent[1];
            seta[0] = se;
            myPushConsumer.push_structured_events(seta);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Alarm event pushed to consumer proxy "
                        + AlarmIRPHelper.structuredEvent2String(se));
            }
        } catch (Disconnected disconnected) {
            myLogger.log(Level.SEVERE, "Unable to push alarm due to proxy disconnected.", disconnected);
        }
    }

    public AlarmCountHolder getAlarmCount() {
        int critical = 0, major = 0, minor = 0, warning = 0, clear = 0, indeterminate = 0;
        Iterator alist = myAlarmHandler.getActiveAlarmList().iterator();
        while (alist.hasNext()) {
            Alarm alarm = (Alarm) alist.next();
            // Internal severity codes: 4 critical, 3 major, 2 minor, 1 warning, 5 cleared; any
            // other value counts as indeterminate.
            switch (alarm.getSeverity()) {
                case 4:
                    critical++;
                    break;
                case 3:
                    major++;
                    break;
                case 2:
                    minor++;
                    break;
                case 1:
                    warning++;
                    break;
                case 5:
                    clear++;
                    break;
                default:
                    indeterminate++;
                    break;
            }
        }
        return new AlarmCountHolder(critical, major, minor, warning, clear, indeterminate);
    }

    public void run() {
        // Blocks until myOrb.shutdown is called from terminate.
        myOrb.run();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("ORB thread terminated.");
        }
    }


    /**
     * Parses the same "id@source" format as acknowledgeAlarm and fails the same way on malformed
     * input.
     */
    public boolean clearAlarm(String alarmReference, String clearingUser, String clearingSystem) {
        final int indexOf = alarmReference.indexOf('@');
        String alarmIdString = alarmReference.substring(0, indexOf);
        int alarmId = Integer.valueOf(alarmIdString).intValue();
        String sourceAddress = alarmReference.substring(indexOf + 1);

        return myAlarmHandler.cease(alarmId, sourceAddress, clearingUser, clearingSystem);
    }

    /*
     * This method is called when an alarm has a new text that should be updated.
     *
     * @param alarm the updated alarm.
     */
    public void updateAlarm(Alarm alarm) {
        StructuredEvent se = buildEvent(alarm, 1, myOrb, mySystemDN, myMODN);
        // The event is built with state 1 and then renamed to x2, the update notification.
        se.header.fixed_header.event_name = "x2";
        pushAlarm(se);
    }
}
