/*
 * Decouples logging callers from a slower wrapped Handler: publish puts records on a queue, and a
 * daemon worker thread started by the constructor takes them one at a time and forwards them to
 * the wrapped handler. A ReentrantLock is held around each forward, so a caller can hold it with
 * lockWriting, swap the target with updateHandler or removeHandler, and release it with
 * unlockWriting. close enqueues a sentinel record and waits on a latch until the worker has
 * published the remaining records, closed the wrapped handler and released the latch.
 */
package cmg.logging.handlers;

import cmg.logging.LoggerFactory;
import cmg.logging.records.NullLogRecord;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class BufferHandler extends Handler implements Runnable {
    private static final String LOGGER_NAMESPACE = "module.Logging.Asynchronous Handler";
    /**
     * Created by getLogger on the first warning or error, then reused.
     */
    private Logger myLogger = null;

    private final BlockingQueue<LogRecord> listRecords;
    private Handler handler;
    /**
     * Cleared by close so that later publish calls drop records without logging; set again by
     * unlockWriting.
     */
    private boolean canPublish;
    /**
     * When true, publish drops a record if the queue is full instead of blocking the caller.
     */
    private boolean myBounded;

    /**
     * A sentinel that run compares by identity and never forwards; this one static instance serves
     * every BufferHandler.
     */
    private static final NullLogRecord INTERRUPT_RECORD = new NullLogRecord();

    // Lock used when updating the handler
    private final Lock lock = new ReentrantLock();
    // Latch to signal to close
    private CountDownLatch shutDownLatch = null;

    /**
     * Passes bounded as false, so publish blocks while the queue is full; capacity comes before
     * name here but after it in the other constructor.
     */
    public BufferHandler(Handler handler, int capacity, String name) {
        this(handler, name, capacity, false);
    }

    public BufferHandler(Handler handler, String name, int capacity, boolean bounded) {
        this.handler = handler;
        this.canPublish = true;
        // LinkedBlockingQueue rejects a capacity of zero or less with IllegalArgumentException, so
        // no worker thread is started in that case.
        this.listRecords = new LinkedBlockingQueue<LogRecord>(capacity);
        this.myBounded = bounded;

        Thread worker = new Thread(this, "BufferHandler-" + name);
        worker.setDaemon(true); // a tool's JVM ends with its main; exit closes the handler, which drains the queue
        worker.start();
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void publish(LogRecord record) {
        try {
            if (this.canPublish) {
                if (this.myBounded) {
                    // offer returns false at once on a full queue, so with capacity 100 and 100
                    // records waiting, the 101st is dropped and a warning is logged.
                    if (!(this.listRecords.offer(record))) {
                        getLogger().warning("Ignored a logRecord. Queue capacity reached.");
                    }
                } else {
                    // put waits for space; if the caller is interrupted while waiting, the empty
                    // catch below drops the record without logging.
                    this.listRecords.put(record);
                }
            }
        } catch (InterruptedException e) {}
    }

    private Logger getLogger() {
        if (null == myLogger) {
            myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
        }
        return myLogger;
    }

    @Override
    public void flush() {}

    @Override
    // Closes this handler. It will wait till the queue has been flushed before
    // finishing.
    public void close() throws SecurityException {
        this.canPublish = false;

        // Only the first call creates the latch and waits on it; a later call returns at once,
        // even while the first is still waiting.
        if (null == this.shutDownLatch) {
            this.shutDownLatch = new CountDownLatch(1);

            try {
                // The sentinel wakes a worker blocked in take, so that it sees the non-null latch
                // and leaves its loop; put still waits if the queue is full.
                this.listRecords.put(INTERRUPT_RECORD);
                // wait till everything done
                this.shutDownLatch.await();
            } catch (InterruptedException e) {
            } catch (IllegalStateException e) {
                getLogger().warning("Ignored a logRecord. Queue capacity reached.");
            }
        }
    }

    /**
     * Closes the current target and leaves the field null; call it while writing is locked and set
     * a new target with updateHandler before unlocking.
     */
    public void removeHandler() {
        if (null != this.handler) {
            this.handler.close();
        }
        this.handler = null;
    }

    // Tell the buffer to stop logging whilst switching handlers
    public void lockWriting() {
        // Holding this lock stalls the worker before its next forward, because run takes the same
        // lock around each handler.publish; the lock is reentrant, so each lockWriting needs a
        // matching unlockWriting from the same thread.
        this.lock.lock();
    }

    public void unlockWriting() {
        this.lock.unlock();
        // Sets canPublish to true whatever its value was before.
        this.canPublish = true;
    }

    /**
     * Takes no lock itself; call it between lockWriting and unlockWriting so the worker is not
     * publishing to the old handler during the swap.
     */
    public void updateHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        do {
            try {
                // Blocks until a record arrives; the latch is checked only after take returns,
                // which is why close enqueues the sentinel.
                LogRecord record = this.listRecords.take();
                if (record != INTERRUPT_RECORD) {
                    // Lock access to this.handler
                    this.lock.lock();
                    try {
                        this.handler.publish(record);
                    } finally {
                        this.lock.unlock();
                    }
                }
            } catch (InterruptedException e) {
            } catch (RuntimeException e) {
                // A RuntimeException from the wrapped handler is logged with its full stack trace
                // and the loop goes on, so one failing record does not stop the worker.
                StackTraceElement[] stackTrace = e.getStackTrace();
                StringBuilder builder = new StringBuilder();
                builder.append(e.toString()).append("\n");
                for (int i = 0; i < stackTrace.length; i++) {
                    builder.append(stackTrace[i].toString()).append("\n");
                }
                getLogger().severe("An unchecked exception occurred: " + builder.toString());
            }

        } while (null == this.shutDownLatch);

        // If close created the latch while the worker was taking an ordinary record, the loop can
        // end with the sentinel still queued, so the drain below skips it.
        try {
            // With no handler set, queued records are left unpublished and the field is only set
            // to null.
            if (null != this.handler) {
                for (LogRecord record : listRecords) {
                    if (record != INTERRUPT_RECORD) {
                        this.handler.publish(record);
                    }
                }

                listRecords.clear();
                this.handler.close();
            }
            this.handler = null;
        } finally {
            // Counting down in finally releases the thread waiting in close even if the drain or
            // handler.close throws.
            this.shutDownLatch.countDown();
        }
    }
}
