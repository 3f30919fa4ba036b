package cmg.stdapp.ere;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.connectionpool.ConnectionPoolManager;
import cmg.connectionpool.PoolActivity;
import cmg.runtime.engine.activity.AbstractProcessingActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Activity to send events to the Ericsson Rating Engine (ERE)
 *
 */
public class EreLib extends AbstractProcessingActivity implements MapInput,
		MapOutput, PoolActivity{
	private Counter throughputCounter;
	private Logger myLogger;
	private EREPool myConnectionPool;
	
	
	
	@Override
	protected void localInitialize() throws ActivitySetupException {
		
		myLogger = getLogger();
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Ericsson Rating Engine starting .....");
		}
		// Creating an EreManager fails fast at setup when the ERE library is absent or
		// incompatible, instead of at the first event.
		try {
			// Check that ere.jar is available and the correct version is being used by instantiating an EreManager.
			Class.forName("ericsson.ere.management.EreManager").newInstance();
		} catch (InstantiationException e) {
			// Failed to load ere.jar, either it has not been placed in the correct location or you have wrong version
			
			throw new ActivitySetupException("Either the ERE software [ere.jar] is missing or a wrong version is being used");
			
		} catch (IllegalAccessException e) {
			// Failed to load ere.jar, either it has not been placed in the correct location or you have wrong version
			
			throw new ActivitySetupException("Either the ERE software [ere.jar] is missing or a wrong version is being used");
			
		} catch (ClassNotFoundException e) {
			// Failed to load ere.jar, either it has not been placed in the correct location or you have wrong version

			throw new ActivitySetupException("Either the ERE software [ere.jar] is missing or a wrong version is being used");
						
		}
		throughputCounter = CounterHandler.getInstance().createCounter(getSystem().getConfig().getDisplayName(),
				getSystem().getName() + ".throughput", 4, ValueType.PEG, getSystem().getType().getName() + ".throughput");
		// Subscribe to ERE connection pool and save reference
		myConnectionPool = ConnectionPoolManager.getInstance()
				.getPool(EREPool.class);
		// Unsubscribed in localCleanup; the pool must be registered before any event is processed.
		myConnectionPool.subscribe(this);
		
		// Enable tracing only when the system is not protected
		super.setTraceEnabled(!getSystem().getConfig().isProtected());
	}

	@Override
	protected void localCleanup() {
		myConnectionPool.unsubscribe(this);
	}

	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Executing " + getName());
		}
		try{
			// Now check if we should handle this as normal PCM or with Rating data.
			if((System.getProperty("online.ereMode") != null) && (System.getProperty("online.ereMode").equalsIgnoreCase("RatingData")) ){
				if(myConnectionPool.performRatingUsingRatingData(transaction.getEvent()))
					throughputCounter.inc();
			}else{
				if(myConnectionPool.performRatingUsingDataSet(transaction.getEvent()))
					throughputCounter.inc();
			}
		}catch (Throwable e) {
			// Errors from rating are ignored, the event is still passed on
			return ProcessingResults.SUCCESS;
		}
		return ProcessingResults.SUCCESS;
	}

	@Override
	public boolean isInterested(String arg0) {
		return false;
	}
	
	@ActivityInfo(name = "Ericsson Rating", category = "PROCESSING", activity = "cmg.stdapp.ere.EreLib", settings = "cmg.stdapp.ere.EreLibConnection", profiles = { "cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo=@LicenseInfo(lkeyser="CXC4010200/107",name=""))
	public void getInfo(){}

}
