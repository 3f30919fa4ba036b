package cmg.stdapp.nokia_iacc;

/**
 * ReservationWatcher management interface.
 * 
 * 
 */
public interface ReservationWatcherMBean {

    /**
     * The number of reservations.
     * 
     * @return The number of pending reservations.
     */
    int getNumberOfReservations();

    /**
     * Returns the time left, in seconds, before a reservation times out.
     * 
     * @param conversationId
     *            The ID of the reservation.
     * @return The amount of time left in seconds or -1 if no such reservation
     *         is pending.
     */
    long getSessionTimeLeft(String conversationId);

}
