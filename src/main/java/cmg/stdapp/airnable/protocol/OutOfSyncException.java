/*
 * IOException subclass that Message.read throws when a 0xAA start marker is missing.
 */
package cmg.stdapp.airnable.protocol;

import java.io.IOException;

public class OutOfSyncException extends IOException {

	private static final long serialVersionUID = 7745843307858837129L;

	public OutOfSyncException(String msg) {
		super(msg);
	}
}
