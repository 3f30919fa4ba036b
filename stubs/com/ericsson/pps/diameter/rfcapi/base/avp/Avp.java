// Stand-in for the Diameter stack's AVP class: one Attribute-Value Pair as laid out in RFC 6733 section 4.1
// (code, V/M/P flags, 24-bit length, optional Vendor-Id, data padded to 32 bits), with the typed reads and writes
// the callers use and the grouped-AVP codec.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Avp implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	public static final int FLAG_VENDOR = 0x80;
	public static final int FLAG_MANDATORY = 0x40;
	public static final int FLAG_PROTECTED = 0x20;

	/** Data types, numbered as the callers' protocol definitions number them. */
	public static final int TYPE_OCTETSTRING = 0, TYPE_INTEGER32 = 1, TYPE_INTEGER64 = 2, TYPE_UNSIGNED32 = 3,
			TYPE_UNSIGNED64 = 4, TYPE_FLOAT32 = 5, TYPE_FLOAT64 = 6, TYPE_GROUPED = 7, TYPE_ADDRESS = 8, TYPE_TIME = 9,
			TYPE_UTF8STRING = 10, TYPE_DIAMETERIDENTITY = 11, TYPE_DIAMETERURI = 12, TYPE_ENUMERATED = 13;

	private int avpCode;
	private int flags;
	private int vendorId;
	private byte[] data = new byte[0];
	private int type = -1;

	public Avp() {
	}

	public Avp(int code) {
		avpCode = code;
		if (AvpDictionary.isMandatory(code))
			flags |= FLAG_MANDATORY;
	}

	public Avp(Integer code) {
		this(code.intValue());
	}

	/** A copy of another AVP (header and data). */
	public Avp(Avp other) {
		avpCode = other.avpCode;
		flags = other.flags;
		vendorId = other.vendorId;
		data = other.data.clone();
		type = other.type;
	}

	// ---- header ----

	public int getAvpCode() {
		return avpCode;
	}

	public void setAvpCode(int code) {
		avpCode = code;
	}

	/** The Vendor-Id, 0 when the V bit is not set. */
	public int getVendorId() {
		return (flags & FLAG_VENDOR) != 0 ? vendorId : 0;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId > 0 ? vendorId : 0;
		if (this.vendorId != 0)
			flags |= FLAG_VENDOR;
		else
			flags &= ~FLAG_VENDOR;
	}

	public boolean getMBit() {
		return (flags & FLAG_MANDATORY) != 0;
	}

	public void setMBit(boolean on) {
		flags = on ? flags | FLAG_MANDATORY : flags & ~FLAG_MANDATORY;
	}

	public boolean getPBit() {
		return (flags & FLAG_PROTECTED) != 0;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags & 0xff;
	}

	/** The data type: set by a typed subclass, else looked up from the base dictionary (OctetString when unknown). */
	public int getType() {
		return type >= 0 ? type : AvpDictionary.typeOf(avpCode, getVendorId());
	}

	protected void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return AvpDictionary.nameOf(avpCode, getVendorId());
	}

	// ---- data ----

	public byte[] getData() {
		return data;
	}

	public int getDataLength() {
		return data.length;
	}

	public void setData(byte[] bytes) {
		data = bytes == null ? new byte[0] : bytes;
	}

	public void setData(String value) {
		data = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
	}

	public void setData(int value) {
		data = ByteBuffer.allocate(4).putInt(value).array();
	}

	public void setData(long value) {
		data = ByteBuffer.allocate(8).putLong(value).array();
	}

	public void setData(float value) {
		data = ByteBuffer.allocate(4).putFloat(value).array();
	}

	public void setData(double value) {
		data = ByteBuffer.allocate(8).putDouble(value).array();
	}

	/** Grouped data: the encoded sub-AVPs. */
	public void setData(List<? extends Avp> avps) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (Avp avp : avps)
				avp.writeAvp(out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		data = bytes.toByteArray();
		if (type < 0 || type == TYPE_OCTETSTRING)
			type = TYPE_GROUPED;
	}

	private void need(int length) throws AvpDataException {
		if (data.length != length)
			throw new AvpDataException("AVP " + avpCode + ": " + data.length + " data octets where " + length + " expected");
	}

	public int getAsInt() throws AvpDataException {
		need(4);
		return ByteBuffer.wrap(data).getInt();
	}

	/** Integer64, or an Integer32/Unsigned32 widened. */
	public long getAsLong() throws AvpDataException {
		if (data.length == 4)
			return ByteBuffer.wrap(data).getInt() & 0xffffffffL;
		need(8);
		return ByteBuffer.wrap(data).getLong();
	}

	public long getAsUint() throws AvpDataException {
		need(4);
		return ByteBuffer.wrap(data).getInt() & 0xffffffffL;
	}

	public BigInteger getAsUlong() throws AvpDataException {
		need(8);
		return new BigInteger(1, data);
	}

	public float getAsFloat() throws AvpDataException {
		need(4);
		return ByteBuffer.wrap(data).getFloat();
	}

	public double getAsDouble() throws AvpDataException {
		need(8);
		return ByteBuffer.wrap(data).getDouble();
	}

	/** The data as text; a numeric AVP (by its type) gives its value in decimal. */
	public String getAsUTF8String() throws AvpDataException {
		int t = getType();
		if (data.length == 4 && (t == TYPE_UNSIGNED32 || t == TYPE_ENUMERATED || t == TYPE_TIME))
			return Long.toString(getAsUint());
		if (data.length == 4 && t == TYPE_INTEGER32)
			return Integer.toString(getAsInt());
		if (data.length == 8 && t == TYPE_UNSIGNED64)
			return getAsUlong().toString();
		if (data.length == 8 && t == TYPE_INTEGER64)
			return Long.toString(getAsLong());
		return new String(data, StandardCharsets.UTF_8);
	}

	/** The sub-AVPs of a grouped AVP. */
	public List<Avp> getDataAsGroup() throws AvpDataException {
		List<Avp> list = new ArrayList<Avp>();
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
		try {
			while (in.available() > 0)
				list.add(readAvp(in, this));
		} catch (IOException e) {
			throw new AvpDataException("AVP " + avpCode + " is not a valid grouped AVP: " + e.getMessage());
		}
		return list;
	}

	/** Makes the object a sub-AVP is decoded into; the SCAP API's AVP returns its own kind. */
	protected Avp newSubAvp() {
		return new Avp();
	}

	// ---- wire form ----

	public int getHeaderSize() {
		return (flags & FLAG_VENDOR) != 0 ? 12 : 8;
	}

	/** Length including padding to a multiple of four. */
	public int getTotalSize() {
		return (getHeaderSize() + data.length + 3) & ~3;
	}

	public void writeAvp(DataOutputStream out) throws IOException {
		int length = getHeaderSize() + data.length;
		out.writeInt(avpCode);
		out.writeInt((flags << 24) | length);
		if ((flags & FLAG_VENDOR) != 0)
			out.writeInt(vendorId);
		out.write(data);
		for (int i = length; (i & 3) != 0; i++)
			out.writeByte(0);
	}

	/** Reads one AVP; AvpDataException when its length field cannot be right. */
	public static Avp readAvp(DataInputStream in) throws IOException, AvpDataException {
		return readAvp(in, null);
	}

	private static Avp readAvp(DataInputStream in, Avp parent) throws IOException, AvpDataException {
		Avp avp = parent == null ? new Avp() : parent.newSubAvp();
		avp.avpCode = in.readInt();
		int word = in.readInt();
		avp.flags = (word >>> 24) & 0xff;
		int length = word & 0xffffff;
		int header = 8;
		if ((avp.flags & FLAG_VENDOR) != 0) {
			avp.vendorId = in.readInt();
			header = 12;
		}
		if (length < header)
			throw new AvpDataException("AVP " + avp.avpCode + " has a bad length " + length);
		avp.data = new byte[length - header];
		in.readFully(avp.data);
		for (int i = length; (i & 3) != 0; i++) {
			if (in.available() <= 0)
				break;
			in.readByte();
		}
		return avp;
	}

	@Override
	public Avp clone() {
		return new Avp(this);
	}

	@Override
	public String toString() {
		return "AVP " + getName() + " code=" + avpCode + (getVendorId() != 0 ? " vendor=" + vendorId : "") + " flags="
				+ Integer.toHexString(flags) + " length=" + data.length;
	}
}
