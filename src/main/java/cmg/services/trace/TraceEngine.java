package cmg.services.trace;

import cmg.logging.handlers.BufferHandler;
import cmg.util.XMLMethods;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class with logic to generate complete {@link cmg.services.trace.Trace} out of many
 * single logfiles. 
 * 
 */
public class TraceEngine {

    /**
     * Both limits are exclusive. Counters are pre-incremented, so at most 10 transaction logs are
     * kept, and new logs are accepted only while fewer than 1001 map events have been counted.
     */
    private static final int BOUNDARY_TRANSACTION_LOG = 11;
	private static final int BOUNDARY_MAP_EVENT = 1001;
	
	/**
	 * Get {@link cmg.services.trace.Trace} by name.
	 * 	 
	 * @param name of the Trace to generate
	 * @param templateSource to use while traceing 
	 * @return trace 
	 */
    public static Trace getTrace(String name, StreamSource templateSource) {
		Trace retVal = new Trace();
		
		File[] fileArray = null;
		// the handlers are registered at the parent of the transaction logger
		Logger traceLogger = Logger.getLogger("transaction." + name);
		Logger rootLogger = traceLogger.getParent();
		
		// get all handlers
		Handler[] handlers = rootLogger.getHandlers();
		
		// walk through all handlers ...
		for (Handler handle : handlers) {
			// ... find buffer-handler
			if (handle instanceof BufferHandler) {
				// get wrapped loghandler
				Handler wrappedHandler = ((BufferHandler)handle).getHandler();
				// The log file list is read by reflection from FileHandler's private "files"
				// field. If that field is absent or cannot be opened, fileArray stays null and the
				// result says no document could be created.
				if (wrappedHandler instanceof FileHandler) {
					try {
							Field[] fields = Class.forName(
								wrappedHandler.getClass().getName()
							).getDeclaredFields();

							for (Field field : fields) {
								// check field/attribute ...
								if ("files".equals(field.getName())) {
									try {
										// set it to public ...
										field.setAccessible(true);
										// ... and get the value
										fileArray = (File[]) field.get(wrappedHandler);
									} catch (Exception e) {
										retVal.addErrorMessage("SERVER> " + e.getMessage());
									}
								}
							}
					} catch (ClassNotFoundException e) {
						retVal.addErrorMessage("SERVER> " + e.getMessage());
					}
				}
			}
		}
		
		 // create reference for the parsed document
		Document parsedContentDocument = null;

		if (null != fileArray) {
			// walk through all log-files ...
			for (File file : fileArray) {
					// ... and transform content of every file into a DOM
					
					// check if boundary is reached
					if (retVal.isBoundaryReached()) {
						// just a status message
						retVal.addStatusMessage("SERVER> Boundary reached, discarding the file " + file.getName());
					} else {
						// otherwise: parse the document, if the file is readable
						if (file.canRead()) {
							// use temporary string builder to get the content of the
							// file
							StringBuilder oBuf = new StringBuilder();
							BufferedReader reader = null;
							try {
								FileReader fReader;
								fReader = new FileReader(file);
								reader = new BufferedReader(fReader);
								// place the content (without line breaks)
								// into the string builder
								String line = null;
								// Lines are joined without line breaks, so element text that spans
								// lines loses its line breaks.
								while ((line = reader.readLine()) != null) {
									oBuf.append(line);
								}
								retVal.addStatusMessage("SERVER> Read " + oBuf.length() + " chars from " + file.getName());
							} catch (IOException e) {
								// error in reading the file
								retVal.addErrorMessage("SERVER> Error reading the file " + file.getName() + " : " + e.getMessage()); 
							} finally {
								try {
									if (null != reader) {
										reader.close();
									}
								} catch (IOException e) {
									// do nothing ...
								}
							}
							// append corresponding element (need a root for the
							// DOM-parser ...)
							if (oBuf.length() > 0) {
								String result = oBuf.toString();
								// A log file that is still being written lacks its closing tag.
								// Appending "</root>" lets it parse, which assumes the file opens
								// with a root element.
								if (!result.endsWith("</root>")) {
									result += "</root>";
								}
								try {
									Document temp = parse(result, templateSource); 
									if (null != temp) {
										// Limits are applied to each file before merging, and the
										// counters carry across files, so the files are taken in
										// handler order and later files are cut first.
										checkBoundaries(retVal, temp);
										if (null != parsedContentDocument) {
											// add the already collected content to the new document
											parsedContentDocument = mergeDocuments(temp, parsedContentDocument);
										} else {
											parsedContentDocument = temp;
										}
									}
								} catch (Exception e) {
									// parsing problem => a significant exception
									retVal.addErrorMessage("SERVER> Error parsing the content of the file \"" + file.getName() + "\". Error message: " + e.getMessage());
								}
							}
						}
					}
			}
		}
		
		if (null != parsedContentDocument) {
			StreamResult xmlResult = new StreamResult(new StringWriter());
			DOMSource xmlSource = new DOMSource(parsedContentDocument);
			try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				// Perform indentation to make the reprensetation clearer
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				// Transform content to the requested output format
				transformer.transform(xmlSource, xmlResult);
				// set start/default output format
				retVal.setContentXML(xmlResult.getWriter().toString());
			} catch (Exception e) {
				retVal.addErrorMessage("SERVER> " + e.getMessage());
			} 
		} else {
			// content is empty; nothing to do here ...
			retVal.addStatusMessage("SERVER> No document could be created.");
		}
		
