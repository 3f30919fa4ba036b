/*
 * Checked exception declared by RateService.rate, with an optional message.
 */
package ericsson.services.mms.common.rate;

public class RateException extends Exception {

	private static final long serialVersionUID = -3708198592411863634L;
	public RateException() {
	};
	
	public RateException(String s) {
	super(s);
}
}
