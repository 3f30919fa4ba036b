package cmg.stdapp.gtp.gtpprime.backend.cgf;

/**
 * 
 * Listener for the change in CGF Status
 * 
 */
public interface CGFStatusListener {

	/**
	 * To be called when there is change in CGF Status
	 * 
	 * @param ipAddress
	 * @param status
	 * @param reason
	 * @throws CGFNotFoundException
	 */
	public void cgfStatusChanged(String ipAddress, CGFStatus status,
			CGFStatusChangeReason reason) throws CGFNotFoundException;

}
