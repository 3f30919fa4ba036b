package cmg.protocols.dutp;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as a queue in the underlying @see ArrayList<T>
 * 
 * @param <T>
 */
public class Queue<T> {

    private List<T> myQueue = new ArrayList<T>();
    /**
     * The capacity limit, not the element count; getSize() returns the count.
     */
    private int mySize;

    /**
     * Creates a simple <code>Queue</code> wrapper the <code>ArrayList</code>
     * 
     * @param size the size of the queue.
     */
    public Queue(int size) {
        mySize = size;
    }

    /**
     * The number of elements currently queued.
     * 
     * @return the number of queued elements.
     */
    public synchronized int getSize() {
        return myQueue.size();
    }

    /**
     * Resets the queue size.
     * 
     * @param size
     */
    public void setSize(int size) {
        // Shrinking below the current count drops nothing. Further pushes are rejected until pulls
        // bring the count under the new limit.
        this.mySize = size;
    }

    /**
     * Append a new element to the queue. Throws if no space is available on the queue.
     * 
     * @param item
     * @throws QueueFullException
     */
    public synchronized void push(T item) throws QueueFullException {
        // A limit of zero or less rejects every push.
        if (myQueue.size() < mySize) {
            myQueue.add(item);
        } else {
            throw new QueueFullException("Queue full!");
        }

    }

    /**
     * Removes the first element from the queue. If the queue is empty <code>null</code> is returned. The method is not
     * blocking.
     * 
     * @return the first element in the queue or <code>null</code>;
     */
    public synchronized T pull() {
        if (myQueue.size() > 0) {
            // Takes from index 0, so items leave in the order they were pushed. remove(0) shifts
            // the remaining elements down.
            T item = myQueue.get(0);
            myQueue.remove(0);
            return item;
        } else {
            return null;
        }
    }

}
