package cmg.services;

import cmg.authorisation.LicenseException;
import cmg.runtime.engine.RuntimeVisitor;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.compiler.CompilerService;
import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.mapevent.EventFactory;
import cmg.util.RuntimeIniValues;

import java.util.Map;

/**
 * The generalization of Activities. An Activity
 * is more than just a component that participates in processing of a Transaction. 
 * A ActivityImpl extends this interface to also include support for configuration handling 
 * and other necessary definitions. 
 *
 */
public interface Activity {
    
    /**
     * This method is called once for the activity upon activation. The 
     * setup is complete if there went nothing wrong.
     */
    void initialize() throws LicenseException, Exception;

    /**
     * Clean up and free reserved resources. 
     * The Activity mustn't be used after cleanup has been called.
     */
    void cleanup();
    
    /**
     * A name of the activity include the name of activity name plus
     * a short name for the system that holds the activity implicit name.
     * @return The name of activity compounded by system name
     */
    String getName();
    

    /**
     * @return the node executable for this activity
     */
    Node getNode();    

    /**
     * Gets the profile for this specific activity, 
     */
    ActivityProfile getProfile();
    
    /**
     * Connects Activity to a System representation. Mind that
     * the system definition contains information about how the
     * activity is to be run and what environment (including technical)
     * this activity <i>lives</i> in.
     * @param sys the System representation for this activity
     */
    void setSystem(BaseSystem sys);
    
    /**
     * @return System for this activity.
     */
    BaseSystem getSystem();
    
    /**
     * A location where this activity is located. It gives an indication of
     * what machine or processes it is running on.
     * @param owner The name of such a location.
     */
    void assignTo(String owner);
    
    /**
     * Returns a string that represent the adresse representation for this activity.
     * @return location of this activity.
     */
    String belongsTo();

    
    /**
     * @return The EventFactory that is used to create MapEvents.
     */
    EventFactory getEventFactory();
    
    /**
     * @return The compiler that is used to create executors.
     */
    CompilerService getCompilerService();
    
    /**
     * 
     * This is the processing of the activity. It is invoked during execution of
     * the transaction flow.
     * @param aT The Transaction that is to be processed. Note the
     * the transaction might be processed by other activities
     * that belongs to the same system.
     */
    ProcessingResults process(Transaction aT);
    
    /**
     * Change a subset of a runtime system configuration for and activity.
     * The change goes into effect immediately. A lock must be requested
     * and changed can be rolled back if any problems arises.
     * 
     * @param item specified which parameters that are to be modified
     * @throws RuntimeProfileChangedException if problems occur
     */
    void updateRuntimeProfile(RuntimeIniValues item) throws RuntimeProfileChangedException;

    /**
     * Attaches a runtime profile update inspector.
     */
    void attachProfileUpdateInspector(RuntimeVisitor inspector);

    /**
     * Release the current profile update inspector.
     */
    void releaseProfileUpdateInspector();

    /**
     * Adds time to transaction total time status
     */
    void addTimeToMeterTransactionTotalTime(String statisticsType, long updateTime);

    /**
     * Adds time to transaction execution time status
     */
    void addTimeToMeterTransactionExecutionTime(String statisticsType, long updateTime);

    /**
     * Adds time to transaction setup time status
     */
    void addTimeToMeterTransactionSetupTime(String statisticsType, long updateTime);

    /**
     * This flag reports whether tracing is on for this activity.
     */
    boolean isTraceEnabled();

    /**
     * This switches tracing on or off for this activity.
     */
    void setTraceEnabled(boolean traceEnabled);

    /**
     * Return all counter definition of the program.
     *
     * Explanation of the return map:
     * - Key - program name
     * - Value  - contains the counter data.  The value defined as String array with following 4 elements:
     *          - Counter name
     *          - Counter type
     *          - Counter resolution
     *          - Counter display name
     *
     * The related data (resolution, display name) can be null
     */
    Map<String, String[]> getCounterDefinitionForPM();
}
