/*
 * Creates map events and charging request and response events. All of them share the broker given
 * at construction and one static logger for parameter-access logging.
 */
package cmg.services.mapevent;

import cmg.logging.LoggerFactory;
import cmg.services.config.nsbroker.NameSpaceBroker;
import cmg.services.mapevent.ontop.ChargingRequestEvent;
import cmg.services.mapevent.ontop.ChargingRequestEventImpl;
import cmg.services.mapevent.ontop.ChargingResponseEvent;
import cmg.services.mapevent.ontop.ChargingResponseEventImpl;

import java.util.logging.Logger;

public class MapEventFactory implements EventFactory
{
  final private NameSpaceBroker nsBroker;
  final private TraceIndicator indicator;

  private static Logger myLogger = LoggerFactory.createLogger ("business.Runtime Processing.MapEvent Access");

  public MapEventFactory (NameSpaceBroker nsBroker, TraceIndicator indicator)
  {
    this.nsBroker = nsBroker;
    this.indicator = indicator;
  }

  public MapEvent createEvent ()
  {
    // The trace indicator is checked on each call, so whether a new event records a trace is fixed
    // when that event is created.
    return new MapEventImpl (nsBroker, indicator.isEnabled(), myLogger);
  }

  /**
   * Creates a ChargingRequestEvent
   *
   * @return an implementation of the ChargingRequestEvent interface
   */
  public ChargingRequestEvent createChargingRequestEvent ()
  {
    ChargingRequestEvent cre = new ChargingRequestEventImpl (myLogger);
    // Charging events receive the broker through the setter after construction, not through their
    // constructor.
    cre.setNameSpaceBroker (nsBroker);
    return cre;
  }

  /**
   * Creates a ChargingResponseEvent
   *
   * @return an implementation of the ChargingResponseEvent interface
   */
  public ChargingResponseEvent createChargingResponseEvent ()
  {
    ChargingResponseEvent cre = new ChargingResponseEventImpl (myLogger);
    cre.setNameSpaceBroker (nsBroker);
    return cre;
  }

  /**
   * Creates a MapEvent without a NameSpaceBroker
   *
   * @return a MapEvent whose NameSpaceBroker is null
   */
  public static MapEvent createDummyMapEvent ()
  {
    // Uses the constructor that leaves tracing off, so a dummy event has neither broker routing
    // nor a recording trace.
    return new MapEventImpl (null, myLogger);
  }

  public NameSpaceBroker getNameSpaceBroker ()
  {
    return nsBroker;
  }
}
