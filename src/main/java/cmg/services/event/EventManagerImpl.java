/*
 * Event manager that persists user events to a daily log file and fans every submitted event out
 * to registered monitors. Each submitted UserEvent is first written with a checksum to a
 * userevents_<date>.log file under the var path, and then every event is queued in toSend. A
 * scheduled SendEventsTask drains that queue about once a second, filters a copy for each monitor
 * and posts the rest through the monitor's EventMonitorInfo, whose queue a per-monitor EventSender
 * thread shares. getUserEvents reads the log files back for a time range.
 */
package cmg.services.event;

import cmg.services.Event;
import cmg.services.PortHandler;
import cmg.services.SchedulableTask;
import cmg.services.Scheduler;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.UserEvent;
import cmg.services.config.GeneralManagerProfile;
import cmg.services.event.filter.EventFilter;
import cmg.services.event.local.LocalFilenameFilter;
import cmg.services.event.monitor.EventMonitor;
import cmg.services.event.monitor.EventMonitorInfo;
import cmg.services.event.user.UserEventManager;
import cmg.services.security.SecureRemoteObject;
import cmg.util.checksum.ChecksumGenerator;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import javax.management.ObjectName;

import org.joda.time.Instant;

public final class EventManagerImpl extends AbstractEventManager implements Remote {

    /**
     * Keyed by monitor.toString(). SendEventsTask holds this map's lock while it delivers and
     * takes it before the toSend lock, so any new code that needs both locks must take them in
     * that order.
     */
    private final Map<String, EventMonitorInfo> eventMonitorsInfo = new HashMap<String, EventMonitorInfo>();
    /**
     * Events accepted but not yet delivered; guarded by synchronizing on the list itself.
     */
    private final List<Event> toSend = new LinkedList<Event>();
    private boolean ready = false;
    private BufferedOutputStream eventsOut;
    private final UserEventManager userEventManager;
    /**
     * Day of month of the log file that is open now; secureEvent compares it with today to decide
     * when to open the next file.
     */
    private int currentDayEvents;
    private final static byte[] fieldSeparator = {(byte) '#'};
    /**
     * Written after each persisted event, so each log line holds one event.
     */
    private final static byte[] eventSeparator = System.getProperty("line.separator", "\n").getBytes(); // end-of-line
    public final static String fieldSeparatorAsString = new String(fieldSeparator);
    private final ChecksumGenerator checkSum;
    public static final String DATEFORMAT = "yyyyMMdd";

    public EventManagerImpl() throws RemoteException, ServiceNotAvailableException {
        super();

        LOGGER.info("EventManager created...");
        SecureRemoteObject.exportObject(this, PortHandler.getManager());

        //user event scheduled scan task on to Scheduler
        userEventManager = new UserEventManager();
        userEventManager.scheduleScan();

        // An existing but unwritable directory aborts construction. A directory that cannot be
        // created only logs a warning, but the FileOutputStream below then fails, which also
        // aborts.
        File userEventsDirectory = new File(getEventPath());
        if (userEventsDirectory.exists()) {
            if (!userEventsDirectory.canWrite()) {
                throw new ServiceNotAvailableException("Unable to write to "
                        + userEventsDirectory);
            }
        } else if (!userEventsDirectory.mkdir()) {
            LOGGER.warning("Failed to create " + userEventsDirectory);
        }

        // add a new scheduled task to the scheduler
        Scheduler.add(new SendEventsTask());

        // Until this is set, register(EventMonitor, ...) rejects calls with IllegalStateException.
        this.ready = true;
        checkSum = new ChecksumGenerator();

        try {
            this.currentDayEvents = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
            // Opened in append mode, so a restart on the same day continues the existing file; the
            // name carries the date in yyyyMMdd form.
            this.eventsOut = new BufferedOutputStream(new FileOutputStream(getEventPath() + "userevents_" + sdf.format(Calendar.getInstance().getTime()) + ".log", true));
        } catch (IOException e) {
            throw new ServiceNotAvailableException(e.getMessage());
        }

        try {
            // Registration with the services registry comes last, after the log file is open; a
            // failure here becomes ServiceNotAvailableException.
            Services.getRegistry().register(this, Services.getLocalVM());
        } catch (RemoteException e) {
            throw new ServiceNotAvailableException(e.getMessage());
        } catch (IllegalStateException e) {
            throw new ServiceNotAvailableException(e.getMessage());
        }
    }

