/*
 * Byte-array stream whose skip reports the end of data by throwing EOFException instead of
 * returning 0.
 */
package cmg.stdapp.diameter.model;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;

class ByteArrayInputStream extends FilterInputStream
{
    public ByteArrayInputStream(final byte[] b)
    {
        super(new java.io.ByteArrayInputStream(b));
    }

    public ByteArrayInputStream(final byte[] b, final int off, final int len)
    {
        super(new java.io.ByteArrayInputStream(b, off, len));
    }

    public long skip(final long nb) throws IOException
    {
        // Non-positive counts skip nothing and never throw, even at the end.
        if(nb <= 0L)
            return 0L;

        final long count = super.skip(nb);
        // E.g. on a fully read 3-byte buffer, skip(2) throws; on a partly read one it returns the
        // number of bytes actually skipped.
        if(count == 0L && super.available() == 0)
            throw new EOFException("Skip(" + nb + ") at EOF");
        else
            return count;
    }
}
