package cmg.protocols.dutp;

/**
 * 
 * <code>QueueSender</code> class
 * <p>
 * This is an abstract thread-based class that will accept any elements added to it, and buffer them internally using a
 * @see Queue. The implementation will take the next element of the queue and pass it on to the <code>basicSend()</code>
 * method, which has to be implemented by concrete classes.
 * 
 * @param <T> the type of elements queued.
 * 
 */
public abstract class QueueSender<T> extends Thread {

    private volatile boolean isAlive;
    private Queue<T> myQueue;

    /**
     * The element being sent. It is kept after a failed basicSend() so the same element is tried
     * again.
     */
    private T item;

    /**
     * Constructs an instance of the <code>QueueSender</code> with an internal queue of the specified size. If the queue
     * is full, any new elements passed to the <code>QueueSender</code> will be rejected.
     * 
     * @param queueSize
     */
    public QueueSender(int queueSize) {
        super("QueueSender");
        item = null;
        isAlive = true;
        myQueue = new Queue<T>(queueSize);
    }

    /**
     * Used to append a new element to the internal <code>Queue</code>.
     * 
     * @param info
     * @throws QueueFullException if no more space is available in the <code>Queue</code>.
     */
    public void send(T info) throws QueueFullException {
        // Throws QueueFullException when there is no room. The wake only follows a successful
        // push.
        myQueue.push(info);
        wake();
    }

    /**
     * Checks if elements are queued or elements is held in the running thread.
     * 
     * @return <code>true</code> if there are any elements waiting to be send, else <code>false</code>
     */
    public boolean hasItems() {
        if (item == null && getQueueUsage() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the number of Elements to be sent
     * 
     * @return Number of Elements to be send
     */
    public int getQueueUsage() {
        return myQueue.getSize();
    }

    /**
     * Will reset the size of the internal queue. If the <code>QueueSender</code> was created with a queue size of 10.
     * it is possible to reduce the queue size and therefor dumping all elements that are not already queued.
     * 
     * @param Size
     */
    public void setQueueSize(int Size) {
        myQueue.setSize(Size);
    }

    /**
     * Will stop the <code>QueueSender</code> from running. 
     * @param waitForCompletion <code>true</code> if the method should return when the queue is empty; else <code>false</code>
     */
    public void terminate(boolean waitForCompletion) {
        // Setting the size to 0 makes further send() calls be rejected while the queue drains.
        myQueue.setSize(0);
        if (waitForCompletion) {
            // Polls every 500 ms and ignores interrupts. It only waits for the queue to empty; an
            // element already pulled into item may still be unsent.
            while (myQueue.getSize() > 0) {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                }
            }
        }
        isAlive = false;
        wake();
        if (waitForCompletion) {
            try {
                // Waits for run() to return after isAlive is cleared.
                join();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * The actual implementation of the run method.
     * 
     * @see Thread#run()
     */
    @Override
    public void run() {
        while (isAlive) {
            boolean result;
            if (item == null) {
                item = myQueue.pull();
            }
            if (item != null) {
                try {
                    // On success, pauses 100 ms before the next element. On failure, retries the
                    // same element after 5 s unless stopping.
                    result = basicSend(item);
                    if (result) {
                        item = null;
                        sleep(100);
                    } else {
                        if (isAlive) {
                            sleep(5000);
                        }
                    }
                } catch (InterruptedException e) {
                }
            } else {
                pause();
            }
        }
    }

    /**
     * wake up waiting thread.
     */
    private synchronized void wake() {
        // notify() requires holding this monitor, which the synchronized modifier provides.
        notify();
    }

    /**
     * block thread until a new event arrives.
     */
    private synchronized void pause() {
        try {
            // wake() needs the same monitor, so a push whose wake comes after this check still
            // ends the wait.
            if (isAlive && myQueue.getSize() == 0) {
                wait();
            }
        } catch (InterruptedException e) {
            // do nothing.
        }
    }

    /**
     * This method is registered as a callback in the @see QueueSender.
     * 
     * @param info
     *            the describing object to be performed.
     * @return <code>true</code> if the queue can send on more element, else <code>false</code>. This may occur if the
     *         storge system for the information of the objects are unavailable.
     */
    protected abstract boolean basicSend(T info);

}
