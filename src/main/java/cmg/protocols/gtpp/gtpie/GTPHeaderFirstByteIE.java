/*
 * Wraps a single GTPHeaderFirstByte attribute as a mandatory IE, so encode returns only that
 * attribute's bytes.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPHeaderFirstByte;

public class GTPHeaderFirstByteIE extends AbstractGTPInformationElement 
{
	public static final String IE_NAME = "GTPHeaderFirstByte";

	public GTPHeaderFirstByteIE() {
		super();
	}

	@Override
	protected void init() {
		this.attributeMap.put("GTPHeaderFirstByte", new GTPHeaderFirstByte());
	}

	@Override
	public boolean isMandatory() {
		return true;
	}

}
