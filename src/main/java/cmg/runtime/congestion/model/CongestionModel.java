package cmg.runtime.congestion.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the congestion (traffic control) model of a configuration: its congestion levels, in
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "congestionLevel" })
@XmlRootElement(name = "congestionModel")
public class CongestionModel {

	@XmlElement(name = "congestionLevel")
	protected List<CongestionLevel> congestionLevel;

	/**
	 * @return the live list of congestion levels
	 */
	public List<CongestionLevel> getCongestionLevel() {
		// An empty model, or one unmarshalled without levels, gets an empty list here rather than
		// null; the list order is the order of the levels.
		if (congestionLevel == null) {
			congestionLevel = new ArrayList<CongestionLevel>();
		}
		return this.congestionLevel;
	}
}
