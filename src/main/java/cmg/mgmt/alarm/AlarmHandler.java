package cmg.mgmt.alarm;

import cmg.logging.LoggerFactory;
import cmg.mgmt.alarm.alarmIRP.AlarmIRPAgent;
import cmg.mgmt.alarm.event.AlarmConfigEvent;
import cmg.mgmt.alarm.event.AlarmEvent;
import cmg.mgmt.alarm.event.AlarmHandlerFilter;
import cmg.mgmt.alarm.event.AlarmHandlerMonitor;
import cmg.mgmt.alarm.event.AlarmHandlerStartEvent;
import cmg.mgmt.alarm.event.AlarmProfileEvent;
import cmg.mgmt.alarm.snmp.SnmpAlarmAgent;
import cmg.mgmt.notification.Notification;
import cmg.mgmt.notification.NotificationId;
import cmg.services.Event;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.event.monitor.EventMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles the alarm notifications and controls the flow.
 */
public class AlarmHandler {

    public static final String ALARMLIST_FILE_NAME = "ActiveAlarmList.alarm";
    private static final String ALARM_DIRECTORY = (Services.getVarPath() + File.separator
 + "alarm");
    private static final String ACTIVE_ALARMLIST_FILENAME = (AlarmHandler.ALARM_DIRECTORY + File.separator + AlarmHandler.ALARMLIST_FILE_NAME);
    private String myServerName;

    private List<Alarm> activeAlarmList;
    private List<Alarm> configs;
    private File myActiveAlarmFile;
    private AlarmAgent myAgent;
    private Logger myLogger;

    private static final String LOGGER_NAMESPACE = "module.Alarm Management.Alarm Handler";
    private EventMonitor myMonitor = null; // RMI receiver of local events
    private boolean isAutoAckEnabled = false;
    private static boolean isManagerConnected = false; // flag to indicate whether the
                                                        // monitor is registered

    public void initialize() {
        myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
        // A DummyAgent is installed until an AlarmProfileEvent selects the real agent, so agent
        // calls work from the start.
        myAgent = new DummyAgent(myLogger);

        try {
            myServerName = Services.getLocalNode().getIdentifier();
            LocalAlarmProperties.getInstance().init(myServerName);
        } catch (RemoteException e) {
            // If the local node cannot be reached, the server name becomes empty.
            // LocalAlarmProperties is then not initialised by this method.
            myServerName = "";
        }

        myActiveAlarmFile = new File(AlarmHandler.ACTIVE_ALARMLIST_FILENAME);
    }

    /**
     * Terminates the used agent
     */
    public void terminate(boolean shutdown) {
        try {
            myAgent.terminate(shutdown);
        } catch (AlarmAgentException e) {
            myLogger.log(Level.FINER, "AlarmHandler failed to terminate agent of type " + myAgent.getType(), e);
        }
    }

