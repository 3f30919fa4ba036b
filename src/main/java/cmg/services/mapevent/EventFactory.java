/*
 * Contract for creating plain map events and charging request and response events, and for
 * exposing the name-space broker they use.
 */
package cmg.services.mapevent;

import cmg.services.config.nsbroker.NameSpaceBroker;
import cmg.services.mapevent.ontop.ChargingRequestEvent;
import cmg.services.mapevent.ontop.ChargingResponseEvent;

public interface EventFactory
{
  public MapEvent createEvent ();

  public ChargingRequestEvent createChargingRequestEvent ();

  public ChargingResponseEvent createChargingResponseEvent ();

  public NameSpaceBroker getNameSpaceBroker ();
}
