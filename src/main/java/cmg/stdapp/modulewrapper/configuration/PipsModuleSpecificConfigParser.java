package cmg.stdapp.modulewrapper.configuration;

import ericsson.services.mms.common.pips.exceptions.PipsException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the module configuration of the module wrapper:
 * 
 * <pre>
 * &lt;Modules&gt;
 *   &lt;Module name="DummyModule"&gt;
 *     &lt;Parameter name="checkdelay" value="0"/&gt;
 *     &lt;Parameter name="eventkey"&gt;reply&lt;/Parameter&gt;
 *   &lt;/Module&gt;
 * &lt;/Modules&gt;
 * </pre>
 * 
 * A parameter's value is its <code>value</code> attribute, else its text.
 */
public class PipsModuleSpecificConfigParser {

	private final List<PipsModuleSpecificConfig> moduleList = new ArrayList<PipsModuleSpecificConfig>();

	/**
	 * @param xml the configuration, or the path of a file holding it
	 * @param isFile true if <code>xml</code> is a file path
	 * @throws PipsException if the configuration cannot be read
	 */
	public PipsModuleSpecificConfigParser(String xml, boolean isFile) throws PipsException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			// Any document with a DOCTYPE declaration fails to parse and is reported as a
			// PipsException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc;
			if (isFile) {
				doc = factory.newDocumentBuilder().parse(new File(xml));
			} else {
				InputStream in = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
				doc = factory.newDocumentBuilder().parse(in);
			}
			// Matches Module elements at any depth, not only children of Modules, in document
			// order.
			NodeList modules = doc.getElementsByTagName("Module");
			for (int i = 0; i < modules.getLength(); i++) {
				Element module = (Element) modules.item(i);
				PipsModuleSpecificConfig config = new PipsModuleSpecificConfig(module.getAttribute("name"));
				// Also matches Parameter elements at any depth inside this Module, including those
				// of a nested Module.
				NodeList parameters = module.getElementsByTagName("Parameter");
				for (int j = 0; j < parameters.getLength(); j++) {
					Element parameter = (Element) parameters.item(j);
					// A value attribute wins even when empty and is taken as is. Element text is
					// trimmed.
					String value = parameter.hasAttribute("value") ? parameter.getAttribute("value") : parameter.getTextContent().trim();
					config.getConfig().put(parameter.getAttribute("name"), value);
				}
				moduleList.add(config);
			}
		} catch (Exception e) {
			// Parse and I/O failures keep only the cause's message.
			throw new PipsException("Cannot read the module configuration: " + e.getMessage());
		}
		// Checked outside the try, so this message is not rewrapped. Callers can rely on at least
		// one module.
		if (moduleList.isEmpty()) {
			throw new PipsException("The module configuration holds no <Module>.");
		}
	}

	/**
	 * @return the configurations of the modules (PipsModuleSpecificConfig), in document order
	 */
	public List<PipsModuleSpecificConfig> getModuleList() {
		return moduleList;
	}
}
