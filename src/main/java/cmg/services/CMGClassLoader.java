/*
 * Class loader that fetches class bytes from the registry returned by Services.getRegistry and
 * defines them, but only when that registry is not a local RegistryImpl.
 */
package cmg.services;

class CMGClassLoader extends ClassLoader {

    public Class findClass(String name) throws ClassNotFoundException {
        try {
            Registry registry = Services.getRegistry();
            if (registry != null && !(registry instanceof RegistryImpl)) {
                byte[] data = registry.getClass(name);
                return defineClass(name, data, 0, data.length);
            }
        } catch (Exception e) {
            throw new ClassNotFoundException(e.getMessage()); 
        }
        throw new ClassNotFoundException(name);
    }
}
