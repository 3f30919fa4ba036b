package cmg.runtime.congestion.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An activity of a configuration controlled in a congestion level (name and type as in the
 * configuration), with the blocking rates of its signatures.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "activity", propOrder = { "signature" })
public class Activity {

	@XmlElement(name = "signature")
	protected List<Signature> signature;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "type")
	protected String type;

	// Never returns null: the list is created on first use and returned live, so adding to or
	// removing from it changes this activity directly.
	public List<Signature> getSignature() {
		if (signature == null) {
			signature = new ArrayList<Signature>();
		}
		return this.signature;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}
}
