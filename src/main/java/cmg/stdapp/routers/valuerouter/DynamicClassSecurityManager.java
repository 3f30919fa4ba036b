package cmg.stdapp.routers.valuerouter;

import java.net.InetAddress;
import java.security.Permission;

/**
 * Limiting access and activities in a dynamic class.
 *
 */
public class DynamicClassSecurityManager extends SecurityManager {
    /** Name prefix the Java compiler service gives the Dynamic class */
    private static String CLASS2CHECK = "MMGenerated";
    /** packages used by the class */
    private static String[] allowedPackages = {
        "cmg.stdapp.routers.valuerouter", 
        "java.lang", 
        "java.text", 
        "java.util"    
    };
    
    /**
     * Grants every permission; the restrictions on the dynamic class
     * are done by the specific checks below.
     */
    public void checkPermission(Permission p) {
    }

    public void checkExit(int status) {
        // check direct access
        Class[] classContext = getClassContext();
        boolean isMyClass = false;
        for(int i=0 ; i<classContext.length ; i++) {  
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass=true;
            }
            
        }        
        
        if(isMyClass){
            throw new SecurityException("Not allwoed to use harmfull code that can make the application to exit.");        
        }
        
    }

    public void checkCreateClassLoader() {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {  
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass=true;
            }            
        }
        if(isMyClass){
            throw new SecurityException("Not allwoed to create a classloader.");        
        }
    }
    
    public void checkAccess(Thread g) {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {  
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass=true;
            }            
        }
        if(isMyClass){
            throw new SecurityException("Not allowed to manipulate threads.");        
        }
    }    
    
    public void checkAccess(ThreadGroup g) {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {  
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass=true;
            }            
        }
        if(isMyClass){
            throw new SecurityException("Not allowed to manipulate thread groups.");        
        }
    }    
    
    public void checkPackageAccess(String pkg) {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {              
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass = true;
            }
        }
        if(isMyClass){
            for(int i= 0 ; i<allowedPackages.length ; i++){
                if(pkg.equalsIgnoreCase(allowedPackages [i])){
                    return;
                }
            }
            throw new SecurityException("Not allowed to access package :"+pkg+" See documentation for allowed packages.");
        }
    } 
    /**
     * 
     * Check if commands are used.
     * 
     * @see java.lang.SecurityManager#checkExec(java.lang.String)
     */
    public void checkExec(String cmd) {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {              
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass = true;
            }
        }
        if(isMyClass){
            throw new SecurityException("Not allowed to execute external commands.");        
        }
    }

    /**
     * 
     * Check if file deletion is used.
     * 
     * @see java.lang.SecurityManager#checkDelete(java.lang.String)
     */
    public void checkDelete(String file) {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {              
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass = true;
            }
        }
        if(isMyClass){
            throw new SecurityException("Not allowed to delete files.");        
        }
    }

    /**
     * 
     * Check if a listener is allowed to be used.
     * 
     * @see java.lang.SecurityManager#checkListen(int)
     */
    public void checkListen(int port) {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {              
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass = true;
            }
        }
        if(isMyClass){
            throw new SecurityException("Not allowed to listen to ports.");        
        }
    }

    /**
     * 
     * @see java.lang.SecurityManager#checkAccept(java.lang.String,
     *      int)
     */
    public void checkAccept(String host, int port) {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {              
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass = true;
            }
        }
        if(isMyClass){
            throw new SecurityException("Not allowed to accept a socket.");        
        }   
    }

    /**
     * 
     * @see java.lang.SecurityManager#checkMulticast(java.net.InetAddress)
     */
    public void checkMulticast(InetAddress maddr) {
        boolean isMyClass = false;
        Class[] classContext = getClassContext();
        for(int i=0 ; i<classContext.length ; i++) {              
            if(classContext[i].getName().contains(CLASS2CHECK)){
                isMyClass = true;
            }
        }
        if(isMyClass){
            throw new SecurityException("Not allowed to send MultiCast.");        
        }   
    }
}
