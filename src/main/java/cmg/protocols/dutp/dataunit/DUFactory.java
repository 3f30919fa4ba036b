package cmg.protocols.dutp.dataunit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes DataUnit templates from the data-unit definitions under the code base. A name "Module.Type"
 * is looked up in the file dutp/Module.asn of the code base, an ASN.1 module of type assignments:
 * <pre>
 * Type ::= SEQUENCE { field [tag] TYPE [OPTIONAL], ... }
 * </pre>
 * with SEQUENCE, SET, CHOICE, SEQUENCE OF / SET OF, ENUMERATED { name(n), ... }, INTEGER,
 * BOOLEAN, NULL, OCTET STRING, IA5String, UTF8String and references to other types of the module.
 * A tag [n] is an application tag of the field, as DataUnit reads them. Callers clone the template.
 */
public class DUFactory
{
	/**
	 * There is a single shared instance. Its public methods are synchronized because the code base
	 * and the module cache are shared between callers.
	 */
	private static final DUFactory myInstance = new DUFactory();

	/**
	 * A comment runs to the end of its line and is dropped after matching. Words may contain
	 * hyphens. Characters outside these alternatives, such as a semicolon or dot, are skipped.
	 */
	private static final Pattern TOKEN = Pattern.compile("--[^\\n]*|::=|[{}\\[\\](),]|[A-Za-z0-9][A-Za-z0-9\\-]*");

	private String myCodeBase = "";
	private final Map<String, Map<String, List<String>>> myModules = new HashMap<String, Map<String, List<String>>>();

	private DUFactory()
	{
	}

	public static DUFactory instance()
	{
		return myInstance;
	}

	/**
	 * Sets the URL (e.g. "file:/opt/etc/") the definitions are read from.
	 */
	public synchronized void setCodeBase(String url)
	{
		// Only a changed code base empties the cache; setting the same URL keeps modules already
		// read.
		if (!url.equals(myCodeBase)) {
			myCodeBase = url;
			myModules.clear();
		}
	}

	/**
	 * A new template of the data unit "Module.Type", or null when it is not defined.
	 */
	public synchronized DataUnit createDataUnit(String name)
	{
		int dot = name.indexOf('.');
		if (dot < 0)
			return null;
		Map<String, List<String>> module = module(name.substring(0, dot));
		// A module that failed to read is cached as null, so every name in it returns null until
		// the code base changes.
		if (module == null)
			return null;
		String type = name.substring(dot + 1);
		if (!module.containsKey(type))
			return null;
		try {
			return build(module, "", type, module.get(type), 0);
		} catch (RuntimeException e) {
			// Malformed token lists surface as runtime exceptions such as an index out of range.
			// They are logged and reported as an undefined name.
			Logger.getLogger("cmg.protocols.dutp").severe("Bad data-unit definition " + name + ": " + e.getMessage());
			return null;
		}
	}

