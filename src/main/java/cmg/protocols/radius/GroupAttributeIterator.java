/*
 * Enumerates RADIUS attributes decoded one after another from the byte array holding a Group
 * attribute's contents.
 */
package cmg.protocols.radius;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumeration of RADIUS attributes contained within a 'Group' attribute.
 */
public class GroupAttributeIterator implements Enumeration<RadiusPacketAttr>
{

    private ByteArrayInputStream in;

    public GroupAttributeIterator(byte[] data)
    {
        in = new ByteArrayInputStream(data);
    }

    public boolean hasMoreElements()
    {
        // More elements exist while any unread bytes remain; an empty array yields none.
        return (in.available() > 0);
    }

    public RadiusPacketAttr nextElement() throws NoSuchElementException
    {
        RadiusPacketAttr result = null;
        try
        {
            // Each call reads one attribute and advances the stream; an IOException surfaces as
            // NoSuchElementException, as the Enumeration contract expects.
            result = RadiusPacketAttr.read(in);
        }
        catch (IOException ioe)
        {
            throw new NoSuchElementException();
        }
        return result;
    }
}
