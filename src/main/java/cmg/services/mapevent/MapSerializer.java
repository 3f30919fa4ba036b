/*
 * Converts Java values (boxed numbers, characters, booleans, strings, byte arrays, dates, maps,
 * lists and arrays) to and from a tagged binary form in a caller-supplied ByteBuffer. A
 * self-describing value starts with a one-byte type code. The public encodeValue and decodeValue
 * recurse through private overloads, where an includeTypeId flag lets elements of a uniformly
 * typed list or array skip their own code. Maps and lists carry a four-byte byte length, and
 * arrays and octet strings carry a count. Both ends must share the constructor's charset and the
 * buffer's byte order.
 */
package cmg.services.mapevent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapSerializer {
	
	/**
	 * Codes up to 0x18 tag single values, while LIST and ARRAY are bit flags OR-ed with an element
	 * code: a list of Integer is tagged 0x8A (LIST | INT_OBJ) and an int[] is tagged 0x4B (ARRAY |
	 * INT).
	 */
	static final byte BOOL_FALSE = (byte)0x00, BOOL_TRUE = (byte)0x01, BOOL_OBJ = (byte)0x02,
		BOOL = (byte)0x03, BYTE_OBJ = (byte)0x04, BYTE = (byte)0x05, CHAR_OBJ = (byte)0x06, 
		CHAR = (byte)0x07, SHORT_OBJ = (byte)0x08, SHORT = (byte)0x09, INT_OBJ = (byte)0x0A, 
		INT = (byte)0x0B, LONG_OBJ = (byte)0x0C, LONG = (byte)0x0D, FLOAT_OBJ = (byte)0x0E,
		FLOAT = (byte)0x0F, DOUBLE_OBJ = (byte)0x10, DOUBLE = (byte)0x11, OCTSTR = (byte)0x12,
		MAP = (byte)0x13, STR = (byte)0x14, DATE = (byte)0x15, NULL = (byte)0x16, UNKNOWN = (byte)0x17, OBJECT = (byte)0x18, LIST = (byte)0x80,
		ARRAY = (byte)0x40;
	
	private String characterEncoding;

	/**
	 * A null or empty name falls back to the platform default charset. A legal but unsupported
	 * name raises UnsupportedEncodingException, while a syntactically illegal one makes
	 * Charset.isSupported throw IllegalCharsetNameException.
	 */
	public MapSerializer(String characterEncoding) throws UnsupportedEncodingException {
		if (characterEncoding == null || characterEncoding.equals("")) {
			characterEncoding = Charset.defaultCharset().name();
		}
		if (Charset.isSupported(characterEncoding)) {
			this.characterEncoding = characterEncoding;
		} else {
			throw new UnsupportedEncodingException("Unsupported Character Set: " + characterEncoding);
		}
	}
	
	public Object decodeValue(ByteBuffer buf) {
		
		byte typeId = buf.get();
		
		// Both operands are sign-extended to int, so any code with the high bit set yields -128
		// and matches LIST. XOR with LIST then leaves the element code, e.g. 0x8A gives INT_OBJ
		// (0x0A). A code carrying both flags, such as 0xC0, is taken as a list because this test
		// runs first.
		if ((typeId & ~(byte)0x7F) == LIST) {
			return decodeList(buf, (byte)(typeId ^ LIST));
		}
			
		if ((typeId & ARRAY) == ARRAY) {
			return decodeArray(buf, (byte)(typeId & ~ARRAY));
		}
		
		return decodeValue(buf, typeId);
	}
	
	public void encodeValue(Object o, ByteBuffer buf) {
		encodeValue(o, buf, true);
	}

	/**
	 * Decodes the payload for a code already known; the array and list paths call this with their
	 * element code, so elements written without a code are read here.
	 */
	private Object decodeValue(ByteBuffer buf, byte typeId)  {
		
		switch(typeId) {
		case LIST:
			return decodeList(buf, UNKNOWN);
		case NULL:
			return null;
		case BOOL_FALSE: 
			return false;
		case BOOL_TRUE: 
			return true;
		// Standalone booleans are a bare BOOL_TRUE or BOOL_FALSE code. Inside a Boolean list or
		// array the encoder writes those same bytes as payload, so these cases read one byte, and
		// only 0x01 counts as true.
		case BOOL_OBJ:
			return (buf.get() == (byte)0x01)? true:false;
		case BOOL:
			return (buf.get() == (byte)0x01)? true:false;
		case BYTE_OBJ:
		case BYTE:
			return buf.get();
		case CHAR_OBJ:
		case CHAR:
			return buf.getChar();
		case SHORT_OBJ:
		case SHORT:
			return buf.getShort();
		case INT_OBJ:
		case INT:
			return buf.getInt();	
		case LONG_OBJ:
		case LONG:
			return buf.getLong();	
		case FLOAT_OBJ:
		case FLOAT:
			return buf.getFloat();	
		case DOUBLE_OBJ:
		case DOUBLE:
			return buf.getDouble();	
		case OCTSTR:
			return decodeOctetStr(buf);
		case MAP:
			return decodeMap(buf);
		case STR:
			return decodeStr(buf);
		case DATE:
			return new Date(buf.getLong());
		case OBJECT:
			return decodeValue(buf);
		// Unrecognised codes, UNKNOWN included, consume no payload and return the Class object
		// Object.class rather than throwing.
		default: 
			return Object.class;
		}
	}
	
	/**
	 * Codes without a typed populator, including primitive codes and OBJECT, fall back to
	 * ObjectListPopulator, which reads each element's own code.
	 */
	private ListPopulator<?> mkList(byte typeId) {
		
		switch (typeId) {
		case LIST:
			return new TypedListPopulator<List<?>>(LIST);
		case BOOL_OBJ:
			return new TypedListPopulator<Boolean>(BOOL_OBJ);
		case BYTE_OBJ:
			return new TypedListPopulator<Byte>(BYTE_OBJ);
		case CHAR_OBJ:
			return new TypedListPopulator<Character>(CHAR_OBJ);
		case SHORT_OBJ:
			return new TypedListPopulator<Short>(SHORT_OBJ);
		case INT_OBJ:
			return new TypedListPopulator<Integer>(INT_OBJ);
		case LONG_OBJ:
			return new TypedListPopulator<Long>(LONG_OBJ);
		case FLOAT_OBJ:
			return new TypedListPopulator<Float>(FLOAT_OBJ);
		case DOUBLE_OBJ:
			return new TypedListPopulator<Double>(DOUBLE_OBJ);
		case OCTSTR:
			return new TypedListPopulator<byte[]>(OCTSTR);
		case MAP:
			return new TypedListPopulator<Map<?,?>>(MAP);
		case STR:
			return new TypedListPopulator<String>(STR);
		case DATE:
			return new TypedListPopulator<Date>(DATE);
		case OBJECT:
			return new ObjectListPopulator();
		default:
			return new ObjectListPopulator();
		}
    }
	
	private List<?> decodeList(ByteBuffer buf, byte typeId) {
		return mkList(typeId).populate(buf);
	}
	
	/**
	 * Allocates an array of the class typeToClass gives and decodes each element with the shared
	 * code; Array.set unboxes the values into primitive arrays such as int[].
	 */
	private Object decodeArray(ByteBuffer buf, byte typeId) {
		int arrayLen = checkLength(buf, buf.getInt());
		Object result = Array.newInstance(typeToClass(typeId), arrayLen); 
		
		for (int i = 0; i < arrayLen; i++) {
			Array.set(result, i, decodeValue(buf, typeId));
		}
		return result;
	}
	
	private byte[] decodeOctetStr(ByteBuffer buf) {
		
		int len = checkLength(buf, buf.getInt());
		
		byte[] octets = new byte[len];
		buf.get(octets);
		
		return octets; 
	}
	
	/**
	 * A negative count, or one larger than the bytes left, throws BufferUnderflowException before
	 * any allocation.
	 */
	private static int checkLength(ByteBuffer buf, int len) {
		if (len < 0 || len > buf.remaining()) {
			throw new BufferUnderflowException();
		}
		return len;
	}
	
	private String decodeStr(ByteBuffer buf) {
		String str = "";
		try {
			str = new String(decodeOctetStr(buf), characterEncoding);
		} catch (UnsupportedEncodingException e) {
			str = null;
		}
		
		return str;
	}
	
	/**
	 * The stored length counts from the start of the length field itself, so pos is taken before
	 * getInt. For example, {"a": 1} in UTF-8 has 4 length bytes, a 6-byte key (STR, length, 'a')
	 * and a 5-byte value (INT_OBJ, int), so len is 15 and the loop stops at pos + 15.
	 */
	private Map decodeMap(ByteBuffer buf) {
		Map map = new HashMap();
		
		int pos = buf.position();
		int len = buf.getInt();
		while (buf.position() < pos + len) {
			// Map Keys must be Strings
			try {
				map.put(String.valueOf(decodeValue(buf)), decodeValue(buf));
			}
			catch (ClassCastException e) {
				throw e;
			}
		}
		
		return map;
	}

	/**
	 * includeTypeId is false only for elements whose code is already written once in the header of
	 * their list or array, so each branch then writes only the payload.
	 */
	private void encodeValue(Object o, ByteBuffer buf, boolean includeTypeId) {
		
		if (o == null) {
			buf.put(NULL);
		} else if (o instanceof Byte) { 
			if (includeTypeId) buf.put(BYTE_OBJ);
			buf.put(((Byte)o).byteValue());
		} else if (o.getClass() == byte.class) {
			if (includeTypeId) buf.put(BYTE);
			buf.put(((Byte)o).byteValue());
		} else if (o instanceof Character) {
			if (includeTypeId) buf.put(CHAR_OBJ);
			buf.putChar((Character)o);
		} else if (o.getClass() == char.class) {
			if (includeTypeId) buf.put(CHAR);
			buf.putChar((Character)o);			
		} else if (o instanceof Short) {
			if (includeTypeId) buf.put(SHORT_OBJ);
			buf.putShort((Short)o);
		} else if (o.getClass() == short.class) {
			if (includeTypeId) buf.put(SHORT);
			buf.putShort((Short)o);
		} else if (o instanceof Integer) {
			if (includeTypeId) buf.put(INT_OBJ);
			buf.putInt((Integer)o);
		} else if (o.getClass() == int.class) {
			if (includeTypeId) buf.put(INT);
			buf.putInt((Integer)o);
		} else if (o instanceof Long) {
			if (includeTypeId) buf.put(LONG_OBJ);
			buf.putLong((Long)o);
		} else if (o.getClass() == long.class) {
			if (includeTypeId) buf.put(LONG);
			buf.putLong((Long)o);
		} else if (o instanceof Float) {
			if (includeTypeId) buf.put(FLOAT_OBJ);
			buf.putFloat((Float)o);
		} else if (o.getClass() == float.class) {
			if (includeTypeId) buf.put(FLOAT);
			buf.putFloat((Float)o);
		} else if (o instanceof Double) {
			if (includeTypeId) buf.put(DOUBLE_OBJ);
			buf.putDouble((Double)o);
		} else if (o.getClass() == double.class) {
			if (includeTypeId) buf.put(DOUBLE);
			buf.putDouble((Double)o);
		} else if (o instanceof Boolean) {
			// The value itself is the code, so exactly one byte is written whether or not
			// includeTypeId is set.
			buf.put(((Boolean)o)? BOOL_TRUE : BOOL_FALSE);
		} else if (o.getClass() == boolean.class) {
			buf.put(((Boolean)o)? BOOL_TRUE : BOOL_FALSE);
		} else if (o.getClass().isArray()) {
			Class<?> ac = o.getClass().getComponentType();
			byte t = classToType(ac);
			// Nested arrays, and arrays of an element type with no code, are written as Object
			// arrays so each element carries its own id.
			if (t == ARRAY || t == UNKNOWN) t = OBJECT;
			
			// Byte array optimized to same encoding as Octetstring
			if (includeTypeId) {
				if (ac == byte.class) {
					buf.put(OCTSTR);
				} else {
					buf.put((byte)(ARRAY | t));
				}
			}
			int alen = Array.getLength(o);
			buf.putInt(alen);
			if (ac == byte.class) {
				buf.put((byte[])o);
			} else {
				for (int i= 0; i < alen; i++) {
					// Elements carry their own code only when the header says OBJECT; a String[]
					// is tagged ARRAY | STR and each element is just a length and its bytes.
					encodeValue(Array.get(o, i), buf, (t == OBJECT));
				}
			}
		} else if (o instanceof Date) {
			if (includeTypeId) buf.put(DATE);
			Calendar cal = GregorianCalendar.getInstance();
			cal.setTime((Date)o);
			buf.putLong(cal.getTimeInMillis());
		} else if (o instanceof Map) {
			if (includeTypeId) buf.put(MAP);
			// Writes a zero placeholder and encodes the entries. It then steps back to overwrite
			// the placeholder with the byte count from lenPos, which includes the four length
			// bytes, and restores the position.
			int lenPos = buf.position();
			buf.putInt(0);
			for (Object e : ((Map)o).entrySet()) {
				encodeStr(((Map.Entry)e).getKey().toString(), buf, true);
				encodeValue(((Map.Entry)e).getValue(), buf, true);
			}
			int endPos = buf.position();
			int len = endPos - lenPos;
			buf.position(lenPos);
			buf.putInt(len);
			buf.position(endPos);
		} else if (o instanceof List) {
			byte contentType = OBJECT;
			// Try to homogenise the list
			if (((List)o).size() > 0) {
				Object first = ((List)o).get(0);
				// Each element's code is compared with the first element's. A null maps to
				// UNKNOWN, so a null mixed with values also forces OBJECT: [1, 2] stays INT_OBJ,
				// while [1, "a"] or [1, null] becomes OBJECT.
				Class c = (first == null)? null : first.getClass();
				contentType = classToType(c);
				boolean homo = false;
				for (Object e : (List)o) {
					if (contentType != classToType((e == null)? null : e.getClass())) {
						homo = true;
						break;
					}
				}
				if (homo || (contentType == LIST || contentType == ARRAY)) {
		        	contentType = OBJECT;
		        }
			}
			// An empty list keeps OBJECT; a single unknown element type falls back to OBJECT, so each
			// element carries its own id.
			if (contentType == UNKNOWN) contentType = OBJECT;
			// Written regardless of includeTypeId; the length that follows uses the same
			// placeholder-and-back-patch scheme as maps.
			buf.put((byte)(LIST | contentType));
			int lenPos = buf.position();
			buf.putInt(0);
			for (Object o2 : (List)o) {
				encodeValue(o2, buf, (contentType == OBJECT));
			}
			int endPos = buf.position();
			int len = endPos - lenPos;
			buf.position(lenPos);
			buf.putInt(len);
			buf.position(endPos);
		} else if (o.getClass() == String.class) {
			encodeStr(o.toString(), buf, includeTypeId);
		} else {
			throw new IllegalArgumentException(o.getClass() + " is not supported");
		}
	}

	private void encodeStr(String s, ByteBuffer buf, boolean includeTypeId) {
		if (includeTypeId) buf.put(STR);
		try {
			byte[] octets = s.getBytes(characterEncoding);
			buf.putInt(octets.length);
			buf.put(octets);
		} catch (UnsupportedEncodingException e) {
		}
	}
	
	/**
	 * Gives the component class that decodeArray allocates. NULL and unknown codes give null,
	 * which Array.newInstance rejects with a NullPointerException.
	 */
	Class<?> typeToClass(byte typeId) {
		switch (typeId) {
		case BYTE_OBJ:
			return Byte.class;
		case BYTE:
			return byte.class;
		case CHAR_OBJ:
			return Character.class;
		case CHAR:
			return char.class;
		case SHORT_OBJ:
			return Short.class;
		case SHORT:
			return short.class;
		case INT_OBJ:
			return Integer.class;	
		case INT:
			return int.class;	
		case LONG_OBJ:
			return Long.class;
		case LONG:
			return long.class;	
		case FLOAT_OBJ:
			return Float.class;
		case FLOAT:
			return float.class;	
		case DOUBLE_OBJ:
			return Double.class;
		case DOUBLE:
			return double.class;	
		case BOOL_OBJ:
			return Boolean.class;
		case BOOL:
			return boolean.class;
		case BOOL_TRUE:
		case BOOL_FALSE:
			return Boolean.class;
		case STR:
			return String.class;
		case OCTSTR:
			return byte[].class;
		case DATE:
			return Date.class;
		case MAP:
			return Map.class;
		case LIST: 
			return List.class;
		case OBJECT: 
			return Object.class;
		case NULL: 
			return null;
		default: 
			return null;
		}
	}
	
	/**
	 * Picks element codes during encoding. byte[] is tested before isArray so it becomes OCTSTR.
	 * Map matches only the exact interface, so a class such as HashMap returns UNKNOWN, while any
	 * List implementation returns LIST.
	 */
	byte classToType(Class<?> clazz) {
		
		if (clazz == null)
			return UNKNOWN;
		
		if (clazz == Object.class)
			return OBJECT;
		
		if (clazz == Byte.class)
			return BYTE_OBJ;
		if (clazz == byte.class)
			return BYTE;
		if (clazz == Character.class)
			return CHAR_OBJ;
		if (clazz == char.class)
			return CHAR;			
		if (clazz == Short.class)
			return SHORT_OBJ;
		if (clazz == short.class)
			return SHORT;
		if (clazz == Integer.class)
			return INT_OBJ;
		if (clazz == int.class)
			return INT;
		if (clazz == Long.class)
			return LONG_OBJ;
		if (clazz == long.class)
			return LONG;
		if (clazz == Float.class)
			return FLOAT_OBJ;
		if (clazz == float.class)
			return FLOAT;
		if (clazz == Double.class)
			return DOUBLE_OBJ;
		if (clazz == double.class)
			return DOUBLE;
		if (clazz == Boolean.class)
			return BOOL_OBJ;
		if (clazz == boolean.class)
			return BOOL;
		if (clazz == String.class)
			return STR;
		if (clazz == byte[].class)
			return OCTSTR;
		if (clazz == Date.class)
			return DATE;
		if (clazz == Map.class)
			return MAP;
		if (clazz == List.class || clazz.isInstance(List.class) || List.class.isAssignableFrom(clazz))
			return LIST;
		if (clazz.isArray())
			return ARRAY;
		return UNKNOWN; 
	}
	
	class TypedListPopulator<T> implements ListPopulator<T> {
		
		private final byte type;
		
		TypedListPopulator(byte type) {
			this.type = type;
		}
		
		/**
		 * Reads the self-inclusive length and decodes elements with the fixed code until that many
		 * bytes have been consumed.
		 */
		public List<T> populate(ByteBuffer buf) {
			
			List<T> list = new LinkedList<T>();
			
			int pos = buf.position();
			int len = buf.getInt();
			
			while (buf.position() < pos + len) {
				try {
					Object o = decodeValue(buf, type);
					// Null results are skipped, so a decoded list can be shorter than the one
					// encoded.
					if (o != null)
						list.add((T)o);
				}
				catch (ClassCastException e) {
				}
			}
			return list;
		}
	}
	
	class ObjectListPopulator implements ListPopulator<Object> {
		/**
		 * Uses the same loop as TypedListPopulator, except that each element is read with its own
		 * code through the public decodeValue.
		 */
		public List<Object> populate(ByteBuffer buf) {
			
			List<Object> list = new LinkedList<Object>();
			
			int pos = buf.position();
			int len = buf.getInt();
			
			while (buf.position() < pos + len) {
				try {
					Object o = decodeValue(buf);
					if (o != null)
						list.add(o);
				}
				catch (ClassCastException e) {
				}
			}
			return list;
		}
	}
	
	interface ListPopulator<T> {
		public List<T> populate(ByteBuffer buf);
	}
}
