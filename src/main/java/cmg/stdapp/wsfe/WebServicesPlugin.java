/*
 * Contract each protocol plugin fulfils: runs on its own thread, takes WSDD files and routed
 * events.
 */
package cmg.stdapp.wsfe;

import cmg.services.mapevent.MapEvent;

public abstract class WebServicesPlugin implements Runnable {

	public abstract void setWSDD(String deloyPath, String undeployPath);
	public abstract void pause();
	public abstract void finish();
	public abstract void addEvent(MapEvent event);
}
