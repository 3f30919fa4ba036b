package cmg.stdapp.distributor.worker.helper;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.PermissionException;
import cmg.stdapp.distributor.Compress;
import cmg.util.FilePathResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Getting Work done helper class, specifically doing File Operations.
 */
public class FileUtils {
	
	private static final String SEMICOLON = ";";
	private static final String EQUALS = "=";
	/** 
	 * The enums for different compression types
	 */
	public enum CompressionType{
		
		COMPRESSION_TYPE_NONE("NONE"),
		COMPRESSION_TYPE_ZIP("ZIP"),
		COMPRESSION_TYPE_GZIP("GZIP");
					
		private String myTypeAsString;
		private CompressionType(String theType){
			myTypeAsString=theType;
		}
		public String toString(){
			return myTypeAsString;
		}
	}
	
	
	private Logger myLogger;
	
	
	public FileUtils(Logger theLogger){
		myLogger =theLogger;
	}
	
	/**
	 *Compresses the file and returns the file after compression
	 * @param theFileCompressionType
	 * @param theGetPath
	 * @param theFileToCopy
	 * @return
	 * @throws IOException 
	 */
		
	public File compressFile(CompressionType theFileCompressionType, String theGetPath, String theFileToCopy) throws IOException {
		
			// The name is joined with the platform separator, so theGetPath should not end in one
			// or the path gets a doubled separator.
			String nameOfFileToCompress = theGetPath +File.separator+theFileToCopy;
			
			File compressedFile =null;
			// A null compression type throws NullPointerException here; every enum constant is
			// handled, so the result is only null if Compress returns null.
			switch (theFileCompressionType){
			 
			case COMPRESSION_TYPE_ZIP:{
			     compressedFile =Compress.zipFile(nameOfFileToCompress);
				break;
			}

			case COMPRESSION_TYPE_GZIP:{

				 compressedFile =Compress.gzipFile(nameOfFileToCompress);
				 break;
				}	
			case COMPRESSION_TYPE_NONE:{
				compressedFile =new File(nameOfFileToCompress);
				break;

			}
			
			}
			
			
	    	return compressedFile;
	}
	/**
	 * Copies the source file into the destination file, source file will be still present in the file system.(used to copy file from Working dir to moved folder in the local server)
	 * @param src File
	 * @param dst File
	 * @throws IOException
	 */
	public static void copy(File src,File dst) throws IOException{
	    // Streams are closed only on the normal path; an IOException during the loop leaves both
	    // open.
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);
	    
