/*
 * Pairs a raw byte value with the attribute that describes it, and decodes those bytes as
 * big-endian numbers or as a string. Each typed getter first compares the attribute's declared
 * type and throws IllegalTypeFormatException on a mismatch, so callers must pick the getter that
 * matches getType. The signed getters read the bytes as two's complement of whatever length the
 * array has.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPElement {
	
	private byte[] value;
	private QMPAttribute attribute;
	
	public QMPElement(QMPAttribute attribute,byte[] value) {
		this.attribute=attribute;
		// The array is stored without copying, so later changes by the caller show through
		// getBytes.
		this.value=value;
	}
	
	public long getLongValue() throws IllegalTypeFormatException {
		if(attribute.getType()!=QMPConstants.Type.Long)
			throw new IllegalTypeFormatException("Parameter Name "+attribute.getName()+" Unexpected Associated Type "+attribute.getType().toString());
		long longvalue=0;
		
		// This is a big-endian read: each byte is weighted by 256 to the power count. For example,
		// bytes {0x01,0x2C} give 1*256 + 44 = 300. An empty array returns 0.
		for(int count=value.length-1,index=0;count>=0;count--,index++) {
			longvalue+=(long)(0xff&value[index])*(long)Math.pow(0x100, count);
		}
		
		return longvalue;
	}
	
	public int getIntValue() throws IllegalTypeFormatException {
		if(attribute.getType()!=QMPConstants.Type.Int)
			throw new IllegalTypeFormatException("Parameter Name "+attribute.getName()+" Unexpected Associated Type "+attribute.getType().toString());
		int intvalue=0;
		
		for(int count=value.length-1,index=0;count>=0;count--,index++) {
			intvalue+=(0xff&value[index])*(int)Math.pow(0x100, count);
		}
		
		return intvalue;
	}
	
	public String getStringValue() throws IllegalTypeFormatException {
		if(attribute.getType()!=QMPConstants.Type.String)
			throw new IllegalTypeFormatException("Parameter Name "+attribute.getName()+" Unexpected Associated Type "+attribute.getType().toString());
		// The bytes are decoded with the platform default charset.
		return new String(value);
	}
	
	public QMPConstants.Type getElementType() {
		return attribute.getType();
	}

	public QMPAttribute getAttribute() {
		return attribute;
	}

	public byte[] getBytes() {
		return value;
	}
	
	public void setValue(byte[] value) {
		this.value = value;
	}
	
	public int getSize() {
		return value.length;
	}

	public long getSignedLongValue() throws IllegalTypeFormatException {
		if(attribute.getType()!=QMPConstants.Type.SignedLong){
			throw new IllegalTypeFormatException("Parameter Name "+attribute.getName()+" Unexpected Associated Type "+attribute.getType().toString());
		}
		// The top bit of the first byte is the sign. An empty value array throws
		// ArrayIndexOutOfBoundsException here.
		if((value[0] & 0x80)==0){
			//Its a positive Integer
			long signedlongvalue=0;
			for(int count=value.length-1,index=0;count>=0;count--,index++) {
				signedlongvalue+=(long)(0xff&value[index])*(long)Math.pow(0x100, count);
			}
			return signedlongvalue;
		}
		else{
			//Its a negative Integer
			long signedlongvalue=0;

			// Negation in two's complement: invert every byte, then add one starting from the last
			// byte.
			byte[] reverseval= new byte[value.length];
			for(int count=reverseval.length-1;count>=0;count--) {
				reverseval[count] = (byte)(value[count] ^ 0xff);
			}
			// Adding one carries: trailing 0xFF bytes become 0 and the next byte up is
			// incremented. For example, {0x80,0x00} inverts to {0x7F,0xFF}, carries to
			// {0x80,0x00}, reads as 32768 and returns -32768.
			for(int count=reverseval.length-1;count>=0;count--) {
				if((reverseval[count] & 0xff) == 0xff) {
					reverseval[count] = 0;
					continue;
				}
				else {
					reverseval[count] += 1;
					break;
				}
			}
			
			for(int count=reverseval.length-1,index=0;count>=0;count--,index++) {
				signedlongvalue+=(long)(0xff&reverseval[index])*(long)Math.pow(0x100, count);
			}
			
			// For example, {0xFF,0xFE} inverts to {0x00,0x01}, becomes {0x00,0x02} after the carry
			// step, and returns -2.
			return -1*signedlongvalue;
		}
		
	}
	
	public int getSignedIntValue() throws IllegalTypeFormatException {
		if(attribute.getType()!=QMPConstants.Type.SignedInt){
			throw new IllegalTypeFormatException("Parameter Name "+attribute.getName()+" Unexpected Associated Type "+attribute.getType().toString());
		}
		// Uses the same two's-complement decoding as getSignedLongValue, but each product is added
		// into an int.
		if((value[0] & 0x80)==0){
			//Its a positive Integer
			int signedintvalue=0;
			for(int count=value.length-1,index=0;count>=0;count--,index++) {
				signedintvalue+=(long)(0xff&value[index])*(long)Math.pow(0x100, count);
			}
			return signedintvalue;
		}
		else{
			//Its a negative Integer
			int signedintvalue=0;

			byte[] reverseval= new byte[value.length];
			for(int count=reverseval.length-1;count>=0;count--) {
				reverseval[count] = (byte)(value[count] ^ 0xff);
			}
			for(int count=reverseval.length-1;count>=0;count--) {
				if((reverseval[count] & 0xff) == 0xff) {
					reverseval[count] = 0;
					continue;
				}
				else {
					reverseval[count] += 1;
					break;
				}
			}
			
			for(int count=reverseval.length-1,index=0;count>=0;count--,index++) {
				signedintvalue+=(long)(0xff&reverseval[index])*(long)Math.pow(0x100, count);
			}
			
			return -1*signedintvalue;
		}
		
	}

}
