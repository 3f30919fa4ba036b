/*
 * Converts between single self-closing XML-like elements and key/value maps. decode removes CR and
 * LF bytes, checks the `<.../>` shape, splits the inner text on spaces, and stores each
 * name="value" token under "XMLRequest.<action>@<name>", together with the raw "data" and the
 * "action". encode passes the map entries prefixed "XMLResponse." to an XMLElement, which renders
 * them as one element. error always returns the same fixed element.
 */
package com.ericsson.generic.elisa;

import cmg.stdapp.generic.module.DecoderEncoderException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DecoderEncoder implements cmg.stdapp.generic.module.DecoderEncoder {
	public DecoderEncoder() {

	}

	/**
	 * Decodes a single self-closing element such as {@code <action attr="value"/>}
	 * into a map; returns null if the data is not such an element.
	 */
	public Map<String, String> decode(byte[] data) throws DecoderEncoderException {
		byte[] dataBuffer = data;
		dataBuffer = removeUnwantedChars(dataBuffer);
		// The copied length, length-3, drops the leading '<' and the trailing "/>". For example,
		// `<get id="7"/>` leaves `get id="7"`.
		if (dataBuffer.length >= 3 && dataBuffer[0] == '<' && dataBuffer[dataBuffer.length-2] == '/' && dataBuffer[dataBuffer.length-1] == '>') {
			byte[] buf = new byte[dataBuffer.length-3];
			System.arraycopy(dataBuffer, 1, buf, 0, (dataBuffer.length-3));
			String inputString = new String(buf, 0, (dataBuffer.length-3));		
			String[] tokens;
			String separator = " ";
			// Consecutive spaces produce empty tokens. These have no '=' and so are skipped below.
			tokens = inputString.split(separator);
			Map<String, String> result = new HashMap<String, String>();
			result.put("data", new String(dataBuffer));
			result.put("action", new String(tokens[0]));
			if (tokens.length > 1) {
				for (int i = 1; i < tokens.length; i++) {
					int index = -1, j = 0;
					StringBuilder key = new StringBuilder("XMLRequest.");
					index = tokens[i].indexOf("=");
					// The check needs at least two characters after '='. For `id="7"`, index is 2,
					// substring(4) is `7"`, and cutting the last character stores "7" under
					// "XMLRequest.get@id".
					if (-1 != index && index + 3 <= tokens[i].length()) {
						key.append(tokens[0]).append("@").append(tokens[i].substring(j, index));
						// skip the '=' and the opening quote, then drop the closing quote
						String value = tokens[i].substring(index + 2);
						result.put(key.toString(), value.substring(0, value.length() - 1));
					}
				}
			}
			return result;
		} else {
			return null;
		}
	}

	public byte[] encode(Map<String, Object> args) {
		DecoderEncoder.XMLElement element = new DecoderEncoder.XMLElement();
		for (Iterator<Entry<String, Object>> ite = args.entrySet().iterator(); ite.hasNext();) {
			Map.Entry<String, Object> entry = ite.next();
			String key = entry.getKey();
			if (key.startsWith("XMLResponse.")) {
				String value = entry.getValue().toString();
				element.createXML(key.substring("XMLResponse.".length()), value);
			}
		}
		return element.getData();
	}

	public byte[] error(Map<String, Object> args, String errorDesc) {
		DecoderEncoder.XMLElement rootElement = new DecoderEncoder.XMLElement();
		// Produces `<nok code="1" message="internal_error"/>` followed by a newline, because
		// attributes are written in sorted order.
		rootElement.createXML("nok@code", "1");
		rootElement.createXML("nok@message", "internal_error");
		return rootElement.getData();
	}

	/**
	 * Counts the kept bytes in a full-size scratch array, then trims the result to that count.
	 */
	private byte[] removeUnwantedChars(byte[] data) {
		byte[] newData = new byte[data.length];
		int length = 0;
		for (int i = 0; i < data.length; ++i) {
			if ((data[i] != '\n') && (data[i] != '\r')) {
				newData[length] = data[i];
				length++;
			}
		}
		byte[] resultData = new byte[length];
		System.arraycopy(newData, 0, resultData, 0, length);
		return resultData;
	}

	protected class XMLElement {
		private String name = null;
		private final Map<String, String> attributes;

		public XMLElement() {
			attributes = new HashMap<String, String>();
		}

		private void addAttribute(String key, String value) {
			attributes.put(key, value);
		}

		/**
		 * Adds an attribute given as "element@attribute"; keys naming a different
		 * element than the first one are ignored.
		 */
		public void createXML(String key, String value) {
			// A key without '@' only sets the element name. The first call fixes the name, and
			// later keys naming another element are dropped. For example, "ok@code" gives element
			// "ok" with attribute "code".
			int k = -1;
			String localName = key, localValue = "";
			k = key.indexOf("@");
			if (-1 != k) {
				localName = key.substring(0, k);
				localValue = key.substring(k + 1);
			}
			if (null != name) {
				if (!name.equals(localName)) {
					return;
				}
			} else {
				name = localName;
			}
			if (localValue.length() > 0) {
				addAttribute(localValue, value);
			}
		}

		public byte[] getData() {
			StringBuilder buffer = new StringBuilder();
			buffer.append("<").append(name);
			Object[] keys = attributes.keySet().toArray();
			// Sorting makes the attribute order independent of HashMap iteration order.
			Arrays.sort(keys);
			for (int i = 0; i < keys.length; ++i) {
				buffer.append(" ").append(keys[i].toString()).append("=\"").append(attributes.get(keys[i])).append("\"");
			}
			buffer.append("/>\n");
			// The bytes use the platform default charset.
			return buffer.toString().getBytes();
		}
	}
}
