/*
 * Defines the parameter handler's command table as one matrix property with the five columns
 * Command, Parameter, In, With and From, and choice lists for the command and both accessor
 * columns. check runs the base checks and then checkMatrix. checkMatrix turns every row into
 * strings and sends it to the checker for its command. Each checker throws a plain Exception
 * naming the bad column, which checkMatrix wraps in a SetPropertyValueException describing the
 * whole row. EntityProfile also reads this matrix to see whether any row uses the Entity accessor.
 */
package cmg.stdapp.parameterhandler.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;

/**
 * The ParameterHandlerProfile class defines the command table of the parameter handler.
 */
public class ParameterHandlerProfile extends ActivityProfile {

    private static final long serialVersionUID = 4522032916491234688L;

    /**
     * Column headings in matrix order; they also appear in every error message built by
     * checkMatrix.
     */
    public static final String COLUMN_1 = "Command";
    public static final String COLUMN_2 = "Parameter";
    public static final String COLUMN_3 = "In";
    public static final String COLUMN_4 = "With";
    public static final String COLUMN_5 = "From";

    public static final String COMMAND_SET    = "Set";
    public static final String COMMAND_INC    = "Increase";
    public static final String COMMAND_DEC    = "Decrease";
    public static final String COMMAND_APPEND = "Append";
    public static final String COMMAND_DELETE = "Delete";
    public static final String COMMAND_MOVE   = "Move";
    public static final String COMMAND_NOW    = "Time";

    /**
     * Accessor names as they appear in the In and From cells; EntityProfile compares cells against
     * ACCESSOR_MEMORY.
     */
    public static final String ACCESSOR_EVENT   = "Event";
    public static final String ACCESSOR_MEMORY  = "Entity";
    public static final String ACCESSOR_STATISTICS  = "Counter Module";
    public static final String ACCESSOR_CONSTANT  = "Fixed value";
   
    /**
     * Matrix column indexes: 0 command, 1 and 2 the destination parameter and accessor (Parameter,
     * In), 3 and 4 the source parameter and accessor (With, From).
     */
    public static final short COMMAND  = 0;
    public static final short DESTINATION_PARAMETER  = 1;
    public static final short DESTINATION  = 2;
    public static final short SOURCE_PARAMETER  = 3;
    public static final short SOURCE  = 4;
   
    private static final String[] headings = {
        COLUMN_1, COLUMN_2, COLUMN_3, COLUMN_4, COLUMN_5,
    };
        
    /**
     * One size per column, in heading order.
     */
    private int[] sizes = {80, 100, 85, 100, 85};

    private String[] column_0_Commands     = {COMMAND_SET, COMMAND_INC, COMMAND_DEC, COMMAND_APPEND, COMMAND_DELETE, COMMAND_NOW, COMMAND_MOVE};
    /**
     * Fixed value is offered only as a source, never as a destination.
     */
    private String[] column_2_Destinations = {ACCESSOR_MEMORY, ACCESSOR_EVENT};
    private String[] column_4_Sources      = {ACCESSOR_MEMORY, ACCESSOR_EVENT, ACCESSOR_CONSTANT};
   
    /**
     * One entry per column; the two parameter columns, 1 and 3, get null instead of a choice list.
     */
    private Object[] columnOptions   = {column_0_Commands   , null           , column_2_Destinations, null            , column_4_Sources};

    /**
     * The commands property.
     */
    public Property commands;
   
    /**
     * Creates the profile with default properties.
     * 
     * @param baseSystem current system object
     * 
     */
    public ParameterHandlerProfile(BaseSystem baseSystem) {    	
        super(baseSystem);
        // Built with 8, the heading count 5, the headings, the sizes and the column options.
        commands = new Property(this,
                                8,
                                headings.length,
                                headings, 
                                sizes, 
                                columnOptions);
        commands.setRunTimeEditable(true);    
    }
    
    /**
     * Check the Properties in this profile for matrix consistency. 
     * A SetPropertyValueException will be thrown if the user tries to 
     * put non valid values into the command matrix.
     * 
     * @throws SetPropertyValueException thrown if the Properties are not consistent.
     */
    public void check() throws SetPropertyValueException {
        // Base checks run first, so their failures surface before any matrix error.
        super.check();
        checkMatrix();        
    }

