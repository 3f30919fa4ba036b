/*
 * Wraps a single GTPHeaderSequenceNumber attribute as a mandatory IE, so encode returns only that
 * attribute's bytes.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPHeaderSequenceNumber;

public class GTPHeaderSequenceNumberIE extends AbstractGTPInformationElement 
{
	public static final String IE_NAME = "GTPHeaderSequenceNumber";

	public GTPHeaderSequenceNumberIE() {
		super();
	}

	@Override
	protected void init() {
		this.attributeMap.put("GTPHeaderSequenceNumber", new GTPHeaderSequenceNumber());
	}

	@Override
	public boolean isMandatory() {
		return true;
	}

}
