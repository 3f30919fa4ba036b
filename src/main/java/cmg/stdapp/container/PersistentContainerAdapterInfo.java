package cmg.stdapp.container;

import cmg.runtime.congestion.controller.AdapterInfo;

public class PersistentContainerAdapterInfo extends ContainerAdapterInfo implements
		AdapterInfo {

	public static final String ID = "Persistent Container";

	/**
	 * Returns the base id for the container MBeans.
	 */
	public String getId() {
		// Returns the base id "Container", not the ID constant above.
		return "Container";
	}

}
