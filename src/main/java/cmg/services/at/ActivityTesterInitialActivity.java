/*
 * Supplies the initial activity that heads activity-tester transactions. Its localProcess returns
 * null, and it ignores lifecycle and transaction callbacks. One constructor builds its system from
 * a configuration name with a private placeholder system type. The other copies a template system
 * type found by name in the service model and binds the result to the configuration.
 */
package cmg.services.at;

import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.model.SystemType;

import java.util.Arrays;
import java.util.Collection;

/**
 * Initial activity class, which is used as start activity for
 * transaction if transaction was started by an activity tester.
 */
public class ActivityTesterInitialActivity extends AbstractInitialActivity {

    /**
     * The only signature returned by listSupportedSignatures.
     */
    public static final SignatureMetaData SIGNATURE = new BasicRequestSignature(
            "Request",
            "Request. ",
            1,
            "Request");

    /**
     * Any exception while building the system is printed and swallowed, so the instance may be
     * left without system, configuration or name; the name becomes confName +
     * "/ActivityTesterDummyActivity".
     */
    public ActivityTesterInitialActivity(String confName) {
        try {
            this.setSystem(
                    new BaseSystem(
                            "ActivityTesterDummyActivity",
                            new ATSystemType(),
                            null));
            this.setConfiguration(confName);
            this.setName(confName + "/ActivityTesterDummyActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first system type named "RPC F-E" as template; a model service failure becomes an
     * IllegalStateException.
     */
    public ActivityTesterInitialActivity(Configuration conf) {

        SystemType template = null;
        try {
            for (SystemType type : Services.getModel().getAllSysType()) {
                if ("RPC F-E".equals(type.getName())) {
                    template = type;
                    break;
                }
            }
        } catch (ServiceNotAvailableException snae) {
            throw new IllegalStateException("Failed to get system type for activity tester.", snae);
        }

        // Category, settings, interfaces, license key value and display type come from the
        // template, while the name and class name are replaced with this tester's own.
        SystemType type = new SystemType(
                "ActivityTesterInitiatorActivity",
                template.getCategory(),
                new Class[0],
                template.getSettings(),
                this.getClass().getName(),
                template.getInterfaces(),
                template.getLicenseKeyValue(),
                template.getDisplayType());
        this.setSystem(new BaseSystem("ActivityTesterInitiatorActivity", type, conf));
    }

    @Override
    public String getShortName() {
        return this.getName();
    }

    @Override
    protected ProcessingResults localProcess(Transaction transaction) {
        return null;
    }

    @Override
    public void transactionFailed(Transaction t) {
    }

    @Override
    public void transactionFinished(Transaction t) {
    }

    @Override
    public void transactionTimeout(Transaction t) {
    }

    @Override
    public void activate() throws ActivitySetupException {
    }

    @Override
    public void deactivate() {
    }

    @Override
    protected void localCleanup() {
    }

    @Override
    protected void localInitialize() throws ActivitySetupException {
    }

    /**
     * Supports only the request signature.
     */
    @Override
    public Collection<SignatureMetaData> listSupportedSignatures() {
        return Arrays.asList(SIGNATURE);
    }

    /**
     * System type for activity tester when dummy system is passed to system instantiation.
     */
    private class ATSystemType extends SystemType {
        private static final long serialVersionUID = -7923363483145894394L;

        /**
         * Fixed placeholder values are passed to SystemType; the string constructor of the
         * enclosing class uses this type.
         */
        public ATSystemType() throws Exception {
            super("name",
                    0,
                    new Class[0],
                    new FrontEndConnectionRule(),
                    "activity",
                    null,
                    null,
                    "displayType");
        }
    }
}
