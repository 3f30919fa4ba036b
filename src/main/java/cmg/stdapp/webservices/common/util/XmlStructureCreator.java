package cmg.stdapp.webservices.common.util;

import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.common.validation.FileElement;
import cmg.stdapp.webservices.common.validation.ObjectFactory;
import cmg.stdapp.webservices.frontend.util.TreeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Processes a directory with subdirectories and Files to a xml tree
 * 
 * 
 */
public class XmlStructureCreator {

	/**
	 * Generates the Xml document from the given directory
	 * 
	 * @param aWebServicesGenerateDirectory
	 *            the directory where all files are that will be converted to the resulting xml
	 * @return as {@code String} the resulting Xml document
	 * @throws FileNotFoundException
	 *             if the directory does not exist
	 * @throws IOException
	 * @throws JAXBException
	 */
	public static String generateXML(final String aWebServicesGenerateDirectory)
			throws FileNotFoundException, IOException, JAXBException {
		// find the directory
		File aWebServicesGenerateDir = new File(aWebServicesGenerateDirectory);
		// Only existence is checked; a plain file passes here, createDir then returns null for it,
		// and that null goes to the document builder.
		if (!aWebServicesGenerateDir.exists()) {
			throw new FileNotFoundException(
					"Web services generate working directory not found"
							+ aWebServicesGenerateDir.getAbsolutePath());
		}
		
		// create Xml from the given directory
		return TreeUtil.createDocument(createDir(aWebServicesGenerateDir));

	}

	/**
	 * Returns the Xml Directory element from the file system<br>
	 * creates subdirectories and Files recursively
	 * 
	 * @param aFile
	 *            the File or directory representing the root directory
	 * @return the new directory or <code>null</code> if aFile is not a directory
	 * @throws IOException 
	 */
	private static DirectoryElement createDir(final File aFile) throws IOException {
		if (!aFile.isDirectory()) {
			return null;
		}
		// crate the directory
		ObjectFactory aFactory = new ObjectFactory();
		DirectoryElement aReturnDirectory = aFactory.createDirectoryElement();
		aReturnDirectory.setName(aFile.getName());
		// set it readOnly if its not writable
		aReturnDirectory.setReadonly(!aFile.canWrite());
		// get the references to sub directories and files
		List<DirectoryElement> aSubDirectoryList = aReturnDirectory
				.getDirectories();
		List<FileElement> aSubFilesList = aReturnDirectory.getFiles();
		// extend the files and subdirectories
		for (File aSubFile : aFile.listFiles()) {
			if (aSubFile.isDirectory()) {
				aSubDirectoryList.add(createDir(aSubFile));
			} else {
				FileElement aFileObject = TreeUtil.createFile(aSubFile);
				// files read from disk are marked read-only
				aFileObject.setReadonly(true);
				aSubFilesList.add(aFileObject);
			}
		}
		return aReturnDirectory;
	}
}