    public void register(EventMonitor monitor,
            EventFilter eventFilter,
            String channelName) {

        if (!this.ready) {
            throw new IllegalStateException("Registry initialization not complete.");
        }
        
        synchronized (this.eventMonitorsInfo) {
            // A monitor whose toString() is already present is ignored, so registering the same
            // monitor twice starts only one sender thread.
            if (this.eventMonitorsInfo.containsKey(monitor.toString())) {
                return;
            }
        }

        LinkedBlockingQueue<Event[]> monitorEventQueue = new LinkedBlockingQueue<Event[]>();
        // The queue is shared between the EventSender and the EventMonitorInfo that SendEventsTask
        // posts to.
        Thread monitorThread = new Thread(new EventSender(this, monitor, monitorEventQueue));
        EventMonitorInfo monitorInfo = new EventMonitorInfo(monitorEventQueue, eventFilter, channelName);

        try {
            ManagementFactory.getPlatformMBeanServer()
            .registerMBean(monitorInfo,
                     new ObjectName("Online:component=Event,package=Monitor,name=Monitor-"
                     + channelName + "-" + System.currentTimeMillis() ));
        } catch (Exception e) {
            LOGGER.log(Level.FINER, "Failed to register management bean.", e);
        }

        synchronized (this.eventMonitorsInfo) {
            this.eventMonitorsInfo.put(monitor.toString(), monitorInfo);
        }

        // The thread starts only after the info is in the map.
        monitorThread.start();
    }

    /**
     * Removes only the map entry, so SendEventsTask stops posting to this monitor.
     */
    public void unregister(EventMonitor monitor) {
        synchronized (this.eventMonitorsInfo) {
            this.eventMonitorsInfo.remove(monitor.toString());
        }
    }

    public void register(Event[] events) {
        // All events are persisted before any is queued, and persistence failures are logged
        // inside secureEvent without stopping the queuing.
        secureEvent(events);
        for (Event event : events) {
            handleEvent(event);
        }
    }

    public void register(Event event) {
        Event[] eventList = new Event[1];
        eventList[0] = event;
        secureEvent(eventList);
        handleEvent(event);
    }

    public boolean isRegistered(EventMonitor monitor) {
        if (this.eventMonitorsInfo != null) {
            return this.eventMonitorsInfo.containsKey(monitor.toString());
        }
        return false;
    }

    private void handleEvent(Event event) {
        synchronized (this.toSend) {
            this.toSend.add(event);
        }
    }

