package cmg.stdapp.webservices.frontend.util;

import cmg.stdapp.webservices.common.exceptions.WebserviceValidationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * <p>
 * <code>WebserviceVerifier</code> is the helper class taking care of 
 * calculating, creating and checking validation files for use of 
 * custom loading of Webservices inside Cello2 
 * </p>
 */
public class WebserviceVerifier {
    /**
     * Only the directory entry with exactly this name is left out of the war hash; files inside
     * META-INF, such as the manifest, are still counted.
     */
    private static final String METAINF = "META-INF/";
    /** String constant for codeValidation property*/
    public static final String CODEVALIDATION = "codevalidation";
    /** String constant for warValidation property     */
    public static final String WARVALIDATION = "warvalidation";
    
    /**
     * @param warFile the file containing the war file to calculate hash for, not null
     * @return the calculated hash as a hex representation
     * @throws WebserviceValidationException
     */
    public String calculateValidationHashForWar(File warFile) throws WebserviceValidationException {
    	// Only entry names and sizes go into the hash, in the order JarFile lists them, and no
    	// content bytes are read. For example, a.class of 120 bytes and b.xml of 40 bytes hash the
    	// string "a.class:120;b.xml:40;".
    	try {
	    	JarFile warCheckedFile = new JarFile(warFile);
			Enumeration enu = warCheckedFile.entries();
			StringBuffer buffer = new StringBuffer();
			while (enu.hasMoreElements()) {
				JarEntry entry = (JarEntry) enu.nextElement();
				// The two validation files are excluded, so adding them to the war afterwards
				// leaves its hash unchanged.
				if (!(entry.getName().equals(CODEVALIDATION) || entry.getName().equals(WARVALIDATION) || entry.getName().equals(METAINF))) {
					buffer.append(entry.getName()).append(':').append(entry.getSize()).append(';');
				}
			}
			byte[] warHash = calculateMD5Hash(buffer.toString());
			warCheckedFile.close();
			// MD5 yields 16 bytes, so the result is always 32 lowercase hex characters.
			return convertToHex(warHash);
    	} catch (IOException ex) {
    		throw new WebserviceValidationException("Exception trying to read the war file",ex);
    	} catch (NoSuchAlgorithmException ex) {
    		throw new WebserviceValidationException("Exception creating digester",ex); 
    	}
    }
    
    private byte[] calculateMD5Hash(String message) throws NoSuchAlgorithmException {
    	MessageDigest digester = MessageDigest.getInstance("MD5");
    	// getBytes uses the platform default charset, so names outside ASCII can hash differently
    	// on another platform.
    	digester.update(message.toString().getBytes());
    	return digester.digest();
    }
    
    
    /**
     * @param fileName to calculate hash for
     * @return the calculated hash as a hex representation
     */
    public String calculateHashAsHexForString(String fileName) {
    	try {
	    	byte[] hash = calculateMD5Hash(fileName);
			return convertToHex(hash);
    	} catch (NoSuchAlgorithmException ex) {
    		// Null is returned only when no MD5 provider is available.
    		return null;
    	} 
    }
    