		return retVal;
	}
	
	
    /**
     * Parses the string representation of an XML document using either the default parser or a parser
     * obtained from the indicated source (when non-null).
     * 
     * @param content  the XML to parse
     * @param source   the XSLT style sheet to be applied before the parse step or null if none.
     * @return the Document
     * @throws Exception when something goes wrong
     */
    private static Document parse(String content, Source source) throws Exception {
        Document doc = null;
        if (null != source) {
            try {
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Templates templates = transformerFactory.newTemplates(source);
                Transformer transformer = templates.newTransformer();

                // do transform	
                StreamResult result = new StreamResult(new StringWriter());	
                // getBytes uses the platform default charset, so non-ASCII content depends on the
                // default encoding matching what the stylesheet expects.
                StreamSource inputSource = new StreamSource(new ByteArrayInputStream(content.getBytes()));
                transformer.transform(inputSource, result);
                doc = XMLMethods.parseString(result.getWriter().toString(), false);
            } catch (TransformerConfigurationException e) {
                throw e;
            }
        } else {
            // do the parse directly from input
        	doc = XMLMethods.parseString(content, false);
        }
        return doc;
    }

    /**
     * Generate and check transactions cut out log.
     * 
     * @param trace object
     * @param document where to check
     * @return document to use
     */
	private static Document checkBoundaries(Trace trace, Document document) {
		Node t;
		List<Node> tlogList = new ArrayList<Node>();
		List<Node> discardedTlogList = new ArrayList<Node>();
		// The running total across all files processed so far, not just this document.
		int xTlog = trace.getCounterTransactionLog();

		Node firstChild = document.getFirstChild();
		NodeList nl = firstChild.getChildNodes();

		// collect all TransactionLog
		for (int i = 0; i < nl.getLength(); i++) {
			t = nl.item(i);
			if (Node.ELEMENT_NODE == t.getNodeType()) {
				if ("TransactionLog".equals(t.getNodeName())) {
					tlogList.add(t);
				}
			}
		}
		// reverse collecting loop
		for (int i = (tlogList.size() - 1); i > -1; i--) {
			// get current TransactionLog
			t = tlogList.get(i);
			// check boundaries
			if ((BOUNDARY_TRANSACTION_LOG > (xTlog = ++xTlog)) && (BOUNDARY_MAP_EVENT > trace.getCounterMapEvent())) {
				parseTransactionsLogNode(trace, t);
				trace.setCounterTransactionLog(xTlog);
			} else {
				// rest of TransactionLog ...
				discardedTlogList.add(t);
				if (!trace.isBoundaryReached()) {
					// do notation of state
					trace.setBoundaryReached(true);
				}
			}
		}
		if (discardedTlogList.size() > 0) {
			trace.addStatusMessage("SERVER> Boundary reached, discarded " + discardedTlogList.size() + " master transactions."); 
			// ... and discard those
			for (Node node : discardedTlogList) {
				// Removal is deferred until after the scan, so the collected node references stay
				// valid while the loop runs.
				firstChild.removeChild(node);
			}
		}
		return document;
	}

	/**
	 * Parse transactionsLog node.
	 * 
	 * @param trace to create content for
	 * @param n node to parse
	 */
	private static void parseTransactionsLogNode(Trace trace, Node n) {
		NodeList nl = n.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node t = nl.item(i);
			if (Node.ELEMENT_NODE == t.getNodeType()) {
				if ("transaction".equals(t.getNodeName())) {
					parseTransactionNode(trace, t);
				}
			}
		}
	}

	/**
	 * parse a transaction tag of the node
	 * @param the node to parse
	 */
	private static void parseTransactionNode(Trace trace, Node n) {
		// current map event count of the trace (boundary check)
		int xMap = trace.getCounterMapEvent();

		// parse transaction-node ...
		NodeList nl = n.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node t = nl.item(i);
			if (Node.ELEMENT_NODE == t.getNodeType()) {
				if ("mapevent".equals(t.getNodeName())) {
					// get MapEvent Object
					Map<String, Object> maps = parseMapEventNode(t);
					// extract the map (itself)
					Map map = (Map) maps.get("map");
					if (null != map) {
						// Only mapevents whose map has at least one complete key pair count toward
						// the map-event limit.
						if (map.size() > 0) {
							// increment count of map events
							xMap++;
						}
					}
				}
			}
		}
		// update map events counter variables (boundary)
		trace.setCounterMapEvent(xMap);
	}

	/**
	 * Parse a mapevent node into its timestamp, sender, receiver and inner map.
	 * @param The mapevent-node to parse
	 * @return the Map
	 */
	private static Map<String, Object> parseMapEventNode(Node n) {
		Map<String, Object> mapItem = new HashMap<String, Object>();
		// initailize the map
		mapItem.put("timestamp", "");
		mapItem.put("sender", "");
		mapItem.put("receiver", "");
		NodeList nl = n.getChildNodes();
		for (int j = 0; j < nl.getLength(); j++) {
			Node e = nl.item(j);
			if (Node.ELEMENT_NODE == e.getNodeType()) {
				if ("timestamp".equals(e.getNodeName())) {
					String text = getElementNodeTextValue(e);
					mapItem.put("timestamp", text);
				}
				// timestamp is checked separately, but the tag names are distinct, so at most one
				// branch matches.
				if ("sender".equals(e.getNodeName())) {
					String text = getElementNodeTextValue(e);
					mapItem.put("sender", text);
				} else if ("receiver".equals(e.getNodeName())) {
					String text = getElementNodeTextValue(e);
					mapItem.put("receiver", text);
				} else if ("map".equals(e.getNodeName())) {
					mapItem.put("map", parseMapNode(e));
				}
			}
		}
		return mapItem;
	}

	/**
	 * Parse key-values inside a mapnode.
	 * @return the kvMap (containing the selected maps)
	 */
	private static Map<String, Object> parseMapNode(Node n) {
		Map<String, Object> kvMap = new HashMap<String, Object>();
		NodeList nl = n.getChildNodes();
		for (int j = 0; j < nl.getLength(); j++) {
			Node e = nl.item(j);
			if (Node.ELEMENT_NODE == e.getNodeType()) {
				if ("key".equals(e.getNodeName())) {
					String keyName = "";
					String keyValue = "";
					NodeList keyNodeList = e.getChildNodes();
					for (int a = 0; a < keyNodeList.getLength(); a++) {
						Node keyListItem = keyNodeList.item(a);
						if (Node.ELEMENT_NODE == keyListItem.getNodeType()) {
							if ("name".equals(keyListItem.getNodeName())) {
								keyName = getElementNodeTextValue(keyListItem);
							} else if ("value".equals(keyListItem.getNodeName())) {
								keyValue = getElementNodeTextValue(keyListItem);
							} else if ("datatype".equals(keyListItem.getNodeName())) {
								// the datatype is ignored
							}
						}
					}
					// Keys with an empty name or value are dropped. A repeated name keeps the last
					// value.
					if (!"".equals(keyName) && !"".equals(keyValue)) {
						kvMap.put(keyName, keyValue);
					}
				}
			}
		}
		return kvMap;
	}

	/**
	 * gets the text value of a node
	 * @param the node to get value from
	 * @return the textvalues (nodevalue)
	 */
	private static String getElementNodeTextValue(Node n) {
		String s = "";
		NodeList nl = n.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node item = nl.item(i);
			if (Node.TEXT_NODE == item.getNodeType()) {
				// Only the first text child is returned, so text split by comments or other
				// elements is truncated. An element without text yields "".
				return item.getNodeValue();				
			}
		}
		return s;

	}

	/**
	 * Merge two DOM's.
	 * 
	 * @param doc1 document one 
	 * @param doc2 document two
	 * @return a document, containing both DOM's
	 */
	private static Document mergeDocuments(Document doc1, Document doc2) {
		if ((null != doc1) && (null != doc2)) {
			NodeList n1 = doc1.getChildNodes();
			NodeList n2 = doc2.getChildNodes();
			// Each document is expected to have its root as its first child. Anything before the
			// root would make the merge append to the wrong node.
			Node t1 = n1.item(0);
			Node t2 = n2.item(0);
			NodeList list = t2.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				Node nodeItem = list.item(i);
				t1.appendChild(doc1.importNode(nodeItem, true));
			}
		} else {
			throw new NullPointerException();
		}
		return doc1;
	}

	/**
	 * Compress String into byte-array.
	 * 
	 * @param s to compress
	 * @return compressed String as byte-array
	 */
	public static byte[] compressData(String s) {
		// compressData uses the default charset, as decompressData does, so both must run with the
		// same default encoding. Null input throws NullPointerException.
		byte b[] = s.getBytes();
		Deflater dfl = new Deflater();
		dfl.setLevel(Deflater.BEST_COMPRESSION);
		dfl.setInput(b);
		dfl.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
		byte buf[] = new byte[1024];
		while (!dfl.finished()) {
			int j = dfl.deflate(buf);
			bos.write(buf, 0, j);
		}
		try {
			bos.close();
		} catch (IOException e) {
			return null;
		}
		return bos.toByteArray();
	}

	/**
	 * Uncompress byte-array and return String.
	 * 
	 * @param b source as byte-array
	 * @return uncompressed String
	 */
	public static String decompressData(byte b[]) {
		if (null != b) {
			Inflater ifl = new Inflater();
			ifl.setInput(b);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
			byte buf[] = new byte[1024];
			// Truncated input never reaches finished while inflate returns 0, so this loop could
			// spin. Corrupt data returns null.
			while (!ifl.finished()) {
				try {
					int j = ifl.inflate(buf);
					bos.write(buf, 0, j);
				} catch (DataFormatException e) {
					return null;
				}
			}
			try {
				bos.close();
			} catch (IOException e1) {
				return null;
			}
			return new String(bos.toByteArray());
		}
		return null;
	}
}
