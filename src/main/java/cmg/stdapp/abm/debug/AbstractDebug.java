/*
 * Contract for tracking messages by id through add, remove, expire and clear, runnable as a
 * TimerTask.
 */
package cmg.stdapp.abm.debug;

import cmg.protocols.abm.messages.AbmMessage;

import java.util.TimerTask;

public abstract class AbstractDebug extends TimerTask {

	abstract public void cleanup();

	abstract public void addMessage(AbmMessage aMessage);

	abstract public void removeMessage(String aMessageId);

	abstract public void expireMessage(String aMessageId);

}
