/*
 * Pairs an incoming SMPP request with a submit time captured when the pair is built. It also
 * carries the sendSubmitSmResp flag, which the field initialiser sets to true.
 */
package cmg.stdapp.smsserver;

import com.logica.smpp.pdu.Request;

import java.util.Date;

/**
 * This class hold pdu and date objects
 */

public class RequestAndDate {
    Request request;
    DeliveryReceiptDate submitDate;
    boolean sendSubmitSmResp = true;

    public RequestAndDate(Request request, boolean sendSubmitSmResp) {
	this.request = request;
	this.sendSubmitSmResp = sendSubmitSmResp;
	// Without a date, the submit time comes from the clock at construction.
	this.submitDate = new DeliveryReceiptDate();
    }

    public RequestAndDate(Request request, boolean sendSubmitSmResp, Date date) {
	this.request = request;
	this.sendSubmitSmResp = sendSubmitSmResp;
	this.submitDate = new DeliveryReceiptDate(date);
    }

    public Request getRequest() {
	return request;
    }

    public boolean isSendSubmitSmResp() {
	return sendSubmitSmResp;
    }

    public DeliveryReceiptDate getSubmitDate() {
	return submitDate;
    }

}
