package ericsson.services.mms.common.pips.exceptions;

/**
 * Base class for every PIPS Exception
 */

public class PipsException extends Exception {
   private static final long serialVersionUID = 2406564207417390008L;

   /**
    * Carries only a message text; there is no cause-chaining constructor.
    */
   public PipsException(String text) {
       super(text);
   }

}
