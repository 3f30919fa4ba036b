package cmg.services.performancemonitor;

import java.io.Serializable;

/**
 * This class is a value object (VO). It stores a monitor's data as a
 * pair of Name and its Complete Series.
 */
public class NameToSeriesVO implements Serializable
{
    /**
     * Fixed so that serialized instances stay compatible across builds.
     */
    private static final long serialVersionUID = -923710779799186772L;

    //name of series (Full name).
    private String name = null;
    
    //old value, during user session
    private Integer oldVal = null;
    
    //new value, during user session
    private Integer newVal = null;
    
    //Description of series
    private String description = null;
    
    //Category or series
    private String category = null;

    //Expression for series
    private String expression;

    /**
     * Constructor of the monitor description.
     * 
     * @param name        of the monitor.
     * @param oldVal      old value.
     * @param newVal      new value.
     * @param description of the Monitor.
     * @param category    to which Monitor belongs.
     * @param expression  of the series.
     */
    public NameToSeriesVO(String name, Integer oldVal, Integer newVal, String description, String category, String expression)
    {
        // All values are stored as given. Integers may be null, so callers must check before
        // unboxing.
        this.name = name;
        this.oldVal = oldVal;
        this.newVal = newVal;
        this.description = description;
        this.category = category;
        this.expression = expression;
    }
    
    /**
     * @return Name of the Monitor.
     */
    public String getName()
    {
        return this.name;
    }
    
    /**
     * @return oldVal saved in session
     */
    public Integer getOldValue()
    {
        return this.oldVal;
    }
    
    /**
     * @return newVal saved in session
     */
    public Integer getNewValue()
    {
        return this.newVal;
    }
    
    /**
     * @return Description of the Monitor.
     */
    public String getDescription()
    {
        return this.description;
    }
    
    /**
     * @return Category to which Monitor belongs.
     */
    public String getCategory()
    {
        return this.category;
    }
    
    /**
     * @return Expression of the series.
     */
    public String getExpression()
    {
    	return this.expression;
    }
}
