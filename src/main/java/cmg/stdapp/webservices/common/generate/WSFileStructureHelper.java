/*
 * Turns an XML description at a path into files under a working directory, using TreeUtil to parse
 * and FileStructureCreator to write. createFileStructureFromXml runs the code inserter for the
 * activity on the parsed DirectoryElement before writing it. createClientFileStructureFromXml
 * writes the parsed tree as is. The helper also builds unique working folder names from the
 * default work directory.
 */
package cmg.stdapp.webservices.common.generate;

import cmg.stdapp.webservices.common.exceptions.FileCreationException;
import cmg.stdapp.webservices.common.util.FileStructureCreator;
import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.frontend.WebServicesFEConstants;
import cmg.stdapp.webservices.frontend.util.CodeInserterFactory;
import cmg.stdapp.webservices.frontend.util.TreeUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * Helper class to easily interact with the generator backend.
 *
 */
public class WSFileStructureHelper {
	
	public static String createFileStructureFromXml(final String aPath, final String anActivityId, final String aWorkingdir) throws JAXBException, SAXException, IOException, FileCreationException {
		DirectoryElement de = TreeUtil.createTreeFromXml(aPath);
		// Runs before generateFileStructure, so generation sees the tree after insertion.
		insertCode(de, anActivityId);
		return FileStructureCreator.generateFileStructure(de, aWorkingdir);
	}
	
	public static String createClientFileStructureFromXml(final String aPath, final String anActivityId, final String aWorkingdir) throws JAXBException, SAXException, IOException, FileCreationException {
		// Skips code insertion, so the files match the XML tree exactly.
		return FileStructureCreator.generateFileStructure(TreeUtil.createTreeFromXml(aPath), aWorkingdir);
	}
	
	private static void insertCode(final DirectoryElement aDe, final String anActivityId) {
		CodeInserterFactory.createCodeInserter().performInsertion(aDe, anActivityId);
	}

	public static File generateFile(final String aPath, final String aWorkingdir) throws JAXBException, SAXException, UnsupportedEncodingException, IOException, FileCreationException {
		// Produces a single file rather than a directory structure, from
		// TreeUtil.createFileFromXml.
		return FileStructureCreator.generateFile(TreeUtil.createFileFromXml(aPath), aWorkingdir);
	}
	
	public static String getGeneratedFolderName(final String baseDir) {
		// No separator is added, so baseDir needs its own trailing one, as getDefaultWorkingDir
		// supplies. Base /var/ws/ gives /var/ws/WS_Folder_ followed by a random UUID.
		return baseDir + "WS_Folder_" + UUID.randomUUID().toString();
	}
	
	public static String getGeneratedFolderName() {
		return getGeneratedFolderName(getDefaultWorkingDir());
	}
	
	public static String getDefaultWorkingDir() {
		// A null VAR_DIRECTORY counts as empty, so the result is WS_GENERATE_WORK_DIR plus a
		// separator, resolved against the process's current directory.
		return (null == WebServicesFEConstants.VAR_DIRECTORY ? "" : WebServicesFEConstants.VAR_DIRECTORY) + WebServicesFEConstants.WS_GENERATE_WORK_DIR + File.separator;
	}
}
