package ericsson.services.mms.pips.sdk.paroper.parser;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers of the definition parser and the operations. The element lookups look at the
 * direct child elements of the given node only.
 */
public class XMLMethods
{
	/**
	 * @return the value of the attribute, or null if the node has no such attribute
	 */
	public static String getAttributeValue(String name, Node node)
	{
		// Non-element nodes such as text have no attribute map, so they yield null.
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null)
			return null;
		Node attribute = attributes.getNamedItem(name);
		// An attribute that is present but empty gives "", not null.
		return attribute == null ? null : attribute.getNodeValue();
	}

	/**
	 * @return the child elements of the node
	 */
	public static Vector<Node> getElements(Node node)
	{
		Vector<Node> list = new Vector<Node>();
		NodeList children = node.getChildNodes();
		// Only direct children are scanned. Unlike Element.getElementsByTagName, deeper
		// descendants are never searched.
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
				list.add(child);
		}
		return list;
	}

	/**
	 * @return the child elements of the node with the given name
	 */
	public static Vector<Node> getElementsByTagName(String tag, Node node)
	{
		Vector<Node> list = new Vector<Node>();
		for (Node child : getElements(node))
		{
			// With namespace-aware parsing, "p:Parameter" matches "Parameter" through its local
			// name.
			if (tag.equals(child.getNodeName()) || tag.equals(child.getLocalName()))
				list.add(child);
		}
		return list;
	}

	/**
	 * @return the text of the node (its text and CDATA children), or null if it has none
	 */
	public static String getCurrentElementValue(Node node)
	{
		StringBuilder sb = null;
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				// The builder is created lazily, so an element with only child elements yields
				// null rather than "".
				if (sb == null)
					sb = new StringBuilder();
				// Text and CDATA pieces are joined in document order, including whitespace between
				// child elements.
				sb.append(child.getNodeValue());
			}
		}
		return sb == null ? null : sb.toString();
	}

	/**
	 * @return the text of the first child element with the given name, or null if there is none
	 */
	public static String getElementValue(String tag, Node node)
	{
		List<Node> elements = getElementsByTagName(tag, node);
		if (elements.isEmpty())
			return null;
		String value = getCurrentElementValue(elements.get(0));
		// An element that is present but empty gives "". Null therefore always means the element
		// is absent.
		return value == null ? "" : value;
	}

	/**
	 * @return the CDATA section of the first child element with the given name, or null if
	 *         there is none
	 */
	public static String getCDataElementValue(String tag, Node node)
	{
		List<Node> elements = getElementsByTagName(tag, node);
		if (elements.isEmpty())
			return null;
		NodeList children = elements.get(0).getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			// Only the first CDATA section is returned; plain text around it is ignored.
			if (children.item(i).getNodeType() == Node.CDATA_SECTION_NODE)
				return children.item(i).getNodeValue();
		}
		return null;
	}

	/**
	 * Like {@link #getElementValue(String, Node)}, and removes the element from the node.
	 */
	public static String getElementValueAndRemoveNode(String tag, Node node)
	{
		List<Node> elements = getElementsByTagName(tag, node);
		if (elements.isEmpty())
			return null;
		String value = getCurrentElementValue(elements.get(0));
		// Only the first matching element is removed; later ones with the same name remain.
		node.removeChild(elements.get(0));
		return value == null ? "" : value;
	}
}
