package cmg.stdapp.smsserver.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;

/**
 * Class to represent the connection profile between the SmppSmscFrontend
 * activity and others
 *
 */
public class SmppSmscFrontendConnection extends FrontEndConnectionRule {

   private static final long serialVersionUID = 2698691926766121466L;

   /**
    * Accepts every calling system in both directions; no connection between this frontend and
    * other activities is refused.
    */
   public SmppSmscFrontendConnection() {
      super();
   }

   /**
    * Always allows the outgoing connection, whatever the calling system.
    */
   public boolean controlOut(BaseSystem callingSystem) {
      return true;
   }

   public boolean controlIn(BaseSystem callingSystem) {
      return true;
   }

}
