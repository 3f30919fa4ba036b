package cmg.runtime.congestion.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A request signature of a controlled activity and the rate (percent) at which it is blocked in
 * the congestion level.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "signature")
public class Signature {

	@XmlAttribute(name = "identifier")
	protected String identifier;
	/**
	 * Only whole numbers fit. The setter enforces no range: although the class comment reads it as
	 * a percent, any value, including negative or null, is stored as given.
	 */
	@XmlAttribute(name = "blockingRate")
	protected BigInteger blockingRate;
	@XmlAttribute(name = "name")
	protected String name;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String value) {
		this.identifier = value;
	}

	public BigInteger getBlockingRate() {
		return blockingRate;
	}

	public void setBlockingRate(BigInteger value) {
		this.blockingRate = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
