package cmg.runtime.congestion.trigger.ot_t;

import cmg.component.ControllableThread;
import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.event.TriggerEvent;
import cmg.runtime.congestion.model.Argument;
import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.AbstractTrigger;
import cmg.runtime.congestion.trigger.SamplingSchema;
import cmg.runtime.congestion.trigger.SamplingSchemaImpl;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;
import cmg.runtime.engine.RuntimeEngine;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.config.revision.ConfigName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

/**
 * This trigger keeps track of the number of "active" transactions in the
 * gateway.
 */
public class OTTrigger extends AbstractTrigger implements OTTriggerMBean
{

    /**
     * The namespace of the logger used by this trigger.
     */
    public static final String LOGGER_NAMESPACE = "module.Traffic Management.Transaction Trigger";

    /**
     * The logger used by this trigger.
     */
    private static final java.util.logging.Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

    /**
     * This runs TriggerSampler. Pause and resume are passed on to it.
     */
    private final ControllableThread runnableContext;

    /**
     * This is a map that holds all samplings. The key is a trigger level and the value is a list that
     * holds the samplings
     */
    private final Map<TriggerLevel, LinkedList<Long>> samplings;

    /**
     * This is a list of the trigger levels that currently are below the threshold value.
     */
    private final List<TriggerLevel> triggerLevels;

    /**
     * This is a list of the trigger levels that currently are above the threshold value.
     */
    private final List<TriggerLevel> aboveValueTriggers;

    /**
     * This lock should be held whenever accessing any of the class table objects.
     */
    private final Lock tableModLock = new ReentrantLock();

    /**
     * This is the static sampling schema that is used be instances of this trigger
     */
    private static final SamplingSchema SAMPLING_SCHEMA = new SamplingSchemaImpl(50, 50);

    /**
     * Returns a Logger for this trigger
     *
     * @return a Logger
     */
    @Override
    public Logger getLogger()
    {
        return (myLogger);
    }

    /**
     * Verifies that the TriggerLevel is valid. If not a IllegalArgumentException is thrown.
     * <p>
     * Max must not be less than Min.
     *
     * @param tl
     *            the TriggerLevel to check
     * @throws IllegalArgumentException
     *             if trigger level is invalid.
     */
    @Override
    public void validateTrigger(TriggerLevel tl) throws IllegalArgumentException
    {
        // Only the long parts of Max and Min are compared, because checkBoundries also compares in
        // longs.
        if (tl.getMax().longValue() < tl.getMin().longValue())
            throw (new IllegalArgumentException("TriggerLevel has wrong Max/Min bounderies. Max=" + tl.getMax().longValue() + " Min=" + tl.getMin().longValue()));
    }

    /**
     * Returns the sampling schema used by the implematation (There can be one
     * schema for an entiere implementation or one per trigger).
     *
     * @return The sampling schema are used by the trigger.
     */
    @Override
    public SamplingSchema getSamplingSchema()
    {
        return (SAMPLING_SCHEMA);
    }

    @Override
    public TriggerTypeInfo getTriggerInfo()
    {
        return (OTTriggerInfo.getInstance());
    }

    @Override
    public boolean isManageble()
    {
        return (true);
    }

    /**
     * Here we start the trigger. This method starts the TriggerSampler object
     * in a new thread.
     */
    public void startup()
    {
        new Thread(runnableContext, getTriggerInfo().getNFQTriggerName()).start();
    }

    /**
     * Local implementation of initialise.
     */
    @Override
    public void localInitialise() throws Exception
    {
    }

    /**
     * Creates a new OTTrigger.
     */
    public OTTrigger()
    {
        this.runnableContext = new TriggerSampler();
        this.samplings = new HashMap();
        this.triggerLevels = new ArrayList();
        this.aboveValueTriggers = new ArrayList();
    }

