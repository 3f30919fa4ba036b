/*
 * Receives SNMP traps on a configured port and community and starts one engine transaction per
 * trap. localInitialize reads the port and community from SnmpCollProfile, binds an
 * SnmpTrapReceiver and registers this object as its trap listener. deactivate and localCleanup
 * detach and release the receiver and set it to null; activate rebuilds it from the cached
 * settings only when it is null. Each trap reaching receivedTrap gets a transaction carrying an
 * SNMPCollectorInfo and a MapEvent built from the trap's variable bindings and header fields.
 */
package cmg.stdapp.snmp;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;

import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.snmp2.SnmpException;

import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SNMPCollector extends AbstractInitialActivity implements MapOutput, TrapListener, ServiceInitiator {


	/**
	 * Set to null after deactivate or localCleanup; activate uses that to decide whether to build
	 * a new receiver.
	 */
	private SnmpTrapReceiver trapreceiver;

	/**
	 * Parameter names under which receivedTrap stores the trap's header fields in the MapEvent,
	 * next to the variable bindings keyed by OID.
	 */
	private static final String COMMUNITY = "Community";
	private static final String ENTERPRISEOID = "Oid";
	private static final String REMOTEHOST = "RemoteHost";
	private static final String REMOTEPORT = "RemotePort";
	private static final String REQUESTID = "RequestId";
	private static final String SPECIFICTYPE = "SpecificType";
	private static final String TRAPTYPE = "TrapType";
	private static final String UPTIME = "Uptime";
	private static final String VERSION = "Version";

	private Logger myLogger;

	/**
	 * Cached by localInitialize so that activate can rebind with the same settings without reading
	 * the profile again.
	 */
	private int portNumber;
	private String community;

	protected void localInitialize() throws ActivitySetupException {
		myLogger = getLogger();
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Initializing the SNMPCollector activity");

		SnmpCollProfile profile = (SnmpCollProfile) getProfile();
		this.portNumber = profile.portNumber.getIntValue();
		this.community = profile.community.getValueAsString();
		// The community is set before the port is bound, and the listener is added only after the
		// bind succeeds, so a failed bind throws ActivitySetupException with no listener
		// registered.
		trapreceiver = new SnmpTrapReceiver();
		trapreceiver.setCommunity(community);
		try {
			trapreceiver.setPortWithExceptionMsg(portNumber);
		} catch (SnmpException se) {
			myLogger.severe("Unable to bind the SNMP listener to the configured port : " + se);
			throw new ActivitySetupException("Unable to bind the SNMP listener to the configured port : " + se);
		} catch (Exception e) {
			myLogger.severe("Exception occurred while trying to bind SNMP listener to the configured port : " + e);
			throw new ActivitySetupException("Exception occurred while trying to bind SNMP listener to the configured port : " + e);
		}
		trapreceiver.addTrapListener(this);

	}

	/**
	 * Reads myLogger without a null check, unlike deactivate, so it relies on localInitialize
	 * having run.
	 */
	protected void localCleanup() {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Going to cleanup the SNMPCollector activity");

		if (trapreceiver != null) {
			// The listener is detached and the receiver is released, so activate() will create a
			// new one.
			trapreceiver.removeTrapListener(this);
			trapreceiver.releaseResources();
			trapreceiver = null;
		}

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("SNMP collector activity cleaned ..");
	}

	/**
	 * Returns SUCCESS without touching the transaction; the trap's data reaches the transaction
	 * through begin in receivedTrap.
	 */
	protected ProcessingResults localProcess(Transaction transaction) {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside the localProcess method of SNMPCollector activity");
		return ProcessingResults.SUCCESS;
	}

	public void transactionFailed(Transaction transaction) {
	}

	public void transactionFinished(Transaction transaction) {
	}

	public void transactionTimeout(Transaction transaction) {
	}

	/**
	 * Relies on localInitialize having set myLogger, portNumber and community. If a receiver
	 * already exists nothing happens, so a second call does not bind the port again.
	 */
	public void activate() throws ActivitySetupException {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Activating the SNMPCollector activity and start SNMPTrapReceiver which will listen to the SNMP traps.");
		if (trapreceiver == null) {
			trapreceiver = new SnmpTrapReceiver();
			trapreceiver.setCommunity(community);
			try {
				trapreceiver.setPortWithExceptionMsg(portNumber);
			} catch (SnmpException se) {
				myLogger.severe("Unable to bind the SNMP listener to the configured port : " + se);
				throw new ActivitySetupException("Unable to bind the SNMP listener to the configured port : " + se);
			} catch (Exception e) {
				myLogger.severe("Exception occurred while trying to bind SNMP listener to the configured port : " + e);
				throw new ActivitySetupException("Exception occurred while trying to bind SNMP listener to the configured port : " + e);
			}
			trapreceiver.addTrapListener(this);
		}
	}

	/**
	 * Checks myLogger for null, so it can run before localInitialize. A repeated call finds
	 * trapreceiver null and does nothing.
	 */
	public void deactivate() {
		if (myLogger != null)
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Deactivating the SNMPCollector activity and stop listening to SNMP traps");
		if (trapreceiver != null) {
			trapreceiver.removeTrapListener(this);
			trapreceiver.releaseResources();
			trapreceiver = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adventnet.snmp.beans.TrapListener#receivedTrap(com.adventnet.snmp.beans.TrapEvent)
	 */

	public void receivedTrap(TrapEvent event) {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Received a trap in SNMPCollector activity");
		// The transaction is created before the event is built. If creation fails through
		// congestion or any other exception, the trap's header fields are logged and the trap is
		// dropped with no MapEvent made.
		MasterTransaction transaction = null;
		try {
			transaction = createTransaction(new SNMPCollectorInfo(event, this, getShortName()));
		} catch (CongestionException ce) {
			myLogger.severe("Congestion occurred while creating transaction in SNMP Collector, discarding map event. " + ce);
			myLogger.severe(event.getEnterprise() + " " + event.getRemoteHost() + " " + event.getRemotePort() + " " + event.getReqid()
			      + " " + event.getSpecificType() + " " + event.getTrapType() + " " + event.getUpTime() + " " + event.getVersion() + " ");
			return;
		} catch (Exception e) {
			myLogger.severe("Unexpected exception occurred while creating transaction in SNMP Collector, discarding map event. " + e);
			myLogger.severe(event.getEnterprise() + " " + event.getRemoteHost() + " " + event.getRemotePort() + " " + event.getReqid()
			      + " " + event.getSpecificType() + " " + event.getTrapType() + " " + event.getUpTime() + " " + event.getVersion() + " ");
			return;
		}

		MapEvent mapEvent = getEventFactory().createEvent();
		// Walks the variable bindings from index 0 until getVariable returns null. A trap with two
		// bindings adds entries 0 and 1 and stops at 2.
		int i = 0;
		while (event.getVariable(i) != null) {
			mapEvent.addParameter(event.getObjectID(i), event.getVariable(i));
			i++;
		}

		mapEvent.addParameter(COMMUNITY, event.getCommunity());
		mapEvent.addParameter(ENTERPRISEOID, event.getEnterprise());
		mapEvent.addParameter(REMOTEHOST, event.getRemoteHost());
		mapEvent.addParameter(REMOTEPORT, event.getRemotePort() + "");
		mapEvent.addParameter(REQUESTID, event.getReqid() + "");
		mapEvent.addParameter(SPECIFICTYPE, event.getSpecificType() + "");
		mapEvent.addParameter(TRAPTYPE, event.getTrapType() + "");
		mapEvent.addParameter(UPTIME, event.getUpTime() + "");
		mapEvent.addParameter(VERSION, event.getVersion() + "");

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("MapEvent for SNMP Collector : " + mapEvent.toString());

		// Reached only when creating the transaction succeeded, so transaction is non-null here.
		transaction.begin(mapEvent);
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("SNMP transaction started.");

	}

	public String getIdentifier() {
		return SNMPAdapterInfo.ID;
	}

	/**
	 * Builds a new fixed-size list on each call holding the one trap signature, the same one
	 * SNMPAdapterInfo reports.
	 */
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(new SignatureMetaData[] {
			SNMPCollectorInfo.REQ_SIGNATURE_SNMP_REQUEST_STATE
		});
	}

	/**
	 * The method body is empty; it exists to carry the registration metadata. That metadata names
	 * this class as the activity, SNMPConnection as its connection rule, and SnmpCollProfile plus
	 * a notebook profile as its profiles.
	 */
	@ActivityInfo(

			name = "SNMP",

			category = "PROXY",

			activity = "cmg.stdapp.snmp.SNMPCollector",

			settings = "cmg.stdapp.snmp.SNMPConnection",

			profiles = {
			      "cmg.stdapp.snmp.SnmpCollProfile",
			      "cmg.util.editor.NoteBookProfile"
			},

			displaytype = "",

			licInfo = @LicenseInfo(lkeyser = "CXC4010200/11", name = ""))
	public void getInfo() {

	}
}
