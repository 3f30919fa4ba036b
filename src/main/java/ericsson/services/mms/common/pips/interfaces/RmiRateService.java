package ericsson.services.mms.common.pips.interfaces;

import ericsson.services.mms.common.rate.RateException;
import ericsson.services.mms.common.rate.interfaces.RateResult;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * RMI variant of the Rate Service.
 *
 */
public interface RmiRateService
extends Remote {

  /** Check the cost. */
  public RateResult rate(Map info) throws RateException, RemoteException;
}
