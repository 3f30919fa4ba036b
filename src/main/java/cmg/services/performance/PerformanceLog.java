package cmg.services.performance;

import java.io.Serializable;

/**
 * RMI serializable data holder for Performance chart
 *
 */
public class PerformanceLog implements Serializable {

    private static final long serialVersionUID = -3548598141980475540L;
    
    /**
     * Serialized id
     */
    private int id;
    /**
     * Time stamp
     */
    private long timestamp;
    /**
     * Final figure
     */
    private long amount;

    /**
     * Constructor
     * 
     * @param serialClass old id
     * @param time old time stamp
     * @param amountTaken old final figure
     */
    public PerformanceLog(int serialClass, long time, long amountTaken) {
        // Only this constructor sets id. The two-argument form leaves it at 0.
        id = serialClass;
        timestamp = time;
        amount = amountTaken;
    }
    
    /**
     * Constructor
     * 
     * @param time time stamp
     * @param amountTaken final figure
     */
    public PerformanceLog(long time, long amountTaken) {
        timestamp = time;
        amount = amountTaken;
    }

    /**
     * Id getter
     * 
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Timestamp getter
     * 
     * @return timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Counter amount getter
     * 
     * @return final amount
     */
    public long getAmount() {
        return amount;
    }

}
