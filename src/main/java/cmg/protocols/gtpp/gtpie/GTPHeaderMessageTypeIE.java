/*
 * Wraps a single GTPHeaderMessageType attribute as a mandatory IE, so encode returns only that
 * attribute's bytes.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPHeaderMessageType;

public class GTPHeaderMessageTypeIE extends AbstractGTPInformationElement 
{
	public static final String IE_NAME = "GTPHeaderMessageType";

	public GTPHeaderMessageTypeIE() {
		super();
	}

	@Override
	protected void init() {
		this.attributeMap.put("GTPHeaderMessageType", new GTPHeaderMessageType());
	}

	@Override
	public boolean isMandatory() {
		return true;
	}

}
