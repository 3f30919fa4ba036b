/*
 * Runs a configuration's activities in test mode. It loads and prepares the named configuration,
 * builds a transaction handler and a master transaction, and seeds the first subtransaction with
 * the configured MapEvent. It then executes unfinished subtransactions one activity at a time,
 * stopping at breakpoints or at activities it cannot drive. Finally it walks every
 * subtransaction's trace and turns each pair of consecutive entries into a TraceItem. execute sets
 * the static configuration field that initilizeSpecial later reads.
 */
package cmg.services.at;

import cmg.logging.LoggerFactory;
import cmg.runtime.engine.InitializationException;
import cmg.runtime.engine.activity.AbstractProcessingActivity;
import cmg.runtime.engine.activity.AbstractRoutingActivity;
import cmg.runtime.engine.activity.AbstractSynchronousProcessingActivity;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.UnmanagedRequest;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.TraceEntry;
import cmg.runtime.engine.transaction.Transaction;
import cmg.runtime.engine.transaction.TransactionHandler;
import cmg.runtime.engine.transaction.TransactionState;
import cmg.services.Activity;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.config.ActivityTesterConfiguration;
import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.mapevent.MapEvent;
import cmg.services.trace.TraceItem;
import cmg.stdapp.javaformatter.JavaFormatter;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class ActivityTester {

    /**
     * Set by each execute call and read by initilizeSpecial; being static, it is shared by every
     * caller of this class.
     */
    private static Configuration configuration = null;

    public static ActivityTesterResult execute(
        ConfigurableNodeImpl confEditor,
        String configName,
        Activity[] activities,
        ActivityTesterConfiguration atConfig
    ) throws RemoteException {
        //
        // Check errors
        //
        if (null == atConfig) {
            // Without a tester configuration there is nothing to run, so an empty trace list is
            // returned.
            return new ActivityTesterResult(new ArrayList<TraceItem>());
        }

        //
        // Load and prepare the configuration
        //
        try {
            configuration = confEditor.getConfiguration(configName);
            configuration.prepare();
        } catch (IllegalConfigurationException | InitializationException e) {
            throw new RemoteException(e.getMessage());
        }

        //
        // prepare needed data
        //
        Map<String, Activity> activityMap = new HashMap<>();
        // Activities are keyed by full name; if two share a name, the later one in the array wins.
        for (Activity activity : activities)
            activityMap.put(activity.getName(), activity);

        String transactionHandlerName = configuration.getNameWithRev();

        // set the translog to FINEST
        LoggerFactory.createLogger("transaction." + transactionHandlerName).setLevel(Level.FINEST);
        // Timeout and thread-pool size come from the configuration profile, and the handler
        // carries the name of the logger raised to FINEST above.
        TransactionHandler transactionHandler = new TransactionHandler(
            transactionHandlerName,
            configuration.getProfile().transactionTimeout.getIntValue(),
            configuration.getProfile().processingThreadPoolSize.getIntValue()
        );
        transactionHandler.initialize();

        //
        // Create a master transaction and add an
        // activity tester return transaction
        //
        MasterTransaction masterTransaction = transactionHandler.createTransaction(
            new ActivityTesterInitialActivity(configuration),
            new UnmanagedRequest()
        );
        Transaction transaction = masterTransaction.createTransaction();
        MapEvent event = atConfig.getMapEvent();
        event.setNameSpaceBroker(configuration.getNameSpaceBroker());
        transaction.setEvent(event);

        //
        //Convert breakpoints to full activity names
        //
        List<String> breakpoints = new ArrayList<>();
        // Each breakpoint "B" becomes "<nameWithRev>/B", so it can be compared with
        // Activity.getName() in executeTransaction.
        for (String breakpoint : atConfig.getBreakpoints())
            breakpoints.add(configuration.getNameWithRev() + '/' + breakpoint);

        //
        // use the start point to find the first activity
        //
        Activity nextActivity = activityMap.get(configuration.getNameWithRev() + '/' + atConfig.getStartPoint().getToActivityName());

        Activity startPointDummyActivity = new ActivityTesterDummyActivity();
        // Each marker gets its own clone of the first activity's system, renamed so the marker
        // shows under its own node name when the trace is read back.
        BaseSystem sys = (BaseSystem) nextActivity.getSystem().clone();
        sys.setName("-startpoint-");
        startPointDummyActivity.setSystem(sys);

        Activity breakpointDummyActivity = new ActivityTesterDummyActivity();
        sys = (BaseSystem) nextActivity.getSystem().clone();
        sys.setName("-breakpoint-");
        breakpointDummyActivity.setSystem(sys);

        //
        // Add the start point dummy to the first executed
        // transaction to show that the transaction is an
        // activity tester transaction
        //
        boolean addedFirstDummy = false;
        boolean continueWithMainLoop = true;

        // Each pass runs at most one subtransaction and then rescans the list from the start,
        // re-reading its size. The loop ends after a full pass finds nothing left to run.
        while (continueWithMainLoop) {
            continueWithMainLoop = false;
            //
            // Start transactions
            //
            for (int i = 0; i < masterTransaction.getTransactions().size(); i++) {
                Transaction subTransaction = masterTransaction.getTransactions().get(i);
                TransactionState transactionState = subTransaction.getState();

                // Both tests reduce to this: the state is neither FINAL nor FAILED.
                if ( ! (transactionState == TransactionState.FINAL && transactionState != TransactionState.FAILED)
                    && !(transactionState != TransactionState.FINAL && transactionState == TransactionState.FAILED)) {

                    // run the first unfinished subtransaction, then look again
                    subTransaction.activate();
                    // The start-point marker goes only onto the first subtransaction run, ahead of
                    // its first activity.
                    if (!addedFirstDummy) {
                        addedFirstDummy = true;
                        subTransaction.pushTrace(startPointDummyActivity);
                    }
                    executeTransaction(nextActivity, breakpointDummyActivity, subTransaction, breakpoints);
                    subTransaction.terminate();
                    // Only the first subtransaction starts at the configured start point; later
                    // ones take their next activity from the transaction itself.
                    nextActivity = null;
                    continueWithMainLoop = true;

                    break;
                }
            }
        }

        //
        // Iterate the transaction trace and
        // collect data to build a result
        //
        List<TraceItem> traceItemList = new ArrayList<>();
        List<Transaction> transactionList = masterTransaction.getTransactions();

        String fromNodeName = "";
        String toNodeName = "";
        String lastActivityName = "";
        for (int i = 0; i < transactionList.size(); i++) {
            Transaction tempTransaction = transactionList.get(i);

            // Starting at 1 pairs each entry with the one before it. A trace of three entries
            // yields two items (0→1 and 1→2), and a one-entry trace yields none.
            for (int j = 1; j < tempTransaction.getTrace().size(); j++) {
                TraceEntry te = tempTransaction.getTrace().get(j);

                // find the "from node" and ...
                fromNodeName = tempTransaction.getTrace().get(j - 1).getOwner().getSystem().getName();
                // "to node" names.
                toNodeName = te.getOwner().getSystem().getName();
                lastActivityName = te.getPreviousActivity().belongsTo();

                traceItemList.add(
                    new TraceItem(
                        (int) tempTransaction.getId(),
                        tempTransaction.getLastTransitionTimeStamp(),
                        fromNodeName ,
                        toNodeName,
                        te.getEvent(),
                        te.getState().toString(),
                        false,
                        "type",
                        te.getEvent().size(),
                        lastActivityName
                    )
                );
            }
        }

        return new ActivityTesterResult(traceItemList);
    }

    /**
     * Drives one subtransaction until it gets a result other than SUCCESS, reaches a breakpoint,
     * meets an activity it cannot process, or reaches the end of the route. In the last three
     * cases the breakpoint dummy is pushed onto the trace as a stop marker.
     */
    private static void executeTransaction(
        Activity nextActivity,
        Activity breakpointDummyActivity,
        Transaction transaction,
        List<String> breakpoints
    ) throws RemoteException {

        boolean doBreak = false;
        //
        // without a given activity continue with the transaction's next one
        //
        if (null == nextActivity) {
            // With no start activity given, the transaction's next activity is used, replaced at
            // once by the dummy if its name is a breakpoint.
            nextActivity = transaction.getNextActivity();
            doBreak = breakpoints.contains(nextActivity.getName());
            if (doBreak)
                nextActivity = breakpointDummyActivity;
        }

        ProcessingResults state = ProcessingResults.SUCCESS;
        while (state == ProcessingResults.SUCCESS) {

            // A null activity fails every instanceof test in canProcessActivity, so the end of the
            // route also ends here with the dummy.
            if (doBreak || !canProcessActivity(nextActivity))
                nextActivity = breakpointDummyActivity;

            if (nextActivity.equals(breakpointDummyActivity)) {
                transaction.pushTrace(nextActivity);
                break;
            }

            try {
                nextActivity.initialize();
                initilizeSpecial(nextActivity);
                transaction.pushTrace(nextActivity);
                state = nextActivity.process(transaction);
                if (state == ProcessingResults.CRITICAL) {
                    nextActivity.cleanup();
                    // This exception is caught just below, so a CRITICAL result also marks the
                    // transaction failed before the message is rethrown.
                    throw new RemoteException("Transaction failed! Description: " + transaction.getDescriptionText());
                }
                nextActivity.cleanup();
            } catch (Exception e) {
                transaction.fail();
                throw new RemoteException(e.getMessage());
            }

            nextActivity = transaction.getNextActivity();
            doBreak = null != nextActivity && breakpoints.contains(nextActivity.getName());
        }
    }

    /**
     * True only for the three abstract activity kinds the tester can drive.
     */
    private static boolean canProcessActivity(Activity activity) {
        if (activity instanceof AbstractProcessingActivity)
            return true;
        if (activity instanceof AbstractSynchronousProcessingActivity)
            return true;
        if (activity instanceof AbstractRoutingActivity)
            return true;

        return false;
    }

    /**
     * Before a JavaFormatter runs, the configuration's compiler service compiles everything; this
     * depends on execute having set configuration.
     */
    private static void initilizeSpecial(Activity activity) throws Exception {
        if (activity instanceof JavaFormatter)
            configuration.getCompilerService().compileAll();
    }
}
