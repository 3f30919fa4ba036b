/*
 * Contract for a charging response map event: result code, result description, action, a numeric
 * request id and an attachable exception.
 */
package cmg.services.mapevent.ontop;

public interface ChargingResponseEvent extends CommonConstants {

	void setResultCode(int resultCode);
	void setResultDescription(String description);
	void setAction(String action);
	void setRequestId(long requestId);
	
	int getResultCode();
	String getResultDescription();
	String getAction();
	
	void setException(Exception e);
	Exception getException();
	long getRequestId();
}
