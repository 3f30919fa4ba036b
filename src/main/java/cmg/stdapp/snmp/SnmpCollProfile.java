/*
 * Holds the two settings SNMPCollector reads when it initializes. These are the trap community,
 * default public, and the listening port, default 1993 within 0 to 65535, which is marked as node
 * specific.
 */
package cmg.stdapp.snmp;

import annotations.NodeSpecific;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

public class SnmpCollProfile extends ActivityProfile {

   private static final int DEFAULTPORT = 1993;
   private static final int MINPORT = 0;
   private static final int MAXPORT = 65535;

   private static final long serialVersionUID = 2686270292958950936L;

   public final Property community = new Property(this, "public", true);
   @NodeSpecific
   public final Property portNumber =
      new Property(this, Integer.valueOf(DEFAULTPORT), "", Integer.valueOf(MINPORT), Integer.valueOf(MAXPORT));
   

   public SnmpCollProfile(BaseSystem system) {
      super(system);
   }
}
