/*
 * Holds one encoded CDR together with the value and identifier of a GTP' private information
 * element, as raw byte arrays. The constructor stores the arrays as given, and the getters return
 * those same arrays without copying them.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

public class GTPPRecord {
    byte[] encodedCDR;
    byte[] gtppPrivateIEValue;
    byte[] gtppPrivateIEIdentifier;

    public GTPPRecord(byte[] encodedCDR, byte[] gtppPrivateIEValue, byte[] gtppPrivateIEIdentifier) {
        this.encodedCDR = encodedCDR;
        this.gtppPrivateIEValue = gtppPrivateIEValue;
        this.gtppPrivateIEIdentifier = gtppPrivateIEIdentifier;
    }

    public byte[] getEncodedCDR() {
        return this.encodedCDR;
    }

    public byte[] getGtppPrivateIEValue() {
        return this.gtppPrivateIEValue;
    }

    public byte[] getGTPPPrivateIEIdentifier() {
        return this.gtppPrivateIEIdentifier;
    }
}
