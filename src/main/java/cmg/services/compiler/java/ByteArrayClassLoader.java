package cmg.services.compiler.java;

import java.util.HashMap;
import java.util.Map;

/**
 * Class loader representing JVM memory. From this class loader we should be
 * able to load class definitions in byte array form.
 * 
 */
class ByteArrayClassLoader extends ClassLoader {
    private Map<String, ByteArrayJavaFileObject> cache = new HashMap<String, ByteArrayJavaFileObject>();

    /**
     * Creates ByteArrayClassLoader with the class loader of this class as
     * the parent class loader for this new class loader.
     * 
     * @throws Exception Exception
     */
    public ByteArrayClassLoader() throws Exception {
        super(ByteArrayClassLoader.class.getClassLoader());
    }

    /**
     * Put class to memory for loading.
     * 
     * @param name class name
     * @param javaFileObject file object in memory
     */
    public void put(String name, ByteArrayJavaFileObject javaFileObject) {
        // The looked-up previous entry is not used; a second put under the same name replaces the
        // first.
        ByteArrayJavaFileObject javaFileObj = cache.get(name);
        cache.put(name, javaFileObject);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        Class clazz = null;
        try {
            ByteArrayJavaFileObject javaFileObject = cache.get(name);
            if (javaFileObject != null) {
                byte[] bytes = javaFileObject.getClassBytes();
                // A class can be defined once per loader, so a second findClass for a name already
                // defined here fails and is wrapped below.
                clazz = defineClass(name, bytes, 0, bytes.length);
            }
            // Returns null rather than throwing when the name was never put, which loadClass does
            // not report as ClassNotFoundException.
            return clazz;
        } catch (Exception e) {
            throw new ClassNotFoundException("Class name: " + name, e);
        }
    }
}
