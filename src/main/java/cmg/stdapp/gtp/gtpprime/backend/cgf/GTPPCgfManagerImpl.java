package cmg.stdapp.gtp.gtpprime.backend.cgf;

import cmg.stdapp.gtp.gtpprime.backend.GTPBackendAlarms;
import cmg.stdapp.gtp.gtpprime.transport.DestinationKey;
import cmg.util.distribution.counter.CounterHandlerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps three views of the same CGFs: all by address, active ones keyed by current priority, and
 * inactive ones in a list. A CGF is in the priority map or the inactive list, never both after a
 * status change.
 */
public class GTPPCgfManagerImpl implements GTPPCgfManager, CGFStatusListener {

	/** List of In active CGFs for the activity */
	private ArrayList<CGF> inActiveCGFList;
	/**
	 * SortedMap with Priority as key and CGF as value containing the list of
	 * Active CGFs for the activity
	 */
	private TreeMap<Integer, CGF> activeCGFPriorityMap;
	/** Map of all CGFs defined by the user */
	private HashMap<String, CGF> allCGFMap;
	/**
	 * Map to store the CGF that are redirected along with the CGF from which the
	 * redirection occurs
	 */
	private HashMap<String, CGF> redirectionMap;

	/** Logger used for logging the information */
	private Logger myLogger;

	/** Property object contain all the properties for the activity */
	private final GTPPCGFManagerProperty property;
	private final GTPBackendAlarms gtpBackendAlarms;
	private CounterHandlerInterface backEndCounterHandler;

	public GTPPCgfManagerImpl(GTPPCGFManagerProperty property,
			GTPBackendAlarms gtpBackendAlarms, Logger myLogger,
			CounterHandlerInterface backEndCounterHandler) {

		this.property = property;
		this.gtpBackendAlarms = gtpBackendAlarms;
		this.myLogger = myLogger;
		this.backEndCounterHandler = backEndCounterHandler;
		this.redirectionMap = new HashMap<String, CGF>();
		// With a null or empty node list the maps stay null, so most methods then throw
		// NullPointerException; getCGF and getAllCGF instead throw CGFNotFoundException.
		init(property.getCgfNodes());
	}

	/**
	 * This method initialize the CGFManager by performing all the required tasks
	 * like creating CGFList etc.
	 */
	private void init(ArrayList<CGFProperty> cgfPropertyList) {

		// Returns before the maps are created, so earlier maps are kept when the list is empty.
		if (cgfPropertyList == null || cgfPropertyList.size() == 0) {
			return;
		}
		// Old CGFs have their echo and transport stopped before the maps are replaced.
		if (allCGFMap != null) {
			cleanup();
		}
		this.activeCGFPriorityMap = new TreeMap<Integer, CGF>();
		this.allCGFMap = new HashMap<String, CGF>();
		this.inActiveCGFList = new ArrayList<CGF>(1);

		for (CGFProperty cgfProperty : cgfPropertyList) {

			DestinationKey destinationKey = cgfProperty.getDestinationKey();

			if (destinationKey != null) {

				try {

					CGF cgf = new CGF(cgfProperty, property, gtpBackendAlarms,
							myLogger);
					cgf.addListener(this);
					// Every CGF starts as ACTIVE, so the alarm is ceased before the node is put in
					// the active map.
					ceaseAlarm(CGFStatus.ACTIVE, "Initializing CGF", cgf);
					// Two nodes with the same priority share one key, and the later one replaces
					// the earlier in the active map.
					activeCGFPriorityMap.put(cgf.getCurrentPriority(), cgf);
					allCGFMap.put(destinationKey.getIpAddress(), cgf);
					// Initialized after registration, so a status event raised during initialize
					// finds the CGF in allCGFMap.
					cgf.initialize();
					if (property.isEchoEnabled()) {
						cgf.startEcho();
					}
				} catch (CGFInitializationException e) {
					myLogger.log(Level.SEVERE,
							"Unable to initialize CGF:" + destinationKey.toString(),
							e);
				}

			}
		}

	}

	/**
	 * This method is used to set the status of CGF.
	 */
	public synchronized void setCGFStatus(String ipAddress, CGFStatus status,
			CGFStatusChangeReason reason) throws CGFNotFoundException {

		CGF cgf = getCGF(ipAddress);
		if (status.equals(CGFStatus.ACTIVE)) {
			// A CGF that comes back undoes any redirection made away from it, so redirected-to
			// CGFs get their configured priority back.
			resetRedirection(ipAddress);
			// The transport restart, alarm cease and counter run only on a real OUT_OF_ORDER to
			// ACTIVE change.
			if (inActiveCGFList.remove(cgf)) {
				/* If Active again restart transport */
				try {
					cgf.initialize();
				} catch (CGFInitializationException e) {
					myLogger
							.log(
									Level.SEVERE,
									"Unable to initialize the transport while activating CGF:"
											+ cgf.toString(), e);
				}
				ceaseAlarm(status, reason.getValue(), cgf);
				backEndCounterHandler.increaseCGFStatusChangedCount();
			}
			cgf.setActive(true);
			cgf.setEchoResponseRecieved(true);
			startEchoPolling(ipAddress);
			// Put in again on every call; if the redirection was undone this maps the CGF under
			// its current priority.
			activeCGFPriorityMap.put(cgf.getCurrentPriority(), cgf);
		} else if (status.equals(CGFStatus.OUT_OF_ORDER)) {
			if (!inActiveCGFList.contains(cgf)) {
				inActiveCGFList.add(cgf);
			}
			CGF removedCgf = activeCGFPriorityMap.get(cgf.getCurrentPriority()) == cgf
					? activeCGFPriorityMap.remove(cgf.getCurrentPriority()) : null;
			cgf.setActive(false);
			// The alarm and counter run only if the CGF was active, so repeated OUT_OF_ORDER
			// reports raise one alarm.
			if (removedCgf != null) {
				raiseAlarm(status, reason.getValue(), cgf);
				backEndCounterHandler.increaseCGFStatusChangedCount();
			}
		}

	}

