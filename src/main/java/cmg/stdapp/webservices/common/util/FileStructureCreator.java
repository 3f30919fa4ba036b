package cmg.stdapp.webservices.common.util;

import cmg.stdapp.webservices.common.exceptions.FileCreationException;
import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.common.validation.FileElement;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Creates a directory and build load the Subdirectories and Files in it.
 * 
 * 
 */
public class FileStructureCreator {

	/**
	 * Generates a directory tree structure from the given
	 * <code>DirectoryElement</code> object. Subdirectories and Files which are
	 * sub objects of this <code>DirectoryElement</code> argument are created as
	 * well to the describes level of deepness.
	 * 
	 * @param aDirectory
	 *            the root with all its subdirectories and child-files
	 * @param aWorkingDirectory
	 *            the path where to place the new directory tree
	 * @return the path where the generated tree resides
	 * @throws FileCreationException
	 *             if it was not possible to create a file specified by
	 *             aDirectory
	 * @throws IOException
	 *             if the path or name of the root directory is invalid or
	 *             because of other interferences with the file systems
	 */
	public static String generateFileStructure(DirectoryElement aDirectory,
			String aWorkingDirectory) throws IOException, FileCreationException {
		// Fails before any directory is created, so a null root leaves the file system untouched.
		if (null == aDirectory) {
			throw new NullPointerException("Parameter root is null.");
		}
		// crate the base Dir which aDirectory and its children
		// will reside in
		File aBaseDir = new File(aWorkingDirectory);
		// Missing working directories are created with all parents; the result of mkdirs is not
		// checked, so a failure shows up later when children are created.
		if (!aBaseDir.exists()) {
			aBaseDir.mkdirs();
		}
		// create all subfiles and subdirectories of aDirectory
		// and place them in aBaseDir!
		createDirectoriesAndFilesInDirectory(aDirectory, aBaseDir);
		// return the path to the generated tree
		return aWorkingDirectory + File.separator + aDirectory.getName();
	}

	/**
	 * Creates the directory described by <code>aDirectory</code>
	 * 
	 * @param aDirectory
	 *            the directory to create
	 * @param aBaseDir
	 *            the file to hold the new directory
	 * @return the base directory that holds the new directory
	 * @throws IOException
	 *             if aDirectory describes an invalid path or name
	 */
	private static File createDirectoriesAndFilesInDirectory(
			DirectoryElement aDirectory, File aBaseDir) throws IOException,
			FileCreationException {
		// Each name is joined onto the parent and then checked, so a name such as ".." or one
		// holding a separator cannot land outside the parent.
		String aPath = String.format("%s%s%s", aBaseDir.getAbsoluteFile(),
				File.separator, aDirectory.getName());
		File aDir = resolveInDirectory(aBaseDir, aPath);
		// mkdir's result is ignored, so an existing directory is reused; a failure surfaces only
		// when a child file cannot be created.
		aDir.mkdir();
		// Subdirectories are built before files, depth first; a failing child aborts the rest and
		// leaves what was already created.
		for (DirectoryElement aSubDirectory : aDirectory.getDirectories()) {
			createDirectoriesAndFilesInDirectory(aSubDirectory, aDir);
		}
		for (FileElement aSubFile : aDirectory.getFiles()) {
			createFileInDirectory(aSubFile, aDir);
		}
		return aBaseDir;
	}

	/**
	 * Creates the file described by <code>aFile</code> in aPath
	 * 
	 * @param aFile
	 *            the FileElement to create in aPath
	 * @param aPath
	 *            the directory to place the new file in
	 * @return the new file that was created
	 * @throws IOException
	 *             if aFile describes invalid file name
	 * @throws FileCreationException
	 *             if it was not possible to create aFile in aPath
	 */
	private static File createFileInDirectory(FileElement aFile, File aPath)
			throws IOException, FileCreationException {
		// The file name is the element name plus "." plus the type, e.g. "Service" and wsdl give
		// "Service.wsdl".
		String aFilePathString = String.format("%s%s%s.%s", aPath
				.getAbsoluteFile(), File.separator, aFile.getName(), aFile
				.getFiletype());
		File aFileToCreate = resolveInDirectory(aPath, aFilePathString);
		// createNewFile returns false when the file already exists, so existing files are never
		// overwritten and cause an error instead.
		if (!aFileToCreate.createNewFile()) {
			throw new FileCreationException(String.format(
					"Failed to create %s", aFilePathString));
		}
		FileWriter aFileWriter = null;
		try {
			// Uses the platform default charset, so the bytes written depend on the machine
			// running this.
			aFileWriter = new FileWriter(aFileToCreate);
			// A null file content makes the writer throw; the empty file created just before is
			// left behind.
			aFileWriter.write(aFile.getFilecontent());
			aFileWriter.flush();
		} finally {
			if (null != aFileWriter) {
				aFileWriter.close();
			}
		}
		return aFileToCreate;
	}

	/**
	 * Creates the file described by <code>aFile</code> in aWorkingDirectory
	 * 
	 * @param aFile
	 *            the FileElement to create in aWorkingDirectory
	 * @param aWorkingDirectory
	 *            the directory to place the new file in
	 * @return the new file that was created
	 * @throws IOException
	 *             if aFile describes invalid file name
	 * @throws FileCreationException
	 *             if it was not possible to create aFile in aWorkingDirectory
	 */
	public static File generateFile(FileElement aFile, String aWorkingDirectory)
			throws IOException, FileCreationException {
		if (null == aFile) {
			throw new NullPointerException("Parameter aFile is null.");
		}
		// crate the working directory which aFile will reside in
		File aTargetDir = new File(aWorkingDirectory);
		if (!aTargetDir.exists()) {
			aTargetDir.mkdirs();
		}
		// create aFile in aTargetDir
		return createFileInDirectory(aFile, aTargetDir);
	}

	/**
	 * Rejects any child whose canonical path is not strictly below the parent. A separator is
	 * appended first so that a sibling such as "/a/bc" does not pass as a child of "/a/b".
	 */
	private static File resolveInDirectory(File aParent, String aChildPath)
			throws IOException {
		File aChild = new File(aChildPath);
		String aParentPath = aParent.getCanonicalPath();
		if (!aParentPath.endsWith(File.separator)) {
			aParentPath = aParentPath + File.separator;
		}
		// The parent itself also fails this test, because its canonical path lacks the trailing
		// separator.
		if (!aChild.getCanonicalPath().startsWith(aParentPath)) {
			throw new IOException(String.format("Invalid path %s",
					aChildPath));
		}
		return aChild;
	}
}
