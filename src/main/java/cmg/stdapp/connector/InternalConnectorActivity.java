package cmg.stdapp.connector;

import cmg.runtime.engine.activity.AbstractProcessingActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Activity;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Logger;

public class InternalConnectorActivity extends AbstractProcessingActivity implements ConnectorPeerAdapter, MapInput, MapOutput {

    /**
     * AVP code used to carry a serialized MapEvent between the connectors.
     */
    public static final int MAP_EVENT_AVP_CODE = 998;

    private Logger logger;
    /**
     * Read by getAdapter, which fails if routing happens after localCleanup has cleared it.
     */
    private ConnectorPeer ownPeer; // set to null on cleanup, before terminate is called
    private int connectTimeout = 10; // default value used when not connecting to the peer

    @Override
    protected void localInitialize() throws ActivitySetupException {
        logger = getLogger();

        ConnectorProfile cp = ((ConnectorProfile) getProfile());

        if (cp.connectToPeer.getBooleanValue()) {
            // connectToPeer was set to true, so we must have provided other peer's name
            // in this case, we also have to have a connect and a reconnect timeout value set
            connectTimeout = cp.connectTimeout.getIntValue();
            int reconnectInterval = cp.reconnectInterval.getIntValue();

            String msgPeerName = cp.activityName.getValueAsString();
            String configName = cp.configName.getValueAsString();
            // The peer name is built from the activity name and the configuration name, the same
            // way getConnectorID builds this side's ID.
            String peerName = ConnectorHelper.createName(msgPeerName, configName);

            ownPeer = new ConnectorPeerImpl(this, new PeerDefinition(peerName, connectTimeout, reconnectInterval), connectTimeout, getName(), logger);
        } else {
            // No peer definition is given when this side does not connect; it waits for the other
            // side instead.
            ownPeer = new ConnectorPeerImpl(this, null, connectTimeout, getName(), logger);
        }
    }

    @Override
    protected void localCleanup() {
        // The field is cleared before terminate is called, as the field comment requires.
        ConnectorPeer peer = ownPeer;
        ownPeer = null;
        peer.terminate();
    }

    @Override
    public String getConnectorID() {
        return ConnectorHelper.createName(getSystem().getName(), getSystem().getConfig().getName());
    }

    @Override
    protected ProcessingResults localProcess(Transaction transaction) {
        // This activity on top of the stack means the transaction is returning to it; anything
        // else means it is new here.
        if (!equals(transaction.peekStack())) {
            // this is a new transaction
            // put this activity on stack (we are the owner)
            transaction.pushStack(this);
        } else {
            // transaction comes back to the original owner (this activity)
            // pop out our activity
            transaction.popStack();
        }

        return ProcessingResults.SUCCESS;
    }

    @Override
    protected void route(Transaction transaction) {

        ConnectorPeerAdapter beingRoutedTo = getAdapter(transaction);
        if (null != beingRoutedTo) {
            beingRoutedTo.remoteRoute(transaction);
        }
    }

    private ConnectorPeerAdapter getAdapter(Transaction transaction) {
        if (equals(transaction.peekStack())) {
            // transaction still belongs to the original owner
            // if there is a connected adapter,
            // push it on the stack and return it to forward the transaction to it
            final ConnectorPeerAdapter adapter = ownPeer.getOrWaitForAssociate();
            if (adapter != null) {
                transaction.pushStack(adapter.getActivity());
            }
            return adapter;
        } else {
            // Popping removes the adapter that was pushed when the transaction was forwarded.
            Activity previous = transaction.peekStack() != null ? transaction.popStack() : null;
            if (previous instanceof ConnectorPeerAdapter)
                return (ConnectorPeerAdapter) previous;
            else
                return null;
        }
    }

    @Override
    public void remoteRoute(Transaction transaction) {
        // Calls super.route directly so getAdapter's stack handling does not run again.
        super.route(transaction);
    }

    public SignatureMetaData getSignature(Transaction transaction) {
        return ConnectorRequest.REQUEST_SIGNATURE;
    }

    public Collection<SignatureMetaData> listSupportedSignatures() {
        return Arrays.asList(ConnectorRequest.REQUEST_SIGNATURE);
    }
}
