/*
 * Holds a named parameter, its direction and one or two text notes, and formats them into a
 * readable summary in which each direction appears with its note.
 */
package cmg.services.mapevent;

import java.io.Serializable;

public class ParameterInfo implements MapEventParameterInfo, Serializable {

	private static final long serialVersionUID = -2750220712019987528L;
	private final String name;
	private final String[] info;
	private final Direction direction;

    public ParameterInfo(String name, Direction direction, String... info)
    {
        this.name = name;
        this.direction = direction;
        this.info = info;
    }
    
    /**
     * Starts with the name, a newline and a tab. IN_AND_OUT shows info[0] as the IN note and
     * info[1] as the OUT note, and a missing note prints as empty text. IN gets two spaces before
     * its dash so that it lines up with OUT.
     */
    public String info() {
    	StringBuilder sb = new StringBuilder(name).append("\n\t");
    	switch (direction) {
    	case IN:
    		sb.append(direction).append("  - ").append(info.length >= 1 ? info[0] : "");
    		break;
    	case OUT:
    		sb.append(direction).append(" - ").append(info.length >= 1 ? info[0] : "");
    		break;
    	case IN_AND_OUT:
    		sb.append(Direction.IN).append("  - ").append(info.length >= 1 ? info[0] : "");
    		sb.append(Direction.OUT).append(" - ").append(info.length >= 2 ? info[1] : "");
    		break;
    	}
    	return sb.toString();
    } 
    
    public String toString() {
    	return name;
    }

	public String parameterName() {
		return name;
	}

	public Direction direction() {
		return direction;
	}
}
