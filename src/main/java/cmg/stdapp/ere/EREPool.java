package cmg.stdapp.ere;

import cmg.connectionpool.ConnectionPool;
import cmg.logging.LoggerFactory;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.Services;
import cmg.services.mapevent.MapEvent;

import com.ericsson.ere.dataset.DataSet;
import com.ericsson.ere.dataset.DefaultDataSet;
import com.ericsson.ere.dataset.RatingDataSet;
import com.ericsson.ere.dataset.task.TimeBasedTask;
import com.ericsson.ere.dataset.task.TreeTask;
import com.ericsson.ere.math.RatingDecimal;
import com.ericsson.ere.trace.TraceTreeInfo;

import ericsson.ere.EreLibLoaderMessengerInterface;
import ericsson.ere.EreManagerLoader;
import ericsson.ere.RatingData;
import ericsson.ere.RatingDataField;
import ericsson.ere.defs.EreDefs;
import ericsson.ere.defs.FieldDefinition;
import ericsson.ere.exception.RatingException;
import ericsson.ere.integration.receiver.PoolHttpServer;
import ericsson.ere.management.DateUtil;
import ericsson.ere.management.EreManager;
import ericsson.ere.management.RatingPlan;
import ericsson.ere.management.Service;
import ericsson.ere.management.ServiceProvider;
import ericsson.ere.trace.RatingTraceInterface;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is in charge of initializing and serve web requests to the
 * embedded Ericsson Rating Engine
 */

public class EREPool extends ConnectionPool {

	// logger object
	private Logger myLogger;

	// object holding configuration information
	private EREPoolProfile myConfig;

	// used to access rating interface
	private EreManager myManager;

	// used to access web server
	private PoolHttpServer myWebServer;

	// Ericsson event field identifiers
	private static final String RESULTCODE = "ERE_RatingResultCode";
	private static final String RESULTMESSAGE = "ERE_RatingResultMsg";
	private static final String RESULTPRICE = "ERE_Price";
	private static final String DURATION = "ERE_Duration";
	private static final String MAXDURATION = "ERE_MaxDuration";
	private static final String SERVICEFIELD = "ERE_Service";
	private static final String SERVICEPROVIDER = "ERE_ServiceProvider";
	private static final String RATINGPLAN = "ERE_RatingPlan";
	private static final String EVENTTIMESTAMP = "ERE_Date";
	/** Error code used when a mandatory field is missing */
	private static final int ERROR_RETURN_CODE = 999;
	/**
	 * Example: 5 March 2021 at 14:07:09.250 becomes "20210305T140709250".
	 */
	private static final String myDateFormatPattern = "yyyyMMdd'T'HHmmssSSS";
	private static final String TARIFF_TIME_CHANGE = "TariffTimeChange";

	public static final String ENVELOPE_START_TIME = "Envelope-Envelope-Start-Time";
	public static final String ENVELOPE_STOP_TIME = "Envelope-Envelope-End-Time";
	public static final String CC_TOTAL_OCTETS = "Envelope-CC-Total-Octets";
	public static final String CC_INPUT_OCTETS = "Envelope-CC-Input-Octets";
	public static final String CC_OUTPUT_OCTETS = "Envelope-CC-Output-Octets";
	public static final String ENVELOPE_DELIMITER = "#";

	private EreUtil myEreUtil;

	/**
	 * Create a new EREPool started from CMG.
	 * 
	 * @throws ActivitySetupException
	 */
	public EREPool() throws ActivitySetupException {

		// Get the configuration parameters
		readProfile();

		// the name of the connection pool (e.g : Ericsson/IE)
		myPoolName = myConfig.getName();

		// initialize the logger
		myLogger = LoggerFactory.createLogger("module.Communication."
				+ myPoolName.replace('/', '.'));

		// create instance of ERE util
		myEreUtil = new EreUtil(myLogger);

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Ericsson Rating Engine Pool starting .....");
		}

		// Get the config parameters
		String workingDir = myConfig.workingdirectory.getAbsolutPath();
		String managerFile = myConfig.managerfile.getValueAsString();
		boolean useManager = myConfig.manageInterface.getBooleanValue();
		int webServerPort = myConfig.webPort.getIntValue();

