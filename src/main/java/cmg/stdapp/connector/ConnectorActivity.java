/*
 * Activity registered with the runtime that builds one of three connector implementations from the
 * profile in setSystem and passes almost every call to it unchanged. With isExternal false it uses
 * the in-JVM connector; with isExternal true, connectToPeer picks the back end (true) or the front
 * end (false). setSystem must run before any forwarding method except getSystem, because impl is
 * null until then. activate and deactivate reach the implementation only when it is controllable.
 */
package cmg.stdapp.connector;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.authorisation.LicenseException;
import cmg.runtime.engine.RuntimeVisitor;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.activity.ControllableActivity;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Activity;
import cmg.services.Node;
import cmg.services.compiler.CompilerService;
import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.mapevent.EventFactory;
import cmg.util.RuntimeIniValues;

import java.util.Map;

/**
 * Delegates to an internal or external connector implementation chosen from the profile.
 */
public class ConnectorActivity implements Activity, ControllableActivity, MapInput, MapOutput {

    /**
     * Set by each setSystem call; a later call replaces it with a new instance.
     */
    private Activity impl;

    @Override
    public void setSystem(BaseSystem system) {
        ConnectorProfile profile = system.getProfile(ConnectorProfile.class);
        // isExternal=true with connectToPeer=false gives ExternalConnectorFrontEndActivity;
        // connectToPeer is not read when isExternal is false.
        if (profile.isExternal.getBooleanValue()) {
            if (profile.connectToPeer.getBooleanValue()) {
                this.impl = new ExternalConnectorBackEndActivity();
            } else {
                this.impl = new ExternalConnectorFrontEndActivity();
            }
        } else {
            this.impl = new InternalConnectorActivity();
        }
        // Hands the same system to the new implementation before any other call reaches it.
        this.impl.setSystem(system);
    }

    @Override
    public void initialize() throws LicenseException, Exception {
        this.impl.initialize();
    }

    /**
     * Each transaction goes straight to the implementation; no work is done here.
     */
    @Override
    public ProcessingResults process(Transaction transaction) {
        return this.impl.process(transaction);
    }

    @Override
    public void assignTo(String name) {
        this.impl.assignTo(name);
    }

    @Override
    public void attachProfileUpdateInspector(RuntimeVisitor visitor) {
        this.impl.attachProfileUpdateInspector(visitor);
    }

    @Override
    public String belongsTo() {
        return this.impl.belongsTo();
    }

    @Override
    public void cleanup() {
        this.impl.cleanup();
    }

    @Override
    public CompilerService getCompilerService() {
        return this.impl.getCompilerService();
    }

    @Override
    public EventFactory getEventFactory() {
        return this.impl.getEventFactory();
    }

    @Override
    public String getName() {
        return this.impl.getName();
    }

    @Override
    public Node getNode() {
        return this.impl.getNode();
    }

    @Override
    public ActivityProfile getProfile() {
        return this.impl.getProfile();
    }

    @Override
    public BaseSystem getSystem() {
        // No system yet before setSystem picks the implementation (the node asks before it sets one).
        return this.impl == null ? null : this.impl.getSystem();
    }

    @Override
    public boolean isTraceEnabled() {
        return this.impl.isTraceEnabled();
    }

    @Override
    public void releaseProfileUpdateInspector() {
        this.impl.releaseProfileUpdateInspector();
    }

    @Override
    public void setTraceEnabled(boolean traceEnabled) {
        this.impl.setTraceEnabled(traceEnabled);
    }

    @Override
    public void updateRuntimeProfile(RuntimeIniValues values)
    throws RuntimeProfileChangedException {
        this.impl.updateRuntimeProfile(values);
    }

    @Override
    public void activate() throws ActivitySetupException {
        // When the implementation is not controllable, this call does nothing.
        if (this.impl instanceof ControllableActivity) {
            ((ControllableActivity)this.impl).activate();
        }
    }

    @Override
    public void deactivate() {
        if (this.impl instanceof ControllableActivity) {
            ((ControllableActivity)this.impl).deactivate();
        }
    }

    /**
     * Returns the chosen implementation, or null before setSystem.
     */
    public Activity getImpl() {
        return this.impl;
    }

	@Override
	public void addTimeToMeterTransactionTotalTime(String meter, long time) {
		this.impl.addTimeToMeterTransactionTotalTime(meter, time);
	}

	@Override
	public void addTimeToMeterTransactionExecutionTime(String meter, long time) {
		this.impl.addTimeToMeterTransactionExecutionTime(meter, time);
	}

	@Override
	public void addTimeToMeterTransactionSetupTime(String meter, long time) {
		this.impl.addTimeToMeterTransactionSetupTime(meter, time);
	}

    /**
     * Returns the same request signature for every transaction, the one type also listed by
     * ConnectorAdapterInfo.
     */
    public SignatureMetaData getSignature(Transaction tx) {
        return ConnectorRequest.REQUEST_SIGNATURE;
    }

	/**
	 * Exists only to carry the ActivityInfo metadata, which names this class, its settings type
	 * and its two profiles; the body is empty.
	 */
	@ActivityInfo(
			name = "Connector Peer",
			category = "PROCESSING",
			activity = "cmg.stdapp.connector.ConnectorActivity",
			settings= "cmg.services.config.ProcessingConnectionRule",
			profiles = {"cmg.stdapp.connector.ConnectorProfile", "cmg.util.editor.NoteBookProfile"},
			displaytype = "RPC",
			licInfo = @LicenseInfo(lkeyser="CXC4010200/20", name="" ))
	public void getInfo() {
	}

	@Override
	public Map<String, String[]> getCounterDefinitionForPM() {
		throw new UnsupportedOperationException();
	}
}
