/*
 * Recursively deletes files and directories, and rotates numbered backups of a file.
 */
package cmg.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	
	public static List<String> rm(File f) {
		File[] content;
		List<String> removed = new ArrayList<String>();
		
		if(f.exists() && f.isDirectory()) {
			content = f.listFiles();
			for(File t : content) {
				if(t.isDirectory()) {
					rm(t);
					// Only direct subdirectories are recorded, and the nested lists are dropped.
					removed.add(t.toString());
				} else {
					t.delete();
				}
			}
		}
		f.delete();
		return removed;
	}
	
	public static List<String> rm(String fileName) {
		return rm(new File(fileName));
	}

	public static void backup(String fileName, int maxAge, int idx) throws IOException {
		File current = new File(fileName+getSaveFileExtension(idx));
		// With maxAge 2 and idx 0: f.bak2 is deleted, f.bak becomes f.bak2, and f becomes f.bak,
		// leaving no f.
		if(++idx <= maxAge && current.exists()) {
			backup(fileName, maxAge, idx);
			File older = new File(fileName+getSaveFileExtension(idx));
			if(!current.renameTo(older))
				throw new IOException("Failed to rename "+current+" to "+older);
		}
		current.delete();
	}
	
	/**
	 * Index 0 gives "", 1 gives .bak, and 3 gives .bak3.
	 */
	public static String getSaveFileExtension(int it) {
		String s = "";
		if(it>0)
			s += ".bak";
		if(it>1)
			s += it;
		return s;
	}
}
