package cmg.stdapp.wsfe.parlayx;

import cmg.stdapp.wsfe.WebServicesMain;
import cmg.stdapp.wsfe.parlayx.requests.ParlayXRequest;
import cmg.stdapp.wsfe.parlayx.responses.ParlayXResponse;

import java.math.BigDecimal;

/**
 * Class to manage synchronous Parlay X requests/responses. A ParlayXSession is created
 * with a sessionID. The session can be tagged with a billingText and a reservation.
 * A request session should be complete when the
 * invokeRequest() method has been called and the response has been received. When the
 * response is processed, the state is set and notify() is invoked on the session.
 *
 *
 */
public class ParlayXSessionImpl
	implements ParlayXSession {

    /**
     * The first text is added without a separator; later ones are prefixed with ';'. Example: "a"
     * then "b" gives "a;b".
     */
    private boolean firstBillingText = true;
    public int operation;
    private String reservationID;
    private final StringBuilder billingText = new StringBuilder();
    private final Integer sessionID;
    /**
     * Built from the double 0.00, so this starts at zero with scale 0.
     */
    private BigDecimal reservedAmount = new BigDecimal(0.00);
    private long reservedVolume;
    private long timeoutAt;
    private ParlayXResponse response;
    private ParlayXRequest request;
    private short version;
    public Object data;
    public short state;

    @Override
    public short getState() {
	return state;
    }

    @Override
    public int getOperation() {
	return operation;
    }

    @Override
    public void setState(short state) {
	this.state = state;
    }

    @Override
    public void setVersion(short version) {
	this.version = version;
    }

    @Override
    public short getVersion() {
	return version;
    }

    @Override
    public void setResponse(ParlayXResponse response) {
	this.response = response;
    }

    @Override
    public ParlayXResponse getResponse() {
	return response;
    }

    @Override
    public void setParlayXRequest(ParlayXRequest req) {
	request = req;
    }

    @Override
    public ParlayXRequest getLatestParlayXRequest() {
	return request;
    }


    @Override
    public void setReservationID(String reservationID) {
	this.reservationID = reservationID;
    }

    @Override
    public String getReservationID() {
	return reservationID;
    }


    @Override
    public Integer getSessionID() {
	return sessionID;
    }

    @Override
    public void addBillingText(String text) {
		if (firstBillingText) {
		    billingText.append(text);
	    firstBillingText = false;
		} else {
		    billingText.append(';').append(text);
		}
    }

    @Override
    public String getBillingText() {
	return billingText.toString();
    }

    @Override
    public BigDecimal getReservedAmount() {
	return reservedAmount;
    }

    @Override
    public long getReservedVolume() {
	return reservedVolume;
    }

    @Override
    public void appendReservation(BigDecimal reservationAmount) {
	reservedAmount = reservedAmount.add(reservationAmount);
    }

    @Override
    public void appendReservation(long reservationAmount) {
	reservedVolume += reservationAmount;
    }

    @Override
    public void subtractReservation(BigDecimal reservationAmount) {
	reservedAmount = reservedAmount.subtract(reservationAmount);
    }

    @Override
    public void subtractReservation(long reservationAmount) {
	reservedVolume -= reservationAmount;
    }

    @Override
    public void setTimeout(long milis) {
	timeoutAt = milis;
    }

    /**
     * The now argument is ignored; this returns the stored absolute time.
     */
    public long getTimeout(long now) {
	return timeoutAt;
    }

    /**
     * Default constructor
     */
    public ParlayXSessionImpl() {
	setVersion(ParlayXConstants.PARLAYX_VERSION_1);
	// The id is fixed at construction from the shared handler counter.
	sessionID = ParlayXSessionHandler.getInstance().getUniqueSessionID();
    }

    /**
     * Parlay X version
     *
     * @param version parlay x version
     */
    public ParlayXSessionImpl(short version) {
	setVersion(version);
	sessionID = ParlayXSessionHandler.getInstance().getUniqueSessionID();
    }

    @Override
    public void setOperation(int op) {
	this.operation = op;
    }

    /**
     * The order matters: conversion reads the latest request, operation and billing text from this
     * session, so all three are set before sending.
     */
    @Override
    public void invokeRequest(ParlayXRequest req) {
	// Set a sessionID to associate the response with the request
	req.setSessionID(sessionID);
	// Add the request to the current session
	setParlayXRequest(req);

	setOperation(req.operation);
	// Add the provided billing text to the overall billing text for the session
	addBillingText(req.getBillingText());
	// Sends only if a web service is deployed for this version; otherwise it only logs.
	if(null != WebServicesMain.getWsID(this.getVersion())) {
		ParlayXSessionHandler.sendRequest(req,ParlayXutil.convertParlayXRequest(this));
	} else {
		ParlayXSessionHandler.getInstance().log("A lookup for deployed Parlay X version "+this.getVersion()+" Web Service failed. Check the Activity configuration.");
	}	
    }

    public static void endSession() {
    }
}
