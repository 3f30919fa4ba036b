/*
 * No-op tracker: every method, including the timer run, returns without effect, so nothing is
 * tracked or logged.
 */
package cmg.stdapp.abm.debug;

import cmg.protocols.abm.messages.AbmMessage;

public class DebugDummy extends AbstractDebug {

	@Override
	public void addMessage(AbmMessage aMessage) {
		// NOP
	}

	@Override
	public void cleanup() {
		// NOP
	}

	@Override
	public void expireMessage(String aMessageId) {
		// NOP
	}

	@Override
	public void removeMessage(String aMessageId) {
		// NOP
	}

	@Override
	public void run() {
		// NOP
	}

}
