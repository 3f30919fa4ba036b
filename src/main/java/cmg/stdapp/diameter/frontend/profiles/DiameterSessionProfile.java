/*
 * Configuration profile for Diameter session handling: stateless mode, the session data container,
 * duplicate request detection with its timers, record number sequence checking, and session and
 * response timeouts. Annotations link dependent fields to boolean dependee fields, and the
 * constructor gives each property its default, unit and bounds.
 */
package cmg.stdapp.diameter.frontend.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.PropertyEditorInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.stdapp.diameter.common.sequencecheck.SequenceChecker;
import cmg.util.propertyvalidation.ContainerConnectedValidator;
import cmg.util.propertyvalidation.MinMaxValidator;
import cmg.util.propertyvalidation.Validator;

public class DiameterSessionProfile extends ActivityProfile {

    static final long serialVersionUID = 8809415427364888326L;

    //Session Management properties
    @DependeeInfo
    public BooleanProperty allowParallelInterims;
    @DependeeInfo
    public BooleanProperty statelessModeEnabled;
    /**
     * Tied to statelessModeEnabled with enableOnMatch false on "true". Its
     * ContainerConnectedValidator also names statelessModeEnabled as a string, so renaming that
     * field means changing both strings.
     */
    @PropertyEditorInfo(propertyEditor = "cmg.gui.dialog.property.ContainerNameSingleChoiceEditor", interestingProperties = "NONE")
    @DependentInfo(dependee = "statelessModeEnabled", enableOnMatch = false, values = {"true"})
    public StringProperty containerName;
    @DependeeInfo
    public BooleanProperty duplicateRequestDetection;
    @DependentInfo(dependee = "duplicateRequestDetection", enableOnMatch = true, values = {"true"})
    public IntegerProperty cleanupInterval;
    @DependentInfo(dependee = "duplicateRequestDetection", enableOnMatch = true, values = {"true"})
    public IntegerProperty maxRequestAge;
    /**
     * Tied to allowParallelInterims with enableOnMatch false on "true"; the help text states that
     * sequence checking is disabled when parallel interims are allowed.
     */
    @DependentInfo(dependee = "allowParallelInterims", enableOnMatch = false, values = {"true"})
    public ChoiceProperty recordNumberSequenceCheck;
    public IntegerProperty sessionTimeout;

    public IntegerProperty responseTimeout;

    public DiameterSessionProfile(BaseSystem baseSystem) {
        super(baseSystem);
        this.allowParallelInterims = new BooleanProperty(this, false);
        this.statelessModeEnabled = new BooleanProperty(this, false);
        this.containerName = new StringProperty(this, "", false, new Validator[]{new ContainerConnectedValidator(this, "statelessModeEnabled")});
        this.duplicateRequestDetection = new BooleanProperty(this, false);
        // The arguments give a default of 30 with unit "s" and bounds 0 to 120; maxRequestAge
        // below uses 240 within 0 to 1000000.
        this.cleanupInterval = new IntegerProperty(this, 30, "s", 0, 120, new MinMaxValidator());
        this.maxRequestAge = new IntegerProperty(this, 240, "s", 0, 1000000, new MinMaxValidator());
        // The choices are passed as one comma-separated string of six policy names, with NONE as
        // the default.
        this.recordNumberSequenceCheck = new ChoiceProperty(this, SequenceChecker.Policies.NONE.toString(),
                SequenceChecker.Policies.NONE.toString() + "," + SequenceChecker.Policies.START_0_INCREASE_1.toString() + ","
                + SequenceChecker.Policies.START_0_INCREASE.toString() + "," + SequenceChecker.Policies.START_1_INCREASE_1.toString()
                + "," + SequenceChecker.Policies.START_1_INCREASE.toString() + "," + SequenceChecker.Policies.NEXT_DIFFERENT.toString(), false);
        // The bounds 1 to 604800 match the range the help text gives for the session supervision
        // timer.
        this.sessionTimeout = new IntegerProperty(this, 120, "s", 1, 604800, new MinMaxValidator());
        this.responseTimeout = new IntegerProperty(this, 5, "s", 1, 300, new MinMaxValidator());
        // Only these two properties of the profile are marked editable at run time.
        duplicateRequestDetection.setRunTimeEditable(true);
        recordNumberSequenceCheck.setRunTimeEditable(true);
    }
}
