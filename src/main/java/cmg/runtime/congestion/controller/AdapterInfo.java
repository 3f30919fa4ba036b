package cmg.runtime.congestion.controller;

import cmg.runtime.engine.processing.SignatureMetaData;

/**
 * This interface has to be implemented by all adapter info classes for controllable adapters. It can be
 * useful to use the {@link cmg.runtime.congestion.controller.ControllableActivities#getControllableActivities()} method 
 * to query for controllable activities.
 */
public interface AdapterInfo {

	/**
	 * Returns an array of supported signature types.
	 * @return an array of support signature types. {@link SignatureMetaData#getIdentifier()} methos 
	 * of the returned objects contains the congestion model specific identifier. Those identifiers
	 * needs to be used in the model.
	 */
	public SignatureMetaData[] getSupportedTypes();

	/**
	 * Unique identifier in the application for this adapter.
	 */
	public String getId();
}
