package cmg.services;

import cmg.authorisation.license.LicenseKeyValue;
import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.revision.ConfigName;
import cmg.services.event.EventHandle;
import cmg.services.events.JobStopEvent;
import cmg.services.state.ConfigState;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles job stop events by stopping either all configurations of the server
 * or the configurations using the activity named by the event.
 * 
 * 
 */
public class JobStopEventHandle implements EventHandle {

    /**
     * Static, so each new handle replaces the node used by every instance.
     */
    private static ConfigurableNodeImpl serverNode;

    /** A logger for this class using the Java logging framework. */
    private Logger myLogger;

    /**
     * Contains the server on which the configuration to be stopped.
     * 
     * @param node
     *            The server on which the configuration is running.
     */
    public JobStopEventHandle(ConfigurableNodeImpl node) {
        serverNode = node;
        myLogger = serverNode.getLogger();
    }

    /**
     * Processes the event.
     * 
     * @param event
     *            an event object
     */
    @Override
    public synchronized void processEvent(Event event) {

        // Throws ClassCastException for any event that is not a JobStopEvent.
        String featureName = ((JobStopEvent) event).getFeatureName();

        // The literal "ALL" is the only value that stops everything; any other name, null
        // included, is matched against system activities.
        if ("ALL".equals(featureName)) {

            stopAllJobs();

        } else {

            stopIndividualJobs(featureName);

        }

    }

    /**
     * Handles the exception resulting from a failed attempt to process an
     * event.
     * 
     * @param event
     *            an event object
     */
    @Override
    public boolean discardEvent(Event event) {
        // Failed events are never discarded.
        return false;
    }

    /**
     * Stops all the configurations running on the server for which the event is
     * generated.
     */
    private void stopAllJobs() {

        try {

            myLogger.severe("Stopping all the jobs of server: " + serverNode.getIdentifier());

            // Exceptions are logged, not rethrown, so a failed stop does not reach the event
            // dispatcher.
            serverNode.stopAll(false);

        } catch (Exception exception) {

            myLogger.log(Level.SEVERE, "Exception occurred while stopping all the jobs.", exception);

        }

    }

    /**
     * Verifies the configuration running on the server with the activity mode
     * name provided by the event. And stops the configuration if found running
     * and avtivityName same as activity name provided by event.
     * 
     * @param activityName
     *            on which the event is generated and mapped to a configuration.
     */
    private void stopIndividualJobs(String activityName) {

        try {

            Configuration[] configurations = serverNode.getConfigurations();

            for (Configuration tmpConfig : configurations) {

                // A configuration with no known state is still checked; only one whose state
                // exists and is not started is skipped.
                final ConfigState configState = Services.getConfigManager().getConfigState(tmpConfig.getNameWithRev());

                if (configState != null && !configState.isStarted()) {

                    continue;

                }

                try {

                    LicenseKeyValue licenceKeyValue = Services.getLicenceKeyValue(tmpConfig.getLicense2RunConfig());

                    // A license value that is not 102 skips the configuration; a null value, or an
                    // unreachable license manager, lets it go on to the stop check.
                    if (null != licenceKeyValue && (licenceKeyValue.getValid() != 102)) {

                        continue;
                    }

                } catch (ServiceNotAvailableException snae) {

                    myLogger.log(Level.WARNING, "Failed to verify license for " + tmpConfig.getName()
                            + ", no connection with license manager. Allow it to continue until the next check.", snae);

                }

                BaseSystem[] systems = tmpConfig.getAllSystems();

                for (BaseSystem tmpSystem : systems) {

                    // Throws NullPointerException when getActivity() returns null; the outer catch
                    // logs it, and the configurations after it are not checked.
                    if (tmpSystem.getType().getActivity().equals(activityName)) {
                        try {

                            myLogger.severe("Stopping the configuration " + tmpConfig.getDisplayName());
                            ((ConfigurableNodeImpl) Services.getLocalNode()).stop(
                                    ConfigName.getConfigName(tmpConfig.getNameWithRev()), false);

                        } catch (RemoteException exception) {

                            // On a failed stop the loop moves to the next system of the same
                            // configuration and may try the stop again.
                            myLogger.log(Level.SEVERE, "Could not stop the configuration due to the reason", exception);

                            continue;

                        } catch (IllegalConfigurationException exception) {

                            myLogger.log(Level.SEVERE, "Could not stop the configuration due to the reason", exception);

                            continue;

                        }

                        // Only one stop per configuration, even when several of its systems use
                        // the activity.
                        break;
                    }

                }

            }

        } catch (Exception exception) {

            // One failure here ends the whole pass, so later configurations are left running.
            myLogger.log(Level.SEVERE, "Exception occured while stopping the configuration.", exception);

        }

    }

}
