/*
 * Wraps a single GTPHeaderLength attribute as a mandatory IE, so encode returns only that
 * attribute's bytes.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPHeaderLength;

public class GTPHeaderLengthIE extends AbstractGTPInformationElement 
{
	public static final String IE_NAME = "GTPHeaderLength";

	public GTPHeaderLengthIE() {
		super();
	}

	@Override
	protected void init() {
		this.attributeMap.put("GTPHeaderLength", new GTPHeaderLength());
	}

	@Override
	public boolean isMandatory() {
		return true;
	}

}