    /**
     * 
     * @param existingJarFile the jar file to add files to, not <code>null</code>
     * @param addedFiles the file to add
     * @param comments the comments to add to the validation files in the war file
     * @throws IOException
     */
	public void addFilesToExistingJarFile(File existingJarFile, File[] addedFiles, String[] comments) throws IOException {
    	// The temporary copy sits beside the jar, under the same name plus ".tmp".
    	File tempFile = new File(existingJarFile.getParentFile()+File.separator+existingJarFile.getName()+".tmp");
    	
    	// A leftover temp file is removed first so it cannot block the rename.
    	tempFile.delete();
    	boolean written = existingJarFile.renameTo(tempFile);
    	if (!written)
    		throw new IOException("Could not rename the file "+existingJarFile.getAbsolutePath()+" to "+tempFile.getAbsolutePath());
    	
    	byte[] buf = new byte[1024];

     	JarInputStream jin = new JarInputStream(new FileInputStream(tempFile));
     	// The manifest comes from getManifest rather than as an entry, and the JarOutputStream
     	// constructor writes it first, so it is not copied twice.
     	Manifest manifest = jin.getManifest();
     	JarOutputStream outJar = new JarOutputStream(new FileOutputStream(existingJarFile), manifest);
     	JarEntry entry = jin.getNextJarEntry();
     	
    	while (entry != null) {
    		String name = entry.getName();
    		// Matching uses the added file's simple name, so added files always land at the jar
    		// root and replace a root entry of the same name.
    		boolean notInFiles = true; 
    		for (File f : addedFiles) {
    			if (f.getName().equals(name)) {
    				notInFiles = false;
    				break;
    			}
    		}
    		if (notInFiles) {
        		// Only the name is carried over; the old entry's comment and time are not.
        		outJar.putNextEntry(new JarEntry(name));
    	        int len;
    	        while ((len = jin.read(buf)) > 0) {
    	        	outJar.write(buf, 0, len);
    	        }
    		}
    		entry = jin.getNextJarEntry();
      	}
      	jin.close();
      	
    	for (int i=0; i < addedFiles.length; i++) {

      		InputStream in = new FileInputStream(addedFiles[i]);
      		JarEntry addedEntry = new JarEntry(addedFiles[i].getName());
      		// Comments are set only when there is exactly one per added file; otherwise no entry
      		// gets one.
      		if (comments != null && comments.length == addedFiles.length) {
      			addedEntry.setComment(comments[i]);
      		}
      		outJar.putNextEntry(addedEntry);

     		int len;
     		while ((len = in.read(buf)) > 0) {
     			outJar.write(buf, 0, len);
     		}
     		outJar.closeEntry();
     		in.close();
      	}

      	// The temp copy is deleted only after the new jar is closed; if an exception stops the
      	// copy earlier, the temp file still holds the original content.
      	outJar.close();
        tempFile.delete();
     	
    }

	
    /**
     * @param warFile the file to get comments from
     * @param entryName the entry to get comment for in the war file
     * @return the comment for entry in the war file
     * @throws IOException
     */
    public String getCommentForFileInWar(File warFile, String entryName) throws IOException {
        JarFile war = new JarFile(warFile);
        try {
            // JarFile reads the central directory, which is where entry comments are stored.
            return war.getJarEntry(entryName).getComment();
        } finally {
            war.close();
        }
    }

	/**
	 * 
	 * @param warFile to check, not null
	 * @return  <code>false</code> if not both entries are found <code>true</code> if both are.
	 * @throws IOException
	 */
	public boolean verifyVerificationFilesInWar(File warFile) throws IOException {
		JarFile war = new JarFile(warFile);
		try {
			// Both names must exist as exact entries at the jar root.
			if (war.getJarEntry(CODEVALIDATION)==null || war.getJarEntry(WARVALIDATION)==null) 
					return false;
			return true;
		} finally {
			war.close();
		}
		
		
	}
    

    /**
     * @param path the path to the file to create
     * @param content to write to the file, not <code>null</code>
     * @return the created file
     * @throws FileNotFoundException
     */
    public File createValidationFile(String path, String content) throws FileNotFoundException {
    	FileOutputStream fo = new FileOutputStream(path);
    	PrintStream print = new PrintStream(fo);
    	// println appends the line separator, so the file holds the content plus one line break;
    	// an existing file at the path is overwritten.
    	print.println(content);
    	print.close();
    	return new File(path);
    }

    
    private static String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // The mask is needed because the byte is sign-extended to int before the shift. For
            // example, 0xA3 gives high nibble 10 ("a") and then low nibble 3, so "a3".
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            // The body runs exactly twice per byte, high nibble first.
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = data[i] & 0x0F;
            } while(two_halfs++ < 1);
        }
        return buf.toString();
    }

    
}
