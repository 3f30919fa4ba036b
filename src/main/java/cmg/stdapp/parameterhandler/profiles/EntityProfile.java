/*
 * Holds the entity settings of a parameter handler as annotated properties: an action chosen among
 * None, Create, Select, Update and Delete, plus key, container and lifetime fields tied to that
 * action. check validates them together with the command table. Any action other than None needs a
 * key and a container name. None instead requires that no row of the ParameterHandlerProfile,
 * fetched through the stored BaseSystem, uses the Entity accessor.
 */
package cmg.stdapp.parameterhandler.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.PropertyEditorInfo;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;

/**
 * The EntityProfile class contains the settings for the entity action on a container.
 */
public class EntityProfile extends Profile {

    private static final long serialVersionUID = 4187385140952167458L;

    public static final String ACTION_NONE_STR   = "None";
    public static final String ACTION_CREATE_STR = "Create";
    public static final String ACTION_SELECT_STR = "Select";
    public static final String ACTION_UPDATE_STR = "Update";
    public static final String ACTION_DELETE_STR = "Delete";

    /**
     * Each code equals the index of its name in ACTION_NAMES, which actionNameToNum relies on;
     * e.g. ACTION_UPDATE is 3 and ACTION_NAMES[3] is "Update".
     */
    public static final short ACTION_NONE = 0;
    public static final short ACTION_CREATE=  1;
    public static final short ACTION_SELECT = 2;
    public static final short ACTION_UPDATE = 3;
    public static final short ACTION_DELETE = 4;

    public static final String[] ACTION_NAMES = {
        ACTION_NONE_STR,
        ACTION_CREATE_STR,
        ACTION_SELECT_STR,
        ACTION_UPDATE_STR,
        ACTION_DELETE_STR
    };

    /**
     * Linear search by exact, case-sensitive name that returns the matching index; null, "update"
     * in lower case or any unknown name yields ACTION_NONE (0).
     */
    public static short actionNameToNum(String actionName) {
        short num = ACTION_NONE;
        for (short i = 0; i < ACTION_NAMES.length; ++i) {
            if (ACTION_NAMES[i].equals(actionName) ) {
                num = i;
                break;
            }
        }
    
        return num;
    }

    // public properties with annotations
    @DependeeInfo
    public ChoiceProperty action = new ChoiceProperty(this,ACTION_NONE_STR, 
                                                    ACTION_NONE_STR + "," +
                                                    ACTION_CREATE_STR + "," +   
                                                    ACTION_SELECT_STR + "," + 
                                                    ACTION_UPDATE_STR + "," +
                                                    ACTION_DELETE_STR, false);

    /**
     * Like the other fields below, this property is tied to action through enableOnMatch false on
     * the value None.
     */
    @DependentInfo(dependee="action", enableOnMatch = false, values = ACTION_NONE_STR)
    public StringProperty entityKey = new StringProperty(this, "", false);    

    @PropertyEditorInfo(propertyEditor="cmg.gui.dialog.property.ContainerNameSingleChoiceEditor",
                        interestingProperties="NONE")
    @DependentInfo(dependee="action", enableOnMatch = false, values = ACTION_NONE_STR)
    public StringProperty containerName = new StringProperty(this, "", false);    

    @DependentInfo(dependee="action", enableOnMatch = false, values = ACTION_NONE_STR)
    public BooleanProperty updateLifeTime = new BooleanProperty(this, false);    

    /**
     * Passed 60 with unit "s" and the numbers 0 and 86400; 86400 seconds is one day.
     */
    @DependentInfo(dependee="action", enableOnMatch = false, values = ACTION_NONE_STR)
    public IntegerProperty entityLifeTime = new IntegerProperty(this, 60, "s", 0, 86400);    

    @DependentInfo(dependee="action", enableOnMatch = false, values = ACTION_NONE_STR) 
    public StringProperty additionalLifeTime = new StringProperty(this, "", false);    

    /**
     * Kept so check can look up the ParameterHandlerProfile of the same system each time it runs.
     */
    private BaseSystem baseSystem;

    /** 
     * Create a new EntityProfile.
     * @param baseSystem Baseservice of the system that we are in.
     */
    public EntityProfile(BaseSystem baseSystem) {
        super(baseSystem);
        this.baseSystem = baseSystem;
    }

    /** 
     * Check if current state of entity profile si correct.
     */
    public void check() throws SetPropertyValueException {
        super.check();
        // Any action but None needs both an entity key and a container name, and an empty value
        // for either fails.
        if (!action.getValueAsString().equals(ACTION_NONE_STR)) {
            if (entityKey.getValueAsString().equals("")) {
                throw new SetPropertyValueException("Entity key is not specified.");
            }
             if (containerName.getValueAsString().equals("")) {
                throw new SetPropertyValueException("Container name is not specified.");
            }
        } else {
            // With action None the command table is read from the other profile, because a row
            // that uses the Entity accessor would have no entity to act on.
            Object[][] events = (
                                    baseSystem.getProfile(ParameterHandlerProfile.class)).commands.getMatrixValue();
            if (events.length != 0) {
                for (int i = 0; i < events.length; ++i) {
                    // Cells 2 and 4 are the In and From columns
                    // (ParameterHandlerProfile.DESTINATION and SOURCE), and null cells are skipped
                    // before equals; e.g. a row {"Set", "x", "Entity", "y", "Event"} fails on cell
                    // 2.
                    if ((events[i][2] != null && events[i][2].equals(ParameterHandlerProfile.ACCESSOR_MEMORY))
                      || (events[i][4] != null && events[i][4].equals(ParameterHandlerProfile.ACCESSOR_MEMORY))) {
                        throw new SetPropertyValueException("You are using Entity in the Command table. But entity action is set to 'None'.");
                    }
                }
            }
        }
    }        

}