    /**
     * Process the received alarm notification.
     * 
     * @param notification the Notification to process, null not allowed
     */
    public void processAlarm(Notification notification) {

        // Only notification ids that appear in the configs from the last AlarmConfigEvent are
        // handled. Any other notification, or any notification before configs arrive, is dropped
        // here.
        Alarm alarm = checkNotificationId(notification.getId());

        if (alarm != null) { // if configured notification

            String source = notification.getStringValue("SenderId");

            // An empty SenderId is replaced here so the alarm never gets an empty source. The
            // tokenizer that reads the file back skips empty fields, so an empty source would
            // shift every later field.
            if (source.length() <= 0) {
                source = "Sender id not set";
            }

            // A config with raiseAlarm 2 is a cease notification. getCeaseNotificationId looks up
            // the same marker. Every other value raises a new alarm or updates an existing one.
            if (alarm.getRaiseAlarm() == AlarmUtilities.RaiseCease.CEASE_ALARM) { // If ceasing

                // This is a CEASE notification, so CEASE the alarm
                cease(alarm, source, "N/A", source);
            } else {
                // check if the alarm exists already
                Alarm existingAlarm = getExistingAlarm(alarm.getAlarmId(), source);

                // Alarms are keyed by alarm id plus source. The same alarm id from two senders
                // gives two separate entries.
                if (existingAlarm == null) {
                    // create new alarm
                    Alarm tmpAlarm = new Alarm(notification.getTimeStamp().getTime(), alarm.getAlarmId(),
                            notification.getId(), source, alarm.getSeverity(), 1,
                            alarm.getNotificationType(), alarm.getProbableCause(), alarm.getSpecificProblem(),
                            LocalAlarmProperties.getInstance().getNextAlarmSeqNo(), mergeAdditionalText(notification,
                                    alarm.getAdditionalText()), mergeProposedRepairActionText(notification, alarm
                                    .getProposedRepairText()));

                    tmpAlarm.setAlarmServer(myServerName);

                    // Raise alarm locally and to the external world
                    Services.raise(new AlarmEvent(tmpAlarm));
                    // The event is raised locally before the agent is told, and the alarm is
                    // stored only after both. A failure between these steps leaves the alarm
                    // announced but not saved.
                    myAgent.raiseAlarm(tmpAlarm);

                    // Add alarm to the active alarm list
                    getActiveAlarmList().add(tmpAlarm);

                    // Save active alarm list
                    saveActiveAlarmList();

                    // Auto-acknowledge runs after the first save. acknowledge() saves the list
                    // again with the new state.
                    if (isAutoAckEnabled) {
                        acknowledge(alarm.getAlarmId(), source, "AutoAck", myServerName);
                    }
                } // end alarm exists
                else { // if existing alarm
                    // newAlarm is the same object as existingAlarm. Every setter below changes the
                    // entry already held in the list.
                    Alarm newAlarm = existingAlarm;

                    // update alarm
                    newAlarm.setNotificationId(notification.getId());
                    newAlarm.setSeverity(alarm.getSeverity());
                    // The new state is 1 and the old state is passed along with it.
                    // setMyPreviousState further down runs only after the events, so listeners
                    // still see the old previous state.
                    newAlarm.setState(AlarmDefinitions.ACTIVE_UNACKNOWLEDGED, existingAlarm.getState());
                    newAlarm.setNotificationType(alarm.getNotificationType());
                    newAlarm.setProbableCause(alarm.getProbableCause());
                    newAlarm.setSpecificProblem(alarm.getSpecificProblem());
                    // The sequence number is kept on update. Only a new alarm takes the next
                    // number from LocalAlarmProperties.
                    newAlarm.setAlarmSeqNo(existingAlarm.getAlarmSeqNo());
                    newAlarm.setAdditionalText(mergeAdditionalText(notification, alarm.getAdditionalText()));
                    newAlarm.setProposedRepairText(mergeProposedRepairActionText(notification, alarm
                            .getProposedRepairText()));

                    // clear acknowledge and cease info
                    newAlarm.setAckInfo(0, " ", " ");
                    newAlarm.setCeaseInfo(0, " ", " ");

                    // update selected information
                    newAlarm.setUpdateInfo(notification.getTimeStamp().getTime(), source, myServerName);
                    newAlarm.setAlarmServer(myServerName);

                    // cause update locally as well as to the exterior world
                    Services.raise(new AlarmEvent(newAlarm));
                    myAgent.updateAlarm(newAlarm);

                    // Remember the current state as the previous state
                    newAlarm.setMyPreviousState(newAlarm.getState());

                    // Insert updated values to the activeAlarmList
                    // Overwrite the old alarm with the new one
                    getActiveAlarmList().set(getActiveAlarmList().indexOf(existingAlarm), newAlarm);

                    // Save active alarm list
                    saveActiveAlarmList();

                    // AutoAcknowledgement
                    if (isAutoAckEnabled) {
                        acknowledge(alarm.getAlarmId(), source, "AutoAck", myServerName);
                    }
                }
            }
        }
    }

    /**
     * The result always starts with the sender id, followed by each non-empty part after " # ".
     * For example, sender "nodeA", notification text "disk full" and config text "check" give
     * "nodeA # disk full # check".
     */
    private String mergeAdditionalText(Notification notification, String additionalText) {
        String mergedText = notification.getStringValue("SenderId");
        String notificationText = notification.getStringValue("AdditionalText");

        if (notificationText.length() > 0) {
            mergedText = mergedText.concat(" # ").concat(notificationText);
        }

        if (additionalText.length() > 0) {
            mergedText = mergedText.concat(" # ").concat(additionalText);
        }

        return mergedText;
    }

