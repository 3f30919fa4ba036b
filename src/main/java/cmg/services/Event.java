package cmg.services;

import java.io.Serializable;

/**
 * Every Event sent or handled by the ProcessingEngine must be an subclass of Event. Event is
 * a simple Message class which handles the 'source' stamping automatically.
 * Subclass of this class normally adds information to be used in the ActionObject of the
 * relevant eventhandler.
 *
 */
public abstract class Event implements Serializable {
   /**
    * The source is taken from the local VM when the event is constructed, so it records where the
    * event was created, not where it is handled.
    */
   private static final long serialVersionUID = -963153522533493296L;

   /**
    * This stored the 'source' of the Event. This 'source' is the local VmImpl ID
    * of the local VM! It is not set externally!
    */
   private final String source = VMImpl.local.getId();

   private final String message;
   /**
    * Creates an Event with an empty error message.
    */
   protected Event() {
      // The no-argument form uses an empty message rather than null.
      this("");
   }

   /**
    * Creates an Event with a given error message.
    */
   protected Event(String message) {
      this.message = message;
   }

   /**
    * Returns the 'source' of the event. This is the local VmImpl ID
    * of the local VM on which the Event object was created.
    * It is not set externally!
    */
   public String getSource() {
      return source;
   }

   public String getMessage() {
      return message;
   }

}
