/*
 * Wraps a four-column matrix property whose rows hold a CGF node's priority, IP address, port and
 * number of connections. It passes the current matrix to GTPCGFNodeDefinitionValidator for the row
 * checks.
 */
package cmg.stdapp.gtp.gtpprime.backend.profiles;

import cmg.services.config.Profile;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.MatrixProperty;

public class GTPCGFNodeDefinitionListProperty extends MatrixProperty {

	private static final long serialVersionUID = 6186500315494723882L;

	private static final String[] header = {"Priority","IP address","Port","Number of Connections"};
	private static final int[] columnsize = {30,60,40,60};
	private static final boolean[] passcolumn ={false,false,false,false};


	public GTPCGFNodeDefinitionListProperty(Profile p, int rows) {
		super(p, rows, 4, header, columnsize, passcolumn);
	}
	
	/**
	 * Throws on the first row the validator rejects; transport is the protocol text used by the
	 * connection-count rule.
	 */
	public void verifyInputs(GTPCGFNodeDefinitionValidator  val, String transport) throws SetPropertyValueException {
		val.checkNodeDefinitionMatrix(getMatrixValue(), transport);
	}




}
