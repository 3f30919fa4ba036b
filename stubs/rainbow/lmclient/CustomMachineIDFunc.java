// Stand-in for the licence server client's callback that gives the host id a licence is
// locked to (rainbow.lmclient).
package rainbow.lmclient;

public interface CustomMachineIDFunc {

	/**
	 * Puts the host id into hostIds[0].
	 * 
	 * @return 0 on success, non-zero on failure
	 */
	int getCustomID(long[] hostIds);
}
