/*
 * Reads an ASN.1-style module from a classpath resource and turns its type assignments into
 * DataUnit templates. The constructor loads the whole module at once. Each assignment line becomes
 * a ConstructedObject keyed by its first word, and the comma-separated entries inside its braces
 * become that object's fields. parse then builds a DataUnit for one name through ASN1ParserHelper
 * and the type's own parser, and caches it under the unit's name. Later lookups of a cached name
 * return clones.
 */
package cmg.protocols.cdr.asnparser;

import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asn1.types.factory.ASN1MetaInfo;
import cmg.runtime.engine.activity.ActivitySetupException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ASN1Parser {
	private static final String ASSIGNMENT = "::=";
	private static final String START_BRACE = "{";
	private static final String END_BRACE = "}";
	private static final String COMMENT = "--";
	private static final String BEGIN = "BEGIN";
	private static final String END = "END";

	public static final String START_PARENTHESIS = "(";
	public static final String END_PARENTHESIS = ")";
	public static final String DOT = ".";
	public static final String SIZE = "SIZE";
	public static final String SPACE = " ";
	public static final String START_BRACKET = "[";
	public static final String END_BRACKET = "]";

	/**
	 * Raw assignments keyed by the text before the first space; a repeated name replaces the
	 * earlier entry.
	 */
	private Map<String, ConstructedObject> metaData = new HashMap<String, ConstructedObject>();
	/**
	 * Built DataUnit templates keyed by DataUnit name; only parse fills this map.
	 */
	private Map<String, DataUnit> basicTypeMap = new HashMap<String, DataUnit>();

	public ASN1Parser(String fileName) throws ActivitySetupException {
		this.load(fileName);
	}

	private void load(String fileName) throws ActivitySetupException {
		try {
			// Class.getResourceAsStream resolves the name relative to this class's package unless
			// it starts with a slash.
			BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(fileName)));

			ConstructedObject itemBuffer = null;
			DataUnit dataUnitBuffer = null;
			String setField = "";
			boolean preData = false;
			boolean gotData = false;
			boolean flag = false;
			String rawData = null;
			while (true) {
				rawData = reader.readLine();
				if (rawData == null) {
					break;
				}
				rawData = rawData.trim();
				if (rawData.equals("")) {
					continue;
				}
				// Everything from the first double dash onward is dropped, so a line holding only
				// a comment is skipped.
				if (rawData.contains(COMMENT)) {
					rawData = rawData.substring(0, rawData.indexOf(COMMENT));
					if (rawData.equals("")) {
						continue;
					}
				}

				if (rawData.startsWith(BEGIN)) {
					flag = true;
					continue;
				}

				// Lines before the BEGIN line are ignored, and a line starting with END stops
				// reading.
				if (!flag) {
					continue;
				}

				if (rawData.startsWith(END)) {
					break;
				}

				if (rawData.indexOf(ASSIGNMENT) != -1) {
					itemBuffer = new ConstructedObject();
					// For example, "Foo ::= SEQUENCE {" is stored under Foo, with the whole line
					// kept as its header.
					String name = rawData.substring(0, rawData.indexOf(SPACE)).trim();
					itemBuffer.setHeader(rawData);
					metaData.put(name, itemBuffer);
					preData = true;
				}

				// the field list starts on the line after the opening brace
				if (preData && rawData.indexOf(START_BRACE) != -1) {
					gotData = true;
					preData = false;
					rawData = reader.readLine();
				}
				// On the closing brace, the text gathered since the opening brace is split on
				// commas. For example, "a INTEGER," then "b BOOLEAN" then "}" gives the fields "a
				// INTEGER" and "b BOOLEAN".
				if (gotData && rawData.indexOf(END_BRACE) != -1) {
					gotData = false;
					StringTokenizer tokens = new StringTokenizer(setField, ",");
					while (tokens.hasMoreTokens()) {
						itemBuffer.setField(tokens.nextToken().trim());
					}
					setField = "";
				}
				if (gotData) {
					setField += rawData;
				}
				if (rawData == null) {
					break;
				}
			}
			reader.close();
		} catch (FileNotFoundException e) {
			throw new ActivitySetupException(e);
		} catch (IOException e) {
			throw new ActivitySetupException(e);
		}
	}

	/**
	 * A name already in the cache yields a clone. Otherwise the unit is built from its stored
	 * header and fields, and the newly cached instance itself is returned.
	 */
	public DataUnit parse(String name) throws ParserException {
		if (basicTypeMap.containsKey(name)) {
			return this.getClonedDU(name);
		}

		ConstructedObject itemBuffer = metaData.get(name);

		ASN1MetaInfo metaInfo = ASN1ParserHelper.getASN1MetaInfo(this, itemBuffer.getHeader());

		DataUnit du = new DataUnit();
		du.setDataType(metaInfo.getDataType());
		ASN1ParserHelper.setDUBasicProperty(du, itemBuffer.getHeader());

		metaInfo.getDataTypeParser().parse(du, itemBuffer);
		// The identifier octet comes from the data type's universal identifier; DataUnit.encode
		// writes it as the first byte.
		du.setIdentifier(du.getDataType().getUniversalIdentifier());
		basicTypeMap.put(du.getName(), du);
		return du;
	}

	/**
	 * Returns null for a name that parse has not yet cached.
	 */
	public DataUnit getClonedDU(String name) {
		if (basicTypeMap.containsKey(name)) {
			return basicTypeMap.get(name).getClonedObject();
		}

		return null;
	}

	/**
	 * True only once parse has built and cached the name, not merely when the module defines it.
	 */
	public boolean isDataTypeAvailable(String name) {
		return basicTypeMap.containsKey(name);
	}
}
