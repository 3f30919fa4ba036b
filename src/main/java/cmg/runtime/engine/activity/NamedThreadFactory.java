package cmg.runtime.engine.activity;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used by the AbstractSynchronousActivity so each thread has a unique name.
 * 
 * 
 */
public class NamedThreadFactory implements ThreadFactory {
	/**
	 * Starts at 1, so the first thread is named "...-Thread-1".
	 */
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private final String namePrefix;

	public NamedThreadFactory(final String baseName) {
		namePrefix = baseName + "-Thread-";
	}

	public Thread newThread(final Runnable r) {
		// getAndIncrement gives each thread a distinct number, even when threads are created
		// concurrently.
		return new Thread(r, namePrefix + threadNumber.getAndIncrement());
	}
}
