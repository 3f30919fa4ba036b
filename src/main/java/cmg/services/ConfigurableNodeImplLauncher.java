package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.runtime.engine.InitializationException;
import cmg.runtime.engine.activity.ControllableActivity;
import cmg.runtime.engine.activity.NamedThreadFactory;
import cmg.services.compiler.java.CompilerException;
import cmg.services.config.Configuration;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.revision.ConfigName;
import cmg.services.state.State;
import cmg.stdapp.container.ContainerManager;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is designed to take care of the launch of a configuration, and to
 * handle the simultaneous launch of all the activities contained in the
 * configuration.
 * 
 * <p>
 * When launching a configuration we send multiple threads to launch the
 * activities. The activities are launched simultaneously. In cases where
 * launching fails we keep track of all errors that have occurred so they can
 * be reported.
 * 
 * 
 */
public class ConfigurableNodeImplLauncher {

	/** Configuration we are launching */
	private final Configuration configuration;

	/** Activities that failed launching */
	private List<cmg.services.ConfigurableNodeImplLauncher.ErrorItem> activitiesFailed;

	/** List of activities launched succsessfully */
	private List<Activity> touchedActivities;

	/** Activities within the configuration */
	private List<Activity> activityList;

	/** Persistent container managers, launched after the other activities */
	private List<Activity> containerList;
	
	/**
	 * Guards touchedActivities and activitiesFailed, which the launcher threads update
	 * concurrently through reportLaunch.
	 */
	private final Object mutex = new Object();
	
	/**
	 * Supplies the activities of the configuration and persists its state after each state change.
	 */
	private final ConfigurableNodeImpl parent;

	/** Reference to logger instance */
	private final Logger logger;

	/**
	 * Create a ConfigurableNodeImplLauncher instance.
	 * 
	 * @param parent
	 *            the calling instance
	 * @param configuration
	 *            the configuration being launched
	 */
	public ConfigurableNodeImplLauncher(final ConfigurableNodeImpl parent, final Configuration configuration) {
		this.parent = parent;
		this.configuration = configuration;
		// One shared logger name covers both the launcher and the inner runnables, since they log
		// through this field.
		logger = LoggerFactory.createLogger("module.Online Module.LauncherAndDrainer");
	}

