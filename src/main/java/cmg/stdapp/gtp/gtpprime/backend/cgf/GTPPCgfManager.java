package cmg.stdapp.gtp.gtpprime.backend.cgf;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 *         Interface which exposes methods of CGF Manager
 * 
 */
public interface GTPPCgfManager {

	/**
	 * Method to get the status of a CGF based on its ip
	 * 
	 * @param ipAddress
	 * @return {@link CGFStatus}
	 * @throws CGFNotFoundException
	 */
	public CGFStatus getCGFStatus(String ipAddress) throws CGFNotFoundException;

	/**
	 * Method to retrieve Primary CGF from the list
	 * 
	 * @return {@link CGF}
	 * @throws CGFNotFoundException
	 */
	public CGF getPrimaryCGf() throws CGFNotFoundException;

	/**
	 * Method to get CGF which priority is just less then current CGF.
	 * 
	 * @param currentCGF
	 * @return {@link CGF}
	 * @throws CGFNotFoundException
	 */
	public CGF getNextCGF(CGF currentCGF) throws CGFNotFoundException;

	/**
	 * Method to get the list of CGF based on the Status provided.
	 * 
	 * @param status
	 * @return {@link CGF}
	 */
	public ArrayList<CGF> getListOfCGF(CGFStatus status);

	/**
	 * Method to get all the CGF list.
	 * 
	 * @return Map of CGF
	 * @throws CGFNotFoundException
	 *           if CGF hashMap is empty
	 */
	public Map<String, CGF> getAllCGF() throws CGFNotFoundException;

	/**
	 * <p>
	 * To Reset CGF Priority if new CGf Nodes are added or existing CGF nodes are
	 * removed.
	 * </p>
	 * 
	 * @param cgfNodesList
	 */
	public void resetPriorityALL(ArrayList<CGFProperty> cgfNodesList);

	/**
	 * This method is used to clean up resources used by CGFManager including
	 * {@link CGF} objects
	 */
	public void cleanup();

	/**
	 * Method to get CGF based on its ipAddress
	 * 
	 * @param ipAddress
	 * @return {@link CGF}
	 * @throws CGFNotFoundException
	 */
	public CGF getCGF(String ipAddress) throws CGFNotFoundException;

	/**
	 * Method to change the status of the CGf with ipAddress provided
	 * 
	 * @param ipAddress
	 * @param status
	 *          {@link CGFStatus}
	 * @param reason
	 *          {@link CGFStatusChangeReason}
	 * @throws CGFNotFoundException
	 */
	public void setCGFStatus(String ipAddress, CGFStatus status,
			CGFStatusChangeReason reason) throws CGFNotFoundException;

	/**
	 * Method to calculate and assign new priority for CGF depending on the Cgf
	 * from which redirection has occurred.<br>
	 * Redirected-to CGF will become primary CGF and Redirected-from CGF will
	 * become backup CGF.
	 * 
	 * @param redirectedFrom
	 * @param redirectedTo
	 * @throws CGFNotFoundException
	 */
	public void assignPriority(String redirectedFrom, String redirectedTo)
			throws CGFNotFoundException;

	/**
	 * This method is used to start sending Echo Request periodically to the CGF.
	 * 
	 * @param ipAddress
	 * @throws CGFNotFoundException
	 */
	public void startEchoPolling(String ipAddress) throws CGFNotFoundException;

	/**
	 * This method is used to stop sending Echo Request periodically to the CGF.
	 * 
	 * @param ipAddress
	 * @throws CGFNotFoundException
	 */
	public void stopEchoPolling(String ipAddress) throws CGFNotFoundException;

	/**
	 * This method is used to handle the redirection request received from CGF.
	 * 
	 * @param ipAddress
	 * @throws CGFNotFoundException
	 * @see GTPPCgfManager#assignPriority(String, String)
	 */
	public void handleRedirection(String ipAddress) throws CGFNotFoundException;

}
