/*
 * Defines a web services session that carries the latest ParlayX request and its response, the
 * operation code, the version, the accumulated billing text, and the reserved amount and volume.
 * ParlayX sets the response and reservation ID from incoming events, and ParlayXSessionHandler
 * stores sessions by ID and by reservation ID.
 */
package cmg.stdapp.wsfe.parlayx;

import cmg.stdapp.wsfe.WebServicesSession;
import cmg.stdapp.wsfe.parlayx.requests.ParlayXRequest;
import cmg.stdapp.wsfe.parlayx.responses.ParlayXResponse;

import java.math.BigDecimal;

public interface ParlayXSession extends WebServicesSession {

    public void setOperation(int op);
    
    public void invokeRequest(ParlayXRequest request); 
            
    public short getVersion();
    
    public void setVersion(short version);

    public void setResponse(ParlayXResponse response);

    public ParlayXResponse getResponse();

    public void setParlayXRequest(ParlayXRequest request);

    public ParlayXRequest getLatestParlayXRequest();

    public int getOperation();

    public String getReservationID();

    public void setReservationID(String res_id);

    /**
     * The implementation joins successive texts with ';'.
     */
    public void addBillingText(String billingText);

    public String getBillingText();

    public BigDecimal getReservedAmount();

    public long getReservedVolume();

    /**
     * The BigDecimal overloads adjust the reserved amount, and the long overloads adjust the
     * reserved volume.
     */
    public void appendReservation(BigDecimal reservationAmount);

    public void appendReservation(long reservationVolume);

    public void subtractReservation(BigDecimal reservationAmount);

    public void subtractReservation(long reservationVolume);

    /**
     * ParlayXSessionHandler passes an absolute time in epoch milliseconds, which is now plus 300
     * seconds.
     */
    public void setTimeout(long ms);
}
