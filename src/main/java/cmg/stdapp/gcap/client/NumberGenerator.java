package cmg.stdapp.gcap.client;

/**
 * Supplies the message numbers used to build correlation ids.
 */
public interface NumberGenerator {

    /** Returns next message number. */
    long getNextNumber();

    /** Resets this number generator. */
    void reset();
}