	/** The type assignments (name -> tokens of the type) of a module, read once per code base. */
	private Map<String, List<String>> module(String moduleName)
	{
		if (myModules.containsKey(moduleName))
			return myModules.get(moduleName);
		Map<String, List<String>> types = null;
		try {
			// Plain concatenation, so the code base must end with a slash.
			URL url = new URL(myCodeBase + "dutp/" + moduleName + ".asn");
			StringBuilder text = new StringBuilder();
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = in.readLine()) != null)
					text.append(line).append('\n');
			} finally {
				in.close();
			}
			List<String> tokens = new ArrayList<String>();
			Matcher m = TOKEN.matcher(text);
			while (m.find())
				if (!m.group().startsWith("--"))
					tokens.add(m.group());
			types = new HashMap<String, List<String>>();
			// Without BEGIN, indexOf gives -1 and parsing starts at the first token.
			int begin = tokens.indexOf("BEGIN");
			int i = begin + 1;
			while (i + 1 < tokens.size() && !tokens.get(i).equals("END")) {
				String typeName = tokens.get(i);
				// Types parsed before a bad assignment stay in the map that gets cached.
				if (!tokens.get(i + 1).equals("::="))
					throw new IOException("\"::=\" expected after " + typeName);
				int end = typeEnd(tokens, i + 2);
				types.put(typeName, new ArrayList<String>(tokens.subList(i + 2, end)));
				i = end;
			}
		} catch (IOException e) {
			Logger.getLogger("cmg.protocols.dutp").severe("Cannot read data-unit module " + moduleName + " from " + myCodeBase + ": " + e);
		}
		// Caches null as well as partial maps, so a module is never read twice for one code base.
		myModules.put(moduleName, types);
		return types;
	}

	/** Index after the type starting at start: up to its closing brace, or its last word. */
	private static int typeEnd(List<String> tokens, int start)
	{
		int depth = 0;
		for (int i = start; i < tokens.size(); i++) {
			String t = tokens.get(i);
			// A braced type ends after its matching close brace. An unbraced one ends before the
			// next assignment's name or at END, so "A ::= INTEGER B ::= ..." gives A the single
			// token INTEGER.
			if (t.equals("{"))
				depth++;
			else if (t.equals("}") && --depth == 0)
				return i + 1;
			else if (depth == 0 && i + 1 < tokens.size() && tokens.get(i + 1).equals("::="))
				return i;
			else if (depth == 0 && t.equals("END"))
				return i;
		}
		return tokens.size();
	}

	/** Builds the data unit of a type given by its tokens. */
	private DataUnit build(Map<String, List<String>> module, String tag, String name, List<String> type, int depth)
	{
		// Bounds recursion through type references, including a type that refers to itself.
		if (depth > 20)
			throw new IllegalArgumentException("type nesting too deep at " + name);
		int i = 0;
		int tagType = -1;
		if (type.get(i).equals("[")) {
			i++;
			// A bracket without a class keyword is context-specific.
			tagType = DataUnit.TT_CONTSPEC;
			if (type.get(i).equals("APPLICATION")) {
				tagType = DataUnit.TT_APPLICATION;
				i++;
			} else if (type.get(i).equals("PRIVATE")) {
				tagType = DataUnit.TT_PRIVATE;
				i++;
			}
			tag = type.get(i);
			// Skips the tag number and the closing bracket; "[ APPLICATION 5 ]" leaves tag "5".
			i += 2;
		}
		if (type.get(i).equals("IMPLICIT") || type.get(i).equals("EXPLICIT"))
			i++;
		String first = type.get(i);
		String spec;
		List<List<String>> fields = new ArrayList<List<String>>();
		if (first.equals("OCTET") || first.equals("BIT")) {
			spec = first + " STRING";
		} else if ((first.equals("SEQUENCE") || first.equals("SET")) && i + 1 < type.size() && type.get(i + 1).equals("OF")) {
			// The element type is only named in the spec; no child units are built for it.
			spec = first + " OF " + type.get(i + 2);
		} else if (first.equals("SEQUENCE") || first.equals("SET") || first.equals("CHOICE") || first.equals("ENUMERATED")) {
			spec = first;
			fields = fields(type, i + 1);
		} else if (first.equals("IA5String")) {
			spec = "IA5STRING";
		} else if (module.containsKey(first)) {
			// The referenced type is built with this field's tag and name. Its own bracket, if
			// present, replaces the tag number, while this field's tag type wins.
			DataUnit du = build(module, tag, name, module.get(first), depth + 1);
			if (tagType != -1)
				du.setTagType(tagType);
			return du;
		} else {
			// Other words such as INTEGER or NULL pass through and are matched against the type
			// table in DataUnit.
			spec = first;
		}
		DataUnit du = new DataUnit(tag, name, spec);
		if (tagType != -1)
			du.setTagType(tagType);
		for (List<String> field : fields) {
			if (first.equals("ENUMERATED")) {
				// name(number)
				du.add("", field.get(0), "INTEGER", field.size() > 2 ? field.get(2) : "");
				continue;
			}
			boolean optional = field.get(field.size() - 1).equals("OPTIONAL");
			// Drops the field name in front and a trailing OPTIONAL.
			List<String> fieldType = field.subList(1, optional ? field.size() - 1 : field.size());
			DataUnit child = build(module, "", field.get(0), fieldType, depth + 1);
			if (optional)
				child.setOptional();
			du.add(field.get(0), child);
		}
		return du;
	}

	/** The comma-separated fields inside the braces starting at start. */
	private static List<List<String>> fields(List<String> type, int start)
	{
		List<List<String>> fields = new ArrayList<List<String>>();
		if (start >= type.size() || !type.get(start).equals("{"))
			return fields;
		List<String> current = new ArrayList<String>();
		int depth = 0;
		for (int i = start + 1; i < type.size(); i++) {
			String t = type.get(i);
			if (depth == 0 && (t.equals(",") || t.equals("}"))) {
				// Commas inside nested braces or parentheses do not split. Empty fields from
				// doubled or trailing commas are skipped.
				if (!current.isEmpty())
					fields.add(current);
				current = new ArrayList<String>();
				if (t.equals("}"))
					break;
				continue;
			}
			if (t.equals("{") || t.equals("("))
				depth++;
			else if (t.equals("}") || t.equals(")"))
				depth--;
			current.add(t);
		}
		return fields;
	}
}