    /**
     * Notification text comes first, then the configured text, and the result is trimmed at each
     * step. The trim removes the space after the separator, so "restart" and "call" give "restart
     * #call". If only one part is present, that part is returned alone.
     */
    private String mergeProposedRepairActionText(Notification notification, String proposedRepairText) {
        String mergedText = "";
        String notificationText = notification.getStringValue("ProposedRepairAction");

        if (notificationText.length() > 0) {
            mergedText = mergedText.concat(notificationText).trim();
        }

        if (proposedRepairText.length() > 0) {
            if (mergedText.length() > 0) {
                mergedText = mergedText.concat(" # ").trim();
            }

            mergedText = mergedText.concat(proposedRepairText).trim();
        }

        return mergedText.trim();
    }

    /**
     * Acknowledges an alarm
     * 
     * @param alarmId The alarm id of the alarm to acknowledge
     * @param source The source of the alarm to acknowledge
     * @param user The user who acknowledged
     * @param system The system that performed the acknowledge
     * @return true if the acknowledge was successful else false
     */
    public boolean acknowledge(int alarmId, String source, String user, String system) {
        // Only the result of the last matching alarm is returned. An earlier successful
        // acknowledge is reported as false if a later match fails.
        boolean success = false;
        // scan the whole list since there may be several objects with the same
        // id (even same source and state)
        List<Alarm> list = getActiveAlarmList();

        for (int i = 0; i < list.size(); i++) {
            Alarm alarm = list.get(i);
            // Here state 2 is the acknowledged state and state 3 the ceased state. Both are tested
            // by this method and the cease methods.
            if ((alarm.getAlarmId() == alarmId) && alarm.getSourceAddress().equals(source)
                    && (alarm.getState() != AlarmDefinitions.ACKNOWLEDGED)) { // if
                                                   // same
                                                   // id
                                                   // and
                                                   // source
                                                   // and
                                                   // not
                                                   // acknowledged

                // if ceaseConfirmed, then remove from list
                if (alarm.isCeased()) {
                    // An alarm that is both ceased and acknowledged leaves the active list and
                    // gets state 4. It still raises its event so listeners see the final state. It
                    // is no longer in the saved file.
                    list.remove(i);
                    // The entry is removed before the loop index moves on. The element that slides
                    // into slot i is not examined in this pass.
                    success = alarm.setState(AlarmDefinitions.CEASED);
                } else {
                    success = alarm.setState(AlarmDefinitions.ACKNOWLEDGED);
                }

                if (success) { // if ACK is OK
                    // Set acknowledge and update info
                    alarm.setAckInfo(System.currentTimeMillis(), user, system);
                    alarm.setUpdateInfo(System.currentTimeMillis(), user, system);

                    // The event is raised only after the state and info are set, so listeners get
                    // the updated alarm. The list is saved once per matching alarm.
                    Services.raise(new AlarmEvent(alarm));
                    myAgent.acknowledgeAlarm(alarm);

                    // Save active alarm list
                    saveActiveAlarmList();
                } // end ack OK
            } // end if same id and source
        } // end for
        return success;
    }