	    // Transfer bytes
	    byte[] buf = new byte[4096];
	    int len;
	    // read returns -1 at end of file; an empty source gives an empty destination file.
	    while ((len = in.read(buf)) > 0) {
	    	out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
	
	
	/**
	 * Starts true so the first move tries a rename; once a rename fails this stays false for the
	 * life of this instance and every later move copies and deletes.
	 */
	private boolean checkFileSystem =true;
	
	/**
	 * Moves the file by renaming it into the MOVED directory. If renaming fails (e.g. different file systems),
	 * this and all later moves fall back to copy and delete.
	 *@param theFileToCopy
	 *@param theMovedDirPath
	 * @throws IOException 
	 */
	public void move(File theFileToCopy, String theMovedDirPath) throws IOException{
		File DirectoryToMove = null;

		if(checkFileSystem){
			DirectoryToMove = new File(theMovedDirPath + File.separator + theFileToCopy.getName());
			// renameTo returns false rather than throwing when the target is on another file
			// system or cannot be created, which is what triggers the fallback.
			checkFileSystem = theFileToCopy.renameTo(DirectoryToMove) ;
			if (!checkFileSystem)
				moveFile(theFileToCopy,theMovedDirPath);
		}
		else
				moveFile(theFileToCopy,theMovedDirPath);
	}
	
	private void moveFile(File theFileToMove,String theMovedDirPath) throws IOException{
		try{
			File DirectoryToMove = new File(theMovedDirPath+File.separator+theFileToMove.getName());
			// The copy must finish before the source is deleted, so a failed copy leaves the
			// original in place.
			copy(theFileToMove,DirectoryToMove);
			// The result of delete is not checked, so a file that cannot be deleted stays behind
			// in the source directory after a successful copy.
			theFileToMove.delete();
			if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("File Moved from "+theFileToMove.getParent()+ " to location "+ theMovedDirPath+File.separator+theFileToMove.getName());
		}
		catch(IOException e){
			// The original exception is not chained; only this message reaches the caller.
			throw new  IOException("Failed in moving file "+ theFileToMove.getName()+" from directory "+theFileToMove.getParent()+ " to "+ theMovedDirPath);
		
		}
		}
	
	/**
	 * Creates a directory structure in the underlying file system.
	 * @param theDirectory Full path to the directory. 
	 * @param theLogger Logging channel
	 * @throws PermissionException 
	 */
	public static void createDirectory(String theDirectory, Logger theLogger) throws PermissionException{

	  // Now lets check that the directory is OK
	    File directoryFile = new File(theDirectory);
	    
	 
	    // An existing path that is a regular file is not a directory, so mkdirs runs, returns
	    // false and the exception is thrown.
	    if (!directoryFile.isDirectory()) {
	      boolean ok = directoryFile.mkdirs();
	      if (!ok) {
	        throw new PermissionException("Could not create complete directory structure: " + theDirectory);
	      } else if(theLogger.isLoggable(Level.FINER)){
	        theLogger.finer("Directory " + theDirectory + " was created.");
	      }
	    } else if(theLogger.isLoggable(Level.FINER)){
	     theLogger.finer("Directory " + theDirectory + " was already existing.");
	    }
	}
	
    /**
     * Check a given path to a directory.
     * @param theDirectory Path to the directory to check.
     * @param theCheckWrite Whether or not to check for write permission to the directory
     * @param theCreateFlag Whether or not to create the directory
     * @param theLogger Logging channel
     * @throws ActivitySetupException If it's not possible to check/create the directory
     */
    public static void checkDirectory(String theDirectory, boolean theCheckWrite, boolean theCreateFlag, Logger theLogger) throws ActivitySetupException {
        File directoryFile = new File(theDirectory);
        
        // An existing directory skips creation and goes straight to the write check below.
        if (directoryFile.isDirectory()) {
            // OK so far. Now check that we can write to the directory
        } else if (theCreateFlag) {
            boolean ok = new File(theDirectory).mkdirs();
            if (!ok) {
            	throw new ActivitySetupException("Could not create Directory : " +theDirectory +" on local server.");
            } else if(theLogger.isLoggable(Level.FINER)){
                theLogger.finer("Local Server Directory :" +theDirectory+" was not present. File Distributor Activity has now created the directory.");
            }
        } else {
            throw new ActivitySetupException(directoryFile.getPath()+"  is not a valid directory");
        }

        // The write check runs for new and existing directories alike, and only when theCheckWrite
        // is set.
        if (theCheckWrite && !directoryFile.canWrite()) {
            throw new ActivitySetupException("Can not write to Directory : " + directoryFile.getPath());
        }    
    }
    
    /**
     * Builds a directory name from a filename format made of key=value entries separated by semicolons.
     * Fixed and Separator values are resolved as paths, Date values are formatted with the current date.
     * @param theFilenameformat the filename format
     * @return the resulting directory name
     */
	
	public static String getDirNameFromPattern(String theFilenameformat) {
        String dirPath = "";
        //Tokenizing wrt only SEMICOLON
        StringTokenizer fileFormatTokens = new StringTokenizer(theFilenameformat,SEMICOLON,false);
        while(fileFormatTokens.hasMoreTokens()){

            String eachEntry = fileFormatTokens.nextToken();
            StringTokenizer eachTokenPair= new StringTokenizer(eachEntry,EQUALS,false);
            
            // Only the first key of each entry is used because each match breaks out; a key with
            // no value after "=" makes nextToken throw NoSuchElementException.
            while(eachTokenPair.hasMoreTokens()){
                String key = eachTokenPair.nextToken();
                if("Fixed".equalsIgnoreCase(key.trim())||"Separator".equalsIgnoreCase(key.trim())){
                	String path = eachTokenPair.nextToken();
                    dirPath += FilePathResolver.getPath(path);
                    break;
                }
                else if("Date".equalsIgnoreCase(key.trim()))
                {
                	// The value is a SimpleDateFormat pattern; an invalid pattern throws
                	// IllegalArgumentException.
                	String sDate = eachTokenPair.nextToken();
                    dirPath +=getDate(sDate);
                    break;
                	
                } 	
            }
            
            
        }
       
        
        return dirPath;
    }
   
	
	/**
	 * Only needed for e2e transfers, matches filespattern of end folder with that of the working dir
	 * @param theFilenameformat the filename format made of key=value entries separated by semicolons
	 * @return FilePatternToSearch = *fixedpart*
	 */
	
	public static String getFilePattern(String theFilenameformat,Logger theLogger) {
		//Tokenizing wrt only SEMICOLON
        StringTokenizer fileFormatTokens = new StringTokenizer(theFilenameformat,SEMICOLON,false);
        // Each Fixed value is wrapped in stars; "Fixed=abc;Date=yyyy;Fixed=x" gives "*abc*x*".
        // With no Fixed entry the result is "*".
        String patterntoSearch = "*";
        while(fileFormatTokens.hasMoreTokens()){
            String eachEntry = fileFormatTokens.nextToken();
            StringTokenizer eachTokenPair= new StringTokenizer(eachEntry,EQUALS,false);
            // Unlike getDirNameFromPattern this loop does not break, so later tokens in the same
            // entry are also checked as keys.
            while(eachTokenPair.hasMoreTokens()){
            	 String key = eachTokenPair.nextToken();
            	 if("Fixed".equalsIgnoreCase(key.trim())){
            		 patterntoSearch += eachTokenPair.nextToken();
            		 patterntoSearch+="*";
            	 }
            }
            
        }
        if(theLogger.isLoggable(Level.FINER))
        theLogger.finer("The files in the working directory must be searched with the file pattern ["+patterntoSearch +"]");
        return patterntoSearch;
	}
		
	
	
	
	private static String getDate(String theDateFormat){
		// A new formatter is built on every call, in the default time zone and locale.
		SimpleDateFormat sdf=new SimpleDateFormat(theDateFormat);
        return sdf.format(new Date());        
	}
	/**
	 * 
	 * @param theCompressionTypeAsString
	 * @return CompressionType  the enum set Correctly
	 */
	public static CompressionType checkCompressionType(String theCompressionTypeAsString){
		
		CompressionType compressionTypeUsed;
		// The match is exact and case sensitive; "zip", null-free unknown values and empty strings
		// all fall back to NONE, while a null argument throws NullPointerException.
		if(theCompressionTypeAsString.equals(CompressionType.COMPRESSION_TYPE_GZIP.toString()))
			compressionTypeUsed =CompressionType.COMPRESSION_TYPE_GZIP;
		else if(theCompressionTypeAsString.equals(CompressionType.COMPRESSION_TYPE_ZIP.toString()))
			compressionTypeUsed =CompressionType.COMPRESSION_TYPE_ZIP;
		else
			compressionTypeUsed =CompressionType.COMPRESSION_TYPE_NONE;
		
		return compressionTypeUsed;
	}
	/**
     * checkIfFileExists checks whether the file exists in the given directory or not.
     * @param theDirectory working Directory
     * @param theFormattedFileName name of file of which we need to check the existence
     * @return true/false according to file existence or non existence
     */
    public boolean checkIfFileExists(String theDirectory,String theFormattedFileName){
    	
    	boolean found = false;
    	File file = new File(theDirectory);
        // list returns null when the directory does not exist or cannot be read, which makes the
        // loop throw NullPointerException.
        String[] fileNameArray = file.list();
        int i = 0;
        for(i=0;i<fileNameArray.length;i++){
            if( theFormattedFileName.equals(fileNameArray[i]))
                found = true;
            if(found)
            	break;
        }
        
      return found;
    } 
    /**
	 * Deletes the given file.
	 *@param theFileToDelete
	 * @throws IOException if the file could not be deleted
	 */
	public void deleteFile(File theFileToDelete) throws IOException{
		
		boolean exists =false;
		
		// delete returns false for a missing file too, so deleting a file that is already gone
		// throws.
		exists= theFileToDelete.delete();
		if(exists){
		if(myLogger.isLoggable(Level.FINER))
		myLogger.finer("Deleted File "+theFileToDelete.getParent()+File.separator+theFileToDelete +" Successfully.");
		}else
		throw new IOException("FAILED to delete file "+theFileToDelete.getParent()+File.separator+theFileToDelete +""+".It would be picked the next time we execute this activity (ERROR STATE)."); 
						
	}
	
	/**
	 * Applies the filter to the list on the directory werever fileFilterRequired, else just the complete list of files is listed.
	 * @param theDirectoryPath the path of the directory from which files have to be listed
	 * @param theFileFilterRequired whther a filter needs to be applied to list files
	 * @param theFilePatternToSearch the fileNamePattern to search in the Directory ( Applies filter)
	 * @return
	 */
	public File[] listFiles(String theDirectoryPath,boolean theFileFilterRequired,String theFilePatternToSearch){
		
		File[] fileListToPick = null;
		if(theFileFilterRequired){
			FilenameFilter filenameFilter = applyFilter(theFilePatternToSearch);
			// listFiles returns null when the path is not a readable directory; callers must
			// handle that.
			fileListToPick=  new File(theDirectoryPath).listFiles(filenameFilter);
		}
		
		else{
			fileListToPick = new File(theDirectoryPath).listFiles();
		}
		
		return fileListToPick;
	}
	
	
	private FilenameFilter applyFilter(final String thefilePatternToSearch) {
		return new FilenameFilter() {
			
			  public boolean accept(File dir, String name){
				
				  // Stars only split the pattern; each part must appear somewhere in the name, in
				  // any order. "*abc*x*" accepts "x_abc" as well as "abc_x". A pattern of only
				  // stars accepts every name.
				  StringTokenizer file = new StringTokenizer(thefilePatternToSearch,"*",false);
				  
				  while(file.hasMoreTokens()){
					  if(!name.contains(file.nextToken()))
						  return false;
					  		  
				  }
				  return true;
			  	
			  }
		};	
	}
	
}