	public void handleRedirection(String ipAddress) throws CGFNotFoundException {
		// The redirection is undone before the CGF is marked out of order, so its entry leaves the
		// priority map under the priority it already holds.
		resetRedirection(ipAddress);
		setCGFStatus(ipAddress, CGFStatus.OUT_OF_ORDER,
				CGFStatusChangeReason.REDIRECTION_REQUEST);
		getCGF(ipAddress).cleanUp();
	}

	/**
	 * This method is used to get the status of the CGF
	 */

	public CGFStatus getCGFStatus(String ipAddress) throws CGFNotFoundException {
		CGF cgf = getCGF(ipAddress);
		// Status is taken from the priority map, not from the CGF's own flag.
		if (activeCGFPriorityMap.containsValue(cgf)) {
			return CGFStatus.ACTIVE;
		} else {
			return CGFStatus.OUT_OF_ORDER;
		}
	}

	/**
	 * This method is used to retrieve Primary CGF from the list
	 */
	public CGF getPrimaryCGf() throws CGFNotFoundException {

		CGF primaryCGF = null;
		if (activeCGFPriorityMap.firstEntry() != null)
			primaryCGF = activeCGFPriorityMap.firstEntry().getValue();
		if (primaryCGF == null)
			throw new CGFNotFoundException("There is no Primary/Active CGF");
		return primaryCGF;
	}

	/**
	 * This method is used to get CGF which priority is just less then current
	 * CGF.
	 */
	public CGF getNextCGF(CGF initialCGF) throws CGFNotFoundException {

		if (initialCGF == null) {
			return getPrimaryCGf();
		}
		CGF cgf = null;
		Map.Entry<Integer, CGF> entry = activeCGFPriorityMap
				.ceilingEntry(initialCGF.getCurrentPriority());
		if (entry != null && entry.getValue().equals(initialCGF)) {
			entry = activeCGFPriorityMap.higherEntry(initialCGF
					.getCurrentPriority());
		}
		if (entry != null)
			cgf = entry.getValue();
		if (cgf == null)
			throw new CGFNotFoundException("There is no CGF left");
		return cgf;
	}

	/**
	 * This method is used to get the list of CGF based on the Status of the CGF
	 */
	public ArrayList<CGF> getListOfCGF(CGFStatus status) {
		if (status.equals(CGFStatus.ACTIVE)) {
			return (getActiveCGFList());
		} else if (status.equals(CGFStatus.OUT_OF_ORDER)) {
			return inActiveCGFList;
		}
		// Unreachable for the two defined statuses.
		return null;
	}

	/**
	 * This method is used to assign the priority of the CGF.
	 */

	public void assignPriority(String redirectedFrom, String redirectedTo)
			throws CGFNotFoundException {

		// The to-CGF takes the from-CGF's current priority only if it is not ranked better already
		// (compareTo >= 0).
		CGF fromCGF = getCGF(redirectedFrom);
		CGF toCGF = getCGF(redirectedTo);
		// priority assigned should be less(greater number) or equal to previously
		// assigned priority.
		if (toCGF.compareTo(fromCGF) >= 0) {

			// first reset the redirection done for the cgf. i.e if primary cgf has
			// been assigned to this cgf then change the priority back to before
			// assigning
			resetRedirection(redirectedFrom);
			// now change priority of the CGF
			setCGFPriority(toCGF, fromCGF.getCurrentPriority());

			// store the redirection history
			redirectionMap.put(redirectedFrom, toCGF);
		}

	}

	/**
	 * Method to set the priority of cgf. If the cgf is in activeCGFList then it
	 * is also reset in the priority map
	 * 
	 * @param cgf
	 * @param priority
	 */
	private synchronized void setCGFPriority(CGF cgf, int priority) {
		// if cgfToBeChanged is present in activeCGFList then this call will remove
		// it but it it is not present then it in no way affects our functionality
		CGF removed = activeCGFPriorityMap.get(cgf.getCurrentPriority()) == cgf
				? activeCGFPriorityMap.remove(cgf.getCurrentPriority()) : null;
		// The priority is changed only after removal, because the map is keyed by the old value.
		cgf.setCurrentPriority(priority);
		if (removed != null) {
			activeCGFPriorityMap.put(cgf.getCurrentPriority(), cgf);
		}

	}

