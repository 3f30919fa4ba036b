package cmg.stdapp.nokia_iacc;

/**
 * A MBean interface
 * 
 */
public interface Nokia_IACC_ServerImplMBean {

    /**
     * Get the number of reservations made so far with the hascredit2() and not
     * yet committed or cancelled with commitReservation2() or
     * cancelReservation2() methods.
     * 
     * @return the number of pending reservations
     */
    public int getNumberOfReservations();
}
