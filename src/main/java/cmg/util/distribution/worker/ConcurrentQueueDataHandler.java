package cmg.util.distribution.worker;

import java.util.List;

/**
 * cycleNumber is 0 for size-triggered and cleanup runs, and 1 for timer runs in distributor mode.
 */
public interface ConcurrentQueueDataHandler {
    /**
     * Process entries from queue
     * @param entries List of entries to be processed
     * @param cycleNumber to tell that the call is from which method 
     */
    public void processData(List<Object> entries, int cycleNumber) throws QueueingException;
}
