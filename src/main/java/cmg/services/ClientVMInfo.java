/*
 * Serializable record of a client VM, its IP address string and its component name, all fixed at
 * construction.
 */
package cmg.services;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

class ClientVMInfo implements Serializable {
	
	private static final long serialVersionUID = 7872282638140729264L;

	final private VM vm;
	final private String ipAdress;
	
	/**
	 * The only mutable part: a synchronized Vector handed out by reference, so callers add related
	 * objects directly to it.
	 */
	final private List relObjects = new Vector();
	
	final private String componentName;

	
	
	
	ClientVMInfo(VM vm, String ipAdress, String componentName) {
		this.vm = vm;
		this.ipAdress = ipAdress;
		this.componentName = componentName;
	}

	
	public VM getVm() {
		return vm;
	}

	public List getRelObjects() {
		return relObjects;
	}

	public String getComponentName() {
		return componentName;
	}
	
	public String getIpAdress() {
		return ipAdress;
	}

}