    /**
     * Maps a null cell to "", so the equals calls in checkMatrix never run on null and empty cells
     * read as missing.
     */
    protected static String getValue(Object object) {
        if (object == null) {
	    return "";
        }
        return String.valueOf(object);    	
    }
   
    /**
     * A command text matching none of the seven names passes with no checks, and a fully empty row
     * passes too.
     */
    protected void checkMatrix() throws SetPropertyValueException{
        Object[][] events = commands.getMatrixValue();
        for (int i = 0; i < events.length; i++) {
	    String command         = getValue(events[i][COMMAND]); 
	    String destParam       = getValue(events[i][DESTINATION_PARAMETER]);
	    String srcParam        = getValue(events[i][SOURCE_PARAMETER]);
	    String destinationAcc  = getValue(events[i][DESTINATION]);
	    String sourceAcc       = getValue(events[i][SOURCE]);

	    // Example: {"Increase", "count", "Event", "abc", "Fixed value"} reaches checkNumber,
	    // fails, and the catch reports "Increase 'count' In 'Event' With 'abc' From 'Fixed value'.
	    // Invalid value for the 'With' column."
	    try {
	        if (command.equals(COMMAND_SET)) {	
		    checkSetCommand(sourceAcc, srcParam, destinationAcc, destParam);
	        } else if (command.equals(COMMAND_NOW)) {
		    checkNowCommand(sourceAcc, srcParam, destinationAcc, destParam);
	        } else if (command.equals(COMMAND_INC)) {
		    checkIncreaseCommand(sourceAcc, srcParam, destinationAcc, destParam);
	        } else if (command.equals(COMMAND_DEC)) {
		    checkDecreaseCommand(sourceAcc, srcParam, destinationAcc, destParam);
	        } else if (command.equals(COMMAND_APPEND)) {
		    checkAppendCommand(sourceAcc, srcParam, destinationAcc, destParam);
	        } else if (command.equals(COMMAND_DELETE)) {
		    checkDeleteCommand(sourceAcc, srcParam, destinationAcc, destParam);
	        } else if (command.equals(COMMAND_MOVE)) {
		    checkMoveCommand(sourceAcc, srcParam, destinationAcc, destParam);
	        }

	    } catch (Exception e) {
	        throw new SetPropertyValueException(command + " '"  + destParam + "' " +
                    COLUMN_3 + " '" + destinationAcc + "' " +
                    COLUMN_4 + " '" + srcParam + "' " +
                    COLUMN_5 + " '" + sourceAcc + "'. " +
                    e.getMessage());
	    }
   
	    // Rows are numbered from 1 in this message; it fires only when the command is empty but at
	    // least one other cell has text.
	    if (command.equals("") && (!destParam.equals("") || !destinationAcc.equals("") || !srcParam.equals("") || !sourceAcc.equals(""))) {
	        throw new SetPropertyValueException("Missing command in row " + (i + 1));
	    }
   
        }	
    }

    /**
     * Destination parameter is checked before destination accessor, so a row missing both reports
     * the Parameter column first.
     */
    private void checkSetCommand(
        String sourceAcc,
        String srcParam, 
        String destinationAcc,
        String destParam) 
    throws Exception {

        checkDestParam(destParam);
        checkDestAccessor(destinationAcc);
		
        // A Fixed value source needs only a non-null With cell, so any text, even empty, is taken
        // as the constant; other sources need a non-empty parameter name.
        if (sourceAcc.equals(ACCESSOR_CONSTANT)) {
            if (srcParam == null) {
                throw new Exception("Invalid value for the '" + COLUMN_4 + "' column.");
            }
        } else {
            checkSrcParam(srcParam);
        }
		
        checkSrcAccessor(sourceAcc);
    }
	
    /**
     * Append, Set and Move apply the same rules to each column.
     */
    private void checkAppendCommand(
        String sourceAcc,
        String srcParam, 
        String destinationAcc,
        String destParam) 
    throws Exception {

        checkDestParam(destParam);
        checkDestAccessor(destinationAcc);

        if (sourceAcc.equals(ACCESSOR_CONSTANT)) {
            if (srcParam == null) {
                throw new Exception("Invalid value for the '" + COLUMN_4 + "' column.");
            }
        } else {
            checkSrcParam(srcParam);
        }
        
        checkSrcAccessor(sourceAcc);
    }
	
