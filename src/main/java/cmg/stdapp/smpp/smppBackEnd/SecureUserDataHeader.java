/*
 * A CommandPacket that writes a fixed 16-byte header, with the low 24 bits of mTar placed in it,
 * followed by a copy of the payload. The constructor marks the packet as sent only in the first
 * fragment and copies the payload into the packet. data builds the byte array on each call.
 */
package cmg.stdapp.smpp.smppBackEnd;

import ie.ncl.sms.gsm.CommandPacket;

import java.util.Arrays;

public class SecureUserDataHeader extends CommandPacket
{
        public static final int IEI_SECURITY_HEADER = 0x70;
        
        public SecureUserDataHeader (int aTar, byte[] aPayload)
        {
                super();
                setOnlyInFirstFragment(true);
                setPreferredEncodingOrder(0xFF);
                // The caller's array is copied, so later changes to it do not alter the packet.
                mPayload = new byte [aPayload.length];
                System.arraycopy(aPayload, 0, mPayload, 0, aPayload.length);
                mTar = aTar;
        }

        public byte[] data()
        {
                final int IEDL = 13;
                // len counts everything after the two length bytes: 13 + payload + 1. A 4-byte
                // payload gives 18.
                int len = IEDL + mPayload.length + 1;
                // The buffer is len + 2 = 16 + payload length, so a payload copied from index 16
                // ends exactly at the last byte. A 4-byte payload gives 20 bytes, with the payload
                // at indexes 16 to 19.
                byte buf[] = new byte [len + 2];

                Arrays.fill(buf, (byte) 0);
                // Length written big-endian: 18 becomes 0x00 then 0x12.
                buf[0] = (byte) ((len >>> 8) & 0xFF);
                buf[1] = (byte) (len & 0xFF);

                // Information element header
                buf[2] = IEDL;

                buf[5] = 0x24;
                buf[6] = 0x24;

                // Only the low 24 bits of mTar are written; higher bits are dropped.
                buf[7] = (byte) ((mTar >>> 16) & 0xFF);
                buf[8] = (byte) ((mTar >>> 8) & 0xFF);
                buf[9] = (byte) (mTar & 0xFF);

                // Bytes not set above, indexes 3, 4 and 10 to 15, keep the zero from Arrays.fill.
                System.arraycopy(mPayload, 0, buf, 16, mPayload.length);
                return buf;
        }

    private byte[] mPayload;
        private int mTar;
}