    /**
     * cease an alarm
     * 
     * @param alarmId The alarm id of the alarm to cease
     * @param source The source of the alarm to ceas
     * @param user The user who ceased
     * @param system The system that performed the cease
     * @return true if the ceasing was successful else false
     */
    public boolean cease(int alarmId, String source, String user, String system) {
        // The rules match acknowledge(). An acknowledged alarm is removed and set to state 4, and
        // any other alarm goes to state 3. Only the last match decides the return value.
        boolean success = false;
        // scan the whole list since there may be several objects with the same
        // id (even same source and state)
        List list = getActiveAlarmList();

        for (int i = 0; i < list.size(); i++) {
            Alarm alarm = (Alarm) list.get(i);

            if ((alarm.getAlarmId() == alarmId) && alarm.getSourceAddress().equals(source)
                    && (alarm.getState() != AlarmDefinitions.CEASED_UNACKNOWLEDGED)) { // if same id
                                                   // and
                                                   // source
                                                   // and not
                                                   // ceased

                // if acknowledged confirmed, then remove from list
                if (alarm.isAcknowledged()) {
                    // The entry is removed while the loop index still advances. The next element
                    // shifts into slot i.
                    list.remove(i);
                    success = alarm.setState(AlarmDefinitions.CEASED);
                } else {
                    success = alarm.setState(AlarmDefinitions.CEASED_UNACKNOWLEDGED);
                }

                if (success) { // if ceased OK
                    // Set ceased and update info
                    alarm.setCeaseInfo(System.currentTimeMillis(), user, system);
                    alarm.setUpdateInfo(System.currentTimeMillis(), user, system);

                    Services.raise(new AlarmEvent(alarm));
                    myAgent.clearAlarm(alarm);

                    // Save active alarm list
                    saveActiveAlarmList();
                } // end ceased OK
            } // end if same id and source
        } // end for
        return success;
    }

    /**
     * cease an alarm. The ceased alarm is updated with the notificationId, notificationType and
     * additional text of the given alarm.
     * 
     * @param alarm The alarm to ceas (find alarm to ceas by previous alarm id and source)
     * @param source The source of the alarm to ceas
     * @param user The user who ceased
     * @param system The system that performed the cease
     * @return true if the ceasing was successful otherwise false
     */
    public boolean cease(Alarm alarm, String source, String user, String system) {
        // The alarm passed in is the cease config or template. Its alarm id is used for matching,
        // and the source is taken from the parameter, not from the alarm.
        boolean success = false;

        // scan the whole list since there may be several objects with the same
        // id (even same source and state)
        List list = getActiveAlarmList();

        for (int i = 0; i < list.size(); i++) {
            Alarm existingAlarm = (Alarm) list.get(i);

            if ((existingAlarm.getAlarmId() == alarm.getAlarmId()) && existingAlarm.getSourceAddress().equals(source)
                    && (existingAlarm.getState() != AlarmDefinitions.CEASED_UNACKNOWLEDGED)) { // if
                                                           // alarm
                                                           // id
                                                           // and
                                                           // source
                                                           // are
                                                           // the
                                                           // same
                                                           // and
                                                           // not
                                                           // ceased

                // if acknowledged confirmed, then remove from list
                if (existingAlarm.isAcknowledged()) {
                    // A removed alarm is still updated and reported below, but it is not written
                    // by the save.
                    list.remove(i);
                    success = existingAlarm.setState(AlarmDefinitions.CEASED);
                } else {
                    success = existingAlarm.setState(AlarmDefinitions.CEASED_UNACKNOWLEDGED);
                }

                if (success) { // if ceased OK
                    // Set ceased and update info

                    existingAlarm.setCeaseInfo(System.currentTimeMillis(), user, system);
                    existingAlarm.setUpdateInfo(System.currentTimeMillis(), user, system);
                    // The ceased alarm takes the notification id and type of the cease
                    // notification, so listeners can tell a cease from a raise.
                    existingAlarm.setNotificationId(alarm.getNotificationId());
                    existingAlarm.setNotificationType(alarm.getNotificationType());

                    // An empty additional text keeps the text the alarm already has, instead of
                    // blanking it.
                    if (!alarm.getAdditionalText().equalsIgnoreCase("")) {
                        existingAlarm.setAdditionalText(alarm.getAdditionalText());
                    }

                    Services.raise(new AlarmEvent(existingAlarm));
                    myAgent.clearAlarm(existingAlarm);

                    // Save active alarm list
                    saveActiveAlarmList();
                } // end ceased OK
            } // end if same id and source
        } // end for
        return success;
    }

