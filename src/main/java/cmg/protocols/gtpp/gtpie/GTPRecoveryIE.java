/*
 * Defines the mandatory recovery IE as a leading echo attribute followed by a restart counter.
 * They are kept in that insertion order, so encode writes them and populateValues reads them in
 * that sequence.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPEchoIE;
import cmg.protocols.gtpp.gtpattributes.GTPEchoRestartCounter;

public class GTPRecoveryIE extends AbstractGTPInformationElement{
	
	/**
	 * IE_Value value of the IE (first value of the Recovery IE)
	 */
	public static final int IE_Value = 0x0e;
	
	public static final String IE_NAME = "GTPRecoveryIE";
	
	protected void init()
	{
		GTPAttribute gtpAttribute = new GTPEchoIE();
		this.attributeMap.put("GTPRecoveryIE", gtpAttribute);
		
		gtpAttribute = new GTPEchoRestartCounter();
		// The counter is stored under GTPRestartCounter rather than a class name, so lookups by
		// attribute name must use that key.
		this.attributeMap.put("GTPRestartCounter", gtpAttribute);
	}
	
	public boolean isMandatory()
	{
		return true;
	}
	
}
