/*
 * Holds the fixed description shared by the attribute subclasses: name, code, type, maximum byte
 * length and grouped flag. It also supplies default behaviour. Validation checks only the
 * element's byte length. constructElement turns a MapEvent string parameter, stored under the
 * attribute's name, into an element. Subclasses add value checks by overriding validate and
 * calling this version first.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public abstract class QMPBaseAttribute implements QMPAttribute{
	
	private String attributeName;
	private int attributeCode;
	private QMPConstants.Type attributeType;
	private int maxLength;
	private boolean isGrouped;
	
	public QMPBaseAttribute(String attributeName, int attributeCode,QMPConstants.Type attributeType,int maxLength, boolean isGrouped) {
		this.attributeName = attributeName;
		this.attributeCode = attributeCode;
		this.attributeType = attributeType;
		this.maxLength = maxLength;
		this.isGrouped = isGrouped;
	}
	
	/**
	 * This form leaves the type Undefined and the grouped flag false.
	 */
	public QMPBaseAttribute(String attributeName, int attributeCode,int maxLength) {
		this(attributeName,attributeCode,QMPConstants.Type.Undefined,maxLength, false);
	}
	
	public int getCode() {
		return this.attributeCode;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	public String getName() {
		return this.attributeName;
	}

	public QMPConstants.Type getType() {
		return this.attributeType;
	}

	public void validate(QMPElement element) throws QMPValidationException {
		// A length equal to the limit passes. For example, a two-byte Cause element fails against
		// its limit of 1.
		if(element.getBytes().length > this.getMaxLength()) {
			throw new QMPValidationException("Element"+ this.getName() + "greater than maximum length");
		}
	}

	public boolean isGrouped() {
		return isGrouped;
	}

	public QMPElement constructElement(MapEvent event)throws QMPValidationException {
		// The key is checked before the lookup, so a missing parameter fails as a validation error
		// instead of reaching the cast below.
		if(event.containsKey(getName())==false)
		{
			throw new QMPValidationException("Parameter name expected in the map Event");
		}
		
		if(isGrouped()==false)
		{
			byte[] bytes;
			// The parameter is cast to String, so a value of another type stored under this name
			// throws ClassCastException.
			String parameterString = (String)event.getParameter(this.attributeName);
			try {
				// The byte encoding comes from GTPUtil.constructResponseBytes, which receives this
				// attribute and the raw string.
				bytes = GTPUtil.constructResponseBytes(this,parameterString);
			}catch(IllegalTypeFormatException ifEx) {
				throw new QMPValidationException(ifEx.getMessage());
			}
			
			return new QMPElement(this, bytes);
		}
		else {
			// Grouped attributes end here unless a subclass replaces this method.
			throw new QMPValidationException("Grouped Type construct should be overriden");
		}
	}
}
