// Stand-in for the ASN.1 tools' module parser. Parses the subset of X.680 that record definitions use:
// modules (DEFINITIONS [EXPLICIT|IMPLICIT|AUTOMATIC TAGS] ::= BEGIN [EXPORTS ..;] [IMPORTS .. FROM ..;] .. END),
// type assignments with tags ([n], [APPLICATION n], [PRIVATE n], IMPLICIT/EXPLICIT), SEQUENCE, SET,
// SEQUENCE/SET [SIZE(..)] OF, CHOICE, INTEGER and ENUMERATED (named numbers), BOOLEAN, NULL,
// OCTET STRING, BIT STRING, OBJECT IDENTIFIER, the character string and time types, type references,
// OPTIONAL / DEFAULT, extension markers and value/size constraints; value assignments are skipped.
// Each entry of the first list is module text or the name of a file holding it; directories in the
// second list are searched for modules that are imported but not given.
package com.ericsson.tools.asn1;

import com.ericsson.tools.asn1.datatypes.DUType;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsnParser {

	private final DUModuleList moduleList = new DUModuleList(null);
	private final DUModuleList firstFileModules;

	private static final Map<String, Integer> STRING_TYPES = new HashMap<String, Integer>();
	static {
		STRING_TYPES.put("UTF8String", 12);
		STRING_TYPES.put("NumericString", 18);
		STRING_TYPES.put("PrintableString", 19);
		STRING_TYPES.put("TeletexString", 20);
		STRING_TYPES.put("T61String", 20);
		STRING_TYPES.put("VideotexString", 21);
		STRING_TYPES.put("IA5String", 22);
		STRING_TYPES.put("UTCTime", 23);
		STRING_TYPES.put("GeneralizedTime", 24);
		STRING_TYPES.put("GraphicString", 25);
		STRING_TYPES.put("VisibleString", 26);
		STRING_TYPES.put("ISO646String", 26);
		STRING_TYPES.put("GeneralString", 27);
		STRING_TYPES.put("UniversalString", 28);
		STRING_TYPES.put("BMPString", 30);
		STRING_TYPES.put("ObjectDescriptor", 7);
	}

	public AsnParser(List<String> contents, List<String> names) throws ParseException, UnsupportedEncodingException {
		firstFileModules = new DUModuleList(moduleList);
		for (int i = 0; i < contents.size(); i++) {
			String name = names != null && i < names.size() ? names.get(i) : "input " + i;
			String text = text(contents.get(i));
			for (DUModule m : parse(text, name)) {
				moduleList.add(m);
				if (i == 0)
					firstFileModules.add(m);
			}
		}
		if (names != null)
			searchLibrary(names);
	}

	private static String text(String entry) throws ParseException {
		if (entry.contains("DEFINITIONS") || entry.contains("::="))
			return entry;
		try {
			return new String(Files.readAllBytes(new File(entry).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ParseException("Cannot read " + entry + ": " + e.getMessage());
		}
	}

	private void searchLibrary(List<String> paths) {
		for (String p : paths) {
			File dir = new File(p);
			if (!dir.isDirectory())
				continue;
			File[] files = dir.listFiles();
			if (files == null)
				continue;
			for (File f : files) {
				if (!missingImports())
					return;
				if (!f.isFile())
					continue;
				try {
					String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
					for (DUModule m : parse(text, f.getName()))
						if (moduleList.getModule(m.getName()) == null)
							moduleList.add(m);
				} catch (Exception e) {
					// not an ASN.1 file of this subset
				} catch (TokenMgrError e) {
					// not an ASN.1 file
				}
			}
		}
	}

	private boolean missingImports() {
		for (DUModule m : moduleList.getModules().values())
			for (String from : m.getImports().values())
				if (moduleList.getModule(from) == null)
					return true;
		return false;
	}

	/** All parsed modules. */
	public DUModuleList getModuleList() {
		return moduleList;
	}

	/** The modules of the first file given. */
	public DUModuleList getFirstFileModules() {
		return firstFileModules;
	}

	// ------------------------------------------------------------------ lexer

	private static List<String[]> tokenize(String text, String source) {
		List<String[]> tokens = new ArrayList<String[]>();
		int i = 0;
		int line = 1;
		int n = text.length();
		while (i < n) {
			char c = text.charAt(i);
			if (c == '\n') {
				line++;
				i++;
			} else if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '-' && i + 1 < n && text.charAt(i + 1) == '-') {
				i += 2;
				while (i < n && text.charAt(i) != '\n') {
					if (text.charAt(i) == '-' && i + 1 < n && text.charAt(i + 1) == '-') {
						i += 2;
						break;
					}
					i++;
				}
			} else if (c == '/' && i + 1 < n && text.charAt(i + 1) == '*') {
				int end = text.indexOf("*/", i + 2);
				if (end < 0)
					throw new TokenMgrError("Lexical error in " + source + " at line " + line + ": unclosed comment");
				for (int k = i; k < end; k++)
					if (text.charAt(k) == '\n')
						line++;
				i = end + 2;
			} else if (text.startsWith("::=", i)) {
				tokens.add(new String[] { "::=", String.valueOf(line) });
				i += 3;
			} else if (text.startsWith("...", i)) {
				tokens.add(new String[] { "...", String.valueOf(line) });
				i += 3;
			} else if (text.startsWith("..", i)) {
				tokens.add(new String[] { "..", String.valueOf(line) });
				i += 2;
			} else if ("{}[](),;|<>@!^:.".indexOf(c) >= 0) {
				tokens.add(new String[] { String.valueOf(c), String.valueOf(line) });
				i++;
			} else if (c == '"') {
				int end = text.indexOf('"', i + 1);
				if (end < 0)
					throw new TokenMgrError("Lexical error in " + source + " at line " + line + ": unclosed string");
				tokens.add(new String[] { text.substring(i, end + 1), String.valueOf(line) });
				i = end + 1;
			} else if (c == '\'') {
				int end = text.indexOf('\'', i + 1);
				if (end < 0 || end + 1 >= n)
					throw new TokenMgrError("Lexical error in " + source + " at line " + line + ": unclosed string");
				tokens.add(new String[] { text.substring(i, end + 2), String.valueOf(line) });
				i = end + 2;
			} else if (Character.isLetterOrDigit(c) || c == '&' || (c == '-' && i + 1 < n && Character.isDigit(text.charAt(i + 1)))) {
				int start = i++;
				while (i < n) {
					char d = text.charAt(i);
					if (Character.isLetterOrDigit(d) || d == '_'
							|| (d == '-' && i + 1 < n && text.charAt(i + 1) != '-' && Character.isLetterOrDigit(text.charAt(i + 1))))
						i++;
					else
						break;
				}
				tokens.add(new String[] { text.substring(start, i), String.valueOf(line) });
			} else {
				throw new TokenMgrError("Lexical error in " + source + " at line " + line + ": encountered \"" + c + "\"");
			}
		}
		return tokens;
	}

	// ------------------------------------------------------------------ parser

	private List<String[]> tokens;
	private int pos;
	private String source;
	private boolean defaultExplicit;
	private boolean automatic;

	private List<DUModule> parse(String text, String source) throws ParseException {
		this.tokens = tokenize(text, source);
		this.pos = 0;
		this.source = source;
		List<DUModule> result = new ArrayList<DUModule>();
		while (pos < tokens.size())
			result.add(module());
		if (result.isEmpty())
			throw new ParseException("No ASN.1 module in " + source);
		return result;
	}

	private String peek() {
		return pos < tokens.size() ? tokens.get(pos)[0] : "<EOF>";
	}

	private String peek(int k) {
		return pos + k < tokens.size() ? tokens.get(pos + k)[0] : "<EOF>";
	}

	private String next() throws ParseException {
		if (pos >= tokens.size())
			throw new ParseException("Unexpected end of " + source);
		return tokens.get(pos++)[0];
	}

	private boolean accept(String t) {
		if (peek().equals(t)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String t) throws ParseException {
		if (!accept(t))
			throw error("\"" + t + "\" expected");
	}

	private ParseException error(String what) {
		String line = pos < tokens.size() ? tokens.get(pos)[1] : "end";
		return new ParseException("Parse error in " + source + " at line " + line + ", \"" + peek() + "\": " + what);
	}

	/** Skips a balanced (...), {...} or [...] group starting at the current token. */
	private void skipGroup() throws ParseException {
		String open = next();
		String close = open.equals("(") ? ")" : open.equals("{") ? "}" : "]";
		int depth = 1;
		while (depth > 0) {
			String t = next();
			if (t.equals(open))
				depth++;
			else if (t.equals(close))
				depth--;
		}
	}

	private DUModule module() throws ParseException {
		String name = next();
		if (!Character.isUpperCase(name.charAt(0)))
			throw error("module name expected");
		DUModule module = new DUModule(name);
		if (peek().equals("{"))
			skipGroup();
		expect("DEFINITIONS");
		defaultExplicit = true;
		automatic = false;
		if (accept("EXPLICIT")) {
			expect("TAGS");
		} else if (accept("IMPLICIT")) {
			expect("TAGS");
			defaultExplicit = false;
		} else if (accept("AUTOMATIC")) {
			expect("TAGS");
			defaultExplicit = false;
			automatic = true;
		}
		if (accept("EXTENSIBILITY"))
			expect("IMPLIED");
		expect("::=");
		expect("BEGIN");
		if (accept("EXPORTS")) {
			while (!accept(";"))
				next();
		}
		if (accept("IMPORTS")) {
			List<String> names = new ArrayList<String>();
			while (!accept(";")) {
				String t = next();
				if (t.equals("FROM")) {
					String from = next();
					if (peek().equals("{"))
						skipGroup();
					for (String s : names)
						module.getImports().put(s, from);
					names.clear();
				} else if (!t.equals(",") && !t.equals("{") && !t.equals("}")) {
					names.add(t);
				}
			}
		}
		while (!accept("END")) {
			if (pos >= tokens.size())
				throw error("END expected");
			assignment(module);
		}
		for (DUType t : module.getTypes().values())
			t.setModule(module);
		return module;
	}

	private void assignment(DUModule module) throws ParseException {
		String name = next();
		if (Character.isUpperCase(name.charAt(0)) && peek().equals("::=")) {
			pos++;
			DUType type = type();
			type.setTypeName(name);
			module.getTypes().put(name, type);
			return;
		}
		if (Character.isUpperCase(name.charAt(0)) && peek().equals("{")) {
			// parameterized assignment: not in the subset, skipped
			skipGroup();
		}
		// value assignment (or a skipped construct): up to and including the value after "::="
		while (!accept("::="))
			next();
		if (peek().equals("{"))
			skipGroup();
		else
			next();
	}

	private DUType type() throws ParseException {
		List<DUType.Tag> tags = new ArrayList<DUType.Tag>();
		while (peek().equals("[")) {
			pos++;
			int tagClass = 2;
			if (accept("APPLICATION"))
				tagClass = 1;
			else if (accept("PRIVATE"))
				tagClass = 3;
			else if (accept("UNIVERSAL"))
				tagClass = 0;
			int number;
			try {
				number = Integer.parseInt(next());
			} catch (NumberFormatException e) {
				throw error("tag number expected");
			}
			expect("]");
			boolean explicit = defaultExplicit;
			if (accept("IMPLICIT"))
				explicit = false;
			else if (accept("EXPLICIT"))
				explicit = true;
			tags.add(new DUType.Tag(tagClass, number, explicit));
		}
		DUType t = baseType();
		while (peek().equals("("))
			constraint(t);
		t.getTags().addAll(0, tags);
		return t;
	}

	private void constraint(DUType t) throws ParseException {
		int start = pos;
		expect("(");
		boolean size = accept("SIZE");
		if (size)
			expect("(");
		Long min = null;
		Long max = null;
		try {
			String a = next();
			if (accept("..")) {
				String b = next();
				min = a.equals("MIN") ? null : Long.valueOf(a);
				max = b.equals("MAX") ? null : Long.valueOf(b);
			} else {
				min = Long.valueOf(a);
				max = min;
			}
			if (size)
				expect(")");
			if (!peek().equals(")"))
				throw new NumberFormatException();
			expect(")");
			t.setRange(min, max, size);
		} catch (NumberFormatException e) {
			// a constraint outside the subset: skipped
			pos = start;
			skipGroup();
		}
	}

	private DUType baseType() throws ParseException {
		String t = next();
		DUType type;
		if (t.equals("SEQUENCE") || t.equals("SET")) {
			boolean seq = t.equals("SEQUENCE");
			if (peek().equals("{")) {
				type = new DUType(seq ? DUType.Kind.SEQUENCE : DUType.Kind.SET);
				components(type, true);
				return type;
			}
			type = new DUType(seq ? DUType.Kind.SEQUENCE_OF : DUType.Kind.SET_OF);
			if (peek().equals("(") || peek().equals("SIZE")) {
				if (accept("SIZE")) {
					pos--;
					tokens.add(pos, new String[] { "(", "0" });
					tokens.add(findSizeEnd(), new String[] { ")", "0" });
				}
				constraint(type);
			}
			expect("OF");
			String elementName = null;
			if (Character.isLowerCase(peek().charAt(0)) && !peek().equals("<EOF>")) {
				elementName = next();
			}
			DUType element = type();
			element.setName(elementName);
			type.getComponents().add(element);
			return type;
		}
		if (t.equals("CHOICE")) {
			type = new DUType(DUType.Kind.CHOICE);
			components(type, false);
			return type;
		}
		if (t.equals("INTEGER") || t.equals("ENUMERATED")) {
			type = new DUType(t.equals("INTEGER") ? DUType.Kind.INTEGER : DUType.Kind.ENUMERATED);
			if (peek().equals("{"))
				namedNumbers(type);
			return type;
		}
		if (t.equals("BOOLEAN"))
			return new DUType(DUType.Kind.BOOLEAN);
		if (t.equals("NULL"))
			return new DUType(DUType.Kind.NULL);
		if (t.equals("OCTET")) {
			expect("STRING");
			return new DUType(DUType.Kind.OCTET_STRING);
		}
		if (t.equals("BIT")) {
			expect("STRING");
			type = new DUType(DUType.Kind.BIT_STRING);
			if (peek().equals("{"))
				namedNumbers(type);
			return type;
		}
		if (t.equals("OBJECT")) {
			expect("IDENTIFIER");
			return new DUType(DUType.Kind.OBJECT_IDENTIFIER);
		}
		if (t.equals("ANY")) {
			if (accept("DEFINED")) {
				expect("BY");
				next();
			}
			return new DUType(DUType.Kind.ANY);
		}
		if (STRING_TYPES.containsKey(t))
			return DUType.string(STRING_TYPES.get(t).intValue());
		if (Character.isUpperCase(t.charAt(0))) {
			if (accept(".")) // Module.Type
				t = next();
			return DUType.reference(t);
		}
		pos--;
		throw error("type expected");
	}

	private int findSizeEnd() {
		// after "( SIZE": the matching ")" of SIZE(...) ends the inserted group
		int depth = 0;
		for (int k = pos + 2; k < tokens.size(); k++) {
			String s = tokens.get(k)[0];
			if (s.equals("("))
				depth++;
			else if (s.equals(")") && --depth == 0)
				return k + 1;
		}
		return tokens.size();
	}

	private void namedNumbers(DUType type) throws ParseException {
		expect("{");
		long next = 0;
		while (!accept("}")) {
			String name = next();
			if (name.equals(",") || name.equals("..."))
				continue;
			long value = next;
			if (accept("(")) {
				String v = next();
				try {
					value = Long.parseLong(v);
				} catch (NumberFormatException e) {
					throw error("number expected");
				}
				expect(")");
			}
			type.getNamedNumbers().put(name, Long.valueOf(value));
			next = value + 1;
		}
	}

	private void components(DUType type, boolean sequence) throws ParseException {
		expect("{");
		int autoTag = 0;
		while (!accept("}")) {
			if (accept(",") || accept("..."))
				continue;
			if (peek().equals("!")) {
				pos++;
				next();
				continue;
			}
			if (peek().equals("[") && peek(1).equals("[")) {
				// extension addition group [[ ... ]]: its components join the type
				pos += 2;
				continue;
			}
			if (peek().equals("]") && peek(1).equals("]")) {
				pos += 2;
				continue;
			}
			if (accept("COMPONENTS")) {
				expect("OF");
				DUType ref = type();
				ref.setName(null);
				type.getComponents().add(ref);
				continue;
			}
			String name = next();
			DUType c = type();
			c.setName(name);
			if (automatic && c.getTags().isEmpty())
				c.getTags().add(new DUType.Tag(2, autoTag, false));
			autoTag++;
			if (accept("OPTIONAL")) {
				c.setOptional(true);
			} else if (accept("DEFAULT")) {
				c.setHasDefault(true);
				if (peek().equals("{"))
					skipGroup();
				else
					next();
			}
			type.getComponents().add(c);
		}
	}
}
