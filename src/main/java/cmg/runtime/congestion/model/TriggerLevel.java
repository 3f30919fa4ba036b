package cmg.runtime.congestion.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A trigger of a congestion level: the trigger class (type), the bounds above (max) and below
 * (min) which it fires, its arguments and whether it is included. Equality is identity (used as a
 * map key).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "triggerLevel", propOrder = { "argument" })
public class TriggerLevel {

	@XmlElement(name = "argument")
	protected List<Argument> argument;
	@XmlAttribute(name = "type")
	protected String type;
	// min and max are not checked against each other; either may be null when its attribute is
	// absent, and deepCopy copies them as they are.
	@XmlAttribute(name = "min")
	protected BigInteger min;
	@XmlAttribute(name = "max")
	protected BigInteger max;
	// Kept as Boolean so that an absent attribute stays null and isIncluded can treat it as true;
	// setIncluded(null) returns to that default.
	@XmlAttribute(name = "included")
	protected Boolean included;

	public List<Argument> getArgument() {
		if (argument == null) {
			argument = new ArrayList<Argument>();
		}
		return this.argument;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	public BigInteger getMin() {
		return min;
	}

	public void setMin(BigInteger value) {
		this.min = value;
	}

	public BigInteger getMax() {
		return max;
	}

	public void setMax(BigInteger value) {
		this.max = value;
	}

	/**
	 * @return the included flag; a trigger without it is included
	 */
	public boolean isIncluded() {
		return included == null ? true : included.booleanValue();
	}

	public void setIncluded(Boolean value) {
		this.included = value;
	}
}
