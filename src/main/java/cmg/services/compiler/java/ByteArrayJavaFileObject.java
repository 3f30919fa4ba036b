package cmg.services.compiler.java;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/**
 * In-memory output of the compiler API: the bytes of a compiled class, identified by a bytes:
 * URI. Counterpart of StringJavaFileObject.
 */
public class ByteArrayJavaFileObject extends SimpleJavaFileObject {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    /**
     * @param name the binary name of the class, e.g. "a.b.C".
     * @param kind the kind of the file, normally CLASS.
     */
    public ByteArrayJavaFileObject(final String name, final JavaFileObject.Kind kind) {
        super(URI.create("bytes:///" + name.replace('.', '/') + kind.extension), kind);
    }

    /**
     * The compiler writes the class into memory.
     */
    @Override
    public OutputStream openOutputStream() {
        // Every call returns the same stream, so repeated writes append.
        return bytes;
    }

    /**
     * @return the bytes written so far.
     */
    public byte[] getClassBytes() {
        // Returns a new copy; later writes do not change an array already returned.
        return bytes.toByteArray();
    }
}
