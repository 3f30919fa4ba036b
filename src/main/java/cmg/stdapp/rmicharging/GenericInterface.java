package cmg.stdapp.rmicharging;

import java.util.Map;

/**
 * The generic map-in, map-out entry point that PipsRmiCharging uses for the "event" action.
 */
public interface GenericInterface
{
   /**
    * @param parameters parameters to the event
    * @return result information in a map
    */
   public Map event(Map parameters) throws Exception;
}