	/**
	 * Launches the configuration. This is the only method that may be called
	 * from a different component.
	 * 
	 * @throws CompilerException
	 *             is something within the configuration is wrong,
	 * @throws IllegalConfigurationException
	 *             if something else is wrong,
	 */
	public void launch() throws CompilerException, IllegalConfigurationException {

		/* Store the launch time, so can be reported */
		long startTime;
		// Both lists are created fresh on every launch, so a second launch on the same instance
		// starts with no leftover failures or touched activities.
		long endTime;

		// These must exist before prepare() or any worker thread runs; rollback() and
		// reportLaunch() rely on them being non-null.
		touchedActivities = new ArrayList<Activity>();
		activitiesFailed = new ArrayList<cmg.services.ConfigurableNodeImplLauncher.ErrorItem>();

		startTime = System.currentTimeMillis();

		/* Prepares the instances for launch */
		prepare();

		// The order is fixed: prepare sets up the engines and activity lists, initialize must
		// succeed before compile, and activation comes last; each failing step rolls back and
		// throws, so later steps never run.
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Starting the configuration \"" + configuration.getDisplayName() + "\" with "
					+ activityList.size() + " activities...");
		}
		/* Initalizes the instances */
		initilize();

		// Compile the configuration
		compile();

		// Activate the configuration
		activate();

		// The state is set to started and persisted here even though activate() has already done
		// the same.
		configuration.getState().setStarted();
		parent.persistState();
		endTime = System.currentTimeMillis();
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Startup of the configuration \"" + configuration.getDisplayName() + "\" took "
					+ (endTime - startTime) + " milliseconds.");
		}
	}

	/**
	 * Splits the activities so persistent container managers are handled in a second wave after
	 * all other activities have finished each phase.
	 */
	private void prepareActivityList(Activity[] actList) {

		activityList = new ArrayList<Activity>();
		containerList = new ArrayList<Activity>();

		for (Activity a : actList) {
			if (a instanceof ContainerManager
					&& ((ContainerManager) a).getType() == ContainerManager.Type.PERSISTENT) {
				containerList.add(a);
			} else {
				activityList.add(a);
			}
		}
	}

	private void prepare() throws IllegalConfigurationException {

		// The state is set to starting before the engines start, so a failing startup leaves the
		// configuration in the starting state; no rollback is done here.
		configuration.getState().setStarting();
		try {
			configuration.prepare();
			configuration.getRuntimeEngine().startup();
			configuration.getTrafficController().startup();
		} catch (InitializationException e) {
			throw new IllegalConfigurationException(e);
		}
		// The activity lists are built only after the engines have started.
		prepareActivityList(parent.getActivities(configuration.getName()));
	}

	private void initilize() throws IllegalConfigurationException {
		// Uses one thread per ordinary activity, and at least one thread so that the container
		// managers can still run when activityList is empty.
		ExecutorService initializerService = Executors.newFixedThreadPool(Math.max(1, activityList.size()),
				new NamedThreadFactory("InitializeExecutor"));

		/*
		 * We use a countdownlatch to make sure all threads report, before we
		 * proceed
		 */
		CountDownLatch countDownLatch = new CountDownLatch(activityList.size());
		try {

			for (Activity activity : activityList) {
				initializerService.execute(new InitilizerLauncherThread(this, activity, countDownLatch));
			}
			// Waits until every ordinary activity has reported success or failure before the
			// container managers start.
			countDownLatch.await();
			// A new latch sized to the container count. With no containers it starts at 0 and
			// await() returns at once.
			countDownLatch = new CountDownLatch(containerList.size());
			for (Activity activity : containerList) {
				// Container tasks reuse the same pool; they queue if there are more of them than
				// threads.
				initializerService.execute(new InitilizerLauncherThread(this, activity, countDownLatch));
			}
			countDownLatch.await();
			
			/*
			 * Check the number of errors and proceed based on the result
			 */
			if (activitiesFailed.size() > 0) {
				// Failures are checked only after both waves have finished, so one failing
				// activity does not stop the others from initializing. The rollback then covers
				// everything that succeeded.
				rollback();
				throw new IllegalConfigurationException(getErrorReport());
			}

		} catch (InterruptedException e) {
			// The interrupt flag is not restored and no rollback is done, so activities that were
			// already initialized stay initialized.
			throw new IllegalConfigurationException("The startup during initilization was interrupted!");
		} finally {
			// shutdown() lets queued tasks finish but does not wait for them; after an interrupt,
			// workers may still be running.
			initializerService.shutdown();
		}
	}

	/**
	 * Activate the configuration.
	 * 
	 * @throws IllegalConfigurationException
	 */
	private void activate() throws IllegalConfigurationException {
		// Same sizing as initilize(), with at least one thread when activityList is empty.
		ExecutorService activateService = Executors.newFixedThreadPool(Math.max(1, activityList.size()),
				new NamedThreadFactory("ActivateExecutor"));

		/*
		 * We use a countdownlatch to make sure all threads report, before we
		 * proceed
		 */
		CountDownLatch countDownLatch = new CountDownLatch(activityList.size());

		try {

			for (Activity activity : activityList) {

				if (activity instanceof ControllableActivity) {
					activateService.execute(new ActivateLauncherThread(this, (ControllableActivity) activity,
							countDownLatch));
				} else {
					// Activities that cannot be activated still count down the latch; otherwise
					// await() would block forever.
					countDown(countDownLatch, activity.getName());
				}
			}
			/* Make sure all threads has reported back */
			countDownLatch.await();

			countDownLatch = new CountDownLatch(containerList.size());
			for (Activity activity : containerList) {

				if (activity instanceof ControllableActivity) {
					activateService.execute(new ActivateLauncherThread(this, (ControllableActivity) activity,
							countDownLatch));
				} else {
					countDown(countDownLatch, activity.getName());
				}
			}
			/* Make sure all threads has reported back */
			countDownLatch.await();

			/*
			 * Check the number of errors and proceed based on the result
			 */
			if (activitiesFailed.size() > 0) {
				// Rollback here covers activities that were touched during initialization as well
				// as activation, because touchedActivities is shared across both phases and only
				// added to once per activity.
				rollback();
				throw new IllegalConfigurationException(getErrorReport());
			}

			// Clears raised conditions only after a fully successful activation; failures raised
			// through configuration.raise() during the launch stay in place until this point.
			configuration.ceaseAll(false);

			configuration.getState().setStarted();
			parent.persistState();
		} catch (InterruptedException e) {
			throw new IllegalConfigurationException("The startup during activation was interrupted!");
		} finally {
			activateService.shutdown();
		}
	}

	/**
	 * Compiles the jobs within the configuration.
	 * 
	 * @throws CompilerException
	 */
	private void compile() throws CompilerException {
		/* Compile the code */
		try {
			// The compile error is rethrown unchanged after rollback, so callers see the original
			// CompilerException.
			configuration.getCompilerService().compileAll();
		} catch (CompilerException e) {
			rollback();
			throw e;
		}
	}

	/**
	 * Rollback and shutdown the activities that has been initialized
	 */
	private void rollback() {
		// The null checks cover calls made before launch() has created the lists.
		if (null != touchedActivities && null != activitiesFailed) {
			/* Set the configuration to stopping */
			try {
				configuration.getState().setStopping();
				Services.getConfigManager().setConfigState(configuration.getNameWithRev(), State.STOPPING, State.STOPPING);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (ServiceNotAvailableException e2) {
				e2.printStackTrace();
			}
			/* Deactivate al the different activities */
			for (Activity activity : touchedActivities) {
				if (activity instanceof ControllableActivity) {
					((ControllableActivity) activity).deactivate();
				}
				activity.cleanup();
			}
			/* stop down the engines */
			configuration.getRuntimeEngine().shutDown();
			configuration.getTrafficController().shutDown();
			
	
			try {
				// Unlock failures are only logged, so rollback always continues to the stopped
				// state.
				Services.getConfigManager().unlock(ConfigName.getConfigName(configuration.getNameWithRev()));
			} catch (RemoteException e1) {
				logger.severe("Could not unlock the configuration \"" + configuration.getDisplayName() + "\"");
			} catch (ServiceNotAvailableException e2) {
				logger.severe("Service not available: " + e2.getMessage());
			}
				
				/* Set the configuration state to stopped */
				
				try {
					// setStopped and persistState sit inside the try, but only remote failures are
					// caught; any other exception propagates out of rollback.
					configuration.getState().setStopped();
					parent.persistState();
					Services.getConfigManager().setConfigState(configuration.getNameWithRev(), State.STOPPED, State.STOPPED);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				} catch (ServiceNotAvailableException e2) {
					e2.printStackTrace();
				}
			
		}
	}

	/**
	 * Reports back to the main thread after initializing or activating.
	 * 
	 * <p>
	 * This method is to be called by the different threads, when they have
	 * either launched or activated without errors, or that an error occurred.
	 * 
	 * @param activity
	 *            - Reference to the activity that the status is being reported
	 *            on.
	 * @param exception
	 *            - The exception to handle (this is null if the activation or
	 *            initialization was succsessful)
	 * @param errorMessage
	 *            - The error message
	 * @param countDownLatch
	 *            - The latch to count down (to determin weather all threads
	 *            have returned)
	 */
	private void reportLaunch(Activity activity, Exception exception, String errorMessage,
			CountDownLatch countDownLatch) {
		// Both list updates and the count-down happen under the mutex, so when the main thread
		// wakes from await() it sees every report.
		synchronized (mutex) {
			if (null == exception) {
				// The contains check keeps an activity from being added twice, since it reports
				// once on initialize and again on activate.
				if (!touchedActivities.contains(activity)) {
					touchedActivities.add(activity);
				}
			} else {
				ErrorItem errorItem = new ErrorItem(activity.getName(), exception, errorMessage);
				// The failure is raised on the configuration right away as well as being collected
				// for the final report.
				configuration.raise(errorItem.getMessage());
				activitiesFailed.add(errorItem);
			}
			countDown(countDownLatch, activity.getName());
		}
	}

	/**
	 * activityName is unused; the method only counts down.
	 */
	private void countDown(CountDownLatch countDownLatch, String activityName) {
		countDownLatch.countDown();
	}
	
	/**
	 * Produces the error report
	 * 
	 * @return the error report
	 */
	private String getErrorReport() {
		// Builds one line per failure, in the order the threads reported; the result is empty when
		// there are no failures.
		StringBuilder sb = new StringBuilder();
		if (null != activitiesFailed) {
			for (ErrorItem errorItem : activitiesFailed) {
				sb.append(errorItem.getMessage());
				sb.append("\n");
			}
		}
		if (logger.isLoggable(Level.SEVERE)) {
			logger.severe("The configuration contains errors\n" + sb.toString());
		}
		return sb.toString();
	}

	/**
	 * Inner class handling the initilizing of activities
	 * 
	 * <p>
	 * This class is used by instances of runnable which are going to do the
	 * initializing of the activities simultaneously.
	 * 
	 */
	protected class InitilizerLauncherThread implements Runnable {

		/** The activity being initialized */
		private final Activity activity;

		/** The error string specific for the initialize phase */
		private static final String ERROR_STRING_PREFIX = "Failed to initialize: ";

		/** Reference to the calling class element. */
		private final ConfigurableNodeImplLauncher parent;

		/** Cache for the calling countdownlatch */
		private final CountDownLatch countDownLatch;

		/**
		 * Creates an instance of InitilizerLauncherThread.
		 * 
		 * @param parent
		 *            - Reference to the calling instance of
		 *            ConfigurableNodeImplLauncher.
		 */
		public InitilizerLauncherThread(final ConfigurableNodeImplLauncher parent, final Activity activity,
				final CountDownLatch countDownLatch) {
			this.parent = parent;
			this.activity = activity;
			this.countDownLatch = countDownLatch;
		}

		/**
		 * Performs the initializing of a specific activity.
		 * 
		 * <p>
		 * This method is invoked by the executor and will in turn perform the
		 * initilization of the activity calling for the instance.
		 */
		public void run() {
			try {
				// Any Exception is turned into a failure report, so the latch is always counted
				// down. An Error would skip the report and leave await() blocking.
				activity.initialize();
				/* reporting an initialization without errors */
				parent.reportLaunch(activity, null, ERROR_STRING_PREFIX, countDownLatch);
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Failed to initialize:  " + e.getMessage(), e);
				/* report an error during initialization. */
				parent.reportLaunch(activity, e, ERROR_STRING_PREFIX, countDownLatch);
			}
		}

	}

	/**
	 * Inner class handling the activating of activities
	 * 
	 * <p>
	 * This class is used by instances of runnable which are going to do the
	 * activating of the activities simultaneously.
	 * 
	 * <p>
	 * Activating is the second part of the start-up of an activity.
	 * 
	 */
	protected class ActivateLauncherThread implements Runnable {

		/** The activity being activated */
		private final ControllableActivity controllableActivity;

		/** Reference to the calling class element. */
		private final ConfigurableNodeImplLauncher parent;

		/** Cache for the calling countdownlatch */
		private final CountDownLatch countDownLatch;

		/** Error string specific for the activation */
		private static final String ERROR_STRING_PREFIX = "Failed to activate: ";

		/**
		 * Creates an instance of ActivateLauncherThread
		 * 
		 * @param parent
		 *            - Reference to the calling instance of
		 *            ConfigurableNodeImplLauncher.
		 */
		public ActivateLauncherThread(final ConfigurableNodeImplLauncher parent,
				final ControllableActivity controllableActivity, final CountDownLatch countDownLatch) {
			this.parent = parent;
			this.controllableActivity = controllableActivity;
			this.countDownLatch = countDownLatch;
		}

		/**
		 * Perform the activation of an activity.
		 * 
		 * <p>
		 * This method is invoked by the executor and will in turn perform the
		 * activating of the activity calling for the instance.
		 */
		public void run() {
			try {
				controllableActivity.activate();
				/*
				 * No errors occured, so we report the activation with no
				 * errors.
				 */
				parent.reportLaunch((Activity) controllableActivity, null, ERROR_STRING_PREFIX, countDownLatch);
			} catch (Exception e) {
				/*
				 * An error occured and we need to report that to the
				 * parent(main) thread
				 */
				parent.reportLaunch((Activity) controllableActivity, e, ERROR_STRING_PREFIX, countDownLatch);
			}
		}
	}

	/**
	 * Inner class handling errors during launch
	 * 
	 * <p>
	 * This class is used to keep track of the errors that occured during a
	 * launch and provide them with a fitting message.
	 * 
	 */
	protected class ErrorItem {

		/** Reference to thr exception handled within the class */
		private final Exception myException;

		/** Reference to the error message handled within the class */
		private final String myErrorMessage;

		/** Reference to the name of the failing activity */
		private final String myActivityName;

		/**
		 * Create an errorItem;
		 * 
		 * @param activityName
		 *            - reference to the activity name
		 * @param exception
		 *            - reference to the exception that occured
		 * @param message
		 *            - reference to the message
		 */
		public ErrorItem(String activityName, Exception exception, String message) {
			myActivityName = activityName;
			myException = exception;
			myErrorMessage = message;
		}

		/**
		 * Returns the amalgamated message
		 * 
		 * <p>
		 * The message is a combination of the message handled, and the java
		 * runtime exception thrown.
		 * 
		 * @return - a report of the cauch exception.
		 */
		public String getMessage() {
			// The StringBuilder is local, so this lock guards nothing shared.
			StringBuilder message = new StringBuilder();
			synchronized (message) {
				message.append(myErrorMessage);
				message.append(myActivityName);
				// Produces "prefix + name" or "prefix + name : message", e.g. "Failed to activate:
				// A : boom".
				if (null != myException.getMessage()) {
					message.append(" : ");
					message.append(myException.getMessage());
				}
			}
			return message.toString();
		}
	}
}
