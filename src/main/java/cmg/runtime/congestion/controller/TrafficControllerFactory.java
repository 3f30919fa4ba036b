package cmg.runtime.congestion.controller;

import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.model.CongestionModel;
import cmg.runtime.engine.InitializationException;

import java.util.logging.Level;

/**
 * Utility class for creating traffic controllers in an uniform way.
 */
public class TrafficControllerFactory {

	/**
	 * Hiding the default constructor.
	 */
	private TrafficControllerFactory() {}

	/**
	 * Creates a new traffic controller instance
	 * 
	 * @param controllerName the name of the controller
	 * @param model the congestion model
	 * @return a new traffic controller instance
	 * @throws InitializationException if the controller cannot be initialised with the model
	 */
	public static TrafficController createTrafficController(
			final String controllerName, final CongestionModel model) throws InitializationException {
		// The controller is created and given its model before initialise runs. When initialise
		// throws, the failure is logged and thrown on, so no caller receives a controller that did
		// not finish initialising.
		final TrafficController controller = new TrafficController(
				controllerName);
		// The model must be set before initialise is called, because initialise runs on whatever
		// model the controller holds at that point.
		controller.setCongestionModel(model);
		try {
			controller.initialise();
		} catch (final Exception e) {
			LoggerFactory.createLogger(
					"module.Traffic Management.Traffic Controller" // NOPMD
					).log(Level.SEVERE,
							"Failed to created traffic controller "
									+ controllerName, e);
			throw new InitializationException("Failed to create traffic controller " + controllerName, e);
		}
		return controller;
	}
}
