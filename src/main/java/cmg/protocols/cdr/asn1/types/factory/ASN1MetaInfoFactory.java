/*
 * Maps an ASN.1 type definition string to a new data type object and its parser. A single
 * instance, built when the class loads, holds an ordered table of regular expressions, each naming
 * a type key, and a properties resource that maps key+"_DATATYPE" and key+"_PARSER" to class
 * names. getASN1MetaInfo tries the patterns in order and loads both configured classes by
 * reflection. The parser is built by passing the caller's ASN1Parser to its constructor. A
 * definition that matches no pattern gets only a UserDefinedDataTypeParser and no data type.
 */
package cmg.protocols.cdr.asn1.types.factory;

import cmg.protocols.cdr.asn1.exception.ASN1MetaInfoNotFoundException;
import cmg.protocols.cdr.asn1.types.AbstractASN1DataType;
import cmg.protocols.cdr.asn1.types.parser.DataTypeParser;
import cmg.protocols.cdr.asn1.types.parser.UserDefinedDataTypeParser;
import cmg.protocols.cdr.asnparser.ASN1Parser;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class ASN1MetaInfoFactory {

	private static ASN1MetaInfoFactory factory = null;
	
	static {
		// Built eagerly when the class initialises, so a failure to load the resource surfaces on
		// first use of the class.
		factory = new ASN1MetaInfoFactory();
	}

	/**
	 * Has no leading slash, so getResourceAsStream resolves it relative to this class's package.
	 */
	private static final String META_INFO_FILE = "asn1metainfo.properties";
	private static final String PARSER_SUFFIX = "_PARSER";
	private static final String DATA_TYPE_SUFFIX = "_DATATYPE";
	
	private Properties metaInfoProperties = new Properties();
	/**
	 * LinkedHashMap keeps insertion order, and getASN1MetaInfo relies on that order for
	 * first-match priority.
	 */
	private Map<String, String> patternMap = new LinkedHashMap<String, String>();
	
	private ASN1MetaInfoFactory() {
		// Order decides overlaps: "SEQUENCE (SIZE (1..5)) OF INTEGER" matches this entry first, so
		// it maps to SEQUENCE_OF, not INTEGER or SEQUENCE.
		patternMap.put(".*SEQUENCE.*OF.*", "SEQUENCE_OF");
		patternMap.put(".*BOOLEAN.*", "BOOLEAN");
		patternMap.put(".*INTEGER.*", "INTEGER");
		patternMap.put(".*OCTET[ ]*STRING.*", "OCTET_STRING");
		patternMap.put(".*ENUMERATED.*", "ENUMERATED");
		patternMap.put(".*UTF8String.*", "UTF8String");
		// The negative lookahead rejects text where " OF " with spaces follows SEQUENCE; most such
		// definitions are already taken by the first entry.
		patternMap.put(".*SEQUENCE(?!.* OF .*).*", "SEQUENCE");
		// Java regex matching is case sensitive, so only this exact spelling matches.
		patternMap.put(".*IA5STRING.*", "IA5STRING");
		patternMap.put(".*CHOICE.*", "CHOICE");
		patternMap.put(".*NOENCODE.*", "NOENCODE");
		
		try {
			metaInfoProperties.load(this.getClass().getResourceAsStream(META_INFO_FILE));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static ASN1MetaInfoFactory getFactory() {
		return factory;
	}
	
	public ASN1MetaInfo getASN1MetaInfo(
			ASN1Parser asnParser, 
			String definition) throws ASN1MetaInfoNotFoundException {
		String dataTypeClass = null;
		String dataTypeParserClass = null;
		boolean isPredefinedDataTypeFound = false;
		// The first matching pattern in insertion order wins.
		for (Map.Entry<String,String> patternDataTypeEntry : patternMap.entrySet()) {
			// String.matches needs the whole definition to match, hence the leading and trailing
			// .* in each pattern.
			if (definition.matches(patternDataTypeEntry.getKey())) {
				dataTypeClass = metaInfoProperties.getProperty(patternDataTypeEntry.getValue() + DATA_TYPE_SUFFIX);
				dataTypeParserClass = metaInfoProperties.getProperty(patternDataTypeEntry.getValue() + PARSER_SUFFIX);
				isPredefinedDataTypeFound = true;
				break;
			}
		}
		
		ASN1MetaInfo asn1MetaInfo = new ASN1MetaInfo();
		//Predefined data type case
		if (isPredefinedDataTypeFound) {
			// If a matched key lacks either property entry, the method throws; it does not fall
			// back to the user-defined path.
			if (dataTypeClass != null && dataTypeParserClass != null) {
				try {
					// Class.newInstance needs an accessible no-argument constructor and returns a
					// new object on each call.
					asn1MetaInfo.setDataType((AbstractASN1DataType) Class.forName(dataTypeClass).newInstance());
					// getConstructor looks up the exact runtime class of asnParser, so the parser
					// class must declare a public constructor taking that class.
					asn1MetaInfo.setDataTypeParser((DataTypeParser) Class.forName(dataTypeParserClass).getConstructor(asnParser.getClass()).newInstance(asnParser));
				} catch (ClassNotFoundException e) {
					throw new ASN1MetaInfoNotFoundException("Configured Class name couldn't be found" + e);
				} catch (InstantiationException e) {
					throw new ASN1MetaInfoNotFoundException("Configured Class name couldn't be Instantiated" + e);					
				} catch (IllegalAccessException e) {
					throw new ASN1MetaInfoNotFoundException(e);
				} catch (SecurityException e) {
					throw new ASN1MetaInfoNotFoundException(e);
				} catch (NoSuchMethodException e) {
					throw new ASN1MetaInfoNotFoundException(e);
				} catch (IllegalArgumentException e) {
					throw new ASN1MetaInfoNotFoundException(e);
				} catch (InvocationTargetException e) {
					throw new ASN1MetaInfoNotFoundException(e);
				}
			}
			else {
				throw new ASN1MetaInfoNotFoundException
				("Either Data Type class or Parser Class not configured in MetaInfo property");
			}
		}
		//User defined data type case
		else {
			// No data type is set here; UserDefinedDataTypeParser later supplies it from the
			// parsed named type.
			asn1MetaInfo.setDataTypeParser(new UserDefinedDataTypeParser(asnParser));
		}
		return asn1MetaInfo;
	}
}
