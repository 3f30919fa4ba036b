// Part of the rating engine stand-in: the users of the manage server and their passwords.
package ericsson.ere.integration.receiver;

import java.util.concurrent.ConcurrentHashMap;

public class SessionHandler {

	private final ConcurrentHashMap<String, String> users = new ConcurrentHashMap<String, String>();

	public void addUser(String user, String password) {
		users.put(user, password);
	}

	public boolean isValid(String user, String password) {
		String known = users.get(user);
		return known != null && known.equals(password);
	}
}
