package cmg.services.performance;

import cmg.hwsupervision.Profile;
import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.services.ConfigurableNode;
import cmg.services.Node;
import cmg.services.PortHandler;
import cmg.services.SchedulableTask;
import cmg.services.Scheduler;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.Configuration;
import cmg.services.config.GeneralManagerProfile;
import cmg.services.config.SetPropertyValueException;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.performancemonitor.PerformanceMonitor;
import cmg.services.security.SecureRemoteObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Performance class provides methods to set up and run the Counter
 * Collector.
 */
public class PerformanceImpl extends SecureRemoteObject implements Performance {

	// logger
	private static final String LOGGER_NAMESPACE = "module.Performance Management.Counter Collector";
	private static final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

	/**
	 * A hashtable, mapping server identifiers --> another hashtable, which
	 * incorporates the individual performance monitor as the values contained
	 * in the second hashtable
	 */
	private Hashtable<String, Hashtable<String, PerformanceMonitor>> htserverToPMMapping = new Hashtable<>();

	/**
	 * Contains a list of PerformanceMonitor objects
	 */
	private Hashtable<String, ArrayList<PerformanceMonitor>> htserverPMsListMap = new Hashtable<>();

	/**
	 * The directory where the performance log will be saved, on all platforms.
	 */
	private final String varDirectory = Services.getVarPath() + File.separator + "performance";

	/**
	 * The directory holding the performance configuration files.
	 */
	private final String etcDirectory = Services.getEtcPath() + File.separator + "performance";

	private final CounterHandler myCounterHandler = CounterHandler.getInstance();

	/**
	 * The class that retrieves the actual counter values and writes them to the
	 * log file.
	 */
	private PerformanceCounterChecker performanceCounterChecker;
	private static final long VALID_TIMEINTERVAL_FIVE_MIN = 300000;
	private static final long VALID_TIMEINTERVAL_FIFTEEN_MIN = 900000;
	private static final long VALID_TIMEINTERVAL_THIRTY_MIN = 1800000;
	private static final long VALID_TIMEINTERVAL_SIXTY_MIN = 3600000;
	private static final long VALID_TIMEINTERVAL_FOR_TEST_ONLY = 10000; // 10sec
	private static final String HOURS_STRING = "hours";
	private static final String DAYS_STRING = "days";

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private GeneralManagerProfile generalManagerProfile;

	private long collectingInterval;

	private boolean collectingStarted;

	/**
	 * Helper variable to indicate if error was already sent for current
	 * performance start.
	 */
	private boolean performanceErrorSent;

	/**
	 * Constructor.
	 * 
	 * @throws ServiceNotAvailableException
	 *             if the system cannot be brought up for some other reason.
	 * @throws java.rmi.RemoteException
	 */
	public PerformanceImpl() throws RemoteException, ServiceNotAvailableException {
		SecureRemoteObject.exportObject(this, PortHandler.getManager());

		collectingInterval = VALID_TIMEINTERVAL_FIVE_MIN;

		generalManagerProfile = (GeneralManagerProfile) Services.getManager().getSystemSettings()
				.getProfile(GeneralManagerProfile.class);
		// The stored interval is restored before collection starts, because getStartTime aligns
		// the first run to that interval.
		if (generalManagerProfile != null && generalManagerProfile.performanceToolIsStarted.getBooleanValue()) {
			collectingInterval = generalManagerProfile.performanceToolCollectingInterval.getIntValue();
			try {
				startPerformanceCollecting(generalManagerProfile.performanceToolCounterGroup.getValueAsString());
			} catch (RemoteException e) {
				sendNotification(NotificationId.INTCOM_PERFORMANCE, "Unable to start performance collection.");
			}
		}
	}

	public void startPerformanceCollecting(String counterGroup) throws RemoteException {

		long initDelay;
		initDelay = getStartTime(collectingInterval);
		// The checker ignores this list, so it stays empty.
		ArrayList list = new ArrayList<>();

		// Only this exact group starts collection. Any other value stores the collection as
		// stopped and raises an error. The cease notification is sent first, so an error raised by
		// a later failure is reported again.
		if (counterGroup.equals("Front-end and Back-end")) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE_CEASE, "");
			if (performanceCounterChecker != null) {
				Scheduler.remove(performanceCounterChecker);
				htserverPMsListMap.clear();
			}
			performanceCounterChecker = new PerformanceCounterChecker(list, initDelay, collectingInterval);

