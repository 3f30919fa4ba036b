/*
 * Holds a shared list of PDUProcessor objects in which each processor appears at most once, with
 * every read and write locking the list itself.
 */
package cmg.protocols.smpp;

import java.util.Vector;

public class PDUProcessorGroup {
	private Vector<PDUProcessor> processors = null;

	public PDUProcessorGroup() {
		processors = new Vector<PDUProcessor>();
	}

	public PDUProcessorGroup(int initSize) {
		processors = new Vector<PDUProcessor>(initSize);
	}

	/**
	 * The contains check and the add share one lock, so two threads adding the same processor
	 * cannot both insert it.
	 */
	public void add(PDUProcessor processor) {
		synchronized (processors) {
			if (processors.contains(processor) == false) {
				processors.add(processor);
			}
		}
	}

	public void remove(PDUProcessor processor) {
		synchronized (processors) {
			processors.remove(processor);
		}
	}

	public int count() {
		int count = 0;
		synchronized (processors) {
			count = processors.size();
		}
		return count;
	}

	/**
	 * Count and get lock separately, so a removal between them can shift indexes; an index out of
	 * range makes Vector throw ArrayIndexOutOfBoundsException.
	 */
	public PDUProcessor get(int index) {
		PDUProcessor processor;
		synchronized (processors) {
			processor = processors.get(index);
		}
		return processor;
	}
}