    /**
     * Register this alarm handler RMI monitor with the Service receiver, using an
     * AlarmHandlerFilter.
     */
    public void register() {
        // register service monitor
        try {
            EventMonitor monitor = getMonitor();

            if (monitor != null) {
                if (!Services.isRegistered(monitor)) {
                    // The registration and the start event happen only once per monitor. A later
                    // call while still registered does nothing.
                    Services.register(monitor, new AlarmHandlerFilter(), true);
                    // set start event for this instance to the registrar
                    Services.raise(new AlarmHandlerStartEvent());
                    // isManagerConnected is static and shared by all handlers. It makes the
                    // register and failure messages log only when the connection state changes,
                    // not on every retry.
                    if (!isManagerConnected) {
                        isManagerConnected = true;
                        myLogger.log(Level.FINER, "Registered a RMI monitor for the Alarm Server");
                    }
                }
            }
        } catch (ServiceNotAvailableException e) {
            // The failure is logged only if the last known state was connected. Repeated failed
            // retries stay quiet.
            if (isManagerConnected) {
                isManagerConnected = false;
                myLogger
                        .log(
                                Level.SEVERE,
                                "Unable to register a RMI monitor for the Alarm Server. Alarm Server will try to register again after 30 seconds. Reason: "
                                        + e.getMessage());
            }
        }
    }

    /**
     * Gives the RMI monitor that is used by this module
     * 
     * @return the lcoal implementation of EventMonitor, null if it could not be created
     */
    private EventMonitor getMonitor() {
        // make sure monitor is created
        try {
            // The monitor is created once and reused. If creation throws RemoteException, the
            // field stays null and the next call tries again.
            if (myMonitor == null) {
                myMonitor = new AlarmHandlerMonitor(this);
            }
        } catch (RemoteException e) {
            return null;
        }

        return myMonitor;
    }

    /**
     * Handle an event that is external.
     * 
     * @param event the Event to process
     */
    public void handleEvent(Event event) {
        // The event class is compared exactly, so subclasses of these events are ignored.
        if (event.getClass() == AlarmConfigEvent.class) {
            configs = (((AlarmConfigEvent) event).getConfigs());
        } else if (event.getClass() == AlarmProfileEvent.class) {
            String alarmProfile = ((AlarmProfileEvent) event).getAlarmVersion();

            // get the alarm profile
            AlarmProfile profile;

            try {
                // If the profile cannot be read, the method returns before touching the agent. The
                // current agent and the auto-ack setting stay as they were.
                profile = (AlarmProfile) Services.getManager().getSystemSettings().getProfile(AlarmProfile.class);

                isAutoAckEnabled = profile.autoAck.getBooleanValue();
            } catch (RemoteException e) {
                return;
            } catch (Exception e) {
                return;
            }

            try {

                // Terminate the current agent before replacing it
                myAgent.terminate(true);

                // "None" selects the dummy agent and "Alarm IRP R7" the IRP agent. Any other
                // profile value falls through to SNMP.
                if (alarmProfile.equals("None")) {
                    myAgent = new DummyAgent(myLogger);
                } else if (alarmProfile.equals("Alarm IRP R7")) {
                    myAgent = new AlarmIRPAgent(this, myLogger);
                } else {
                    myAgent = new SnmpAlarmAgent(this, myLogger);
                }

                myAgent.init(profile);
                myAgent.startup();
            } catch (AlarmAgentException e) {
                myLogger.log(Level.SEVERE, "Failed to create agent for " + alarmProfile, e);
                // Any failure during init or startup leaves a DummyAgent in place, so later raise,
                // clear and acknowledge calls still have an agent.
                myAgent = new DummyAgent(myLogger);
            } catch (Exception e) {
                myLogger.log(Level.SEVERE, "Failed to create agent for " + alarmProfile, e);
                myAgent = new DummyAgent(myLogger);
            }
        }
    }

    /**
     * The first config with a matching notification id wins. Duplicates later in the list are
     * never used.
     */
    private Alarm checkNotificationId(int notificationId) {
        if (configs == null) {
            return null;
        }

        for (int i = 0; i < configs.size(); i++) {
            Alarm configAlarm = configs.get(i);

            if (notificationId == configAlarm.getNotificationId()) {
                // done
                return configAlarm;
            }
        } // end for

        return null;
    }

