/*
 * Activity that should see no traffic. Any transaction it processes gets a look-up result code and
 * a text naming the activity added to its event, and is then discarded. It advertises the single
 * request signature SIGNATURE, both as its supported list and for every transaction, and its
 * cleanup does nothing.
 */
package cmg.services;

import cmg.runtime.engine.activity.AbstractSynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;

import java.util.Arrays;
import java.util.Collection;

public class PassiveActivity extends AbstractSynchronousActivity implements MapInput, MapOutput {
    
    public static final SignatureMetaData SIGNATURE = new BasicRequestSignature("Passive", "Passive", Integer.valueOf(0), "Request");

    protected void localInitialize() throws ActivitySetupException {
        initialize(1);
    }

    protected void localCleanup() {
    }

    protected ProcessingResults localProcess(final Transaction transaction) {
        MapEvent e = transaction.getEvent();
        e.addParameter("LookUpResultCode", Integer.valueOf(2));
        e.addParameter("LookUpResultDesc", "Activity:" + getName() + " is set to be passive, but got traffic.");
        return ProcessingResults.DISCARD;
    }

    public Collection<SignatureMetaData> listSupportedSignatures() {
        // Wraps the one signature in a fixed-size list; callers cannot add or remove entries.
        return Arrays.asList(new SignatureMetaData[]{SIGNATURE});
    }

    /**
     * Ignores the transaction and always returns SIGNATURE.
     */
    public SignatureMetaData getSignature(final Transaction transaction) {
        return SIGNATURE;
    }
}
