/*
 * Hands out a dynamic proxy for the Registry interface that looks up a manager's registry over RMI
 * on first use and reconnects when the link drops. The proxy's invocation handler holds the live
 * stub, while the worker performs lookups against the manager URIs from PortHandler and stores a
 * found stub back through the RegistryHolder interface. A failed synchronous lookup starts a
 * background retry loop on a single-thread executor, except in the GUI component, where callers
 * only get the RemoteException.
 */
package cmg.services;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URI;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RegistryLookup {
    RegistryWorker registryWorker;
    
    /**
     * Only non-GUI components retry in the background after a failed lookup.
     */
    private boolean isReconnectable = !"GUI".equals(System.getProperty("cmg.component.type"));
    
    Registry registryWrapper;
    
    /**
     * Returns a proxy for the Registry that looks up the manager on first use and
     * reconnects when the connection to the manager is lost.
     * 
     * @return the proxied Registry
     */

    public Registry getRegistryWrapper() {
        // Proxy and worker are created once per instance; later calls reuse them.
        if (registryWrapper != null) {
            return registryWrapper;
        }
        RegistryReconnectInvocationHandler registryHandler = new RegistryReconnectInvocationHandler();
        registryWrapper = (Registry) Proxy.newProxyInstance(
                Registry.class.getClassLoader(),
                new Class[] {Registry.class},
                registryHandler);
        registryWorker = new RegistryWorker(registryHandler);
        return registryWrapper;
    }
    
    public boolean isReconnectable() {
        return isReconnectable;
    }

    class RegistryReconnectInvocationHandler implements InvocationHandler, RegistryHolder {
        Registry registryStub;


        private void connect()
                throws RemoteException {
            
            try {
                // While the background worker is looping, callers fail fast instead of running a
                // second lookup alongside it.
                if (registryWorker.isWorking()) {
                    throw new RemoteException("Connection in progress");
                }
                RegistryLookup.this.registryWorker.doLookup();
            } catch (RemoteException re) {
                // A failed lookup starts the retry loop if none is running and rethrows; other
                // exceptions are wrapped as RemoteException so proxy callers see a declared type.
                if (isReconnectable && !registryWorker.isWorking()) {
                    RegistryLookup.this.registryWorker.start();
                }
                throw re;
            } catch (Exception e) {
                if (isReconnectable && !registryWorker.isWorking()) {
                    RegistryLookup.this.registryWorker.start();
                }
                throw new RemoteException(e.getMessage(), e);
            }
            
        }


        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            
            // The first call, and any call after the stub was dropped, looks up the registry
            // synchronously.
            if (registryStub == null) {
                connect();
            }
            
            try {
                return method.invoke(registryStub, args);
            } catch (InvocationTargetException ite) {
                // A refused connection or an unexported remote object drops the stub, and the call
                // is retried once after a fresh lookup.
                if ((ite.getTargetException() instanceof ConnectException)
                        || (ite.getTargetException() instanceof NoSuchObjectException)) {
                    registryStub = null;
                    connect();
                    // try again
                    return method.invoke(registryStub, args);
                }
                // Other failures are unwrapped so the caller sees the remote method's own
                // exception.
                throw ite.getTargetException();
            }
            
        }

        @Override
        public void setRegistry(Registry registry) {
            registryStub = registry;
        }

        @Override
        public Registry getRegistry() {
            return registryStub;
        }
        
    }

    class RegistryWorker {
        /**
         * True while a Worker is looping; read by connect and start, cleared by interrupt or a
         * lookup that returns normally.
         */
        private boolean alive = false;
        private ExecutorService executor;
        RegistryHolder holder;
        
        
        
        public RegistryWorker(RegistryHolder holder) {
            this.executor = Executors.newSingleThreadExecutor();
            this.holder = holder;
        }
        
        public boolean isWorking() {
            return alive;
        }

        public synchronized void doLookup() throws MalformedURLException,
                RemoteException, NotBoundException, ServiceNotAvailableException {

            // Managers are tried in list order and the first reachable one with a matching build
            // ID is kept.
            int numManagers = PortHandler.getManagers().size();
            for (int i = 0; i < numManagers; i++) {

                URI cmgUri = PortHandler.getManagers().get(i);
                try {
                    Registry registry = (Registry) Naming.lookup(cmgUri.toASCIIString());

                    // A manager on another build is rejected outright: the stub is cleared and
                    // later managers are not tried.
                    if (!Version.PRODUCT_BUILD_ID.equals(registry.getVersion())) {
                        holder.setRegistry(null);
                        throw new VersionMismatchException(Version.PRODUCT_BUILD_ID, registry.getVersion());
                    }
                    holder.setRegistry(registry);
                    break;
                    
                } catch (ConnectException ce) {
                    // A ConnectException moves on to the next manager and only the last one's is
                    // rethrown; other lookup errors propagate at once.
                    if (i == numManagers - 1) {
                        throw ce;
                    }
                } catch (UnmarshalException ue) {
                    // A reply that cannot be unmarshalled is treated as coming from an
                    // incompatible build.
                    throw new VersionMismatchException(Version.PRODUCT_BUILD_ID, "Unknown");
                }
            } 

        }

        /**
         * shutdownNow interrupts a sleeping Worker, and the executor accepts no further tasks
         * afterwards.
         */
        public synchronized void interrupt() {
            alive = false;
            executor.shutdownNow();
        }

        public synchronized void start() {
            if (!alive) {
                executor
                        .execute(new Worker());
            }
        }
        
        class Worker implements Runnable {

            public void run() {

                alive = true;
                // Loops until a stub is held or interrupt clears alive, retrying once per second;
                // a lookup that returns without error also ends the loop.
                while (alive && (holder.getRegistry() == null)) {
                    try {
                        doLookup();
                        alive = false;
                    } catch (Throwable t) {
                        if (alive) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ie) {
                            }
                        }
                    }

                }

            }

        }
    }

    interface RegistryHolder {

        void setRegistry(Registry registry);

        Registry getRegistry();
        
    }



}