    /**
     * get the CEASE notification id.
     */
    public int getCeaseNotificationId(int alarmId, String source) {
        // -1 is returned when no configs have arrived or no cease config exists for the alarm id.
        // The source argument is not used in the match.
        if (configs == null) {
            return -1;
        }

        for (int i = 0; i < configs.size(); i++) {
            Alarm configAlarm = configs.get(i);

            if ((alarmId == configAlarm.getAlarmId()) && (configAlarm.getRaiseAlarm() == AlarmUtilities.RaiseCease.CEASE_ALARM)) {
                // done
                return configAlarm.getNotificationId();
            }
        } // end for

        return -1;
    }

    /**
     * Get the existing alarm
     * 
     * @param alarmId The alarm id of the alarm to get
     * @param source The source of the alarm to get
     * @return the existing alarm, null if it does not exist
     */
    public Alarm getExistingAlarm(int alarmId, String source) {
        // The first entry matching id and source is returned, whatever its state.
        ListIterator iter = getActiveAlarmList().listIterator();
        Alarm returnAlarm = null;

        // Iterate through the 'list' while there are more elements and the correct
        // returnAlarm isn't found
        while (iter.hasNext() && (returnAlarm == null)) {
            returnAlarm = (Alarm) iter.next();

            if ((returnAlarm.getAlarmId() == alarmId) && returnAlarm.getSourceAddress().equals(source)) {
                // note correct returnAlarm found
            } else {
                returnAlarm = null;
            }
        }

        return returnAlarm;
    }