    /**
     * Puts a TriggerLevel object into this trigger. The TriggerLevel will be used
     * whenever the task  <code>TriggerSampler.runImpl()</code> is called. Please make
     * sure that the TriggerLevel is valid with
     * <code>validateTrigger(TriggerLevel tl)</code>.
     *
     * @param tl
     *            the TriggerLevel to use whenever samplings are made.
     */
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
            aboveValueTriggers.remove(tl);
            samplings.remove(tl);
        }
        finally
        {
            tableModLock.unlock();
        }
    }

    /**
     * Raises a level. This method will force a trigger above value on the trigger
     * level<code>index</code>. If successful an event will also be fired.
     *
     * @param index
     *            the index of the level to raise.
     */
    @Override
    public void raiseLevel(int index)
    {
        tableModLock.lock();
        try
        {
            // The index refers to the position in the below-threshold list, not in the combined
            // list shown by getTriggerLevels. A negative index is not caught here, so remove
            // throws.
            if (index < getTriggerLevelTable().size())
            {
                TriggerLevel tl = getTriggerLevelTable().remove(index);

                if (null != tl)
                {
                    getAboveValueTriggerLevelTable().add(tl);
                    // The forced event reports Max as its value, because there is no sampled
                    // average behind it.
                    fireEvent(tl, tl.getMax().doubleValue(), TriggerEvent.EventCause.ABOVE_VALUE);
                }
            }
            else
            {
                getLogger().severe("Index " + index + " is out of range.");
            }
        }
        finally
        {
            tableModLock.unlock();
        }
    }

    /**
     * Ceases a level. This method will force a trigger below value on the trigger
     * level<code>index</code>. If successful an event will also be fired.
     *
     * @param index
     *            the index of the level to cease.
     */
    @Override
    public void ceaseLevel(int index)
    {
        tableModLock.lock();
        try
        {
            // The index refers to the position in the above-threshold list. A forced cease reports
            // Min as its value.
            if (index < getAboveValueTriggerLevelTable().size())
            {
                TriggerLevel tl = getAboveValueTriggerLevelTable().remove(index);

                if (null != tl)
                {
                    getTriggerLevelTable().add(tl);
                    fireEvent(tl, tl.getMin().doubleValue(), TriggerEvent.EventCause.BELOW_VALUE);
                }
            }
            else
            {
                getLogger().severe("Index " + index + " is out of range.");
            }
        }
        finally
        {
            tableModLock.unlock();
        }
    }

    /**
     * Returns the trigger levels in string-form, for administration/management.
     * Performs copying of Strings into a new array, and must therefore only be
     * used for state viewing, not for operations that need to be fast.
     *
     * @return pairs of data in strings
     */
    @Override
    public String[] getTriggerLevels()
    {
        try
        {
            getTableModLock().lock();

            List q1 = getTriggerLevelTable();
            List q2 = getAboveValueTriggerLevelTable();

            // The below-threshold levels come first. Both lists are numbered from 0, so the same
            // index can appear twice.
            String[] res = new String[q1.size() + q2.size()];

            for (int i = 0; i < q1.size(); i++)
                res[i] = "[" + i + "] " + ((TriggerLevel) q1.get(i)).getMax() + "/" + ((TriggerLevel) q1.get(i)).getMin();

            // The levels above the threshold follow those below it
            for (int i = 0; i < q2.size(); i++)
                res[q1.size() + i] = "[" + i + "] " + ((TriggerLevel) q2.get(i)).getMax() + "/" + ((TriggerLevel) q2.get(i)).getMin();

            return (res);
        }
        finally
        {
            getTableModLock().unlock();
        }
    }

    /**
     * Return the number of registered levels for this trigger.
     *
     * @return the number of registered levels for this trigger.
     */
    @Override
    public int getLevels()
    {
        tableModLock.lock();
        try
        {
            return (triggerLevels.size() + aboveValueTriggers.size());
        }
        finally
        {
            tableModLock.unlock();
        }
    }

    /**
     * Pause the trigger action.
     *
     */
    @Override
    public void pause()
    {
        runnableContext.pause();
    }

    /**
     * Start the trigger action again.
     *
     */
    @Override
    public void resume()
    {
        runnableContext.resume();
    }

    /**
     * This method is called by the <code>TriggerSampler.runImpl()</code> in order to sample a certain sampling
     * as decribed in the <code>TriggerLevel</code> object.
     *
     * @param tl
     *            the <code>TriggerLevel</code> that describes the sampling. Its argument "Configuration" names
     *            the configuration whose number of active transactions is sampled.
     */
    protected void sample(TriggerLevel tl)
    {
        String confName = getArgumentValue("Configuration", tl.getArgument());

        // This looks the configuration up by name. An unknown name fails here, not in the null
        // check below.
        RuntimeEngine runtimeEngine = ConfigurableNodeImpl.configurations.get(ConfigName.getConfigName(confName)).getRuntimeEngine();

        if (runtimeEngine != null)
        {
            long l = runtimeEngine.getTransactionHandler().getActiveTransactions();

            LinkedList windowList = (LinkedList) samplings.get(tl);
            if (windowList == null)
            {
                windowList = new LinkedList();
                samplings.put(tl, windowList);
            }

            // This keeps the window as a sliding window: the oldest sample is dropped once the
            // window is full. For example, with a window size of 50, the 51st sample replaces the
            // 1st.
            if (windowList.size() == getSamplingSchema().getWindowSize()) // is the windowlist full?
                windowList.removeFirst(); // remove first

            windowList.addLast(new Long(l));
        }

    }

    /**
     * This method will compare the samplings that are performed with the registered trigger levels
     * and eventually trigger the trigger levels and fire events as a result of this.
     *
     */
    private void checkBoundries()
    {
        // Levels that rise are collected here and added only after the second loop. Otherwise a
        // level could rise and fall again within the same pass.
        List tempCiel = new LinkedList();

        tableModLock.lock();
        try
        {
            for (Iterator i = triggerLevels.iterator(); i.hasNext();)
            {
                TriggerLevel tl = (TriggerLevel) i.next();

                // A level that has never been sampled averages 0. Such a level never rises and
                // ceases as soon as its Min is 0 or more.
                long l = calculateAverageValue((List) samplings.get(tl));
                // Max and Min form a hysteresis band. A level rises when the average is at least
                // Max and falls only when the average is at most Min. For example, with the
                // defaults 10 and 8, an average of 9 leaves a level in whichever state it was
                // already in.
                if (l >= tl.getMax().longValue())
                {
                    fireEvent(tl, l, TriggerEvent.EventCause.ABOVE_VALUE);
                    tempCiel.add(tl);
                    i.remove();
                }

            }

            for (Iterator i = aboveValueTriggers.iterator(); i.hasNext();)
            {
                TriggerLevel tl = (TriggerLevel) i.next();

                long l = calculateAverageValue((List) samplings.get(tl));
                if (l <= tl.getMin().longValue())
                {
                    fireEvent(tl, l, TriggerEvent.EventCause.BELOW_VALUE);
                    triggerLevels.add(tl);
                    i.remove();
                }

            }

            aboveValueTriggers.addAll(tempCiel);
        }
        finally
        {
            tableModLock.unlock();
        }
    }

    /**
     * This method will calculate the average value of the list.
     *
     * @param samplings
     *            the list to calc average value from
     * @return the average value of the <code>samplings</code> list.
     */
    private static long calculateAverageValue(List samplings)
    {
        if (samplings != null && samplings.size() > 0)
        {
            long res = 0;

            for (Iterator i = samplings.iterator(); i.hasNext();)
                res = res + ((Long) i.next()).longValue();

            // Integer division truncates the average. For example, the samples 3, 4 and 4 give 11
            // / 3 = 3.
            return (res / (long) samplings.size());
        }
        else
            return (0);

    }

    /**
     * Returns the value of an argument with the name <code>argName</code>.
     *
     * @param argName
     *            the name of the argument
     * @param argument
     *            the list to search for arguments with the name argName.
     * @return the value of the argument with the name <code>argName</code>.
     */
    private static String getArgumentValue(String argName, List argument) throws NoSuchElementException
    {
        for (Iterator i = argument.iterator(); i.hasNext();)
        {
            Argument arg = (Argument) i.next();

            if (arg.getName().equals(argName))
                return (arg.getValue());
        }

        throw (new NoSuchElementException("No argument with argument name: " + argName));
    }

    /**
     * These getters return the live lists and map. Callers must hold getTableModLock while using
     * them.
     */
    public List<TriggerLevel> getAboveValueTriggerLevelTable()
    {
        return (aboveValueTriggers);
    }

    public List<TriggerLevel> getTriggerLevelTable()
    {
        return (triggerLevels);
    }

    public Map<TriggerLevel, LinkedList<Long>> getSamplings()
    {
        return (samplings);
    }

    public java.util.concurrent.locks.Lock getTableModLock()
    {
        return (tableModLock);
    }

    /**
     * This task is responsible to sample the number of "active" transactions in the gateway.
     *
     * @see java.lang.Runnable
     */
    class TriggerSampler extends ControllableThread
    {

        @Override
        public void pauseImpl()
        {
        }

        @Override
        public void runImpl() throws Exception
        {
            // The lock is held through sampling and the boundary check, so a level cannot be
            // unregistered between its sampling and its check. ReentrantLock lets checkBoundries
            // lock again.
            tableModLock.lock();
            try
            {
                for (TriggerLevel tl : triggerLevels)
                    sample(tl);

                for (TriggerLevel tl : aboveValueTriggers)
                    sample(tl);

                checkBoundries();
            }
            finally
            {
                tableModLock.unlock();
            }
        }

        @Override
        public long getRunDelay()
        {
            // The run delay is the schema's sampling interval, 50.
            return (getSamplingSchema().getSamplingInterval());
        }
    }
}
