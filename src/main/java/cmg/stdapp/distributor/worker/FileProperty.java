package cmg.stdapp.distributor.worker;

import cmg.stdapp.distributor.worker.helper.FileUtils;

/**
 * Settings for one distributor activity, shared by the file worker, generator, writer and
 * preparator.
 */
public class FileProperty {
	private String filePattern;
	private boolean resetIndexAtStart;
	private int indexStart;
	private int indexEnd;
	/**
	 * Defaults to empty rather than null, so an unset directory yields a path built from the empty
	 * string.
	 */
	private String workingDirectory = "";
	private String temporaryDir = "";
	/**
	 * When true, FileWorkerInitializer also creates the rejected-record directory under the
	 * working directory.
	 */
	private boolean isBlockedOutputRequired;
	private String fillerCharacter;
	private int blockCapacity;
	private String delimeter;
	private String fileNameStructure;
	private boolean isAsciiEncodingRequired;
	/**
	 * Returned and stored as the same array reference, so changes made through either side are
	 * seen by the other.
	 */
	private Object[][] eventList;
	/**
	 * Zero means no per-file limit: FileWorker then never rolls a file over because of the record
	 * count.
	 */
	private int maxRecordPerFile;
	private FileUtils.CompressionType compressionType;
	private boolean createPathIfNotExists;  
	/**
	 * Used to name the index file: every "/" and space becomes "_" and ".dat" is appended, so "a/b
	 * c" gives "a_b_c.dat".
	 */
	private String activityName;
	
	/**
	 * @return the fillerCharacter
	 */
	public String getFillerCharacter() {
		return fillerCharacter;
	}

	/**
	 * @param fillerCharacter
	 *            the fillerCharacter to set
	 */
	public void setFillerCharacter(String fillerCharacter) {
		this.fillerCharacter = fillerCharacter;
	}

	/**
	 * @return the blockCapacity
	 */
	public int getBlockCapacity() {
		return blockCapacity;
	}

	/**
	 * @param blockCapacity
	 *            the blockCapacity to set
	 */
	public void setBlockCapacity(int blockCapacity) {
		this.blockCapacity = blockCapacity;
	}

	/**
	 * @return the isBlockedOutputRequired
	 */
	public boolean isBlockedOutputRequired() {
		return isBlockedOutputRequired;
	}

	/**
	 * @param isBlockedOutputRequired
	 *            the isBlockedOutputRequired to set
	 */
	public void setBlockedOutputRequired(boolean isBlockedOutputRequired) {
		this.isBlockedOutputRequired = isBlockedOutputRequired;
	}

	/**
	 * @return the temporaryDir
	 */
	public String getTemporaryDir() {
		return temporaryDir;
	}

	/**
	 * @param temporaryDir
	 *            the temporaryDir to set
	 */
	public void setTemporaryDir(String temporaryDir) {
		this.temporaryDir = temporaryDir;
	}

	/**
	 * @return the fileNameStructure
	 */
	public String getFileNameStructure() {
		return fileNameStructure;
	}

	/**
	 * @param fileNameStructure
	 *            the fileNameStructure to set
	 */
	public void setFileNameStructure(String fileNameStructure) {
		this.fileNameStructure = fileNameStructure;
	}

	/**
	 * @return the isAsciiEncodingRequired
	 */
	public boolean isAsciiEncodingRequired() {
		return isAsciiEncodingRequired;
	}

	/**
	 * @param isAsciiEncodingRequired
	 *            the isAsciiEncodingRequired to set
	 */
	public void setAsciiEncodingRequired(boolean isAsciiEncodingRequired) {
		this.isAsciiEncodingRequired = isAsciiEncodingRequired;
	}

	/**
	 * @return the eventList
	 */
	public Object[][] getEventList() {
		return eventList;
	}

	/**
	 * @param eventList
	 *            the eventList to set
	 */
	public void setEventList(Object[][] eventList) {
		this.eventList = eventList;
	}

	/**
	 * @return the delimeter
	 */
	public String getDelimeter() {
		return delimeter;
	}

	/**
	 * @return the workingDirectory
	 */
	public String getWorkingDirectory() {
		return workingDirectory;
	}

	/**
	 * @param workingDirectory
	 *            the workingDirectory to set
	 */
	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	/**
	 * @return the compressionType
	 */
	public FileUtils.CompressionType getCompressionType() {
		return compressionType;
	}

	/**
	 * @param compressionType
	 *            the compressionType to set
	 */
	public void setCompressionType(FileUtils.CompressionType compressionType) {
		this.compressionType = compressionType;
	}

	/**
	 * @return the fileLimit
	 */
	public int getMaxRecordPerFile() {
		// Maximum number of records in one output file; zero turns the limit off.
		return maxRecordPerFile;
	}

	/**
	 * @param fileLimit
	 *            the fileLimit to set
	 */
	public void setMaxRecordPerFile(int fileLimit) {
		this.maxRecordPerFile = fileLimit;
	}

	/**
	 * @return the activityName
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
	 * @param activityName
	 *            the activityName to set
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	/**
	 * @return the createPathIfNotExists
	 */
	public boolean createPathIfNotExists() {
		// Named like an action, but this only returns the stored flag.
		return createPathIfNotExists;
	}

	/**
	 * @param createPathIfNotExists
	 *            the createPathIfNotExists to set
	 */
	public void setCreatePathIfNotExists(boolean createPathIfNotExists) {
		this.createPathIfNotExists = createPathIfNotExists;
	}

	
	public String getFilePattern() {
		return filePattern;
	}

	
	public void setFilePattern(String filePattern) {
		this.filePattern = filePattern;
	}

	public boolean isResetIndexAtStart() {
		return resetIndexAtStart;
	}

	
	public void setResetIndexAtStart(boolean resetIndexAtStart) {
		this.resetIndexAtStart = resetIndexAtStart;
	}

	
	public int getIndexStart() {
		return indexStart;
	}

	
	public void setIndexStart(int indexStart) {
		this.indexStart = indexStart;
	}

	
	public int getIndexEnd() {
		return indexEnd;
	}

	
	public void setIndexEnd(int indexEnd) {
		this.indexEnd = indexEnd;
	}

	public void setDelimeter(String delimeter) {
		this.delimeter = delimeter;
		
	}
	
}