    /**
     * Synchronized on this so that rollover and writes to eventsOut from concurrent register calls
     * do not interleave. Example: with the file opened on day 31, a call on day 1 sees 1 != 31 and
     * rolls to a new file before writing. Only UserEvent instances are written; their lines are
     * collected in memory and written with one write and flush, which are skipped when the batch
     * holds none.
     */
    private synchronized void secureEvent(Event[] events) {
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) != this.currentDayEvents) {
            this.wrapEventsFile();
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            for (Event event: events) {
                if (event instanceof UserEvent) {
                    writeEvents((UserEvent) event, outputStream);
                }
            }
            if (outputStream.size() != 0) { 
                eventsOut.write(outputStream.toByteArray());
                eventsOut.flush();
            }
            outputStream.close();
        } catch (Exception e) {
            LOGGER.severe("Could not secure events: " + e);
        }

    }

    /**
     * Line format: the event's persistent data, '#', the checksum of that data, then the line
     * separator. If checksum generation fails, the checksum field is empty and the line ends with
     * '#'.
     */
    private void writeEvents(UserEvent event, ByteArrayOutputStream outputStream) throws Exception {
        StringBuilder stringBuilder = new StringBuilder(event.getPersistentData());
        String encriptedChecksum = "";
        try {
            encriptedChecksum = checkSum.getEncyptedChecksum(stringBuilder.toString());
        } catch (Exception e) {
            LOGGER.severe(e.getMessage());
        }
        stringBuilder.append(fieldSeparatorAsString).append(encriptedChecksum);
        outputStream.write(stringBuilder.toString().getBytes());
        outputStream.write(eventSeparator);
    }

    public void notifyUpdate(GeneralManagerProfile profile) {
        this.userEventManager.setPurgingDays(profile.history.getIntValue());
    }

    /**
     * On failure the previous day is restored, so the next secureEvent call tries the rollover
     * again.
     */
    private void wrapEventsFile() {
        int oldDate = this.currentDayEvents;
        try {
            eventsOut.close();
            this.currentDayEvents = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
            eventsOut = new BufferedOutputStream(new FileOutputStream(getEventPath() + "userevents_" + sdf.format(Calendar.getInstance().getTime()) + ".log", true));
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Could not wrap to new event file: " + e, e);
            this.currentDayEvents = oldDate;
        }
    }

    private String getEventPath() {
        // Ends with a separator so file names can be appended directly.
        return Services.getVarPath() + File.separator
                + "userevents" + File.separator;
    }

    public UserEventManager getUserEventManager() throws RemoteException {
        return this.userEventManager;
    }

    public UserEvent[] getUserEvents(Calendar start, Calendar end) throws RemoteException {
        long startTime = start.getTime().getTime();
        long endTime = end.getTime().getTime();
        List<UserEvent> userEvents = new Vector<UserEvent>();
        // The filter chooses files from the range and the ".log" suffix; each line is still
        // checked against the range below.
        for (File file : new File(getEventPath()).listFiles(new LocalFilenameFilter(startTime, endTime, ".log"))) {
            BufferedReader bufferedReader = null;
            try {
                // Files that cannot be opened are skipped
                try {
                    bufferedReader = new BufferedReader(new FileReader(file), 65520);
                } catch (Exception exception) {
                    continue;
                }
                String line;
                while (true) {
                    try {
                        line = bufferedReader.readLine();
                    } catch (Exception exception) {
                        // A read error ends reading of that file; events already collected stay in
                        // the result.
                        break;
                    }
                    if (line == null) {
                        break;
                    }
                    // Text before the first '#' is parsed as the event time in epoch milliseconds,
                    // and the rest goes to UserEvent.parse; lines with no '#' are skipped without
                    // a warning.
                    int checksum_pos = line.indexOf(fieldSeparatorAsString);
                    if (checksum_pos != -1) {
                        try {
                            long time = Long.parseLong(line.substring(0, checksum_pos));
                            // only add if the event was within the time range
                            if (time >= startTime && time <= endTime) {
                                UserEvent userEvent = new UserEvent(new Instant(time));
                                userEvent.parse(line.substring(checksum_pos + fieldSeparatorAsString.length()));
                                userEvents.add(userEvent);
                            }
                        } catch (Exception exception) {
                            // A line that fails to parse is logged and skipped, and reading goes
                            // on with the next line.
                            LOGGER.warning("Can't fetch all user event from persistent storage, so skipping corrupt user event. File "
                                    + file.getName() + " may be damaged: " + exception.getMessage());
                        }
                    }
                }
            } finally {
                // Make sure that reader is closed:
                try {
                    if (null != bufferedReader) {
                        bufferedReader.close();
                    }
                } catch (IOException ioExp) {
                    LOGGER.log(Level.WARNING, "Failed to close " + file, ioExp);
                }
            }
        }
        UserEvent[] result = new UserEvent[userEvents.size()];
        userEvents.toArray(result);
        return result;
    }

    public int getBufferSize() {
        return this.toSend.size();
    }

    public int getNumberOfMonitors() {
        return this.eventMonitorsInfo.size();
    }

    class SendEventsTask extends SchedulableTask {

        /**
         * The first run comes about five seconds after construction, and each run then sets the
         * next about one second later.
         */
        private long execTime = System.currentTimeMillis() + 5000;

        public SendEventsTask() {
        }

        @Override
        public void execute() {
            // Holding eventMonitorsInfo for the whole run keeps register and unregister from
            // changing the monitor set while events are posted.
            synchronized (eventMonitorsInfo) {
                Event[] events = null;
                synchronized (toSend) {
                    events = new Event[toSend.size()];
                    toSend.toArray(events);
                    toSend.clear();
                }

                for (EventMonitorInfo info : eventMonitorsInfo.values()) {
                    // Each monitor gets its own copy, so nulling events for one monitor does not
                    // hide them from the next.
                    Event[] eventCopy = new Event[events.length];
                    System.arraycopy(events, 0, eventCopy, 0, eventCopy.length);
                    boolean eventsOk = false;
                    for (int i = 0; i < eventCopy.length; i++) {
                        // Discarded events, and events whose source equals the monitor's VM id,
                        // are replaced by null rather than removed, so posted arrays may contain
                        // nulls. A monitor gets a post only if at least one event remains.
                        if (info.getFilter().shallBeDiscarded(eventCopy[i])) {
                            eventCopy[i] = null;
                        } else if (info.getVmId().equals(eventCopy[i].getSource())) {
                            eventCopy[i] = null;
                        } else {
                            eventsOk = true;
                        }
                    }
                    if (eventsOk) {
                        info.postEvents(eventCopy);
                    }
                }
                this.execTime = System.currentTimeMillis() + 1000;
            }
        }

        @Override
        public long getNextPlannedExecTime() {
            return this.execTime;
        }
    }
}