		// append the directory separator to to workingDir if it is not there
		if (!workingDir.endsWith(File.separator))
			workingDir += File.separator;

		// setup the manager param from the xml
		System.setProperty(EreManagerLoader.KEY_WORKINGDIRECTORY, workingDir);
		System.setProperty("RatingManagerFile", managerFile);

		myManager = new EreManager();

		EreManagerLoader managerLoader = new EreManagerLoader(myManager);

		// Route loader messages to the logger
		managerLoader.setMessenger(new Messenger(myLogger));

		try {
			// Read the manager config file and update the rating manager
			managerLoader.loadManagerFromXML(true);
		} catch (Exception e) {
			myLogger.severe("Failed to load manager from XML: " + e);
			throw new ActivitySetupException(
					"Failed to load manager from XML. Reason: " + e.getMessage());
		}

		// Shall we start a embedded HTTP Pool Server
		try {
			// The HTTP server is created only when the manage interface is enabled. Otherwise
			// myWebServer stays null, and cleanup has nothing to stop.
			if (useManager) {
				// Create and initialise the HTTP Pool Server
				myWebServer = new PoolHttpServer();
				myWebServer.setEreManager(myManager);
				addUsers(myConfig.userList.getMatrixValue());

				ERELogInterfaceImpl elii = new ERELogInterfaceImpl(myLogger);
				myWebServer.setLogg(elii);

				// Start the web server
				myWebServer.startServer(webServerPort);
			}
		} catch (IOException e) {
			myLogger
					.severe("IOException occurred while trying to initialise HTTP Pool server for Ericsson Rating Engine (ERE) "
							+ e);
			throw new ActivitySetupException(
					"IOException occurred while trying to initialise HTTP Pool server for Ericsson Rating Engine (ERE)",
					e);
		} catch (Exception e) {
			myLogger
					.severe("Failed to initialise HTTP Pool server for Ericsson Rating Engine (ERE) "
							+ e);
			throw new ActivitySetupException(
					"Failed to initialise HTTP Pool server for Ericsson Rating Engine (ERE)",
					e);
		}

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Ericsson Rating Engine initialized.");
		}
	}

	/**
	 * Shut down the web server
	 */
	@Override
	public void cleanup() {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Shutting down Ericsson Rating Engine");
		}

		if (myWebServer != null) {
			// Logging is raised to FINER during shutdown so that the server's shutdown messages
			// are logged. The previous level is then restored.
			Level oldLevel = myLogger.getLevel();
			myLogger.setLevel(Level.FINER);
			myWebServer.shutDown();
			myLogger.setLevel(oldLevel);
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("ERE activty shutdown.");
			}
		} else {
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("No webserver started, unable to stop it.");
			}
		}
	}

	/**
	 * Rate the event using RatingData.
	 * 
	 * @param event
	 *            the MapEvent to rate
	 * @return true if everything went well
	 */
	public boolean performRatingUsingRatingData(MapEvent event) {
		// Get the RatingData object for the specified service
		String serviceName = (String) event.getParameter(SERVICEFIELD);

		if (serviceName == null) {
			myLogger.severe("'ERE_Service' could not be found in the event.");
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Parameter error, missing ERE_Service");
			return false;
		}

		// Get the servicePrividerNmae for the specified service
		String providerName = (String) event.getParameter(SERVICEPROVIDER);

		if (providerName == null) {
			myLogger
					.severe("'ERE_ServiceProvider' could not be found in the event.");
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Parameter error, missing ERE_ServiceProvider");
			return false;
		}

		// Get the RatinPlanname for the specified service
		String ratingPlanName = (String) event.getParameter(RATINGPLAN);

		if (ratingPlanName == null) {
			myLogger.severe("'ERE_RatingPlan' could not be found in the event.");
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Parameter error, missing ERE_RatingPlan");
			return false;
		}

		// get the Service
		Service service = myManager.getService(serviceName);

		if (service == null) {
			myLogger.severe("Unable to get Service :" + serviceName);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE, "Unable to rate, service "
					+ serviceName + " not found.");
			return false;
		}
		// get the Rating data

		RatingData ratingData = service.getRatingData();

		if (ratingData == null) {
			myLogger.severe("Unable to get Rating Data");
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Unable to rate, no rating data.");
			return false;
		}

		// get the ServiceProvider

		ServiceProvider sp = myManager.getServiceProvider(providerName);

		if (sp == null) {
			myLogger.severe("Unable to get Service Provider :" + providerName);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Unable to rate, service provider " + providerName
							+ " not found.");
			return false;
		}

		// get the Rating Plan
		RatingPlan rp = sp.getRatingPlan(ratingPlanName);

		if (rp == null) {
			myLogger.severe("Unable to get Rating Plan :" + ratingPlanName);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Unable to rate, no rating plan for " + ratingPlanName);
			return false;
		}

		// init the ratingData object
		try {
			ratingData.reset();

		} catch (Exception e) {
			myLogger.severe("Exception while reseting RatingData :" + e);
			return false;
		}

		// Create a tracer if tracing is enabled
		Tracer tracer = null;
		// The tracer is attached only when FINER logging is on, so trace text is collected only
		// when it can actually be logged.
		if (myLogger.isLoggable(Level.FINER)) {
			tracer = new Tracer();
			ratingData.setTrace(tracer);
		}

		// This must run before the parameters are read. It adds the Envelope* and CC* list fields
		// to the event, so they are there to be picked up as rating fields.
		checkIfEnvelopeRatingReqd(event);

		// get the needed parameters
		try {
			getNeededParameters(service, event, ratingData);
		} catch (RatingException x) {
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE, "Parameter error");
			myLogger.severe("Exception while retreiving required parameters:"
					+ x);
			return false;
		} catch (Exception e) {
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE, "Parameter error");
			myLogger.severe("Exception while retreiving required parameters:"
					+ e);
			return false;
		}

		// Perform rating
		try {
			String currDateTime = getCurrentDateTime(event);
			// A missing ERE_MaxDuration is not caught here. getMaxDuration is evaluated as an
			// argument of rate, so it throws ExecutionException before rating starts, and the
			// event is reported as failed.
			String maxCost = myEreUtil.getMaxCost(event);
			ratingData.rate(sp, rp, currDateTime, getMaxDuration(event),
					maxCost);

			event.addParameter(RESULTCODE, "0");
			event.addParameter(RESULTMESSAGE, "Rate performed OK");
			// Add the cost and duration to the event
			event.addParameter(RESULTPRICE, Double
					.valueOf(ratingData.totalCost));
			// The duration reported is only this rating's share: the current duration minus the
			// duration already accumulated. Example: current 300 and accumulated 120 give 180.
			event.addParameter(DURATION, Long
					.valueOf(ratingData.currentDuration
							- ratingData.accumulatedDuration));


		} catch (ExecutionException e) {
			myLogger.severe("Failed to perform rating : " + e);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE, "Unable to rate :" + e.toString());
			return false;
		} catch (Exception e) {
			myLogger.severe("Failed to perform rating : " + e);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE, "Unable to rate :" + e.toString());
			return false;

		}

		// Log the trace information
		if (tracer != null) {
			myLogger.finer(tracer.getTrace());
		}

		// Get the response values if this is needed
		String includeResponse = System.getProperty("ere.includeResponse");
		// The response fields are copied into the event unless the property is set to something
		// other than "1". An unset property counts as enabled.
		if (includeResponse == null || includeResponse.equals("1"))
			includeResponse(service, event, ratingData);

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("ERE transaction successfully processed");
		}

		return true;
	}

	/**
	 * Get current date
	 * 
	 * @param event
	 */
	private String getCurrentDateTime(MapEvent event) throws ExecutionException {
		Object timestamp = event.getParameter(EVENTTIMESTAMP);

		if (timestamp == null) {
			myLogger.severe("Date (" + EVENTTIMESTAMP + ") missing == NULL");
			throw new ExecutionException(
					"Date (ERE_Date) missing == NULL");
		}

		// error string to print
		String errs = "Date can not be interpreted ";

		SimpleDateFormat sdf;

		// Date and Long values are formatted with myDateFormatPattern. A Long is read as epoch
		// milliseconds.
		if (timestamp instanceof Date) {
			sdf = new SimpleDateFormat(myDateFormatPattern);
			return sdf.format((Date) timestamp);

		} else if (timestamp instanceof Long) {
			// format milliseconds into string
			Date d = new Date(Long.parseLong(timestamp.toString()));
			SimpleDateFormat fmat = new SimpleDateFormat(myDateFormatPattern);
			return fmat.format(d);

		} else if (timestamp instanceof String) {
			// A String timestamp is passed through unchanged. The caller must already supply it in
			// the myDateFormatPattern layout; it is not checked here.
			return timestamp.toString();

		} else {
			// throw new error
			myLogger.severe(errs + timestamp);
			throw new ExecutionException(errs + timestamp);
		}
	}

	/**
	 * Rate the event using ericsson.ere.dataset.
	 * 
	 * 
	 * @param event
	 *            the MapEvent to rate
	 * @return true if everything went well
	 */
	public boolean performRatingUsingDataSet(MapEvent event) throws Throwable {
		// Get the DataSet class from the Service stored in the event
		String serviceName = (String) event.getParameter(SERVICEFIELD);

		if (serviceName == null) {
			myLogger.severe("'ERE_Service' could not be found in the event.");
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Parameter error, missing ERE_Service");
			return false;
		}

		// Get the servicePrividerNmae for the specified service
		String providerName = (String) event.getParameter(SERVICEPROVIDER);

		if (providerName == null) {
			myLogger
					.severe("'ERE_ServiceProvider' could not be found in the event.");
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Parameter error, missing ERE_ServiceProvider");
			return false;
		}

		// Get the RatinPlanname for the specified service
		String ratingPlanName = (String) event.getParameter(RATINGPLAN);

		if (ratingPlanName == null) {
			myLogger.severe("'ERE_RatingPlan' could not be found in the event.");
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Parameter error, missing ERE_RatingPlan");
			return false;
		}

		// get the Service
		Service service = myManager.getService(serviceName);

		if (service == null) {
			myLogger.severe("Unable to get Service :" + serviceName);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE, "Unable to rate, service "
					+ serviceName + " not found.");
			return false;
		}

		// get data set
		DataSet dataSet = service.getDataSet();

		// get the Rating data
		if (dataSet == null) {
			myLogger.severe("Unable to get Rating Data");
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Unable to rate, no rating data.");
			return false;
		}

		dataSet.getTreeTask();

		// Both setters cast the dataset to RatingDataSet, so a dataset of any other type fails
		// with ClassCastException here. The exception is not caught inside this method.
		setMaxCost((RatingDataSet) dataSet, event);
		setDurationToNextTimeSwitch((RatingDataSet) dataSet, event);

		// get the ServiceProvider
		ServiceProvider sp = myManager.getServiceProvider(providerName);

		if (sp == null) {
			myLogger.severe("Unable to get Service Provider :" + providerName);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Unable to rate, service provider " + providerName
							+ " not found.");
			return false;
		}

		// get the Rating Plan
		RatingPlan rp = sp.getRatingPlan(ratingPlanName);

		if (rp == null) {
			myLogger.severe("Unable to get Rating Plan :" + ratingPlanName);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE,
					"Unable to rate, no rating plan for " + ratingPlanName);
			return false;
		}

		checkIfEnvelopeRatingReqd(event);

		// get the needed parameters
		HashMap mp = new HashMap(event);
		((DefaultDataSet) dataSet).setValueMap(mp);

		// Perform rating
		try {
			Calendar currDateTime = getCurrentDateTimeUsingDataSet(event);

			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Provider: " + sp + " RatingPlan: " + rp
						+ " Period: " + currDateTime);
				TraceTreeInfo trc = dataSet
						.executeWithTrace(rp, currDateTime);
				myLogger.finer(trc.getTraceAsString(0));
				// In trace mode an execution error is only recorded in the trace structure. It is
				// rethrown here so that it reaches the error handling below, just as it would from
				// execute.
				Throwable t = trc.getStructure().getException();
				// A Throwable that is not an Exception is not caught below. It propagates out of
				// this method, which is why the method declares Throwable.
				if (t != null)
					throw t;
			} else {
				dataSet.execute(rp, currDateTime);
			}

			// Set data to event
			event.addParameters(convertMapToStringKeys((mp)));

			// Mark a present but null tariff time change explicitly
			if (event.containsKey(TARIFF_TIME_CHANGE)
					&& event.getParameter(TARIFF_TIME_CHANGE) == null)
				event.addParameter(TARIFF_TIME_CHANGE, "null");

			event.addParameter(RESULTCODE, "0");
			event.addParameter(RESULTMESSAGE, "Rate performed OK");

			// Add the cost if this dataset is a rating dataset
			if (dataSet instanceof RatingDataSet)
				event.addParameter(RESULTPRICE, Double
						.valueOf(((RatingDataSet) dataSet).getCost()
								.doubleValue()));

			// Add the duration to the event
			TreeTask treeTask = dataSet.getTreeTask();
			// A duration is reported only when the tree task is time based. Otherwise no
			// ERE_Duration is set.
			if (treeTask instanceof TimeBasedTask)
				event.addParameter(DURATION, Long
						.valueOf(((TimeBasedTask) treeTask).getTotalDuration()));

		} catch (ExecutionException e) {
			myLogger.severe("Failed to perform rating : " + e);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE, "Unable to rate :" + e.toString());
			return false;
		} catch (Exception e) {
			myLogger.severe("Failed to perform rating : " + e);
			event.addParameter(RESULTCODE, "1");
			event.addParameter(RESULTMESSAGE, "Unable to rate :" + e.toString());
			return false;
		}

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("ERE transaction successfully processed");
		}

		return true;
	}

	/**
	 * Add the RatingData fields to the MapEvent.
	 * 
	 * @param data
	 *            the data to add to the event
	 * @param event
	 *            the event to update
	 */

	private void includeResponse(Service service, MapEvent event,
			RatingData data) {
		FieldDefinition fDef;
		RatingDataField rdf;

		// go over all fields
		for (Enumeration f = data.keys(); f.hasMoreElements();) {

			Object key = data.get(f.nextElement());

			// is this a Ratingdata object
			if (key instanceof RatingDataField) {
				rdf = (RatingDataField) key;

				// get the field definition for this field
				fDef = service.getClassRepository().getFieldDefinitionByName(
						rdf.toString());

				// Only fields defined as VARIABLE or OUT are copied back to the event. Fields with
				// an empty value array are skipped.
				if ("VARIABLE".equalsIgnoreCase(fDef.getParameterType())
						|| "OUT".equalsIgnoreCase(fDef.getParameterType())) {

					String[] oArray = rdf.getValueArray();

					// Add to the event
					if (oArray.length == 1) {
						// Non list fields
						event.addParameter(rdf.toString(), oArray[0]);

					} else if (oArray.length > 1) {
						// a list field
						StringBuilder sb = new StringBuilder();
						sb.delete(0, sb.length());
						// List values are joined with commas and keep a trailing comma. Example:
						// values a and b give "a,b,".
						for (int ii = 0; ii < oArray.length; ii++) {
							sb.append(oArray[ii]).append(',');
						}
						event.addParameter(rdf.toString(), sb.toString());
					}
				}
			}
		}
	}

	/**
	 * Get the needed RatingDataField of the field and the event passed to the
	 * RatingData object.
	 * 
	 * @throws RatingException
	 */
	private void getNeededParameters(Service service, MapEvent event,
			RatingData data) throws RatingException {
		Object val;
		RatingDataField rdf;

		// go through the list of supported fields in this data object
		for (String key : (Set<String>) (Set) data.keySet()) {
			// get the RatingDataField for this name
			rdf = data.getRatingDataFieldByName(key);

			// get the actual value of the field
			val = event.getParameter(key);
			// Mandatory-field checking is skipped only when the property is set to a value other
			// than "1". When it is unset or "1", every mandatory field must be present in the
			// event.
			if (System.getProperty("ere.mandatoryParameters") != null
					&& !System.getProperty("ere.mandatoryParameters").equals(
							"1")) {
				setData(val, rdf);

			} else {
				// Check if this field is mandatory
				FieldDefinition fd = service.getClassRepository()
						.getFieldDefinitionByName(key);

				// A missing mandatory field throws. The caller turns this into result code "1".
				if (fd.isMandatory()) {
					if (val != null) {
						setData(val, rdf);
					} else {
						myLogger
								.severe("Error, could not find a mandatory field "
										+ key + " in the MapEvent");
						throw new RatingException(ERROR_RETURN_CODE,
								"Mandatory field '" + key + "' missing.");
					}

				} else {
					// Optional field, set only when present
					setData(val, rdf);
				}
			}
		}
	}

	private void setData(Object val, RatingDataField rdf) {
		// Null values are skipped, so the field keeps whatever it held after reset.
		if (val != null) {
			if (val instanceof Date) {
				rdf.setValues(rdf.getType(), new String[] { DateUtil
						.format((Date) val) });

			} else {
				rdf.setValues(rdf.getType(), new String[] { val.toString() });
			}
		}
	}

	/**
	 * Get current date
	 * 
	 * @param event
	 */
	private Calendar getCurrentDateTimeUsingDataSet(MapEvent event)
			throws ExecutionException {
		Object timestamp = event.getParameter(EVENTTIMESTAMP);

		if (timestamp == null) {
			myLogger.severe("Date (" + EVENTTIMESTAMP + ") missing == NULL");
			throw new ExecutionException(
					"Date (ERE_Date) missing == NULL");
		}

		// error string to print
		String errs = "Date can not be interpreted ";

		if (timestamp instanceof Date) {
			return DateUtil.dateToCalendar((Date) timestamp);

		} else if (timestamp instanceof Long) {
			// As in getCurrentDateTime, a Long here is read as epoch milliseconds.
			return DateUtil.dateToCalendar(new Date(((Long) timestamp).longValue()));

		} else if (timestamp instanceof String) {
			try {
				return DateUtil.stringToCalendar((String) timestamp);

			} catch (ParseException e) {
				throw new ExecutionException(errs + timestamp);
			}

		} else {
			// throw new error
			myLogger.severe(errs + timestamp);
			throw new ExecutionException(errs + timestamp);
		}
	}

	/**
	 * Get the maximum connection time
	 * 
	 * @param event
	 * @return the maximum duration as a string
	 */
	private String getMaxDuration(MapEvent event) throws ExecutionException {
		// Get max duration
		Object MDobj = event.getParameter(MAXDURATION);

		if (MDobj == null) {
			myLogger.severe("Mandatory field (" + MAXDURATION + ") missing");
			throw new ExecutionException(
					"Mandatory field (ERE_MaxDuration) missing");
		}

		String errs = "MaxDuration (ERE_MaxDuration) can not be interpreted ";

		// Only String and Long values are accepted. Any other type, such as Integer, is rejected.
		if (MDobj instanceof String) {
			return (String) MDobj;

		} else if (MDobj instanceof Long) {
			return MDobj.toString();

		} else {
			// throw new error
			myLogger.severe(errs + MDobj);
			throw new ExecutionException(errs + MDobj);
		}
	}

	private void setDurationToNextTimeSwitch(RatingDataSet dataSet,
			MapEvent event) {
		Object duration = event.getParameter(MAXDURATION);

		if (duration != null && dataSet != null) {
			if (duration instanceof String) {
				// A String that is not numeric throws NumberFormatException. This happens before
				// the rating try block in performRatingUsingDataSet.
				dataSet.setDurationToNextTimeSwitch(Long.parseLong(duration
						.toString()));

			} else if (duration instanceof Long) {
				dataSet.setDurationToNextTimeSwitch((Long) duration);
			}
		}
	}

	/**
	 * Set the max cost for this dataset
	 * 
	 * @param dataSet
	 */
	private void setMaxCost(RatingDataSet dataSet, MapEvent event)
			throws ExecutionException {
		// check if max cost is included
		if (dataSet == null || event.getParameter("ERE_MaxCost") == null)
			return;

		Double maxCost = EreDefs.monetaryUnitStringToDouble(
				myEreUtil.getMaxCost(event)).doubleValue();

		if (maxCost != null)
			dataSet.setMaxCost(new RatingDecimal(maxCost));
	}

	/**
	 * Add users to the list of users
	 * 
	 * @throws ActivitySetupException
	 */
	private void addUsers(Object[][] UserList) throws ActivitySetupException {
		for (int i = 0; i < UserList.length; i++) {
			try {

				// Rows with a missing user name or password are skipped without any error. Any
				// other failure aborts setup.
				if (UserList[i][0] == null || UserList[i][1] == null)
					continue;

				myWebServer.getSessionHandler().addUser(
						UserList[i][0].toString(), UserList[i][1].toString());

				if (myLogger.isLoggable(Level.FINER)) {
					myLogger
							.finer("Added user to the user list for the remote manage interface");
				}

			} catch (Exception e) {
				myLogger.severe("Error while adding users to the manage interface :"
						+ e);
				throw new ActivitySetupException(
						"Error while adding users to the manage interface :" + e);
			}

		}

	}

	/**
	 * Check if any parameters relating to Envelope Rating exist
	 * 
	 * @param event
	 */
	public void checkIfEnvelopeRatingReqd(MapEvent event) {

		String DELIM = ENVELOPE_DELIMITER;

		// Envelope lists are built only when at least one base (unnumbered) envelope field is
		// present. Numbered sets alone, with no base field, are ignored.
		if (event.getParameter(ENVELOPE_START_TIME) != null
				|| event.getParameter(ENVELOPE_STOP_TIME) != null
				|| event.getParameter(CC_TOTAL_OCTETS) != null
				|| event.getParameter(CC_INPUT_OCTETS) != null
				|| event.getParameter(CC_OUTPUT_OCTETS) != null) {

			// Build string of start times for each usage envelope
			StringBuilder sbStartTime = new StringBuilder();

			// Build string of stop times for each usage envelope
			StringBuilder sbStopTime = new StringBuilder();

			// Build string of total octets for each usage envelope
			StringBuilder sbTotalOctets = new StringBuilder();

			// Build string of input octets for each usage envelope
			StringBuilder sbInputOctets = new StringBuilder();

			// Build string of output octets for each usage envelope
			StringBuilder sbOutputOctets = new StringBuilder();

			// Process base start time
			Object startTime = event.getParameter(ENVELOPE_START_TIME);
			if (startTime != null) {
				sbStartTime.append(startTime);
				sbStartTime.append(DELIM);

			} else {
				sbStartTime.append("0");
				sbStartTime.append(DELIM);
			}

			// Process base end time
			Object stopTime = event.getParameter(ENVELOPE_STOP_TIME);
			if (stopTime != null) {
				sbStopTime.append(stopTime);
				sbStopTime.append(DELIM);

			} else {
				sbStopTime.append("0");
				sbStopTime.append(DELIM);
			}

			// Process base total octets
			Object totalOctets = event.getParameter(CC_TOTAL_OCTETS);
			if (totalOctets != null) {
				sbTotalOctets.append(totalOctets);
				sbTotalOctets.append(DELIM);

			} else {
				sbTotalOctets.append("0");
				sbTotalOctets.append(DELIM);
			}

			// Process base input octets
			Object inputOctets = event.getParameter(CC_INPUT_OCTETS);
			if (inputOctets != null) {
				sbInputOctets.append(inputOctets);
				sbInputOctets.append(DELIM);

			} else {
				sbInputOctets.append("0");
				sbInputOctets.append(DELIM);
			}

			// Process base ouput octets
			Object outputOctets = event.getParameter(CC_OUTPUT_OCTETS);
			if (outputOctets != null) {
				sbOutputOctets.append(outputOctets);
				sbOutputOctets.append(DELIM);

			} else {
				sbOutputOctets.append("0");
				sbOutputOctets.append(DELIM);
			}

			// Gathers the numbered envelope sets "-1", "-2", ... after the base set. The loop
			// stops at the first index where all five fields are absent, so a gap ends the list
			// and later indexes are never read. Absent fields within a set that does exist become
			// "0", so all five lists keep the same number of entries.
			for (int i = 1;; i++) {
				// Check to see if there are further sets of values
				if (event.getParameter(ENVELOPE_START_TIME + "-" + i) == null
						&& event.getParameter(ENVELOPE_STOP_TIME + "-" + i) == null
						&& event.getParameter(CC_TOTAL_OCTETS + "-" + i) == null
						&& event.getParameter(CC_INPUT_OCTETS + "-" + i) == null
						&& event.getParameter(CC_OUTPUT_OCTETS + "-" + i) == null)
					break;

				startTime = event.getParameter(ENVELOPE_START_TIME + "-" + i);
				if (startTime != null) {
					sbStartTime.append(startTime);
					sbStartTime.append(DELIM);

				} else {
					sbStartTime.append("0");
					sbStartTime.append(DELIM);
				}

				stopTime = event.getParameter(ENVELOPE_STOP_TIME + "-" + i);
				if (stopTime != null) {
					sbStopTime.append(stopTime);
					sbStopTime.append(DELIM);

				} else {
					sbStopTime.append("0");
					sbStopTime.append(DELIM);
				}

				totalOctets = event.getParameter(CC_TOTAL_OCTETS + "-" + i);
				if (totalOctets != null) {
					sbTotalOctets.append(totalOctets);
					sbTotalOctets.append(DELIM);

				} else {
					sbTotalOctets.append("0");
					sbTotalOctets.append(DELIM);
				}

				inputOctets = event.getParameter(CC_INPUT_OCTETS + "-" + i);
				if (inputOctets != null) {
					sbInputOctets.append(inputOctets);
					sbInputOctets.append(DELIM);

				} else {
					sbInputOctets.append("0");
					sbInputOctets.append(DELIM);
				}

				outputOctets = event.getParameter(CC_OUTPUT_OCTETS + "-" + i);
				if (outputOctets != null) {
					sbOutputOctets.append(outputOctets);
					sbOutputOctets.append(DELIM);

				} else {
					sbOutputOctets.append("0");
					sbOutputOctets.append(DELIM);
				}
			}

			// Add list of start times to event (need to remove final DELIM)
			event.addParameter("EnvelopeStartTime", sbStartTime
					.substring(0, sbStartTime.length() - 1));

			// Add list of stop times to event (need to remove final DELIM)
			event.addParameter("EnvelopeStopTime", sbStopTime.substring(0,
					sbStopTime.length() - 1));

			// Add list of total octets to event (need to remove final DELIM)
			event.addParameter("CCTotalOctets", sbTotalOctets.substring(0,
					sbTotalOctets.length() - 1));

			// Add list of input octets to event (need to remove final DELIM)
			event.addParameter("CCInputOctets", sbInputOctets.substring(0,
					sbInputOctets.length() - 1));

			// Add list of output octets to event (need to remove final DELIM)
			event.addParameter("CCOutputOctets", sbOutputOctets.substring(0,
					sbOutputOctets.length() - 1));
		}
	}

	/**
	 * Gets the instance of EREPoolProfile from system settings and makes a
	 * local copy
	 */
	private void readProfile() {

		// Get the node using the cmg.services package
		ConfigurableNodeImpl cf = (ConfigurableNodeImpl) Services
				.getLocalNode();

		myConfig = cf.getSystemSettings()
				.getConnectionPoolProfile(EREPoolProfile.class);
	}

	/**
	 * String.valueOf turns a null key into "null". Keys with the same string form overwrite each
	 * other, and the later entry wins.
	 */
	private Map<String, Object> convertMapToStringKeys(Map<Object, Object> m) {
		Map<String, Object> map = new HashMap<String, Object>();

		for (Map.Entry<Object, Object> entry : m.entrySet()) {
			map.put(String.valueOf(entry.getKey()), entry.getValue());
		}

		return map;
	}

	/**
	 * Inner class used to bridge between CMG pool logging interface and ERE's
	 * messenger loading interface.
	 */
	private static class Messenger implements EreLibLoaderMessengerInterface {
		private Logger myLogger;

		Messenger(Logger aLogger) {
			myLogger = aLogger;
		}

		/**
		 * Level 0 and unknown levels are logged at FINER, 1 at WARNING and 2 at SEVERE.
		 */
		public void print(int level, String s) {
			switch (level) {
			case 0:
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer(s);
				}
				break;
			case 1:
				myLogger.warning(s);
				break;
			case 2:
				myLogger.severe(s);
				break;
			default:
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer(s);
				}
			}
		}
	}

	/**
	 * Inner class used to bridge between CMG pool logging interface and ERE's
	 * Tracing interface.
	 */
	private static class Tracer implements RatingTraceInterface {

		private final StringBuilder tmpString = new StringBuilder();

		public void print(String s) {
			tmpString.append(s).append('\n');
		}

		public void println(String s) {
			tmpString.append(s).append('\n');
		}

		/**
		 * Returns the collected trace and clears the buffer, so each rating logs only its own
		 * trace.
		 */
		public String getTrace() {
			String s = tmpString.toString();
			tmpString.delete(0, tmpString.length());
			return s;
		}
	}
}