    /**
     * saveActiveAlarmList() is used to save the alarm list to file. The method is called whenever
     * there is a change to the active alarm list so that the file will always be updated.
     */
    private void saveActiveAlarmList() {
        // The directory is created with mkdir, not mkdirs, so this succeeds only if the parent var
        // path exists. A failure is logged and the write below is still attempted.
        if (!new File(AlarmHandler.ALARM_DIRECTORY).exists()) {
            File tempFile = new File(AlarmHandler.ALARM_DIRECTORY);

            if (tempFile.mkdir()) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Created a new directory for active alarm list " + AlarmHandler.ALARM_DIRECTORY);
                }
            } else {
                myLogger.severe("Failed to create a new directory for active alarm list "
                        + AlarmHandler.ALARM_DIRECTORY);
            }
        }

        // The lock on the file object serializes this write with getActiveAlarmListFromFile.
        // myActiveAlarmFile is set in initialize(), which must run before any save or load.
        synchronized (myActiveAlarmFile) {
            // Delete old active alarm list
            if (myActiveAlarmFile.exists()) {
                if (!myActiveAlarmFile.delete()) {
                    Services.notify(NotificationId.FILE_WRITE_ERROR, AlarmHandler.ACTIVE_ALARMLIST_FILENAME);
                }
            }

            List alarms = getActiveAlarmList();

            if (alarms != null) {
                FileOutputStream fileout = null;
                PrintWriter writer = null;

                try {
                    // The file is opened in append mode. The delete above is what makes each save
                    // write a fresh file.
                    fileout = new FileOutputStream(myActiveAlarmFile, true);
                    // Autoflush is on, so each println writes its line out straight away.
                    writer = new PrintWriter(fileout, true);
                    StringBuilder line = new StringBuilder();

                    for (int i = 0; i < alarms.size(); i++) {
                        Alarm tempAlarm = (Alarm) alarms.get(i);

                        // One comma separated line per alarm; the field order must match
                        // getAlarmObjectFromString()
                        line.append(tempAlarm.getEventTime()).append(",");
                        line.append(tempAlarm.getAlarmId()).append(",");
                        line.append(tempAlarm.getNotificationId()).append(",");
                        line.append(tempAlarm.getSourceAddress()).append(",");
                        line.append(tempAlarm.getSeverity()).append(",");
                        line.append(tempAlarm.getState()).append(",");
                        line.append(tempAlarm.getNotificationType()).append(",");
                        line.append(tempAlarm.getProbableCause()).append(",");
                        line.append(tempAlarm.getSpecificProblem()).append(",");
                        line.append(tempAlarm.getAckTime()).append(",");
                        line.append(tempAlarm.getAckUser()).append(",");
                        line.append(tempAlarm.getAckSystem()).append(",");
                        line.append(tempAlarm.getAlarmSeqNo()).append(",");
                        line.append(tempAlarm.getCeaseTime()).append(",");
                        line.append(tempAlarm.getCeaseUser()).append(",");
                        line.append(tempAlarm.getCeaseSystem()).append(",");
                        line.append(tempAlarm.getUpdateTime()).append(",");
                        line.append(tempAlarm.getUpdateUser()).append(",");
                        line.append(tempAlarm.getUpdateSystem()).append(",");

                        line.append(tempAlarm.getComment()).append(",");
                        line.append(tempAlarm.getCommentTime()).append(",");
                        line.append(tempAlarm.getCommentUser()).append(",");
                        line.append(tempAlarm.getCommentSystem()).append(",");

                        // additional text and proposed repair text share one field, separated by '|'
                        line.append(String.valueOf(tempAlarm.getAdditionalText()).replace(',', ';')).append("|");
                        line.append(String.valueOf(tempAlarm.getProposedRepairText()).replace(',', ';')).append(",");
                        // The full source address is the last field and is optional when reading.
                        line.append(tempAlarm.getFullSourceAddress());

                        writer.println(line);

                        // The builder is cleared so that it can be reused for the next alarm.
                        line.delete(0, line.length());
                    }
                } catch (FileNotFoundException e1) {
                    Services.notify(NotificationId.FILE_WRITE_ERROR, AlarmHandler.ACTIVE_ALARMLIST_FILENAME);
                } finally {
                    // Close IO streams here
                    try {
                        if (null != writer) {
                            writer.close();
                        }

                        if (null != fileout) {
                            fileout.close();
                        }
                    } catch (IOException e) {
                        // A failure to close the stream is only logged
                        myLogger.log(Level.WARNING, "Exception caught while closing stream " + e.getMessage(), e);
                    }
                }
            }
        } // end synchronized
    }

    /**
     * Get a list of all the currently active alarms
     * 
     * @return the active alarm list
     */
    public List<Alarm> getActiveAlarmList() {
        // The list is loaded from the file lazily, on first use only. After that, the in-memory
        // list is the master copy and the file is only written.
        if (activeAlarmList == null) {
            activeAlarmList = getActiveAlarmListFromFile();
        }

        return activeAlarmList;
    }

    /**
     * Get the ActiveAlarmListObject from the ActiveAlarmList.alarm list
     * 
     * @return returnList
     */
    private List<Alarm> getActiveAlarmListFromFile() {
        boolean allLinesRead = false;
        List<Alarm> returnList = new ArrayList<Alarm>();

        synchronized (myActiveAlarmFile) {

            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new FileReader(myActiveAlarmFile));
                // The stored sequence number is raised to the highest number found in the file.
                // New alarms then never reuse a number already in the list.
                int maxAlarmSeqNo = LocalAlarmProperties.getInstance().getAlarmSeqNo();

                while (!allLinesRead) {
                    String line = reader.readLine();

                    if (line == null) {
                        allLinesRead = true;
                    } else {
                        try {
                            Alarm alarm = getAlarmObjectFromString(new StringTokenizer(line, ","));

                            returnList.add(alarm);

                            if (alarm.getAlarmSeqNo() > maxAlarmSeqNo) {
                                maxAlarmSeqNo = alarm.getAlarmSeqNo();
                            }
                        } catch (NoSuchElementException e) {
                            myLogger.log(Level.WARNING,
                                    "Invalid format in the active alarm list file. Skipping line: " + line, e);
                        } catch (NumberFormatException e) {
                            myLogger.log(Level.WARNING,
                                    "Invalid format in the active alarm list file. Skipping line: " + line, e);
                        }
                    } // end if
                } // end while

                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Active alarm list read from file. Latest alarm sequence number=" + maxAlarmSeqNo);
                }

                // This is reached only when the whole file was read. If the file is missing or
                // reading fails, the stored sequence number is left unchanged.
                LocalAlarmProperties.getInstance().setAlarmSeqNo(maxAlarmSeqNo);

            } catch (FileNotFoundException e) {
                // ignore if the file does not yet exist
            } catch (IOException e) {
                myLogger.log(Level.SEVERE, "Unable to read the active alarm list file "
                        + AlarmHandler.ACTIVE_ALARMLIST_FILENAME, e);
                Services.notify(NotificationId.FILE_READ_ERROR, "Not able to read the file: "
                        + AlarmHandler.ACTIVE_ALARMLIST_FILENAME);
            } catch (IndexOutOfBoundsException e) {
                myLogger.log(Level.SEVERE, "Invalid format in the active alarm list file "
                        + AlarmHandler.ACTIVE_ALARMLIST_FILENAME, e);
                Services.notify(NotificationId.FILE_READ_ERROR, "Invalid format of the file: "
                        + AlarmHandler.ACTIVE_ALARMLIST_FILENAME);
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    Services.notify(NotificationId.FILE_READ_ERROR, "Not able to close the file: "
                            + AlarmHandler.ACTIVE_ALARMLIST_FILENAME + " after it had beed read");
                }
            }
        } // end synchronized

        return returnList;
    }

    /**
     * Separates the additional text from the proposed repair action text which both lies on the
     * AdditionalText position in the text file.
     * 
     * @param text The text value from file
     * @return The additional text
     */
    private String getAdditionalText(String text) {
        String addText = text;

        if (text.contains("|")) {
            // The text is split at the first '|'. Additional text that itself holds a '|' is cut
            // there, and the rest goes to the repair text.
            addText = text.substring(0, text.indexOf("|"));
        }

        return addText;
    }

    /**
     * Separates the proposed repair action text from the additional text which both lies on the
     * AdditionalText position in the text file.
     * 
     * @param text The text value from file
     * @return The proposed repair action text
     */
    private String getProposedText(String text) {
        String proposedText = "";

        if (text.contains("|")) {
            // With no '|' present, the repair text is empty and the whole field counts as
            // additional text.
            proposedText = text.substring((text.indexOf("|") + 1), text.length());
        }

        return proposedText;
    }

    /**
     * getAlarmObjectFromString collects all the information stored on the ActiveAlarmsLists
     * corresponding row, and creates an Alarm object with that information.
     * 
     * @param st the tokenized string
     * @return the created Alarm object
     */
    private Alarm getAlarmObjectFromString(StringTokenizer st) {
        // The token order must match the write order in saveActiveAlarmList(). A missing token
        // throws NoSuchElementException and a bad number throws NumberFormatException, and the
        // caller skips the line on either.
        long eventTime = Long.parseLong(st.nextToken());
        int alarmId = Integer.parseInt(st.nextToken());
        int notificationId = Integer.parseInt(st.nextToken());
        String source = st.nextToken();
        int severity = Integer.parseInt(st.nextToken());
        int state = Integer.parseInt(st.nextToken());
        int notificationType = Integer.parseInt(st.nextToken());
        int probableCause = Integer.parseInt(st.nextToken());
        int specificProblem = Integer.parseInt(st.nextToken());

        long ackTime = Long.parseLong(st.nextToken());
        String ackUser = st.nextToken();
        String ackSystem = st.nextToken();

        int alarmSeqNo = Integer.parseInt(st.nextToken());

        long ceaseTime = Long.parseLong(st.nextToken());
        String ceaseUser = st.nextToken();
        String ceaseSystem = st.nextToken();

        long updateTime = Long.parseLong(st.nextToken());
        String updateUser = st.nextToken();
        String updateSystem = st.nextToken();

        String comment = st.nextToken();
        long ctime = Long.parseLong(st.nextToken());
        String cuser = st.nextToken();
        String csystem = st.nextToken();

        String textRow = st.nextToken();
        String addText = getAdditionalText(textRow);
        String propRepText = getProposedText(textRow);

        // The alarm server is set to this node's name, not to any value read from the file.
        Alarm returnAlarm = new Alarm(eventTime, alarmId, notificationId, source, myServerName, severity, state,
                notificationType, probableCause, specificProblem, ackTime, ackUser, ackSystem, alarmSeqNo, ceaseTime,
                ceaseUser, ceaseSystem, updateTime, updateUser, updateSystem, comment, ctime, cuser, csystem, addText,
                propRepText);

        // A line with only the 24 core fields has no full source address. The alarm is then
        // created without one.
        if (st.hasMoreTokens()) {
            returnAlarm.setFullSourceAddress(st.nextToken());
        }

        return returnAlarm;
    }
}
