package cmg.stdapp.wsfe;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.NodeSpecific;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.RelativeFileNameProperty;
import cmg.services.config.SetPropertyValueException;

/**
 * Configuration for WebServicesMain; the fields are read directly through the profile.
 */
public class WebServicesMainProfile extends ActivityProfile {

    private static final long serialVersionUID = 6667399122859055945L;

    public Property loggingTomcat = new Property(this, false);
    
    /**
     * Port range is 1 to 60000, with a default of 1090. The value can differ per node.
     */
    @NodeSpecific public Property axisPort = new Property(this, Integer.valueOf(1090), "",
        Integer.valueOf(1), Integer.valueOf(60000));
    /**
     * A value of -1 means unlimited and 1 turns keep-alive off, as the resource bundle's help text
     * says.
     */
    public Property connectorMaxKeepAliveRequests = new Property(this, Integer.valueOf(100), "requests",
       Integer.valueOf(-1), Integer.valueOf(3600));
    public Property connectorMaxThreads = new Property(this, Integer.valueOf(200), "threads",
       Integer.valueOf(1), Integer.valueOf(3600));
    /**
     * Each matrix pairs a protocol with a descriptor file; check() requires the two matrices to be
     * consistent.
     */
    public Property deploymentFiles = new DeploymentFilesProperty(this, 4, false );
    public Property undeploymentFiles = new UndeploymentFilesProperty(this, 4, false );

    public Property timeoutTime = new Property(this, Integer.valueOf(10), "seconds", Integer.valueOf(1),
            Integer.valueOf(3600));

    /*
     * Security issues.
     */
    @DependeeInfo
    public Property https = new Property(this, false);

    /** Certificate property for HTTPS WebServer. */
    @DependentInfo(dependee = "https", enableOnMatch = true, values = "true")
    public RelativeFileNameProperty httpsKeystoreFile = new RelativeFileNameProperty(this);

    /**
     * Only enabled when https is "true".
     */
    @DependentInfo(dependee = "https", enableOnMatch = true, values = "true")
    public Property httpsKeystorePassword = new Property(this, "", false, true);

	public WebServicesMainProfile(final BaseSystem baseSystem) {
		super(baseSystem);
	}
   /**
    * Check consistency of the profile object.
    * Checks, for both the deployment and the undeployment descriptors:
    * <li> At least one descriptor file is entered </li>
    * <li> All defined protocols have a descriptor file </li>
    * <li> No descriptor file is left without a protocol </li>
    * @throws SetPropertyValueException When it fails at any requirement.
    */
   public void check() throws SetPropertyValueException {
      // The same checks run twice, first on the deployment matrix and then on the undeployment
      // matrix.
      super.check();
      /*
       * There are two matrix properties, which should be checked.
       * To avoid code duplication, the loop first checks the deployment
       * matrix and then runs once more for the undeployment matrix.
       */
      Object protocol;
      // Reset on each pass so that each matrix needs at least one complete row of its own.
      int matchcount = 0;
      Object[][] depref;
      Object[][] matrix = deploymentFiles.getMatrixValue();
      String testlabel = "deployment";
      boolean checkdeployment = true;
      boolean checkundeployment = true;
      while (checkdeployment || checkundeployment)  {
         matchcount = 0;
         // An empty or null matrix fails at once for either pass.
         if ((matrix == null) || (matrix.length == 0) ) {
            throw new SetPropertyValueException("No " + testlabel +" files specified.");
         }
         // Check each row of the current matrix.
         for (int i = 0; i < matrix.length; i++) {
            protocol = matrix[i][0];
            if (protocol != null) {
                if (matrix[i][1] != null) {
                   matchcount++;
                }
                else {
                   throw new SetPropertyValueException("Protocol "
                            + matrix[i][0].toString() + " defined but " + testlabel
                            + " descriptor file is missing.");
                }
            }
            else if (matrix[i][1] != null) {
                 throw new SetPropertyValueException("No protocol defined for "
							+ testlabel + " descriptor file " + matrix[i][1].toString() + ".");
            }
         }

         // Make one extra check.
         if (matchcount == 0) {
            throw new SetPropertyValueException("No " + testlabel + " files specified.");
         }

         // After the first pass, switches to the undeployment matrix; the second pass ends the
         // loop.
         if (checkdeployment) {
            checkdeployment = false;
            depref = undeploymentFiles.getMatrixValue();
            testlabel = "undeployment";
            matrix = depref;
         }
         else {
            checkundeployment = false;
         }

      } // while
   } // check
}
