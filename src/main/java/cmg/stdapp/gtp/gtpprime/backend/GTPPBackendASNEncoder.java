/*
 * Prepares ASN.1 encoding at construction time. It rebuilds the directory tree from the XML text
 * stored in the ASN.1 profile, finds the file assigned for ASN.1 in that tree, and loads the
 * contents and names of the files. It parses them and keeps the module and structure selected on
 * the assigned file. It then gets an encoder from the CDR-handling profile's encoding type and
 * indefinite-length setting. Setup failures are rethrown as ActivitySetupException, and the
 * getters expose the resulting module, structure and encoder.
 */
package cmg.stdapp.gtp.gtpprime.backend;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.distributor.ASNTreeModel;
import cmg.stdapp.distributor.profiles.ASN1Profile;
import cmg.stdapp.distributor.util.TreeUtil;
import cmg.stdapp.distributor.validation.DirectoryElement;
import cmg.stdapp.distributor.validation.FileElement;
import cmg.stdapp.gtp.gtpprime.backend.profiles.GTPCDRHandlingProfile;

import com.ericsson.tools.asn1.AsnParser;
import com.ericsson.tools.asn1.DUModule;
import com.ericsson.tools.encoders.EncoderFactory;
import com.ericsson.tools.encoders.IEncoder;

import java.util.List;

public class GTPPBackendASNEncoder {
	private AsnParser myParser = null;

	private DUModule module;

	private String structure = null;

	private ASN1Profile asn1ProfileConfig;

	private IEncoder encoder = null;

	private GTPCDRHandlingProfile cgfconfig;

	public GTPPBackendASNEncoder(GTPCDRHandlingProfile cgfconfig,
			ASN1Profile asn1ProfileConfig) throws ActivitySetupException {
		this.cgfconfig = cgfconfig;
		this.asn1ProfileConfig = asn1ProfileConfig;
		// Element 0 holds the file contents and element 1 the file names, the order
		// initializeParser takes them in.
		List listOfContentsOfASNFiles = getListOfContentsOfASNFiles();
		initializeParser((List) listOfContentsOfASNFiles.get(0),
				(List) listOfContentsOfASNFiles.get(1));
		initializeEncoder();
	}

	private void initializeParser(List<String> fileContents,
			List<String> fileNames) throws ActivitySetupException {
		Object o = null;
		FileElement assignFile;
		try {
			// The tree is rebuilt from XML here again, apart from the one built while loading the
			// file contents.
			assignFile = TreeUtil.getAssignedFileInDirectory(
					FileElement.FileTypeEnum.asn1, getRootDirectoryOfASNTree());
			myParser = new AsnParser(fileContents, fileNames);
			// This runs on the whole module list before the selected module is looked up.
			myParser.getModuleList().fixPreDefinitions();
			// The module is looked up only among the first file's modules, by the name selected on
			// the assigned file.
			module = myParser.getFirstFileModules().getModule(
					assignFile.getModuleSelected());
			structure = assignFile.getStructureSelected();
		} catch (Exception e) {// catching all the exceptions
			throw new ActivitySetupException(e);// rethrowing it.
		}

	}

	private List<List<String>> getListOfContentsOfASNFiles()
			throws ActivitySetupException {
		DirectoryElement treeRoot = getRootDirectoryOfASNTree();
		FileElement assignedFileInDirectory = TreeUtil
				.getAssignedFileInDirectory(FileElement.FileTypeEnum.asn1,
						treeRoot);
		try {
			return TreeUtil.getListOfContentsOfFilesAndItsName(
					assignedFileInDirectory, treeRoot);
		} catch (Exception e) {
			throw new ActivitySetupException(e);
		}
	}

	private DirectoryElement getRootDirectoryOfASNTree()
			throws ActivitySetupException {
		String valueAsTree = asn1ProfileConfig.tree.getValueAsText();

		// Null or empty tree text gives a null root instead of an exception; that null is then
		// passed on to TreeUtil.
		if (valueAsTree == null || valueAsTree.equals("")) {
			return null;
		}

		try {
			return (DirectoryElement) new ASNTreeModel(
					TreeUtil.createTreeFromXml(valueAsTree)).getRoot();
		} catch (Exception e) {
			throw new ActivitySetupException(e);
		}
	}

	private void initializeEncoder() throws ActivitySetupException {
		encoder = EncoderFactory.getEncoder(cgfconfig.encodingType
				.getValueAsString(),
				cgfconfig.indefiniteLengthEncoding.getValue());
		// A null from the factory means the encoding type is not supported, and construction
		// fails.
		if (encoder == null) {
			throw new ActivitySetupException(
					"Encoding for, BER type is not implemented");
		}
	}

	public DUModule getModule() {
		return module;
	}

	public String getStructure() {
		return structure;
	}

	/**
	 * @return Returns the encoder.
	 */
	public IEncoder getEncoder() {
		return encoder;
	}

}
