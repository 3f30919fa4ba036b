/*
 * Hands out one process-wide sequence number per call, starting at 0 and wrapping from 65535 back
 * to 0, under a lock.
 */
package cmg.stdapp.gtp.gtpprime.backend;

public class SequenceNumberGenerator {

	private static SequenceNumberGenerator ref = new SequenceNumberGenerator();

	private int counter = -1;

	private SequenceNumberGenerator() {

	}

	public static SequenceNumberGenerator getInstance() {
		return ref;
	}

	public synchronized int getSequenceNumber() {
		counter++;
		counter = counter % (256 * 256);
		return counter;
	}

}
