package cmg.services.config.property;

/**
 * Contains data about a matrix column not associated with the data contained in it:
 * heading is the name of the column, option is an associated option,
 * tooltip is the help text for the column, and whether the column holds passwords.
 */
public class MatrixColumnMetaData
{ 
    private final String heading;
    /**
     * Size is not set by the constructor and has no accessor here.
     */
    private int size;
    private final Object option;
    private final String tooltip;
    private final boolean isPassword;

    /**
     * The size field keeps its default of 0.
     */
    public MatrixColumnMetaData(String heading, Object option, String tooltip, boolean isPassword)
    {
        this.heading = heading;
        this.option = option;
        this.tooltip = tooltip;
        this.isPassword = isPassword;
    }

    public String getHeading()
    {
        return heading;
    }

    public Object getOption()
    {
        return option;
    }
    
    public String getTooltip()
    {
        return tooltip;
    }

    public boolean isPassword()
    {
        return isPassword;
    }
}
