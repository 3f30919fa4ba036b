package cmg.services.compiler.java;

import java.net.URI;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/**
 * In-memory source for the compiler API, identified by a string: URI.
 */
public class StringJavaFileObject extends SimpleJavaFileObject {

    private final String source;
    private final String fullName;

    /**
     * Create a StringJavaFileObject instance.
     * 
     * @param fullName the full name of the compilation unit represented by
     *            this file object.
     * @param source the source code for the compilation unit represented by
     *            this file object.
     */
    public StringJavaFileObject(final String fullName, final String source) {
        super(URI.create("string:///" + fullName.replace('.', '/') + JavaFileObject.Kind.SOURCE.extension),
                JavaFileObject.Kind.SOURCE);
        this.fullName = fullName;
        this.source = source;
    }

    /** 
     * Returns the source code of this compilation unit.
     * @return the source code
     */
    @Override
    public CharSequence getCharContent(final boolean ignoreEncodingErrors) {
        return source;
    }

    @Override
    public String getName() {
        // Returns the dotted name rather than the URI path that SimpleJavaFileObject would give.
        return fullName;
    }
}
