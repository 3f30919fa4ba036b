package cmg.stdapp.http.server.util;

import cmg.services.ActivityImpl;

import java.util.HashMap;

public class ParentFinder {

	private static ParentFinder parentFinder;
	private HashMap<Integer, ActivityImpl> parentPort = new HashMap<Integer, ActivityImpl>();

	/**
	 * Returns the parent finder instance.
	 * 
	 * @return parentFinder
	 */
	public static ParentFinder getInstance() {
		// Lazy creation without synchronization; concurrent first calls can create separate
		// instances.
		if (parentFinder == null) {
			parentFinder = new ParentFinder();

		}
		return parentFinder;
	}

	/**
	 * Register the front end HTTPServer
	 * 
	 * @param id
	 * @param committer
	 * @throws Exception
	 */
	public synchronized void registerHTTPfrontend(Integer id, ActivityImpl committer) throws Exception {

		// A port may be registered once only; a second front end on the same port is refused until
		// cleanup clears the map.
		if (parentPort.containsKey(id)) {
			throw new Exception("Only 1 HTTP front-end is allowed for each port. " + id.intValue());
		}
		parentPort.put(id, committer);

	}

	/**
	 * Get backend committer from port.
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public ActivityImpl getCommitter(Integer id) throws Exception {
		// Unlike registration, lookup is not synchronized.
		if (parentPort.containsKey(id)) {
			return parentPort.get(id);
		} else {
			throw new Exception("No committer was found for port " + id.intValue());
		}
	}

	/**
	 * Cleanup and clear all backend committer from ParentFinder.
	 */
	public void cleanup() {
		parentPort.clear();

	}

}
