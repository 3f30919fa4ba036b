/*
 * Drains a configuration on a background thread. The thread marks the configuration as draining,
 * checks the counter conditions every 500 ms, and stops the configuration through the parent once
 * all of them hold. start launches at most one thread until shallRun is cleared again. stop clears
 * shallRun and then blocks on the mutex until run's finally block sets finished. If draining is
 * interrupted or stopping fails, the configuration is marked started again.
 */
package cmg.services.drainer;

import cmg.logging.LoggerFactory;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.Configuration;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.state.State;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Drainer implements Runnable {
    private final Logger logger = LoggerFactory.createLogger("module.Online Module.LauncherAndDrainer");
    /**
     * Guards the condition list, the start and finish transitions, and the wait/notify handshake
     * between stop and run.
     */
    private final Object mutex = new Object();
    private boolean shallRun;
    /**
     * Reset to false on each start and set to true only in run's finally block; stop waits for it.
     */
    private boolean finished;
    private final List<CounterCondition> counterConditions = new ArrayList<CounterCondition>();
    private final ConfigurableNodeImpl parent;
    private final Configuration configuration;

    public Drainer(ConfigurableNodeImpl parent, Configuration configuration) {
        this.parent = parent;
        this.configuration = configuration;
    }

    public void addCounterCondition(CounterCondition condition) {
        synchronized (mutex) {
            counterConditions.add(condition);
        }
    }

    public boolean removeCounterCondition(CounterCondition condition) {
        synchronized (mutex) {
            return counterConditions.remove(condition);
        }
    }

    public void clearCounterConditions() {
        synchronized (mutex) {
            counterConditions.clear();
        }
    }

    public void start() {
        synchronized (mutex) {
            // A second start while draining does nothing.
            if (!shallRun) {
                shallRun = true;
                finished = false;
                new Thread(this, configuration.getDisplayName() + "_DrainThread").start();
            }
        }
    }

    public void stop() {
        // note that this could be run under the draining thread too
        if (shallRun) {
            synchronized (mutex) {
                shallRun = false;
                try {
                    // The loop guards against spurious wakeups. wait releases the mutex so run's
                    // finally block can acquire it and notify.
                    while (!finished) {
                        mutex.wait();
                    }
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    public boolean isRunning(){
        return shallRun;
    }

    public void run() {
        try{
            // mark the configuration as draining
            Services.getConfigManager().setConfigState(configuration.getNameWithRev(), 0x100);
            configuration.getState().setDraining();
            if (null != counterConditions) {
                do {
                    // Every condition must hold; an empty list counts as fulfilled, so draining
                    // stops on the first pass.
                    boolean fulfilled = true;
                    synchronized(mutex){
                        // Iterated under the mutex so concurrent add, remove or clear calls cannot
                        // change the list mid-loop.
                        for (CounterCondition counterCondition : counterConditions) {
                            if (!counterCondition.isFulfilled()) {
                                fulfilled = false;
                                break;
                            }
                        }
                    }
                    try {
                        if (fulfilled) {
                            // Cleared before parent.stop for the reason given at stop.
                            shallRun = false;
                            parent.stop(configuration.getNameWithRev(), false);
                        } else {
                            // Poll interval; an interrupt during the sleep ends draining through
                            // the catch below.
                            Thread.sleep(500);
                        }
                    } catch (InterruptedException e) {
                        // in this case the drainer just stops
                        shallRun = false;
                        logger.log(Level.WARNING, "The draining was interrupted.", e);
                        // Each failure path ends the loop and restores the started state.
                        setConfigStateStarted(configuration.getNameWithRev());
                    } catch (RemoteException e) {
                        shallRun = false;
                        logger.log(Level.WARNING, "The draining was interrupted due remote exception.", e);
                        setConfigStateStarted(configuration.getNameWithRev());
                    } catch (IllegalConfigurationException e) {
                        shallRun = false;
                        logger.log(Level.WARNING, "Error trying to stop the configuration from the draining state: " + e.getMessage(), e);
                        setConfigStateStarted(configuration.getNameWithRev());
                    }
                } while (shallRun);
            }
        }catch(RemoteException e){
            // Reached when setting the state fails, either at the start of run or inside
            // setConfigStateStarted; nothing is reverted here.
            shallRun = false;
            logger.log(Level.SEVERE, "Caught remote exception in drainer", e);
        }catch(ServiceNotAvailableException e){
            shallRun = false;
            logger.log(Level.SEVERE, "Caught exception in drainer", e);
        } finally {
            // Wakes a caller blocked in stop, however the drain thread ends.
            synchronized (mutex) {
                // Runs on every exit from run, so a caller blocked in stop is released.
                finished = true;
                mutex.notifyAll();
            }
        }
    }

    /**
     * Reverts both the config manager's record and the configuration's own state to started.
     */
    private void setConfigStateStarted(String nameWithRev) throws RemoteException, ServiceNotAvailableException {
        // mark the configuration as started again
        Services.getConfigManager().setConfigState(nameWithRev, State.STARTED);
        configuration.getState().setStarted();
    }
}