	/**
	 * Method to reset the redirection i.e to the state before assigning.
	 * 
	 * @param ipAddress
	 */
	private void resetRedirection(String ipAddress) {

		// see whether any redirection had been done
		CGF redirectedCgf = redirectionMap.get(ipAddress);
		if (redirectedCgf != null) {
			// getPriority is the configured value, so the redirected-to CGF returns to its
			// original rank.
			setCGFPriority(redirectedCgf, redirectedCgf.getPriority());
			// need to remove from map
			redirectionMap.remove(ipAddress);
		}

	}

	/**
	 * Method for Raising the Alarm
	 * 
	 * @param status
	 * @param reason
	 * @param cgf
	 */
	private void raiseAlarm(CGFStatus status, String reason, CGF cgf) {
		logfiner("CGFManager: Changing Status of CGF:" + cgf.toString() + " to "
				+ status.getStatus() + ".Reason: " + reason);
		logfiner("Raising Alarm for change of Status of CGF:" + cgf.toString()
				+ " from ACTIVE to OUT_OF_ORDER.Reason: " + reason);
		gtpBackendAlarms.raiseAlarmForCGF(property.getActivityName() + ":"
				+ cgf.toString(), "The CGF has become OUT OF ORDER.Reason: "
				+ reason, CGFStatus.OUT_OF_ORDER);
	}

	/**
	 * Method for Ceasing the alarm
	 * 
	 * @param status
	 * @param reason
	 * @param cgf
	 */
	private void ceaseAlarm(CGFStatus status, String reason, CGF cgf) {
		logfiner("CGFManager: Changing Status of CGF:" + cgf.toString() + " to "
				+ status.getStatus() + ".Reason: " + reason);
		logfiner("Ceasing Alarm for change of Status of CGF:" + cgf.toString()
				+ " from OUT_OF_ORDER to ACTIVE.Reason: " + reason);
		gtpBackendAlarms.raiseAlarmForCGF(property.getActivityName() + ":"
				+ cgf.toString(), "The CGF has become Active.Reason: " + reason,
				CGFStatus.ACTIVE);
	}

	/**
	 * Re-initializes the manager with the given CGF node list.
	 */
	public void resetPriorityALL(ArrayList<CGFProperty> list) {
		// Goes through init, so the empty-list rule of init applies here too.
		init(list);
	}

	/**
	 * This methods returns the CGF object corresponding to the IP address given.
	 */

	public CGF getCGF(String ipAddress) throws CGFNotFoundException {
		if (allCGFMap != null && allCGFMap.size() != 0) {
			CGF cgf = allCGFMap.get(ipAddress);
			if (cgf != null)
				return cgf;
		}
		throw new CGFNotFoundException("CGF not found for the ipaddress:"
				+ ipAddress);
	}

	/**
	 * This method is used to get the list of all the CGF objects
	 */

	public Map<String, CGF> getAllCGF() throws CGFNotFoundException {
		if (allCGFMap != null && allCGFMap.size() != 0) {
			return allCGFMap;
		}
		throw new CGFNotFoundException("CGF List is Empty");
	}

	private ArrayList<CGF> getActiveCGFList() {

		// Copy in priority order; changes to it do not touch the map.
		return new ArrayList<CGF>(this.activeCGFPriorityMap.values());
	}

	/**
	 * This method is used to start sending Echo Request periodically to the CGF.
	 * 
	 */
	public void startEchoPolling(String ipAddress) throws CGFNotFoundException {
		CGF cgf = getCGF(ipAddress);
		if (property.isEchoEnabled()) {
			cgf.startEcho();
		}

	}

	/**
	 * This method is used to stop sending Echo Request periodically to the CGF.
	 */
	public void stopEchoPolling(String ipAddress) throws CGFNotFoundException {

		getCGF(ipAddress).stopEcho();

	}

	/**
	 * We want to use this class only as messege passer. Therefore this method
	 * which is fired on publishing the event on the CGF class just calls
	 * {@link GTPPCgfManager#setCGFStatus(String, CGFStatus, CGFStatusChangeReason)}
	 * method with the same information
	 */
	public void cgfStatusChanged(String ipAddress, CGFStatus status,
			CGFStatusChangeReason reason) throws CGFNotFoundException {
		// Runs synchronized through setCGFStatus, so CGF events and direct calls do not
		// interleave.
		this.setCGFStatus(ipAddress, status, reason);
	}

	@Override
	public void cleanup() {
		for (Map.Entry<String, CGF> entry : allCGFMap.entrySet()) {
			CGF value = entry.getValue();
			value.stopEcho();
			value.cleanUp();
		}
		// After cleanup the maps are null; later calls to most methods throw NullPointerException.
		activeCGFPriorityMap = null;
		inActiveCGFList = null;
		allCGFMap = null;
	}

	private void logfiner(String s) {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer(s);
	}

}
