/*
 * Owns one TransactionHandler per engine id and creates master transactions through it. The
 * constructor builds and initialises the handler from the job profile's timeout and thread pool
 * size. startup then registers three peg counters before starting the handler. Creating a
 * transaction with a request runs that request past each registered RequestInspector in the order
 * they were added. The first CongestionException rejects the transaction that was already created
 * and is rethrown. The event factory is set only by createEventFactory, and getNameSpaceBroker
 * reads through it.
 */
package cmg.runtime.engine;

import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.congestion.controller.RequestInspector;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.UnmanagedRequest;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.TransactionHandler;
import cmg.runtime.engine.transaction.TransactionInitiator;
import cmg.services.config.JobProfile;
import cmg.services.config.nsbroker.NameSpaceBroker;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEventFactory;
import cmg.services.mapevent.TraceIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RuntimeEngine {

    private final String myID;
    private final TransactionHandler myTransactionHandler;
    private final JobProfile myProfile;
    /**
     * The order of addition is the order of checks in createTransaction.
     */
    private final List<RequestInspector> requestInspectors = new ArrayList<RequestInspector>();
    private final Logger logger = LoggerFactory.createLogger("module.Runtime Processing.Runtime Engine");
    private final static CounterHandler COUNTER_HANDLER = CounterHandler.getInstance();
    /**
     * Shared placeholder used when a caller supplies no request.
     */
    private final static UnmanagedRequest DUMMY_REQUEST = new UnmanagedRequest();
    private final int myProcessingThreadPoolSize;
    private EventFactory eventFactory;

    public RuntimeEngine(String dID, JobProfile dProfile) {
        myID = dID;
        myProfile = dProfile;
        myProcessingThreadPoolSize = myProfile.processingThreadPoolSize.getIntValue();
        myTransactionHandler = new TransactionHandler(myID, myProfile.transactionTimeout.getIntValue(), myProcessingThreadPoolSize);
        myTransactionHandler.initialize();
    }

    public void startup() throws InitializationException {
        createCounters();
        getTransactionHandler().startup();
        this.logger.finer("RuntimeEngine started");
    }

    public void shutDown() {
        getTransactionHandler().shutDown();
        this.logger.finer("RuntimeEngine terminated");
    }

    public void addInspector(RequestInspector dRC) {
        this.requestInspectors.add(dRC);
    }

    public TransactionHandler getTransactionHandler() {
        return myTransactionHandler;
    }

    public MasterTransaction createTransaction(TransactionInitiator originator, Request dRequest) throws CongestionException {
        // The transaction exists before any check runs, so a refused request still leaves a
        // transaction, which is then rejected.
        MasterTransaction vTransact = myTransactionHandler.createTransaction(originator, dRequest);

        // check for congestion
        for (RequestInspector vInspector : this.requestInspectors) {
            try {
                vInspector.controlAccess(dRequest);
            } catch (CongestionException vEx) {
                // reject transaction
                vTransact.reject();
                // Inspectors after the refusing one are not consulted.
                throw vEx;
            }
        }
        return vTransact;
    }

    public MasterTransaction createTransaction(TransactionInitiator originator) {
        // No inspector runs on this path.
        return this.myTransactionHandler.createTransaction(originator, DUMMY_REQUEST);
    }

    private void createCounters() {
        // The counters are registered under this engine's id.
        COUNTER_HANDLER.createCounter(myID,
                "requestsNotDefined", 18, ValueType.PEG, "requestsNotDefined");
        COUNTER_HANDLER.createCounter(myID,
                "transactions.rejected", 18, ValueType.PEG, "transactions.rejected");
        COUNTER_HANDLER.createCounter(myID,
                "transactions.discarded", 18, ValueType.PEG, "transactions.discarded");
    }

    public int getProcessingThreadPoolSize() {
        return myProcessingThreadPoolSize;
    }

    public EventFactory getEventFactory() {
        return this.eventFactory;
    }

	public void createEventFactory(NameSpaceBroker nsBroker) { 
		this.eventFactory = new MapEventFactory(nsBroker, new TraceIndicator(){
			public boolean isEnabled() {
				// Tracing counts as enabled only when the handler's trace level is exactly
				// Level.FINE. It is read on each call, so later trace level changes take effect.
				return Level.FINE == myTransactionHandler.getTraceLevel(); } });	
	}

	public NameSpaceBroker getNameSpaceBroker() {
		// If createEventFactory has not run, eventFactory is null and this throws
		// NullPointerException.
		return this.eventFactory.getNameSpaceBroker();
	}
}