    /**
     * Increase and Decrease differ from Set only in that a Fixed value source must parse as a
     * number, e.g. "1.5" passes and "" or "abc" fails.
     */
    private void checkIncreaseCommand(
        String sourceAcc,
        String srcParam, 
        String destinationAcc,
        String destParam) 
    throws Exception {
        checkDestParam(destParam);
        checkDestAccessor(destinationAcc);
        if (sourceAcc.equals(ACCESSOR_CONSTANT)) {
            checkNumber(srcParam, COLUMN_4);
        } else {
            checkSrcParam(srcParam);
        }
        checkSrcAccessor(sourceAcc);
    }
	
    private void checkDecreaseCommand(
       String sourceAcc,
       String srcParam, 
       String destinationAcc,
       String destParam) 
    throws Exception {
        checkDestParam(destParam);
        checkDestAccessor(destinationAcc);
        if(sourceAcc.equals(ACCESSOR_CONSTANT)) {
            checkNumber(srcParam, COLUMN_4);
        } else {
            checkSrcParam(srcParam);
        }
        checkSrcAccessor(sourceAcc);
    }
	
    /**
     * Only the destination columns are checked, since CommandFactory's delete and time commands
     * are built without a source accessor.
     */
    private void checkDeleteCommand(
        String sourceAcc,
        String srcParam, 
        String destinationAcc,
        String destParam) 
    throws Exception {
        checkDestParam(destParam);
        checkDestAccessor(destinationAcc);
    }
	
    private void checkMoveCommand(
        String sourceAcc,
        String srcParam, 
        String destinationAcc,
        String destParam) 
    throws Exception {
        checkDestParam(destParam);
        checkDestAccessor(destinationAcc);
	
        if (sourceAcc.equals(ACCESSOR_CONSTANT)) {
            if (srcParam == null) {
                throw new Exception("Invalid value for the '" + COLUMN_4 + "' column.");
            }
        } else {
            checkSrcParam(srcParam);
        }
		
        checkSrcAccessor(sourceAcc);
    }
	
    private void checkNowCommand(
        String sourceAcc,
        String srcParam, 
        String destinationAcc,
        String destParam) 
    throws Exception {
        checkDestParam(destParam);
        checkDestAccessor(destinationAcc);
    }
	
    /**
     * Only null and "" are rejected; any other text, such as "Counter Module", passes without a
     * check against the choice lists.
     */
    private static void checkSrcAccessor(String sourceAcc) throws Exception {
        if(!(sourceAcc != null && !"".equals(sourceAcc))) {
            throw new Exception("Invalid value for the '" + COLUMN_5 + "' column.");
        }
    }
    
    private static void checkDestAccessor(String destinationAcc) throws Exception {
        if(!(destinationAcc != null && !"".equals(destinationAcc))) {
            throw new Exception("Invalid value for the '" + COLUMN_3 + "' column.");
	}
    }

    private static void checkSrcParam(String srcParam) throws Exception {
        if(!(srcParam != null && !"".equals(srcParam))) {
            throw new Exception("Invalid value for the '" + COLUMN_4 + "' column.");
	}
    }

    private static void checkDestParam(String destParam) throws Exception {
        if(!(destParam != null && !"".equals(destParam))) {
            throw new Exception("Invalid value for the '" + COLUMN_2 + "' column.");
        }
    }
  
    /**
     * Follows the same Number-or-parseDouble rule as AbstractCommand.getValueAsDouble, and a null
     * value passes.
     */
    private static void checkNumber(Object object, String column)
        throws Exception {
            
        if (object != null) {
	    // A Number is accepted as is; the doubleValue result is not used.
	    if (object instanceof Number) {
                ((Number) object).doubleValue();
            } else {
                // Only a NumberFormatException from parsing is turned into the column error.
                try {
                    Double.parseDouble(object.toString());
                } catch (NumberFormatException e) {
                    throw new Exception("Invalid value for the '" + column + "' column.");
                }
	    }
        }
    }
    
}
