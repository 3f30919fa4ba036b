package cmg.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Helpers for reading DOM trees. Element searches look at the direct children of the given node
 * only. Element values are the text of the element, trimmed; CDATA values are kept as written.
 */
public class XMLMethods {

	/**
	 * Protected, so subclasses can exist. All members are static.
	 */
	protected XMLMethods() {
	}

	/**
	 * @return the child elements of the node with the given tag, in document order.
	 */
	public static Vector<Node> getElementsByTagName(String tag, Node node) {
		Vector<Node> result = new Vector<Node>();
		if (node == null)
			return result;
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Compared with getNodeName, which includes any namespace prefix, so "a:b" does not
			// match "b".
			if (child.getNodeType() == Node.ELEMENT_NODE && tag.equals(child.getNodeName()))
				result.add(child);
		}
		return result;
	}

	/**
	 * @return all child elements of the node, in document order.
	 */
	public static Vector<Node> getElements(Node node) {
		Vector<Node> result = new Vector<Node>();
		if (node == null)
			return result;
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
				result.add(children.item(i));
		}
		return result;
	}

	/**
	 * @return the value of the first child element with the given tag, or null when there is none.
	 */
	public static String getElementValue(String tag, Node node) {
		Vector<Node> elements = getElementsByTagName(tag, node);
		if (elements.isEmpty())
			return null;
		String value = getCurrentElementValue(elements.get(0));
		// An element without text gives "", so null means only that no element has the tag.
		return value == null ? "" : value;
	}

	/**
	 * @return the value of the attribute of the node, or null when the node has no such attribute.
	 */
	public static String getAttributeValue(String name, Node node) {
		if (node == null)
			return null;
		NamedNodeMap attributes = node.getAttributes();
		// getAttributes is null for nodes that are not elements, e.g. a text node.
		if (attributes == null)
			return null;
		Node attribute = attributes.getNamedItem(name);
		return attribute == null ? null : attribute.getNodeValue();
	}

	/**
	 * @return the text of the node (its text and CDATA children joined), trimmed, or null when
	 *         it has no text.
	 */
	public static String getCurrentElementValue(Node node) {
		if (node == null)
			return null;
		StringBuilder s = null;
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Comments and nested elements are skipped, so text inside child elements is not
			// included.
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				if (s == null)
					s = new StringBuilder();
				s.append(child.getNodeValue());
			}
		}
		// Trimmed after joining, so CDATA at either end is trimmed too. getCDataElementValue gives
		// CDATA untrimmed.
		return s == null ? null : s.toString().trim();
	}

	/**
	 * @return the CDATA sections of the first child element with the given tag, as written, or
	 *         null when there is no such element or it holds no CDATA.
	 */
	public static String getCDataElementValue(String tag, Node node) {
		Vector<Node> elements = getElementsByTagName(tag, node);
		if (elements.isEmpty())
			return null;
		StringBuilder s = null;
		NodeList children = elements.get(0).getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
				if (s == null)
					s = new StringBuilder();
				s.append(child.getNodeValue());
			}
		}
		return s == null ? null : s.toString();
	}

	/**
	 * @return the value of the first child element with the given tag, which is removed from the
	 *         node; null when there is none.
	 */
	public static String getElementValueAndRemoveNode(String tag, Node node) {
		Vector<Node> elements = getElementsByTagName(tag, node);
		if (elements.isEmpty())
			return null;
		Node element = elements.get(0);
		String value = getCurrentElementValue(element);
		// The element is always a direct child of node, because getElementsByTagName searches only
		// direct children.
		node.removeChild(element);
		return value == null ? "" : value;
	}

	/**
	 * Parses an XML document held in a string.
	 * 
	 * @param validating whether the parser validates the document against its DTD.
	 */
	public static Document parseString(String xml, boolean validating) throws ParserConfigurationException,
			SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Only validation is set. Namespace awareness stays at the factory default, which is off.
		factory.setValidating(validating);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// A null xml string makes StringReader throw NullPointerException.
		return builder.parse(new InputSource(new StringReader(xml)));
	}
}
