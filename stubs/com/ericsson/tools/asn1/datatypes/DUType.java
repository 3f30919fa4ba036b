// Stand-in for the ASN.1 tools' data type: one ASN.1 type (or component) of a parsed module, its tags,
// constraints and components, which is populated from a MapEvent and then BER-encoded.
//
// MapEvent naming (the convention of the project's own CDR encoder, cmg.protocols.cdr): a component
// reads the parameter of its name; components inside the i-th element of a SEQUENCE OF get the suffix
// "_i"; an OPTIONAL SEQUENCE/SET is present when "<name>_present" is set; a CHOICE takes its
// alternative from "<name>.type" (alternative name or tag number) or else from the first alternative
// that has a value; a SEQUENCE OF takes its element count from "<name>.count". Values: numbers as
// Number or decimal text, ENUMERATED also by name, BOOLEAN "true"/"false", OCTET STRING as byte[] or
// hex text (other text as its bytes), BIT STRING as byte[], "0101" text or hex, OBJECT IDENTIFIER in
// dotted form, character strings and times as text.
package com.ericsson.tools.asn1.datatypes;

import com.ericsson.tools.asn1.DUModule;
import com.ericsson.tools.asn1.exceptions.InvalidParameterValueException;
import com.ericsson.tools.asn1.exceptions.ParameterNotSetException;

