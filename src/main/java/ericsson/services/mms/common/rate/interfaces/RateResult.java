/*
 * Carries a rating outcome: units as text, an integer status where STATUS_OK is 0, and a
 * description.
 */
package ericsson.services.mms.common.rate.interfaces;

public  interface RateResult  {
	public final static int RATE_BASE = 1000;

	public final static int STATUS_OK = 0;

	public  void setUnits(String anUnits);

	public  void setStatus(int aStatus);

	public  void setDescription(String aDescription);

	public  String getUnits();

	public  int getStatus();

	public  String getDescription();

}
