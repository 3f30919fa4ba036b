package cmg.stdapp.webservices.common.generate;

import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.frontend.util.TreeUtil;
import cmg.stdapp.webservices.frontend.util.WebServicesJavaCodeVerifier;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * Checks the java files of a web service source tree for classes, methods and packages that
 * generated services must not use.
 */
public class WSJavaCodeValidator {

	/**
	 * @param treeXml the source tree as XML
	 * @return null when every java file passes, else one line per offending file
	 */
	public static String validate(String treeXml) throws UnsupportedEncodingException, JAXBException, SAXException {
		// Parsing checks the XML against the tree schema, so malformed input ends in an exception
		// rather than a report.
		DirectoryElement tree = TreeUtil.createTreeFromXml(treeXml);
		Map<String, String> unsupported = new WebServicesJavaCodeVerifier().performValidation(tree);
		if (unsupported.isEmpty()) {
			return null;
		}
		StringBuilder report = new StringBuilder();
		for (Map.Entry<String, String> entry : unsupported.entrySet()) {
			// Each entry becomes "key: value" plus a newline, so a non-null report always ends
			// with a newline.
			report.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
		}
		return report.toString();
	}
}
