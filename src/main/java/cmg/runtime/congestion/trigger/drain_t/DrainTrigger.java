/*
 * Watches whether named configurations are draining and turns each registered trigger level into
 * an on/off signal. startup runs a DrainStateChecker on its own thread with a run delay of 200. On
 * each pass it holds tableModLock, reads each level's "Configuration" argument and asks the config
 * manager whether that configuration is draining. It fires ABOVE_VALUE on the first pass that sees
 * draining and BELOW_VALUE on the first pass that sees it stopped. registerLevel and
 * unregisterLevel take the same lock, so the level list and the checker's raised set never change
 * during a pass.
 */
package cmg.runtime.congestion.trigger.drain_t;

import cmg.component.ControllableThread;
import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.event.TriggerEvent;
import cmg.runtime.congestion.model.Argument;
import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.AbstractTrigger;
import cmg.runtime.congestion.trigger.SamplingSchema;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;
import cmg.services.Services;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

public class DrainTrigger extends AbstractTrigger
{
    /**
     * The task that checks the state and sends the trigger events
     */
    private final DrainStateChecker drainStateChecker;

    /**
     * The logger of this trigger
     */
    private final Logger logger;

    /**
     * This triggers must be synchronized over these locks
     */
    private final Lock tableModLock;

    /**
     * The trigger levels
     */
    private final List<TriggerLevel> triggerLevels;

    /**
     * Default constructor
     */
    public DrainTrigger()
    {
        drainStateChecker = new DrainStateChecker();
        logger = LoggerFactory.createLogger("module.Online Module.Drainer");
        triggerLevels = new ArrayList();
        tableModLock = new ReentrantLock();
    }

    @Override
    public void registerLevel(TriggerLevel tl)
    {
        tableModLock.lock();

        try
        {
            triggerLevels.add(tl);
        }
        finally
        {
            tableModLock.unlock();
        }
    }

    @Override
    public void unregisterLevel(TriggerLevel tl)
    {
        tableModLock.lock();

        try
        {
            triggerLevels.remove(tl);
            // Also dropping the level from the raised set means that, if it is registered again,
            // it starts unraised and can fire ABOVE_VALUE again; no BELOW_VALUE is fired for the
            // removed level.
            drainStateChecker.triggeredLevels.remove(tl);
        }
        finally
        {
            tableModLock.unlock();
        }
    }

    @Override
    public void validateTrigger(TriggerLevel tl) throws IllegalArgumentException
    {
    }

    @Override
    public SamplingSchema getSamplingSchema()
    {
        // There are no samplings for this trigger
        return null;
    }

    @Override
    public TriggerTypeInfo getTriggerInfo()
    {
        return (DrainTriggerInfo.getInstance());
    }

    @Override
    public Logger getLogger()
    {
        return (logger);
    }

    @Override
    public void ceaseLevel(int levelIndex)
    {
    }

    @Override
    public int getLevels()
    {
        return (0);
    }

    @Override
    public void raiseLevel(int levelIndex)
    {
    }

    @Override
    public String[] getTriggerLevels()
    {
        return (null);
    }

    /**
     * Local implementation of initialise.
     */
    @Override
    public void localInitialise() throws Exception
    {
    }

    @Override
    public void startup()
    {
        // The thread is named after the trigger info's unique name, and it runs the same checker
        // that pause and resume act on.
        new Thread(drainStateChecker, this.getTriggerInfo().getNFQTriggerName()).start();
    }

    @Override
    public void pause()
    {
        drainStateChecker.pause();
    }

    @Override
    public void resume()
    {
        drainStateChecker.resume();
    }

    /**
     * Task that checks the draining state of the configurations and fires the trigger events.
     */
    protected class DrainStateChecker extends ControllableThread
    {

        /**
         * The levels that are currently raised. Each level fires ABOVE_VALUE once when its
         * configuration starts draining and BELOW_VALUE once when it stops draining.
         */
        private final Set<TriggerLevel> triggeredLevels = new HashSet<TriggerLevel>();

        @Override
        public long getRunDelay()
        {
            return 200; // every 200 millisec
        }

        @Override
        public void pauseImpl() throws Exception
        {
        }

        @Override
        public void runImpl() throws Exception
        {
            // The lock is held for the whole pass so that registerLevel or unregisterLevel cannot
            // change triggerLevels while the for-each loop iterates over it.
            tableModLock.lock();

            try
            {
                for (TriggerLevel tl : triggerLevels)
                {
                    // If a level has no "Configuration" argument, this throws
                    // NoSuchElementException. The pass ends there, so later levels are not
                    // checked, and the finally block still releases the lock.
                    String configName = getArgumentValue("Configuration", tl.getArgument());

                    if (Services.getConfigManager().getConfigState(configName).isDraining())
                    {
                        // Set.add returns true only when the level was not already raised, so a
                        // configuration seen draining on three passes in a row fires one
                        // ABOVE_VALUE, not three.
                        if (triggeredLevels.add(tl))
                        {
                            // The value 1 matches the default threshold of 1 in DrainTriggerInfo,
                            // and the abatement default is 0.
                            fireEvent(tl, (double) 1, TriggerEvent.EventCause.ABOVE_VALUE);
                        }
                    }
                    else if (triggeredLevels.remove(tl))
                    {
                        fireEvent(tl, (double) 1, TriggerEvent.EventCause.BELOW_VALUE);
                    }
                }
            }
            catch (Exception e)
            {
                throw (e);
            }
            finally
            {
                tableModLock.unlock();
            }

        }
    }

    /**
     * Scans the arguments in order and returns the value of the first one whose name equals
     * argName exactly. It throws NoSuchElementException when none matches, including for an empty
     * list.
     */
    private static String getArgumentValue(String argName, List<Argument> args)
            throws NoSuchElementException
    {
        Iterator<Argument> i = args.iterator();

        Argument currArg;
        while (i.hasNext())
        {
            currArg = i.next();

            if (currArg.getName().equals(argName))
            {
                // Return it
                return (currArg.getValue());
            }
        }

        throw (new NoSuchElementException("No argument with argument name: " + argName));
    }
}
