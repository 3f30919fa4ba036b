package cmg.runtime.congestion.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A named congestion level: the trigger levels that raise it and the activities (with their
 * signatures' blocking rates) it controls. Equality is identity (used as a map key).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "congestionLevel", propOrder = { "triggerLevel", "activity" })
public class CongestionLevel {

	@XmlElement(name = "triggerLevel")
	protected List<TriggerLevel> triggerLevel;
	@XmlElement(name = "activity")
	protected List<Activity> activity;
	@XmlAttribute(name = "name")
	protected String name;

	// Like getActivity, this creates the list on first use and returns it live; deepCopy,
	// updateCongestionModel and the consistency check add to and remove from these lists directly.
	public List<TriggerLevel> getTriggerLevel() {
		if (triggerLevel == null) {
			triggerLevel = new ArrayList<TriggerLevel>();
		}
		return this.triggerLevel;
	}

	public List<Activity> getActivity() {
		if (activity == null) {
			activity = new ArrayList<Activity>();
		}
		return this.activity;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
