/*
 * Mutable settings bean with one getter and setter per field and no checks, so any combination of
 * values can be set. FileWorker keeps a reference to it and reads, through the getters, the
 * working directory, file-name pattern, index range and reset flag, record limit, compression type
 * and activity name. These decide where output files go, how they are named and when they roll
 * over.
 */
package cmg.stdapp.cdrdistributor.worker;

import cmg.stdapp.cdrdistributor.worker.helper.FileUtils;

public class FileProperty {

	/**
	 * Finished files are written in a "tmp" subdirectory of this path and then moved here.
	 */
	private String workingDirectory = "";
	/**
	 * Semicolon-separated parts such as "Fixed=CDR_;Index", each a type, an equals sign and a
	 * value; null makes FileWorker name files by the current millisecond time alone.
	 */
	private String filePattern;
	private String temporaryDir = "";
	

	/**
	 * When true the index starts at indexStart on every start and is not persisted; when false it
	 * is kept in a per-activity file under the etc path.
	 */
	private boolean resetIndexAtStart;
	/**
	 * Inclusive bounds of the rolling file index; after indexEnd the next index is indexStart, and
	 * the digit count of indexEnd sets the zero padding, e.g. 999 gives "007".
	 */
	private int indexStart;
	private int indexEnd;
	
	//For blocked option
	private boolean isBlockedOutputRequired;
	private String fillerCharacter;
	private int blockCapacity;

	private String delimeter; 
	
	private String fileNameStructure;
	
	//Field Level Properties
	private boolean isAsciiEncodingRequired;
	private Object[][] eventList;
	/**
	 * Zero means no record limit, so files close only on a source-1 record or on clean up.
	 */
	private int maxRecordPerFile;
	/**
	 * Passed to FileUtils.compressFile before each finished file is moved.
	 */
	private FileUtils.CompressionType compressionType;
	private boolean createPathIfNotExists;
	/**
	 * Spaces and slashes become underscores to name the index file, so it must be set when the
	 * index is not reset at start.
	 */
	private String activityName;

	public String getFillerCharacter() {
		return fillerCharacter;
	}

	public void setFillerCharacter(String fillerCharacter) {
		this.fillerCharacter = fillerCharacter;
	}

	public int getBlockCapacity() {
		return blockCapacity;
	}

	public void setBlockCapacity(int blockCapacity) {
		this.blockCapacity = blockCapacity;
	}

	public boolean isBlockedOutputRequired() {
		return isBlockedOutputRequired;
	}

	public void setBlockedOutputRequired(boolean isBlockedOutputRequired) {
		this.isBlockedOutputRequired = isBlockedOutputRequired;
	}

	public String getTemporaryDir() {
		return temporaryDir;
	}

	public void setTemporaryDir(String temporaryDir) {
		this.temporaryDir = temporaryDir;
	}

	public String getFileNameStructure() {
		return fileNameStructure;
	}

	public void setFileNameStructure(String fileNameStructure) {
		this.fileNameStructure = fileNameStructure;
	}

	public boolean isAsciiEncodingRequired() {
		return isAsciiEncodingRequired;
	}

	public void setAsciiEncodingRequired(boolean isAsciiEncodingRequired) {
		this.isAsciiEncodingRequired = isAsciiEncodingRequired;
	}

	public Object[][] getEventList() {
		return eventList;
	}

	public void setEventList(Object[][] eventList) {
		this.eventList = eventList;
	}
	
	public String getDelimeter() {
		return delimeter;
	}

	public String getWorkingDirectory(){
		return workingDirectory;
	}
	
	public void setWorkingDirectory(String workingDirectory){
		this.workingDirectory = workingDirectory;
	}

	public FileUtils.CompressionType getCompressionType() {
		return compressionType;
	}

	public void setCompressionType(FileUtils.CompressionType compressionType) {
		this.compressionType = compressionType;
	}

	public int getMaxRecordPerFile() {
		return maxRecordPerFile;
	}

	public void setMaxRecordPerFile(int maxRecordPerFile) {
		this.maxRecordPerFile = maxRecordPerFile;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public boolean createPathIfNotExists() {
		return createPathIfNotExists;
	}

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
