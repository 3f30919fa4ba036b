/*
 * Represents one node of an ASN.1 type tree and encodes its value in BER tag-length-value form.
 * The node's data type holds the value and the child units, so field access, value filling from a
 * MapEvent and the content bytes all go through it. This class adds the tag: the identifier octet,
 * the tag number and the explicit flag. ASN1Parser caches units as templates, and getClonedObject
 * gives a copy with its own data type object to fill and encode.
 */
package cmg.protocols.cdr.asnparser;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.EncodingException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asn1.types.AbstractASN1DataType;
import cmg.protocols.cdr.asn1.types.Choice;
import cmg.protocols.cdr.asn1.types.NoEncode;
import cmg.protocols.cdr.cloner.ICloneable;
import cmg.services.mapevent.MapEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class DataUnit implements ICloneable {
	/**
	 * Class bits of the identifier octet, held in its top two bits.
	 */
	public static final int CLASS_UNIVERSAL = 0x00;
	public static final int CLASS_APPLICATION = 0x40;
	public static final int CLASS_CONTEXT_SPECIFIC = 0x80;
	public static final int CLASS_PRIVATE = 0xC0;
	/**
	 * Bit 0x20 of the identifier octet marks constructed encoding.
	 */
	public static final int PC_TYPE_PRIMITIVE = 0x00;
	public static final int PC_TYPE_CONSTRUCTED = 0x20;
	private AbstractASN1DataType dataType;
	private String name;
	private boolean isOptional;
	private boolean isExplicit;
	private int tagNumber;
	private int asnClass;
	private int pcType;
	/**
	 * Empty means no suffix. Name msc with sequence number 2 yields msc_2; with none it yields
	 * just msc.
	 */
	private String sequenceNumber = "";

	/**
	 * First octet of the encoding. When its low five bits are 0x1F, the tag number follows in
	 * extra octets.
	 */
	private byte identifier;

	public void setIdentifier(byte identifier) {
		this.identifier = identifier;
	}

	public String getSequenceNoSupportedName() {
		if (this.sequenceNumber.equals("")) {
			return this.name;
		}

		return this.name + "_" + this.sequenceNumber;
	}

	public void setSequenceNo(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getSequenceNo() {
		return this.sequenceNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOptional() {
		return isOptional;
	}

	public void setOptional(boolean isOptional) {
		this.isOptional = isOptional;
	}

	public boolean isExplicit() {
		return isExplicit;
	}

	public void setExplicit(boolean isExplicit) {
		this.isExplicit = isExplicit;
	}

	public AbstractASN1DataType getDataType() {
		return dataType;
	}

	public void setDataType(AbstractASN1DataType dataType) {
		this.dataType = dataType;
	}

	/**
	 * These field methods delegate to the data type, so setDataType must be called first.
	 */
	public List<DataUnit> getAllFields() {
		return dataType.getFields();
	}

	public void setField(DataUnit du) {
		dataType.setField(du);
	}

	public void replaceAllFields(List<DataUnit> children) {
		dataType.replaceFields(children);
	}

	public void setTagNumber(int tagNumber) {
		this.tagNumber = tagNumber;
	}

	public int getTagNumber() {
		return tagNumber;
	}

	public void setASNClass(int asnClass) {
		this.asnClass = asnClass;
	}

	public int getASNClass() {
		return asnClass;
	}

	public void setPCType(int pcType) {
		this.pcType = pcType;
	}

	public int getPCType() {
		return pcType;
	}

	/**
	 * Each failure gains a prefix made of a dot and this unit's name. When the data type fills
	 * children through their own populateValues, a failure in child x of rec reads ".rec .x msg".
	 */
	public void populateValues(MapEvent event) throws ParameterNotSetException, InvalidParameterValueException {
		try {
			dataType.populateValues(event, this);
		} catch (ParameterNotSetException e) {
			throw new ParameterNotSetException("." + this.getName() + " " + e.getMessage());
		} catch (InvalidParameterValueException e) {
			throw new InvalidParameterValueException("." + this.getName() + " " + e.getMessage());
		}
	}

	public byte[] encode() throws EncodingException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] dtEncoding;
		// A unit whose value was never filled encodes to nothing, not even a tag.
		if (!dataType.isValuePopulated())
			return new byte[] {};
		try {

			dtEncoding = dataType.encode();
			// NoEncode types supply their final bytes; no tag or length is added here.
			if (dataType instanceof NoEncode) {
				return dtEncoding;
			}

			// Explicit tagging, except for Choice, first wraps the value in the universal
			// identifier and length, then the outer identifier and length below wrap that; the
			// outer identifier is then constructed (0x20).
			int outerIdentifier = identifier;
			if (this.isExplicit() && !(dataType instanceof Choice)) {
				bout.write(dataType.getUniversalIdentifier());
				bout.write(ASN1ParserHelper.getLength(dtEncoding));
				bout.write(dtEncoding);
				dtEncoding = bout.toByteArray();
				bout.reset();
				outerIdentifier |= 0x20;
			}

			// The length covers the content after any explicit wrapping.
			byte[] length = ASN1ParserHelper.getLength(dtEncoding);
			bout.write(outerIdentifier);
			// A tag number above 30 follows the first octet in base 128, high group first, with bit
			// 8 set in every octet but the last. For example, tag 200 gives 0x81 0x48.
			if ((outerIdentifier & 0x1F) == 0x1F && tagNumber > 30) {
				// A group is skipped only while all higher bits are zero, so tag 16384 still gives
				// 0x81 0x80 0x00.
				for (int shift = 28; shift > 0; shift -= 7) {
					if ((tagNumber >> shift) != 0)
						bout.write(0x80 | (tagNumber >> shift) & 0x7F);
				}
				bout.write(tagNumber & 0x7F);
			}
			bout.write(length);
			bout.write(dtEncoding);
		} catch (IOException e) {
			throw new EncodingException(e);
		}

		return bout.toByteArray();
	}

	@Override
	public DataUnit getClonedObject() throws CloningException {
		// Copies every tag setting and gives the clone its own data type object through that
		// type's getClonedObject.
		DataUnit du = new DataUnit();
		du.asnClass = this.asnClass;
		du.isExplicit = isExplicit;
		du.isOptional = isOptional;
		du.name = name;
		du.pcType = pcType;
		du.sequenceNumber = sequenceNumber;
		du.tagNumber = tagNumber;
		du.dataType = (AbstractASN1DataType) dataType.getClonedObject();
		du.identifier = identifier;
		return du;
	}
}
