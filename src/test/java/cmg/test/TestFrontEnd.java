package cmg.test;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.processing.UnmanagedRequest;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.mapevent.MapEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A front end written in the test: it starts transactions in a configuration's runtime engine, routed
 * to the activities it is connected to, and collects the transactions that end.
 *
 * <pre>
 * TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "PH");  // connected to activity PH
 * fe.begin(event);                                                   // or fe.create() to begin later
 * Transaction done = fe.ended.poll(10, TimeUnit.SECONDS);
 * </pre>
 */
public class TestFrontEnd extends AbstractInitialActivity {

	/** The transactions that finished, failed or timed out, in that order. */
	public final BlockingQueue<Transaction> ended = new LinkedBlockingQueue<Transaction>();

	/** A front end of the first activity's type, connected to the named activities. */
	public TestFrontEnd(Configuration config, String... to) throws Exception {
		BaseSystem system = new BaseSystem("TestFrontEnd", config.getSystemByName(to[0]).getType(), config);
		for (String name : to)
			system.getSettings().connectOutStream(config.getSystemByName(name));
		setSystem(system);
		initialize();
	}

	/** Creates a transaction of an unmanaged request, routed to the connected activities. */
	public MasterTransaction create() throws CongestionException {
		return createTransaction(new UnmanagedRequest());
	}

	/** Creates a transaction and begins it with the event. */
	public MasterTransaction begin(MapEvent event) throws CongestionException {
		MasterTransaction master = create();
		master.begin(event);
		return master;
	}

	@Override protected ProcessingResults localProcess(Transaction t) { return ProcessingResults.SUCCESS; }
	@Override public Collection<SignatureMetaData> listSupportedSignatures() { return Collections.emptyList(); }
	@Override public void transactionFinished(Transaction t) { ended.add(t); }
	@Override public void transactionFailed(Transaction t) { ended.add(t); }
	@Override public void transactionTimeout(Transaction t) { ended.add(t); }
	@Override public void activate() { }
	@Override public void deactivate() { }
	@Override protected void localCleanup() { }
	@Override protected void localInitialize() { }
}
