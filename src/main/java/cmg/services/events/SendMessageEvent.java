/*
 * Event that carries a message for a list of user names, with its text, the sender's name and an
 * info flag; every field is final, set once by the constructor and read back through getters.
 */
package cmg.services.events;

import cmg.services.Event;

import java.util.ArrayList;

public class SendMessageEvent extends Event {
	
	private static final long serialVersionUID = -3437087795168165230L;
	private final ArrayList<String> userNames;
	private final String messageText;
	private final String msgSenderName;
	private final boolean isInfoMessage;

	/**
	 * The list is kept as the same reference, so later changes the caller makes to it show through
	 * getUserNames.
	 */
	public SendMessageEvent(ArrayList<String> userNames, String messageText, String msgSenderName, boolean isInfoMessage) {
		this.userNames = userNames;
		this.messageText = messageText;
		this.msgSenderName= msgSenderName;
		this.isInfoMessage= isInfoMessage;
	}
	
	public ArrayList<String> getUserNames() {
		return userNames;
	}
	
	public String getMessageText() {
		return messageText;
	}
	
	public String getMsgSenderName() {
		return msgSenderName;
	}

	public boolean isInfoMessage() {
		return isInfoMessage;
	}
}