import cmg.services.mapevent.MapEvent;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DUType {

	public enum Kind {
		SEQUENCE(16), SET(17), SEQUENCE_OF(16), SET_OF(17), CHOICE(-1), INTEGER(2), ENUMERATED(10), BOOLEAN(1),
		NULL(5), OCTET_STRING(4), BIT_STRING(3), OBJECT_IDENTIFIER(6), STRING(-1), REFERENCE(-1), ANY(-1);

		final int tag;

		Kind(int tag) {
			this.tag = tag;
		}
	}

	/** A tag: class (0 universal, 1 application, 2 context, 3 private), number, explicit or implicit. */
	public static class Tag {
		public final int tagClass;
		public final int number;
		public final boolean explicit;

		public Tag(int tagClass, int number, boolean explicit) {
			this.tagClass = tagClass;
			this.number = number;
			this.explicit = explicit;
		}
	}

	private String typeName;
	private String name;
	private Kind kind;
	private int universalTag;
	private String reference;
	private List<Tag> tags = new ArrayList<Tag>();
	private List<DUType> components = new ArrayList<DUType>();
	private boolean optional;
	private boolean hasDefault;
	private Map<String, Long> namedNumbers = new LinkedHashMap<String, Long>();
	private Long min;
	private Long max;
	private boolean sizeConstraint;
	private DUModule module;

	// populated state
	private boolean present;
	private byte[] content;
	private List<DUType> children = new ArrayList<DUType>();

	public DUType(Kind kind) {
		this.kind = kind;
		this.universalTag = kind.tag;
	}

	// ------------------------------------------------------------------ definition (used by the parser)

	public static DUType string(int universalTag) {
		DUType t = new DUType(Kind.STRING);
		t.universalTag = universalTag;
		return t;
	}

	public static DUType reference(String typeReference) {
		DUType t = new DUType(Kind.REFERENCE);
		t.reference = typeReference;
		return t;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Kind getKind() {
		return kind;
	}

	public String getReference() {
		return reference;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public List<DUType> getComponents() {
		return components;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public boolean isOptional() {
		return optional;
	}

	public void setHasDefault(boolean hasDefault) {
		this.hasDefault = hasDefault;
	}

	public Map<String, Long> getNamedNumbers() {
		return namedNumbers;
	}

	public void setRange(Long min, Long max, boolean size) {
		this.min = min;
		this.max = max;
		this.sizeConstraint = size;
	}

	public void setModule(DUModule module) {
		this.module = module;
		for (DUType c : components)
			c.setModule(module);
	}

	public DUModule getModule() {
		return module;
	}

	/** A deep copy of the definition without populated values. */
	public DUType copy() {
		DUType t = new DUType(kind);
		t.typeName = typeName;
		t.name = name;
		t.universalTag = universalTag;
		t.reference = reference;
		t.tags = new ArrayList<Tag>(tags);
		for (DUType c : components)
			t.components.add(c.copy());
		t.optional = optional;
		t.hasDefault = hasDefault;
		t.namedNumbers = namedNumbers;
		t.min = min;
		t.max = max;
		t.sizeConstraint = sizeConstraint;
		t.module = module;
		return t;
	}

	/** This type with references followed: a copy of the referenced type under this component's name and tags. */
	private DUType resolved() throws InvalidParameterValueException {
		DUType t = this;
		int guard = 0;
		while (t.kind == Kind.REFERENCE) {
			DUType target = module == null ? null : module.findType(t.reference);
			if (target == null || guard++ > 100)
				throw new InvalidParameterValueException("Unresolved ASN.1 type " + t.reference);
			DUType r = target.copy();
			List<Tag> all = new ArrayList<Tag>(t.tags);
			all.addAll(r.tags);
			r.tags = all;
			r.name = t.name;
			r.optional = t.optional;
			r.hasDefault = t.hasDefault;
			if (r.min == null && r.max == null) {
				r.min = t.min;
				r.max = t.max;
				r.sizeConstraint = t.sizeConstraint;
			}
			t = r;
		}
		return t;
	}

	// ------------------------------------------------------------------ population

	/** Fills this type (the record) from the MapEvent; validate checks the value and size constraints. */
	public void populateValues(MapEvent event, Boolean validate)
			throws ParameterNotSetException, InvalidParameterValueException {
		DUType t = resolved();
		if (t != this) {
			copyFrom(t);
		}
		populate(event, validate != null && validate.booleanValue(), "", true);
	}

	private void copyFrom(DUType t) {
		kind = t.kind;
		universalTag = t.universalTag;
		reference = null;
		tags = t.tags;
		components = t.components;
		namedNumbers = t.namedNumbers;
		min = t.min;
		max = t.max;
		sizeConstraint = t.sizeConstraint;
	}

	private String label(String suffix) {
		return (name == null ? String.valueOf(typeName) : name) + suffix;
	}

	/** Populates a resolved node; root or mandatory constructed nodes are always tried. */
	private void populate(MapEvent event, boolean validate, String suffix, boolean forced)
			throws ParameterNotSetException, InvalidParameterValueException {
		String key = label(suffix);
		switch (kind) {
		case SEQUENCE:
		case SET:
			if (!forced && !event.containsKey(key + "_present")) {
				if (optional || hasDefault)
					return;
			}
			for (DUType c : components) {
				DUType r = c.resolved();
				r.populate(event, validate, suffix, false);
				if (r.present)
					children.add(r);
			}
			present = true;
			return;
		case CHOICE: {
			Object sel = event.get(key + ".type");
			DUType chosen = null;
			if (sel != null) {
				for (DUType c : components) {
					if (sel.toString().equals(c.name) || (!c.tags.isEmpty() && sel.toString().equals(String.valueOf(c.tags.get(0).number))))
						chosen = c;
				}
				if (chosen == null)
					throw new InvalidParameterValueException(key + ": no alternative " + sel);
			} else {
				for (DUType c : components) {
					if (chosen == null && (event.containsKey(c.name + suffix) || event.containsKey(c.name + suffix + "_present")
							|| event.containsKey(c.name + suffix + ".type") || event.containsKey(c.name + suffix + ".count")))
						chosen = c;
				}
			}
			if (chosen == null) {
				if (forced && !optional && !hasDefault)
					throw new ParameterNotSetException("Mandatory parameter " + key + " not set");
				return;
			}
			DUType r = chosen.resolved();
			r.populate(event, validate, suffix, true);
			if (r.present) {
				children.add(r);
				present = true;
			}
			return;
		}
		case SEQUENCE_OF:
		case SET_OF: {
			Object count = event.get(key + ".count");
			if (count == null) {
				if (!optional && !hasDefault)
					throw new ParameterNotSetException("Mandatory parameter " + key + ".count not set");
				return;
			}
			int n;
			try {
				n = Integer.parseInt(count.toString().trim());
			} catch (NumberFormatException e) {
				throw new InvalidParameterValueException(key + ".count: not a number: " + count);
			}
			if (validate)
				checkRange(key, n);
			DUType element = components.get(0);
			for (int i = 1; i <= n; i++) {
				DUType e = element.resolved();
				if (e.name == null)
					e.name = name;
				e.populate(event, validate, suffix + "_" + i, true);
				if (!e.present)
					throw new ParameterNotSetException("Mandatory parameter " + e.label(suffix + "_" + i) + " not set");
				children.add(e);
			}
			present = true;
			return;
		}
		case ANY:
		case REFERENCE:
			throw new InvalidParameterValueException(key + ": type cannot be populated");
		default: {
			Object value = event.get(key);
			if (value == null) {
				if (kind == Kind.NULL && event.containsKey(key)) {
					content = new byte[0];
					present = true;
					return;
				}
				if (forced || (!optional && !hasDefault))
					throw new ParameterNotSetException("Mandatory parameter " + key + " not set");
				return;
			}
			content = primitiveContent(key, value, validate);
			present = true;
		}
		}
	}

	private void checkRange(String key, long v) throws InvalidParameterValueException {
		if ((min != null && v < min.longValue()) || (max != null && v > max.longValue()))
			throw new InvalidParameterValueException(key + ": " + (sizeConstraint ? "size " : "value ") + v
					+ " outside " + min + ".." + max);
	}

	private byte[] primitiveContent(String key, Object value, boolean validate) throws InvalidParameterValueException {
		switch (kind) {
		case INTEGER:
		case ENUMERATED: {
			long v;
			if (value instanceof Number) {
				v = ((Number) value).longValue();
			} else {
				String s = value.toString().trim();
				if (namedNumbers.containsKey(s))
					v = namedNumbers.get(s).longValue();
				else {
					try {
						v = Long.parseLong(s);
					} catch (NumberFormatException e) {
						throw new InvalidParameterValueException(key + ": not a number: " + s);
					}
				}
			}
			if (kind == Kind.ENUMERATED && validate && !namedNumbers.isEmpty() && !namedNumbers.containsValue(Long.valueOf(v)))
				throw new InvalidParameterValueException(key + ": no enumeration value " + v);
			if (validate && !sizeConstraint)
				checkRange(key, v);
			return BigInteger.valueOf(v).toByteArray();
		}
		case BOOLEAN: {
			String s = value.toString().trim();
			if (value instanceof Boolean || "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))
				return new byte[] { (byte) ("true".equalsIgnoreCase(s) ? 0xFF : 0) };
			throw new InvalidParameterValueException(key + ": not a boolean: " + s);
		}
		case NULL:
			return new byte[0];
		case OCTET_STRING: {
			byte[] b = value instanceof byte[] ? (byte[]) value : octets(value.toString());
			if (validate && sizeConstraint)
				checkRange(key, b.length);
			return b;
		}
		case BIT_STRING: {
			if (value instanceof byte[]) {
				byte[] b = (byte[]) value;
				byte[] r = new byte[b.length + 1];
				System.arraycopy(b, 0, r, 1, b.length);
				return r;
			}
			String s = value.toString().trim();
			if (s.matches("[01]+")) {
				int bytes = (s.length() + 7) / 8;
				byte[] r = new byte[bytes + 1];
				r[0] = (byte) (bytes * 8 - s.length());
				for (int i = 0; i < s.length(); i++)
					if (s.charAt(i) == '1')
						r[1 + i / 8] |= (byte) (0x80 >> (i % 8));
				return r;
			}
			byte[] b = octets(s);
			byte[] r = new byte[b.length + 1];
			System.arraycopy(b, 0, r, 1, b.length);
			return r;
		}
		case OBJECT_IDENTIFIER:
			return oid(key, value.toString().trim());
		case STRING: {
			String s = value instanceof byte[] ? new String((byte[]) value, StandardCharsets.ISO_8859_1) : value.toString();
			byte[] b = s.getBytes(universalTag == 12 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
			if (validate && sizeConstraint)
				checkRange(key, s.length());
			return b;
		}
		default:
			throw new InvalidParameterValueException(key + ": type cannot hold a value");
		}
	}

	private static byte[] octets(String s) {
		if (s.length() % 2 == 0 && s.matches("[0-9a-fA-F]*")) {
			byte[] b = new byte[s.length() / 2];
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
			return b;
		}
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	private static byte[] oid(String key, String s) throws InvalidParameterValueException {
		String[] parts = (s.startsWith(".") ? s.substring(1) : s).split("\\.");
		if (parts.length < 2)
			throw new InvalidParameterValueException(key + ": not an object identifier: " + s);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			long first = Long.parseLong(parts[0]) * 40 + Long.parseLong(parts[1]);
			base128(out, first);
			for (int i = 2; i < parts.length; i++)
				base128(out, Long.parseLong(parts[i]));
		} catch (NumberFormatException e) {
			throw new InvalidParameterValueException(key + ": not an object identifier: " + s);
		}
		return out.toByteArray();
	}

	private static void base128(ByteArrayOutputStream out, long v) {
		int n = 0;
		byte[] tmp = new byte[10];
		do {
			tmp[n++] = (byte) (v & 0x7F);
			v >>>= 7;
		} while (v != 0);
		for (int i = n - 1; i >= 0; i--)
			out.write(tmp[i] | (i > 0 ? 0x80 : 0));
	}

	// ------------------------------------------------------------------ BER encoding

	public boolean isPresent() {
		return present;
	}

	/** BER encoding of the populated value; indefinite lengths for constructed encodings when asked. */
	public byte[] encodeBER(boolean indefinite) {
		// current encoding: identifier (class, number, constructed) and contents; number -1 = an
		// untagged CHOICE, whose encoding is that of its alternative (raw)
		int idClass = 0;
		int idNumber = universalTag;
		boolean constructed = false;
		byte[] value;
		if (kind == Kind.CHOICE) {
			value = children.isEmpty() ? new byte[0] : children.get(0).encodeBER(indefinite);
			idNumber = -1;
		} else if (kind == Kind.SEQUENCE || kind == Kind.SET || kind == Kind.SEQUENCE_OF || kind == Kind.SET_OF) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (DUType c : children) {
				byte[] b = c.encodeBER(indefinite);
				out.write(b, 0, b.length);
			}
			value = out.toByteArray();
			constructed = true;
		} else {
			value = content == null ? new byte[0] : content;
		}
		// tags apply from the innermost outwards
		for (int i = tags.size() - 1; i >= 0; i--) {
			Tag t = tags.get(i);
			if (t.explicit || idNumber < 0) {
				value = idNumber < 0 ? value : tlv(idClass, idNumber, constructed, value, indefinite);
				constructed = true;
			}
			idClass = t.tagClass;
			idNumber = t.number;
		}
		return idNumber < 0 ? value : tlv(idClass, idNumber, constructed, value, indefinite);
	}

	private static byte[] tlv(int tagClass, int number, boolean constructed, byte[] value, boolean indefinite) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int first = (tagClass << 6) | (constructed ? 0x20 : 0);
		if (number < 31) {
			out.write(first | number);
		} else {
			out.write(first | 0x1F);
			base128(out, number);
		}
		if (constructed && indefinite) {
			out.write(0x80);
			out.write(value, 0, value.length);
			out.write(0);
			out.write(0);
		} else {
			int len = value.length;
			if (len < 0x80) {
				out.write(len);
			} else {
				int n = 0;
				for (int l = len; l != 0; l >>>= 8)
					n++;
				out.write(0x80 | n);
				for (int k = n - 1; k >= 0; k--)
					out.write(len >>> (8 * k));
			}
			out.write(value, 0, value.length);
		}
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ gen file

	/** Writes the MapEvent parameters this type reads, one line each: name, ASN.1 type, presence. */
	public void writeGenFile(StringBuffer out) {
		writeGen(out, name == null ? "" : name, 0);
	}

	private void writeGen(StringBuffer out, String key, int depth) {
		DUType t;
		try {
			t = resolved();
		} catch (InvalidParameterValueException e) {
			out.append(key).append('\t').append(reference).append("\tUNRESOLVED\n");
			return;
		}
		if (depth > 12)
			return;
		String presence = (optional || hasDefault) ? "OPTIONAL" : "MANDATORY";
		switch (t.kind) {
		case SEQUENCE:
		case SET:
			if (key.length() > 0)
				out.append(key).append("_present\t").append(t.kind).append('\t').append(presence).append('\n');
			for (DUType c : t.components)
				c.writeGen(out, c.name, depth + 1);
			break;
		case CHOICE:
			out.append(key).append(".type\tCHOICE\t").append(presence).append('\n');
			for (DUType c : t.components)
				c.writeGen(out, c.name, depth + 1);
			break;
		case SEQUENCE_OF:
		case SET_OF:
			out.append(key).append(".count\t").append(t.kind).append('\t').append(presence).append('\n');
			DUType e = t.components.get(0);
			e.writeGen(out, (e.name == null ? key : e.name) + "_n", depth + 1);
			break;
		default:
			out.append(key).append('\t').append(t.kind == Kind.STRING ? "STRING(" + t.universalTag + ")" : t.kind.toString())
					.append('\t').append(presence).append('\n');
		}
	}
}
