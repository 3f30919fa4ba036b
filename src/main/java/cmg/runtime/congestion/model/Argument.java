package cmg.runtime.congestion.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A named argument of a trigger level.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "argument")
public class Argument {

	/**
	 * Matched exactly against the argument names of the trigger type; an argument with no match is
	 * removed when the model is updated.
	 */
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "value")
	protected String value;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
