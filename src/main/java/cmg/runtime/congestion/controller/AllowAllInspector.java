/*
 * Inspector whose check never throws, so every request passes unchecked.
 */
package cmg.runtime.congestion.controller;

import cmg.runtime.engine.processing.Request;

final class AllowAllInspector implements RequestInspector {

	public final void controlAccess(Request request) throws CongestionException {
	}

}