			Scheduler.add(performanceCounterChecker);
			updateProfile(true, "Front-end and Back-end");
		} else{
			updateProfile(false, "");
			sendNotification(NotificationId.INTCOM_PERFORMANCE,
					"Invalid type of performance collecting.Wrong counter group is selected.");
		}
	}

	/**
	 * Stop performance collecting.
	 * 
	 */
	public void stopPerformanceCollecting() throws RemoteException {
		// Stop the collecting if it's running
		if (performanceCounterChecker != null) {
			Scheduler.remove(performanceCounterChecker);
			performanceCounterChecker = null;
			htserverPMsListMap.clear();
		}

		updateProfile(false, "");
	}

	/**
	 * Update profile and save it.
	 * 
	 * @param started
	 *            : True - performance collecting is started
	 */
	private void updateProfile(boolean started, String counterGroup) {
		if (generalManagerProfile != null) {
			generalManagerProfile.performanceToolIsStarted.setBooleanValue(started);
			// The interval is stored as an int. Millisecond values above Integer.MAX_VALUE, about
			// 24.8 days, would wrap around.
			generalManagerProfile.performanceToolCollectingInterval.setIntValue((int) collectingInterval);
			try {
				generalManagerProfile.performanceToolCounterGroup.setValueAsString(counterGroup);
			} catch (SetPropertyValueException e) {
				sendNotification(NotificationId.INTCOM_PERFORMANCE,
						"Error occured while saving the Performance settings. Unable to set property values.");
			}
			try {
				Services.getManager().getSystemSettings().savePerformanceProfile(generalManagerProfile);
			} catch (RemoteException e) {
				sendNotification(NotificationId.INTCOM_PERFORMANCE,
						"Error occured while saving the Performance settings.");
			} catch (Exception e) {
				sendNotification(NotificationId.INTCOM_PERFORMANCE,
						"Error occured while saving the Performance settings.");
			}
		}
	}

	/**
	 * Checks if a collecting is started.
	 * 
	 * @return true if collecting was started; false if collecting was stopped.
	 */
	public boolean collectingStarted() throws RemoteException {
		// Without a profile, this returns the last value that was read, which is false if none was
		// ever read. startPerformanceCollecting does not set the field itself.
		if (generalManagerProfile != null)
			collectingStarted = generalManagerProfile.performanceToolIsStarted.getBooleanValue();
		return collectingStarted;
	}

	/**
	 * Get the collecting interval.
	 * 
	 * @return The interval in milliseconds.
	 */
	public long getCollectingInterval() throws RemoteException {
		return collectingInterval;
	}

	/**
	 * Set the collecting interval.
	 * 
	 * @param collectingInterval
	 *            The interval in milliseconds.
	 */
	public void setCollectingInterval(long collectingInterval) throws RemoteException {
		// Only the stored value changes. A checker that is already running keeps its own interval,
		// and the new value is used at the next start and written by the next profile update.
		this.collectingInterval = collectingInterval;
	}

	/**
	 * Gets the time the collecting thread should be started for the first time.
	 * 
	 * @param interval
	 *            The update interval for the performance counters in
	 *            milliseconds from start.
	 * @return The time to start the collecting thread, as the number of
	 *         milliseconds from the epoch, System.currentTimeMillis will
	 *         (nearly) return this value when the collecting thread should
	 *         start.
	 */
	private static long getStartTime(long interval) {
		long firstTime = System.currentTimeMillis();
		int minutes, seconds, delay;
		SimpleDateFormat sdfminutes = new SimpleDateFormat("mm");
		SimpleDateFormat sdfseconds = new SimpleDateFormat("ss");

		minutes = Integer.parseInt(sdfminutes.format(new Date(firstTime)));
		seconds = Integer.parseInt(sdfseconds.format(new Date(firstTime)));
		// Seconds left until the next full minute, from 1 to 60; a second field of 00 gives 60, so
		// the start falls a whole minute later rather than now.
		seconds = 60 - seconds;
		if (interval == VALID_TIMEINTERVAL_FIVE_MIN) {
			// Whole minutes left until the next five-minute boundary, not counting the partial
			// minute that the seconds term covers. Example at 10:07:20: minutes = 5 - 1 - 2 = 2,
			// seconds = 40, delay = 160 s, so the first run is at 10:10:00.
			minutes = 5 - 1 - minutes % 5;
		} else if (interval == VALID_TIMEINTERVAL_FIFTEEN_MIN) {
			minutes = 15 - 1 - minutes % 15;
		} else if (interval == VALID_TIMEINTERVAL_THIRTY_MIN) {
			minutes = 30 - 1 - minutes % 30;
		} else if (interval == VALID_TIMEINTERVAL_SIXTY_MIN) {
			minutes = 60 - 1 - minutes % 60;
		} else if (interval == VALID_TIMEINTERVAL_FOR_TEST_ONLY) {
			minutes = 0;
			// Aligns the test interval to the next ten-second boundary. Example at second 37: 10 -
			// 7 = 3 s. The result is always between 1 and 10, so the zero check after it never
			// fires.
			seconds = 10 - Integer.parseInt(sdfseconds.format(new Date(firstTime))) % 10;
			if (seconds == 0)
				seconds = 10;
		} else {
			minutes = 5 - 1 - minutes % 5;
		}
		// The delay is never zero, so the returned time is always strictly after the current time
		// and lands on an interval boundary, to the second.
		delay = minutes * 60 + seconds;
		firstTime = firstTime + delay * 1000;
		return firstTime;
	}

	/**
	 * Retrieves all the performance data from the mass storage file the
	 * specified interval.
	 * 
	 * @return A two-dimensional array of long values; the first row holds the
	 *         index of each interval, the second the sum of all the amounts
	 *         logged during that interval on the server named serverName (or
	 *         on all servers).
	 * @param group
	 *            The group from which performance data should be got for
	 *            (Front-end/Back-end).
	 */
	public long[][] getPerformaceLog(String group, Date startDate, Date endDate, String intervalUnit, String serverName)
			throws RemoteException, PerformanceDataException {
		List logs = new ArrayList();
		int type;

		// The group name selects the log file: 10 for Front-end, 20 for Back-end, and 1 for
		// anything else. performanceLogAvailable uses the same mapping.
		if (group.equals("Front-end")) {
			type = 10;
		} else if (group.equals("Back-end")) {
			type = 20;
		} else {
			// "Front-end and Back-end"
			type = 1;
		}

		String filename = varDirectory + File.separator + "performance_" + type + ".log";
		boolean endOfFile = false;
		BufferedReader in = null;

		try {
			in = new BufferedReader(new FileReader(filename));
			while (!endOfFile) {
				String line = in.readLine();

				if (line == null) {
					endOfFile = true;
				} else {
					StringTokenizer st = new StringTokenizer(line, ",");
					// Each line must be "timestamp,value,server". A missing token or an unparsable
					// field aborts the whole read with PerformanceDataException; nothing is
					// skipped line by line.
					long stamp = dateFormat.parse(st.nextToken()).getTime();
					long value = Long.parseLong(st.nextToken());
					String serverNameTmp = st.nextToken();

					// Both bounds are exclusive. Negative values are dropped, and "All Servers"
					// matches every server name.
					if ((startDate.getTime() < stamp) && (endDate.getTime() > stamp) && (value >= 0)
							&& (serverName.equals("All Servers") || serverName.equals(serverNameTmp))) {
						logs.add(new PerformanceLog(stamp, value));
					}
				}
			}
		} catch (FileNotFoundException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE,
					"Unable to find or open the performance log file: " + filename);
			throw new PerformanceDataException("Unable to find or open the performance log file " + filename);
		} catch (IOException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Unable to read the performance log file: " + filename);
			throw new PerformanceDataException("Unable to read the performance log file " + filename);
		} catch (IndexOutOfBoundsException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file: " + filename);
			throw new PerformanceDataException("Invalid format in the performance log file " + filename);
		} catch (NumberFormatException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file: " + filename);
			throw new PerformanceDataException("Invalid format in the performance log file " + filename);
		} catch (ParseException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file: " + filename);
			throw new PerformanceDataException("Invalid format in the performance log file " + filename);
		} catch (NoSuchElementException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file: " + filename);
			throw new PerformanceDataException("Invalid format in the performance log file " + filename);
		} finally {
			try {
				if (null != in) {
					in.close();
				}
			} catch (IOException e) {
				myLogger.warning("Exception caught while trying to close file. " + e.getMessage());
			}
		}

		Map amountPerHour = new Hashtable();
		GregorianCalendar calendarEnd = new GregorianCalendar();
		calendarEnd.setTime(endDate);
		GregorianCalendar calendarTemp = new GregorianCalendar();
		calendarTemp.setTime(startDate);

		// calculate the length of the long arrays
		int nsize = 0;
		// The result has one slot for each started step from startDate until endDate; a step that
		// goes past endDate still counts. Example: 0:00 to 2:30 in hours gives 3 slots. Any unit
		// other than hours or days is treated as weeks. If endDate is not after startDate, nsize
		// is 0.
		while (calendarTemp.before(calendarEnd)) {
			nsize++;
			if (intervalUnit.equalsIgnoreCase(HOURS_STRING)) {
				calendarTemp.add(Calendar.HOUR, 1);
			} else if (intervalUnit.equalsIgnoreCase(DAYS_STRING)) {
				calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
			} else {
				calendarTemp.add(Calendar.DAY_OF_MONTH, 7);
			}
		}

		calendarTemp.setTime(startDate);
		calendarEnd.setTime(startDate);

		// put all the values into the hashtable with the time as key
		for (int k = 0; k < logs.size(); k++) {
			PerformanceLog l = (PerformanceLog) logs.get(k);
			if (amountPerHour.get(new Date(l.getTimestamp())) == null) {
				amountPerHour.put(new Date(l.getTimestamp()), l.getAmount());
			} else {
				// Amounts logged with the same timestamp are added together. The stored sum is cut
				// to an int before adding, so sums beyond the int range lose their high bits.
				long a = l.getAmount() + ((Long) amountPerHour.get(new Date(l.getTimestamp()))).intValue();
				amountPerHour.put(new Date(l.getTimestamp()), a);
			}
		}
		int count = 0;
		int i = 0;
		// add all the arrayentries based on time intervals ((calendarStart -
		// calendarEnd)
		// if there are no values for this interval the arrayentry will remain
		// 0.
		calendarTemp.setTime(startDate);
		calendarEnd.setTime(startDate);
		long rslt[][] = new long[2][nsize];

		// get keyset, convert to array and sort it
		Date[] sortedDates = (Date[]) (amountPerHour.keySet()).toArray(new Date[0]);
		Arrays.sort(sortedDates);

		boolean cont = false;
		// The loop always runs at least once. When nsize is 0, the first write to rslt[0][0]
		// throws ArrayIndexOutOfBoundsException. The loop stops at the last slot or once every
		// entry is used, so slots after the last data point keep only zero and their index stays 0
		// in row 0.
		while (!cont) {
			if (intervalUnit.equalsIgnoreCase(HOURS_STRING)) {
				calendarEnd.add(Calendar.HOUR, 1);
			} else if (intervalUnit.equalsIgnoreCase(DAYS_STRING)) {
				calendarEnd.add(Calendar.DAY_OF_MONTH, 1);
			} else {
				calendarEnd.add(Calendar.DAY_OF_MONTH, 7);
			}

			rslt[0][i] = i;
			// take all values within the interval and put them into the interval entry
			while (count < sortedDates.length && !sortedDates[count].before(calendarTemp.getTime())
					&& sortedDates[count].getTime() < calendarEnd.getTime().getTime()) {
				rslt[1][i] += (Long) amountPerHour.get(sortedDates[count]);
				count++;
			}
			i++;
			calendarTemp.setTime(calendarEnd.getTime());

			if ((i >= rslt[0].length) || (count >= sortedDates.length)) {
				cont = true;
				continue;
			}
		}
		return rslt;
	}

	/**
	 * INTCOM_PERFORMANCE is raised at most once until an INTCOM_PERFORMANCE_CEASE clears it, and a
	 * cease is only sent if an error was raised. Every other id is forwarded every time. The flag
	 * is shared by all callers, so after the first error later messages are dropped.
	 */
	void sendNotification(int notificationId, String msg) {
		if (notificationId == NotificationId.INTCOM_PERFORMANCE) {
			if (!performanceErrorSent) {
				Services.notify(notificationId, msg);
				performanceErrorSent = true;
			}
		} else if (notificationId == NotificationId.INTCOM_PERFORMANCE_CEASE) {
			if (performanceErrorSent) {
				Services.notify(notificationId);
				performanceErrorSent = false;
			}
		} else {
			Services.notify(notificationId, msg);
		}
	}

	@Override
	public Vector<String> getServerList() throws RemoteException, PerformanceDataException {
		// Load the hwperformance profile file to be able to read the file
		// containing servers
		String hwFileName = etcDirectory + File.separator + "hwSupervision.profile";
		Profile hwProfile = new Profile(hwFileName);
		try {
			hwProfile.load();
		} catch (IOException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE,
					"Invalid format in the hardware performance profile file " + hwFileName);
			throw new PerformanceDataException("Invalid format in the hardware performance profile file " + hwFileName);
		}
		String filename = varDirectory + File.separator + hwProfile.getSlFile();

		Vector servers = new Vector(10, 10);
		boolean endOfFile = false;
		Reader inputFileReader = null;

		try {
			inputFileReader = new FileReader(filename);
			BufferedReader in = new BufferedReader(inputFileReader);
			int count = 0;
			while (!endOfFile) {
				String line = in.readLine();

				// A null or empty line ends the loop and is not added. Lines after the first empty
				// line are ignored.
				if ((line == null) || (line.equals("")))
					endOfFile = true;
				else
					servers.add(line);
				count++;
			}
		} catch (FileNotFoundException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE,
					"Unable to find or open the performance log file: " + filename + ". File not found.");
			throw new PerformanceDataException("Unable to find or open the performance log file " + filename);
		} catch (IOException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Unable to read the performance log file: " + filename);
			throw new PerformanceDataException("Unable to read the performance log file " + filename);
		} catch (IndexOutOfBoundsException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file: " + filename);
			throw new PerformanceDataException("Invalid format in the performance log file " + filename);
		} catch (NumberFormatException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file: " + filename);
			throw new PerformanceDataException("Invalid format in the performance log file " + filename);
		} catch (NoSuchElementException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file: " + filename);
			throw new PerformanceDataException("Invalid format in the performance log file " + filename);
		} finally {
			try {
				if (null != inputFileReader) {
					inputFileReader.close();
				}
			} catch (IOException e) {
				myLogger.warning("Exception caught while trying to close file. " + e.getMessage());
			}
		}

		return servers;
	}

	public boolean performanceLogAvailable(String group) {
		int type;
		if (group.equals("Front-end")) {
			type = 10;
		} else if (group.equals("Back-end")) {
			type = 20;
		} else {
			// "Front-end and Back-end"
			type = 1;
		}

		String filename = varDirectory + File.separator + "performance_" + type + ".log";
		File logFile = new File(filename);
		return logFile.exists();
	}

	private Map<String, String> throughPutCounter = null;
	private String throughPutCounterName = null;

	private void updateThroughPutCounters() {
		try {
			Node[] nodes = Services.getNodes();

			// Get the the throughput counters formula map from all activities
			throughPutCounter = Services.getThroughPutCounterFormula();

			Map monitoringThroughputCounters = Services.getMonitoringThroughputCounters();

			// throughPutCounter has already been replaced even if this returns early.
			if (monitoringThroughputCounters == null)
				return; // No throughput meter configured yet
			Iterator counter = throughPutCounter.keySet().iterator();
			while (counter.hasNext()) {
				throughPutCounterName = (String) counter.next();
				String counterName = null;

				// only counters monitored by a licensed meter are updated
				boolean isOption = false;
				Iterator meters = monitoringThroughputCounters.keySet().iterator();
				while (meters.hasNext()) {
					counterName = (String) meters.next();
					String value = (String) monitoringThroughputCounters.get(counterName);
					// A counter is updated only if some meter that maps to it has a licence key
					// value. Several meters may map to the same counter.
					if (value.equals(throughPutCounterName)) {
						if (Services.getLicenceKeyValue(counterName) != null)
							isOption = true;
					}
				}
				if (!isOption)
					continue;

				for (int i = 0; i < nodes.length; i++) {
					if (nodes[i] instanceof ConfigurableNode) {
						((ConfigurableNode) nodes[i]).getThroughputCounterValue(throughPutCounterName,
								throughPutCounter.get(throughPutCounterName), monitoringThroughputCounters);
					}
				}
			}
		} catch (ServiceNotAvailableException e) {
			myLogger.log(Level.SEVERE, "Could not get nodes from the registry. " + e.getMessage());
		} catch (RemoteException e) {
			myLogger.log(Level.SEVERE, "Unable to get ThroughPutCounter from registry");
		}
	}

	/**
	 * Class that registers to the scheduler and is responsible of storing the
	 * periodic information
	 * 
	 */
	class PerformanceCounterChecker extends SchedulableTask {

		/**
		 * The next time the task should run.
		 */
		private long execTime;

		/**
		 * Creates the task and registers all predefined performance monitors.
		 * 
		 * @param initialCounters
		 *            Not used.
		 * @param initDelay
		 *            Time in milliseconds when to start the collection of the
		 *            counters period.
		 * @param timeInterval
		 *            The period of time defining how often, in milliseconds, to
		 *            save the counters.
		 */
		PerformanceCounterChecker(List<Integer> initialCounters, long initDelay, long timeInterval) {
			this.timeInterval = timeInterval;
			// add all predefined counters for all servers
			try {
				addAllPreDefinedCounters();
			} catch (Exception e) {
				myLogger.severe("Can not get predefined counter(s). " + "Exception received : " + e.getMessage());
			}

			// The start time from getStartTime is an absolute epoch time despite the parameter
			// name. If it has already passed when the checker is built, the first run is moved one
			// whole interval ahead, so the boundary alignment is lost.
			if (System.currentTimeMillis() < initDelay) {
				execTime = initDelay;
			} else {
				execTime = System.currentTimeMillis() + this.timeInterval;
			}
		}

		private void addAllPreDefinedCounters() throws RemoteException {

			Hashtable monitorController = new Hashtable();
			try {
				Node[] nodes = Services.getNodes();
				for (Node item : nodes) {
					if (item instanceof ConfigurableNode) {
						// Locks this checker, not the outer maps. The maps are Hashtables, so each
						// single call is synchronized, but a read followed by a put is not atomic.
						synchronized (this) {
							String serverName = null;
							try {
								serverName = ((ConfigurableNode) item).getIdentifier();

								// savePM objects in a hashtable for
								// getPerformanceMonitor updation
								monitorController.put(serverName, ((ConfigurableNode) item).getPerformanceMonitorController());

								LinkedHashMap pmsMap = ((ConfigurableNode) item)
										.getPerformanceMonitorController().getPredefinedPerformanceMonitors();
								if (pmsMap != null) {
									for (String hashKey : (Set<String>)pmsMap.keySet()) {
										String[] nodePMDetails = (String[]) pmsMap.get(hashKey);
										// Index 2 holds the class name in the details array.
										// Indexes 3 and 4 are passed to setInformation. Arrays
										// shorter than 5 elements fail for that server only.
										PerformanceMonitor perfMonitor = getPMClass(serverName, hashKey, nodePMDetails[2]);
										// intitialize the performance monitor
										perfMonitor.setInformation(hashKey, nodePMDetails[3], nodePMDetails[4]);
									}
								}
							} catch (Exception e) {
								myLogger.severe("Can not add predefined counters for server : " + serverName
										+ ", Exception received : " + e.getMessage());
							}
						}
					}
				}
			} catch (ServiceNotAvailableException e) {
				e.printStackTrace();
			}
		}

		/**
		 * This checks whether the PerformanceMonitor Object is already created
		 * or exists. Returns the new PerformanceMonitor Object(if not exists)
		 * or existing PerformanceMonitor Object.
		 * 
		 * @param serverName
		 *            serverName.
		 * @param perfomanceMonitorName
		 *            performance monitor name.
		 * @param className
		 *            class Name.
		 * @return PerformanceMonitor object.
		 * @throws java.rmi.RemoteException
		 */
		private PerformanceMonitor getPMClass(String serverName, String perfomanceMonitorName, String className)
				throws RemoteException {
			PerformanceMonitor perfMonitor = null;
			// A new inner table is filled here but is never put into htserverToPMMapping. Because
			// of that, the lookup never finds an existing monitor, and every call creates a new
			// instance.
			Hashtable perfMonitorsTableRef = htserverToPMMapping.get(serverName);
			if (perfMonitorsTableRef == null) {
				perfMonitorsTableRef = new Hashtable();
			} else {
				perfMonitor = (PerformanceMonitor) perfMonitorsTableRef.get(perfomanceMonitorName);
			}
			if (perfMonitor == null) {
				// Get perfMonitor object.
				Class perfClass;
				try {
					// The node's predefined monitors name their classes in full (e.g.
					// cmg.services.performancemonitor.MemoryPM); they need a public no-argument
					// constructor for newInstance.
					perfClass = Class.forName(className);

				} catch (ClassNotFoundException e) {
					throw new RemoteException("Class not found : " + e.getMessage());
				}
				try {
					perfMonitor = (PerformanceMonitor) perfClass.newInstance();
					perfMonitorsTableRef.put(perfomanceMonitorName, perfMonitor);

					// The list per server is the source that writeServerInformation writes from.
					// stopPerformanceCollecting clears it.
					ArrayList perfMonitorsList = (ArrayList) htserverPMsListMap.get(serverName);
					if (perfMonitorsList == null) {
						perfMonitorsList = new ArrayList();
					}
					perfMonitorsList.add(perfMonitor);
					htserverPMsListMap.put(serverName, perfMonitorsList);
				} catch (Exception e) {
					throw new RemoteException("Class creation exception : " + e.getMessage());
				}
			}
			return perfMonitor;
		}

		/**
		 * Update the counter values and write counters to the performance
		 * log-file.
		 */
		public void execute() {
			try {

				// The steps run in order. Throughput counters and counter values are refreshed
				// before anything is written, so every file for one run shows the same refresh. A
				// ServiceNotAvailableException skips the writes that remain, but the next run is
				// still scheduled.
				updateThroughPutCounters();
				Services.updateCounterValues();
				saveCountersToFile();
				saveMetersToFile();
				saveServerInformation();

			} catch (ServiceNotAvailableException e) {
				sendNotification(NotificationId.INTCOM_PERFORMANCE, "Unable to update the performance.");
			}

			// Advances from the planned time rather than from the current time, so a late run does
			// not shift later runs off the interval boundaries.
			execTime = execTime + timeInterval;
		}

		/**
		 * Gets the next planned execution time of the task.
		 * 
		 * @return next execution time during (System.currentTimeMillis()).
		 */
		public long getNextPlannedExecTime() {
			return execTime;
		}

		/**
		 * This method is used to write "the server information" in to the log
		 * file.
		 */
		private void saveServerInformation() {
			SimpleDateFormat hourFormat = new SimpleDateFormat("yyyyMMddHH");
			// A new file is started each hour, named by the hour pattern, and lines are appended
			// to it. counters_ and meters_ files are split the same way.
			String fileName = varDirectory + File.separator + "serverInfo" + "_" + hourFormat.format(new Date()) + ".log";
			String currentDate = dateFormat.format(new Date());

			File f = new File(varDirectory);
			if (!f.exists()) {
				f.mkdir();
			}

			writeServerInformation(fileName, currentDate);
		}

		/**
		 * The method is used to write the Server Information.
		 * 
		 * @param fileName
		 *            the filename of the log file containing the performance
		 *            counters.
		 */
		private void writeServerInformation(String fileName, String currentDate) {

			try {

				Node[] nodes = Services.getNodes();

				for (int i = 0; i < nodes.length; i++) {
					// Check if the node supports counters.
					if (nodes[i] instanceof ConfigurableNode) {
						ConfigurableNode node = (ConfigurableNode) nodes[i];
						String serverId = node.getIdentifier();
						String serverName = node.getHost();

						ArrayList perfMonitors = (ArrayList) htserverPMsListMap.get(serverId);

						if (perfMonitors != null && perfMonitors.size() != 0) {
							Object[] pms = perfMonitors.toArray();
							myLogger.finer("Opening serverinfo file for writing: " + fileName + " ...");
							FileOutputStream fos = new FileOutputStream(fileName, true);
							PrintWriter pw = new PrintWriter(fos, true);
							// seperator is a comma
							PerformanceMonitor performanceMonitor = null;
							StringBuilder outputInfo = new StringBuilder();
							// All monitors of one server go into one buffer that is written with
							// println, so the block ends with an extra blank line. A monitor that
							// fails may leave a partly written line in the buffer.
							for (Object object : pms) {
								try {
									performanceMonitor = (PerformanceMonitor) object;
									outputInfo.append(currentDate);
									outputInfo.append(",");
									outputInfo.append(serverName);
									outputInfo.append(",");
									outputInfo.append(serverId);
									outputInfo.append(",");
									outputInfo.append(performanceMonitor.getName());
									outputInfo.append(",");
									outputInfo.append(performanceMonitor.getData());
									outputInfo.append("\n");

								} catch (Exception e) {
									myLogger.log(Level.SEVERE,
											"Server information could not be logged. " + "ServerName : "
													+ performanceMonitor.getServerName() + ", Counter Name : "
													+ performanceMonitor.getName() + ", " + "Exception : " + e.getCause());
								}
							}
							pw.println(outputInfo);

							pw.close();
							fos.close();

							myLogger.finer("Successfully wrote counters to performance file: " + fileName);
						}
					}
				}
			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Error while writing server information to log file : " + fileName
						+ " Exception received : " + e.toString(), e);
			}
		}

		/**
		 * The method is used to write the Counters into the Performance Log
		 */
		private void saveCountersToFile() {
			// Date.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
			String fileName = varDirectory + File.separator + "counters" + "_" + sdf.format(new Date()) + ".log";

			// Timestamp.
			String timeStamp = dateFormat.format(new Date());

			// test if directory missing.
			File f = new File(varDirectory);
			if (!f.exists()) {
				f.mkdir();
			}

			try {
				myLogger.finer("Opening performance file for writing: " + fileName + " ...");
				FileOutputStream fos = new FileOutputStream(fileName, true);
				PrintWriter pw = new PrintWriter(fos, true);

				StringBuilder outputCounter = new StringBuilder(); // seperator
																	// is a
																	// comma
				List<Counter> counters = myCounterHandler.getCounters();

				for (Counter counter : counters) {
					outputCounter.delete(0, outputCounter.length());
					outputCounter.append(timeStamp);
					outputCounter.append(",");
					outputCounter.append(counter.getNodeId());
					outputCounter.append(",");
					outputCounter.append(counter.getComponentId());
					outputCounter.append(",");

					// Logs only the owner's part of the "ownerID/branchID"
					// format
					String ownerBranch = counter.getActivityId();
					// Only the part before the first "/" is written. An activity id without "/" is
					// written whole.
					int pos = ownerBranch.indexOf("/");
					if (pos == -1) {
						outputCounter.append(ownerBranch);
					} else {
						outputCounter.append(ownerBranch.substring(0, pos));
					}
					outputCounter.append(",");
					String actType = counter.getActivityType();
					// A null activity type leaves an empty field, so the number of columns stays
					// the same.
					if (actType != null) {
						outputCounter.append(actType);
					}
					outputCounter.append(",");
					outputCounter.append(counter.getCounterName());
					outputCounter.append(",");
					outputCounter.append(counter.getValue());

					// write to file
					pw.println(outputCounter);
				}

				pw.close();
				fos.close();

				myLogger.finer("Successfully wrote counters to performance file: " + fileName);

			} catch (FileNotFoundException e) {
				myLogger.severe("File not found: " + fileName);
				sendNotification(NotificationId.INTCOM_PERFORMANCE,
						"Error while writing to the performance logging file: " + fileName + ". File not found.");

			} catch (IOException e) {
				myLogger.severe("Problem with writing counters to performance file: " + fileName);
				sendNotification(NotificationId.INTCOM_PERFORMANCE,
						"Unable to write to the performance logging file " + fileName);
			}
		}

		/**
		 * The method is used to write the Meters into the Performance Log
		 */
		private void saveMetersToFile() {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
			String fileName = varDirectory + File.separator + "meters_" + sdf.format(new Date(System.currentTimeMillis()))
					+ ".log";
			String timeStamp = dateFormat.format(new Date(System.currentTimeMillis()));

			// test if directory missing.
			File f = new File(varDirectory);
			if (!f.exists()) {
				f.mkdir();
			}

			try {
				FileOutputStream fos = new FileOutputStream(fileName, true);
				PrintWriter pw = new PrintWriter(fos, true);

				StringBuilder outputMeter = new StringBuilder(); // seperator is
																	// a comma

				Node[] nodes = Services.getNodes();
				// Create one section per node.

				for (int i = 0; i < nodes.length; i++) {
					// A remote failure on one node skips only that node. The file is still closed
					// after the loop.
					try {
						if (nodes[i] instanceof ConfigurableNode) {
							ConfigurableNode node = (ConfigurableNode) nodes[i];
							// Source the meters registered in existing
							// activities into the output as well.
							Configuration[] configurations = ((ConfigurableNode) nodes[i]).getConfigurations();
							for (int j = 0; j < configurations.length; j++) {
								// Get Meters from the owners of this activity
								// and prepare snapshot objects.
								Map mngrs = node.getMetersByOwner(configurations[j].getDisplayName());

								if (mngrs != null) {
									for (Object owner : mngrs.keySet()) {
										Map mmhs = (Map) mngrs.get(owner);
										for (Object mngr : mmhs.values()) {
											outputMeter.delete(0, outputMeter.length());
											outputMeter.append(timeStamp).append(',');
											outputMeter.append(node.getHost()).append(',');
											outputMeter.append(node.getIdentifier()).append(',');
											outputMeter.append((String) owner).append(',');
											// Each value in the map is cast to
											// MeterStatisticsHolder. Any other type throws
											// ClassCastException, which is not caught here and
											// ends this method without closing the file.
											outputMeter.append(((MeterStatisticsHolder) mngr).getName()).append(',');
											outputMeter.append(((MeterStatisticsHolder) mngr).getSnapshot());
											pw.println(outputMeter);
										}
									}
								}
							}
						}
					} catch (RemoteException re) {
						sendNotification(NotificationId.INTCOM_PERFORMANCE,
								"Failed to get throughput meters from activity.");

					}
				}
				pw.close();
				fos.close();
			} catch (FileNotFoundException e) {
				sendNotification(NotificationId.INTCOM_PERFORMANCE,
						"Error while writing to the performance logging file: " + fileName + ". File not found.");
			} catch (IOException | ServiceNotAvailableException e) {
				sendNotification(NotificationId.INTCOM_PERFORMANCE,
						"Unable to write to the performance logging file " + fileName);
			}
		}

		/**
		 * The time interval in milliseconds between two sampling points.
		 */
		private long timeInterval;
		
		
	}
}
