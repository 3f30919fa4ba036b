/*
 * Holds the settings for one file output as plain fields with getters and setters, with no checks
 * on the values. FileGenerator reads the name structure, the index range, the reset flag and the
 * temporary and working directories from it. The other fields are held exactly as they were set.
 */
package cmg.util.distribution.worker;

public class FileProperty
{
    private String filePattern;
    /**
     * When true, every new FileGenerator starts at indexStart and never writes the sequence number
     * to the ini file.
     */
    private boolean resetIndexAtStart;
    private int indexStart;
    /**
     * Last sequence number before wrapping back to indexStart. Its digit count also sets the zero
     * padding, so 999 gives three digits.
     */
    private int indexEnd;
    /**
     * Both directories default to empty. FileGenerator joins them to names with File.separator, so
     * an empty temporary directory makes the file path start with the separator.
     */
    private String workingDirectory = "";
    private String temporaryDir = "";  
    private boolean isBlockedOutputRequired;
    private String fillerCharacter;
    private int blockCapacity;
    private String delimeter;
    /**
     * Semicolon-separated Key=value pieces read by FileGenerator.getFileName. When this is null,
     * names are made only from the time.
     */
    private String fileNameStructure;
    private boolean isAsciiEncodingRequired;
    /**
     * The array itself is stored and returned, so callers share it and can change its contents.
     */
    private Object[][] eventList;
    private int maxRecordPerFile;
    private FileUtils.CompressionType compressionType;
    private boolean createPathIfNotExists;
    private String activityName;
	
    public String getFillerCharacter()
    {
        return fillerCharacter;
    }
    
    public void setFillerCharacter(String fillerCharacter)
    {
        this.fillerCharacter = fillerCharacter;
    }
    
    public int getBlockCapacity()
    {
        return blockCapacity;
    }
    
    public void setBlockCapacity(int blockCapacity)
    {
        this.blockCapacity = blockCapacity;
    }
    
    public boolean isBlockedOutputRequired()
    {
        return isBlockedOutputRequired;
    }
    
    public void setBlockedOutputRequired(boolean isBlockedOutputRequired)
    {
        this.isBlockedOutputRequired = isBlockedOutputRequired;
    }
    
    public String getTemporaryDir()
    {
        return temporaryDir;
    }
    
    public void setTemporaryDir(String temporaryDir)
    {
        this.temporaryDir = temporaryDir;
    }
    
    public String getFileNameStructure()
    {
        return fileNameStructure;
    }
    
    public void setFileNameStructure(String fileNameStructure)
    {
        this.fileNameStructure = fileNameStructure;
    }
    
    public boolean isAsciiEncodingRequired()
    {
        return isAsciiEncodingRequired;
    }
    
    public void setAsciiEncodingRequired(boolean isAsciiEncodingRequired)
    {
        this.isAsciiEncodingRequired = isAsciiEncodingRequired;
    }
    
    public Object[][] getEventList()
    {
        return eventList;
    }
	
    public void setEventList(Object[][] eventList)
    {
        this.eventList = eventList;
    }
    
    public String getDelimeter()
    {
    	return delimeter;
    }
    
    public String getWorkingDirectory()
    {
    	return workingDirectory;
    }
    
    public void setWorkingDirectory(String workingDirectory)
    {
    	this.workingDirectory = workingDirectory;
    }

	public FileUtils.CompressionType getCompressionType()
	{
		return compressionType;
	}

	public void setCompressionType(FileUtils.CompressionType compressionType)
	{
		this.compressionType = compressionType;
	}

	public int getMaxRecordPerFile()
	{
		return maxRecordPerFile;
	}

	public void setMaxRecordPerFile(int maxRecordPerFile)
	{
		this.maxRecordPerFile = maxRecordPerFile;
	}

	public String getActivityName()
	{
		return activityName;
	}

	public void setActivityName(String activityName)
	{
		this.activityName = activityName;
	}

	public boolean createPathIfNotExists()
	{
		return createPathIfNotExists;
	}

	public void setCreatePathIfNotExists(boolean createPathIfNotExists)
	{
		this.createPathIfNotExists = createPathIfNotExists;
	}

	public String getFilePattern()
	{
		return filePattern;
	}

	public void setFilePattern(String filePattern)
	{
		this.filePattern = filePattern;
	}

	public boolean isResetIndexAtStart()
	{
		return resetIndexAtStart;
	}

	public void setResetIndexAtStart(boolean resetIndexAtStart)
	{
		this.resetIndexAtStart = resetIndexAtStart;
	}

	/**
	 * The start is not checked against indexEnd; getNextIndex wraps only when the current value
	 * equals indexEnd.
	 */
	public int getIndexStart()
	{
		return indexStart;
	}

	public void setIndexStart(int indexStart)
	{
		this.indexStart = indexStart;
	}

	public int getIndexEnd()
	{
		return indexEnd;
	}

	public void setIndexEnd(int indexEnd)
	{
		this.indexEnd = indexEnd;
	}

	public void setDelimeter(String delimeter)
	{
		this.delimeter = delimeter;
	}
}
