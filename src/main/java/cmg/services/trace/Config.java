package cmg.services.trace;

public class Config extends TraceObject {
	
	private static final long serialVersionUID = 1L;
	
	private int file_sum;
	private String file;
	
    /**
     * Constructor for Config.
     * @param id
     */
    public Config(String name, int id, String file, int filesum) {
    	super(name);
		this.id = id;
		this.file_sum = filesum;
		this.file = file;
    }

    public String getName() {
    	return super.toString();
    }

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @return Returns the filesum.
	 */
	public int getFileSum() {
		return file_sum;
	}

    /**
     * gets the filename of the associated map_config.xml.
     *
     * @return the associated filename
     */
    public String getFile() {
    	return file;
    }
	
	/* (non-Javadoc)
	 * @see cmg.services.trace.TraceObject#toString()
	 */
	@Override
	public String toString() {
		return "Config:" + getName();
	}
	
	/* (non-Javadoc)
	 * @see cmg.services.trace.TraceObject#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Two configs are equal when their ids match, whatever their names.
		if(!(obj instanceof Config))
			return false;
		if(id==((Config)obj).getId())
			return true;
		// A config with id -1 is a placeholder. When it is compared by name against a real config,
		// it takes that config's id and file sum, so equals can change this object. Its hashCode
		// changes with it, so it must not be used as a key in a hashed collection while still a
		// placeholder.
		if(id==-1&&getName().equals(((Config)obj).getName())){
			//the config was a dummy. now use the "correct" one...
			id = ((Config)obj).getId();
			file_sum = ((Config)obj).getFileSum();
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is built from id and file_sum only. Equal real configs share both values, so
		// equal objects give equal hashes.
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + id;
		result = PRIME * result + file_sum;
		return result;
	}	
}
