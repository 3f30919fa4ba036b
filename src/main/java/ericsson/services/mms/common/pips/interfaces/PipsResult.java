package ericsson.services.mms.common.pips.interfaces;

import java.util.ArrayList;

/**
 *
 * Basic interface for the PIPS results.
 */
public interface PipsResult {
  /**
   * Same value as PipsResultCodes.STATUS_OK; keep the two in step.
   */
  public static final int STATUS_OK = 0;

  /** set the status as integer */
  public void setStatus(int status);

  /** Short description of the status */
  public void setDescription(String description);

  /** get the status as integer */
  public int getStatus();

  /** get "The description" */
  public String getDescription();

  /** CDR text */
  public void setCDRText(String cdrText);
  public String getCDRText();

  /** Current balance */
  public void setBalance(String balance);
  public String getBalance();

  /** Current price of the service */
  public void setPrice(String price);
  public String getPrice();

  /** Info on subsequent request. */
  public void addSubsequentRequestParameter(Object parameter);
  /**
   * Raw list of whatever objects were passed to addSubsequentRequestParameter, so callers must
   * cast elements themselves.
   */
  public ArrayList getSubsequentRequestParameters();
}
